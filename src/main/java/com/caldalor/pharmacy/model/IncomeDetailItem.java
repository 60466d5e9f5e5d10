/*
 * Holder that pairs actual_money and time strings with double value and max_value, a sel flag and
 * an int num.
 */
package com.caldalor.pharmacy.model;

public class IncomeDetailItem {
    public String actual_money;
    public String time;
    public double value;
    public boolean sel;
    public double max_value;
    public int num;
}
