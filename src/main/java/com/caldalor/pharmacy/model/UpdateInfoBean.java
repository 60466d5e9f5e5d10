/*
 * Holds an is_new flag string, an app_code, a market string list and nested new_data details.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class UpdateInfoBean {

    public String is_new;
    public NewDataBean new_data;
    public String app_code;
    public List<String> market;

    /**
     * A non-static inner class, so each instance needs an enclosing UpdateInfoBean.
     */
    public class NewDataBean {

        public String is_force_update;
        public String update_desc;
        public String download_info;
        public String digital_version;
        public String show_version;
        public String update_count;
    }
}
