/*
 * Holds a field key, a title and option strings; is_answer starts false.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class WenTiItem {
    public String field;
    public String title;
    public List<String> options;
    public boolean is_answer = false;
}
