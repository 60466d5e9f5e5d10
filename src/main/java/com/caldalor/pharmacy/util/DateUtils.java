package com.caldalor.pharmacy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date in the forms the screens use, and age/birthday conversions (birthday yyyy-MM-dd).
 */
public class DateUtils {

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** yyyy-MM-dd */
    public static String getToday10() {
        return today("yyyy-MM-dd");
    }

    /** yyyy年MM月dd日 */
    public static String getToday11() {
        return today("yyyy年MM月dd日");
    }

    /** yyyyMMdd */
    public static String getToday8() {
        return today("yyyyMMdd");
    }

    /** Whole years from the birthday (yyyy-MM-dd) to today; "" when the birthday cannot be read. */
    public static String getAge(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
            return String.valueOf(Math.max(age, 0));
        } catch (Exception e) {
            return "";
        }
    }

    /** Today's date age years ago, yyyy-MM-dd. */
    public static String getBirthday(int age) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -age);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** Milliseconds from the given time (yyyy-MM-dd HH:mm:ss) to now; 0 when it cannot be read. */
    public static long getTimeDiff(String time) {
        try {
            return System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
