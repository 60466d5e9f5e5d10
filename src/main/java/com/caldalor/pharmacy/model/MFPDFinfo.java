/*
 * Serializable data for one prescription document: doctor, hospital, patient and diagnosis text,
 * three pharmacist ids with matching digital fields, a seal path, usage strings and drug data.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class MFPDFinfo implements Serializable {
    public String doctor_name;
    public String hospital_name;
    public String patient_sex;
    public String patient_name;
    public String diagnosis;
    public String date;
    public String verify_phar_id;
    public String allocate_phar_id;
    public String audit_phar_id;
    public String verify_phar_digital;
    public String allocate_phar_digital;
    public String audit_phar_digital;
    public String seal_path;
    public String zy_qty_usage;
    public String zy_qty_total;
    public String zy_frequency;
    public String zy_usage;
    public String med_type;
    public String patient_number;
    public String tenant_name;
    public String diag_number;
    public String department;
    /**
     * Uses MFCFinfo.XyDrugsBean, so an MFCFinfo's xyDrugs list can be assigned here directly.
     */
    public List<MFCFinfo.XyDrugsBean> xyDrugs;
    /**
     * A single ZyDrugsBean, like MFCFinfo.zyDrugs, and unlike the list MFSFDetailsInfo carries.
     */
    public MFSFDetailsInfo.ZyDrugsBean zyDrugs;
    public String patient_age;
    public String doctor_digital;
}
