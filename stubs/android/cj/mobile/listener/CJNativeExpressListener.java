// Stand-in for the cj.mobile native express callback (cj.mobile.listener.CJNativeExpressListener).
package cj.mobile.listener;

import android.view.View;

public interface CJNativeExpressListener {
    void loadSuccess(View view);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);

    void onError(String adId, String message);
}
