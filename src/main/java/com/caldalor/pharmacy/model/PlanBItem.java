/*
 * One waiting-patient row made of String fields, whose getTime_wz derives a duration from
 * pre_diag_time through DateUtils rather than returning the time_wz field.
 */
package com.caldalor.pharmacy.model;

import com.caldalor.pharmacy.util.DateUtils;

/**
 * desc:待诊患者
 */
public class PlanBItem {
    public String check_in_id;
    public String ill_id;
    public String person_id;
    public String customer_id;
    public String real_name;
    public String sex;
    public String age;
    public String age_unit;
    public String mobile_phone;
    public String head_image;
    public String time;
    public String status;
    public String countdown_time;
    public String check_in_status;
    public String source;
    public String birthday;
    public String time_wz;

    /**
     * Ignores the time_wz field and returns DateUtils.getTimeDiff(pre_diag_time); the result for a
     * null pre_diag_time depends on that helper.
     */
    public long getTime_wz() {
        return DateUtils.getTimeDiff(pre_diag_time);
    }

    //10显示候诊中+离开候诊
    //20显示，待间诊+预诊中
    //示呼叫患者 + 进行会诊
    public String order_status;//订单支付状态：0未完成 1已支付 2已过期
    public String settle_status;//结算状态（0=未支付，1=已支付，2=已退款）
    public String refund_status;//退款状态（0=申请中，1=通过，2=拒绝）
    public String cf_status;// 0未注册 1已注册/候诊中

    public String pre_diag_time;//当前患者候诊时间
}
