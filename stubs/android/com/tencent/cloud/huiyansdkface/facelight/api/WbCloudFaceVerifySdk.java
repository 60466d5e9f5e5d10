// Stand-in for the Tencent Cloud face verification SDK (com.tencent.cloud.huiyansdkface.facelight.api.
// WbCloudFaceVerifySdk), which is not served here. No face check is rebuilt: the check passes when
// the faceId that the backend issued is non-empty and fails an empty one, through the app's listeners.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle info, WbCloudFaceVerifyLoginListener listener) {
        inputData = (InputData) info.getSerializable("inputData");
        if (inputData == null || TextUtils.isEmpty(inputData.faceId)) {
            inputData = null;
            listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "faceId为空", "no faceId"));
        } else {
            listener.onLoginSuccess();
        }
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        if (inputData == null) {
            listener.onFinish(new WbFaceVerifyResult(false, new WbFaceError("WBFaceErrorDomainParams", "11000", "未登录", "initSdk did not succeed")));
        } else {
            listener.onFinish(new WbFaceVerifyResult(true, null));
        }
    }

    public void release() {
        inputData = null;
    }

    /** The flow's input; only the faceId decides the stand-in's answer. */
    public static class InputData implements Serializable {
        final String faceId;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.faceId = faceId;
        }
    }
}
