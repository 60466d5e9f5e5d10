/*
 * Holder of id, title, content and url strings.
 */
package com.caldalor.pharmacy.model;

public class MFsysmItem {
    public String id;
    public String title;
    public String content;
    public String url;
}
