// Stand-in for the cj.mobile reward video (cj.mobile.CJRewardVideo), which is not served here: a
// load answers "no ad" through the listener's onError on the main looper, so no reward is ever granted.
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cj.mobile.listener.CJRewardListener;

public class CJRewardVideo {
    private final Handler main = new Handler(Looper.getMainLooper());
    private CJRewardListener listener;

    public CJRewardVideo setMainActivity(Activity activity) {
        return this;
    }

    public CJRewardVideo setIsPreLoad(boolean preLoad) {
        return this;
    }

    public CJRewardVideo setUserId(String userId) {
        return this;
    }

    public CJRewardVideo setExtend(String extend) {
        return this;
    }

    public CJRewardVideo setListener(CJRewardListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd(final String adId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(adId, "no ad");
                }
            }
        });
    }

    public void showAd(Activity activity) {
    }
}
