/*
 * Maps an LMBNativeAd onto the DrawAdDataSource getters, and every read of nativeAd is guarded by
 * a null check, so a missing ad gives "", 0 or false. Video URLs are always empty and playback is
 * reported as 0. Image, icon and ad-choice URLs come straight from the ad. The logo bitmap and
 * view come from this SDK's resources through the owning LMBDrawAdapter's context.
 */
package com.elvazo.ltsdk.adapter.imp.k;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBNativeAd;

public final class LMBNativeDataSource implements DrawAdDataSource {
    public final LMBDrawAdapter adapter;
    public final LMBNativeAd nativeAd;

    public LMBNativeDataSource(LMBDrawAdapter adapter, LMBNativeAd nativeAd) {
        this.adapter = adapter;
        this.nativeAd = nativeAd;
    }

    @Override public int getMaterialType() {
        return 2;
    }

    @Override
    public int getAdType() {
        if (nativeAd != null) {
            // Type 1 stays 1 and any other type becomes 2, while a null ad gives 0, a value the QY
            // source never returns.
            return nativeAd.getInteractionType() == 1 ? 1 : 2;
        }
        return 0;
    }

    @Override
    public String getTitle() {
        // Only the ad is null-checked here; a null title from the SDK is returned as null, unlike
        // the app fields below.
        return nativeAd != null ? nativeAd.getTitle() : "";
    }

    @Override public String getDesc() { return nativeAd != null ? nativeAd.getDescription() : ""; }

    @Override
    public String getIconUrl() {
        return nativeAd != null ? nativeAd.getIcon() : "";
    }

    @Override public String getImageUrl() {
        if (nativeAd != null){
            // TextUtils.isEmpty rejects both null and "", so this getter never returns null.
            if (!TextUtils.isEmpty(nativeAd.getMainImageUrl())){
                return nativeAd.getMainImageUrl();
            }
        }
        return "";
    }

    @Override public String getVideoUrl() { return ""; }
    @Override public String getVideoCoverUrl() { return ""; }
    @Override public int getVideoPlay() { return 0; }

    @Override public String getLogoUrl() {
        // The logo is the ad-choice icon URL, not the app icon as in the QY source.
        return nativeAd != null ? nativeAd.getAdChoiceIconUrl() : "";
    }

    @Override
    public String appName() {
        return nativeAd != null && nativeAd.getAppName() != null ? nativeAd.getAppName() : "";
    }

    @Override
    public String appVersion() {
        return nativeAd != null && nativeAd.getAppVersion() != null ? nativeAd.getAppVersion() : "";
    }

    @Override
    public String appDeveloper() {
        return nativeAd != null && nativeAd.getPublisher() != null ? nativeAd.getPublisher() : "";
    }

    @Override public String appBundle() { return ""; }

    @Override
    public String appPrivacyPolicy() {
        return nativeAd != null && nativeAd.getPrivacyUrl() != null ? nativeAd.getPrivacyUrl() : "";
    }

    @Override
    public String appPermission() {
        return nativeAd != null && nativeAd.getPermissionUrl() != null ? nativeAd.getPermissionUrl() : "";
    }

    @Override
    public int appSize() {
        return 0;
    }

    @Override
    public String appDesc() {
        // The app description reuses the ad's general description text, the same text getDesc
        // returns.
        return nativeAd != null && nativeAd.getDescription() != null ? nativeAd.getDescription() : "";
    }

    @Override public String appIcon() { return ""; }

    @Override
    public int getImageWidth() {
        return nativeAd != null ? nativeAd.getAdImageWidth() : 0;
    }

    @Override
    public int getImageHeight() {
        return nativeAd != null ? nativeAd.getAdImageHeight() : 0;
    }

    @Override
    public int getVideoDuration() {
        if (nativeAd != null){
            long videoDuration = nativeAd.getVideoDuration();
            // Zero or negative durations are reported as 0; positive values are cast to int.
            if (videoDuration > 0){
                return (int) videoDuration;
            }
        }
        return 0;
    }

    @Override public boolean getVideoSound() { return false; }

    @Override public int getVideoSize() { return 0; }

    @Override
    public int getVideoWidth() {
        return nativeAd != null ? nativeAd.getAdVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return nativeAd != null ? nativeAd.getAdVideoHeight() : 0;
    }

    @Override
    public Bitmap getAdBitmapLogo() {
        Context context = adapter.context;
        // Same null-context rule as getAdLogo: with no context, no bitmap is decoded and null is
        // returned.
        if (context != null) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ltmb_ad_logo);
        }
        return null;
    }

    @Override
    public View getAdLogo() {
        Context context = adapter.context;
        if (context != null){
            return LayoutInflater.from(context).inflate(R.layout.ltmb_ad_logo_view, null);
        }
        return null;
    }
    
}
