/*
 * Presents one LTAdNativeAdvert's native data as a DrawAdDataSource, taking the LTAdNativeAdData
 * once in the constructor and guarding every accessor against it being null. String getters return
 * "" instead of null, numeric getters return 0, and app compliance fields are read from
 * getComplianceInfo only when both it and the data exist. Logos are built from bundled resources
 * through the owning VlionFeedAdapter's context.
 */
package com.elvazo.ltsdk.adapter.imp.vlion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.mt.base.natives.LTAdNativeAdData;
import com.elvazo.ltsdk.core.mt.base.natives.LTAdNativeAdvert;

public final class VlionDrawDataSource implements DrawAdDataSource {
	/**
	 * May be null; every accessor checks it before use.
	 */
	public final LTAdNativeAdData nativeAdData;
	public final VlionFeedAdapter adapter;

	public VlionDrawDataSource(VlionFeedAdapter vlionFeedAdapter, LTAdNativeAdvert vlionNativeAdvert) {
		adapter = vlionFeedAdapter;
		// The advert itself must be non-null, since it is dereferenced here.
		nativeAdData = vlionNativeAdvert.getVlionNativeAdData();
	}

	public String getTitle() {
		return (nativeAdData == null || nativeAdData.getTitle() == null) ? "" : nativeAdData.getTitle();
	}

	public String getDesc() {
		return (nativeAdData == null || nativeAdData.getDescription() == null) ? "" : nativeAdData.getDescription();
	}

	public String getImageUrl() {
		// Only the first image is used; null data, a null list or an empty list all give "".
		if (nativeAdData == null || nativeAdData.getImgList() == null || nativeAdData.getImgList().isEmpty()) {
			return "";
		}
		return nativeAdData.getImgList().get(0);
	}

	public int getImageWidth() {
		return nativeAdData == null ? 0 : nativeAdData.getImageWidth();
	}

	public int getImageHeight() {
		return nativeAdData == null ? 0 : nativeAdData.getImageHeight();
	}

	public int getMaterialType() {
		// Constant regardless of the data, unlike the GDT source, which returns 1.
		return 2;
	}

	public int getAdType() {
		// interaction type 2 marks an app ad
		return (nativeAdData == null || nativeAdData.getInteractionType() != 2) ? 2 : 1;
	}

	public String getVideoUrl() {
		return (nativeAdData == null || nativeAdData.getVideoUrl() == null) ? "" : nativeAdData.getVideoUrl();
	}

	public int getVideoSize() {
		return 0;
	}

	public int getVideoPlay() {
		return 1;
	}

	public String getVideoCoverUrl() {
		// Prefers the SDK's video cover and falls back to the first image URL from getImageUrl.
		if (nativeAdData != null && nativeAdData.getSetVideoCover() != null) {
			return nativeAdData.getSetVideoCover();
		}
		return getImageUrl();
	}

	public int getVideoWidth() {
		return nativeAdData == null ? 0 : nativeAdData.getVideoWidth();
	}

	public int getVideoHeight() {
		return nativeAdData == null ? 0 : nativeAdData.getVideoHeight();
	}

	public int getVideoDuration() {
		// Duration and size are not read from the data and stay 0.
		return 0;
	}

	public boolean getVideoSound() {
		return false;
	}

	public String getLogoUrl() {
		// The logo URL is the brand URL, while appIcon always returns "".
		return getIconUrl();
	}

	public Bitmap getAdBitmapLogo() {
		Context context = adapter.context;
		if (context == null) {
			return null;
		}
		// Decodes the bundled logo mipmap on each call; null when the adapter has no context.
		return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ltmb_ad_logo);
	}

	public View getAdLogo() {
		Context context = adapter.context;
		if (context == null) {
			return null;
		}
		// Inflated without a parent, so the caller attaches it.
		return LayoutInflater.from(context).inflate(R.layout.ltmb_ad_logo_view, null);
	}

	public String getIconUrl() {
		return (nativeAdData == null || nativeAdData.getBrandUrl() == null) ? "" : nativeAdData.getBrandUrl();
	}

	public String appDeveloper() {
		// Missing data, missing compliance info or a null developer name all yield ""; the other
		// app getters below follow the same pattern.
		String developerName = (nativeAdData == null || nativeAdData.getComplianceInfo() == null) ? null : nativeAdData.getComplianceInfo().getDeveloperName();
		return developerName == null ? "" : developerName;
	}

	public String appBundle() {
		return "";
	}

	public String appIcon() {
		return "";
	}

	public String appName() {
		String appName = (nativeAdData == null || nativeAdData.getComplianceInfo() == null) ? null : nativeAdData.getComplianceInfo().getAppName();
		return appName == null ? "" : appName;
	}

	public String appVersion() {
		String appVersion = (nativeAdData == null || nativeAdData.getComplianceInfo() == null) ? null : nativeAdData.getComplianceInfo().getAppVersion();
		return appVersion == null ? "" : appVersion;
	}

	public int appSize() {
		return 0;
	}

	public String appDesc() {
		String functionDescUrl = (nativeAdData == null || nativeAdData.getComplianceInfo() == null) ? null : nativeAdData.getComplianceInfo().getFunctionDescUrl();
		return functionDescUrl == null ? "" : functionDescUrl;
	}

	public String appPrivacyPolicy() {
		String privacyUrl = (nativeAdData == null || nativeAdData.getComplianceInfo() == null) ? null : nativeAdData.getComplianceInfo().getPrivacyUrl();
		return privacyUrl == null ? "" : privacyUrl;
	}

	public String appPermission() {
		String permissionUrl = (nativeAdData == null || nativeAdData.getComplianceInfo() == null) ? null : nativeAdData.getComplianceInfo().getPermissionUrl();
		return permissionUrl == null ? "" : permissionUrl;
	}
}
