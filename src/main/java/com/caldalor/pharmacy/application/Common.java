/*
 * Shared mutable settings held as public static fields, so any class can read or change them;
 * nothing here sets isInit or activity.
 */
package com.caldalor.pharmacy.application;

import android.app.Activity;

public class Common {
    public static boolean isInit = false;
    public static String AppKey = "YOUR_APP_KEY";
    public static String RewardVideo = "YOUR_REWARD_VIDEO_ID";
    public static String NativeExpress ="YOUR_NATIVE_EXPRESS_ID";
    public static String Splash = "YOUR_SPLASH_ID";
    public static Activity activity;
}
