/*
 * Carries app settings as strings and exposes int getters that parse them, substituting a fixed
 * default whenever the string is null or empty.
 */
package com.caldalor.pharmacy.model;

import android.text.TextUtils;

public class AppConfigBean {
    //驿站面对面接诊年龄限制
    public String min_limit_age;
    public String max_limit_age;
    public String adult_age;
    //缓存清除时间间隔
    public String cache_clean_time;

    public int getMin_limit_age() {
        if (!TextUtils.isEmpty(min_limit_age)) {
            // Parses base-10 only: "18" gives 18, "" falls to the else branch and gives 6, but
            // "6.5" or " 6" throws NumberFormatException instead.
            return Integer.parseInt(min_limit_age);
        } else {
            return 6;
        }
    }

    public int getMax_limit_age() {
        if (!TextUtils.isEmpty(max_limit_age)) {
            return Integer.parseInt(max_limit_age);
        } else {
            return 120;
        }
    }

    public int getAdult_age() {
        if (!TextUtils.isEmpty(adult_age)) {
            return Integer.parseInt(adult_age);
        } else {
            return 15;
        }
    }
}
