package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class TplItem implements Serializable {
    /**
     * type and source are text codes, so compare them with equals, not ==.
     */
    public String type;//1=西药  2=中药  3=草药'
    public String id;//模板id
    public String mb_name;//名称
    public String mb_symps;//()
    public String time;//时间
    public String source;//1=我的模板  2=字典模板
    public String doctor_id;//医生id
}
