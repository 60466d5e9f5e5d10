// Stand-in for the ad SDK's "BY" renderer logger (com.elvazo.ltsdk.core.by.util.Logger), the member
// the app's ClickableLinkMovementMethod calls; hands on to android.util.Log.
package com.elvazo.ltsdk.core.by.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "ltsdk-by";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
