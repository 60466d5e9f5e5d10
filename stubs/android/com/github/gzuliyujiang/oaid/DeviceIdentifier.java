// Stand-in for the Android_CN_OAID library's entry point (com.github.gzuliyujiang.oaid.DeviceIdentifier):
// there is no vendor OAID service to register with on this device.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
    public static void register(Application application) {
    }
}
