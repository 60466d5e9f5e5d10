/*
 * Holds a check flag, a msg and a list of WeiGuiTipBean.XfxwBean entries.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class XYCheckResult {

    public boolean check;
    public String msg;
    public List<WeiGuiTipBean.XfxwBean> xfxw;
}
