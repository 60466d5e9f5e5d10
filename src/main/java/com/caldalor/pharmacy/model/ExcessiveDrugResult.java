/*
 * Flat record of PassSubmitNum's three strings plus max_qty_num, all null initially.
 */
package com.caldalor.pharmacy.model;

public class ExcessiveDrugResult {
    public String med_name;
    public String unit;
    public String max_submit_num;
    public String max_qty_num;
}
