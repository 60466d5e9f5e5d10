package com.caldalor.pharmacy.model;

import java.util.List;

public class ZzfShenFangBean {
    public String id_card;//- 病人身份证号
    public String person_name;//- 病人姓名
    public String person_id;//- 病人编号
    public String customer_id;//- 病人id
    public String person_sex;//- 病人性别
    public String person_age;//- 病人年龄
    public String person_age_unit;//- 年龄单位
    public String person_mobile;//- 手机号
    public String time;//- 时间
    public String med_type;
    /**
     * This scale differs from ZzfChuFangBean.status. Here 2 means rejected; there it means passed
     * but unsigned.
     */
    public String status;//- 审核状态 0=待审核，1=通过，2=驳回,3=数字签名失败, 4=ngs追踪失败
    public String pdf_url;//- 签名pdf文档
    public String cf_image_url;//签名图片 转码后
    public String p_tenant_id;//否 互联网医院id(某些功能需要)
    public String tenant_id;//医疗机构id
    public String patient_number;//病人编号
    public String name;//医疗机构
    public String remark;//医生备注
    public String zzcf_cf_id;//- 处方id
    public List<DrugBean> med_list;//          - 追中处方列表
    public List<ButtonProcess> button_process;//该处方对应的可操作流程
    public static class ButtonProcess {
        /**
         * btn_type is a string, so match it against "1" to "4".
         */
        public String btn_type;//1 查看处方 2签名 3驳回 4再次报告
        public String btn_title;//按钮名称
        public String is_quick_sign;//快速签名标识 1 跳转到签名

    }
}
