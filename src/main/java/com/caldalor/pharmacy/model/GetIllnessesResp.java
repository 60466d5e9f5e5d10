/*
 * Response envelope with status, msg and encode strings. data and common are two lists of the same
 * item type.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class GetIllnessesResp {
    public String status;
    public String msg;
    public String encode;
    public List<SypmItem> data;
    public List<SypmItem> common;

    /**
     * SypmItem is a non-static inner class, so creating one directly needs an enclosing
     * GetIllnessesResp instance.
     */
    public class SypmItem {
        public String title;
        public String cds_diagonsis_sheet_id;
        public String icd_name;
        public String status;
        public String icd;
        public String id;
    }
}
