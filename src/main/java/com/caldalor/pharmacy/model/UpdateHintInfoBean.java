/*
 * Holds update hint data (ids, port, role, version and time strings, and a list of picture
 * strings) and prints it for debugging.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class UpdateHintInfoBean {

    public String id;
    public String port;
    public String role_type;
    public String v_num;
    public String update_time;
    public List<String> pic;

    /**
     * Prints pic before v_num and update_time rather than in field order; a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "UpdateHintInfoBean{" +
                "id='" + id + '\'' +
                ", port='" + port + '\'' +
                ", role_type='" + role_type + '\'' +
                ", pic=" + pic +
                ", v_num='" + v_num + '\'' +
                ", update_time='" + update_time + '\'' +
                '}';
    }
}
