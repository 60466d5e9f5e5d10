/*
 * Flat holder of eleven strings for one record: phone, amount, status, check-in and order ids, pay
 * source, person and product names, pay and create times, and trade price.
 */
package com.caldalor.pharmacy.model;

public class IncomeItem {
    public String mobile_phone;
    public String amount;
    public String status;
    public String check_in_id;
    public String pay_source;
    public String order_number;
    public String person_name;
    public String product_name;
    public String pay_time;
    public String create_time;
    public String trade_price;
}
