/*
 * Three dictionaries, each a list of named entries for one picker; a list stays null when the
 * response omits it.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

/**
 * Dictionaries for the western-medicine pickers (Api.xy_edit_init): usage, frequency and unit.
 */
public class XiYaoInitBean {
    public List<DictBean> usage;
    public List<DictBean> frequency;
    public List<DictBean> unit;

    public List<DictBean> getUsage() {
        return usage;
    }

    public List<DictBean> getFrequency() {
        return frequency;
    }

    public static class DictBean {
        public String dict_name;

        public String getDict_name() {
            return dict_name;
        }
    }
}
