/*
 * Response header fields plus a list of tickets, each a value with its expiry time and remaining
 * seconds as Strings.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class Ticket {
    public String transactionTime;
    public String code;
    public String msg;
    public List<Tickets> tickets;

    public static class Tickets{
        public String value;
        //过期时间（2021-08-01 09:36:09）
        public String expire_time;
        //距过期（秒）
        public String expire_in;
    }
}
