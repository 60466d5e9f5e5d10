/*
 * Named group of SmartHelpSpus entries with its own selection flag.
 */
package com.caldalor.pharmacy.adapter.bean;

import java.util.List;

public class SmartHelpSymp {
    public String name;
    public List<SmartHelpSpus> spus;
    public boolean is_sel;
}
