/*
 * Holds one pharmacy's XiyaoBean list, a double cost, a string total, sign data and a selection
 * flag.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;

public class XiYaoPharBean {

    public boolean isSelect=false;

    public String phar_tenant_id;//药房ID
    public String phar_tenant_name;//药房名称
    public double cost;
    public String total;
    public ArrayList<XiyaoBean> meds;
    public String sign;
    public String sign_type;

}
