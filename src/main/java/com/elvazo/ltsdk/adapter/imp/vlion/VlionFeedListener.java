/*
 * Relays LTAdFeedListener callbacks into the owning VlionFeedAdapter. Load outcomes become
 * loadSuccess or loadError, exposure, click and close become notifications, and a rendered view is
 * attached to the adapter's container. Error objects become their full info string, with a fixed
 * message when the SDK passes null.
 */
package com.elvazo.ltsdk.adapter.imp.vlion;

import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.mt.core.config.LTAdAdError;
import com.elvazo.ltsdk.core.mt.core.feed.LTAdFeedListener;
import com.elvazo.ltsdk.utils.ViewUtils;

public final class VlionFeedListener implements LTAdFeedListener {
	public final VlionFeedAdapter owner;

	public VlionFeedListener(VlionFeedAdapter vlionFeedAdapter) {
		owner = vlionFeedAdapter;
	}

	public void onAdLoadSuccess(double price) {
		VlionFeedAdapter vlionFeedAdapter = owner;
		vlionFeedAdapter.loadSuccess(price, "");
	}
	public void onAdRenderSuccess(View view) {
		VlionFeedAdapter vlionFeedAdapter = owner;
		// Stored before any checks, so the view stays on the adapter even when showing fails.
		vlionFeedAdapter.adView = view;
		if (vlionFeedAdapter.feedAd == null) {
			owner.showError(0, "ad data is null");
			return;
		}
		ViewGroup viewGroup = vlionFeedAdapter.container;
		if (vlionFeedAdapter.feedAd == null || !vlionFeedAdapter.feedAd.isAdValid()) {
			owner.showError(0, "express ad is null or invalid");

			return;
		}
		if (owner.adView == null) {
			owner.showError(0, "express ad view is null");
			return;
		}
		try {
			// Android's addView throws when the child already has a parent, hence detaching first;
			// any exception here, a null container included, becomes a show error.
			ViewUtils.detach(owner.adView);
			viewGroup.addView(owner.adView);
		} catch (Exception e) {
			owner.showError(0, "add express view error: " + e.getMessage());
		}
	}
	public void onAdRenderFailure(LTAdAdError error) {
		String errorMsg = error != null ? error.getFullErrorInfo() : "render error";

		// Render failures are reported as load errors, not show errors.
		owner.loadError(0, errorMsg);
	}
	public void onAdLoadFailure(LTAdAdError error) {
		String errorMsg = error != null ? error.getFullErrorInfo() : "unknown error";
		owner.loadError(0, errorMsg);
	}
	public void onAdExposure() {
		owner.notifyExposure();
	}
	public void onAdClose() {
		owner.notifyClose();
	}
	public void onAdClick() {
		owner.notifyClick();
	}
	public void onAdShowFailure(LTAdAdError error) {
		String errorMsg = error != null ? error.getFullErrorInfo() : "show error";
		owner.showError(0, errorMsg);
	}
}
