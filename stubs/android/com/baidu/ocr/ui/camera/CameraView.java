// Stand-in for the Baidu OCR camera view (com.baidu.ocr.ui.camera.CameraView): only the native
// quality-control error codes the screens switch on.
package com.baidu.ocr.ui.camera;

public final class CameraView {
    public static final int NATIVE_SOLOAD_FAIL = 10;
    public static final int NATIVE_AUTH_FAIL = 11;
    public static final int NATIVE_INIT_FAIL = 12;

    private CameraView() {
    }
}
