/*
 * Aggregates what a check-in detail shows: billing, two medicine lists, pictures, customer,
 * address and tenant, each in a public field or nested bean. None of the nested classes compute
 * anything; totals such as actual_money and no_pay arrive as strings and are not checked against
 * their parts here.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;
import java.util.List;

public class OpenPlanCheckInDetail {
    public BillingDetailsBean billing_details;
    /**
     * Declared as ArrayList rather than List, so anything assigned here must be an ArrayList.
     */
    public ArrayList<XiyaoBean> xy_list;
    public List<String> pic;
    public ZycfInfoBean zycf_info;
    public CustomerInfoBean customer_info;
    public String p_tenant_id;
    public String p_tenant_name;
    public List<MedicinalItem> medicine_list;
    public AddressOne address_one;
    public String sign;
    public String want_amount;//试收金额

    public static class ZycfInfoBean {
        /**
         * The first six fields are typed Object, so they may hold strings, numbers or other
         * values; read them with instanceof or String.valueOf rather than a blind cast.
         */
        public Object point_later_time;
        public Object take_meds_point;
        /**
         * 剂量单位
         */
        public Object qty;
        public Object usage;
        public Object qty_day;
        public Object frequency_value;
        /**
         * 草药 名称
         */
        public String tenant_name;
        /**
         * 草药 服用频次
         */
        public String frequency;
        /**
         * 中药 医嘱
         */
        public String advice;
        /**
         * 中药 诊断
         */
        public String diagnosis;
        /**
         * 中药 用法
         */
        public String qty_usage;


    }

    public static class CustomerInfoBean {
        public String real_name;
        public String sex;
        public String mobile_phone;
        public String head_image;
        public String customer_id;
        //person_id 没有就是新患者
        public String person_id;
        public String birthday;
        public String discount;
    }
    /**
     * Address split into an id, full text, and separate province, city and area Strings.
     */
    public static class AddressOne {
        public String address_id;
        public String address;
        public String area;
        public String city;
        public String province;
    }

    /**
     * All amounts are Strings except act_discount and doc_service_fee, which are ints.
     * act_discount starts at 100 and want_discount at the string "100", so both discount fields
     * hold 100 on a new instance until assigned. The int and String forms need conversion before
     * they can be compared.
     */
    public static class BillingDetailsBean {
        /**
         * 实收金额
         */
        public String actual_money;
        /**
         * 药房制定药品总金额（含中药）
         */
        public String actual_total_money;
        /**
         * 煎药服务费
         */
        public String decoction_amount;
        /**
         * 挂号费
         */
        public String treat_amount;
        /**
         * 实际折扣
         */
        public int act_discount=100;
        /**
         * 实收合计（挂号+煎药）
         */
        public String no_pay;
        /**
         * 総和掉實際的優惠（如有打折，則是：未打折金額-打勾後的総和，如無打折，則爲零）
         */
        public String tc_discount_amount;
        /**
         * 想要折扣
         */
        public String want_discount = "100";
        /**
         * 实收合计（挂号+煎药）
         */
        public String total_amount;
        /**
         * 患者未支付订单
         */
        public String yes_pay;
        /**
         * 途程
         */
        public String tc_amount;
        /**
         * 途程物流
         */
        public String express_fee;
        /**
         * 下次就诊服务费
         */
        public int doc_service_fee;
        /**
         * 其他费用
         */
        public String orther_amount;
        /**
         * 中药费
         */
        public String zycf_amount;
        /**
         * 西药费
         */
        public String doctor_amount;
        /**
         * 服务费用（会员）
         */
        public String post_amount;

    }
}
