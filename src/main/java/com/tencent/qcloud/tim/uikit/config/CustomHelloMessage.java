/*
 * Plain data holder for one custom chat message, parsed from the message payload and read by the
 * controller. businessID selects how the message is labelled and what a tap does; a message that
 * never sets it keeps "text_link".
 */
package com.tencent.qcloud.tim.uikit.config;

public class CustomHelloMessage {
    //businessID确定消息类型
    public String businessID = "text_link";
    public String text = "消息内容";
    /**
     * Besides the system-message page, link is also sent as the room value in the video join-room
     * query for "phar_video" messages.
     */
    public String link = "https://cloud.tencent.com/document/product/269/3794";
    public int version = 0;
    public String room_id;//视频房间号
    public String id;
    public String pres_id;//处方id
    public String his_records_id;//his病历号
    public String check_in_id;//问诊id
    public String cf_id;//处方id
    public String xycf_id;//处方id
    public String item_type;
    public String pres_type;
    public String order_number;//订单号
    public String med_type;
    public String check_type;
    public String customer_id;
    public String person_id;
    public String photo_med_apply_id;
    public String zzcf_cf_id;


}
