/*
 * Holder of user_id, sign, and doctor and person names and head images, all strings.
 */
package com.caldalor.pharmacy.model;

public class IMInitBean {
    public String user_id;
    public String sign;
    public String doctor_id;
    public String doctor_name;
    public String doctor_headimage;
    public String person_name;
    public String person_headimage;
}
