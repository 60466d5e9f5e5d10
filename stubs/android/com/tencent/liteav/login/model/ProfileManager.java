package com.tencent.liteav.login.model;

/**
 * Stand-in for the TRTC demo's login profile holder (com.tencent.liteav.login.model.ProfileManager).
 * The app signs in to no TRTC demo account, so the profile it holds stays empty.
 */
public class ProfileManager {
    private static final ProfileManager sInstance = new ProfileManager();
    private final UserModel mUserModel = new UserModel();

    public static ProfileManager getInstance() {
        return sInstance;
    }

    public UserModel getUserModel() {
        return mUserModel;
    }

    public static class UserModel {
    }
}
