/*
 * Carries an int count and a page of template summaries; count is not derived from list.size(), so
 * the two can differ.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class MedicinalTemplateListBean {
    public int count;
    public List<MedicinalTemplateList> list;

    public static class MedicinalTemplateList{
        public String id;
        public String name;
        public String usage;
        public String dose;
        public String frequency;
        public String frequency_value;
        public String meds_str;
        public String create_time;
        public String is_delete;
        public String update_time;
    }

}
