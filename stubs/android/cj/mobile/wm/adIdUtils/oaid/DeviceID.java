// Stand-in for the cj.mobile OAID reader (cj.mobile.wm.adIdUtils.oaid.DeviceID): this device has no
// OAID provider, so the lookup reports through onOAIDGetError that none is available.
package cj.mobile.wm.adIdUtils.oaid;

import android.content.Context;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new Exception("OAID is not available on this device"));
    }
}
