/*
 * Serializable medicine entry with ids from several sources, name, packing, price, usage, dose and
 * quantity-limit fields. Many flag and limit strings start as "" rather than null, so an unset
 * value reads as empty text, while the other strings start null. mx_arr holds nested MedicinalItem
 * entries, so one entry can contain sub-entries of the same type.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class MedicinalItem implements Serializable {
    public String id;
    public boolean isFocus; // 是否关注
    public String his_help_zy_yd_id;
    public String his_sys_ypzd_base_id;
    public String his_sys_ypzd_id;
    public String his_sys_ypzd_phar_id;
    public String pres_mx_id;//医生开方后返回的对象id
    public String med_name;
    public String mb_name;
    public String packing_spac;
    /**
     * is_ban_eat and is_homology start as "", so comparing them without a null check is fine until
     * null is assigned.
     */
    public String is_ban_eat = "";
    public String is_homology = "";
    public String sign_status;//签名状态
    public String packing_unit;
    public String trade_price;
    public String unit;
    public String med_classification;// 药品分类
    public String isStock;
    public String qty;
    public String price;
    public String num;
    public String diagnosis;
    public String usage;
    public String usage_cf;
    public String kind;
    public String technology;
    public String equivalent;
    public String qty_usage;
    public String advice;
    public String capacity;
    public String frequency;//时间频率
    /**
     * Starts false like show_del. Both booleans are flags kept with the data.
     */
    public boolean isRed;
    public String idc_code;
    public boolean show_del;//显示删除弹框
    /**
     * Starts as "" rather than null, matching the limit fields below.
     */
    public String special_usage = "";
    public String constituent_dosage;// 药物构成剂量
    /**
     * Limit strings in in_ and out_ pairs of retional and submit numbers, each starting as "".
     */
    public String max_qty_num = "";
    public String in_max_retional_num = "";
    public String in_max_submit_num = "";
    public String out_max_retional_num = "";
    public String out_max_submit_num = "";
    /**
     * Entries of the same type, so the whole tree must stay Serializable for this class to
     * serialize.
     */
    public List<MedicinalItem> mx_arr;
    /**
     * Homology counterparts of the limit fields above, also starting as "".
     */
    public String homology_in_max_retional_num = "";
    public String homology_in_max_submit_num = "";
    public String homology_out_max_retional_num = "";
    public String homology_out_max_submit_num = "";
    public String homology_max_qty_num = "";
    /**
     * ints that start at 0 when never assigned.
     */
    public int isChao;
    public int isFan;
    public int isWei;
    public String num_value;
    public String mb_type;
}
