/*
 * Holds a qty with its qty_usage and four option lists: zy_param entries combine frequency,
 * frequency_value, usage and qty_usage, while frequency, usage and special_usage list those
 * options separately. The outer class and each nested class implement Serializable.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class ZYinitBean implements Serializable {


    /**
     * A boxed Integer, so it is null rather than 0 when absent, and unboxing a null throws
     * NullPointerException.
     */
    public Integer qty;
    public String qty_usage;

    public List<ZyParamBean> zy_param;

    public List<FrequencyBean> frequency;

    public List<UsageBean> usage;

    public List<SpecialUsageBean> special_usage;

    public static class ZyParamBean implements Serializable{
        public String frequency;
        public String frequency_value;
        public String qty_usage;
        public String usage;


    }

    public static class FrequencyBean implements Serializable {
        public String frequency;
        public String frequency_value;
    }

    public static class UsageBean implements Serializable {
        public String usage_name;
        public String usage_way;
    }

    public static class SpecialUsageBean implements Serializable {
        public String dict_name;
        public String dict_value;
    }
}
