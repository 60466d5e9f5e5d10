/*
 * One template medicine row of Strings: drug id, name, price, quantity, unit, and form, process,
 * packaging and equivalence details; parse price and qty before any arithmetic.
 */
package com.caldalor.pharmacy.model;

public class TplDetailResp {
    public String his_sys_ypzd_id;
    public String med_name;
    public String price;
    public String qty;          //数量
    public String unit;
    public String kind;         //剂型
    public String technology;   //工艺
    public String fjpw;         //饮片
    public String packing_spac; //规格
    public String packing_unit; //包装单位
    public String capacity;     //生产厂家
    public String equivalent;   //当量
    public String usage;        //自定义的用法
}
