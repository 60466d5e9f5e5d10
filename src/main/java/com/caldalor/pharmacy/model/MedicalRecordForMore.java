/*
 * Extended medical record. Its RecordBean adds ill_ids, turn_over, personal_history, icd_code and
 * initial_diag over MedicalRecordDetail's, and the top level holds XiYaoCFBean and ZhongYaoCFBean
 * lists, check_type, a tongue examination id and p_tenant_id. Its nested types are declared again
 * here, so they are separate from MedicalRecordDetail's same-named types, and values must be
 * copied field by field.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordForMore {
    public RecordBean record;
    /**
     * Starts at 100, so an unassigned discount holds 100 rather than 0.
     */
    public int discount = 100;
    /**
     * Top-level remark and advice are separate from RecordBean's fields of the same names, and
     * RecordBean.remark is Object rather than String.
     */
    public String remark;
    public String advice;
    public OpenPlanCheckInDetail.BillingDetailsBean billing_details;
    public List<String> face_img;
    public String check_type;
    public List<String> tongue_img;
    /**
     * Holds only an out_id string.
     */
    public TongueBean tongue_examine;
    public ParamListBean param_list;
    public ArrayList<XiYaoCFBean> xy_arr_drug;
    public ArrayList<ZhongYaoCFBean> zy_arr_drug;
    public String p_tenant_id;
    /**
     * A list of strings, apart from RecordBean.qty.
     */
    public List<String> zy_qty;

    public static class ParamListBean {

        public String need_decoction;
        public String militer;
        public String bag_qty;
        public String post_type;
        public String sign;

    }

    public static class RecordBean {
        public String id;
        public String check_in_id;
        public Object treatment;
        public IllBean ill;
        /**
         * A string kept next to the ill object, and nothing here keeps the two in step.
         */
        public String ill_ids;
        public Object allergic_history;
        public String advice;
        public String check_up;
        public String pulse;
        public String tongue;
        public List<ChiefSympsBean> chief_symps;
        public Object other;
        public Object attack_date;
        public String qty_agent;
        public String mobile_phone;
        public String person_name;
        public String person_age;
        public String person_age_unit;
        public String person_sex;
        public String customer_id;
        public String doctor_id;
        public String phar_tenant_id;
        public String tenant_id;
        public String dialectical;
        public String chief;
        public String diagnosis;
        public String present_illness;
        public String therapy;
        public String frequency;
        public String turn_over;
        public String usage;
        public String pulse_symps;
        public String medical_history;
        /**
         * Typed Object, so reading it as text needs a check or conversion.
         */
        public Object remark;
        public String take_meds_point;
        public String qty;
        public String qty_usage;
        public Object attaches;
        public String person_id;
        public String time;
        public List<ChiefSympsBean> tongue_symps;
        public List<ChiefSympsBean> check_up_symps;
        public List<ChiefSympsBean> present_illness_symps;

        public String personal_history;
        public String icd_code;
        public String initial_diag;

    }

    /**
     * Reused by the chief, tongue, check-up and present-illness symptom lists.
     */
    public static class ChiefSympsBean {
        public String symp_id;
        public String title;


    }

    public static class IllBean {
        public String title;
        public String symp_id;
    }

    /**
     * Drug line with qty and price kept as strings, so they are parsed before arithmetic.
     */
    public static class DrugBean {
        public String special_usage;
        public String qty;
        public String id;
        public String price;
        public String med_name;
        public String unit;
    }

    /**
     * Wraps a single out_id string for tongue_examine.
     */
    public static class TongueBean {
        public String out_id;
    }
}
