package com.caldalor.pharmacy.interfaces;

/**
 * Like ActionCallback, with onCancel when the user declines (camera and microphone for a video call).
 */
public interface ActionCallbackVideo {
    void onSuccess();

    void onCancel();
}
