/*
 * Response holder of three strings: status, msg and encode.
 */
package com.caldalor.pharmacy.model;

public class LoginGetCodeResp {
    public String status;
    public String msg;
    public String encode;
}
