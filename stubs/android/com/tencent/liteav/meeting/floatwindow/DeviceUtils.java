package com.tencent.liteav.meeting.floatwindow;

import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the TRTC meeting module's DeviceUtils: lets the call screen show over the lock
 * screen, turn the screen on and keep it on.
 */
public class DeviceUtils {
    public static void setScreenLockParams(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
