/*
 * Aggregates the data for reviewing one check-in: a charge breakdown, the customer, one address,
 * lists of herbal and western prescriptions, diagnosis and advice text, pre-diagnosis info and the
 * full medical record. Nested static classes give each block its shape, and the outer fields point
 * at them; there is no logic anywhere. Money amounts are strings except
 * BillingDetailsBean.discount and doc_service_fee, so arithmetic must parse them first. Two fields
 * have declared defaults: user_scale and RecordInfo.want_discount both start as "100".
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;
import java.util.List;

public class CheckInDetailForMoreBean {
    /**
     * 已获取到所有数据
     * 这个返回时注意是boolean
     */
    public boolean return_status;
    public BillingDetailsBean billing_details;
    public CustomerInfoBean customer_info;
    public String is_pop;
    public AddressOneBean address_one;
    /**
     * Kept as text, so test it against "1"; null or any value other than the two listed codes
     * matches neither case.
     */
    public String need_perfect_personal_info;// 该患者就诊存在关键缺失信息 需要完善个人信息 0-不需完善信息 1-需完善信息
    public String none_cf_reson;
    public String remark;
    /**
     * 需要给 当前处方算出来的金额乘以 折扣率，所以这里单独给了个字段储存下
     */
    public String user_scale = "100";
    /**
     * Each entry is a full prescription with its own pharmacy, usage text and medicine_list, so
     * one check-in can carry several side by side.
     */
    public ArrayList<ZycfInfoBean> zycf_info;
    /**
     * Lines of these prescriptions are XiyaoBean entries, not the MedicinalItem used by the herbal
     * ones.
     */
    public ArrayList<XycfInfoBean> xycf_info;
    public String diagnosis;
    public String advice;
    /**
     * A String, so compare with "1" or "0" as text rather than parsing.
     */
    public String pre_diag_status; // 1-随访， 0 - 非随访
    public Pre_diag_infoBean pre_diag_info;
    public RecordInfo record_info;

    public List<String> pic;
    public String order_number;
    /**
     * Top-level copy; RecordInfo carries its own want_amount together with a want_discount that
     * defaults to "100".
     */
    public String want_amount;

    /**
     * Charge breakdown: amounts are strings, while discount and doc_service_fee are ints that read
     * 0 in a new instance until assigned.
     */
    public static class BillingDetailsBean {

        public String total_amount;// 总金额
        public String tc_amount;// 通仓金额
        public String doctor_amount;// 辩证费
        public String treat_amount;// 调配费
        public String decoction_amount;// 煎煮费
        public String express_fee;
        public String zycf_amount;// 中药金额（含通仓）
        public String post_amount;// 后处理费
        public String orther_amount;// 其它费用
        public String no_pay;//未支付
        public String yes_pay;//已支付
        public String actual_money;// 实付金额
        public String tc_discount_amount;// 通仓折扣金额
        public String actual_total_money;// 实际总金额 - 去掉通仓立减金额
        /**
         * An int here but a String in CustomerInfoBean.discount, so moving a value between the two
         * needs an explicit conversion.
         */
        public int discount;
        public int doc_service_fee;

    }

    /**
     * Patient identity and demographics; age and age_unit are separate strings, so an age is only
     * meaningful read together with its unit.
     */
    public static class CustomerInfoBean {

        public String person_id;
        public String mobile_phone;
        public String customer_id;
        public String real_name;
        public String head_image;
        public String age;
        public String birthday;
        public String sex;
        public String age_unit;
        public String discount;// 优惠

    }

    /**
     * Uses name and address_id where AddressItem uses receiver and id, so values can't be copied
     * between the two field by field.
     */
    public static class AddressOneBean {
        public String name;
        public String area;
        public String address;
        public String address_id;
        public String phone;
        public String province;
        public String city;

    }

    /**
     * One herbal prescription: dosing and timing text, pharmacy, record ids, decoction count,
     * signature and its medicine lines.
     */
    public static class ZycfInfoBean {

        public String take_meds_point;
        public String qty_day;
        public String point_later_time;
        public String usage;
        public String advice;
        public String frequency;
        public String frequency_value;
        public String phar_tenant_name;
        public String qty_usage;
        public String his_records_zycf_id;// 中药处方Id
        public String tenant_name;
        public String diagnosis;
        public String qty;
        public String check_in_id;
        public String fangan_usage;// 方案用法
        public String phar_tenant_id;
        public String globally_unique_identifier;
        // 煎煮要数
        public String decoction_qty;
        public String post_type;
        // 签名
        public String sign;
        /**
         * MedicinalItem is the same line type used by CheckInDetail.yc and
         * AllPharList.PharBean.meds.
         */
        public List<MedicinalItem> medicine_list;

    }

    public static class Pre_diag_infoBean {
        public String phar_tenant_id;
        public String ill_id;
        public String sign;
    }

    /**
     * One western prescription: ids for tenant, patient, doctor and pharmacist, status and failure
     * text, signing method and a list of XiyaoBean lines.
     */
    public static class XycfInfoBean {

        public String tenant_id;

        public String faild_reason;
        public String sign_type;// 签名方式 1-手写 2-电子 3-数字

        public String id;
        public String ill_id;
        public String his_records_id;
        public String status;
        public String customer_id;
        public String pharmacist_doctor_id;
        public String diag_number;
        public String phar_tenant_name;
        public String icd_code;
        public String doctor_id;
        public String time;
        public String sales_type;
        public String phar_tenant_id;
        public String check_in_id;
        public String diagnosis;
        public String advice;
        public String is_auto;
        public String sign_id;
        public String cf_name;
        public String dload_times;
        public String person_id;

        public ArrayList<XiyaoBean> medicine_list;
    }

    /**
     * Full record snapshot; the Object fields (advice, attaches, attack_date, other, remark,
     * treatment) accept any value, so code reading them must check the runtime type before
     * casting.
     */
    public static class RecordInfo {
        public Object advice;
        public String allergic_history;
        public Object attaches;
        public Object attack_date;
        public String check_in_id;
        public String check_up;
        public String check_up_symps;
        public String chief;
        public String chief_symps;
        public String customer_id;
        public String diagnosis;
        public String dialectical;
        public String doctor_id;
        public String edit_status;
        public String icd_code;
        public String id;
        public String id_card;
        public String ill_ids;
        public String initial_diag;
        public String last_edit_doc_id;
        public String last_edit_time;
        public String medical_history;
        public Object other;
        public String person_address;
        /**
         * Age value and unit are separate strings, like person_height and person_weight, which
         * carry no unit field at all.
         */
        public String person_age;
        public String person_age_unit;
        public String person_height;
        public String person_id;
        public String person_name;
        public String person_sex;
        public String person_weight;
        public String personal_history;
        public String present_illness;
        public String present_illness_symps;
        public String pulse;
        public String pulse_symps;
        public Object remark;
        public String tenant_id;
        public String therapy;
        public String time;
        public String tongue;
        public String tongue_symps;
        public Object treatment;
        public String turn_over;
        public String update_diag_type;
        public String want_amount;
        /**
         * Starts as "100" in a new instance, the same default as the outer user_scale; want_amount
         * above has no default and stays null until set.
         */
        public String want_discount = "100";
    }
}
