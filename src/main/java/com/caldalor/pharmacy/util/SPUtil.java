package com.caldalor.pharmacy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences: values are String, boolean, int, long or float.
 */
public class SPUtil {
    private static final String FILE_NAME = "pharmacy_sp";

    private static SharedPreferences sp(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context ctx, String key, Object value) {
        SharedPreferences.Editor editor = sp(ctx).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value, or defValue when the key is absent. A stored number is returned in
     * the type of defValue (an int saved under a key read with a long default comes back a Long).
     */
    public static Object getData(Context ctx, String key, Object defValue) {
        Object v = sp(ctx).getAll().get(key);
        if (v == null) {
            return defValue;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (defValue instanceof Long) {
                return n.longValue();
            } else if (defValue instanceof Integer) {
                return n.intValue();
            } else if (defValue instanceof Float) {
                return n.floatValue();
            }
        }
        return v;
    }

    public static void clearValue(Context ctx, String key) {
        sp(ctx).edit().remove(key).apply();
    }
}
