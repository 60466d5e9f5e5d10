/*
 * Serializable detail record: status and faild_reason, patient and diagnosis text, usage strings,
 * pharmacist ids with digital fields, and attachments. Drugs come in two lists. zyDrugs holds
 * groups whose mx lists hold medicine lines, and xyDrugs holds one line per medicine. MFCFinfo and
 * MFPDFinfo reuse AttachesBean and ZyDrugsBean from here, so field changes here reach those types
 * too.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class MFSFDetailsInfo implements Serializable {
    public String doctor_digital;
    public String allocate_phar_digital;
    public String status;
    public String faild_reason;
    public String patient_name;
    public String patient_sex;
    public String patient_age;
    public String diagnosis;
    public String allergy_history;
    public String med_type;
    public String zy_usage;
    public String zy_frequency;
    public String zy_qty_total;
    public String zy_qty_usage;
    public String patient_number;
    /**
     * Single object with two string lists, not a list of attachments.
     */
    public AttachesBean attaches;
    /**
     * Each entry is a group carrying its own usage, frequency and quantities above its mx lines.
     */
    public List<ZyDrugsBean> zyDrugs;
    public List<XyDrugsBean> xyDrugs;
    public String illness_history;
    public String verify_phar_id;
    public String allocate_phar_id;
    public String audit_phar_id;
    public String verify_phar_digital;
    public String audit_phar_digital;

    /**
     * Two string lists, cf and report, kept apart rather than merged.
     */
    public static class AttachesBean implements Serializable {
        public List<String> cf;
        public List<String> report;

    }

    /**
     * Group-level usage, frequency, qty_usage and qty_total strings, with the per-medicine lines
     * in mx.
     */
    public static class ZyDrugsBean implements Serializable {
        public String usage;
        public String frequency;
        public List<MxBean> mx;
        public String qty_usage;
        public String qty_total;

        /**
         * One medicine line in a group: name, unit, qty and a special-usage string.
         */
        public static class MxBean implements Serializable {
            public String med_name;
            public String unit;
            public String qty;
            public String zy_special_usage;
        }
    }

    /**
     * Same nine fields as MFCFinfo.XyDrugsBean but a different type, so the two lists can't be
     * assigned to each other.
     */
    public static class XyDrugsBean implements Serializable {
        public String med_name;
        public String spac;
        public String unit;
        public String qty;
        public String xy_single_unit;
        public String xy_frequency;
        public String xy_day_num;
        public String xy_usage;
        public String xy_single_qty;
    }

}
