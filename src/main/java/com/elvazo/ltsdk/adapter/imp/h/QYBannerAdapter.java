/*
 * Adapts a banner from the LTAdQYBanner class to the BaseBannerAdapter contract. loadAd finds an
 * Activity, creates a FrameLayout host and starts the SDK load with a QYBannerListener bound to
 * this adapter. showAdOnMainThread later moves that host into the caller's ViewGroup. The public
 * ready and destroyed flags carry the lifecycle: loadAd resets both, destroy sets destroyed, and
 * isReady needs ready true and destroyed false.
 */
package com.elvazo.ltsdk.adapter.imp.h;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.bean.response.Config;
import com.elvazo.ltsdk.core.bean.response.ConfigModel;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.qy.ads.banner.LTAdQYBanner;
import com.elvazo.ltsdk.utils.ViewUtils;

public final class QYBannerAdapter extends BaseBannerAdapter {
    public boolean ready = false;
    public boolean destroyed = false;
    public LTAdQYBanner banner;
    /**
     * The FrameLayout handed to the SDK as the banner's host; showAdOnMainThread attaches this
     * frame, not an SDK view, to the caller's container.
     */
    public FrameLayout bannerContainer;


    public QYBannerAdapter(Context context, LTAdSlot slot, ConfigModel configModel, Config.MediaSiteBean.ConcatListBean bean){
        super(context, slot, configModel,bean);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        String placementId = slot.getBuilder().getMediaNetworkAdId();
        // Both flags are reset on each load, so an adapter that was destroyed earlier can become
        // ready again after a new load.
        ready = false;
        destroyed = false;

        // An Activity is required: the constructor context is used if it is one, otherwise the
        // tracker's current Activity, so an application Context falls through to the tracker.
        Activity activity = null;
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        if (activity == null){
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity == null) {
            // With neither source the load fails at once with code 0, and no SDK object is
            // created, so banner and bannerContainer keep their earlier values.
            loadFail(0, "load banner requires Activity");
            return;
        }

        bannerContainer = new FrameLayout(activity);
        banner = new LTAdQYBanner(activity, placementId, 0, bannerContainer, new QYBannerListener(this));
        banner.loadAD();
    }

    @Override
    public void showAdOnMainThread(ViewGroup container) {
        FrameLayout child = bannerContainer;
        if (child == null || container == null) {
            // A missing frame or a missing target container is reported as a render failure with
            // code 0 and an empty message.
            renderFail(0, "");
            return;
        }
        // Detaching first keeps addView from throwing IllegalStateException when the frame already
        // has a parent, for example on a second show.
        ViewUtils.removeFromParent(child);
        container.addView(child);
    }

    @Override
    public boolean isReady() {
        return ready && !destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        ready = false;
        // The null check lets destroy run more than once; later calls only set the flags again.
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public boolean isExpired() {
        return destroyed;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void setBidToken(String bidToken) {}

    @Override
    public void reportBiddingSuccess(double myPrice, double secondPrice) {}

    @Override
    public void reportBiddingLoss(double winPrice, String winUrl) {}


}
