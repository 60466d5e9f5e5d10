// Stand-in for the LT ad SDK's device manager (com.elvazo.ltsdk.check.LTAdDeviceManager): the stand-in
// SDK sends no ad requests, so the OAID the app hands over is not used.
package com.elvazo.ltsdk.check;

import android.content.Context;

public class LTAdDeviceManager {
    public static void setUserOAID(Context context, String oaid) {
    }
}
