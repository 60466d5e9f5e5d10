/*
 * Wraps an int count and a list of drug review records; every record field, including status and
 * times, is a String, so comparing or ordering them needs explicit parsing by the caller.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class NewDrugReviewBean {
    public int count;
    public List<DrugReview> list;

    public static class DrugReview{
        public String id;
        public String med_name;
        public String spac;
        public String photos;
        public String remark;
        public String reason;
        public String create_time;
        public String confirm_time;
        public String status;
        public String user_id;
        public String tenant_id;
        public String his_sys_ypzd_id;
        public String is_delete;
        public String inputpy;
        public String order_number;
    }
}
