/*
 * Holds an is_allow string, a msg and nested room_info details.
 */
package com.caldalor.pharmacy.model;

public class YaoShiVideoAllowBean {

    public String msg;
    public RoomInfo room_info;
    public String is_allow;

    /**
     * Lists the same fifteen fields as YaoShiVideoRoomBean, but as a separate static class, so the
     * two types are not interchangeable and converting means copying each field.
     */
    public static class RoomInfo {

        public String id;
        public String room_id;
        public String status;
        public String is_check_room;
        public String updated_at;
        public String created_at;
        public String room_close_type;
        public String room_close_mode;
        public String call_time;
        public String join_count;
        public String link_id;
        public String room_type;
        public String room_deadline;
        public String master_role;
        public String customer_wait_num;
    }
}
