/*
 * Page holder. count is typed Object so it can hold any value type, and data lists MFcfItem
 * entries.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class MFCFListInfo {
    public Object count;
    public List<MFcfItem> data;
}
