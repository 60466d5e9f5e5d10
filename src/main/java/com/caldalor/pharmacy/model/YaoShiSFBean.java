/*
 * Holds the whole reply of the pharmacist-review detail call in one object: the reply envelope,
 * the prescription and patient, attached images, western and Chinese medicine lists, rejection
 * history, signature slots, action buttons, insurance upload state and review-template display.
 * Most values are strings even where they hold numbers or flags, so callers compare text. Some
 * fields are private and read through getters, others are public with none; both kinds are filled
 * by name from the reply's keys.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The pharmacist-review detail (Api.check_records_info_init_lk). The whole response is parsed
 * into it, so status, encode and msg sit beside the detail fields.
 */
public class YaoShiSFBean {
    /**
     * These hold the reply's own top-level status, encode and msg, since the reply is not wrapped
     * in a BaseResp here.
     */
    private String status;
    private String encode;
    private String msg;
    private InfoBean info;
    private DataBean data;
    private ArrayList<MedListBean> med_list;
    private List<Check_log> check_log;
    private String check_type;
    private String patient_number;

    /**
     * One entry per signature slot, kept in reply order.
     */
    public ArrayList<SignConfigBean> sign_config;
    public ZyMedListBean zy_med_list;
    /**
     * One entry per action button, in reply order; ButtonProcessBean's comment gives the reject
     * and quick-sign markers.
     */
    public List<ButtonProcessBean> button_process;
    public InsuranceInfoBean show_insurance_info;
    public ReviewTempBean show_review_temp;
    public String under_tenant_name;
    public String operatorName;
    /**
     * Flag text kept as sent; nothing in this class interprets it.
     */
    public String show_minors;

    public String getStatus() {
        return status;
    }

    public String getEncode() {
        return encode;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public ArrayList<MedListBean> getMed_list() {
        return med_list;
    }

    public List<Check_log> getCheck_log() {
        return check_log;
    }

    public String getCheck_type() {
        return check_type;
    }

    public String getPatient_number() {
        return patient_number;
    }

    /** The prescription and patient. status is the review status text (待审核, 已审核, 已作废, ...). */
    public static class InfoBean {
        private String sex;
        private String age;
        private String age_unit;
        private String real_name;
        private String diagnosis;
        private String chief;
        private String status;
        public String cf_pdf;
        public String cf_status;
        public String cp_type;
        public String is_pregnant;
        public String pregnant_status;
        public String allergic_history;
        public String medical_history;
        public String advice;
        public String take_meds_point;
        public String remark;
        public String is_long_cf;
        public String long_cf_notice;
        public String hospital_icon;

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getAge_unit() {
            return age_unit;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getChief() {
            return chief;
        }

        public String getStatus() {
            return status;
        }
    }

    /** Images and remarks of the original prescription and of the check reports. */
    public static class DataBean {
        private List<String> yc_cf_img;
        private List<String> yc_check_img;
        private String yc_cf_remark;
        private String yc_check_remark;

        public List<String> getYc_cf_img() {
            return yc_cf_img;
        }

        public List<String> getYc_check_img() {
            return yc_check_img;
        }

        public String getYc_cf_remark() {
            return yc_cf_remark;
        }

        public String getYc_check_remark() {
            return yc_check_remark;
        }
    }

    /**
     * One western-medicine line; quantities, dosage and day count are kept as the text sent.
     */
    public static class MedListBean {
        private String med_name;
        private String packing_spac;
        private String qty;
        private String unit;
        private String usage;
        private String frequency;
        private String single_qty;
        private String single_unit;
        private String day_num;
        public String med_classification;

        public String getMed_name() {
            return med_name;
        }

        public String getPacking_spac() {
            return packing_spac;
        }

        public String getQty() {
            return qty;
        }

        public String getUnit() {
            return unit;
        }

        public String getUsage() {
            return usage;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getSingle_qty() {
            return single_qty;
        }

        public String getSingle_unit() {
            return single_unit;
        }

        public String getDay_num() {
            return day_num;
        }
    }

    /** A rejection of an earlier submission. */
    public static class Check_log {
        private String time;
        private String reson;

        public String getTime() {
            return time;
        }

        public String getReson() {
            return reson;
        }
    }

    /** A signature slot: title, signer name and the signature image. */
    public static class SignConfigBean {
        public String title;
        public String name;
        public String img;
    }

    /** Chinese-medicine prescription. */
    public static class ZyMedListBean {
        public List<MedicinalItem> list;
        /**
         * A flag as text, like the other show_ fields.
         */
        public String show_risk_tip;
        public String technology;
        public String qty;
        public String usage;
        public String qty_usage;
        public String frequency;
    }

    /** btn_type "0" is the reject button; is_quick_sign "1" marks the quick-sign button. */
    public static class ButtonProcessBean {
        public String btn_type;
        public String btn_title;
        public String is_quick_sign;
    }

    public static class InsuranceInfoBean {
        /**
         * A boolean, unlike the string flags elsewhere, so an absent key reads as false.
         */
        public boolean show_inusrance;
        public String upload_status;
        public String hi_rxno;
        public String status;
        public String fail_reason;
    }

    /** is_show 0 shows the electronic signature, otherwise the review template (name, digital). */
    public static class ReviewTempBean {
        /**
         * Integer rather than int, so a missing is_show reads as null; unboxing it into an int
         * would then throw, so compare against null first.
         */
        private Integer is_show;
        private String name;
        private String digital;

        public Integer getIs_show() {
            return is_show;
        }

        public String getName() {
            return name;
        }

        public String getDigital() {
            return digital;
        }
    }
}
