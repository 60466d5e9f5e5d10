// Stand-in for the LT ad SDK's loaded splash ad (com.elvazo.ltsdk.core.load.splash.LTSplashAd); the
// stand-in SDK never loads one.
package com.elvazo.ltsdk.core.load.splash;

import android.view.ViewGroup;

public interface LTSplashAd {
    void setLTAdEventListener(LTAdSplashEventListener listener);

    void showAd(ViewGroup container);
}
