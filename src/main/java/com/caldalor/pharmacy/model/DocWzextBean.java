/*
 * Serializable patient summary: name, sex, age, diagnosis and check_in_id, all strings.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class DocWzextBean implements Serializable {

    public String person_name;
    public String person_sex;
    public String person_age;

    public String diagnosis;
    public String check_in_id;
}
