package com.caldalor.pharmacy.model;

/**
 * Check-in list entry. is_check and tenant_type are strings, though the sample shows numbers.
 */
public class CheckItem {
    public String check_in_id;
    public String is_check;
    public String time;
    public String tenant_type;// 0-未使用
    public String diagnosis;
    public boolean is_click = false;//是否选中
}
/**
 * {
 * "check_in_id": "555",
 * "is_check": 1,
 * "time": "2022-1-5",
 * "tenant_type": 1,
 * "diagnosis": "aa,bb"
 * }
 */
