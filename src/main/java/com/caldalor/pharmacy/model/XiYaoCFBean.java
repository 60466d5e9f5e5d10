/*
 * Holds an XiyaoBean list with name, pharmacy and RejectRecords data.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;

public class XiYaoCFBean {
    public String his_records_xycf_id="";//西药处方ID

    /**
     * Both lists start empty, not null, so callers can iterate without a null check.
     */
    public ArrayList<XiyaoBean> xycf_mx=new ArrayList<>();//药品列表
    public String cf_name;//处方名称
    public String ill_id;//中医诊断/西医诊断

    public String phar_tenant_id;//药房ID
    public String phar_tenant_name;//药房名称


    public ArrayList<RejectRecords> xy_phar_reject_records=new ArrayList<>();

}
