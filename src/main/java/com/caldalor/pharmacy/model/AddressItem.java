/*
 * Holds one saved delivery address as public strings, each region name paired with an id string;
 * label and is_default carry numeric codes as text.
 */
package com.caldalor.pharmacy.model;

public class AddressItem {
    public String customer_id;
    public String id;
    public String receiver;
    public String phone;
    public String address;
    public String province;
    public String city;
    public String area;
    public String province_id;
    public String city_id;
    public String area_id;
    public String label;               // 1-默认 2-家 3-公司 4-常住地址
    public String is_default;           // 0-默认地址 1-非默认收货地址

}
