/*
 * Adapts an IFissionNative ad into the DrawAdDataSource shape the SDK's rendering code reads,
 * turning every null field into an empty string or zero. Text and URL getters read the wrapped
 * native directly. Video getters reuse the material size and the first image, since this source
 * reports no video URL, duration or size. The FissionContext is read only for its context, which
 * inflates the local ad-logo layout or decodes the logo bitmap. Both fields are final, so one
 * instance always describes the same ad.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionNative;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;

import java.util.List;

public final class FissionNativeDataSource implements DrawAdDataSource {

    /**
     * May be null; every getter that reads it checks first and falls back to an empty string or
     * zero.
     */
    public final IFissionNative fissionNative;
    /**
     * Read only for its context field; unlike fissionNative it is not null-checked, so the logo
     * getters need it to be non-null.
     */
    public final FissionContext nativeDataSource;

    public FissionNativeDataSource(FissionContext nativeDataSource,
                                   IFissionNative fissionNative) {
        this.nativeDataSource = nativeDataSource;
        this.fissionNative = fissionNative;
    }

    @Override
    public int getMaterialType() {
        // Fixed at 2 for every fission ad, whatever its assets.
        return 2;
    }

    @Override
    public boolean getVideoSound() {
        return false;
    }

    @Override
    public int getAdType() {
        // Interaction type 4 maps to ad type 1; any other value, or a missing native, gives 2.
        if (fissionNative == null) {
            return 2;
        }
        if (fissionNative.getInteractionType() == 4) {
            // 互动类型
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public String getLogoUrl() {
        // Logo and icon share one source, so both return the app icon URL.
        return this.getIconUrl();
    }

    @Override
    public String getIconUrl() {
        if (fissionNative == null) {
            return "";
        }
        // Each text getter follows this pattern: a null from the native becomes an empty string,
        // so views never receive null.
        if (fissionNative.getAppIcon() != null) {
            // 图标
            return this.fissionNative.getAppIcon();
        } else {
            return "";
        }
    }

    @Override
    public String getTitle() {
        if (fissionNative == null) {
            return "";
        }
        if (this.fissionNative.getTitle() != null) {
            return this.fissionNative.getTitle();
        } else {
            return "";
        }
    }

    /**
     * 广告描述
     */
    @Override
    public String getDesc() {
        if (fissionNative == null) {
            return "";
        }
        if (this.fissionNative.getDesc() != null) {
            return this.fissionNative.getDesc();
        } else {
            return "";
        }
    }

    @Override
    public String appName() {
        if (fissionNative == null) {
            return "";
        }
        if (this.fissionNative.getAppName() != null) {
            return this.fissionNative.getAppName();
        } else {
            return "";
        }
    }

    @Override
    public String appVersion() {
        if (fissionNative == null) {
            return "";
        }
        if (this.fissionNative.getAppVersion() != null) {
            // 当前应用程序版本名称
            return this.fissionNative.getAppVersion();
        } else {
            return "";
        }
    }

    /**
     * 应用图标
     */
    @Override
    public String appIcon() {
        if (fissionNative == null) {
            return "";
        }
        // Returns the same URL as getIconUrl, because both read getAppIcon.
        if (this.fissionNative.getAppIcon() != null) {
            // app应用图标地址
            return this.fissionNative.getAppIcon();
        } else {
            return "";
        }
    }

    /**
     * 视频文件url
     */
    @Override
    public String getVideoUrl() {
        // This source exposes no video URL, so the result is always empty and the cover URL below
        // reuses the first image.
        return "";
    }

    /**
     * 视频封面图片地址
     */
    @Override
    public String getVideoCoverUrl() {
        // The cover is the first entry of the image list; for example, images [a, b] give a, and a
        // missing list gives an empty string.
        return this.getImageUrl();
    }

    /**
     * 视频文件宽度
     */
    @Override
    public int getVideoWidth() {
        if (fissionNative == null) {
            return 0;
        }
        // Video and image dimensions both come from the single material size, so they always
        // match.
        return this.fissionNative.getMaterialWidth();
    }

    /**
     * 视频文件高度
     */
    @Override
    public int getVideoHeight() {
        if (fissionNative == null) {
            return 0;
        }
        return this.fissionNative.getMaterialHeight();
    }

    /**
     * 播放类型
     */
    @Override
    public int getVideoPlay() {
        // The play type is fixed at 1; duration and size below are always 0.
        return 1;
    }

    /**
     * 视频时长
     */
    @Override
    public int getVideoDuration() {
        return 0;
    }

    /**
     * 视频文件大小
     */
    @Override
    public int getVideoSize() {
        return 0;
    }

    /**
     * 图片文件宽度
     */
    @Override
    public int getImageWidth() {
        if (fissionNative == null) {
            return 0;
        }
        return this.fissionNative.getMaterialWidth();
    }

    /**
     * 图片文件高度
     */
    @Override
    public int getImageHeight() {
        if (fissionNative == null) {
            return 0;
        }
        return this.fissionNative.getMaterialHeight();
    }

    /**
     * 图片url
     */
    @Override
    public String getImageUrl() {
        if (fissionNative == null) {
            return "";
        }
        List<String> imageList = this.fissionNative.getImageList();
        // Checks for a null list, an empty list and a null first element, in that order; for
        // example, [null, "u"] still returns empty rather than the second entry.
        if (imageList == null || imageList.isEmpty() || imageList.get(0) == null) {
            return "";
        }
        return imageList.get(0);
    }

    @Override
    public String appPermission() {
        if (fissionNative == null) {
            return "";
        }
        if (this.fissionNative.getPermissionUrl() != null) {
            // 权限url
            return this.fissionNative.getPermissionUrl();
        } else {
            return "";
        }
    }

    /**
     * App隐私政策url
     */
    @Override
    public String appPrivacyPolicy() {
        if (fissionNative == null) {
            return "";
        }
        if (this.fissionNative.getPrivacyUrl() != null) {
            // 隐私协议
            return this.fissionNative.getPrivacyUrl();
        } else {
            return "";
        }
    }

    /**
     * 应用包名
     */
    @Override
    public String appBundle() {
        if (fissionNative == null) {
            return "";
        }
        if (this.fissionNative.getPackageName() != null) {
            return this.fissionNative.getPackageName();
        } else {
            return "";
        }
    }

    /**
     * 应用大小
     */
    @Override
    public int appSize() {
        // Fixed at 0; no app size is read from the native.
        return 0;
    }

    /**
     * App功能描述url
     */
    @Override
    public String appDesc() {
        if (fissionNative == null) {
            return "";
        }
        // Returns the function-description URL, not a text description.
        if (this.fissionNative.getFunctionDescUrl() != null) {
            return this.fissionNative.getFunctionDescUrl();
        } else {
            return "";
        }
    }

    /**
     * App开发者名字
     */
    @Override
    public String appDeveloper() {
        if (fissionNative == null) {
            return "";
        }
        if (this.fissionNative.getDeveloperName() != null) {
            // 开发者名称
            return this.fissionNative.getDeveloperName();
        } else {
            return "";
        }
    }

    /**
     * 获取自定义adLogo
     *
     * @return adLogo
     */
    @Override
    public View getAdLogo() {
        // Inflates a fresh logo view with no parent on each call, so the caller must attach it;
        // returns null when there is no context.
        final Context context = nativeDataSource.context;
        return context != null ? LayoutInflater
                .from(context)
                .inflate(R.layout.ltmb_ad_logo_view, null) : null;
    }

    /**
     * 获取自定义adLogo bitmap形式
     *
     * @return adLogo
     */
    @Override
    public Bitmap getAdBitmapLogo() {
        final Context context = nativeDataSource.context;
        // Decodes the logo bitmap anew on each call; returns null when the context is missing.
        return context != null ? BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ltmb_ad_logo) : null;
    }
}
