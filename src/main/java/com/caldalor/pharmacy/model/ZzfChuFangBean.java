package com.caldalor.pharmacy.model;

import java.util.List;

public class ZzfChuFangBean {
    /**
     * status is a string, so compare it with "1" or "14", not with ints.
     */
    public String status;//check_in_status 诊疗状态 1已接诊（自动竖屏）0微信待处理 未接诊（横屏）2审方通过未签章（审方横屏,选中审方）3审方通过已签章=送发进行中；6= 不再提醒,允许打开；7 审核已完成；14 审方失败
    public String supplement_remark;//补充说明
    public String med_type;//中(西)成药类型 1=成药(非兼容),2=西药,3=中药(非兼容)，4=成药(兼容版),5=中药(兼容)
    public String time;//接诊/处理时间
    public String person_id;//病人id
    public String person_name;//病人姓名
    public String person_mobile;//手机号码带*
    public String id_card;//身份证号带*
    public String tenant_id;//诊疗机构id
    public String reject_reason;//驳回原因
    public String customer_id;//用户id
    public String pdf_url;//pdf 电子处方单

    public String zzcf_cf_id;//处方id
    public String patient_number;//- 编号
    public String remark;//- 医生开方备注
    /**
     * btn_show is an int, so it reads 0 when never set.
     */
    public int btn_show;//- 是否可以修改处方
    public String zzcf_check_in_id;//- 签到记录id
    /**
     * med_list stays null until it is set.
     */
    public List<DrugBean> med_list;//          - 追中处方列表
    public String p_tenant_id;//互联网医院id，存在表示支持服务
    public String person_sex;//性别
    public String person_age;//年龄
    public String person_age_unit;//年龄单位(岁生天月周)
    public String cf_image_url;//处方图片

}
