/*
 * Serializable holder for an advertisement response: a show_adv flag and one adv_info with
 * schedule ranges and materials. The nested types are public fields, and the only logic is a
 * material's check of whether today's local date falls within its show_begin and show_end window.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GGInfoBean implements Serializable {
    public String show_adv;
    public AdvInfoBean adv_info;

    /**
     * Ad settings. start_time and end_time here are strings and are separate from the per-schedule
     * times in adv_schedules.
     */
    public static class AdvInfoBean implements Serializable {
        public String tenant_id;
        public String adv_id;
        public String adv_set_scope;
        public String adv_set_type;
        /**
         * The two long settings are kept as raw numbers, and no method in this type reads them.
         */
        public long adv_set_third_time;
        public long adv_set_time;
        public String start_time;
        public String end_time;
        public String position_info;

        public List<TimeRangeBean> adv_schedules;
        public List<MaterialsBean> materials;

        public static class TimeRangeBean implements Serializable {
            public String start_time;//开始时间
            public String end_time;//结束时间
            public String adv_source;//  广告发布源
        }

        /**
         * One ad material. show_begin and show_end are the only fields its date check reads.
         */
        public static class MaterialsBean implements Serializable {
            public String material_id;
            public String material_name;
            public String adv_type;
            public String url;
            public String bottom_pic;
            public String app_redirect_minappid;//跳转微信小程序AppID
            public String app_redirect_type;//  目标跳转类型
            public String app_redirect_url;//跳转地址
            public String show_begin;
            public String show_end;

            // 当天处于 show_begin 与 show_end（yyyy-MM-dd，含两端）之间时返回 true
            public boolean isCurrentDateWithinRange() {
                // A null, empty or all-blank bound returns false before any parsing, so a material
                // with no window always fails the check.
                if (show_begin == null || show_begin.trim().isEmpty() ||
                        show_end == null || show_end.trim().isEmpty()) {
                    return false;
                }
                // Parsing uses the default time zone, the same zone Calendar.getInstance uses
                // below, so both sides are midnight in one zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Strict parsing throws for a month of 13 or a day of 32 instead of rolling it
                // into a later date.
                sdf.setLenient(false);
                Date begin;
                Date end;
                try {
                    begin = sdf.parse(show_begin);
                    end = sdf.parse(show_end);
                } catch (ParseException e) {
                    // A bound that can't be parsed is logged and treated as out of range.
                    e.printStackTrace();
                    return false;
                }
                // Clearing the time fields sets today to midnight, the same instant a parsed bound
                // gets. Without it, any moment after midnight on the end day would be after end
                // and return false. With begin and end on the same day, today equals both, so the
                // check returns true.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                Date today = cal.getTime();
                return !today.before(begin) && !today.after(end);
            }


        }
    }
}
