/*
 * Plain holder for an is_open string and two longs, refresh_time and now_time.
 */
package com.caldalor.pharmacy.model;

public class GGSwitchBean {
    public String is_open;
    public long refresh_time;
    public long now_time;
}
