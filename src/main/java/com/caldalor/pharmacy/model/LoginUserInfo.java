/*
 * Login result: a token, client_type and free-certification strings, plus three nested setting
 * groups for the tenant, the doctor and the operator. Every setting, flags included, is a string,
 * so callers compare text instead of reading booleans. The tenant address uses the Address type
 * declared in LoginResp_DY, so its shape follows that class.
 */
package com.caldalor.pharmacy.model;

public class LoginUserInfo {
    public String token;
    public TenantSettings tenant_settings;
    public DoctorSettings doctor_settings;
    public OperatorSettings operator_settings;
    public String client_type;
    public String free_cert_status;//是否免费认证
    public String free_tenant_name; //免费认证的账号名
    public String free_clerk_name;//免费认证的账号-医生

    /**
     * Tenant-level settings. The class is static nested, so it can be built without a
     * LoginUserInfo.
     */
    public static class TenantSettings {
        /**
         * Its type belongs to LoginResp_DY, so editing that Address changes what this field holds.
         */
        public LoginResp_DY.Address tenant_address;
        public String tenant_name;
        /**
         * expire_day and end_time are separate strings, and nothing here keeps them consistent.
         */
        public String expire_day;
        public String end_time;
        public String is_dtp;
        public String is_display_address;
        public String only_mini_prescription;
        public String idcard_is_must;

    }

    /**
     * Doctor-level switches and profile fields, all strings, including doctor_id and headimg.
     */
    public static class DoctorSettings {
        public String display_charging_details;
        public String alarm_notice;
        public String med_type;
        public String face_recognition_photos;
        public String doctor_is_check;
        public String is_show_trade_import;
        public String status;
        public String doctor_id;//医生id
        public String headimg;//头像
        public String is_show_trade;
        public String face_recognition_logo;
        public String internet_fast_check;
        // my_scheduling_button 是否显示排班
        public String my_scheduling_button;
        public String recommend_pres_show_all;
    }

    /**
     * Operator identity and flags. tenant_id and under_tenant_id are separate values and can
     * differ.
     */
    public static class OperatorSettings {
        public String is_show_mine_red_dot;
        public String operator_id;//操作员id
        public String tenant_id;//机构id
        public String username;//操作员登录账号
        public String identity;// 身份标识
        public String name;
        public String under_tenant_id;// 母店铺信息
        public String signature_status;

    }
}
