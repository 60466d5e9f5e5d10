/*
 * Signing data: flag and title strings, one auditor entry and a list of doctor entries, all
 * sharing the DocListBean shape.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class QFdataBean {
    public String is_disabled;
    public String action;
    /**
     * 审方药师信息
     */
    public DocListBean auditor_info;
    /**
     *医生签章列表
     */
    public List<DocListBean> doctor_list;

    public String signature_title;

    /**
     * has_sign and err_msg sit on each entry, so signing state is tracked per person.
     */
    public static class DocListBean {
        public String doctor_name;
        public String doctor_id;
        public String phar_insurance_code;
        public String phar_perfection;
        public String has_sign;
        public String err_msg;
        public String doctor_type;
    }
}
