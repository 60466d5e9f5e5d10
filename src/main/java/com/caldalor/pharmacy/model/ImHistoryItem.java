/*
 * One history record of thirteen strings: sender and receiver, MsgContent, message type and time,
 * two attach fields, an item_type, and customer and doctor names with head images.
 */
package com.caldalor.pharmacy.model;

public class ImHistoryItem {
    public String id;
    public String to_user;
    public String from_user;
    public String MsgContent;
    public String message_type;
    public String max_attach;
    public String mid_attach;
    public String message_time;
    public String customer_name;
    public String customer_head_img;
    public String item_type;
    public String doctor_name;
    public String doctor_head_img;
}
