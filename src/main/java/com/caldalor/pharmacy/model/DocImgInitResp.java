package com.caldalor.pharmacy.model;

import java.util.List;

/**
 * Doctor certification data. med_type, status and digital_sign are strings, so compare them as
 * text, not numbers.
 */
public class DocImgInitResp {
    public String id_card_img_pos;
    public String id_card;// 身份证号
    public String tel;
    public String id_card_img_back;// 国徽面
    public String true_name;// 联系人
    public String address;
    public String sex;
    /**
     * 	杏林身份  1-药房  2-诊所（中医坐诊）3-医院（中医坐诊） 41-中医 42-西医
     */
    public String med_type;
    /**
     *   -1: 审核不通过 0: 待审核 (默认) 1: 通过 2：未完善资料
     */
    public String status;
    /**
     * Lists the rejected items, each with its reason and images.
     */
    public List<RejectInfo> reject_items;
    /**
     * 是否完善资料 提示语
     */
    public String perfection_status_str;
    public String phar_cert_img_1;
    public String phar_cert_img_2;
    public String phar_register_img;
    // 如果是中医-医院/诊所
    public String phar_cert_img_second_1;
    public String phar_cert_img_second_2;

    /**
     * "digital_sign_list": {
     *         "doctor_prescription": "电子手写",
     *         "1": "电子签章",
     *         "2": "数字签章"
     *     },
     */
    // 信息签名   1 电子签章 2数字签章
    public String digital_sign;

    public static class RejectInfo {
        /**
         * item_key : id_card_img_pos
         * item_reason : 正面照不合格
         */
        public String item_key;
        public String item_reason;
        public List<String> item_imgs;
    }
}
