/*
 * Event with a tel, end_time and diff_num, all Strings.
 */
package com.caldalor.pharmacy.model;

public class ShowTipEvent {
    public String tel;
    public String end_time;
    public String diff_num;

}
