/*
 * Holder of sex, age and birthday, all kept as strings.
 */
package com.caldalor.pharmacy.model;

public class IDCardParseBean {
    public String sex;
    public String age;
    public String birthday;
}
