/*
 * Flags is_xy and is_zy plus the selected panel names for each, all strings.
 */
package com.caldalor.pharmacy.model;

public class CheckSetInitBean {
    public String is_xy;
    public String is_zy;
    public String xy_checked_names;// 选中西药面板项名称
    public String zy_checked_names;// 选中中药面板项名称
}
