/*
 * Wraps an LTAdBannerAd for client-side bidding. load validates the slot, resolves an Activity,
 * configures an LTAdSlotConfig with the slot's media network id, and starts the request with a
 * VlionBannerAdListener bound to this adapter. The winning price stored by reportBiddingSuccess is
 * passed back to the banner through notifyWinPrice at show time. Readiness, expiry and destruction
 * all hinge on bannerAd being non-null and valid.
 */
package com.elvazo.ltsdk.adapter.imp.vlion;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.bean.response.Config;
import com.elvazo.ltsdk.core.bean.response.ConfigModel;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.mt.base.adapter.LTAdBidderSource;
import com.elvazo.ltsdk.core.mt.core.banner.LTAdBannerAd;
import com.elvazo.ltsdk.core.mt.core.config.LTAdSlotConfig;

public final class VlionBannerAdapter extends BaseBannerAdapter {
    public LTAdBannerAd bannerAd;
    public ViewGroup container;
    /**
     * Winning price from reportBiddingSuccess; 0.0 until that is called.
     */
    public double bidPrice;

    public VlionBannerAdapter(Context context, LTAdSlot slot, ConfigModel configModel, Config.MediaSiteBean.ConcatListBean itemBean) {
        super(context, slot, configModel, itemBean);
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void setBidToken(String bidToken) {

    }

    @Override
    public void reportBiddingSuccess(double bidPrice, double secondBidPrice) {

        this.bidPrice = bidPrice;
    }

    @Override
    public void reportBiddingLoss(double winPrice, String adId) {

    }

    @Override
    public void destroy() {
        if (bannerAd == null) {
            return;
        }
        // Exceptions from the SDK's destroy are swallowed, so the reference is always cleared
        // afterwards.
        try {
            bannerAd.destroy();
        } catch (Exception e) {
            // ignore
        }
        bannerAd = null;
    }

    @Override
    public boolean isDestroy() {
        // Same test as isExpired: a loaded ad that is no longer valid also counts as destroyed.
        return bannerAd == null || !bannerAd.isAdValid();
    }

    @Override
    public boolean isExpired() {
        return bannerAd == null || !bannerAd.isAdValid();
    }

    @Override
    public boolean isReady() {
        return bannerAd != null && bannerAd.isAdValid();
    }

    @Override
    public void load() {
        super.load();
        if (context == null || slot == null) {
            loadError(0, "load fail, context = null or slot = null");
            return;
        }
        if (slot.getBuilder() == null || slot.getBuilder().getMediaNetworkAdId() == null) {
            loadError(0, "slot or mediaId is null");
            return;
        }

        // An Activity context is used directly, otherwise the tracked current Activity; loading
        // fails with code 0 if both are null.
        Activity currentActivity = context instanceof Activity ? (Activity) context : ActivityTracker.getCurrentActivity() ;

        if (currentActivity == null) {

            loadError(0, "error context not activity.");
            return;
        }

        // The local name shadows the slot field, which is why the id is read through this.slot.
        LTAdSlotConfig slot = new LTAdSlotConfig.Builder()
                .setSlotID(this.slot.getBuilder().getMediaNetworkAdId())
                .setTolerateTime(5f)
                .build();
        bannerAd = new LTAdBannerAd(currentActivity, slot);
        bannerAd.setVlionBannerListener(new VlionBannerAdListener(this));
        bannerAd.loadAd();
    }

    @Override
    public void showAdOnMainThread(ViewGroup viewGroup) {
        if (viewGroup == null) {
            showError(0, "viewGroup is null");
            return;
        }
        // Both a container and a valid ad are required; each missing piece reports its own show
        // error.
        if (bannerAd == null || !bannerAd.isAdValid()) {
            showError(0, "banner ad is null or invalid");
            return;
        }
        this.container = viewGroup;
        try {
            if (bannerAd != null) {
                // Sends the stored bid price with LTAdBidderSource.OtherReason; an exception here
                // becomes a show error carrying its message.
                bannerAd.notifyWinPrice(bidPrice, LTAdBidderSource.OtherReason);
            }
        } catch (Exception e) {
            showError(0, "add banner view error: " + e.getMessage());
        }
    }
}
