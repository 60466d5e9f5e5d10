/*
 * Shows short messages through one shared Toast, so each new message cancels the one still on
 * screen. showToast checks whether it runs on the main looper and either calls show directly or
 * posts the call to a Handler bound to the main looper. The show overloads replace the static
 * toast field. The five-argument variant also enlarges the text and places the toast, and
 * showCenter uses it for a long, centered message.
 */
package com.caldalor.pharmacy.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zuo.biao.library.base.BaseApplication;

public class ToastUtilCenter {
    /**
     * Holds the most recent toast; every show overload cancels it before storing the replacement.
     */
    private static Toast toast;

    /**
     * 处理handler上不能提示toast的问题
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) { // 当前是主线程，直接显示
            show(text, duration);
        } else {
            // 非UI线程时,要通过handle 或runOnuithread发顺到UI线程显示
            mHandler.post((Runnable) () -> ToastUtilCenter.show(text, duration));
        }
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        Toast toast = ToastUtilCenter.toast;
        if (toast != null) {
            toast.cancel();
        }
        ToastUtilCenter.toast = toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
        toast.show();
    }

    public static void showCenter(String text) {
        show(text, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    public static void show(String text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = ToastUtilCenter.toast;
        if (toast != null) {
            toast.cancel();
        }
        ToastUtilCenter.toast = toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
        LinearLayout toastView = (LinearLayout) toast.getView();
        try {
            // Treats the first child as the message TextView; if the view is null or laid out
            // differently, the exception is printed and the toast still shows at its default text
            // size.
            TextView tv = (TextView) toastView.getChildAt(0);
            tv.setTextSize(34);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
