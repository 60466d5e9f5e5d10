/*
 * Template detail for editing: header Strings such as name, usage, frequency, advice, source,
 * remark, diagnosis name and symptoms, plus a yc list of medicine rows.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class TplDetailForUpdateResp {
    public String id;
    public String name; //名称
    public String usage;    //用法
    public String frequency;    //频次
    public String qty_usage;//用量 用量
    public String advice;   //医嘱
    public String source;   //来源 1=我的模板 2=字典模板  默认为1
    public String remark;   //备注
    public String mb_name;  //诊断名称
    public String mb_symps; //常见病症
    public List<YcBean> yc;
    /**
     * Each row has its own usage apart from the template's usage, and qty and unit stay Strings.
     */
    public static class YcBean{
        public String his_sys_ypzd_id;
        public String med_name;
        public String qty;
        public String unit;
        public String kind;
        public String technology;
        public String fjpw;
        public String packing_spac;
        public String packing_unit;
        public String capacity;
        public String equivalent;
        public String usage;
    }
}
