package com.caldalor.pharmacy.model;

import java.util.List;

public class PharVideoBean {
    public String show_page;

    /**
     * phar_list stays null until assigned, so check it before iterating.
     */
    public List<Phar_item> phar_list;
    public static class Phar_item{
        public String doctor_id;
        public String doctor_name;
    }
}
