/*
 * Serializable label entry; is_sel is a primitive boolean defaulting to false.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class FlagInfoBean implements Serializable {
    public String label_title;
    public String content;
    public String id;
    public boolean is_sel;
}
