/*
 * Holds a use_interrogation_type list, note and file-name strings, and an is_insurance flag
 * defaulting to false.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class WzfsInitBean {

    public List<String> use_interrogation_type;
    public String supplement_notes;
    public String other_field;
    public String check_type;
    public String download_file_name;
    public boolean is_insurance;

}
