// Stand-in for the LT ad SDK's draw ad event callback (com.elvazo.ltsdk.core.load.draw.LTAdDrawNativeEventListener).
package com.elvazo.ltsdk.core.load.draw;

public interface LTAdDrawNativeEventListener {
    void onAdShow();

    void onAdRenderFail(int code, String msg);

    void onAdClicked();

    void onClosed();
}
