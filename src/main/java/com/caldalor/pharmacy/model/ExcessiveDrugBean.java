/*
 * Holds four public lists, all null until assigned: pass_submit_num entries with med_name, unit
 * and max_submit_num strings, ban_eat entries with only med_name, and two lists of string groups.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class ExcessiveDrugBean {

    public List<PassSubmitNum> pass_submit_num;
    public List<BanEat> ban_eat;
    public List<List<String>> same_meds;
    public List<List<String>> repeat_meds;


    public static class PassSubmitNum {
        public String med_name;
        public String unit;
        public String max_submit_num;
    }

    public static class BanEat {
        public String med_name;
    }

}
