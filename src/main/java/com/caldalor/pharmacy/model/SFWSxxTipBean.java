/*
 * Alert message, rate, perfection status and two date strings, all left unparsed.
 */
package com.caldalor.pharmacy.model;

public class SFWSxxTipBean {
    public String alert_msg;
    public String rate;
    public String perfection_status;
    public String phar_perfection_date;
    public String reg_date;
}
