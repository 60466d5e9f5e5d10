/*
 * Serializable list row of nine strings. med_type and med_typ are two separate fields, so setting
 * one leaves the other null.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class MFcfItem implements Serializable {
    public String mobile;
    public String patient_name;
    public String patient_sex;
    public String status;
    public String patient_age;
    public String created_at;
    public String check_in_id;
    public String med_type;
    public String med_typ;
}
