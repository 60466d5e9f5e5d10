/*
 * Check-in summary with ids, name, tel, doctor id, picture list, sign, time, and the tenant id and
 * name.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class PlanCheckInDetail {
    public String check_in_id;
    public String id;
    public String name;
    public String tel;
    public String doctor_id;
    public List<String> pic;
    public String time;
    public String sign;
    public String p_tenant_id;
    public String p_tenant_name;
}
