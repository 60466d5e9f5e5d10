/*
 * Every public method funnels into one private show. That method moves to the main thread if
 * needed, cancels the previous toast kept in the static field, and makes the new toast on the
 * application context.
 */
package com.caldalor.pharmacy.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.caldalor.pharmacy.application.DYApplication;

/**
 * Toasts on the application context. Callable from any thread; each new toast replaces the one on
 * screen.
 */
public class ToastUtil {
    private static Toast toast;

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    private static void show(final String msg, final int duration, final boolean center) {
        // Off the main thread the call reposts itself to the main looper and returns, so the toast
        // field is read and written only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(msg, duration, center));
            return;
        }
        // The old toast is cancelled before the reference is replaced; otherwise it would stay
        // queued and still appear.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(DYApplication.getInstance(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
