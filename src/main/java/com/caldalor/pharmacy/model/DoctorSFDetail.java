/*
 * Gathers one prescription's detail: diagnosis and history text, signing data and options,
 * medicine lines, herbal dosing, customer info, a check log holding western lines and rejections,
 * note and image pairs, and order state. Nested static classes give each block its shape. Xy_bean
 * alone keeps private fields behind getter and setter pairs (except med_classification); all other
 * classes expose public fields. Codes such as order_status and update_diag_type are strings and
 * must be compared as text.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;
import java.util.List;

public class DoctorSFDetail {
    public String check_type;
    public String diagnosis;// 诊断
    public String allergic_history;// 过敏史
    public String chief;// 主诉
    public String medical_history;// 既往史
    public SignInfoBean sign_info;
    public List<MedicinalItem> medicine_list;
    public ZycfInfoBean zycf_info;
    public CustomerInfoBean customer_info;
    public ArrayList<YaoShiSFBean.SignConfigBean> sign_config;
    /**
     * Each Check_logBean pairs one prescription's status and long-term flag with its western lines
     * and failed-review entries.
     */
    public ArrayList<Check_logBean> check_log;
    /**
     * Notes and images come in pairs: a remark string with a List<String> of images for checks,
     * and the same for the prescription.
     */
    public String yc_check_remark;// 检验说明
    public List<String> yc_check_img;// 检验图片（数组）
    public String yc_cf_remark;// 处方说明
    public List<String> yc_cf_img;// 处方图片（数组）
    /**
     * Held as a string; the codes listed below run from 1 to 7, and any other value, including
     * null, matches none of them.
     */
    public String order_status;
    // 订单状态 1待签名 2待审核 3待付款 4待发货 5待收货 6交易成功 7已取消 （要跟H5状态保持一致）

    public String his_records_id;
    public String long_cf_notice;
    /**
     * Day count as a string; Integer.parseInt throws on null or "", so check before parsing.
     */
    public String long_cf_day_count;
    public String icd_code;
    public String patient_number;
    /**
     * 1-一般接诊-2-预约接诊
     */
    public String update_diag_type;

    /**
     * Per-prescription log: status, long-term flag and notice, cf_id, western lines as Xy_bean and
     * failed-review entries typed YaoShiSFBean.Check_log.
     */
    public static class Check_logBean {
        public String status;
        public String is_long_cf;
        public String cf_id;
        public ArrayList<Xy_bean> xy_list;
        public ArrayList<YaoShiSFBean.Check_log> no_pass_log;
        public String long_cf_notice;
    }

    /**
     * One western medicine line read through getters and setters; maf_place, num and num_value are
     * Object, so their getters return Object and callers must cast after checking the type.
     */
    public static class Xy_bean {
        private String mxid;
        private String third_id;
        private String his_sys_ypzd_id;
        private String his_records_xycf_id;
        private String qty;
        private String unit;
        private String retail_price;
        private String spac;
        private Object maf_place;
        private String frequency;
        private String single_qty;
        private Object num;
        private Object num_value;
        private String single_unit;
        private String day_num;
        /**
         * Public with no accessor, unlike every other field of this class, so code that reads the
         * rest through getters must read this one directly.
         */
        public String med_classification;

        private String med_name;
        private String usage;


        /**
         * Accessors below are plain pass-throughs with no validation; a setter stores null as
         * given and the matching getter then returns null.
         */
        public String getMxid() {
            return mxid;
        }

        public void setMxid(String mxid) {
            this.mxid = mxid;
        }

        public String getThird_id() {
            return third_id;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public String getHis_sys_ypzd_id() {
            return his_sys_ypzd_id;
        }

        public void setHis_sys_ypzd_id(String his_sys_ypzd_id) {
            this.his_sys_ypzd_id = his_sys_ypzd_id;
        }

        public String getHis_records_xycf_id() {
            return his_records_xycf_id;
        }

        public void setHis_records_xycf_id(String his_records_xycf_id) {
            this.his_records_xycf_id = his_records_xycf_id;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public void setRetail_price(String retail_price) {
            this.retail_price = retail_price;
        }

        public String getSpac() {
            return spac;
        }

        public void setSpac(String spac) {
            this.spac = spac;
        }

        public Object getMaf_place() {
            return maf_place;
        }

        public void setMaf_place(Object maf_place) {
            this.maf_place = maf_place;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getSingle_qty() {
            return single_qty;
        }

        public void setSingle_qty(String single_qty) {
            this.single_qty = single_qty;
        }

        /**
         * Object-typed like maf_place and num_value, so the value may be any shape; check with
         * instanceof before casting.
         */
        public Object getNum() {
            return num;
        }

        public void setNum(Object num) {
            this.num = num;
        }

        public Object getNum_value() {
            return num_value;
        }

        public void setNum_value(Object num_value) {
            this.num_value = num_value;
        }

        public String getSingle_unit() {
            return single_unit;
        }

        public void setSingle_unit(String single_unit) {
            this.single_unit = single_unit;
        }

        public String getDay_num() {
            return day_num;
        }

        public void setDay_num(String day_num) {
            this.day_num = day_num;
        }

        public String getMed_name() {
            return med_name;
        }

        public void setMed_name(String med_name) {
            this.med_name = med_name;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }



    }

    /**
     * Herbal dosing block; the sample above lists six fields as null, and several fields are typed
     * Object, while qty_usage, frequency, advice, diagnosis and tenant_name are strings.
     */
    public static class ZycfInfoBean {
        /**
         * take_meds_point : null
         * qty_day : null
         * point_later_time : null
         * usage : null
         * advice : null
         * frequency : null
         */


        public Object take_meds_point;
        public Object qty_day;
        public Object point_later_time;
        public Object usage;
        public String qty_usage;
        public String frequency;
        public Object qty;
        public String advice;
        public String diagnosis;
        public Object frequency_value;
        public String tenant_name;// 配送站名
    }

    /**
     * Charges as strings plus two int rates: act_discount starts at 100 in a new instance while
     * discount starts at 0, so the two unset values differ.
     */
    public static class BillingDetailsBean {
        public String total_amount;
        public String tc_amount;
        public String doctor_amount;
        public String treat_amount;
        public String decoction_amount;
        public String zycf_amount;
        public String post_amount;
        public String orther_amount;
        public String no_pay;
        public String yes_pay;
        public String actual_money;
        public String tc_discount_amount;
        public int discount;
        public int act_discount = 100;
    }

    /**
     * Patient identity and demographics; discount is a String here, unlike the int discount fields
     * in the billing classes.
     */
    public static class CustomerInfoBean {

        public String person_id;
        public String mobile_phone;
        public String customer_id;
        public String real_name;
        public String head_image;
        public String birthday;
        public String sex;
        public String age;
        public String age_unit;// 年龄单位
        public String discount;// 优惠
    }

    /**
     * Address block with an id and region names only, lacking the name and phone that
     * CheckInDetailForMoreBean.AddressOneBean carries.
     */
    public static class AddressOne {
        public String address_id;
        public String address;
        public String province;
        public String city;
        public String area;

    }

}
