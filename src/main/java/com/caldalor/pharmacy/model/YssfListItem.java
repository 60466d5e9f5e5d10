/*
 * Holds an int count beside a list of ListBean rows. Each ListBean keeps identifiers, names,
 * contact, age, status and time strings behind getter and setter pairs. patient_number is the one
 * exception: it is a public field with no accessors. The count is stored apart from the list, so
 * nothing here ties it to the list's size.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class YssfListItem {

    /**
     * Primitive int, so it reads 0 when never set, and it is independent of list.size().
     */
    public int count;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<ListBean> list;

    /**
     * Static nested, so rows can be built without an enclosing YssfListItem.
     */
    public static class ListBean {

        private String id;
        private String check_in_id;
        private String customer_id;
        private String person_id;
        private String doctor_id;
        private String real_name;
        private String doctor_name;
        private String mobile_phone;
        private String sex;
        private String birthday;
        /**
         * Carries no unit of its own; age_unit sits beside it with separate accessors, so read
         * both together.
         */
        private String age;
        private String status;
        private String his_records_id;
        private String age_unit;
        private String is_auto;
        private String cf_apply_time;
        /**
         * Public with no getter or setter, unlike every other ListBean field; read and write it
         * directly.
         */
        public String patient_number;

        /**
         * A string list that stays null until setDoctor_action runs.
         */
        private List<String> doctor_action;
        private String item_type;


        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        /**
         * Returns the stored list itself, so changes made through it change this row.
         */
        public List<String> getDoctor_action() {
            return doctor_action;
        }

        /**
         * Keeps the caller's list reference without copying, so later edits to that list show up
         * here.
         */
        public void setDoctor_action(List<String> doctor_action) {
            this.doctor_action = doctor_action;
        }

        public String getIs_auto() {
            return is_auto;
        }

        public void setIs_auto(String is_auto) {
            this.is_auto = is_auto;
        }

        public String getCf_apply_time() {
            return cf_apply_time;
        }

        public void setCf_apply_time(String cf_apply_time) {
            this.cf_apply_time = cf_apply_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCheck_in_id() {
            return check_in_id;
        }

        public void setCheck_in_id(String check_in_id) {
            this.check_in_id = check_in_id;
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

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHis_records_id() {
            return his_records_id;
        }

        public void setHis_records_id(String his_records_id) {
            this.his_records_id = his_records_id;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAge_unit() {
            return age_unit;
        }

        public void setAge_unit(String age_unit) {
            this.age_unit = age_unit;
        }
    }
}
