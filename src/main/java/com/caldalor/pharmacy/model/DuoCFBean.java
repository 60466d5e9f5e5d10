/*
 * Bundles two prescription lists, xycf and zycf, with the medical record of one check-in, its id
 * and a delete flag per list.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;

public class DuoCFBean {
    public ArrayList<XiYaoCFBean> xycf;
    public ArrayList<ZhongYaoCFBean> zycf;
    public MedicalRecordDetail.RecordBean records;
    public String check_in_id, xy_is_delete, zy_is_delete;
}
/* xy_is_delete / zy_is_delete: 0 可以删除 1不能删除 */
