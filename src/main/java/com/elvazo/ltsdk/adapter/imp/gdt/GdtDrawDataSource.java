/*
 * Presents one GDT NativeUnifiedADData as a DrawAdDataSource, reading each field from the SDK
 * object on every call and turning null strings into "" so callers get no null text. App
 * compliance details come from the optional NativeUnifiedADAppMiitInfo and fall back to "" or 0
 * when it is absent. Video fields reuse the picture dimensions and the image URL. Logos are built
 * from bundled resources through the owning adapter's context.
 */
package com.elvazo.ltsdk.adapter.imp.gdt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * 广点通
 */
public final class GdtDrawDataSource implements DrawAdDataSource {
    /**
     * The wrapped SDK ad; accessors call it without a null check, so it must be non-null.
     */
    public final NativeUnifiedADData adData;
    /**
     * Supplies the context used to build the ad logo bitmap and view.
     */
    public final GdtNativeAdapter adapter;

    public GdtDrawDataSource(GdtNativeAdapter adapter, NativeUnifiedADData bindNativeDataObject) {
        this.adapter = adapter;
        this.adData = bindNativeDataObject;
    }

    @Override
    public String getTitle() {
        if (adData.getTitle() != null){
            return adData.getTitle();
        }

        return "";
    }

    @Override
    public String getDesc() {
        if (adData.getDesc()!=null){
            return adData.getDesc();
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        // Prefers the first entry of the image list; only a null or empty list falls back to
        // getImgUrl, and "" results when both are missing.
        if (adData.getImgList() != null && !adData.getImgList().isEmpty()) {
            return adData.getImgList().get(0);
        } else  {
            if (adData.getImgUrl() != null) {
                return adData.getImgUrl();
            }
        }
        return "";
    }

    @Override
    public int getImageWidth() {
        return adData.getPictureWidth();
    }

    @Override
    public int getImageHeight() {
        return adData.getPictureHeight();

    }

    @Override
    public int getMaterialType() {
        return 1;
    }

    @Override
    public int getAdType() {
        // App ads map to 1, every other ad to 2.
        if (adData.isAppAd()) {
            return 1;
        }
        return 2;
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getVideoSize() {
        return 0;
    }

    @Override
    public int getVideoPlay() {
        return 1;
    }


    @Override
    public String getVideoCoverUrl() {


        // No separate cover is read; the cover is the same URL getImageUrl picks.
        return getImageUrl();
    }

    @Override
    public int getVideoWidth() {
        // Video dimensions are reported with the picture width and height.
        return adData.getPictureWidth();
    }

    @Override
    public int getVideoHeight() {
        return adData.getPictureHeight();
    }

    @Override
    public int getVideoDuration() {

        return adData.getVideoDuration();
    }

    @Override
    public boolean getVideoSound() {
        return false;
    }

    @Override
    public String getLogoUrl() {
        // The logo URL and appIcon both resolve to the icon URL, which is "" when absent.
        return getIconUrl();
    }

    @Override
    public Bitmap getAdBitmapLogo() {
        Context context = adapter.context;
        // Returns null when the adapter has no context; otherwise it decodes the bundled
        // ltmb_ad_logo mipmap on every call.
        if (context != null) return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ltmb_ad_logo);
        return null;
    }

    @Override
    public View getAdLogo() {
        Context context = adapter.context;
        // Inflated without a parent, so the caller must attach it; null when there is no context.
        if (context!=null) return LayoutInflater.from(context).inflate(R.layout.ltmb_ad_logo_view,null);
        return null;
    }

    @Override
    public String getIconUrl() {
        if (adData.getIconUrl()!=null) return adData.getIconUrl();
        return "";
    }

    @Override
    public String appDeveloper() {
        NativeUnifiedADAppMiitInfo adAppMiitInfo = adData.getAppMiitInfo();
        if (adAppMiitInfo != null && adAppMiitInfo.getAuthorName() != null) {
            return adAppMiitInfo.getAuthorName();
        }

        return "";
    }

    @Override
    public String appBundle() {
        return "";
    }

    @Override
    public String appIcon() {
        return getIconUrl();
    }

    @Override
    public String appName() {
        NativeUnifiedADAppMiitInfo adAppMiitInfo = adData.getAppMiitInfo();
        if (adAppMiitInfo != null && adAppMiitInfo.getAppName() != null) {
            return adAppMiitInfo.getAppName();
        }

        return "";
    }

    @Override
    public String appVersion() {
        NativeUnifiedADAppMiitInfo adAppMiitInfo = adData.getAppMiitInfo();
        if (adAppMiitInfo != null && adAppMiitInfo.getVersionName() != null) {
            return adAppMiitInfo.getVersionName();
        }


        return "";
    }

    @Override
    public int appSize() {
        NativeUnifiedADAppMiitInfo adAppMiitInfo = adData.getAppMiitInfo();
        if (adAppMiitInfo!=null){
            // The byte count is narrowed from long to int, so only sizes up to Integer.MAX_VALUE
            // (about 2 GB) pass through unchanged; 0 when the info is missing.
            return (int) adAppMiitInfo.getPackageSizeBytes();
        }
        return 0;
    }

    @Override
    public String appDesc() {
        NativeUnifiedADAppMiitInfo adAppMiitInfo = adData.getAppMiitInfo();
        if (adAppMiitInfo != null && adAppMiitInfo.getDescriptionUrl() != null) {
            return adAppMiitInfo.getDescriptionUrl();
        }
        return "";
    }

    @Override
    public String appPrivacyPolicy() {
        NativeUnifiedADAppMiitInfo adAppMiitInfo = adData.getAppMiitInfo();
        if (adAppMiitInfo != null && adAppMiitInfo.getPrivacyAgreement() != null) {
            return adAppMiitInfo.getPrivacyAgreement();
        }

        return "";
    }

    @Override
    public String appPermission() {
        NativeUnifiedADAppMiitInfo adAppMiitInfo = adData.getAppMiitInfo();
        if (adAppMiitInfo != null && adAppMiitInfo.getPermissionsUrl() != null) {
            return adAppMiitInfo.getPermissionsUrl();
        }

        return "";
    }

}
