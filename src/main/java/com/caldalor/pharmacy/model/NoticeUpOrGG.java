/*
 * Three String fields describing one notice: its type, content and id.
 */
package com.caldalor.pharmacy.model;

public class NoticeUpOrGG {
    public String notice_type;
    public String notice_content;
    public String notice_id;
}
