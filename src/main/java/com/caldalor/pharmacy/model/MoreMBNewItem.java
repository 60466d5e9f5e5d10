/*
 * Plain holder for one medicine row with dosing, packaging and limit fields, all public Strings
 * except the is_select flag.
 */
package com.caldalor.pharmacy.model;

public class MoreMBNewItem {
    public String mb_id;
    public String diagnosis;
    public String age_group;
    public String usage;
    public String frequency;
    public String day_num;
    public String single_qty;
    public String single_unit;
    public String spac;
    public String unit;
    public String med_name;
    public String his_sys_ypzd_id;
    public String packing_volume;
    public String qty;
    /**
     * Starts false on every new instance, and nothing in this class changes it.
     */
    public boolean is_select = false;
    public String day_num_ypzd;
    public String idc_code;
    //是否检验超量问题（1-是，0-否）
    public String is_check_max_qty;
    //成分剂量超量问题
    public String max_qty_show;
    //单个原药品成分理论最大使用量
    public String max_qty;
    //是否需要提示合理用药超量问题（1-是，0-否）
    public String max_qty_rational;
}
