/*
 * Serializable input holding patient name, sex and age in a nested Serializable bean, with the
 * drugs as one String.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

/**
 *
 * 功能描述：HIS的开出的入参
 */
public class PaitentYzMsgBean implements Serializable {
    public PatientBean patient;
    public String drugs;

    public static class PatientBean implements Serializable {
        public String person_name;
        public String person_sex;
        public String person_age;
    }
}
