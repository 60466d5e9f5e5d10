/*
 * Serializable prescription holder with patient, diagnosis and history text, usage strings,
 * attachments and drug data. It takes AttachesBean and ZyDrugsBean from MFSFDetailsInfo but
 * defines its own XyDrugsBean.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class MFCFinfo implements Serializable {

    public String mobile;
    public String status;
    public String patient_age;
    public String patient_name;
    public String patient_sex;
    public String diagnosis;
    public String allergy_history;
    public String illness_history;
    public String is_pregnant;
    public String zy_usage;
    public String zy_frequency;
    public String zy_qty_total;
    public String zy_qty_usage;
    /**
     * Nested types of MFSFDetailsInfo are Serializable themselves, which keeps this object graph
     * serializable.
     */
    public MFSFDetailsInfo.AttachesBean attaches;
    /**
     * A single ZyDrugsBean, while MFSFDetailsInfo holds a list of them, so moving data between the
     * two means picking one entry or wrapping it.
     */
    public MFSFDetailsInfo.ZyDrugsBean zyDrugs;
    public String patient_number;
    public String name;
    public String id_card_no;
    public List<XyDrugsBean> xyDrugs;

    /**
     * A type distinct from MFSFDetailsInfo.XyDrugsBean with the same nine string fields, so
     * instances of one can't be assigned to the other and must be copied field by field.
     */
    public static class XyDrugsBean implements Serializable {
        public String xy_frequency;
        public String xy_usage;
        public String xy_day_num;
        public String xy_single_unit;
        public String xy_single_qty;
        public String med_name;
        public String spac;
        public String unit;
        public String qty;

    }
}
