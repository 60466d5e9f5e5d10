package com.caldalor.pharmacy.util;

/**
 * App-wide constants, and the one place that gives the backend's base URL.
 */
public class Constant {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    /** The backend the code names; the system property pharmacy.api (e.g. "http://127.0.0.1:8080/gf/") overrides it. */
    private static final String API_URL = "https://www.pharmacy-api.example/gf/";

    /** The face-verify (KYC) host the code names. */
    private static final String FACE_API_URL = "https://miniprogram-kyc.tencentcloudapi.com/";

    public static String getApiUrl() {
        String url = System.getProperty("pharmacy.api");
        return url == null || url.isEmpty() ? API_URL : url;
    }

    /** With pharmacy.api set, face verification goes to that same base as well. */
    public static String getFaceApiUrl() {
        String url = System.getProperty("pharmacy.api");
        return url == null || url.isEmpty() ? FACE_API_URL : url;
    }

    public static String getWXAppID() {
        return "YOUR_WX_APP_ID";
    }

    /** Flavour switch: this build is the pharmacy (YJT) edition, not YHT. */
    public static boolean isYHT() {
        return false;
    }
}
