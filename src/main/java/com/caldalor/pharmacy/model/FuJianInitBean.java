/*
 * Collects eight public lists of FujianBean entries by category plus the tongue_check_status
 * string. Every list starts as an empty ArrayList, so a fresh instance can be iterated or appended
 * to without null checks, and String, ArrayList and the Serializable FujianBean let such an
 * instance serialize whole.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FuJianInitBean implements Serializable {
    // 舌象标志
    public String tongue_check_status;

    public List<FujianBean> face = new ArrayList<>();
    public List<FujianBean> tongue = new ArrayList<>();

    public List<FujianBean> visiting_img = new ArrayList<>();
    public List<FujianBean> cf_img = new ArrayList<>();
    public List<FujianBean> video = new ArrayList<>();
    public List<FujianBean> audio = new ArrayList<>();
    public List<FujianBean> check_report = new ArrayList<>();
    public List<FujianBean> sicken = new ArrayList<>();

    public static class FujianBean implements Serializable {
        public String content;
        public String name;
        public String type;
        public String attaches_id;
    }


}
