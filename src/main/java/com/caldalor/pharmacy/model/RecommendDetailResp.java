/*
 * Recommendation detail with diagnosis texts, price totals, images, tenant and two medicine lists:
 * mx_pre_diag uses the nested MedsBean and xy_mx uses XiyaoBean.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class RecommendDetailResp {
    public String id;
    public String doc_info;
    public String zy_diag;
    public String zy_treatment;
    public String zy_working_process;
    public String zy_advice;
    /**
     * Totals arrive as Strings and are not recomputed from the medicine lists here.
     */
    public String retail_price_total;
    public String trade_price_total;
    public String med_img;
    public String med_num;
    public String qty;
    public List<MedsBean> mx_pre_diag;
    public List<XiyaoBean> xy_mx;
    public String is_pop;
    public String phar_tenant_id;
    public String phar_tenant_name;
    public String meds_str;

    /**
     * Every field is a String, including prices, quantities and the isStock and is_exist flags, so
     * numeric checks must parse text and flag checks must compare text; by its comment, isStock
     * uses "1" for in stock.
     */
    public static class MedsBean {
        /**
         * 名称
         */
        public String med_name;
        /**
         * 中药商目ID
         */
        public String his_sys_ypzd_phar_id;
        /**
         * 中药基目ID
         */
        public String his_sys_ypzd_base_id;
        public String id;
        /**
         * 换算剂量
         * （整数：13g 小数：1g）
         */
        public String num_value;
        /**
         * 剂量单位
         */
        public String unit;
        /**
         * 实际数量
         */
        public String qty;
        /**
         * 成分剂量
         */
        public String constituent_dosage;
        /**
         * 零售价(获取fail_code)
         */
        public String retail_price;
        /**
         * 批发价
         */
        public String trade_price;
        /**
         * 判断库存
         * 1=有库存
         */
        public String isStock;
        /**
         * 单次用量：15g
         */
        public String special_usage;
        /**
         * 是否有商目数据
         */
        public String is_exist;
        public String his_help_zy_yd_id;
    }
}
