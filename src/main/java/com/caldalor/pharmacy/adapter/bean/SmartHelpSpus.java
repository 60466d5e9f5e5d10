/*
 * Serializable selectable entry carrying its parent group's index and name, an id and a title.
 */
package com.caldalor.pharmacy.adapter.bean;

import java.io.Serializable;

public class SmartHelpSpus implements Serializable {
    public int parent_index;
    public String parent_name;
    public String symp_id;
    public String title;
    public boolean sel;
}
