/*
 * Collects the ids tied to one operation, plus a list of template resets in which each entry pairs
 * a ypzd_id and an org_mb_id with a replacement template bean.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class OperRecord {
    public String zycf_id;
    public String xycf_id;
    public String check_in_id;
    public String cp_type;
    public String patient_number;
    /**
     * An int flag, unlike the String ids around it, so it reads 0 when never assigned.
     */
    public int is_notice;
    public List<MBNew> mb_reset;

    public static class MBNew{
        public String ypzd_id;
        public String org_mb_id;
        public NewMbBean new_mb;
        public static class NewMbBean{
            public Object medication_risk;
            public String mb_id;
            public String his_sys_ypzd_id;
            public String day_num;
            public String single_unit;
            public String idc_code;
            public String single_qty;
            public String max_qty;
            public String frequency;
            public String age_group;
            public String usage;
            public String diagnosis;
            public String unit;
            public String storage_conditions;
            public String is_warning_drug;
        }
    }
}
