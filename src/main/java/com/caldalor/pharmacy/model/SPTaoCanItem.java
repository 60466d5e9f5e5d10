/*
 * One package offer: ids, type, title, path, four price strings, a user name, and current and
 * maximum video counts, all Strings.
 */
package com.caldalor.pharmacy.model;

public class SPTaoCanItem {
    public String id;
    public String order_id;
    public String package_type;
    public String video_count; //视频通话次数
    public String title;
    public String path;
    public String min_price;
    public String max_price;
    public String original_price;
    public String discount_price;
    public String userName;//姓名
    public String max_video_count;

}
