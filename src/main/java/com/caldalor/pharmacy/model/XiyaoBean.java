/*
 * Holds one medicine line as a LitePal DataSupport subclass, so LitePal can store and load it, and
 * it can also be serialized and sorted. Most members are plain getter and setter pairs. A few do
 * more: setId copies the id into drug_id as text, setNum_incart copies the cart count into qty,
 * and getDay_num strips .00 from the stored day_num. compareTo orders beans by his_sys_ypzd_id
 * read as an integer, largest first.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class XiyaoBean extends DataSupport implements Serializable, Comparable<XiyaoBean> {

    /**
     * Int id; setId keeps drug_id in step as its decimal text, but a later setDrug_id call can
     * make the two differ.
     */
    private int id;//药品ID
    private String med_name;
    private String drug_name;
    private String spac;
    private String under_tenant_id;
    private String his_sys_ypzd_id;
    /**
     * Set by setId as a copy of id, or directly through setDrug_id.
     */
    private String drug_id;
    private String inputpy;
    /**
     * Public yet also wrapped by a getter and setter, so either path reads and writes the same
     * value.
     */
    public String day_num_ypzd;
    private String day_num;//使用剂数
    private String qty;//使用数量（100g*6袋再*穿*的情况下，和剂数不一样的）

    private String usage;
    private String frequency;

    private String bar_code;
    private String num;
    private String unit;
    private String diagnosis;//中医诊断
    private String idc_code;//西医诊断


    private String price;

    private String single_qty;//中成药专用
    private String single_unit;//中成药专用
    private String max_qty;//中成药专用

    /**
     * Starts at 0; change it through setNum_incart so that qty follows it.
     */
    private int num_incart = 0;//购物车数量
    public String age_group;//适用年龄
    public String mb_id;//模版id药品id

    private String userId;//某人的id


    /**
     * Returns null for null; otherwise removes each .00 occurrence, so 3.00 becomes 3 while 3.50
     * stays 3.50.
     */
    public String getDay_num() {
        return day_num == null ? null : day_num.replace(".00", "");
    }

    public void setDay_num(String day_num) {
        this.day_num = day_num;
    }

    public int getNum_incart() {
        return num_incart;
    }

    /**
     * Overwrites qty with the count as text: a count of 5 sets qty to 5, and any earlier qty value
     * is lost.
     */
    public void setNum_incart(int num_incart) {
        this.num_incart = num_incart;
        setQty(num_incart + "");
    }


    public int getId() {
        return id;
    }

    /**
     * Also sets drug_id: id 42 sets drug_id to the text 42.
     */
    public void setId(int id) {
        this.id = id;
        setDrug_id(id+"");
    }

    public String getDrug_id() {
        return drug_id;
    }

    public void setDrug_id(String drug_id) {
        this.drug_id = drug_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMed_name() {
        return med_name;
    }

    public void setMed_name(String med_name) {
        this.med_name = med_name;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getSpac() {
        return spac;
    }

    public void setSpac(String spac) {
        this.spac = spac;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHis_sys_ypzd_id() {
        return his_sys_ypzd_id;
    }

    public void setHis_sys_ypzd_id(String his_sys_ypzd_id) {
        this.his_sys_ypzd_id = his_sys_ypzd_id;
    }

    public String getUnder_tenant_id() {
        return under_tenant_id;
    }

    public void setUnder_tenant_id(String under_tenant_id) {
        this.under_tenant_id = under_tenant_id;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSingle_qty() {
        return single_qty;
    }

    public void setSingle_qty(String single_qty) {
        this.single_qty = single_qty;
    }

    public String getSingle_unit() {
        return single_unit;
    }

    public void setSingle_unit(String single_unit) {
        this.single_unit = single_unit;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getIdc_code() {
        return idc_code;
    }

    public void setIdc_code(String idc_code) {
        this.idc_code = idc_code;
    }

    public String getMax_qty() {
        return max_qty;
    }

    public void setMax_qty(String max_qty) {
        this.max_qty = max_qty;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getInputpy() {
        return inputpy;
    }

    public void setInputpy(String inputpy) {
        this.inputpy = inputpy;
    }

    public String getMb_id() {
        return mb_id;
    }

    public void setMb_id(String mb_id) {
        this.mb_id = mb_id;
    }

    public String getDay_num_ypzd() {
        return day_num_ypzd;
    }

    public void setDay_num_ypzd(String day_num_ypzd) {
        this.day_num_ypzd = day_num_ypzd;
    }

    /**
     * Parses the other bean's his_sys_ypzd_id and then this bean's with Integer.parseInt and
     * returns other minus this, which sorts in descending order. With this id 3 and the other 10
     * it returns 7, so this bean sorts after the other. Both ids must be numeric text; a null or
     * non-numeric id throws NumberFormatException.
     */
    @Override
    public int compareTo(XiyaoBean o) {
        Integer a = Integer.parseInt(o.getHis_sys_ypzd_id());
        Integer b = Integer.parseInt(getHis_sys_ypzd_id());
        return a - b;
    }
}
