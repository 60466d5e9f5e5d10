// Stand-in for the LT ad SDK's splash event callback (com.elvazo.ltsdk.core.load.splash.LTAdSplashEventListener).
package com.elvazo.ltsdk.core.load.splash;

public interface LTAdSplashEventListener {
    void onAdShow();

    void onAdRenderFail(int code, String msg);

    void onAdClicked();

    void onClosed();

    void onAdSkip();
}
