/*
 * Groups FlagInfoBean entries under one label_title; content_arr starts null, not empty.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class FlagItemBean {
    public String label_title;
    public List<FlagInfoBean> content_arr;
}
