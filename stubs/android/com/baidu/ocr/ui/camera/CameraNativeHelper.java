// Stand-in for the Baidu OCR native quality-control helper (com.baidu.ocr.ui.camera.CameraNativeHelper):
// the native library is not present here, so init reports NATIVE_SOLOAD_FAIL to the callback.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(CameraView.NATIVE_SOLOAD_FAIL, new UnsatisfiedLinkError("OCR quality-control library is not present"));
    }

    public static void release() {
    }
}
