/*
 * Holds a flat set of message attributes with a long timestamp and two int wait counts, plus
 * check_in_id, status and zzcf_cf_id nested in params.
 */
package com.caldalor.pharmacy.model;

public class WmPinfo  {

    public String action;
    public String uid;
    public String sign;
    public String client_id;
    public String terminal;
    public long timestamp;
    public String user_type;
    public String check_in_id;
    public String event_guid;
    public String create_time;

    public String tenant_auditor_type;//租户类型
    /**
     * Primitive ints read 0 when never assigned, never null.
     */
    public int wait_person;
    public int wait_second;
    public String notice;

    public ParamsBean params;
    public static class ParamsBean {
        public String check_in_id;
        public String status;
        public String zzcf_cf_id;

    }
}
