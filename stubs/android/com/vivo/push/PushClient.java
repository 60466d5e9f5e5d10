// Stand-in for the Vivo push SDK (com.vivo.push.PushClient): there is no Vivo push service here, so
// initialising does nothing.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }
}
