/*
 * Four string settings for minors' ID card and prescription limit and for guardian ID card and
 * photo requirements.
 */
package com.caldalor.pharmacy.model;

public class JhrSetBean {
    public String minors_idcard_is_must;
    public String minors_prescription_limit;
    public String guardian_idcard_is_must;
    public String guardian_idcard_photo_is_must;
}
