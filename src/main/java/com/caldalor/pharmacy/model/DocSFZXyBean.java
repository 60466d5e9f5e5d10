/*
 * Collects one check-in for review: check metadata, the record's patient and diagnosis fields,
 * grouped attachments, prescription state with long-term rules and signing options, and a list of
 * prescription lines typed only as Object. Each block is a nested static class with public fields
 * and no logic. Code fields such as check_type, examine_mode, cp_type and status are strings, so
 * they are compared as text. Boxed and Object-typed fields can be null or of any shape, so readers
 * must check before unboxing or casting.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class DocSFZXyBean {
    public CheckInfoBean check_info;
    public RecordInfoBean record_info;
    public List<AttachesInfoBean> attaches_info;
    public PresInfoBean pres_info;
    /**
     * Elements are plain Object, so no line shape is fixed here; each must be type-checked before
     * it is cast.
     */
    public List<Object> pres_mx_info;

    /**
     * Holds the check codes documented below as strings, so compare them as text such as "10",
     * never as ints; expert_id is Object and may hold any value.
     */
    public static class CheckInfoBean {
        public String patient_number;
        public String check_in_id;
        public String is_auto;
        public Object expert_id;
        public String p_tenant_id;
        /**
         * 接诊类型
         * 1 - 拓展接诊
         * 2 - 预约接诊
         * 3 - 图文接诊
         * 5 - 普通接诊
         * 10 - 面对面接诊
         * 15 - 视频急
         * 20，视频预约复诊
         */
        public String check_type;
        /**
         * 接诊模式
         * 0：极速模式
         * 1：常规模式
         * 2： 自助模式
         */
        public String examine_mode;
        /**
         * 接诊类型
         * 1 在线接诊
         * 2 快速接诊
         * 3 急速接诊
         */
        public String cp_type;
        public String doctor_id;
        public String video_status;
    }

    /**
     * Patient identity and diagnosis text taken from the record; person_age needs person_age_unit
     * beside it to be read correctly.
     */
    public static class RecordInfoBean {
        public String person_name;
        public String person_sex;
        public String person_age;
        public String person_age_unit;
        public String chief;
        public String update_diag_type;
        public String diagnosis;
        public String icd_code;
        public String allergic_history;
        /**
         * 既往史
         */
        public String medical_history;
    }

    /**
     * One attachment group with two label strings, a remark_key and remark pair, and mx, a list of
     * MxBean items.
     */
    public static class AttachesInfoBean {
        public String en;
        public String cn;
        public String remark_key;
        public String remark;
        public List<MxBean> mx;

        /**
         * Single attachment item: its attaches_id, a type string, a title and content.
         */
        public static class MxBean {
            public String attaches_id;
            public String type;
            public String title;
            public String content;
        }
    }

    /**
     * Prescription state: counts and usage as strings, status codes, long-term rules, rejection
     * history and signing options. The sample in the comment shows frequency as null and
     * long_cf_notice present both here and inside long_pres.
     */
    public static class PresInfoBean {


        /**
         * frequency : null
         * qty_agent : 1
         * usage : 第一等级
         * pres_file_url :
         * qty_usage : 1
         * qty : 1
         * status : 2
         * is_long_cf : 0
         * long_pres : {"long_cf_notice":"商业版: 开具长期处方需要用户完善相关信息 
         * 长期时效性8周","online_medical_wx_min_age":"","long_cf_day_count":"","online_medical_min_age":"",
         * "online_medical_min_age_notice":"超过设定的用户年龄，请前往线下面诊"}
         * long_cf_notice : 长期处方提醒您：
         * 1.若患者慢性病年限超过1年，需优先面诊就诊后再续方；
         * 2. 医嘱：请与您的主治医生取得联系，并告知您最近的用药感受及意见；
         * 3. 长期处方时效性代煎4周，非代煎8周。
         * sign_config : [{"img":"img/electronic_seal.png","is_show":1,"is_sign":true,
         * "title":"电子印章（默认)","eventName":"signSeal"},
         * {"img":"img/handwriting_sign.png","is_show":1,"is_sign":false,"title":"手写签名","eventName":"sign"},
         * {"img":"img/medical_key.png","is_show":1,"is_sign":false,"title":"医保key","eventName":"ukKey"},
         * {"img":"img/kws_sign.png","is_show":0,"is_sign":false,"title":"人脸识别","eventName":"verifyface"}]
         */

        public String frequency;
        public String qty_agent;
        public String usage;
        public String status;
        /**
         * A string code; the sample gives "0", so test it as text.
         */
        public String is_long_cf;
        public String review_doctor_id;
        /**
         * Limits are strings and the sample shows the age and day-count values empty, so check for
         * emptiness before Integer.parseInt, which throws on "".
         */
        public LongPresBean long_pres;
        public String check_in_id;
        public String long_cf_notice;
        public String audit_phar_id;
        public String qty;
        public String pres_file_url;
        public String qty_usage;
        /**
         * Each entry records the prescription id, check-in id, doctor name, time, reason and log
         * type codes of one rejection.
         */
        public List<ExamineRejectRecordBean> examine_reject_record;
        /**
         * Typed to the SignConfigBean nested below; DoctorSFDetail.sign_config uses
         * YaoShiSFBean.SignConfigBean, a different class, so the two lists can't be exchanged.
         */
        public List<SignConfigBean> sign_config;

        public static class LongPresBean {
            public String long_cf_notice;
            public String online_medical_wx_min_age;
            public String long_cf_day_count;
            public String online_medical_min_age;
            public String online_medical_min_age_notice;
        }

        public static class ExamineRejectRecordBean {
            public String cf_id;
            public String check_in_id;
            public String doctor_name;
            public String time;
            public String med_type;
            public String log_type_cn;
            public String reason;
            public String log_type;
        }

        /**
         * is_show and is_sign are boxed Boolean, so in a new instance they are null, and unboxing
         * them into a boolean throws NullPointerException.
         */
        public static class SignConfigBean {
            /**
             * img : img/electronic_seal.png
             * is_show : 1
             * is_sign : true
             * title : 电子印章（默认)
             * eventName : signSeal
             */

            /**
             * 显示标题文字
             */
            public String title;
            /**
             * 是否显示选项
             */
            public Boolean is_show;
            /**
             * 是否签名
             */
            public Boolean is_sign;
            /**
             * 用于点击签名后调用不同的签名api
             */
            public String eventName;
            /**
             * 如果数据有就显示背景图图片
             */
            public String img;

        }
    }
}
