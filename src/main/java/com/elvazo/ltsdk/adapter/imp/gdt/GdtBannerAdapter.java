/*
 * Adapts a GDT banner into the base banner flow. load resolves an Activity and a size from the
 * slot, builds a BannerLoad, attaches a GdtBannerCallback bound to this adapter and starts the
 * request. The bannerLoad field is the only state that readiness, expiry and destruction check, so
 * load must run before showAdOnMainThread can display anything. Bidding is not client-side, so the
 * token and bidding-report hooks do nothing.
 */
package com.elvazo.ltsdk.adapter.imp.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.bean.response.Config;
import com.elvazo.ltsdk.core.bean.response.ConfigModel;
import com.elvazo.ltsdk.core.gdt.banner.BannerLoad;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;

/**
 * 广点通
 */
public final class GdtBannerAdapter extends BaseBannerAdapter {
    /**
     * Null before load and after destroy; isDestroy, isExpired and isReady all derive from it.
     */
    public BannerLoad bannerLoad;
    /**
     * Copied from the base class bean in load; stays 0.0 when bean is null.
     */
    public double bidPrice = 0.0;

    public GdtBannerAdapter(Context context, LTAdSlot slot, ConfigModel configModel, Config.MediaSiteBean.ConcatListBean itemBean) {
        super(context, slot, configModel, itemBean);
    }

    @Override
    public boolean isClientBidding() {
        return false;
    }

    @Override
    public void setBidToken(String bidToken) {

    }


    @Override
    public void reportBiddingSuccess(double bidPrice, double secondBidPrice) {

    }

    @Override
    public void reportBiddingLoss(double winPrice, String adId) {

    }

    @Override
    public void destroy() {
        // Clearing the field after destroying makes repeated destroy calls harmless and flips
        // isDestroy to true.
        if (bannerLoad!=null){
            bannerLoad.destroy();
            bannerLoad = null;
        }
    }

    @Override
    public boolean isDestroy() {
        return bannerLoad == null;
    }

    @Override
    public boolean isExpired() {
        return bannerLoad == null || !bannerLoad.isReady();
    }

    @Override
    public boolean isReady() {
        return bannerLoad != null && bannerLoad.isReady();
    }

    @Override
    public void load() {
        super.load();
        // 获取出价
        if (bean != null){
            bidPrice = bean.getBidPrice();
        }

        // 获取Activity
        Activity activity;
        // Uses the given context when it is an Activity, otherwise falls back to the tracked
        // current Activity; loading fails with code 0 if neither exists.
        if (context instanceof Activity){
            activity = (Activity) context;
        } else {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity == null) {
            loadError(0, "context not activity");
            return;
        }

        // 获取广告位尺寸
        int width=-1;
        int height=-1;
        // Non-positive slot sizes map to -1, e.g. width 0 and height 250 give width -1 and height
        // 250.
        if (slot.getBuilder().getWidth()>0) width = slot.getBuilder().getWidth();
        if (slot.getBuilder().getHeight()>0) height = slot.getBuilder().getHeight();

        bannerLoad = new BannerLoad(activity,slot.getBuilder().getMediaNetworkAdId(),width,height);
        bannerLoad.setBannerCallBack(new GdtBannerCallback(this));
        bannerLoad.loadBannerAd();
    }


    @Override
    public void showAdOnMainThread(ViewGroup viewGroup) {
        if (bannerLoad==null){
            showError(0,"广告素材为空");
            return;
        }
        bannerLoad.show(viewGroup);
    }

}
