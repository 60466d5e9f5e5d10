/*
 * Carries a single string, the check-in record id zzcf_check_in_id.
 */
package com.caldalor.pharmacy.model;

public class ZzfOperRecord {
    public String zzcf_check_in_id;//- 签到记录id
}
