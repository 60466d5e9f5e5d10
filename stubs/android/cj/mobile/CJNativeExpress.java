// Stand-in for the cj.mobile native express (feed) ad (cj.mobile.CJNativeExpress), which is not
// served here: a load answers "no ad" through the listener's onError on the main looper.
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cj.mobile.listener.CJNativeExpressListener;

public class CJNativeExpress {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadAd(Activity activity, int width, int height, final String adId, final CJNativeExpressListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(adId, "no ad");
            }
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
