/*
 * Holds three public strings: an id, a his_sys_ypzd_id and a scale.
 */
package com.caldalor.pharmacy.model;

public class UnitForZyzdBean {
    public String id;
    public String his_sys_ypzd_id;
    public String scale;

}
