// Stand-in for the cj.mobile reward video callback (cj.mobile.listener.CJRewardListener).
package cj.mobile.listener;

public interface CJRewardListener {
    void onLoad();

    void onShow();

    void onVideoStart();

    void onVideoEnd();

    void onClick();

    void onClose();

    void onReward(String adId);

    void onError(String adId, String error);
}
