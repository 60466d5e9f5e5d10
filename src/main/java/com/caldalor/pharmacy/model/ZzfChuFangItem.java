package com.caldalor.pharmacy.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared. Adding or removing fields changes the computed one, so older
 * serialized copies no longer read back.
 */
public class ZzfChuFangItem implements Serializable {
    public String patient_number;//- 病人编号
    public String zzcf_cf_id;//- 处方id
    public String person_name;//- 病人姓名
    public String person_sex;//- 病人性别
    public String person_age;//- 病人年龄
    public String person_age_unit;//- 病人年龄单位(岁生天月周)
    public String person_mobile;//- 病人手机号
    public String time;//- 创建时间
    public String status;//- 诊疗状态 1已接诊（自动竖屏）0微信待处理 未接诊（横屏）2审方通过未签章（审方横屏,选中审方）3审方通过已签章=送发进行中；6= 不再提醒,允许打开；7 审核已完成；14 审方失败
    public String med_type;//- 中(西)成药类型 1=成药（非兼容）2=西药3=中药4=成药（兼容）5=中药（兼容）
    public String p_tenant_id;//是否在可支持追中的互联网医院列表中
}
