/*
 * Generic response envelope with a code and msg, four payload slots typed T (common, data,
 * data_info, list) and assorted optional scalar fields.
 */
package com.caldalor.pharmacy.model;

public class BaseResp<T> {
    public int code;
    public String msg;
    // 这里有个默认值
    public int member_discount = 100;
    public T common;
    public String access_token;// token
    public String identity;// 身份
    public String status;
    public T data;
    public String images;
    public String backImages;
    public String encode;
    public String doctor_is_check;
    public T data_info;
    public String outId;
    public String check_in_time;
    public String is_show_trade_import;
    // 输入密码是否为强密码
    public int input_pw_is_strong;
    public int recommend_status;
    // 报告分享 是否分享全部诊断/处方
    public String recommend_pres_show_all;
    public T list;
    public String med_type;
    public String under_tenant_id;
}
