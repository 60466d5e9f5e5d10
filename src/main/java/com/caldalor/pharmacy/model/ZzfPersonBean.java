package com.caldalor.pharmacy.model;

public class ZzfPersonBean {
    public String id_card;//- 身份证号[一般是星号]
    public String person_name;//- 病人姓名
    public String person_id;//- 病人编号
    public String customer_id;//- 病人id
    public String person_sex;//- 性别
    public String person_age;//- 年龄
    /**
     * Named age_unit here, but person_age_unit in the other beans.
     */
    public String age_unit;//- 年龄单位[岁生天月周]
}
