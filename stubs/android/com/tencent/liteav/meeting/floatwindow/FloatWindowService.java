package com.tencent.liteav.meeting.floatwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for the TRTC meeting module's floating-window service: while it runs, the view handed
 * to startFloatService stays in a small overlay window over the other screens.
 */
public class FloatWindowService extends Service {
    private static View sView;
    private View mShown;

    public static void startFloatService(Context context, View view) {
        sView = view;
        context.startService(new Intent(context, FloatWindowService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (sView != null && sView != mShown) {
            removeShown();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            getWindowManager().addView(sView, params);
            mShown = sView;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeShown();
        sView = null;
        super.onDestroy();
    }

    private void removeShown() {
        if (mShown != null) {
            getWindowManager().removeView(mShown);
            mShown = null;
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }
}
