// Stand-in for the LT ad SDK's loaded draw (feed) ad (com.elvazo.ltsdk.core.load.draw.LTDrawAd); the
// stand-in SDK never loads one.
package com.elvazo.ltsdk.core.load.draw;

import android.view.ViewGroup;

public interface LTDrawAd {
    void setLTAdEventListener(LTAdDrawNativeEventListener listener);

    void showAd(ViewGroup container);
}
