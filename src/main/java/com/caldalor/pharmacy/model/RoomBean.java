/*
 * Wraps a nested room info object that holds only a room id.
 */
package com.caldalor.pharmacy.model;

/**
 * 聊天室房间返回值
 **/
public class RoomBean {
    public RoomInfoBean room_info;

    public static class RoomInfoBean {
        public String room_id;
    }
}
