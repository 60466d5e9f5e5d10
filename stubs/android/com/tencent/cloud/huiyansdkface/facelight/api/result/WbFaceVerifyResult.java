// Stand-in for the face SDK result (com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult).
// No liveness or similarity is measured here, so those read as null.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }

    public String getLiveRate() {
        return null;
    }

    public String getSimilarity() {
        return null;
    }
}
