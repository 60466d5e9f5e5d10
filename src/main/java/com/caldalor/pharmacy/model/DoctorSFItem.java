/*
 * One list row for a check-in: ids for check-in, prescription, person and customer, patient name,
 * sex, age and phone, time, status, priority and type codes, all strings.
 */
package com.caldalor.pharmacy.model;

public class DoctorSFItem {
    public String check_in_id;
    public String status;
    public String person_name;
    public String person_sex;
    public String person_age;
    public String time;
    public String mobile_phone;
    public String priority;
    public String pres_id;
    public String pres_type;
    public String person_id;
    public String customer_id;
    public String check_type;
    public String cp_type;

}
