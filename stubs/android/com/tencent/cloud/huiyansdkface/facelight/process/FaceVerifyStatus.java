// Stand-in for the face SDK verification modes (com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
