/*
 * Medical record detail: a RecordBean of patient and consultation fields, drug lines, billing
 * details typed from OpenPlanCheckInDetail, face and tongue image lists, decoction parameters and
 * a XiyaoBean list. Several RecordBean fields are typed Object, so they hold whatever value is put
 * in and need a type check before use. Every symptom list reuses ChiefSympsBean id and title
 * pairs.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordDetail {
    public RecordBean record;
    public List<DrugBean> drug;
    /**
     * Starts at 100, so a record whose discount is never assigned holds 100 rather than 0.
     */
    public int discount = 100;
    public OpenPlanCheckInDetail.BillingDetailsBean billing_details;
    public List<String> face_img;
    public List<String> tongue_img;
    public ParamListBean param_list;
    public ArrayList<XiyaoBean> xy_arr_drug;

    /**
     * Decoction and post parameters, all strings, including the bag quantity and volume.
     */
    public static class ParamListBean {

        public String need_decoction;
        public String militer;
        public String bag_qty;
        public String post_type;
        public String sign;

    }

    /**
     * Consultation record. Strings carry most text, while treatment, allergic_history, other,
     * attack_date, remark and attaches are Object.
     */
    public static class RecordBean {
        public String id;
        public String check_in_id;
        public Object treatment;
        /**
         * A single IllBean, separate from the diagnosis string below.
         */
        public IllBean ill;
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
        /**
         * Unit for person_age, kept apart, so the age string alone doesn't say years or months.
         */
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
        public String usage;
        public String pulse_symps;
        public String medical_history;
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

    }

    /**
     * Shared by chief_symps, tongue_symps, check_up_symps and present_illness_symps.
     */
    public static class ChiefSympsBean {
        public String symp_id;
        public String title;


    }

    /**
     * Same two fields as ChiefSympsBean but a distinct type, so the two don't convert into each
     * other.
     */
    public static class IllBean {
        public String title;
        public String symp_id;
    }

    /**
     * qty and price are strings, so they must be parsed before any arithmetic.
     */
    public static class DrugBean {
        public String special_usage;
        public String qty;
        public String id;
        public String price;
        public String med_name;
        public String unit;
    }
}
