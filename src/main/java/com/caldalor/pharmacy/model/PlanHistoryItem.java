/*
 * One past check-in row of Strings; unlike PlanBItem it carries doctor_id, encode and id, but no
 * order, payment or timing state.
 */
package com.caldalor.pharmacy.model;

public class PlanHistoryItem {
    public String check_in_id;
    public String ill_id;
    public String person_id;
    public String customer_id;
    public String real_name;
    public String sex;
    public String age;
    public String age_unit;
    public String tel;
    public String birthday;
    public String time;
    public String status;
    public String doctor_id;
    public String encode;
    public String id;
}
