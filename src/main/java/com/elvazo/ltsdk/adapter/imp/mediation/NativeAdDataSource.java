/*
 * Exposes a NativeAdData from the SDK's own ad API through the DrawAdDataSource interface the
 * renderer reads. Text getters map null to an empty string. App details come from the optional
 * AdAppInfo, and the image, cover and video URLs all come from the first AFImage in the image
 * list. NativeContext supplies only the context used to build the local ad-logo view and bitmap.
 * nativeAd is dereferenced without a null check, so it must be non-null at construction.
 */
package com.elvazo.ltsdk.adapter.imp.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.blk.api.AFImage;
import com.elvazo.ltsdk.core.blk.api.AdAppInfo;
import com.elvazo.ltsdk.core.blk.api.NativeAdData;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;

public final class NativeAdDataSource implements DrawAdDataSource {

    public final NativeAdData nativeAd;
    /**
     * Only its context is read, by the two logo getters.
     */
    public final NativeContext adapter;

    public NativeAdDataSource(NativeContext adapter,
                              NativeAdData nativeAdData) {
        this.adapter = adapter;
        this.nativeAd = nativeAdData;
    }

    @Override
    public int getMaterialType() {
        // Fixed at 2, the same value the fission data source returns.
        return 2;
    }

    @Override
    public boolean getVideoSound() {
        /* 视频设置为静音播放，返回无声音 */
        nativeAd.setVideoMute(true);
        return false;
    }

    @Override
    public int getAdType() {
        // Interactive type 3 maps to ad type 1 and every other value to 2; the fission source uses
        // type 4 for the same mapping.
        if (nativeAd.getAdInteractiveType() == 3) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public String getLogoUrl() {
        return getIconUrl();
    }

    @Override
    public String getIconUrl() {
        if (nativeAd.getIconUrl() == null) {
            return "";
        } else {
            return nativeAd.getIconUrl();
        }
    }

    @Override
    public String getTitle() {
        if (nativeAd.getTitle() == null) {
            return "";
        } else {
            return nativeAd.getTitle();
        }
    }

    @Override
    public String getDesc() {
        if (nativeAd.getDesc() == null) {
            return "";
        } else {
            return nativeAd.getDesc();
        }
    }

    @Override
    public String appName() {
        // A missing AdAppInfo or a missing name gives an empty string; the app getters below apply
        // the same two-step check.
        AdAppInfo appInfo = nativeAd.getAdAppInfo();
        if (appInfo == null || appInfo.getAppName() == null) {
            return "";
        } else {
            return appInfo.getAppName();
        }
    }

    @Override
    public String appVersion() {
        AdAppInfo appInfo = nativeAd.getAdAppInfo();
        if (appInfo == null || appInfo.getVersionName() == null) {
            return "";
        } else {
            return appInfo.getVersionName();
        }
    }

    @Override
    public String appIcon() {
        // Always empty here, unlike getIconUrl, which reads the ad's icon URL.
        return "";
    }

    @Override
    public String getVideoUrl() {
        /* 视频播放地址 */
        if (nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty()) {
            return "";
        } else {
            return ((AFImage) nativeAd.getImageList().get(0)).getImageUrl();
        }
    }

    @Override
    public String getVideoCoverUrl() {
        /* 视频封面图地址 */
        if (nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty()) {
            return "";
        } else {
            return ((AFImage) nativeAd.getImageList().get(0)).getImageUrl();
        }
    }

    @Override
    public int getVideoWidth() {
        // The value is passed through without the empty-string fallback used for text.
        return nativeAd.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return nativeAd.getVideoHeight();
    }

    @Override
    public int getVideoPlay() {
        return 1;
    }

    @Override
    public int getVideoDuration() {
        // Narrowed to int by a cast, so a fractional duration such as 15.9 would become 15.
        return (int) nativeAd.getVideoDuration();
    }

    @Override
    public int getVideoSize() {
        // Always 0; unlike appSize, no size is read from the ad here.
        return 0;
    }

    @Override
    public int getImageWidth() {
        // Width and height come from the first AFImage, or 0 when the list is null or empty.
        if (nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty()) {
            return 0;
        } else {
            return ((AFImage) nativeAd.getImageList().get(0)).getWidth();
        }
    }

    @Override
    public int getImageHeight() {
        if (nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty()) {
            return 0;
        } else {
            return ((AFImage) nativeAd.getImageList().get(0)).getHeight();
        }
    }

    @Override
    public String getImageUrl() {
        if (nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty()) {
            return "";
        } else {
            return ((AFImage) nativeAd.getImageList().get(0)).getImageUrl();
        }
    }

    @Override
    public String appPermission() {
        AdAppInfo appInfo = nativeAd.getAdAppInfo();
        if (appInfo == null || appInfo.getPermissionsUrl() == null) {
            return "";
        } else {
            return appInfo.getPermissionsUrl();
        }
    }

    @Override
    public String appPrivacyPolicy() {
        AdAppInfo appInfo = nativeAd.getAdAppInfo();
        if (appInfo == null || appInfo.getPrivacyUrl() == null) {
            return "";
        } else {
            return appInfo.getPrivacyUrl();
        }
    }

    @Override
    public String appBundle() {
        AdAppInfo appInfo = nativeAd.getAdAppInfo();
        if (appInfo == null || appInfo.getPackageName() == null) {
            return "";
        } else {
            return appInfo.getPackageName();
        }
    }

    @Override
    public int appSize() {
        AdAppInfo appInfo = nativeAd.getAdAppInfo();
        if (appInfo == null) {
            return 0;
        } else {
            // When app info is present its size is passed through unchanged; only a missing
            // AdAppInfo gives 0.
            return appInfo.getAppSize();
        }
    }

    @Override
    public String appDesc() {
        AdAppInfo appInfo = nativeAd.getAdAppInfo();
        // Returns the description URL rather than a text description.
        if (appInfo == null
                || appInfo.getAppDescriptionUrl() == null) {
            return "";
        } else {
            return appInfo.getAppDescriptionUrl();
        }
    }

    @Override
    public String appDeveloper() {
        AdAppInfo appInfo = nativeAd.getAdAppInfo();
        if (appInfo == null
                || appInfo.getDeveloper() == null) {
            return "";
        } else {
            return appInfo.getDeveloper();
        }
    }

    @Override
    public View getAdLogo() {
        // Each call inflates a new logo view with no parent, and returns null when there is no
        // context.
        final Context context = adapter.context;
        return context != null
                ? LayoutInflater.from(context)
                .inflate(R.layout.ltmb_ad_logo_view, null) : null;
    }

    @Override
    public Bitmap getAdBitmapLogo() {
        // Decodes a new logo bitmap on each call; returns null when the context is missing.
        final Context context = adapter.context;
        return context != null
                ? BitmapFactory.decodeResource(
                context.getResources(),
                R.mipmap.ltmb_ad_logo) : null;
    }
}
