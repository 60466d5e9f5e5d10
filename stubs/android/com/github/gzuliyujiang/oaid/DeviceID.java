// Stand-in for the Android_CN_OAID library's support check (com.github.gzuliyujiang.oaid.DeviceID):
// no vendor OAID provider is present here, so OAID is reported as unsupported.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static boolean supportedOAID(Context context) {
        return false;
    }
}
