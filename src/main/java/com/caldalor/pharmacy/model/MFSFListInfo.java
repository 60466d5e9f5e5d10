/*
 * Page holder. count is typed Object so it can hold any value type, and data lists MFsfItem
 * entries.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class MFSFListInfo {
    public Object count;
    public List<MFsfItem> data;
}
