/*
 * Groups candidate pharmacies into two lists, decoction and keli; each entry carries its cost,
 * signing fields, medicine lines and a local selection flag.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;
import java.util.List;

public class AllPharList {
    public List<PharBean> decoction;
    public List<PharBean> keli;

    public static class PharBean {
        public String phar_tenant_id;
        public String phar_tenant_name;
        public String sign;
        public String sign_type;
        public double cost;
        public String total;
        public ArrayList<MedicinalItem> meds;
        /**
         * Starts false in every new instance.
         */
        public boolean isSelect = false;
    }
}
