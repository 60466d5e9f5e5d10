/*
 * Holds one prescription record as plain mutable state with no logic: top-level ids and a total,
 * nested record, customer, person and guardian holders, a drug list, check and review-template
 * info, a pres block typed as DzcfZYBean.PresBean, and two string lists. Data enters through
 * setters or direct writes to public fields and leaves through getters or those same fields, and
 * no accessor validates, converts or copies anything. Fields initialized to "" read back as empty
 * strings on a fresh object and every other reference field reads back null, so callers reading
 * nested values must check for null first.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

/**
 * Two access styles coexist: operate, pres_status, is_insurance, guardian, show_guardian, pdfText,
 * check_info, btn_show, show_review_temp and pres are bare public fields, while every private
 * field has a getter and setter pair, so code touching a field must use whichever style that field
 * has.
 */
public class DzcfBean {

    /**
     * These three public strings have no default and stay null until assigned, so comparisons
     * should put a constant on the left or check for null first.
     */
    public String operate;
    public String pres_status;
    public String is_insurance;
    private String operator_id;
    private String tenant_id;
    private String z_tenant_id;
    /**
     * Separate from RecordBean.doctor_id, which defaults to "" instead of null; setting one leaves
     * the other unchanged.
     */
    private String doctor_id;
    /**
     * Starts as "" so getTotal_money returns an empty string, not null, until setTotal_money
     * stores something else; code converting it to a number has to handle that empty case, since
     * Double.parseDouble("") throws NumberFormatException.
     */
    private String total_money = "";
    /**
     * Independent of CustomerBean.mobile_phone and GuardianBean.mobile_phone; no method here
     * copies one into another.
     */
    private String mobile_phone;
    /**
     * record, customer and person start null, so getRecord().getDiagnosis() on a fresh bean throws
     * NullPointerException before any setRecord call.
     */
    private RecordBean record;
    private CustomerBean customer;
    private PersonBean person;
    /**
     * Public and null until assigned; show_guardian is a separate string that setting guardian
     * does not change.
     */
    public GuardianBean guardian;
    /**
     * Null until setDrug; the setter keeps the caller's list reference rather than a copy, so
     * later edits to that list are visible through getDrug.
     */
    private List<XiyaoBean> drug;
    public String show_guardian;
    public PdfText pdfText;


    /**
     * Nested holder for record details: id, person_age, person_age_unit, person_name and
     * update_diag_type start null, every other private field starts as "", and the public fields
     * start null; each private field has a plain getter and setter with no checks.
     */
    public static class RecordBean {

        private String id;
        private String customer_id = "";
        private String person_id = "";
        /**
         * Age value and its unit are stored as two independent strings, both null until set, with
         * no combined form in this class.
         */
        private String person_age;
        private String person_age_unit;
        private String person_name;
        private String person_sex = "";
        private String tenant_name = "";
        private String doctor_name = "";
        /**
         * diagnosis, diag, more_diag and icd_code are independent strings, all defaulting to "";
         * updating one changes none of the others.
         */
        private String diagnosis = "";
        private String faild_reason = "";
        private String status = "";
        private String yc_patient_img = "";
        private String diag = "";
        private String med_type = "";
        /**
         * Not copied to or from pres.check_in_id by any method here; the two are set separately.
         */
        private String check_in_id = "";
        private String yc_cf_remark = "";
        private String yc_check_remark = "";
        private String doctor_id = "";
        private String icd_code = "";
        private String allergic_history = "";
        private String more_diag = "";
        private String chief = "";
        private String medical_history = "";
        // 诊断更新 标识
        private String update_diag_type;
        /**
         * Public fields with no accessors, all null until assigned, unlike the private fields
         * above that mostly default to "".
         */
        public String is_pregnant;
        public String pregnant_status;
        public String remark;
        public String rx_keep_field;
        public String supplement_remark;
        public String is_dtp;

        public String download_name;
        /**
         * Unlike most getters in this class this can return null, since update_diag_type has no
         * initializer.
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
     * Both fields start null; id here is not tied to RecordBean.customer_id, so the two must be
     * set separately.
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
     * id starts null and the other fields start as ""; each province, city and area is kept as an
     * id string plus a name string that are set independently, so changing live_city_id leaves
     * live_city as it was.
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
     * Returns the stored RecordBean itself, so changes made through it alter this bean.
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
     * Returns the stored list itself, or null before setDrug; adding to the returned list changes
     * this bean's drugs.
     */
    public List<XiyaoBean> getDrug() {
        return drug;
    }

    public void setDrug(List<XiyaoBean> drug) {
        this.drug = drug;
    }

    /**
     * Public strings only, all null until assigned; DzcfZYBean also types its check_info field
     * with this class, so third_order_no, cf_source and chat_status_reason are available there
     * too.
     */
    public static class CheckInfo {
        public String cp_type;          //问诊类型
        public String examine_mode;     //问诊方式
        public String hospital_icon;    //医院icon
        public String video_status;     // 视频状态
        public String is_auto;
        public String patient_number;   // 就诊序号
        public String time;
        public String third_order_no;
        public String cf_source;
        public String chat_status_reason;

    }

    public CheckInfo check_info;
    /**
     * Primitive int, so it reads 0 when never assigned and an unset value cannot be told apart
     * from an explicit 0.
     */
    public int btn_show;
    /**
     * Null until assigned; DzcfZYBean.show_review_temp uses this same nested type.
     */
    public ShowReviewTempBean show_review_temp;

    public static class ShowReviewTempBean {

        private String name;
        private String digital;
        /**
         * Boxed Integer that stays null unless setIs_show is called; comparing getIs_show() == 1
         * unboxes it and throws NullPointerException when it is null, so check for null first.
         */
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
     * Public strings with no accessors; age is text rather than a number, and DzcfZYBean.guardian
     * is declared with this type so one instance can serve both classes.
     */
    public static class GuardianBean {
        public String mobile_phone;
        public String name;
        public String id_card;
        public String id_card_url;
        public String age;
    }

    // 处方笺
    public DzcfZYBean.PresBean pres;


    // 影像
    private List<String> yc_cf_img;
    /**
     * Both lists start null, and their setters store the caller's list reference directly.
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
