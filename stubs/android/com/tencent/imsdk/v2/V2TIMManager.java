/*
 * Messages here go through an HTTP relay, and profiles live only in memory. The real SDK uses
 * Tencent's IM servers for both.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent IM's V2TIMManager: the logged-in user and the users' profiles, in memory. Logging in starts
 * the message relay of V2TIMMessageManager (the backend stand-in's stub/im endpoints).
 */
public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            callback.onError(6017, "invalid userID");
            return;
        }
        // The userSig is never checked here. The real SDK has the IM server verify it and fails
        // the login when it is wrong.
        loginUser = userID;
        getMessageManager().start(userID);
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        getMessageManager().stop();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String id : userIDList) {
            // An unknown user gets an empty profile created on the spot, where the real SDK looks
            // the user up on the server.
            result.add(profile(id));
        }
        callback.onSuccess(result);
    }

    /** Copies the fields that are set in info into the logged-in user's profile. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return;
        }
        V2TIMUserFullInfo self = profile(loginUser);
        if (info.nickName != null) {
            self.nickName = info.nickName;
        }
        if (info.faceUrl != null) {
            self.faceUrl = info.faceUrl;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        return info;
    }
}
