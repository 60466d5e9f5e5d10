package com.tencent.liteav.device;

/**
 * Stand-in for the TRTC SDK's device manager (com.tencent.liteav.device.TXDeviceManager). There is
 * no camera behind it, so switching sides changes nothing.
 */
public class TXDeviceManager {
    public void switchCamera(boolean frontCamera) {
    }
}
