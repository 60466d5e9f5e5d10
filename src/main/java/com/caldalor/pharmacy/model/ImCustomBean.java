/*
 * Wrapper of a check_in_id and a custom_params object. The inner object repeats check_in_id next
 * to a long seq and patient display strings, so the two ids are separate fields.
 */
package com.caldalor.pharmacy.model;

public class ImCustomBean {
    public String check_in_id;
    public CustomInfoBean custom_params;

    public static class CustomInfoBean {
        public long seq;
        public String patient;
        public String type;
        public String business;
        public String check_in_id;
        public String person_name;
        public String person_age;
        public String diagnosis;
        public String ill;
        public String person_sex;
    }
}
