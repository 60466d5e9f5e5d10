package com.tencent.trtc;

import android.os.Bundle;

/**
 * Stand-in for the TRTC SDK's callback class (com.tencent.trtc.TRTCCloudListener). TRTCCloud calls
 * these on the main looper.
 */
public abstract class TRTCCloudListener {
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /** result > 0: entered, after that many ms; result < 0: entering failed. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }
}
