// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push.HeytapPushManager): no Heytap push
// service is present here, so init does nothing and push is reported unsupported.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }
}
