/*
 * Holds a doctor id, start and end times, and a nullable Integer rest_second.
 */
package com.caldalor.pharmacy.model;

public class PauseShenFangBean {
    public String doctor_id;
    public String start_time;
    public String end_time;
    public Integer rest_second;
}
