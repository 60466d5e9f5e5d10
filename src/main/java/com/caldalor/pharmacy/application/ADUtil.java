/*
 * Wraps an ad SDK behind a lazily created singleton. initsdk turns on the SDK's privacy setting,
 * registers the OAID helper, starts an asynchronous OAID lookup when the device supports it, and
 * then initializes the SDK straight away without waiting for that lookup, so the OAID may reach
 * the device manager after init has begun. The splash and draw paths each build a one-ad slot
 * sized to the given container, request it, and on load clear the container and render the ad into
 * it. Nothing here checks that initsdk ran before a load is requested.
 */
package com.caldalor.pharmacy.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cj.mobile.wm.adIdUtils.oaid.IGetter;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.elvazo.ltsdk.check.LTAdDeviceManager;
import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.load.draw.LTAdDrawLoadListener;
import com.elvazo.ltsdk.core.load.draw.LTAdDrawNativeEventListener;
import com.elvazo.ltsdk.core.load.draw.LTDrawAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashEventListener;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashLoadListener;
import com.elvazo.ltsdk.core.load.splash.LTSplashAd;
import com.elvazo.ltsdk.interfaces.listener.SdkDeviceInfoListener;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;

public class ADUtil {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object,
     * so another thread cannot see the reference before the constructor finishes.
     */
    private static volatile ADUtil instance;

    private String appId = "YOUR_LT_APP_ID";
    // 开屏
    private String eclipseId = "YOUR_SPLASH_AD_ID";
    // 信息流
    private String InformationFlowId ="YOUR_DRAW_AD_ID";

    public static ADUtil getInstance() {
        // The outer null check skips the lock once the instance exists; the inner one, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ADUtil.class) {
                if (instance == null) {
                    instance = new ADUtil();
                }
            }
        }
        return instance;
    }

    public void initsdk(Application application) {
        // 隐私储存管控
        LTAdSdk.setPrivacyEnable(true);
        // 获取OAID并初始化SDK
        getOAID(application);
    }

    private void getOAID(final Application app) {
        // 初始化OAID
        DeviceIdentifier.register(app);
        // Only devices reporting OAID support get the lookup, but registWx below runs in either
        // case, so init never waits on or depends on the OAID result.
        if (DeviceID.supportedOAID(app.getApplicationContext())) {
            cj.mobile.wm.adIdUtils.oaid.DeviceID.getOAID(app.getApplicationContext(), new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    // Arrives asynchronously and can come after registWx has started SDK init; the
                    // value goes to the device manager, while getDevOAid below returns null.
                    LTAdDeviceManager.setUserOAID(app.getApplicationContext(), oaid);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                }
            });
        }
        // 初始化sdk
        registWx(app);
    }

    private void registWx(Application application) {
        // The device-info listener tells the SDK which identifiers it may collect: it returns true
        // for OAID and Android ID and false for location, IMEI and installed packages; the init
        // listener reports success or failure.
        LTAdSdk.getInstance().init(application.getApplicationContext(), appId, null, new SdkDeviceInfoListener() {
            @Override
            public boolean isUsRequestLocation() {
                // 自己判断是否需要获取定位权限（是否需要定向推送）
                return false;
            }

            @Override
            public boolean isUsRequestOAid() {
                // 自己判断是否需要获取OAID（SDK已获取过系统OAID传入时）
                return true;
            }

            @Override
            public String getDevOAid() {
                // 自己获取的OAID（没有获取系统OAID传入时）
                return null;
            }

            @Override
            public boolean isUsReqeustAndroidId() {
                //自己判断是否需要获取ANDROID_ID（SDK获取不到ANDROID_ID）
                return true;
            }

            @Override
            public boolean isUsRequestImei() {
                // 自己判断是否需要获取Imei
                return false;
            }

            @Override
            public boolean isUsRequestInstallPackages() {
                // 自己判断是否获取安装包列表
                return false;
            }
        }, new SdkInitListener() {
            @Override
            public void onSdkInitSuccess() {
                // SDK初始化成功
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onSdkInitFailed(int code, String msg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * 开屏广告
     */
    public void loadEclipseAD(final RelativeLayout container) {
        // 获取参数
        LTAdSlot lTAdSlot = new LTAdSlot.Builder().setAdId(eclipseId).setRequestAdSize(container.getWidth(), container.getHeight()).setAdCount(1).build();
        //获取流提供者
        LTAdSdk.getInstance().getLTAdSplashLoader(lTAdSlot, new LTAdSplashLoadListener() {
            @Override
            public void onAdLoadFailed(int code, String msg) {
            }

            // The slot above took its size from the container's current width and height, which
            // are both 0 if the layout has not been measured yet, and asked for exactly one ad.
            @Override
            public void onLoaded(LTSplashAd lTSplashAd) {
                // 显示广告
                showSplashAd(lTSplashAd, container);
            }
        });
    }

    /**
     * 显示开屏广告
     */
    public void showSplashAd(LTSplashAd ad, RelativeLayout container) {
        //广告渲染事件监听
        ad.setLTAdEventListener(new LTAdSplashEventListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdRenderFail(int code, String msg) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onAdSkip() {

            }
        });

        //展示广告
        container.removeAllViews();
        // removeAllViews leaves this splash as the container's only child, and the event listener
        // is attached before showAd is called.
        ad.showAd(container);
    }

    /**
     * 信息流
     */
    public void loadInformationFlow(final FrameLayout container) {
        // 获取参数
        LTAdSlot lTAdSlot = new LTAdSlot.Builder()
                .setAdId(InformationFlowId)
                .setRequestAdSize(container.getWidth(), container.getHeight())
                .setAdCount(1)
                .build();

        //获取流提供者
        LTAdSdk.getInstance().getLTAdDrawLoader(lTAdSlot, new LTAdDrawLoadListener() {
            @Override
            public void onAdLoadFailed(int code, String msg) {

            }

            // Same one-ad, container-sized request as the splash path, so an unmeasured container
            // again yields a 0 by 0 size.
            @Override
            public void onLoaded(LTDrawAd lTDrawAd) {
                // 显示广告
                showDrawAd(lTDrawAd, container);
            }

        });

    }

    /**
     * 显示信息流广告
     */
    private void showDrawAd(LTDrawAd ad, FrameLayout container) {
        //广告渲染事件监听：展示、渲染失败、点击、关闭回调
        ad.setLTAdEventListener(new LTAdDrawNativeEventListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onClosed() {
            }
        });

        //展示广告
        container.removeAllViews();
        // Clearing first means repeated loads into one container replace the previous draw ad
        // instead of stacking on it.
        ad.showAd(container);
    }
}
