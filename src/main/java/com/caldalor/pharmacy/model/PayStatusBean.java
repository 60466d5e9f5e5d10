/*
 * Pairs an id with a status, both kept as Strings.
 */
package com.caldalor.pharmacy.model;

public class PayStatusBean {
    public String id;
    public String status;
}
