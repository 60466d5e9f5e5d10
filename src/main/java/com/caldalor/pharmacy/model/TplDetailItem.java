package com.caldalor.pharmacy.model;

public class TplDetailItem {
    public String id;//id
    public String price;//金额
    public String count;//数量
    public String unit;
    public String kind;//剂型
    public String technology;//工艺
    public String packing_spac;//规格
    public String packing_unit;//包装单位
    public String capacity;//生产厂家
    public String equivalent;//当量
    public String usage;//自定义的用法
    public String med_name;//成分名称
    /**
     * A primitive boolean, so it starts false and the x stays hidden until this is set.
     */
    public boolean show_del;//中药的那个x默认隐藏
}
