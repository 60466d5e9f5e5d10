package com.caldalor.pharmacy.faceverify;

/**
 * Request and response of the face-verify host's api/server/getfaceid (sent as a JSON body).
 */
public class GetFaceId {

    public static class GetFaceIdParam {
        public String orderNo;
        public String webankAppId;
        public String version;
        public String userId;
        public String sign;
        public String nonce;
        public String sourcePhotoStr;
        public String sourcePhotoType;
    }

    public static class GetFaceIdResponse {
        public String code;
        public String msg;
        public Result result;

        public static class Result {
            public String faceId;
        }
    }
}
