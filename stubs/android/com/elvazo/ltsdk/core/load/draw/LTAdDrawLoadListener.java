// Stand-in for the LT ad SDK's draw (feed) load callback (com.elvazo.ltsdk.core.load.draw.LTAdDrawLoadListener).
package com.elvazo.ltsdk.core.load.draw;

public interface LTAdDrawLoadListener {
    void onAdLoadFailed(int code, String msg);

    void onLoaded(LTDrawAd ad);
}
