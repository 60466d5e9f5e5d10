package com.caldalor.pharmacy.model;

/**
 * All fields are strings, his_sys_ypzd_id included, matching the sample below.
 */
public class Code69Item {
    public String his_sys_ypzd_id;
    public String med_name;
    public String spac;
    public String unit;
}

/**
 * "his_sys_ypzd_id": "2645",
 * "med_name": "普通试12312312戴口罩",
 * "spac": "1白色口、7/6/4/2",
 * "unit": "箱",
 */
