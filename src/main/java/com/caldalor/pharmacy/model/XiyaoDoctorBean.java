/*
 * Holds one medicine line with prices, quantities and infusion packing values kept as strings.
 * Most members are plain getter and setter pairs. setNum_incart stores the cart count, recomputes
 * retail_price_total from it and price through HelpUtils, and copies the count into qty.
 * setDay_num also logs each value it receives through Log.e before storing it.
 */
package com.caldalor.pharmacy.model;

import com.caldalor.pharmacy.util.HelpUtils;

import java.io.Serializable;

import zuo.biao.library.util.Log;

public class XiyaoDoctorBean implements Serializable {

    /**
     * A String id, unlike the int id in XiyaoBean; setting it touches no other field.
     */
    private String id;//药品ID
    private String med_name;
    private String drug_name;
    private String spac;
    private String maf_name;//生产厂家
    private String under_tenant_id;
    private String his_sys_ypzd_id;
    private String qty;//使用数量（100g*6袋再*穿*的情况下，和剂数不一样的）

    private String usage;
    private String frequency;
    private String day_num;//使用剂数

    private String num;
    private String unit;
    private String diagnosis;//中医诊断
    private String idc_code;//西医诊断
    private String num_value;//输液左边的
    private String packing_unit;//输液包装单位
    private String trade_price;//输液右边的


    private String price;

    private String single_qty;//中成药专用
    private String max_qty;//中成药专用

    /**
     * Starts at 0; update it through setNum_incart so that qty and retail_price_total follow.
     */
    private int num_incart = 0;//购物车数量

    /**
     * Written by setNum_incart or set directly; nothing recomputes it when price changes later.
     */
    private String retail_price_total;//小计费用

    private String create_time;//创建时间


    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum_value() {
        return num_value;
    }

    public void setNum_value(String num_value) {
        this.num_value = num_value;
    }

    public String getPacking_unit() {
        return packing_unit;
    }

    public void setPacking_unit(String packing_unit) {
        this.packing_unit = packing_unit;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    public int getNum_incart() {
        return num_incart;
    }

    /**
     * Call setPrice before this method, because the subtotal is recomputed only when price is
     * non-null. It is count times price: 3 at price 2.5 gives 7.5, which HelpUtils.formatDouble2
     * and then HelpUtils.formatFen format before it is stored.
     */
    public void setNum_incart(int num_incart) {
        this.num_incart = num_incart;
        // 按数量重新计算小计费用
        if (getPrice() != null) {
            double count_incart = num_incart;
            // If Double.parseDouble rejects the price, or either HelpUtils call throws, the
            // exception is printed and caught, and retail_price_total keeps its previous value.
            try {
                setRetail_price_total(HelpUtils.formatFen(String.valueOf(HelpUtils.formatDouble2(count_incart * Double.parseDouble(getPrice())))));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs whether or not the subtotal was updated, so qty always ends up as the count's text,
        // e.g. 3 becomes 3.
        setQty(num_incart + "");

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMed_name() {
        return med_name;
    }

    public void setMed_name(String med_name) {
        this.med_name = med_name;
    }

    public String getSpac() {
        return spac;
    }

    public void setSpac(String spac) {
        this.spac = spac;
    }

    public String getMaf_name() {
        return maf_name;
    }

    public void setMaf_name(String maf_name) {
        this.maf_name = maf_name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Changing price alone does not refresh retail_price_total; call setNum_incart again
     * afterwards.
     */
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

    public String getDay_num() {
        return day_num;
    }

    /**
     * Logs every value passed in, including null, under the tag setDay_num, then stores it.
     */
    public void setDay_num(String day_num) {
        Log.e("setDay_num", "setDay_num=" + day_num);
        this.day_num = day_num;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRetail_price_total() {
        return retail_price_total;
    }

    public void setRetail_price_total(String retail_price_total) {
        this.retail_price_total = retail_price_total;
    }
}
