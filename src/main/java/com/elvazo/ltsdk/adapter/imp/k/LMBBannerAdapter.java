/*
 * Wraps an LMBBannerView in the BaseBannerAdapter contract. loadAd builds a new view with the
 * slot's network ad id and an LMBBannerListener bound to this adapter, then starts loading.
 * Readiness comes from the view's own isAdReady. The banner field also acts as the lifecycle flag:
 * destroy nulls it, which makes isDestroy and isExpired true.
 */
package com.elvazo.ltsdk.adapter.imp.k;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.bean.response.Config;
import com.elvazo.ltsdk.core.bean.response.ConfigModel;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBBannerView;
import com.elvazo.ltsdk.utils.ViewUtils;

public final class LMBBannerAdapter extends BaseBannerAdapter {
    public LMBBannerView banner;

    public LMBBannerAdapter(Context context, LTAdSlot slot, ConfigModel configModel, Config.MediaSiteBean.ConcatListBean bean){
        super(context, slot, configModel,bean);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // Each call builds a fresh view from the adapter's context, which need not be an Activity
        // here.
        banner = new LMBBannerView(context);
        banner.setPlacementId(slot.getBuilder().getMediaNetworkAdId());
        banner.setListener(new LMBBannerListener(this));
        banner.load();
    }

    @Override
    public void showAdOnMainThread(ViewGroup container) {
        // Showing before the view reports ready is treated as a render failure, the same as a
        // missing container or view.
        if (container == null || banner == null || !banner.isAdReady()) {
            renderFail(0, "banner render fail");
            return;
        }
        ViewUtils.removeFromParent(banner);
        // The banner fills the container's width and takes its height from its own content.
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean isReady() {
        return banner != null && banner.isAdReady();
    }

    @Override
    public void destroy() {
        if (banner != null) {
            // After the SDK view is destroyed the field is nulled, so isReady turns false and a
            // second destroy does nothing.
            banner.destroy();
            banner = null;
        }
    }

    @Override
    public boolean isDestroy() {
        return banner == null;
    }

    @Override
    public boolean isExpired() {
        return banner == null;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void setBidToken(String bidToken) {
    }

    @Override
    public void reportBiddingSuccess(double myPrice, double secondPrice) {


    }

    @Override
    public void reportBiddingLoss(double winPrice, String winUrl) {


    }


}
