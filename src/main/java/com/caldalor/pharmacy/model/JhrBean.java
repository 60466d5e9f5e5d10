/*
 * Holder of five guardian_ strings: name, age, ID card number, phone and ID card image URL.
 */
package com.caldalor.pharmacy.model;

public class JhrBean {
    public String guardian_name;
    public String guardian_age;
    public String guardian_id_card;
    public String guardian_mobile_phone;
    public String guardian_id_card_url;
}
