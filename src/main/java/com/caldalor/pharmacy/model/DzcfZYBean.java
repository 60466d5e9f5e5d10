/*
 * Holds a prescription record shaped like DzcfBean, adding a grouped drug layout where each
 * zy_drug entry carries its own qty, frequency and usage strings next to a MedicinalItem list,
 * beside a flat public drug list. It defines PresBean with its SignData entries, which DzcfBean
 * also uses for its pres field, while its own guardian, check_info and show_review_temp fields are
 * declared with DzcfBean's nested types. State is plain mutable fields: those initialized to ""
 * read back empty, all other references read back null until set. Only CFBean, PresBean and
 * SignData implement Serializable; the outer class and its other nested types do not.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bare public fields are operate, pres_status, is_insurance, guardian, show_guardian, pdfText,
 * pres, zy_drug, drug, check_info, btn_show and show_review_temp; every private field has a getter
 * and setter. Here drug is a public List of MedicinalItem with no accessors, whereas DzcfBean
 * keeps a private List of XiyaoBean behind getDrug and setDrug, so code handling both classes
 * cannot reach the drug list the same way.
 */
public class DzcfZYBean {

    public String operate;
    public String pres_status;
    public String is_insurance;
    private String operator_id;
    private String tenant_id;
    private String z_tenant_id;
    private String doctor_id;
    /**
     * Starts as "" so getTotal_money returns an empty string rather than null until another value
     * is set.
     */
    private String total_money = "";
    private String mobile_phone;
    private RecordBean record;
    private CustomerBean customer;
    /**
     * Declared with DzcfBean.GuardianBean rather than this class's own GuardianBean, so the same
     * guardian object can be assigned to both DzcfBean.guardian and this field.
     */
    public DzcfBean.GuardianBean guardian;
    private PersonBean person;
    public String show_guardian;
    public PdfText pdfText;
    /**
     * Same PresBean type as DzcfBean.pres, so one instance can be shared by both beans; when
     * shared, edits through either are seen by the other.
     */
    public PresBean pres;

    // 中医
    public List<CFBean> zy_drug;
    /**
     * zy_drug and drug are both public and null until assigned; they are separate lists, and a
     * MedicinalItem placed in a CFBean's drug_list does not appear in drug unless added there too.
     */
    public List<MedicinalItem> drug;

    /**
     * Each entry keeps qty, frequency, frequency_value, usage and qty_usage as strings next to its
     * own drug_list. It implements Serializable, but Java serialization of a CFBean succeeds only
     * if the drug_list and its elements are serializable as well.
     */
    public static class CFBean implements Serializable {
        public String qty;
        /**
         * frequency and frequency_value are two independent strings; neither is derived from the
         * other here.
         */
        public String frequency;
        public String frequency_value;
        public String usage;
        public String qty_usage;
        public List<MedicinalItem> drug_list;
    }


    /**
     * All fields are public with no accessors and null until set; qty, frequency, usage and
     * qty_usage share names with CFBean fields but are separate values.
     */
    public static class PresBean implements Serializable {
        public String check_in_id;
        public String qty;
        public String frequency;
        public String usage;
        public String qty_usage;
        public String file_url;
        public String status;
        public String is_long_cf;
        public String qty_agent;
        public String long_cf_notice;

        public String audit_phar_id;
        public String review_doctor_id;
        /**
         * Null until assigned; for a PresBean to serialize, the list object and its elements must
         * be serializable, and SignData meets the element part.
         */
        public List<SignData> sign_data;

        /**
         * is_show and is_sign are primitive booleans, so they read false when never set.
         */
        public static class SignData implements Serializable {
            public String eventName;
            public String title;
            public boolean is_show;
            public boolean is_sign;
            public String name;
            public String img;

            @Override
            public String toString() {
                // Builds the text by concatenation, quoting string fields in single quotes and
                // leaving booleans bare; a null string prints as the word null, so eventName "x"
                // with everything else unset gives SignData{eventName='x', title='null',
                // is_show=false, is_sign=false, name='null', img='null'}.
                return "SignData{" +
                        "eventName='" + eventName + '\'' +
                        ", title='" + title + '\'' +
                        ", is_show=" + is_show +
                        ", is_sign=" + is_sign +
                        ", name='" + name + '\'' +
                        ", img='" + img + '\'' +
                        '}';
            }
        }
    }

    /**
     * Same fields and defaults as DzcfBean.RecordBean except that is_dtp is absent, but it is a
     * distinct type: an instance cannot be assigned where DzcfBean.RecordBean is expected, so
     * moving data between the two means copying field by field.
     */
    public static class RecordBean {
        private String update_diag_type;
        public String is_pregnant;
        public String pregnant_status;
        public String remark;
        public String rx_keep_field;
        public String supplement_remark;
        private String id;
        private String customer_id = "";
        private String person_id = "";
        private String person_age;
        private String person_age_unit;
        private String person_name;
        private String person_sex = "";
        private String tenant_name = "";
        private String doctor_name = "";
        private String diagnosis = "";
        private String faild_reason = "";
        private String status = "";
        private String yc_patient_img = "";
        private String diag = "";
        private String med_type = "";
        private String check_in_id = "";
        private String yc_cf_remark = "";
        private String yc_check_remark = "";
        private String doctor_id = "";
        private String icd_code = "";
        private String allergic_history = "";
        private String more_diag = "";
        private String chief = "";
        private String medical_history = "";

        /**
         * May return null because update_diag_type has no initializer, unlike the "" defaults of
         * most other private fields.
         */
        public String getUpdate_diag_type() {
            return update_diag_type;
        }

        public void setUpdate_diag_type(String update_diag_type) {
            this.update_diag_type = update_diag_type;
        }

        public String getChief() {
            return chief;
        }

        public void setChief(String chief) {
            this.chief = chief;
        }

        public String getMore_diag() {
            return more_diag;
        }

        public void setMore_diag(String more_diag) {
            this.more_diag = more_diag;
        }

        public String getAllergic_history() {
            return allergic_history;
        }

        public void setAllergic_history(String allergic_history) {
            this.allergic_history = allergic_history;
        }

        public String getMedical_history() {
            return medical_history;
        }

        public void setMedical_history(String medical_history) {
            this.medical_history = medical_history;
        }

        public String download_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getPerson_id() {
            return person_id;
        }

        public void setPerson_id(String person_id) {
            this.person_id = person_id;
        }

        public String getPerson_age() {
            return person_age;
        }

        public void setPerson_age(String person_age) {
            this.person_age = person_age;
        }

        public String getPerson_age_unit() {
            return person_age_unit;
        }

        public void setPerson_age_unit(String person_age_unit) {
            this.person_age_unit = person_age_unit;
        }

        public String getPerson_name() {
            return person_name;
        }

        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        public String getPerson_sex() {
            return person_sex;
        }

        public void setPerson_sex(String person_sex) {
            this.person_sex = person_sex;
        }

        public String getTenant_name() {
            return tenant_name;
        }

        public void setTenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getFaild_reason() {
            return faild_reason;
        }

        public void setFaild_reason(String faild_reason) {
            this.faild_reason = faild_reason;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getYc_patient_img() {
            return yc_patient_img;
        }

        public void setYc_patient_img(String yc_patient_img) {
            this.yc_patient_img = yc_patient_img;
        }

        public String getDiag() {
            return diag;
        }

        public void setDiag(String diag) {
            this.diag = diag;
        }

        public String getMed_type() {
            return med_type;
        }

        public void setMed_type(String med_type) {
            this.med_type = med_type;
        }

        public String getCheck_in_id() {
            return check_in_id;
        }

        public void setCheck_in_id(String check_in_id) {
            this.check_in_id = check_in_id;
        }

        public String getYc_cf_remark() {
            return yc_cf_remark;
        }

        public void setYc_cf_remark(String yc_cf_remark) {
            this.yc_cf_remark = yc_cf_remark;
        }

        public String getYc_check_remark() {
            return yc_check_remark;
        }

        public void setYc_check_remark(String yc_check_remark) {
            this.yc_check_remark = yc_check_remark;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getIcd_code() {
            return icd_code;
        }

        public void setIcd_code(String icd_code) {
            this.icd_code = icd_code;
        }
    }

    /**
     * Distinct from DzcfBean.CustomerBean despite identical fields; both fields start null.
     */
    public static class CustomerBean {

        private String id;
        private String mobile_phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }
    }

    /**
     * Mirrors DzcfBean.PersonBean as a separate type: id starts null, the rest start as "", and
     * each id and name pair for province, city and area is set independently.
     */
    public static class PersonBean {

        private String id;
        private String id_card = "";
        private String live_province_id = "";
        private String live_province = "";
        private String live_city_id = "";
        private String live_city = "";
        private String live_area_id = "";
        private String live_area = "";
        private String live_address = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getLive_province_id() {
            return live_province_id;
        }

        public void setLive_province_id(String live_province_id) {
            this.live_province_id = live_province_id;
        }

        public String getLive_province() {
            return live_province;
        }

        public void setLive_province(String live_province) {
            this.live_province = live_province;
        }

        public String getLive_city_id() {
            return live_city_id;
        }

        public void setLive_city_id(String live_city_id) {
            this.live_city_id = live_city_id;
        }

        public String getLive_city() {
            return live_city;
        }

        public void setLive_city(String live_city) {
            this.live_city = live_city;
        }

        public String getLive_area_id() {
            return live_area_id;
        }

        public void setLive_area_id(String live_area_id) {
            this.live_area_id = live_area_id;
        }

        public String getLive_area() {
            return live_area;
        }

        public void setLive_area(String live_area) {
            this.live_area = live_area;
        }

        public String getLive_address() {
            return live_address;
        }

        public void setLive_address(String live_address) {
            this.live_address = live_address;
        }
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getZ_tenant_id() {
        return z_tenant_id;
    }

    public void setZ_tenant_id(String z_tenant_id) {
        this.z_tenant_id = z_tenant_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    /**
     * Returns the stored RecordBean itself, or null before setRecord, so reading nested fields on
     * a fresh bean throws NullPointerException.
     */
    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public PersonBean getPerson() {
        return person;
    }

    public void setPerson(PersonBean person) {
        this.person = person;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    /**
     * This nested type lacks third_order_no, cf_source and chat_status_reason, and the check_info
     * field below is declared as DzcfBean.CheckInfo instead, so an instance of this class cannot
     * be stored in that field.
     */
    public static class CheckInfo {
        public String cp_type;          //问诊类型
        public String examine_mode;     //问诊方式
        public String hospital_icon;    //医院icon
        public String video_status;     // 视频状态
        public String is_auto;
        public String patient_number;   // 就诊序号
        public String time;

    }

    public DzcfBean.CheckInfo check_info;
    /**
     * Primitive int that reads 0 until assigned.
     */
    public int btn_show;
    public DzcfBean.ShowReviewTempBean show_review_temp;

    /**
     * Same shape as DzcfBean.ShowReviewTempBean; is_show is a boxed Integer that is null until
     * set, so unboxing it before a null check throws NullPointerException.
     */
    public static class ShowReviewTempBean {

        private String name;
        private String digital;
        private Integer is_show;

        public void setName(String name) {
            this.name = name;
        }

        public void setDigital(String digital) {
            this.digital = digital;
        }

        public void setIs_show(Integer is_show) {
            this.is_show = is_show;
        }

        public String getName() {
            return name;
        }

        public String getDigital() {
            return digital;
        }

        public Integer getIs_show() {
            return is_show;
        }

    }

    /**
     * Same public string fields as DzcfBean.GuardianBean; the guardian field above uses DzcfBean's
     * type, so this class cannot be assigned to it.
     */
    public static class GuardianBean {
        public String mobile_phone;
        public String name;
        public String id_card;
        public String id_card_url;
        public String age;
    }

    // 影像
    private List<String> yc_cf_img;
    /**
     * Both lists start null and their setters store the given list reference without copying.
     */
    private List<String> yc_check_img;

    public List<String> getYc_cf_img() {
        return yc_cf_img;
    }

    public void setYc_cf_img(List<String> yc_cf_img) {
        this.yc_cf_img = yc_cf_img;
    }

    public List<String> getYc_check_img() {
        return yc_check_img;
    }

    public void setYc_check_img(List<String> yc_check_img) {
        this.yc_check_img = yc_check_img;
    }

}
