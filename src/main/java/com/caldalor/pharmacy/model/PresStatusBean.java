/*
 * A String key with its String val, both public.
 */
package com.caldalor.pharmacy.model;

public class PresStatusBean {
    public String val;
    public String key;
}
