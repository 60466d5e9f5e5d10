/*
 * Rule-check result: a message plus per-medicine entries. Each entry lists rules with an int
 * is_pass value, a rule title and a failure message.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;

public class GaoGkTipsBean {
    public String msg;
    public ArrayList<DetailBean> detail;

    public static class DetailBean {
        public String med_name;
        public ArrayList<DetailInfoBean> rules;
    }

    public static class DetailInfoBean {
        public int is_pass;
        public String rule_title;
        public String fail_msg;
    }
}
