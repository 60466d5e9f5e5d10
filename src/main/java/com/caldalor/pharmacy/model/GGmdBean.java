/*
 * Holder of nine public string fields. Only a starts non-null, at "1", and the rest are null until
 * assigned.
 */
package com.caldalor.pharmacy.model;

public class GGmdBean {
    public String tp;
    public String ct;
    public String ai;
    public String ti;
    public String p;
    public String di;
    public String a = "1";
    public String mi;
    public String ma;
}
