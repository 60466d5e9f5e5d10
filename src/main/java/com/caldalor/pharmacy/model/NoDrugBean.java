/*
 * Serializable holder of one String id list; the setter stores and the getter returns that same
 * reference, uncopied.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class NoDrugBean implements Serializable {
    private List<String> his_sys_ypzd_ids;

    public List<String> getHis_sys_ypzd_ids() {
        return his_sys_ypzd_ids;
    }

    public void setHis_sys_ypzd_ids(List<String> his_sys_ypzd_ids) {
        this.his_sys_ypzd_ids = his_sys_ypzd_ids;
    }
}
