/*
 * Gates an action behind a rewarded video ad and tells the launching activity whether the reward
 * was earned. onCreate calls initView, which opens a progress dialog, configures a CJRewardVideo
 * with a listener and requests the ad. From then on the listener drives everything: onLoad hides
 * the dialog and plays the ad, onReward sets the can_down flag, and onClose turns that flag into
 * RESULT_OK before finishing. If loading fails, a dialog lets the user retry in a fresh copy of
 * this activity or give up.
 */
package com.caldalor.pharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJRewardListener;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.Common;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.view.GGErrorTipView;

public class MFGGDownZZActivity extends NewBaseActivity {

    private LinearLayout container;

    /**
     * Only onReward sets this and only onClose reads it. If the ad is closed before the reward
     * callback fires, it stays false and the caller receives the default cancelled result instead
     * of RESULT_OK.
     */
    private boolean can_down = false;

    private CJRewardVideo rewardVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gg_zz);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The dialog stays up until either onLoad or onError dismisses it.
        showProgressDialog("广告加载中");


        rewardVideo = new CJRewardVideo();
        // Preloading is off, so the ad is fetched by the loadAd call below and shown directly from
        // onLoad.
        rewardVideo.setMainActivity(this)
                .setIsPreLoad(false)
                .setUserId("")
                .setExtend("可传入扩展信息")
                .setListener(new CJRewardListener() {
                    @Override
                    public void onLoad() {
                        dismissProgressDialog();
                        rewardVideo.showAd(MFGGDownZZActivity.this);
                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoEnd() {

                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onClose() {
                        if (can_down) {
                            // 广告播放完，解锁下载
                            setResult(Activity.RESULT_OK);
                        }
                        // finish runs whether or not the reward was earned, so closing early
                        // simply returns to the caller without RESULT_OK.
                        finish();
                    }

                    @Override
                    public void onError(String adId, String error) {
                        dismissProgressDialog();
                        new GGErrorTipView(mContext).showDialog(new GGErrorTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                // Retry starts a new copy of this activity with
                                // FLAG_ACTIVITY_FORWARD_RESULT and then finishes this one. That
                                // way the new copy's setResult reaches the original caller rather
                                // than this finishing instance.
                                startActivity(new Intent(MFGGDownZZActivity.this, MFGGDownZZActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                                finish();
                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onReward(String adId) {
                        can_down = true;
                        Log.e("PDF_WATERMARK", "rewardVideo.onReward");
                    }

                    @Override
                    public void onShow() {

                    }
                });
        // Every listener callback above fires as a result of this request for the
        // Common.RewardVideo slot.
        rewardVideo.loadAd(Common.RewardVideo);

        container = findViewById(R.id.container);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

}
