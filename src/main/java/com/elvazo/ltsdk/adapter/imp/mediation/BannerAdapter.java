/*
 * Runs a banner through the SDK's own BannerAd as a client-bidding mediation source. loadAd2
 * validates the slot chain, then builds an AdRequest from the media network ad id and the mute
 * setting. It starts loading with a BannerListener given this adapter. Readiness, expiry and
 * destroy state all derive from the bannerAd field, which destroy clears. showAdOnMainThread moves
 * the loaded banner view into the given container.
 */
package com.elvazo.ltsdk.adapter.imp.mediation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.bean.response.Config;
import com.elvazo.ltsdk.core.bean.response.ConfigModel;
import com.elvazo.ltsdk.core.blk.api.AdRequest;
import com.elvazo.ltsdk.core.blk.api.BannerAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.ViewUtils;

public final class BannerAdapter extends BaseBannerAdapter {

    public BannerAd bannerAd;

    public BannerAdapter(
            Context context, LTAdSlot slot,
            ConfigModel configModel, Config.MediaSiteBean.ConcatListBean concatListBean) {
        super(context, slot, configModel, concatListBean);
    }

    @Override
    public boolean isClientBidding() {
        // Client bidding is reported as on, while the token and bid-result callbacks below do
        // nothing.
        return true;
    }

    @Override
    public void setBidToken(String bidToken) {

    }

    @Override
    public void reportBiddingSuccess(double finalEcpm, double secondEcpm) {

    }

    @Override
    public void reportBiddingLoss(double winEcpm, String adnName) {

    }

    @Override
    public boolean isReady() {
        return this.bannerAd != null
                && this.bannerAd.isReady();
    }

    @Override
    public boolean isExpired() {
        // Expired whenever no ad is held or it is not ready, so this is the exact negation of
        // isReady.
        return this.bannerAd == null || !this.bannerAd.isReady();
    }

    @Override
    public boolean isDestroy() {
        return this.bannerAd == null;
    }

    @Override
    public void loadAd2() {
        // The base call runs first; each failing check below then reports through notifyLoadFail
        // with code 0 and stops before any request is built.
        super.loadAd2();

        if (this.adSlot == null) {
            notifyLoadFail(0, "slot obj = null");
            return;
        }

        if (this.adSlot.getBuilder() == null ) {
            notifyLoadFail(0, "slot.build obj = null");
            return;
        }

        if (adSlot.getBuilder().getMediaNetworkAdId() == null) {
            notifyLoadFail(0, "slot.build.mediaId = null");
            return;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId(adSlot.getBuilder().getMediaNetworkAdId())
                .setVideoMute(configModel == null
                        || configModel.getMediaSiteBean().isMute())
                .build();
        this.bannerAd = new BannerAd(adRequest, new BannerListener(this));
        this.bannerAd.loadAd();
    }

    @Override
    public void showAdOnMainThread(ViewGroup container) {

        // Showing needs both a container and a ready ad; otherwise the show fails with code 0.
        if (container == null || this.bannerAd == null
                || !this.bannerAd.isReady()) {
            super.notifyShowFail(0, "\u5e7f\u544a\u672a\u51c6\u5907\u597d");
            return;
        }

        View view = this.bannerAd.getBannerView();

        if (view == null) {
            super.notifyShowFail(0, "banner view is null");
            return;
        }

        // Detaching first lets a view that already has a parent be re-added, since Android's
        // addView throws for a child that already has a parent.
        ViewUtils.removeFromParent(view);

        container.addView(view);
    }

    @Override
    public void destroy() {
        // Nulling the field after destroyAd makes isReady false and isDestroy true, and a second
        // destroy does nothing.
        if (this.bannerAd != null) {
            this.bannerAd.destroyAd();
            this.bannerAd = null;
        }
    }
}
