/*
 * Serializable flat patient record of Strings: ids, name, id card, sex, age with a separate
 * age-unit code, address parts with their ids, and a phone number.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

/**
 * 文件描述：患者new
 */
public class PatientBean implements Serializable {

        public String person_id;
        public String customer_id;
        public String person_name;
        public String id_card;
        public String person_sex;
        /** 年龄**/
        public String person_age;
        /**年龄的单位 -10月 -20天 -30小于1岁 （年 岁去除只有数字）**/
        public String person_age_unit;
        public String area;
        public String address;
         public String city;
        public String pro;
        public String pro_id;
        public String area_id;
        public String city_id;
        public String tel;
}
