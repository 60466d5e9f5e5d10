/*
 * Reuses PlanBItem for its rows, and count here is a String rather than an int.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class TplListResp {
    public List<PlanBItem> list;
    public String count;
}
