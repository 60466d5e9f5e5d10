/*
 * Holder of tenant id, certification status and name, plus account, birthday, sex and real name.
 */
package com.caldalor.pharmacy.model;

public class MFMeInfo {

    public String tenant_id;
    public String tenant_cert_status;
    public String tenant_name;
    public String birthday;
    public String sex;
    public String account;
    public String real_name;
}
