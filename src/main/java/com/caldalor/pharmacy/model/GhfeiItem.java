/*
 * Holder of an original_price string and two int counts, video_min_count and video_max_count.
 */
package com.caldalor.pharmacy.model;

public class GhfeiItem {
    public String original_price;
    public int video_min_count;
    public int video_max_count;
}
