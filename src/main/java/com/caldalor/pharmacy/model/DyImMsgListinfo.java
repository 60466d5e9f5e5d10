/*
 * Holds a list of DyImMsgItem entries with a boxed Integer count, which is null until set.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class DyImMsgListinfo {
    public Integer count;
    public List<DyImMsgItem> list;
}
