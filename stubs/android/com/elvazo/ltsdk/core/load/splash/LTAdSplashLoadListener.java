// Stand-in for the LT ad SDK's splash load callback (com.elvazo.ltsdk.core.load.splash.LTAdSplashLoadListener).
package com.elvazo.ltsdk.core.load.splash;

public interface LTAdSplashLoadListener {
    void onAdLoadFailed(int code, String msg);

    void onLoaded(LTSplashAd ad);
}
