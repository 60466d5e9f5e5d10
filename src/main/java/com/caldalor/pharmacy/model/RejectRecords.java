/*
 * One rejection record holding cf_id, reason, doctor name and time, all as Strings.
 */
package com.caldalor.pharmacy.model;

public class RejectRecords {

    public String cf_id;
    public String reason;
    public String doctor_name;
    public String time;
}
