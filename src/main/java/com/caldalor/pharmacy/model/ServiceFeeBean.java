/*
 * Total service amount plus per-zycfId amount rows; nothing here sums the rows into the total.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class ServiceFeeBean {
    public String serviceAmount;
    public List<ServiceMXBean> serviceMx;

    public static class ServiceMXBean{
        public String serviceShould;
        public String zycfId;
    }
}
