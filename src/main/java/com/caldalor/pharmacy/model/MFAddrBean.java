/*
 * Serializable region node with a code, a name and a children list of AddrItem.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class MFAddrBean implements Serializable {
    public String region_id; //地区编码
    public String region_name; //地区名称

    public List<AddrItem> children;
}
