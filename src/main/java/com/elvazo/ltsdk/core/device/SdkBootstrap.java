/*
 * Starts the SDK: stores the WebView default user agent for later request building, creates an
 * SdkInitializer holding the app id and listener, runs PreInitTask when the device state is not
 * ready, and then asks the server for the init config.
 */
package com.elvazo.ltsdk.core.device;

import android.content.Context;
import android.webkit.WebSettings;

import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;
import com.elvazo.ltsdk.utils.DeviceStateUtils;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

public abstract class SdkBootstrap {
    public static void init(Context context, int appId, SdkInitListener listener) {
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
            // Empty or failing lookups store a placeholder instead, so the 'ua' key is always
            // written.
            if (ua == null || ua.isEmpty()) ua = "http 1.1 / text";
        } catch (Exception e) {
            ua = "exception";
        }
        KvStore.getInstance().put("ua", ua);

        // init fields
        SdkInitializer started = new SdkInitializer(context);
        started.appId = appId;
        started.listener = listener;

        if (!DeviceStateUtils.isReady()) {
            new PreInitTask(started.appId).execute();
        }

        // request init config from server
        started.requestInit(started.appId, started.listener);
    }


}
