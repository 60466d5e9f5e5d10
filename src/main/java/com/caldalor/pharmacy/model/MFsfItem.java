/*
 * List row of six strings, whose medicine-type field is named med_typ.
 */
package com.caldalor.pharmacy.model;

public class MFsfItem {
    public String mobile;
    public String patient_name;
    public String status;
    public String created_at;
    public String check_in_id;
    public String med_typ;
}
