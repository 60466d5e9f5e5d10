/*
 * Holds one message with sender and receiver ids, content, doctor and customer profile strings, a
 * message_type and an item_type.
 */
package com.caldalor.pharmacy.model;

public class YZwzMsgItem {

    public String id;
    public String from_user;
    public String to_user;
    public String message_med;
    public String MsgContent;
    public String doctor_name;
    public String doctor_head_img;
    public String customer_head_img;//客户头像
    public String customer_name;
    public String customer_sex;
    public String customer_age;
    public String message_type;//信息类型：text,cf_single,img
    public String diagnosis;//处方-诊断
    public String item_type;

}
