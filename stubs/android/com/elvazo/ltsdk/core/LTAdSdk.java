// Stand-in for the LT ad SDK entry point (com.elvazo.ltsdk.core.LTAdSdk), which is not served here.
// No ad service is rebuilt: init reports success, and every loader answers "no ad" through the
// caller's onAdLoadFailed, posted on the main looper.
package com.elvazo.ltsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elvazo.ltsdk.core.load.draw.LTAdDrawLoadListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashLoadListener;
import com.elvazo.ltsdk.interfaces.listener.SdkDeviceInfoListener;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;

public class LTAdSdk {
    public static final int NO_AD = 40001;
    public static final String NO_AD_MSG = "no ad";

    public static boolean initSuccess;
    private static final LTAdSdk INSTANCE = new LTAdSdk();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LTAdSdk getInstance() {
        return INSTANCE;
    }

    public static void setPrivacyEnable(boolean enable) {
        // nothing is collected by the stand-in, so there is nothing to gate
    }

    public void init(Context context, String appId, Object config, SdkDeviceInfoListener deviceInfo, final SdkInitListener listener) {
        initSuccess = true;
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSdkInitSuccess();
                }
            });
        }
    }

    public void getLTAdSplashLoader(LTAdSlot slot, final LTAdSplashLoadListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(NO_AD, NO_AD_MSG);
            }
        });
    }

    public void getLTAdDrawLoader(LTAdSlot slot, final LTAdDrawLoadListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(NO_AD, NO_AD_MSG);
            }
        });
    }
}
