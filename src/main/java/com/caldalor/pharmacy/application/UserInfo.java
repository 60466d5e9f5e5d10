/*
 * Holds the IM user id and auto-login flag for the whole process in one eagerly created instance;
 * the fields are plain, unsynchronised, and lost when the process ends.
 */
package com.caldalor.pharmacy.application;

/**
 * The IM account signed in to TUIKit for this process.
 */
public class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();
    private String userId;
    private boolean autoLogin;

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
