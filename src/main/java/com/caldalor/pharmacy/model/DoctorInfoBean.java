/*
 * Doctor profile: ids, tenant, name, image, title, department, specialty and introduction text,
 * and status codes, with count and every other value held as strings.
 */
package com.caldalor.pharmacy.model;

public class DoctorInfoBean {
    public String id;
    public String count;
    public String tenant_name;
    public String name;
    public String head_img;
    public String professional;
    public String expert_in;
    public String job_on;//	职称
    public String job_on_office;//所属科室
    public String introduce;
    public String doctor_id;
    public String check_in_status;
    public String check_type;
    public String doctor_status;
}
