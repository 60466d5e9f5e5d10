/*
 * Minimal drug line: quantity, unit, name and his_sys_ypzd_id, all strings.
 */
package com.caldalor.pharmacy.model;

public class DrugBean {
    public String qty, unit, med_name, his_sys_ypzd_id;
}
