/*
 * One page of review results: a count plus a list of entries, each with status, status text,
 * doctor action strings, phone, name, patient number, time, prescription id and check-in id.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class ZzfShenFangItem {
    public int count;//- 数量
    public List<ZzfShenFang> list;//          - 处方列表

    public static class ZzfShenFang {
        public String status;//- 审方状态 0=待审核，1=通过，2=驳回
        public String status_str;//- 状态
        public List<String> doctor_action;//          - 医生操作记录
        public String person_mobile;//- 手机号
        public String person_name;//病人姓名
        public String patient_number;//- 病人编号
        public String time;
        public String zzcf_cf_id;
        public String zzcf_check_in_id;
    }
}
