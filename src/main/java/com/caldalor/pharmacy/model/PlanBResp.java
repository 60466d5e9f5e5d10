/*
 * A list of PlanBItem rows with an int count kept apart from it.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class PlanBResp {
    public List<PlanBItem> list;
    public int count;
}
