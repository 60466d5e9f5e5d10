// Stand-in for the LT ad SDK's init callback (com.elvazo.ltsdk.interfaces.listener.SdkInitListener).
package com.elvazo.ltsdk.interfaces.listener;

public interface SdkInitListener {
    void onSdkInitSuccess();

    void onSdkInitFailed(int code, String msg);
}
