/*
 * Wraps a WmPinfo in p alongside two string fields.
 */
package com.caldalor.pharmacy.model;

public class WmJsonBean {

    public WmPinfo p;
    public String e;
    public String s="";
}
