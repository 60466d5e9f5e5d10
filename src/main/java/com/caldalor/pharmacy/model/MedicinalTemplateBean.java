/*
 * Holds one medicinal template as plain public String fields plus a nested list of medicine rows;
 * nothing is validated or converted, so values such as dose or qty stay text that callers must
 * parse.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class MedicinalTemplateBean {
    public String id;
    public String tenant_id;
    public String name;
    public String usage;
    public String dose;
    public String frequency;
    public String frequency_value;
    public String create_time;
    public String update_time;
    public String is_delete;

    /**
     * Null until assigned, because no empty list is created by default.
     */
    public List<Meds> meds;

    public static class Meds{
        public String id;
        public String med_name;
        public String number;
        public String spac;
        public String unit;
        public String qty;
        public String his_sys_ypzd_id;
        public String zy_template_id;
        public String create_time;
        public String update_time;
        public String special_usage;


    }

}
