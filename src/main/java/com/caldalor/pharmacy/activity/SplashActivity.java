/*
 * Launch screen that decides where the app goes on start-up. If the agreement-tip flag is stored,
 * it fetches the ad switch and may show a third-party or in-app open-screen ad; otherwise it moves
 * on after 700 ms. Every exit funnels through the gotMain runnable on one shared handler, and a 7
 * s fallback post keeps the screen from hanging. goMainActivity then either re-fetches server
 * settings for a remembered user or clears the stored user and opens login. init_settings writes
 * role and tenant data into static DYApplication fields and SPUtil preferences, then opens the
 * main tab, face verification or login.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.ADManager;
import com.caldalor.pharmacy.application.ADUtil;
import com.caldalor.pharmacy.application.Common;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.GGActionCallback;
import com.caldalor.pharmacy.faceverify.FaceVerifyDescriptionActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.GGInfoBean;
import com.caldalor.pharmacy.model.GGSwitchBean;
import com.caldalor.pharmacy.model.GGTimeSetBean;
import com.caldalor.pharmacy.model.GGtipBean;
import com.caldalor.pharmacy.model.LoginUserInfo;
import com.caldalor.pharmacy.model.MFMeInfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zuo.biao.library.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    private FrameLayout flSplash;

    private RelativeLayout lay_gg_nb;
    private RelativeLayout lay_gg_wb;
    private ImageView img_gg;
    private VideoView video_gg;
    private RelativeLayout container;
    private ToggleButton switch_mute;
    private ConstraintLayout lay_video;
    private ImageView bottom_gg;
    private TextView btn_close_nb;

    private RelativeLayout fl_empty;
    private TextView btn_jump;
    private GGTimeSetBean ggTimeSetBean;
    /**
     * One handler carries every delayed navigation and the countdown, so onDestroy can cancel them
     * all by removing the two runnables.
     */
    private Handler handler = new Handler();
    /**
     * Set when the splash ad is clicked; onResume uses it to continue as soon as the user comes
     * back from the ad's target.
     */
    private boolean isclick;
    private boolean is_going_Main = false;
    /**
     * gotMain is posted from many places: the 700 ms and 7 s timers, the close button, the skip
     * callback, the countdown end, onResume and onClose. The is_going_Main flag lets only the
     * first run navigate, so the 700 ms post and the 7 s fallback never both open a screen.
     */
    Runnable gotMain = new Runnable() {
        @Override
        public void run() {
            if (is_going_Main) {
                return;
            }
            is_going_Main = true;
            goMainActivity();
        }
    };

    CJSplash splash = new CJSplash(); //定义CJSplash

    /**
     * Cached at start; goMainActivity only auto-logs in when it is true, and init_settings only
     * persists it as true when it opens the main tab.
     */
    private boolean isShowedAgreaTip;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        container = findViewById(R.id.container);
        // When the launcher brings an existing task to the front, this splash finishes at once so
        // a second launch flow does not run over the live task.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        lay_gg_nb = findViewById(R.id.lay_gg_nb);
        lay_gg_wb = findViewById(R.id.lay_gg_wb);
        video_gg = findViewById(R.id.video_gg);
        switch_mute = findViewById(R.id.switch_mute);
        lay_video = findViewById(R.id.lay_video);
        bottom_gg = findViewById(R.id.bottom_gg);
        img_gg = findViewById(R.id.img_gg);
        btn_close_nb = findViewById(R.id.btn_close_nb);

        // First run (flag false): no ad request is made and navigation happens after 700 ms, which
        // always leads to login because goMainActivity requires the flag.
        isShowedAgreaTip = (boolean) SPUtil.getData(mContext, "isShowedAgreaTip_DY", false);
        if (isShowedAgreaTip) {
            get_gg_open();
        } else {
            handler.postDelayed(gotMain, 700);
        }

        // Fallback posted in every case; showNBgg cancels it and runs its own countdown instead,
        // while the third-party path keeps it.
        handler.postDelayed(gotMain, 7 * 1000);

    }


    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Loads the third-party ad into the container layout; the 7 s fallback still moves on if the
     * ad never closes.
     */
    public void showGG() {
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        ADUtil.getInstance().loadEclipseAD(container);
    }

    private void init_settings(String account, String password) {

        // Sends the device id and client type; the account and password arguments are not part of
        // the request.
        NetTool.getApi().init_settings(HelpUtils.getDeviceId(this), "clerk_client")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // All three checks must pass; anything else is handled like a network
                        // error: the stored user is cleared and login opens.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {

                            String identity = null;

                            // The data object is turned back into JSON and parsed. If parsing
                            // yields null, identity stays null, all three role flags become false,
                            // the face check is skipped and the main tab opens.
                            LoginUserInfo model = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), LoginUserInfo.class);
                            if (model != null) {
                                // The free client type short-circuits the rest: it skips role
                                // mapping and the face check and goes straight to the main tab.
                                if ("free".equals(model.client_type)) {//APP免费版
                                    DYApplication.getInstance().loginUser_DY = null;//置空用户对象，即使有的话
                                    DYApplication.isMianFei = true;
                                    SPUtil.saveData(mContext, "isMF_app", true);//最新保存
                                    //写入默认值
                                    DYApplication.identity = "phar_clerk";
                                    DYApplication.token = model.token;
                                    MFMeInfo mfMeInfo = new MFMeInfo();
                                    mfMeInfo.real_name = model.free_clerk_name;
                                    mfMeInfo.tenant_name = model.free_tenant_name;
                                    mfMeInfo.tenant_cert_status = model.free_cert_status;
                                    DYApplication.mfMeInfo = mfMeInfo;
                                    SPUtil.saveData(mContext, "isShowedAgreaTip_DY", true);
                                    Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return;
                                } else {
                                    SPUtil.saveData(mContext, "isMF_app", false);//清理记录值
                                    DYApplication.isMianFei = false;
                                    DYApplication.mfMeInfo = null;
                                }
                            }

                            // Each settings block is optional. A missing block leaves the matching
                            // static fields with their earlier values, except identity, which is
                            // always overwritten below.
                            if (model != null) {
                                if (model.operator_settings != null) {
                                    identity = model.operator_settings.identity;
                                    DYApplication.is_show_mine_red_dot = model.operator_settings.is_show_mine_red_dot;
                                    DYApplication.under_tenant_id = model.operator_settings.under_tenant_id;
                                    if (DYApplication.getInstance().loginUser_DY != null) {
                                        DYApplication.getInstance().loginUser_DY.signature_status = model.operator_settings.signature_status;
                                    }
                                }
                                if (model.doctor_settings != null) {
                                    DYApplication.getInstance().attestation_status = model.doctor_settings.status;
                                    DYApplication.med_type = model.doctor_settings.med_type;
                                    DYApplication.is_show_trade = model.doctor_settings.is_show_trade;
                                    DYApplication.getInstance().attestation_status = model.doctor_settings.status;
                                }

                                if (model.tenant_settings != null) {
                                    DYApplication.tenant_name_home = model.tenant_settings.tenant_name;
                                    DYApplication.only_mini_prescription = model.tenant_settings.only_mini_prescription;

                                    if (DYApplication.getInstance().loginUser_DY != null) {
                                        DYApplication.getInstance().loginUser_DY.is_dtp = model.tenant_settings.is_dtp;
                                    }
                                }
                            }
                            // Assigned even when null, so a response without operator settings
                            // clears any earlier identity.
                            DYApplication.identity = identity;


                            // Mapping to the three flags (pharmacy, pharmacy-affairs,
                            // subordinate-affairs): phar_clerk gives true/false/false, phar gives
                            // true/true/false, under_phar gives true/true/true, and any other
                            // value or null gives all false.
                            if ("phar_clerk".equals(identity)) {//仅药房功能
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = false;
                                DYApplication.isUnder_Yaoshi_user = false;
                            } else if ("phar".equals(identity)) { //药房、药事管理功能
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = true;
                                DYApplication.isUnder_Yaoshi_user = false;
                            } else if ("under_phar".equals(identity)) { //药房、药事管理功能及下属药事
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = true;
                                DYApplication.isUnder_Yaoshi_user = true;
                            } else {//其他
                                DYApplication.isYaofang_user = false;
                                DYApplication.isYaoshi_user = false;
                                DYApplication.isUnder_Yaoshi_user = false;
                            }
                            // A null tenant id is stored as an empty string so the preference is
                            // always overwritten; a null med_type leaves the previously stored
                            // value in place.
                            if (DYApplication.under_tenant_id != null) {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", DYApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", "");
                            }
                            if (DYApplication.med_type != null) {
                                SPUtil.saveData(mContext, "med_type_DY", DYApplication.med_type);
                            }

                            SPUtil.saveData(mContext, "isYaofang_user_DY", DYApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user_DY", DYApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user_DY", DYApplication.isUnder_Yaoshi_user);


                            // Only the string "1" triggers face verification. The activity
                            // receives the photo path and, when present, the operator name, and is
                            // tagged as started from LoginActivity. The agreement flag is not
                            // saved on this branch.
                            if (model != null && model.doctor_settings != null
                                    && "1".equals(model.doctor_settings.face_recognition_logo)) {

                                Intent intent = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                intent.putExtra("idcard_file_path", model.doctor_settings.face_recognition_photos);
                                if (model.operator_settings != null) {
                                    intent.putExtra("face_verify_name_param", model.operator_settings.name);
                                }
                                intent.putExtra("START_SOURCE", LoginActivity.class.getSimpleName());
                                startActivity(intent);
                                finish();

                            } else {

                                // Marks the agreement step done, so later launches qualify for
                                // auto-login and ad fetching.
                                SPUtil.saveData(mContext, "isShowedAgreaTip_DY", true);

                                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else {//server的返回是关键性的,不成功就清显示登录界面
                            SPUtil.clearValue(SplashActivity.this, "USER_DY");
                            DYApplication.getInstance().setLoginUser_DY(null);
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SPUtil.clearValue(SplashActivity.this, "USER_DY");
                        DYApplication.getInstance().setLoginUser_DY(null);
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();

                    }
                });

    }

    public void finish() {//动画退场
        super.finish();
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    /**
     * Removing both runnables stops any pending navigation or countdown tick from running on a
     * destroyed activity; the splash ad object is released too.
     */
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(gotMain);
        handler.removeCallbacks(timeRun);
        if (splash != null) {
            splash.destroy();
        }

    }


    /**
     * Requests a splash ad sized to the given width and height and shows it in flSplash once
     * loaded. onError calls goMainActivity directly, and onClose cancels the pending fallback and
     * posts gotMain immediately. onShow stores ggTimeSetBean.now_time under gg_show_time only when
     * that bean is set. Any exception from loadAd is caught and printed.
     */
    private void loadSplash(int fl_Width, int fl_Height) {
        final long startTime = System.currentTimeMillis();
        Log.e("广告请求日志：", "开屏调用start");
        try {
            splash.loadAd(SplashActivity.this, Common.Splash, fl_Width, fl_Height, new CJSplashListener() {
                @Override
                public void onShow() {
                    Log.e("ly_ad", "onShow");
                    if (ggTimeSetBean != null) {
                        SPUtil.saveData(mContext, "gg_show_time", ggTimeSetBean.now_time);
                    }
                }

                @Override
                public void onError(String oid, String message) {
                    long endTime = System.currentTimeMillis();
                    Log.e("ly_ad", "onError");
                    Log.e("广告请求日志：", "开屏回调onError,time:" + (endTime - startTime));
                    goMainActivity();
                }

                @Override
                public void onLoad() {
                    long endTime = System.currentTimeMillis();
                    Log.e("ly_ad", "onLoad");
                    Log.e("广告请求日志：", "开屏回调onLoad,time:" + (endTime - startTime));
                    splash.showAd(SplashActivity.this, flSplash);
                }

                @Override
                public void onClick() {
                    Log.e("ly_ad", "onClick");
                    // Navigation waits until onResume, after the ad's click target returns control
                    // to this screen.
                    isclick = true;
                }

                @Override
                public void onClose() {
                    Log.e("ly_ad", "onClose");
                    handler.removeCallbacks(gotMain);
                    handler.post(gotMain);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onPause() {
        super.onPause();
        // Marks another screen as in front so a countdown that reaches zero meanwhile does not
        // navigate; onResume catches up through the seconds check.
        isOpenOther = true;
        try {
            // Video is only paused when its layout is showing; the try block keeps a missing video
            // layout from crashing the lifecycle call.
            if (video_gg != null && lay_video.getVisibility() == View.VISIBLE) {
                video_gg.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isOpenOther;

    protected void onResume() {
        super.onResume();
        isOpenOther = false;
        if (isclick) {
            handler.post(gotMain);
        }
        try {
            // seconds starts at 7 and only timeRun lowers it, so this fires only after the
            // countdown finished. That covers the case where it ended while paused; if gotMain
            // already ran, its guard makes this post a no-op.
            if (seconds <= 0) {
                handler.post(gotMain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (video_gg != null && lay_video.getVisibility() == View.VISIBLE) {
                video_gg.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goMainActivity() {
        // Cancels any still-pending gotMain so a later timer cannot call this a second time.
        handler.removeCallbacks(gotMain);
        Log.e("SplashActivity", "##### isShowedAgreaTip" + isShowedAgreaTip);

        // Auto-login needs the agreement flag plus either free mode or a stored user with a
        // non-empty id. Example: a first launch with a stored user but the flag false still goes
        // to login.
        if ((DYApplication.isMianFei && isShowedAgreaTip) //免费版本走APP登录记录
                ||
                (DYApplication.getInstance().getLoginUser_DY() != null &&
                        !TextUtils.isEmpty(DYApplication.getInstance().loginUser_DY.id) && isShowedAgreaTip)) {//已登录用户直接自动登录
            Log.e("SplashActivity", "#####跳转自动登录页面");
            init_settings(null, null);
        } else {//未登录过的用户转登录页面
            Log.e("SplashActivity", "####跳转登录页面");
            // The stored user is cleared before login, so a half-finished earlier session is not
            // reused.
            SPUtil.clearValue(this, "USER_DY");
            DYApplication.getInstance().setLoginUser_DY(null);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public void get_gg_open() {
        // Fetches the ad switch. On success the parsed bean goes into a static field and the raw
        // JSON into preferences, then ADManager reloads from storage. Ad info is only requested
        // when a user is logged in. On failure nothing is done here, and the 7 s fallback from
        // onCreate still navigates.
        NetTool.getApi().get_ad_switch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {

                                DYApplication.ggSwitchBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), GGSwitchBean.class);
                                SPUtil.saveData(DYApplication.getInstance(), "ggSwitchBean_sp", JsonUtils.x2json(baseResp.data));//广告开关本地保存
                                ADManager.getInstance().takeGG_storage();//从SP提取数据
                                if (DYApplication.getInstance().loginUser_DY != null) {
                                    get_ad_info();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    void get_ad_info() {//获取开屏广告信息
        // The callback decides between the third-party layout and the in-app ad; onSKip means no
        // ad should show now.
        ADManager.getInstance().get_ad_info("30-40", "gg_kp_last_showtime_dy", new GGActionCallback() {
            @Override
            public void onSuccess(boolean isWBGG, GGInfoBean infoBean) {
                Log.e("onSuccess: ", "get_ad_info onSuccess");
                if (isWBGG) {//走三方广告，显示自己的布局
                    showWBgg();
                } else {//走内部广告，启动自己的定时器，和视频gg
                    showNBgg(infoBean);
                }
            }

            @Override
            public void onSKip() {//直接进入主页
                // Goes through gotMain rather than goMainActivity so the single-run guard still
                // applies.
                handler.post(gotMain);

            }
        });
    }

    void showWBgg() {
        try {
            long time1 = System.currentTimeMillis() / 1000;
            // Stores the show time in seconds under the user id plus a key with a _third suffix,
            // kept apart from the in-app ad key used in showNBgg. A null user throws here and is
            // caught, leaving the fallback to navigate.
            SPUtil.saveData(DYApplication.getInstance(), DYApplication.getInstance().loginUser_DY.id + "gg_kp_last_showtime_dy_third", time1);//保存当前时间为开屏
            lay_gg_wb.setVisibility(View.VISIBLE);
            lay_gg_nb.setVisibility(View.GONE);
            showGG();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Assumes loginUser_DY is non-null; get_gg_open only requests ad info when it is.
     */
    void showNBgg(GGInfoBean infoBean) {
        long time1 = System.currentTimeMillis() / 1000;
        SPUtil.saveData(DYApplication.getInstance(), DYApplication.getInstance().loginUser_DY.id + "gg_kp_last_showtime_dy", time1);//保存当前时间为开屏
        lay_gg_wb.setVisibility(View.GONE);
        lay_gg_nb.setVisibility(View.VISIBLE);
        btn_close_nb.setVisibility(View.VISIBLE);
        ADManager.getInstance().showGG_onLine("30-40", infoBean, lay_gg_nb);//加载gg
        btn_close_nb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handler.post(gotMain);
            }
        });
        // The fallback is cancelled so the in-app ad gets its full countdown; timeRun or the close
        // button then posts gotMain.
        handler.removeCallbacks(gotMain);//取消自动跳转
        handler.postDelayed(timeRun, 1000);//开始倒计时

        video_gg.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    // Kept so the mute toggle can change the volume after playback has started.
                    myMP = mediaPlayer;
                    //播放比例设置
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    if (videoWidth > 0 && videoHeight > 0 && video_gg.getWidth() > 0 && video_gg.getHeight() > 0) {
                        // hh is the video aspect ratio divided by the view's aspect ratio.
                        // Example: a 1920x1080 video (1.78) in a 1080x1920 view (0.5625) gives hh
                        // about 3.16, so the view is stretched 3.16x horizontally. A 1080x1920
                        // video in a square view gives hh 0.5625, so it is scaled 1.78x
                        // vertically.
                        float hh = (float) videoWidth / videoHeight / ((float) video_gg.getWidth() / video_gg.getHeight());
                        if (hh >= 1) {
                            video_gg.setScaleX(hh);
                        } else {
                            video_gg.setScaleY(1 / hh);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Playback starts at the current mute state, which is muted until the toggle is
                // changed.
                float btnVolume = isMuted ? 0f : 1f;
                mediaPlayer.setVolume(btnVolume, btnVolume);
                video_gg.start();
            }
        });
        switch_mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isMuted = isChecked;
                if (myMP != null) {
                    // Checked means muted: volume 0 on both channels, otherwise full volume.
                    float btnVolume = isChecked ? 0f : 1f;
                    myMP.setVolume(btnVolume, btnVolume);
                }
            }
        });

    }

    private MediaPlayer myMP = null;
    private boolean isMuted = true;

    /**
     * Countdown length in seconds, shared by timeRun and the onResume catch-up check.
     */
    int seconds = 7;

    /**
     * Ticks once a second, lowers seconds and shows it on the close button. With the start value
     * of 7, the seventh tick, about 7 s after showNBgg, sets 0 and posts gotMain unless another
     * screen is in front. Earlier ticks reschedule themselves.
     */
    Runnable timeRun = new Runnable() {

        @Override
        public void run() {
            seconds--;
            btn_close_nb.setText("跳过(" + seconds + "s)");
            if (seconds <= 0) {
                if (!isOpenOther) {
                    handler.post(gotMain);
                }
            } else {
                handler.postDelayed(timeRun, 1000);
            }
        }

    };

    /**
     * Builds a diagnostic text from the tip bean: type "2" lists the set and current intervals for
     * third-party and in-app ads, and any other type lists a start and end time. It is logged and
     * shown in a dialog with only the confirm button visible; both dialog callbacks do nothing.
     */
    void showTipTest(GGtipBean ggtip) {
        String tipText = "";
        if ("2".equals(ggtip.type)) {
            tipText = "数据来源：" + ggtip.ishc + "\n广告位：30-40" + "\n来源：" + ggtip.ly + "\n广告展示：" + ggtip.type +
                    "\n三方广告设置间隔：" + ggtip.time1 + "\n三方广告当前间隔：" + ggtip.time2 + "\n内部广告设置间隔：" + ggtip.time3 +
                    "\n内部广告当前间隔：" + ggtip.time4 + "\n当前展示：" + ggtip.isnb;
        } else {
            tipText = "数据来源：" + ggtip.ishc + "\n广告位：30-40" + "\n来源：" + ggtip.ly + "\n广告展示：" + ggtip.type +
                    "\n时间段起始：" + ggtip.time1 + "\n时间段结束：" + ggtip.time2 + "\n当前展示：" + ggtip.isnb;
        }


        Log.e("showTipTest: ", "showTipTest:" + tipText);
        TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = (TextView) tipView.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.GONE);
        tipView.showDialog("温馨提示",
                tipText,
                null,
                "我知道了",
                new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                });

    }


}
