/*
 * Maps an LTAdQYNativeRenderData object onto the DrawAdDataSource getters, turning null text
 * fields into empty strings. Every app field is read from getNativeAppInfo(), which may be null
 * and then gives "" or 0. The logo bitmap and view come from this SDK's own resources through the
 * owning QYDrawAdapter's context.
 */
package com.elvazo.ltsdk.adapter.imp.h;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeAppInfo;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeRenderData;

public final class QYNativeDataSource implements DrawAdDataSource {
    public final QYDrawAdapter adapter;
    /**
     * The getters dereference this without a null check, so it must be non-null when passed in,
     * unlike the app info object read from it.
     */
    public final LTAdQYNativeRenderData renderData;

    public QYNativeDataSource(QYDrawAdapter adapter, LTAdQYNativeRenderData renderData) {
        this.adapter = adapter;
        this.renderData = renderData;
    }

    @Override public int getMaterialType() {
        return 2;
    }

    @Override
    public int getAdType() {
        // Interaction type 1 maps to ad type 1; every other value, including unknown ones, maps to
        // 2.
        return renderData.getInteractionType() == 1
                ? 1
                : 2;
    }

    @Override
    public String getTitle() {
        return renderData.getTitle() != null ? renderData.getTitle() : "";
    }

    @Override public String getDesc() { return renderData.getDescription() != null ? renderData.getDescription() : ""; }

    @Override
    public String getIconUrl() {
        // Falls back from the icon to the main image URL, then to "", so an ad with only an image
        // still gets a non-empty icon.
        if (renderData.getIconUrl() != null) return renderData.getIconUrl();
        if (renderData.getImgUrl() != null) return renderData.getImgUrl();
        return "";
    }

    @Override public String getImageUrl() { return renderData.getImgUrl() != null ? renderData.getImgUrl() : ""; }
    @Override public String getVideoUrl() { return getImageUrl(); }
    @Override public String getVideoCoverUrl() { return getImageUrl(); }
    @Override public int getVideoPlay() { return 1; }
    /**
     * Shares getIconUrl's fallback chain, so the logo URL equals the icon URL, or the image URL
     * when no icon is set.
     */
    @Override public String getLogoUrl() { return getIconUrl(); }

    @Override
    public String appName() {
        LTAdQYNativeAppInfo info = renderData.getNativeAppInfo();
        // A missing info object and a missing name both give "", so callers never see null.
        if (info == null || info.getAppName() == null) return "";
        return info.getAppName();
    }

    @Override
    public String appVersion() {
        LTAdQYNativeAppInfo info = renderData.getNativeAppInfo();
        if (info == null || info.getVersionName() == null) return "";
        return info.getVersionName();
    }

    @Override
    public String appDeveloper() {
        LTAdQYNativeAppInfo info = renderData.getNativeAppInfo();
        if (info == null || info.getAuthorName() == null) return "";
        return info.getAuthorName();
    }

    @Override public String appBundle() { return ""; }

    @Override
    public String appPrivacyPolicy() {
        LTAdQYNativeAppInfo info = renderData.getNativeAppInfo();
        if (info == null || info.getPrivacyAgreementUrl() == null) return "";
        return info.getPrivacyAgreementUrl();
    }

    @Override
    public String appPermission() {
        LTAdQYNativeAppInfo info = renderData.getNativeAppInfo();
        if (info == null || info.getPermissionsUrl() == null) return "";
        return info.getPermissionsUrl();
    }

    @Override
    public int appSize() {
        LTAdQYNativeAppInfo info = renderData.getNativeAppInfo();
        if (info == null) return 0;
        // The SDK's app size is narrowed to int by a cast, with no unit conversion.
        return (int) info.getAppSize();
    }

    @Override
    public String appDesc() {
        LTAdQYNativeAppInfo info = renderData.getNativeAppInfo();
        if (info == null) return "";
        String description = info.getAppDescription();
        return description != null ? description : "";
    }

    @Override public String appIcon() { return ""; }

    @Override
    public int getImageWidth() { return renderData.getImageWidth(); }

    @Override
    public int getImageHeight() { return renderData.getImageHeight(); }

    @Override
    public int getVideoDuration() { return renderData.getVideoDuration(); }

    @Override public boolean getVideoSound() { return false; }

    @Override public int getVideoSize() { return 0; }

    /**
     * Video width and height reuse the image dimensions from the render data.
     */
    @Override
    public int getVideoWidth() { return renderData.getImageWidth(); }

    @Override
    public int getVideoHeight() { return renderData.getImageHeight(); }

    @Override
    public Bitmap getAdBitmapLogo() {
        // The context is read from the adapter on each call; a null context yields null instead of
        // a bitmap.
        Context context = adapter.context;
        if (context != null) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ltmb_ad_logo);
        }
        return null;
    }

    @Override
    public View getAdLogo() {
        Context context = adapter.context;
        if (context != null){
            // Inflated with a null parent, so the root view has no layout params until the caller
            // adds it to a container.
            return LayoutInflater.from(context).inflate(R.layout.ltmb_ad_logo_view, null);
        }
        return null;
    }
    
}
