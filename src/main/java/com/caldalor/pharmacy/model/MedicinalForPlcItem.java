/*
 * Medicine line with name, packing, quantity, price, usage and kind strings, plus two booleans,
 * isRed and show_del, that start false.
 */
package com.caldalor.pharmacy.model;

public class MedicinalForPlcItem {
    public boolean isRed;
    public String med_name;
    public String packing_spac;
    public String packing_unit;
    public String technology;
    public String med_id;
    public String qty;
    public String unit;
    public String capacity;
    public String equivalent;
    public String usage;
    public String kind;
    public boolean show_del;
    public String price;
}
