/*
 * Carries two counts and two time values, all kept as strings.
 */
package com.caldalor.pharmacy.model;

/**
 * 更新未读数量的
 */

public class UnreadMsgCountEvent {

    public String count;//更新未读数
    public String last_notify_time;
    public String unread_count;//未读数
    public String last_date;

}
