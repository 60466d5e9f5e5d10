/*
 * Event carrying a title, icd, id, a SmartHelpSpus list, a view-source flag and a WenZhenDanBean
 * with current diagnosis data.
 */
package com.caldalor.pharmacy.model;

import com.caldalor.pharmacy.adapter.bean.SmartHelpSpus;

import java.util.List;

public class SelSmartHelpEvent {
    public String title;
    public String icd;
    public List<SmartHelpSpus> spus;
    public String id;
    public String isViewNow;//标记从哪里点击跳转开方 1-查看真实tab
    //问诊单用到的当前诊断数据集合
    public WenZhenDanBean wenZhenDanBean;
}
