/*
 * Two int counters, count and log_count, both 0 in a new instance.
 */
package com.caldalor.pharmacy.model;

public class DWtimeItem {
    public int count;
    public int log_count;
}
