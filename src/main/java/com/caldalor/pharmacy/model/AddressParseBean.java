/*
 * Holds receiver, phone, address text and region names with their ids, the same fields as
 * AddressItem minus id, customer, label and default.
 */
package com.caldalor.pharmacy.model;

public class AddressParseBean {
    public String receiver;
    public String phone;
    public String address;
    public String province;
    public String city;
    public String area;
    public String province_id;
    public String city_id;
    public String area_id;
}
