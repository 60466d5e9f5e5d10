/*
 * Template medicine line: display strings for unit, dose, usage and frequency, max-quantity check
 * fields, and option lists. The frequency options are PinciBean name and value pairs, while the
 * unit, quantity and usage options are plain strings.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class MbMoreItem {
    public String mb_id;
    public String his_sys_ypzd_id;
    public String med_name;
    public String unit;
    public String qty;
    public String packing_volume;
    public String spac;
    public String single_unit_show;
    public String single_qty_show;
    public String usage_show;
    public String frequency_show;
    public String frequency_show_value;
    public String day_num_ypzd;
    public String idc_code;
    public String is_check_max_qty;
    public String max_qty;
    public String max_qty_rational;
    public String diagnosis;
    public List<String> single_unit;
    public List<String> single_qty;
    public List<String> usage;
    public List<PinciBean> frequency;
    /**
     * Starts false, so a new item is unselected until set.
     */
    public boolean is_select = false;

    /**
     * Non-static inner class, so creating a PinciBean directly needs an enclosing MbMoreItem.
     */
    public class PinciBean {
        public String name;
        public String value;
    }
}
