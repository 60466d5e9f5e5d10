// Stand-in for the cj.mobile splash callback (cj.mobile.listener.CJSplashListener).
package cj.mobile.listener;

public interface CJSplashListener {
    void onShow();

    void onError(String adId, String message);

    void onLoad();

    void onClick();

    void onClose();
}
