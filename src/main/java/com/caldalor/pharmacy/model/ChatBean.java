/*
 * Chat message holder: type, content and sender, plus several avatar variants and a display name.
 */
package com.caldalor.pharmacy.model;

public class ChatBean {
    public String message_type;
    public String message_content;
    public String sender;
    public String sender_avatar;

    public String real_avatar;
    public String max_avatar;
    public String min_avatar;
    public String name;
}
