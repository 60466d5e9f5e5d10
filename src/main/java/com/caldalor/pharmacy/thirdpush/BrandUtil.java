package com.caldalor.pharmacy.thirdpush;

import android.os.Build;

/**
 * Picks the vendor push service by the device's brand or manufacturer.
 */
public class BrandUtil {

    private static boolean is(String... names) {
        for (String n : names) {
            if (n.equalsIgnoreCase(Build.BRAND) || n.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBrandXiaoMi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isBrandHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isBrandMeizu() {
        return is("meizu");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }
}
