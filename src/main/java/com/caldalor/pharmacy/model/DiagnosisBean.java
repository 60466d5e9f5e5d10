package com.caldalor.pharmacy.model;

/**
 * Diagnosis entry; is_sel, is_from_yp and is_cliked all start false unless set.
 */
public class DiagnosisBean {
    public String id;
    public String icd;              //icd码
    public String his_sys_ypzd_id;  //id69 码
    public boolean is_sel;
    public boolean is_from_yp = false;
    public boolean is_cliked;      // 是否被双击过了
    public String diagnosis;
}
/*[{
        "id":"1390",
        "icd":"AA11",
        "diagnosis":"aa/11111",
        "his_sys_ypzd_id":"129222113",
        "is_sel":true,
}]*/
