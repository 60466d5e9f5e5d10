/*
 * Banner entry holding an id and two URL strings.
 */
package com.caldalor.pharmacy.model;

public class BannerInfoBean {
    public String id;
    public String show_off_url;
    public String url_of_hyperlink;
}
