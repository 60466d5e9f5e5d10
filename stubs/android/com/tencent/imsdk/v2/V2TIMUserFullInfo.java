package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's V2TIMUserFullInfo: a user's profile, kept in memory by V2TIMManager. */
public class V2TIMUserFullInfo {
    String userID;
    String nickName;
    String faceUrl;
    String selfSignature;

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }
}
