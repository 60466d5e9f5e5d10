// Stand-in for the cj.mobile splash ad (cj.mobile.CJSplash), which is not served here: no ad
// service is rebuilt, a load answers "no ad" through the listener's onError on the main looper.
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import cj.mobile.listener.CJSplashListener;

public class CJSplash {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadAd(Activity activity, final String adId, int width, int height, final CJSplashListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(adId, "no ad");
            }
        });
    }

    public void showAd(Activity activity, FrameLayout container) {
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
