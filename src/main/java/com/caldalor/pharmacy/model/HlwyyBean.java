/*
 * Holder of two strings, mechanism and three_mechanism_id, with no logic.
 */
package com.caldalor.pharmacy.model;

public class HlwyyBean {
    public String mechanism;
    public String three_mechanism_id;
}
