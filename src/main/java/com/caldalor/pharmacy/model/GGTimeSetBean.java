/*
 * Plain holder for an is_open string and two longs, set_time and now_time.
 */
package com.caldalor.pharmacy.model;

public class GGTimeSetBean {
    public String is_open;
    public long set_time;
    public long now_time;
}
