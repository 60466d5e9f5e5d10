/*
 * Flat holder of nine strings, including four numbered time fields. All are null until assigned.
 */
package com.caldalor.pharmacy.model;

public class GGtipBean {
    public String type;
    public String ggw;
    public String time1;
    public String time2;
    public String time3;
    public String time4;
    public String isnb;
    public String ly;
    public String ishc;
}
