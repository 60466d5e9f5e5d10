/*
 * Single-field holder of input_pw_is_strong, kept as a string.
 */
package com.caldalor.pharmacy.model;

public class LoginResultBean {
    public String input_pw_is_strong;
}
