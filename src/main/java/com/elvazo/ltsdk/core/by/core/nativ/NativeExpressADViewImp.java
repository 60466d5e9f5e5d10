/*
 * Renders a native express ad into a host container. It inflates one of several template layouts
 * chosen by adModel.templateType, fills in text, icon, image or video, and sizes the material area
 * against the configured ADSize. Control runs render() → inflateTemplate() → renderWhenReady() →
 * startRender() on the main thread; renderWhenReady first waits for the material pixel size when
 * the height is fixed or the ad is video. Image loads, visibility changes and video start call
 * showAd(), which reports exposure once and then attaches the shake prompt, download info and
 * touch listeners. calRenderMode() compares the material aspect ratio with the available area to
 * set expressRenderMode, which decides whether an auto-layout adapter view replaces the template's
 * image area. Touches reach AdClickHandler through dispatchClick() with an area key, and
 * clearAd()/destroy() tear the view down and make canCallback() block later listener callbacks.
 */
package com.elvazo.ltsdk.core.by.core.nativ;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elvazo.ltsdk.core.by.R;
import com.elvazo.ltsdk.core.by.basic.device.BYDisplay;
import com.elvazo.ltsdk.core.by.basic.itf.BYAbsCall;
import com.elvazo.ltsdk.core.by.basic.itf.BYAbsCallBack;
import com.elvazo.ltsdk.core.by.basic.itf.BYBaseCallBack;
import com.elvazo.ltsdk.core.by.basic.util.BYLog;
import com.elvazo.ltsdk.core.by.basic.util.BYStringUtil;
import com.elvazo.ltsdk.core.by.basic.util.BYThreadPoolUtil;
import com.elvazo.ltsdk.core.by.basic.util.BYThreadUtil;
import com.elvazo.ltsdk.core.by.basic.util.BYUtil;
import com.elvazo.ltsdk.core.by.basic.widget.BYViewUtil;
import com.elvazo.ltsdk.core.by.core.AdAnimUtil;
import com.elvazo.ltsdk.core.by.core.AdClickHandler;
import com.elvazo.ltsdk.core.by.core.ImageCacheTask;
import com.elvazo.ltsdk.core.by.core.config.ADSize;
import com.elvazo.ltsdk.core.by.core.config.ActivityLifecycleAdapter;
import com.elvazo.ltsdk.core.by.core.model.AdModel;
import com.elvazo.ltsdk.core.by.core.model.CacheImageInfo;
import com.elvazo.ltsdk.core.by.core.model.DownloadSixParams;
import com.elvazo.ltsdk.core.by.core.widget.ClickableLinkMovementMethod;
import com.elvazo.ltsdk.core.by.core.widget.RoundConorImageView;
import com.elvazo.ltsdk.core.by.core.widget.VideoStateListener;
import com.elvazo.ltsdk.core.by.downloads.DownloadSixUtil;
import com.elvazo.ltsdk.core.by.listener.PriceListener;
import com.elvazo.ltsdk.core.by.thirdParty.glide.Glide;
import com.elvazo.ltsdk.core.by.thirdParty.glide.load.DataSource;
import com.elvazo.ltsdk.core.by.thirdParty.glide.load.engine.GlideException;
import com.elvazo.ltsdk.core.by.thirdParty.glide.request.RequestListener;
import com.elvazo.ltsdk.core.by.thirdParty.glide.request.target.Target;
import com.elvazo.ltsdk.core.by.thirdParty.jzvideo.Jzvd;
import com.elvazo.ltsdk.core.by.thirdParty.jzvideo.MyVideoPlayer;
import com.elvazo.ltsdk.core.by.thirdParty.videocache.HttpProxyCacheServer;
import com.elvazo.ltsdk.core.by.util.ADError;
import com.elvazo.ltsdk.core.by.util.AdModelMarker;
import com.elvazo.ltsdk.core.by.util.DeviceUtil;
import com.elvazo.ltsdk.core.by.util.ExtendAreaUtil;
import com.elvazo.ltsdk.core.by.util.Logger;
import com.elvazo.ltsdk.core.by.util.MaterialCacheUtil;
import com.elvazo.ltsdk.core.by.util.ShakeAdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the render state for one ad and builds its view tree into adContainer rather than into
 * itself. The PriceListener methods read and adjust the ECPM on adModel, and the overridden
 * setters change background color, material corner radius and material margin before render.
 */
public class NativeExpressADViewImp extends FrameLayout implements PriceListener, MercuryNativeExtendFuc {
    /**
     * Kept as given. getCtx returns it only when no Activity is known, and resource lookups go
     * through DeviceUtil.getSafeContext(context).
     */
    private final Context context;
    /**
     * Shared ad data that rendering writes back into: default title and desc in renderText,
     * materialWidth/materialHeight from the size probes, renderMode from calRenderMode. Other
     * readers of the same model see those values.
     */
    protected AdModel adModel;
    /**
     * Nulled by destroy. Each call on it is preceded by a null check, and most also by
     * canCallback.
     */
    NativeExpressADListener adListener;

    /**
     * Created by initAd when the model needs image caching and is not a multi-URL three-image ad.
     * render() defers renderWhenReady until its whenDone callback, and renderSingleImage passes it
     * to MaterialCacheUtil.getImagePath.
     */
    ImageCacheTask singleCacheImage;
    /**
     * Owning core object. canCallback reads its destroyed flag, and render uses its blankDp, video
     * option and Activity setter.
     */
    NativeExpressADCore adConfig;
    LinearLayout textLayout;
    RelativeLayout textContainer;
    TextView titleView;
    TextView detailView;
    RelativeLayout imageContainer;
    /**
     * Host container: startRender adds the inflated template to it, and it is the argument of
     * every listener callback.
     */
    NativeExpressADView adContainer;

    /**
     * Created in startRender and bound to linParentLayout and shakeLayout. It reports area key 99
     * and returns false, so the touch also continues to the view's own handling.
     */
    View.OnTouchListener rootTouchListener;

    ImageView closeView;
    ImageView closeNewView;

    /**
     * Created once in initAd. It reports exposure, handles every click path and is told which view
     * is the click root.
     */
    AdClickHandler clickHandler;

    /**
     * Inner padding applied on all four sides of linParentLayout, so every size calculation
     * subtracts it twice. initAd and setMaterialMarginDP overwrite the initial 12 with
     * dp2px(materialMarginDP).
     */
    int paddingPx = 12;

    /**
     * Set only by onRenderError. Once true, later errors neither notify nor report again, and
     * startRender stops before adding the view.
     */
    boolean hasRenderError = false;
    /**
     * Set by clearAd. From then on canCallback returns false, so no listener hears from a cleared
     * ad.
     */
    boolean destroyed = false;
    //监听视频播放状态
    NativeExpressMediaListener mediaListener;

    /**
     * Found in templates 0, 1, 4 and 5 and left null in the others, where renderIcon and
     * bindTouchListeners skip it.
     */
    RoundConorImageView iconView;
    //大图
    RoundConorImageView singleImageView;

    /**
     * Download-info container looked up in every template. initAdapterView may drop it and
     * initDpDownloadInf may take the adapter's one instead; addDownloadSix renders into it for
     * download ads.
     */
    RelativeLayout downloadSixLayout;
    //点击区域布局
    RelativeLayout clickAreaLayout;

    /**
     * Present in templates 2, 3 and 5. initDpDownloadInf makes it visible for download ads.
     */
    LinearLayout dpDRoot;
    /**
     * Found in templates 2, 3 and 5, and replaced for template 6 by the button that addSpecialDpd
     * inflates. resizeDpdButton sizes it and bindTouchListeners gives it the download touch
     * listener.
     */
    TextView dpdTextView;

    /**
     * Activity hosting the ad, refreshed by updateActivity from the container's parent. Lifecycle
     * callbacks compare against it to decide whether an event belongs to this ad.
     */
    Activity activity;
    //广告视频播放view
    MyVideoPlayer videoPlayer;

    /**
     * Public map. onAdClick puts clickUrl in it (deeplink when present, otherwise the landing URL)
     * and clearAd empties it.
     */
    public Map<String, String> extraParams = new HashMap<>();
    /**
     * Source or action row of the three-image template; which of the two rows it points to depends
     * on isDpDownload.
     */
    RelativeLayout threeImgSourceLayout;
    /**
     * Size requested by the app, in dp. A height above zero selects fixed-height mode in
     * isFixedHeight; a width above zero selects a custom width in getSettingW.
     */
    ADSize adSize;
    /**
     * Pixel width of adSize, rewritten on each getADLayoutParams call.
     */
    int adWidthPx;
    LinearLayout actionLinearLayout;
    TextView actionView;
    TextView innerActionView;
    /**
     * Created in startRender with area key 1; it consumes the touch. The action, shake, source and
     * end-button views are bound to it once it exists.
     */
    View.OnTouchListener buttonTouchListener;
    /**
     * Auto-layout view that initAdapterView puts into imageContainer in place of the template's
     * image area. It is never reset, so initAdapterView inflates it at most once.
     */
    View adapterView;

    /**
     * Widest usable pixel width. initScreenSize sets it to the screen width minus blankDp, and
     * updateRootWidth replaces it once with the parent's inner width.
     */
    int maxWidth = 950;
    /**
     * Set to the screen height by initScreenSize; it appears only in log output.
     */
    int maxHeight = 1920;
    /**
     * Makes onSizeChanged run the Activity lookup and lifecycle registration once.
     */
    boolean attached = false;
    /**
     * Blank margin in dp that initScreenSize subtracts from the screen width. An adConfig.blankDp
     * of zero or more overrides it.
     */
    public int blankDp = 40;
    /**
     * First positive width passed to onSizeChanged. resizeThreeLayout uses the larger of it and
     * maxWidth when the layout width is not fixed.
     */
    int screenPaddingWidth = 0;
    //摇一摇相关
    TextView shakeTextView;
    /**
     * Created in renderShakeView; it holds the shake icon and text and forwards touches with the
     * root listener.
     */
    LinearLayout shakeLayout;
    ImageView shakeIconView;
    LinearLayout hideOnClickLayout;

    /**
     * Makes updateRootWidth measure the parent once, including the case where the parent reported
     * width zero.
     */
    boolean widthMeasured = false;
    //标记确定更新宽度的时机标记
    private boolean needRecheckAdSize = false;
    /**
     * -1 until calRenderMode assigns a mode. 1 means the ratios are within half of each other, 2
     * that the area is much narrower than the material, 3 that it is much wider, 5 a small square
     * material. The resize code treats -1 and 0 as adaptive.
     */
    int expressRenderMode = -1;

    /**
     * Container inside adapterView that holds the material itself. Modes 2, 3 and 5 size it
     * separately from autoParentLayout.
     */
    RelativeLayout autoMaterialContainer;
    /**
     * Adapter root. When present it carries the image touch listener instead of imageContainer.
     */
    RelativeLayout autoParentLayout;
    /**
     * Adapter row that resizeSmallC fills with five stars in fixed-height mode.
     */
    LinearLayout starLayout;

    /**
     * All three group images call resizeThreeLayout when they load; this flag limits the resize
     * and exposure to the first one.
     */
    boolean groupImgShown = false;

    //标记正常曝光，避免重复曝光
    boolean exposed = false;
    //标记正常点击
    boolean clicked = false;

    String logTag = "[NativeExpressADView] ";
    View adapterTextBackground;

    /**
     * Background image inside adapterView. renderSingleImage loads the material into it when the
     * view exists.
     */
    RoundConorImageView adapterPicBg;
    /**
     * Root of the template, with id lin_parent. It gets the padding, the height reset and the root
     * touch listener.
     */
    LinearLayout linParentLayout;
    //三小图
    RoundConorImageView groupImage1;
    RoundConorImageView groupImage2;
    RoundConorImageView groupImage3;
    /**
     * Widest the material may be drawn, set by initImageMaxRect from the template type. Image and
     * video sizing start from it.
     */
    int materialMaxWidth = 0;

    /**
     * Reused for every click. dispatchClick and the download listener overwrite fromAction and the
     * area key before each handleClick call.
     */
    HashMap<String, Integer> clickParams = new HashMap<>();
    /**
     * Created in initTouchListener with fromAction 4 and area key 1; it consumes the touch.
     */
    View.OnTouchListener downloadTouchListener;
    LinearLayout imageGroupLayout;
    //视频结束后的结束页，重播按钮
    RelativeLayout endLayout;
    LinearLayout replayLayout;
    ImageView adapterCloseView;
    TextView adapterDetailView;
    TextView adapterTitleView;
    RoundConorImageView adapterBgImage;
    ImageView shakeIconClose;
    /**
     * Applied to the material views when zero or more; -1 leaves the views' own radius.
     */
    int cornerRadius = -1;

    //限制重复渲染的次数
    int renderCount = 0;
    /**
     * Set once the first-frame load has been scheduled, so renderVideoFirstFrame schedules it at
     * most once.
     */
    boolean firstFrameLoading = false;

    /**
     * Margin in dp that initAd converts to paddingPx; setMaterialMarginDP replaces it.
     */
    int materialMarginDP = 4;
    /**
     * Color resource for linParentLayout's background. startRender applies it unless it is -1.
     */
    int bgColorRes = -1;
    Button endButton;
    /**
     * Current mute state, seeded from adModel.videoMute in initVolumeView and flipped by the
     * volume button.
     */
    boolean volumeMuted;
    /**
     * Created in initAd. It registers, stops and starts shake detection, and is destroyed on
     * click, clear and destroy.
     */
    ShakeAdUtil shakeHelper;
    /**
     * Created lazily in registerLifecycle and unregistered in destroy.
     */
    ActivityLifecycleAdapter lifecycleCallback;
    /**
     * Animation on shakeIconView, started in renderShakeView and cancelled by dismissShakeAnim.
     */
    ObjectAnimator shakeAnim;
    /**
     * Text of the shake prompt; onAdClick switches it to the after-click text.
     */
    TextView shakeTextLabel;
    /**
     * Area key 5. The touch is consumed, so parent listeners do not also report it.
     */
    View.OnTouchListener iconTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            dispatchClick(view, event, 5);
            return true;
        }
    };
    /**
     * Area key 4, shared by the title and description views (adapter ones included); it consumes
     * the touch.
     */
    View.OnTouchListener titleTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            dispatchClick(view, event, 4);
            return true;
        }
    };
    /**
     * Template view kept by render(). The async paths (image cache done, video size found, adapter
     * view missing) re-run startRender on it.
     */
    View renderView;


    /**
     * Area key 2 for image material and 3 when the ad is a video, so the click report tells the
     * two apart.
     */
    View.OnTouchListener imageTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int areaKey = 2;
            if (DeviceUtil.isVideoAd(adModel)) {
                areaKey = 3;
            }
            dispatchClick(view, event, areaKey);
            return true;
        }
    };

    /**
     * Cache tasks for three-image ads, indexed like adModel.imageUrls; empty for other ads.
     */
    ArrayList<ImageCacheTask> cacheImages = new ArrayList<>();
    /**
     * Calls onADClosed before clearAd. clearAd sets destroyed, and canCallback would return false
     * after it.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Logger.info(logTag + "  onADClosed");
                if (adListener != null && canCallback()) {
                    adListener.onADClosed(adContainer);
                }
                clearAd();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Set in initTouchListener from AdClickHandler.isDpDownload. It selects the install label,
     * which close button shows, the three-image row roles and the download-info layout.
     */
    boolean isDpDownload = false;
    //点击底部的点击按钮   一般是下载安装或者 查看详情
    boolean isButtonMode = false;
    /**
     * Bounds in dp for the download button height computed in resizeDpdButton.
     */
    int minDpdButtonHeight = 20;
    int maxDpdButtonHeight = 28;
    /**
     * Title captured in initAd, before renderText can substitute a default. The video end screen
     * applies its own fallback when it is empty.
     */
    String titleText = "";
    /**
     * Action label used when the model has no actionText and the ad is not a download ad.
     */
    String defaultActionText = "查看详情";

    /**
     * Uses the Activity both as activity and as context, then runs initAd.
     */
    public NativeExpressADViewImp(Activity activity, AdModel ad, NativeExpressADCore adConfig, NativeExpressADView adView, NativeExpressADListener listener) {
        super(activity);
        this.activity = activity;
        context = activity;
        initAd(ad, adConfig, adView, listener);
    }


    /**
     * Looks up the Activity behind the context. When none is found, activity stays null and getCtx
     * falls back to the context.
     */
    public NativeExpressADViewImp(Context context, AdModel adModel, NativeExpressADCore adConfig, NativeExpressADView adView,
                                  NativeExpressADListener listener) {
        super(context);
        this.context = context;
        Activity foundActivity = DeviceUtil.findActivity(context);
        if (foundActivity != null) {
            activity = foundActivity;
        }
        initAd(adModel, adConfig, adView, listener);
    }


    @Override
    public int getEcpm() {
        // ECPM as DeviceUtil computes it from adModel.
        return DeviceUtil.getEcpm(adModel);
    }

    @Override
    public void updateReportEcpm(float newEcpm) {
        // Only a positive value replaces adModel.reportEcpm; zero, a negative value or a null
        // model leave it unchanged.
        try {
            if (adModel != null && newEcpm > 0) {
                adModel.reportEcpm = newEcpm;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void renderAdapterText() {
        // Applies renderText's visibility rules to the adapter views only; reloadAdapterImage
        // calls it after swapping in the adapter layout. An empty text hides its view, and an
        // empty description is also cleared.
        try {
            Logger.debug(logTag + " renderAdapterText start");
            if (BYStringUtil.isEmpty(adModel.title)) {
                if (adapterTitleView != null) {
                    adapterTitleView.setVisibility(View.GONE);
                }
                //尝试显示描述部分
                if (BYStringUtil.isEmpty(adModel.desc)) {
                    if (adapterDetailView != null) {
                        adapterDetailView.setText("");
                        adapterDetailView.setVisibility(View.GONE);
                    }
                } else {
                    if (adapterDetailView != null) {
                        adapterDetailView.setText(adModel.desc);
                        adapterDetailView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (BYStringUtil.isEmpty(adModel.desc)) {
                    if (adapterDetailView != null) {
                        adapterDetailView.setText("");
                        adapterDetailView.setVisibility(View.GONE);
                    }
                    if (adapterTitleView != null) {
                        adapterTitleView.setText(adModel.title);
                        adapterTitleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (adapterDetailView != null) {
                        adapterDetailView.setText(adModel.desc);
                        adapterDetailView.setVisibility(View.VISIBLE);
                    }
                    if (adapterTitleView != null) {
                        adapterTitleView.setText(adModel.title);
                        adapterTitleView.setVisibility(View.VISIBLE);
                    }
                }
            }
            Logger.debug(logTag + " renderAdapterText end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void notifyRenderFail() {
        // canCallback is checked now, but the listener call runs later on the UI thread through
        // adContainer.post, using the listener captured here. A destroy in between therefore does
        // not stop it.
        try {
            final NativeExpressADListener listener = adListener;
            if (canCallback()) {
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (listener != null) {
                                listener.onRenderFail(adContainer);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void renderIcon() {
        // Shows the icon when the model has an icon URL. Both Glide listeners return false, so
        // Glide still sets the drawable, and a failed load hides the icon. The adapter icon is
        // rendered afterwards in every case.
        try {
            if (iconView != null) {
                if (!BYStringUtil.isEmpty(adModel.iconUrl)) {
                    iconView.setVisibility(View.VISIBLE);
                    try {
                        Glide.with(getCtx()).load(adModel.iconUrl).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ImageView icon = iconView;
                                if (icon != null) {
                                    icon.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ImageView icon = iconView;
                                if (icon != null) {
                                    icon.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        }).into(iconView);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
            renderAdapterIcon();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void renderAdapterIcon() {
        // Loads the icon into the adapter's image when ExpressLayoutUtil allows it. The view is
        // hidden when the load fails or it is not allowed.
        try {
            if (adapterBgImage != null) {
                if (ExpressLayoutUtil.showAdapterIcon(adModel)) {
                    try {
                        Glide.with(getCtx()).load(adModel.iconUrl).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ImageView icon = adapterBgImage;
                                if (icon != null) {
                                    icon.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ImageView icon = adapterBgImage;
                                if (icon != null) {
                                    icon.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        }).into(adapterBgImage);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    adapterBgImage.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 计算素材的最大展示宽度
     */
    final void initImageMaxRect() {
        // Example: a 1000 px setting width with paddingPx 12 gives contentMaxW 976. Templates 0,
        // 1, 4 and 6 get 976, templates 2 and 3 get 976 times the side-image ratio, template 5
        // gets 1000 / 3 = 333, and any other type keeps maxWidth.
        try {
            int imageResizeW = maxWidth;
            //内减去文本框的两侧间距
            int innerPadding = BYDisplay.dp2px(4);
            int adLayoutWidth = getSettingW();
            //原生减去两边间距之和
            int contentMaxW = adLayoutWidth - paddingPx * 2;
            if (contentMaxW < 0) {
                contentMaxW = 0;
            }
            int lrMaxWidth = (int) (contentMaxW * ExpressLayoutUtil.getLRImageRatio(context));

            int templateType = adModel.templateType;
            if (templateType == 0 || templateType == 1 || templateType == 6 || templateType == 4) {
                imageResizeW = contentMaxW;
            } else if (templateType == 2) {
                imageResizeW = lrMaxWidth;
                // Image-left template: the text gets inner padding on the side next to the image.
                // Template 3 pads the right side instead.
                titleView.setPadding(innerPadding, 0, titleView.getPaddingRight(), 0);
                detailView.setPadding(innerPadding, 0, detailView.getPaddingRight(), 0);
            } else if (templateType == 3) {
                imageResizeW = lrMaxWidth;
                titleView.setPadding(titleView.getPaddingLeft(), 0, innerPadding, 0);
                detailView.setPadding(detailView.getPaddingLeft(), 0, innerPadding, 0);
            } else if (templateType == 5) {
                imageResizeW = adLayoutWidth / 3;
            } else {
                imageResizeW = maxWidth;
            }
            // Read by renderSingleImage, resizeLayoutWhenBigImg and the video sizing methods.
            materialMaxWidth = imageResizeW;

            Logger.debug(logTag + "initImageMaxRect :"
                    + "maxW = " + materialMaxWidth + " ，lrMaxWidth = " + lrMaxWidth + " ，parentWidth = "
                    + adLayoutWidth + " ，contentWidth = " + contentMaxW + " ，maxWidth = " + maxWidth
                    + " ，maxHeight = " + maxHeight);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private View inflateTemplate() {
        // Maps templateType to a layout: 0 image above text, 1 and 4 text above image, 2 image
        // left, 3 image right, 5 three small images, 6 image only. Any other type returns null,
        // which render() reports as error 211. Each branch also collects the views that exist only
        // in that layout.
        try {
            LayoutInflater inf = getLayoutInf();
            if (inf == null) {
                Logger.error("未获取到 layoutInflater 信息");
                return null;
            }
            View resultView;
            switch (adModel.templateType) {
                case 0:
                    resultView = inf.inflate(R.layout.ltmb_ad_by_nativie_express_view_01, null);
                    Logger.important(logTag + "开始渲染模板：上图下文");
                    iconView = resultView.findViewById(R.id.iv_native_ad_icon);
                    break;
                case 1:
                case 4:
                    resultView = inf.inflate(R.layout.ltmb_ad_by_nativie_express_view_02, null);
                    Logger.important(logTag + "开始渲染模板：上文下图");
                    iconView = resultView.findViewById(R.id.iv_native_ad_icon);
                    break;
                case 2:
                    resultView = inf.inflate(R.layout.ltmb_ad_by_nativie_express_view_03, null);
                    Logger.important(logTag + "开始渲染模板：左图右文");
                    clickAreaLayout = resultView.findViewById(R.id.rel_text_container);
                    // Button mode reveals the action row; bindTouchListeners wires it later.
                    if (isButtonMode) {
                        actionLinearLayout = resultView.findViewById(R.id.ll_native_action);
                        actionLinearLayout.setVisibility(View.VISIBLE);
                    }
                    dpDRoot = resultView.findViewById(R.id.ll_native_dp_d_root);
                    dpdTextView = resultView.findViewById(R.id.tv_native_dp_d_txt);
                    break;
                case 3:
                    resultView = inf.inflate(R.layout.ltmb_ad_by_nativie_express_view_04, null);
                    Logger.important(logTag + "开始渲染模板：右图左文");
                    clickAreaLayout = resultView.findViewById(R.id.rel_text_container);
                    if (isButtonMode) {
                        actionLinearLayout = resultView.findViewById(R.id.ll_native_action);
                        actionLinearLayout.setVisibility(View.VISIBLE);
                    }
                    dpDRoot = resultView.findViewById(R.id.ll_native_dp_d_root);
                    dpdTextView = resultView.findViewById(R.id.tv_native_dp_d_txt);
                    break;
                case 5:
                    resultView = inf.inflate(R.layout.ltmb_ad_by_nativie_express_view_three_img, null);
                    Logger.important(logTag + "开始渲染模板：三小图");
                    imageGroupLayout = resultView.findViewById(R.id.ll_image_group);
                    groupImage1 = resultView.findViewById(R.id.iv_group_ad1);
                    groupImage2 = resultView.findViewById(R.id.iv_group_ad2);
                    groupImage3 = resultView.findViewById(R.id.iv_group_ad3);
                    iconView = resultView.findViewById(R.id.iv_native_ad_icon);
                    //两种布局样式，加载不同布局
                    if (isDpDownload) {
                        // Download ads use the source row as the click area and the action row as
                        // the source row; otherwise the two roles swap.
                        clickAreaLayout = resultView.findViewById(R.id.rel_native_ad_source);
                        threeImgSourceLayout = resultView.findViewById(R.id.rel_native_action);
                    } else {
                        clickAreaLayout = resultView.findViewById(R.id.rel_native_action);
                        threeImgSourceLayout = resultView.findViewById(R.id.rel_native_ad_source);
                    }
                    dpDRoot = resultView.findViewById(R.id.ll_native_dp_d_root);
                    dpdTextView = resultView.findViewById(R.id.tv_native_dp_d_txt);
                    break;
                case 6:
                    resultView = inf.inflate(R.layout.ltmb_ad_by_nativie_express_view_single_img, null);
                    Logger.important(logTag + "开始渲染模板：纯图");
                    clickAreaLayout = resultView.findViewById(R.id.rel_ad_source);
                    break;
                default:
                    resultView = null;
                    break;
            }
            //添加额外d要素
            if (resultView != null) {
                try {
                    // Looked up in every template. A layout without this id leaves it null, and
                    // addDownloadSix then has no parent for download ads.
                    downloadSixLayout = resultView.findViewById(R.id.rel_native_ext_d_six);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return resultView;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initScreenSize() {
        // Runs from initAd, before any parent width is known. Example: a 1080 px wide screen with
        // blankDp 40 at density 3 gives maxWidth 1080 - 120 = 960.
        try {
            //广告页距屏幕两侧具有适当间隙
            if (adConfig != null && adConfig.blankDp >= 0) {
                blankDp = adConfig.blankDp;
                Logger.info("使用app设置的 blankDP ：" + blankDp);
            }


            maxWidth = BYDisplay.getScreenWPx() - BYDisplay.dp2px(blankDp);
            maxHeight = BYDisplay.getScreenHPx();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean canCallback() {
        // True only while adConfig exists and is not destroyed, adContainer is set and clearAd has
        // not run. Any exception counts as false.
        boolean result = false;
        try {
            result = adConfig != null && !adConfig.destroyed && adContainer != null && !destroyed;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return result;
    }


    final Context getCtx() {
        // Prefers the Activity, then the stored context, then the SDK-wide context from BYUtil.
        if (activity != null) {
            return activity;
        } else if (context != null) {
            return context;
        }
        return BYUtil.getCtx();
    }

    /**
     * 计算材料适应广告size后，需要展示的高度
     */
    private int getFitMaterialHeight() {
        // Returns -2 (WRAP_CONTENT) for adaptive height or when nothing positive remains. Example:
        // a 900 px setting height with 12 px padding, 150 px text, 10 px margin and no download
        // area leaves 900 - 184 = 716. A 100 px setting height is below those 184 px, so only the
        // padding is removed, giving 76.
        int realImgH = -2;
        try {
            int txtH = getTextGapHeight();
            //用户允许的最大高度
            int rootHeight = getSettingHeight();
            if (rootHeight > 0) {
                int marginPx = ExpressLayoutUtil.getLayoutMarginGap(context);
                // With no text area there is no margin between text and material either.
                if (txtH <= 0) {
                    txtH = 0;
                    marginPx = 0;
                }
                int dHeight = ExpressLayoutUtil.getDpDownAreaHeight(adModel);
                int materOtherH = paddingPx * 2 + txtH + marginPx + dHeight;
                int calResult = rootHeight < materOtherH ? rootHeight - paddingPx * 2
                        : rootHeight - materOtherH;
                if (calResult > 0) {
                    realImgH = calResult;
                }
                Logger.debug(logTag + " resize when need fill . "
                        + " rootHeight = " + rootHeight
                        + " ,  txtHeight = " + txtH + " ,  marginPx = " + marginPx
                        + "， materOtherArea = " + materOtherH + "， calResult = " + calResult);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger.important(logTag + " getFitMaterialHeight  resultHeight = " + realImgH);
        return realImgH;
    }

    /**
     * 获取当前 Activity对应的LayoutInflater ,以与其对应的主题
     */
    private LayoutInflater getLayoutInf() {
        // The Activity's inflater keeps the Activity's theme; otherwise
        // LayoutInflater.from(getCtx()) is used.
        LayoutInflater inf = null;
        try {
            if (activity != null) {
                inf = activity.getLayoutInflater();
            }
            if (inf == null) {
                inf = LayoutInflater.from(getCtx());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return inf;
    }

    final int getMinLRAreaHeight() {
        // Minimum pixel height for material beside side text: 45 dp, or 60 dp when both title and
        // description exist, plus 10 dp in button mode. Video sizing raises shorter heights to it.
        int txt = BYDisplay.dp2px(45);
        try {
            if (!BYStringUtil.isEmpty(adModel.desc) && !BYStringUtil.isEmpty(adModel.title)) {
                Logger.debug(logTag + "large text area");
                txt = BYDisplay.dp2px(60);
            }
            if (isButtonMode) {
                txt += BYDisplay.dp2px(10);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger.debug(logTag + "getMinTxtAreaHeight = " + txt);
        return txt;
    }

    /**
     * 在用户思维的层面，定义 自定义与自适应
     */
    final int getSettingHeight() {
        // -2 (WRAP_CONTENT) for adaptive height, otherwise the set height in px. Callers test for
        // -2 or treat values at or below zero as adaptive.
        int rootHeightPx = -2;
        if (adSize != null && adSize.getHeight() > 0) {
            Logger.debug("自定义高度");
            rootHeightPx = BYDisplay.dp2px(adSize.getHeight());
        } else {
            Logger.debug("高度自适应");
        }
        return rootHeightPx;
    }

    /**
     * 在用户思维层面，获取广告展示的宽度默认为全屏展示
     */
    private int getSettingW() {
        // The custom width in px when adSize's width is above zero, otherwise maxWidth, which
        // follows the screen or the parent's inner width.
        int resultW = maxWidth;
        boolean widthFull = true;
        try {
            if (adSize.getWidth() > 0) {
                widthFull = false;
                resultW = BYDisplay.dp2px(adSize.getWidth());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger.debug(logTag + "getSettingW ,result = " + resultW + " , isFull = " + widthFull);
        return resultW;
    }

    /**
     * 获取文字区域大小
     */
    private int getTextGapHeight() {
        // Zero for side-by-side templates, where the text does not stack with the material.
        // Otherwise the text container's measured height, or ExpressLayoutUtil's estimate while
        // the container is not yet laid out.
        int result = 0;
        try {
            if (ExpressLayoutUtil.isLeftRightType(adModel)) {
                return 0;
            }
            int textAreaGap = 0;
            if (textContainer != null) {
                textAreaGap = textContainer.getHeight();
            }
            int txtGapHeight = ExpressLayoutUtil.getTextAreaGap(adModel, context);
            if (textAreaGap <= 0) {
                Logger.debug(logTag + "textContainer Height < 0;  use textAreaGap , textAreaGap = " + txtGapHeight);
                textAreaGap = txtGapHeight;
            }
            result = textAreaGap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void addSpecialDpd() {
        // Image-only ads that are download ads or in button mode get a tap button over the
        // material. Three-image ads in button mode that are not download ads get the click button
        // drawn into the source row instead. Every other case returns early.
        try {
            if (adModel == null) {
                Logger.debug(logTag + "addSpecialDPD  skip, adModel为空");
                return;
            }
            if (!isDpDownload && isButtonMode && 5 == adModel.templateType) {
                Logger.debug(logTag + " addSpecialDPD  THREE_IMAGE,  renderClickButton");
                ExpressLayoutUtil.renderClickButton(threeImgSourceLayout, getCtx());
                return;
            }
            if (adModel.templateType != 6) {
                Logger.debug(logTag + "addSpecialDPD  skip, 需要是纯图模板");
                return;
            }
            if (!isDpDownload && !isButtonMode) {
                Logger.debug(logTag + "addSpecialDPD skip, isDPDownload | isButtonMode 为false");
                return;
            }
            LayoutInflater inf = getLayoutInf();
            if (inf == null) {
                Logger.debug(logTag + "addSpecialDPD  skip, layoutInflater 为空");
                return;
            }
            Logger.debug(logTag + "addSpecialDPD start");
            View buttonView = inf.inflate(R.layout.ltmb_ad_by_special_dpd, null);
            dpdTextView = buttonView.findViewById(R.id.tv_native_dpd_btn);
            if (isDpDownload) {
                dpdTextView.setText("下载安装");
            } else {
                dpdTextView.setText(defaultActionText);
            }
            RelativeLayout.LayoutParams imgContainerLP = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Covers the whole image container, on top of the material already there.
            imageContainer.addView(buttonView, imgContainerLP);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    final synchronized void updateRootWidth() {
        // Synchronized and run once through widthMeasured. Example: a 1080 px parent with 30 px
        // padding on each side gives maxWidth 1020. A parent of width zero keeps the screen-based
        // value but still counts as measured; with no parent yet nothing is marked, so a later
        // call tries again.
        try {
            Logger.debug(logTag + "【updateRootWidth】 start ，" + " hasMeasureWidth = " + widthMeasured);
            if (widthMeasured) {
                Logger.info(logTag + "【updateRootWidth】 已确定容器展示宽度值：" + maxWidth);
                return;
            }
            View viewParent = (View) adContainer.getParent();
            if (viewParent != null) {
                if (viewParent.getWidth() <= 0) {
                    Logger.debug(logTag + "【updateRootWidth】未获取到容器宽度，减去兜底设置的两侧空白后 ， maxWidth = " + maxWidth);
                    widthMeasured = true;
                    return;
                }
                maxWidth = viewParent.getWidth();
                Logger.debug(logTag + "【updateRootWidth】使用父容器宽度 ， maxWidth = " + maxWidth);
                int pl = viewParent.getPaddingLeft();
                int pr = viewParent.getPaddingRight();
                Logger.debug(logTag + "【updateRootWidth】容器宽度padding值, pl = " + pl + " , pr = " + pr);
                if (pl > 0) {
                    maxWidth -= pl;
                }
                if (pr > 0) {
                    maxWidth -= pr;
                }

                widthMeasured = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private float getGapWHRatio(float materialWH) {
        // Relative gap between the area's width/height ratio and the material's. Example: a 936 x
        // 400 area (2.34) against 16:9 material (1.78) gives (2.34 - 1.78) / 1.78 = 0.32. A
        // non-positive area height divides by 1, and adaptive height returns 0.
        float result = 0;
        try {
            //减去上下内边距（一般）后的实际展示大小
            int viewW = getSettingW();
            int viewH = BYDisplay.dp2px(adSize.getHeight());
            int paddingGap = paddingPx;
            int textAreaGap = ExpressLayoutUtil.getTextAreaGap(adModel, context);
            int layoutMarginGap = ExpressLayoutUtil.getLayoutMarginGap(context);
            int realViewH;
            int realViewW;
            int dpDownH = ExpressLayoutUtil.getDpDownAreaHeight(adModel);
            // Each template subtracts what shares the space with the material: stacked templates
            // lose the text area, margin and download area in height; side templates lose width to
            // the text column; image-only loses the text plus its own extra height.
            switch (adModel.templateType) {
                case 0:
                case 1:
                case 4:
                case 5:
                    realViewW = viewW - paddingGap * 2;
                    realViewH = viewH - paddingGap * 2 - textAreaGap - layoutMarginGap - dpDownH;
                    break;
                case 2:
                case 3:
                    realViewW = (int) ((viewW - paddingGap * 2) * ExpressLayoutUtil.getLRImageRatio(context));
                    realViewH = viewH - paddingGap * 2 - dpDownH;
                    break;
                case 6:
                    realViewW = viewW - paddingGap * 2;
                    textAreaGap = textAreaGap > 0 ? textAreaGap + layoutMarginGap : textAreaGap;
                    realViewH = viewH - paddingGap * 2 - textAreaGap - ExpressLayoutUtil.getSingleImageExtraHeight(adModel);
                    break;
                default:
                    realViewW = viewW - paddingGap * 2;
                    realViewH = viewH - paddingGap * 2;
                    break;
            }
            Logger.debug(logTag + "getGapWHRatio ; expressTemplateType = " + adModel.templateType + " , realShowW = " + realViewW
                    + " , realShowH = " + realViewH + " , dpDownAreaH = " + dpDownH + " , userSettingW = " + viewW
                    + " , userSettingH = " + viewH + " , paddingGap = " + paddingGap
                    + " , textAreaGap = " + textAreaGap + " , layoutMarginGap = " + layoutMarginGap);
            if (viewH > 0) {
                float realViewWH = ((float) realViewW) / (realViewH <= 0 ? 1 : realViewH);
                result = (realViewWH - materialWH) / materialWH;
                Logger.debug(logTag + " result = " + result + " ; realShowWH = " + realViewWH + " , materialWH = " + materialWH);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private void resizeLayoutWhenBigImg(float widthDPHP, String singleImagePath) {
        // Called when the single image loads, with its width/height ratio. Before layout the width
        // falls back to materialMaxWidth; 900 px at ratio 1.5 gives 600 px. Modes 1, 2, 3 and 5
        // replace that height with getFitMaterialHeight, and every mode ends by sizing
        // imageContainer.
        try {
            int imgW = singleImageView.getWidth();
            if (imgW <= 0) {
                //兜底直接取最大值
                imgW = materialMaxWidth;
            }
            int realImgH = (int) (imgW / widthDPHP);

            switch (expressRenderMode) {
                case 1:
                    realImgH = getFitMaterialHeight();
                    ExpressLayoutUtil.resizeImage(singleImageView, imgW, realImgH);
                    break;
                case 2: {
                    // Modes 2, 3 and 5 first swap in the adapter layout, which also points
                    // singleImageView at the adapter's image.
                    reloadAdapterImage(singleImagePath);
                    int fitHeight = getFitMaterialHeight();
                    DeviceUtil.setSizeWithRule(autoMaterialContainer, materialMaxWidth, fitHeight, RelativeLayout.CENTER_IN_PARENT);
                    int gap = (fitHeight - realImgH) / 2;
                    int txtH = gap <= 0 ? LayoutParams.WRAP_CONTENT : gap;
                    Logger.debug(logTag + "AUTO_FIT_P resize; realImgH = " + fitHeight + " , imageHeight = "
                            + realImgH + " , txtH = " + txtH);
                    DeviceUtil.setSizeWithRule(autoParentLayout, imgW, fitHeight, RelativeLayout.CENTER_IN_PARENT);
                    realImgH = fitHeight;
                    break;
                }
                case 3:
                    reloadAdapterImage(singleImagePath);
                    realImgH = getFitMaterialHeight();
                    DeviceUtil.setSize(autoParentLayout, imgW, realImgH);
                    // The material is as wide as its ratio allows at full height: ratio 1.5 at 400
                    // px high gives 600 px, aligned by ExpressLayoutUtil's rule.
                    DeviceUtil.setSizeWithRule(autoMaterialContainer, (int) (widthDPHP * realImgH), realImgH,
                            ExpressLayoutUtil.getMaterialAlignRule(adModel));
                    onLayoutDone();
                    break;
                case 5:
                    reloadAdapterImage(singleImagePath);
                    realImgH = getFitMaterialHeight();
                    resizeSmallC(imgW, realImgH, widthDPHP);
                    onLayoutDone();
                    break;
                default:
                    break;
            }
            Logger.debug("resizeLayoutWhenBigImg imgW = " + imgW + ", realImgH = " + realImgH);
            DeviceUtil.setContainerSize(imageContainer, imgW, realImgH);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onLayoutDone() {
    }

    public void startRender(View resultView) {
        // Main-thread render of the inflated template. It finds the shared views, wires listeners,
        // sets text, action, single image, three images, icon and video, then adds the view to
        // adContainer and reports success. The resize paths re-run it, so it empties the container
        // before adding.
        try {
            Logger.important(logTag + "startRender expressRenderMode :" + expressRenderMode + ", adSize = " + adSize);
            //限制渲染次数
            if (++renderCount > 5) {
                Logger.error(logTag + "渲染执行异常");
                return;
            }
            // Computed before the views are found. It also runs updateRootWidth, so maxWidth may
            // reflect the parent from here on.
            ViewGroup.LayoutParams adLP = getADLayoutParams();
            linParentLayout = resultView.findViewById(R.id.lin_parent);
            titleView = resultView.findViewById(R.id.tv_native_title);
            detailView = resultView.findViewById(R.id.tv_native_detail);
            imageContainer = resultView.findViewById(R.id.rel_image_container);
            textContainer = resultView.findViewById(R.id.rel_text_container);
            textLayout = resultView.findViewById(R.id.ll_native_txt);
            //设定展示间距
            if (textLayout != null) {
                // Side templates in button mode leave 22 dp below the text for the action row.
                int b_pad = ExpressLayoutUtil.isLeftRightType(adModel) && isButtonMode ? BYDisplay.dp2px(22) : 0;
                if (b_pad > 0) {
                    textLayout.setPadding(0, 0, 0, b_pad);
                }

            }
            linParentLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            //尝试加载adapterView
            initAdapterView();
            if (clickHandler != null) {
                clickHandler.setRootView(linParentLayout);
            }
            // Binds after initAdapterView so the click view matches the final image container
            // content.
            bindClickHandler();
            rootTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    dispatchClick(view, event, 99);
                    //默认不拦截，
                    return false;
                }
            };
            buttonTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    dispatchClick(view, event, 1);
                    return true;
                }
            };
            // initImageMaxRect must come before renderSingleImage, which caps the image at
            // materialMaxWidth. It also adjusts the padding of the titleView and detailView found
            // above.
            initCloseButtons(resultView);
            //初始化最大宽高
            initImageMaxRect();
            renderText();
            initActionButton(resultView);
            renderSingleImage(resultView, adLP);
            //渲染三小图
            loadThreeImages(adLP);
            renderIcon();
            renderVideo(resultView);
            // A container without a parent has no width to measure yet, so sizes are recomputed
            // when it first becomes visible.
            if (adContainer.getParent() == null) {
                //等待布局成功后展示
                needRecheckAdSize = true;
            }
            Logger.debug(logTag + " needRecheckADSize = " + needRecheckAdSize);
            // On each visibility change, shake detection follows visibility. A visible ad measures
            // the parent once and, if flagged, redoes the max width, render mode and video size.
            // Visible video ads call showAd here, which does nothing after the first exposure.
            new BYViewUtil().onVisibilityChange(adContainer, new BYViewUtil.VisChangeListener() {
                @Override
                public void onChange(View view, boolean isVis) {
                    try {
                        onVisibilityChanged(view, isVis);
                        if (shakeHelper != null) {
                            shakeHelper.pageCovered = !isVis;
                        }
                        if (isVis) {
                            updateRootWidth();
                            if (needRecheckAdSize) {
                                Logger.debug(logTag + "onVisibilityChange try resize again");
                                initImageMaxRect();
                                calRenderMode();
                                if (DeviceUtil.isVideoAd(adModel)) {
                                    resizeVideoLayout();
                                }
                                needRecheckAdSize = false;
                            }
                            if (DeviceUtil.isVideoAd(adModel)) {
                                showAd();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            });
            //渲染失败后不再添加视图
            if (hasRenderError) {
                return;
            }
            linParentLayout.setLayoutParams(adLP);
            // A re-render replaces whatever an earlier pass added.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            if (bgColorRes != -1) {
                // The color is resolved through DeviceUtil.getSafeContext.
                linParentLayout.setBackgroundColor(ContextCompat.getColor(DeviceUtil.getSafeContext(context), bgColorRes));
            }
            adContainer.addView(resultView);
            // Success is reported before images finish loading; exposure follows later through
            // showAd.
            if (adListener != null && canCallback()) {
                adListener.onRenderSuccess(adContainer);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any exception during render becomes error 316, which also clears the ad.
            onRenderError(new ADError(316, "try catch Throwable:" + com.elvazo.ltsdk.core.by.thirdParty.error.a.a(e)));
        }
    }

    private void initActionButton(View resultView) {
        // The action view is made INVISIBLE, keeping its space, for expose-only ads, or when the
        // model hides the action and the ad is neither a download nor a button-mode ad. A hidden
        // action in download or button mode becomes a filled 72 x 20 dp button with the download
        // listener. Otherwise it is an outlined button with the model's action text and the button
        // listener.
        try {
            actionView = resultView.findViewById(R.id.tv_native_action);
            boolean showButtonInner = isDpDownload || isButtonMode;
            if (DeviceUtil.isOnlyExpose(adModel) || (!showButtonInner && ExpressLayoutUtil.isActionHidden(adModel))) {
                if (actionView != null) {
                    actionView.setVisibility(View.INVISIBLE);
                }
                return;
            }
            if (actionView != null) {
                actionView.setClickable(true);
                actionView.setVisibility(VISIBLE);
                int drawableResId = R.drawable.ltmb_ad_by_rectangle_blue_line;
                int colorResId = R.color.ltmb_ad_by_dark_blue;
                String action = defaultActionText;
                if (isDpDownload) {
                    action = "下载安装";
                }
                if (showButtonInner && ExpressLayoutUtil.isActionHidden(adModel)) {
                    actionView.setText(action);
                    actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    actionView.setGravity(Gravity.CENTER);
                    colorResId = R.color.ltmb_ad_by_white;
                    DeviceUtil.setViewSize(actionView, BYDisplay.dp2px(72), BYDisplay.dp2px(20));
                    actionView.setOnTouchListener(downloadTouchListener);
                    drawableResId = R.drawable.ltmb_ad_by_rectangle_blue_bg;
                } else {
                    actionView.setText(action);
                    if (!BYStringUtil.isEmpty(adModel.actionText)) {
                        actionView.setText(adModel.actionText);
                    }

                    actionView.setOnTouchListener(buttonTouchListener);
                }
                actionView.setTextColor(ContextCompat.getColor(DeviceUtil.getSafeContext(context), colorResId));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    actionView.setBackground(ContextCompat.getDrawable(DeviceUtil.getSafeContext(context), drawableResId));
                } else {
                    actionView.setBackgroundResource(drawableResId);
                }
            }
            // The shake prompt reads as the shake tip followed by actionText, or by the short
            // default label when actionText is empty.
            String st = !BYStringUtil.isEmpty(adModel.actionText) ? adModel.actionText : "查看";
            String shakeAct = ShakeAdUtil.getShakeTipText(adModel);
            TextView snpTxt = resultView.findViewById(R.id.tv_native_action_inner);
            innerActionView = snpTxt;
            // The inner action text is shown only in button mode.
            if (isButtonMode && snpTxt != null) {
                snpTxt.setVisibility(View.VISIBLE);
                innerActionView.setOnTouchListener(buttonTouchListener);
            }
            //尝试进行摇一摇处理
            TextView shakeTxt = resultView.findViewById(R.id.iv_native_shake_txt);
            shakeTextView = shakeTxt;
            // The prompt text is set only for shake ads; otherwise the view keeps its layout text.
            if (shakeTxt != null && adModel.shakeEnabled) {
                shakeTxt.setText(shakeAct + st);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void renderText() {
        // Writes back into adModel: image-only ads get an empty title and description, and other
        // ads get default texts for empty ones. Afterwards both texts are non-empty for every
        // template except 6, which takes the hide-both branch.
        try {
            Logger.debug(logTag + " renderText start");
            if (adModel.templateType == 6) {
                BYLog.dev(logTag + "纯图不展示文字内容");
                adModel.title = "";
                adModel.desc = "";
            } else {
                //添加默认标题描述
                if (BYStringUtil.isEmpty(adModel.title)) {
                    adModel.title = "精彩推荐";
                }
                if (BYStringUtil.isEmpty(adModel.desc)) {
                    adModel.desc = "福利来袭，快来查看～";
                }
            }
            //尝试进行显示规则指定
            boolean isHideTitle = BYStringUtil.isEmpty(adModel.title);
            boolean isHideDetail = BYStringUtil.isEmpty(adModel.desc);

            if (isHideTitle) {
                titleView.setVisibility(View.GONE);
                if (adapterTitleView != null) {
                    adapterTitleView.setVisibility(View.GONE);
                }
                //尝试依旧显示描述部分
                if (isHideDetail) {
                    if (detailView != null) {
                        detailView.setText("");
                        detailView.setVisibility(View.GONE);
                    }
                    if (adapterDetailView != null) {
                        adapterDetailView.setText("");
                        adapterDetailView.setVisibility(View.GONE);
                    }
                } else {
                    if (detailView != null) {
                        detailView.setText(adModel.desc);
                        detailView.setVisibility(View.VISIBLE);
                    }
                    if (adapterDetailView != null) {
                        adapterDetailView.setText(adModel.desc);
                        adapterDetailView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (isHideDetail) {
                    // When only the title shows, stacked templates 0, 1 and 5 drop the text
                    // container's top padding and copy the title's side and bottom padding.
                    if (adModel.templateType == 0 || adModel.templateType == 1 || adModel.templateType == 5) {
                        textContainer.setPadding(titleView.getPaddingLeft(), 0, titleView.getPaddingRight(), titleView.getPaddingBottom());
                    }
                    //实际上为纯图不会走到这里
                    detailView.setText("");
                    detailView.setVisibility(View.GONE);
                    titleView.setText(adModel.title);
                    titleView.setVisibility(View.VISIBLE);
                    if (adapterDetailView != null) {
                        adapterDetailView.setText("");
                        adapterDetailView.setVisibility(View.GONE);
                    }
                    if (adapterTitleView != null) {
                        adapterTitleView.setText(adModel.title);
                        adapterTitleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    detailView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(adModel.title);
                    detailView.setText(adModel.desc);
                    if (adapterDetailView != null) {
                        adapterDetailView.setText(adModel.desc);
                        adapterDetailView.setVisibility(View.VISIBLE);
                    }
                    if (adapterTitleView != null) {
                        adapterTitleView.setText(adModel.title);
                        adapterTitleView.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (adModel.templateType == 6 && adModel.creativeType == 9) {
                // Image-only video ads indent the title by 35 dp.
                titleView.setPadding(BYDisplay.dp2px(35), 0, 0, 0);
            }
            // Right margin in dp that keeps the title clear of the extend tag. It is 130 for
            // non-download deeplink ads with the tag and 100 for download deeplink ads with the
            // tag outside button mode; otherwise the layout's margin stays.
            int margRight = 25;
            try {
                boolean resetTitleNeeded = false;
                if (!isDpDownload && ExpressLayoutUtil.hasExtendTag(adModel)
                        && BYStringUtil.isNotEmpty(adModel.deeplinkUrl)) {
                    resetTitleNeeded = true;
                    margRight = 130;
                }
                if (ExpressLayoutUtil.hasExtendTag(adModel) && isDpDownload
                        && BYStringUtil.isNotEmpty(adModel.deeplinkUrl) && !isButtonMode) {
                    resetTitleNeeded = true;
                    margRight = 100;
                }
                if (resetTitleNeeded) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                    lp.setMargins(0, 0, BYDisplay.dp2px(margRight), 0);
                    titleView.setLayoutParams(lp);
                }
            } catch (Exception e) {

            }
            try {
                // Side templates with under 54 dp of usable height pull title and description up 3
                // dp each. A ClassCastException from a different parent type is caught and
                // ignored.
                if (isHeightSmallSize() && ExpressLayoutUtil.isLeftRightType(adModel)) {
                    LinearLayout.LayoutParams titleLP = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                    titleLP.setMargins(0, BYDisplay.dp2px(-3), 0, 0);
                    titleView.setLayoutParams(titleLP);

                    LinearLayout.LayoutParams detailLP = (LinearLayout.LayoutParams) detailView.getLayoutParams();
                    detailLP.setMargins(0, BYDisplay.dp2px(-3), 0, 0);
                    detailView.setLayoutParams(detailLP);
                }
            } catch (Exception e) {

            }
            int templateType = adModel.templateType;
            Logger.debug(logTag + " renderText end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据三小图的图片比例调整图片区域的大小
     */
    private synchronized void resizeThreeLayout(Drawable drawable, ViewGroup.LayoutParams adLP) {
        // Runs once per ad, for the first group image to load. Example: a 1080 px layout with 12
        // px padding leaves 1056 px of content, and with 8 dp = 24 px gaps each image is (1056 -
        // 48) / 3 = 336 px wide.
        try {
            if (groupImgShown) {
                Logger.debug(logTag + " hasGroupImgShow ,skip next");
                return;
            }
            //不一定取到了广告布局，尝试更新
            updateRootWidth();
            float widthRatio = 1;
            // The ratio stays 1 when the drawable has no intrinsic size.
            if (drawable != null && drawable.getIntrinsicHeight() > 0 && drawable.getIntrinsicWidth() > 0) {
                widthRatio = ((float) drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
            }
            final int gap = BYDisplay.dp2px(8);
            // A fixed layout width wins; otherwise the larger of maxWidth and the first width seen
            // by onSizeChanged is used.
            int layoutW = adLP.width <= 0 ? Math.max(maxWidth, screenPaddingWidth) : adLP.width;
            final int contentMaxW = layoutW - paddingPx * 2;
            final int calWidth = (contentMaxW - gap * 2) / 3;
            Logger.debug(logTag + "calWidth = " + calWidth);
            // Fixed height: the images are stretched with FIT_XY to the height left after padding,
            // text, margin and download area, or WRAP_CONTENT when that is not positive.
            if (isFixedHeight()) {
                int fitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                int settingHeight = BYDisplay.dp2px(adSize.getHeight());
                int txtH = ExpressLayoutUtil.getTextAreaGap(adModel, context);
                int dpDHeight = ExpressLayoutUtil.getDpDownAreaHeight(adModel);
                int resultH = settingHeight - paddingPx * 2 - txtH - ExpressLayoutUtil.getLayoutMarginGap(context) - dpDHeight;
                //高固定强制性适配全尺寸
                if (resultH > 0) {
                    fitHeight = resultH;
                }
                Logger.debug(logTag + "resizeThreeLayout when isStrictSize, fitHeight = " + fitHeight + ", textAreaGap = " + txtH + ", resultH = " + resultH);
                // The image container spans the full content width at the fitted height.
                DeviceUtil.setContainerSize(imageContainer, contentMaxW, fitHeight);

                if (groupImage1 != null) {
                    groupImage1.setScaleType(ImageView.ScaleType.FIT_XY);
                    groupImage1.setAdjustViewBounds(false);
                    DeviceUtil.setSize(groupImage1, calWidth, fitHeight);
                }
                if (groupImage2 != null) {
                    groupImage2.setScaleType(ImageView.ScaleType.FIT_XY);
                    groupImage2.setAdjustViewBounds(false);
                    DeviceUtil.setSize(groupImage2, calWidth, fitHeight);
                }
                if (groupImage3 != null) {
                    groupImage3.setScaleType(ImageView.ScaleType.FIT_XY);
                    groupImage3.setAdjustViewBounds(false);
                    DeviceUtil.setSize(groupImage3, calWidth, fitHeight);
                }
            } else {
                // Adaptive height: the height follows the drawable ratio at the first image's
                // laid-out width. Before layout the calculation is posted to the view's queue, and
                // falls back to calWidth if the width is still zero then.
                int realW = groupImage1.getWidth();
                if (realW <= 0) {
                    final float ratio = widthRatio;
                    groupImage1.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int imgW = groupImage1.getWidth();
                                if (imgW <= 0) {
                                    imgW = calWidth;
                                }
                                int realImgH = (int) (imgW / ratio);
                                Logger.debug(logTag + "resizeThreeLayout in post: imgW = " + imgW
                                        + ", layoutWidth = " + contentMaxW + ", realImgH = " + realImgH);
                                DeviceUtil.setContainerSize(imageContainer, contentMaxW, realImgH);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    int imageH = (int) (realW / widthRatio);
                    Logger.debug(logTag + "resizeThreeLayout :imgW = " + realW + ", layoutWidth = " + contentMaxW + ", realImgH = " + imageH);
                    DeviceUtil.setContainerSize(imageContainer, contentMaxW, imageH);
                }

            }
            //重置容器高度
            DeviceUtil.setHeight(linParentLayout, getSettingHeight());
            // The first group image to load triggers exposure.
            showAd();
            groupImgShown = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 渲染单张大图素材
     */
    private void renderSingleImage(View resultView, ViewGroup.LayoutParams adLP) {
        // Loads the first image URL into singleImageView, keeping the aspect ratio with the width
        // capped at materialMaxWidth. Video ads, a missing view and a missing first URL skip it.
        // When the load finishes it resizes by the image ratio and calls showAd.
        singleImageView = resultView.findViewById(R.id.iv_native_ad);
        final boolean[] placeHolderOptimized = {false};
        if (DeviceUtil.isVideoAd(adModel)) {
            Logger.info(logTag + "isVideoAD ，renderSingleImage skip ");
            return;
        }
        if (singleImageView == null) {
            Logger.debug(logTag + "singleImage null");
            return;
        }
        if (adModel == null || adModel.imageUrls == null || adModel.imageUrls.size() == 0
                || BYStringUtil.isEmpty(adModel.imageUrls.get(0))) {
            Logger.info(logTag + "图片素材为空");
            return;
        }

        if (cornerRadius >= 0) {
            singleImageView.setConorRadius(cornerRadius);
        }
        singleImageView.setMaxWidth(materialMaxWidth);
        // Height is effectively unbounded; only the width limits the bounds-adjusted image.
        singleImageView.setMaxHeight(9999);
        //均按照原比例处理
        singleImageView.setAdjustViewBounds(true);

        // MaterialCacheUtil chooses the path from the URL and the cache task; the adapter
        // background gets the same path.
        final String imagePath = MaterialCacheUtil.getImagePath(getCtx(), new CacheImageInfo(adModel.imageUrls.get(0), singleCacheImage));

        RequestListener<Drawable> ltmbAd = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger.warn(logTag + " onGlideMaterialFail ");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // A drawable without intrinsic size skips the resize but still exposes the ad.
                    if (resource != null && resource.getIntrinsicWidth() > 0 && resource.getIntrinsicHeight() > 0) {
                        float ratio = ((float) resource.getIntrinsicWidth()) / resource.getIntrinsicHeight();
                        resizeLayoutWhenBigImg(ratio, imagePath);
                    }
                    showAd();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return false;
            }
        };
        try {
            Glide.with(getCtx()).load(imagePath).listener(ltmbAd).into(singleImageView);
            if (adapterPicBg != null) {
                // When the adapter layout exists, its background gets the same material.
                ExpressLayoutUtil.loadAdapterBackground(getCtx(), imagePath, adapterPicBg,
                        adapterTextBackground, adModel);
                placeHolderOptimized[0] = true;
            } else {
                Logger.debug("adapterPicBG null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    void dismissShakeAnim() {
        // Cancels the icon animation and drops the shake icon references, so onAdClick skips them
        // afterwards.
        try {
            BYLog.dev(logTag + "dismissAnim  , shakeAnim = " + shakeAnim);
            if (shakeAnim != null) {
                shakeAnim.cancel();
            }
            shakeIconView = null;
            shakeIconClose = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void renderShakeView() {
        // Builds the shake prompt as icon plus text on a half-transparent black pill or a
        // white-outlined capsule and adds it to a template-specific parent. The three views are
        // created before the early returns, so they exist after this call even when nothing is
        // shown.
        try {
            Logger.debug(logTag + " renderActionShakeDPView  start ");
            Context renderCtx = DeviceUtil.getSafeContext(context);
            shakeLayout = new LinearLayout(renderCtx);
            shakeTextLabel = new TextView(renderCtx);
            shakeIconView = new ImageView(renderCtx);

            if (DeviceUtil.isOnlyExpose(adModel)) {
                Logger.debug(logTag + " renderActionShakeDPView  skip whenOnlyExpose ");
                return;
            }
            if (isButtonMode) {
                Logger.debug(logTag + " renderActionShakeDPView  skip ,  isButtonMode");
                return;
            }
            boolean hasShakeAct = adModel.shakeEnabled && !DeviceUtil.isOnlyExpose(adModel);
            RelativeLayout parentLayout = imageContainer;
            try {
                //圆角背景样式，否则为描边样式
                boolean actBGMode = true;
                //是否展示在六要素描述的右侧
                boolean showAnchor = false;
                boolean skipRightMargin = false;
                int txtSizeDP = 8;
                int shakeIconSize = 12;
                int bottomMargDP = 0;
                int rightMargDP = 0;
                int tag = adModel.templateType;
                // Templates 0 and 1 use a larger outlined prompt centered at the bottom, 35 px up.
                // Templates 2 and 3 go into the text column to the right of the download
                // description. Template 5 goes into the source row, or into the click row when an
                // extend tag shows outside download mode. Template 6 goes into the source row with
                // a 3 dp margin, and others use the image container.
                switch (tag) {
                    case 0:
                    case 1:
                        shakeIconSize = 20;
                        bottomMargDP = BYDisplay.dp2px(35);
                        actBGMode = false;
                        txtSizeDP = 14;
                        break;
                    case 2:
                    case 3:
                        if (clickAreaLayout != null) {
                            parentLayout = clickAreaLayout;
                        }
                        showAnchor = true;
                        break;
                    case 5:
                        skipRightMargin = true;
                        if (isDpDownload || !ExpressLayoutUtil.hasExtendTag(adModel)) {
                            if (threeImgSourceLayout != null) {
                                parentLayout = threeImgSourceLayout;
                            }
                        } else {
                            if (clickAreaLayout != null) {
                                parentLayout = clickAreaLayout;
                            }
                            rightMargDP = BYDisplay.dp2px(2);
                        }
                        break;
                    case 6:
                        if (clickAreaLayout != null) {
                            parentLayout = clickAreaLayout;
                        }
                        rightMargDP = BYDisplay.dp2px(3);
                        break;
                    default:
                        break;
                }
                shakeTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, txtSizeDP);
                shakeTextLabel.setTextColor(Color.WHITE);
                shakeTextLabel.setMaxLines(2);
                shakeTextLabel.setText(ExpressLayoutUtil.getShakeActionText(adModel, false));
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.BLACK);

                int conorDP;
                if (actBGMode) {
                    conorDP = 10;
                } else {
                    //标准直线模式
                    shape.setStroke(2, ContextCompat.getColor(context, R.color.ltmb_ad_by_white));
                    // A radius far above the capsule's height rounds its ends fully.
                    conorDP = 900;
                }
                shape.setCornerRadius(conorDP);
                // 128 of 255 makes the background about half transparent.
                shape.setAlpha(128);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    shakeIconView.setBackground(ContextCompat.getDrawable(context, R.drawable.ltmb_ad_by_shake_small_icon));
                    shakeLayout.setBackground(shape);
                } else {
                    shakeIconView.setBackgroundResource(R.drawable.ltmb_ad_by_shake_small_icon);
                    shakeLayout.setBackgroundDrawable(shape);
                }

                // The icon is added only for shake ads; otherwise the prompt holds text only.
                if (hasShakeAct) {
                    LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(
                            BYDisplay.dp2px(shakeIconSize), BYDisplay.dp2px(shakeIconSize));
                    imgLP.setMargins(0, 0, BYDisplay.dp2px(2), 0);
                    imgLP.gravity = Gravity.CENTER_VERTICAL;
                    shakeLayout.addView(shakeIconView, imgLP);
                }
                LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textLP.gravity = Gravity.CENTER_VERTICAL;
                shakeLayout.addView(shakeTextLabel, textLP);
                int vPadding = BYDisplay.dp2px(0);
                int hPadding = BYDisplay.dp2px(3);
                if (!actBGMode) {
                    vPadding = BYDisplay.dp2px(5);
                    hPadding = BYDisplay.dp2px(8);
                }
                shakeLayout.setPadding(hPadding, vPadding, hPadding, vPadding);

                RelativeLayout.LayoutParams layoutLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

                // The pill is anchored to the download description view by id, so its placement
                // relies on that view being in the same parent.
                if (actBGMode) {
                    if (!skipRightMargin) {
                        layoutLP.rightMargin = BYDisplay.dp2px(3);
                    }
                    layoutLP.height = BYDisplay.dp2px(15);
                    layoutLP.addRule(showAnchor ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF,
                            R.id.ltmb_ad_by_common_ext_dp_desc);
                    layoutLP.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ltmb_ad_by_common_ext_dp_desc);
                } else {
                    layoutLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    layoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                }
                layoutLP.bottomMargin = bottomMargDP;
                layoutLP.rightMargin = rightMargDP;
                if (parentLayout != null) {
                    parentLayout.addView(shakeLayout, layoutLP);
                }

                Logger.debug(logTag + " renderActionShakeDPView  addView done");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The animation starts only for shake ads that are not expose-only.
            if (adModel.shakeEnabled && !DeviceUtil.isOnlyExpose(adModel)) {
                shakeAnim = AdAnimUtil.startShakeAnim(adModel, shakeIconView);
                Logger.debug(logTag + " shakeAnim = " + shakeAnim);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void renderWhenReady(final View resultView) {
        // Ads that are fixed-height (with a model) or video wait for the size probe when the
        // material pixels are unknown; the rest render at once. Either way startRender runs on the
        // main thread.
        try {
            if (isFixedHeight() && adModel != null || DeviceUtil.isVideoAd(adModel)) {
                if (adModel.materialWidth <= 0 || adModel.materialHeight <= 0) {
                    //等待素材尺寸结果后再渲染
                    waitMaterialPx(new BYBaseCallBack() {
                        @Override
                        public void call() {
                            BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                                @Override
                                public void call() {
                                    startRender(resultView);
                                }
                            });
                        }
                    });
                    return;
                }
            }
            BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                @Override
                public void call() {
                    startRender(resultView);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void waitMaterialPx(final BYBaseCallBack callBack) {
        // Polls until the model has both material dimensions or has been cleared, then calls back.
        // The limit argument is 60000 for video and 10000 otherwise.
        if (callBack != null) {
            Logger.debug(logTag + "开始轮询等待广告素材px结果");
            DeviceUtil.pollUntil(30L, DeviceUtil.isVideoAd(adModel) ? 60000L : 10000L, new BYAbsCall<Boolean>() {
                @Override
                public Boolean getValue() {
                    AdModel model = adModel;
                    boolean hasResult = model == null || model.materialWidth > 0 && model.materialHeight > 0;
                    Logger.debug(logTag + " recheck result hasMaterialPxResult ：" + hasResult);
                    return hasResult;
                }
            }, new BYBaseCallBack() {
                @Override
                public void call() {
                    callBack.call();
                }
            });
        }
    }

    /**
     * 加载三小图
     */
    private void loadThreeImages(final ViewGroup.LayoutParams adLP) {
        // Loads the first three URLs into the group images, through cache tasks when they exist.
        // Successful loads call resizeThreeLayout; failures are counted, and error 301 is raised
        // when the count reaches the URL count.
        try {
            if (imageGroupLayout == null || groupImage1 == null || groupImage2 == null || groupImage3 == null) {
                Logger.debug("三组图布局不存在");
                return;
            }
            if (adModel == null || adModel.imageUrls == null || adModel.imageUrls.size() == 0) {
                Logger.debug("三组图素材不存在");
                return;
            }
            final int imageCount = adModel.imageUrls.size();
            final int[] loaded = {0};
            final RequestListener<Drawable> imgLoadListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    loaded[0]++;
                    if (loaded[0] == imageCount) {
                        Logger.important(logTag + "三小图图片全部渲染失败");
                        ADError error = new ADError(301, "三小图图片全部渲染失败");
                        onRenderError(error);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    resizeThreeLayout(resource, adLP);
                    return false;
                }
            };
            //左
            if (!BYStringUtil.isEmpty(adModel.imageUrls.get(0))) {
                ImageCacheTask cacheImage = null;
                // Without a cache task, null is passed to CacheImageInfo as is.
                if (cacheImages.size() > 0 && cacheImages.get(0) != null) {
                    cacheImage = cacheImages.get(0);
                }
                String imagePath = MaterialCacheUtil.getImagePath(getCtx(), new CacheImageInfo(adModel.imageUrls.get(0), cacheImage));
                groupImage1.setMaxWidth(99999);
                groupImage1.setMaxHeight(99999);
                groupImage1.setAdjustViewBounds(true);
                if (cornerRadius >= 0) {
                    groupImage1.setConorRadius(cornerRadius);
                }
                Glide.with(getCtx()).load(imagePath).listener(imgLoadListener).into(groupImage1);
            }
            if (!BYStringUtil.isEmpty(adModel.imageUrls.get(1))) {
                ImageCacheTask cacheImage = null;
                if (cacheImages.size() > 0 && cacheImages.get(1) != null) {
                    cacheImage = cacheImages.get(1);
                }
                String imagePath = MaterialCacheUtil.getImagePath(getCtx(), new CacheImageInfo(adModel.imageUrls.get(1), cacheImage));
                groupImage2.setMaxWidth(99999);
                groupImage2.setMaxHeight(99999);
                groupImage2.setAdjustViewBounds(true);
                if (cornerRadius >= 0) {
                    groupImage2.setConorRadius(cornerRadius);
                }
                Glide.with(getCtx()).load(imagePath).listener(imgLoadListener).into(groupImage2);
            }
            //右
            if (!BYStringUtil.isEmpty(adModel.imageUrls.get(2))) {
                ImageCacheTask cacheImage = null;
                if (cacheImages.size() > 0 && cacheImages.get(2) != null) {
                    cacheImage = cacheImages.get(2);
                }
                String imagePath = MaterialCacheUtil.getImagePath(getCtx(), new CacheImageInfo(adModel.imageUrls.get(2), cacheImage));
                groupImage3.setMaxWidth(99999);
                groupImage3.setMaxHeight(99999);
                groupImage3.setAdjustViewBounds(true);
                if (cornerRadius >= 0) {
                    groupImage3.setConorRadius(cornerRadius);
                }
                Glide.with(getCtx()).load(imagePath).listener(imgLoadListener).into(groupImage3);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 1:1 小图居中布局，高度固定时底部添加星级
     */
    private void resizeSmallC(int parentW, int parentH, float minWidth) {
        try {
            // Centers a small material in the parent; minWidth is the width/height ratio from
            // resizeLayoutWhenBigImg. Example: a 960 x 600 parent gives minWH 600, a material
            // height of 198 and a width of 198 times the ratio. Its center sits 228 px down, so
            // the top is at 129, with corner radius 33 and padding 13.
            DeviceUtil.setSize(autoParentLayout, parentW, parentH);
            int minWH = Math.min(parentW, parentH);

            //图片宽就1/3
            int imgHeight = minWH * 33 / 100;
            int imgWidth = (int) (imgHeight * minWidth);
            int topMaring = parentH * 38 / 100;
            int imgStartTop = topMaring - imgHeight / 2;
            try {

                // Starts from the current width and height, then replaces size, top margin and the
                // centering rule.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(singleImageView.getLayoutParams());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutParams);
                lp.width = imgWidth;
                lp.height = imgHeight;
                lp.setMargins(0, imgStartTop, 0, 0);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                int cornerPX = imgHeight / 6;
                int pad = imgHeight / 15;
                BYLog.dev(logTag + "resizeSmallC "
                        + ",materialH = " + imgHeight
                        + " , radius = " + cornerPX
                        + " , materViewPadding = " + pad);
                singleImageView.setLayoutParams(lp);
                //设置顶边距
                singleImageView.setPadding(pad, pad, pad, pad);
                try {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(Color.WHITE);
                    shape.setCornerRadius(cornerPX);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        singleImageView.setBackground(shape);
                    } else {
                        singleImageView.setBackgroundDrawable(shape);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            //尝试star自动生成,固定高度情况
            if (starLayout != null && isFixedHeight()) {
                starLayout.setVisibility(View.VISIBLE);
                final int starW = imgHeight / 7;
                final int imagePadding = imgHeight / 25;
                final int topPadding = parentH / 22;
                BYLog.dev(logTag + "resizeSmallC , add star starSize = " + starW + " , starSpace = " + imagePadding
                        + " , padTop = " + topPadding);

                // The five stars are added on the main thread, using the ad context from adConfig.
                BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                    @Override
                    public void call() {
                        for (int i = 0; i < 5; i++) {
                            ImageView imageView = new ImageView(adConfig.getAdContext());
                            imageView.setBackgroundResource(R.drawable.ltmb_ad_by_icon_rating_star);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(starW, starW);
                            lp.setMargins(imagePadding, 0, imagePadding, 0);
                            starLayout.addView(imageView, lp);
                        }
                        starLayout.setPadding(0, topPadding, 0, 0);
                    }
                });
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onAdHeightChanged(int realHeight) {
    }


    private View getAdapterView() {
        // Inflates the shared auto-layout only for render modes 2, 3 and 5; three-image ads never
        // use it.
        View resultView = null;
        try {

            if (adModel.templateType == 5) {
                return null;
            }
            LayoutInflater inf = getLayoutInf();
            if (inf != null) {
                boolean usedAdapter = false;
                if (expressRenderMode == 3) {
                    Logger.important(logTag + "自动布局--横向适配布局");
                    usedAdapter = true;
                } else if (expressRenderMode == 2) {
                    Logger.important(logTag + "自动布局--竖向适配布局");
                    usedAdapter = true;
                } else if (expressRenderMode == 5) {
                    Logger.important(logTag + "自动布局--1:1 布局");
                    usedAdapter = true;
                }
                if (usedAdapter) {
                    resultView = inf.inflate(R.layout.ltmb_ad_by_native_express_auto_view, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultView;
    }

    /**
     * 展示动态下载信息区域
     */
    private void initDpDownloadInf() {
        // For download ads, shows the download button, its row and the download-info layout. When
        // initAdapterView dropped the template's download layout, the adapter's own one is used,
        // pinned to the bottom when the model has download info.
        try {
            if (!isDpDownload) {
                Logger.debug(logTag + "initDpDownloadInf skip, isDPDownload = false");
                return;
            }
            if (downloadSixLayout == null && adapterView != null) {
                Logger.debug(logTag + "--initDpDownloadInf-- 尝试在adapterView中获取六要素根布局");
                downloadSixLayout = adapterView.findViewById(R.id.rel_native_adapter_d_six);
                //底部padding展示
                LinearLayout dSix = adapterView.findViewById(R.id.ll_adapter_d_six_root);
                if (ExpressLayoutUtil.hasDpDownloadInfo(adModel)) {
                    RelativeLayout.LayoutParams sixLP = (RelativeLayout.LayoutParams) dSix.getLayoutParams();
                    sixLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    dSix.setLayoutParams(sixLP);
                }
            }
            if (dpdTextView != null) {
                //固定大小
                resizeDpdButton();
                dpdTextView.setVisibility(View.VISIBLE);
            }


            if (dpDRoot != null) {
                dpDRoot.setVisibility(VISIBLE);
            }
            if (downloadSixLayout != null) {
                downloadSixLayout.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addDownloadSix() {
        // Download ads, and ads with download info, render into downloadSixLayout. Other ads add
        // the block to the root layout, either in the fixed-height variant or as a full-width
        // block 3 dp below the content. Span touches go through dispatchClick with area key 99.
        try {
            DownloadSixParams d6 = new DownloadSixParams();
            Logger.debug(logTag + "[addDownloadSix]  start  ");
            boolean containsDpd = ExpressLayoutUtil.hasDpDownloadInfo(adModel);
            if (isDpDownload || containsDpd) {
                d6.parentView = downloadSixLayout;
                d6.touchListener = new ClickableLinkMovementMethod.OnSpanTouchListener() {
                    @Override
                    public void onSpanTouch(View view, MotionEvent event) {
                        try {
                            dispatchClick(view, event, 99);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                };
                DownloadSixUtil.renderDpDownload(adModel, d6);
            } else {
                //插入整体父容器,材料上方，其他自适应
                if (isFixedHeight()) {
                    d6.parentView = linParentLayout;
                    DownloadSixUtil.renderFixedHeight(adModel, d6);
                } else {
                    d6.parentView = linParentLayout;
                    LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    dlp.setMargins(0, BYDisplay.dp2px(3), 0, 0);
                    d6.layoutParams = dlp;
                    d6.customLayout = true;
                    d6.clickCallback = new BYAbsCallBack<Integer>() {
                        @Override
                        public void invoke(Integer idx) {
                            Logger.debug(logTag + " 点击了下载六要素");
                        }
                    };
                    d6.touchListener = new ClickableLinkMovementMethod.OnSpanTouchListener() {
                        @Override
                        public void onSpanTouch(View view, MotionEvent event) {
                            try {
                                dispatchClick(view, event, 99);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    DownloadSixUtil.render(adModel, d6);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void bindTouchListeners() {
        // Runs from showAd. The end, download, action, shake and source views get their listeners
        // when present. In button-click mode the root, image, text and icon areas get none, so
        // only the buttons respond.
        try {
            if (endButton != null) {
                endButton.setOnTouchListener(buttonTouchListener);
            }
            if (dpdTextView != null) {
                dpdTextView.setOnTouchListener(downloadTouchListener);
            }
            if (actionLinearLayout != null) {
                actionLinearLayout.setOnTouchListener(buttonTouchListener);
            }
            if (shakeTextView != null) {
                shakeTextView.setOnTouchListener(buttonTouchListener);
            }
            if (threeImgSourceLayout != null) {
                threeImgSourceLayout.setOnTouchListener(buttonTouchListener);
            }
            if (shakeLayout != null) {
                shakeLayout.setOnTouchListener(rootTouchListener);
            }
            boolean isBtnCLickMode = DeviceUtil.isButtonClickMode(adModel);
            Logger.debug(logTag + "bindTouchListener ,isButtonClickMode = " + isBtnCLickMode);
            if (isBtnCLickMode) {
                return;
            }
            if (linParentLayout != null) {
                linParentLayout.setClickable(true);
                linParentLayout.setOnTouchListener(rootTouchListener);
            }
            if (autoParentLayout != null) {
                // The adapter parent takes the image listener instead of imageContainer.
                autoParentLayout.setClickable(true);
                autoParentLayout.setOnTouchListener(imageTouchListener);
            } else if (imageContainer != null) {
                imageContainer.setClickable(true);
                imageContainer.setOnTouchListener(imageTouchListener);
            }
            if (titleView != null) {
                titleView.setOnTouchListener(titleTouchListener);
            }
            if (detailView != null) {
                detailView.setOnTouchListener(titleTouchListener);
            }
            if (iconView != null) {
                iconView.setOnTouchListener(iconTouchListener);
            }
            if (adapterTitleView != null) {
                adapterTitleView.setOnTouchListener(titleTouchListener);
            }
            if (adapterDetailView != null) {
                adapterDetailView.setOnTouchListener(titleTouchListener);
            }
            if (adapterBgImage != null) {
                adapterBgImage.setOnTouchListener(iconTouchListener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    final void calRenderMode() {
        // A small square material at fixed height gives mode 5. Otherwise fixed height and both
        // material pixels are required, or the previous mode is kept. Example: 1280 x 720 material
        // in a 936 x 400 area gives 0.32, so mode 1; in 936 x 200 (ratio 4.68) it gives 1.63, so
        // mode 3; in 300 x 600 (ratio 0.5) it gives -0.72, so mode 2.
        try {
            Logger.debug(logTag + "calRenderMode start ");
            if (isFixedHeight() && AdAnimUtil.isSmallCMaterial(adModel)) {
                expressRenderMode = 5;
                adModel.renderMode = 5;
                Logger.debug(logTag + " calRenderMode 1:1 RENDER_MODE_SMALL_C");
                return;
            }
            int mode = 0;
            // Non-fixed height or unknown pixels leave expressRenderMode as it was, which is -1 on
            // first use.
            if (!isFixedHeight() || adModel == null || adModel.materialWidth <= 0 || adModel.materialHeight <= 0) {
                return;
            }
            int centerW = adModel.materialWidth;
            int centerH = adModel.materialHeight;
            float widthWHRatio = ((float) centerW) / centerH;
            try {
                if (isFixedHeight()) {
                    float gapValue = getGapWHRatio(widthWHRatio);
                    if (gapValue >= 0.5f) {
                        mode = 3;
                    } else if (gapValue <= -0.5f) {
                        mode = 2;
                    } else {
                        mode = 1;
                    }
                    if (adModel.templateType == 5) {
                        //属于三小图，与自适应等同
                        mode = 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            expressRenderMode = mode;
            adModel.renderMode = mode;
            Logger.important(logTag + "calRenderMode update expressRenderMode :" + expressRenderMode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void render() {
        // Entry point: notifies the core, refreshes the Activity, checks renderability and
        // inflates the template. It then renders, after the single-image cache finishes when one
        // is running; errors go to onRenderError, which clears the ad.
        try {
            if (adConfig != null) {
                adConfig.onRenderStart();
            }
            updateActivity();
            ADError error = AdClickHandler.checkRenderable(adConfig, adModel, 2);
            if (error != null) {
                onRenderError(error);
                return;
            }

            View resultView = inflateTemplate();
            renderView = resultView;
            if (resultView == null) {
                Logger.error("无法识别的广告模板");
                onRenderError(new ADError(211, "无法识别的广告模板"));
                return;
            }
            if (singleCacheImage != null) {
                // Reads the renderView field, so the callback uses the template current when the
                // cache finishes.
                singleCacheImage.whenDone(new BYBaseCallBack() {
                    @Override
                    public void call() {
                        renderWhenReady(renderView);
                    }
                });

            } else {
                renderWhenReady(resultView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 渲染前检测activity变更，通过adView获取
     **/
    public void updateActivity() {
        try {
            // An Activity found from the container's parent replaces the stored one and is passed
            // on to adConfig. When none is found the stored one stays.
            View adViewParent = (View) adContainer.getParent();
            Logger.debug(logTag + "updateActivity , mActivity = " + activity
                    + " , adViewParent = " + adViewParent);
            Activity act = DeviceUtil.getActivityFromView(adViewParent);
            if (act != null) {
                activity = act;
                adConfig.setActivity(act);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clearAd() {
        // Empties both maps, the host container and this layout, destroys the shake helper and
        // sets destroyed, which makes canCallback false from now on.
        try {
            if (extraParams != null) {
                extraParams.clear();
            }
            if (videoPlayer != null) {
                videoPlayer.r();
            }
            if (clickParams != null) {
                clickParams.clear();
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            if (shakeHelper != null) {
                shakeHelper.destroy();
            }

            removeAllViews();
            destroyed = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        // Unregisters the lifecycle callback, drops both listeners so nothing more reaches the
        // app, stops shake and its animation, then clears the ad. The lifecycle callback calls it
        // when the host Activity is destroyed.
        try {
            Logger.debug("NativeExpressADViewImp destroy :" + this);
            Application app = DeviceUtil.getApplication(activity);
            if (app != null) {
                app.unregisterActivityLifecycleCallbacks(lifecycleCallback);
            }
            if (adListener != null) {
                adListener = null;
            }
            if (mediaListener != null) {
                mediaListener = null;
            }
            if (shakeHelper != null) {
                shakeHelper.destroy();
            }
            dismissShakeAnim();
            clearAd();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void resizeVideoLayout() {
        // Sizes the video area by render mode, starting from a 16:9 height: 960 px wide gives 540.
        // Adaptive modes use the material ratio when known, raise the height to getMinLRAreaHeight
        // and probe the real video size when it is unknown. Mode 1 fills the fixed height, and
        // modes 2 and 3 need the adapter view.
        try {
            //实际为视频尺寸大小
            int videoWidth = materialMaxWidth;
            float widthF = videoWidth;
            int videoHeight = (int) (widthF / 1280.0F * 720.0);

            switch (expressRenderMode) {
                case -1:
                case 0: {
                    Logger.debug(logTag + " 视频自适应展示");
                    boolean noMaterialPx = false;
                    //重新调整尺寸
                    if (adModel != null && adModel.materialWidth > 0 && adModel.materialHeight > 0) {
                        // Example: 720 x 1280 material at 960 px wide gives 1280 x 960 / 720 =
                        // 1706 px.
                        videoHeight = (int) (adModel.materialHeight * (widthF / adModel.materialWidth));
                    } else {
                        noMaterialPx = true;
                    }
                    int minHeight = getMinLRAreaHeight();
                    if (videoHeight < minHeight) {
                        Jzvd.setVideoImageDisplayType(1);
                        videoHeight = minHeight;
                    }
                    Logger.debug("resize adContainer , videoWidth = " + videoWidth + ", vh = " + videoHeight);
                    DeviceUtil.setContainerSize(imageContainer, videoWidth, videoHeight);
                    //处理文本框
                    resizeLRTextHeight(videoWidth, videoHeight);
                    if (noMaterialPx) {
                        finalGetVideoSize(videoWidth);
                    }
                    break;
                }
                case 1: {
                    Logger.debug(logTag + " 视频充满父布局展示");
                    int fitHeight = getFitMaterialHeight();
                    //充满屏处理
                    Jzvd.setVideoImageDisplayType(1);
                    DeviceUtil.setContainerSize(imageContainer, videoWidth, fitHeight);
                    //处理文本框
                    resizeLRTextHeight(videoWidth, fitHeight);
                    break;
                }
                case 2:
                case 3:
                    if (adapterView == null) {
                        Logger.debug(logTag + "no adapterView, restart render");
                        // Without an adapter view, startRender runs again; this counts toward its
                        // five-run limit.
                        startRender(renderView);
                    } else {
                        DeviceUtil.setContainerSize(imageContainer, videoWidth, videoHeight);
                        resizeMaterialLayout();
                    }
                    break;
                default:
                    break;

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void resizeMaterialLayout() {
        // Needs known material pixels and returns early otherwise. The height comes from
        // materialMaxWidth and the ratio (960 px of 16:9 gives 540), and the mode-specific sizing
        // runs on the main thread.
        try {
            Logger.important(logTag + " start resizeMaterialLayout");
            final int materialW = adModel.materialWidth;
            final int materialH = adModel.materialHeight;
            if (materialW <= 0 || materialH <= 0) {
                Logger.debug(logTag + " resizeMaterialLayout size error");
                return;
            }
            BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                @Override
                public void call() {
                    //物料最大展示宽度
                    int materShowWidth = materialMaxWidth;

                    float materialWH = ((float) materialW) / materialH;
                    //通过材料限制实现展示
                    int materShowHeight = (int) (materShowWidth / materialWH);
                    Logger.debug(logTag + "resizeMaterialLayout "
                            + ",   real materialW = " + materialW
                            + " ,   real materialH = " + materialH
                            + " ,   materialMaxW = " + materShowWidth
                            + " ,   resourceWH = " + materialWH);
                    boolean isSidePerfect = ExpressLayoutUtil.isLeftRightType(adModel);
                    int materialMaxH = getFitMaterialHeight();
                    switch (expressRenderMode) {
                        case -1:
                        case 0: {
                            Logger.debug(logTag + "视频自适应resize");
                            int minLRH = getMinLRAreaHeight();
                            if (materShowHeight < minLRH) {
                                Jzvd.setVideoImageDisplayType(1);
                                materShowHeight = minLRH;
                            }
                            Logger.debug(logTag + " materShowHeight = " + materShowHeight);
                            Jzvd.setVideoImageDisplayType(0);
                            DeviceUtil.setContainerSize(imageContainer, materShowWidth, materShowHeight);
                            // Side templates also set the root height to the material plus top and
                            // bottom padding: 540 + 24 = 564.
                            if (isSidePerfect) {
                                int fitHeight = paddingPx * 2 + materShowHeight;
                                DeviceUtil.setHeight(linParentLayout, fitHeight);
                            }
                            resizeLRTextHeight(materShowWidth, materShowHeight);
                            break;
                        }
                        case 1:
                            Logger.debug(logTag + "视频充满resize");
                            Jzvd.setVideoImageDisplayType(1);
                            DeviceUtil.setContainerSize(imageContainer, materShowWidth, materialMaxH);
                            if (isSidePerfect) {
                                int settingHeight = getSettingHeight();
                                DeviceUtil.setHeight(linParentLayout, settingHeight);
                            }
                            break;
                        case 2:
                            Logger.debug(logTag + "视频自构图-竖向resize");
                            initAdapterView();
                            Jzvd.setVideoImageDisplayType(0);
                            DeviceUtil.setSizeWithRule(autoMaterialContainer, materShowWidth, materShowHeight, RelativeLayout.CENTER_IN_PARENT);
                            DeviceUtil.setSizeWithRule(autoParentLayout, materShowWidth, materialMaxH, RelativeLayout.CENTER_IN_PARENT);
                            DeviceUtil.setContainerSize(imageContainer, materShowWidth, materialMaxH);
                            //重新调整content高度
                            if (isSidePerfect) {
                                onAdHeightChanged(materialMaxH);
                            }
                            resizeLRTextHeight(materShowWidth, materialMaxH);
                            renderVideoFirstFrame();
                            break;
                        case 3:
                            Logger.debug(logTag + "视频自构图-横向resize");
                            initAdapterView();
                            Jzvd.setVideoImageDisplayType(0);
                            DeviceUtil.setSize(autoParentLayout, materShowWidth, materialMaxH);
                            DeviceUtil.setContainerSize(imageContainer, materShowWidth, materialMaxH);
                            DeviceUtil.setSizeWithRule(autoMaterialContainer, (int) (materialWH * materialMaxH), materialMaxH,
                                    ExpressLayoutUtil.getMaterialAlignRule(adModel));
                            if (isSidePerfect) {
                                onAdHeightChanged(materialMaxH);
                            }
                            resizeLRTextHeight(materShowWidth, materialMaxH);
                            onLayoutDone();
                            renderVideoFirstFrame();
                            break;
                        default:
                            break;
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void resizeLRTextHeight(int videoWidth, int videoMaxHeight) {
        // Side templates only: the text column gets the width left after the material and the
        // padding, at the material's height. Example: 1000 px width, 400 px video and 12 px
        // padding give 576 px.
        try {
            if (ExpressLayoutUtil.isLeftRightType(adModel)) {
                ViewGroup.LayoutParams adLP = getADLayoutParams();
                int contentMax = adLP.width <= 0 ? maxWidth : adLP.width;
                int sidePadding = contentMax - videoWidth - paddingPx * 2;
                Logger.debug(logTag + "resizeLRTextHeight ,resizeW= " + sidePadding + " ， materShowHeight = " + videoMaxHeight);
                //尝试修改宽度
                DeviceUtil.setContainerSize(textContainer, sidePadding, videoMaxHeight);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void finalGetVideoSize(int videoWidth) {
        // Probes the real video size, through a proxy URL when either cache server already holds
        // the video. A result updates the model and the render mode, and startRender runs again on
        // the main thread.
        try {
            Logger.debug(logTag + "finalGetVideoSize start");
            String videoUrl = adModel.videoUrl;
            HttpProxyCacheServer cache = null;
            HttpProxyCacheServer preCache = MaterialCacheUtil.getPreCacheServer(DeviceUtil.getSafeContext(context));
            HttpProxyCacheServer videoCache = MaterialCacheUtil.getVideoCacheServer(DeviceUtil.getSafeContext(context));
            if (preCache.isCached(videoUrl)) {
                Logger.important(logTag + " finalGetVideoSize preCached");
                cache = preCache;
            } else if (videoCache.isCached(videoUrl)) {
                Logger.important(logTag + " finalGetVideoSize  onVideoCached");
                cache = videoCache;
            }
            String localUrl = cache != null ? cache.getProxyUrl(videoUrl) : "";
            // A proxy URL equal to the remote URL is not a local copy, so it is dropped.
            if (BYStringUtil.isNotEmpty(localUrl) && BYStringUtil.isEqual(localUrl, videoUrl)) {
                localUrl = "";
            }
            ExpressLayoutUtil.getVideoSize(localUrl, videoUrl, new ExpressLayoutUtil.SizeCallback() {
                @Override
                public void onSize(int width, int height) {
                    try {
                        if (adModel != null) {
                            adModel.materialWidth = width;
                            adModel.materialHeight = height;
                            calRenderMode();
                        }
                        Logger.debug(logTag + "finalGetVideoSize receivedPx");
                        if (adModel.materialWidth > 0 && adModel.materialHeight > 0) {
                            Logger.debug(logTag + "固定尺寸场景下，需要重新render");
                            BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                                @Override
                                public void call() {
                                    startRender(renderView);
                                }
                            });
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private synchronized void renderVideoFirstFrame() {
        // Runs in adapter modes 2 and 3, or when the model has no cover URL, and at most once per
        // instance. The pool task only hops back to the main thread, where Glide loads the cached
        // or remote video path into singleImageView.
        try {
            final boolean singleAdapter = expressRenderMode == 3 || expressRenderMode == 2;
            Logger.important(logTag + "start renderVideoFirstFrame , adapterMode = " + singleAdapter);
            boolean hasCover = adModel != null && BYStringUtil.isNotEmpty(adModel.videoCoverUrl);
            if (!singleAdapter && hasCover) {
                Logger.important(logTag + "skip renderVideoFirstFrame，expressRenderMode unfit");
                return;
            }
            if (firstFrameLoading) {
                Logger.debug(logTag + "skip renderVideoFirstFrame  ,cause firstVideoFrameImgLoading ");
                return;
            }
            final String videoUrl = MaterialCacheUtil.getVideoPath(getCtx(), adModel.videoUrl);
            if (BYStringUtil.isEmpty(videoUrl)) {
                Logger.important("skip renderVideoFirstFrame, videoUrl empty");
                return;
            }
            // A path different from the remote URL means a cached copy is used; this only affects
            // the log.
            final boolean localCached = BYStringUtil.isNotEqual(videoUrl, adModel.videoUrl);
            if (localCached) {
                Logger.debug(logTag + "renderVideoFirstFrame , 本地缓存");
            }
            final long start = System.currentTimeMillis();
            //加载视频首帧作为素材占位
            BYThreadPoolUtil.execute(new Runnable() {
                @Override
                public void run() {
                    BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                        @Override
                        public void call() {
                            try {
                                if (singleImageView != null) {
                                    Glide.with(getCtx()).load(videoUrl).into(singleImageView);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            firstFrameLoading = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取素材的实际宽高，获取后重新计算渲染模式
     */
    private void tryGetMaterialPx() {
        try {
            // Asks ExpressLayoutUtil for the material's pixel size at init. The result fills the
            // model and recomputes the render mode, which also ends the wait in waitMaterialPx.
            Logger.debug(logTag + "tryGetMaterialPx start");
            final long startTime = System.currentTimeMillis();
            ExpressLayoutUtil.getMaterialPx(context, adModel, new ExpressLayoutUtil.SizeCallback() {
                @Override
                public void onSize(int width, int height) {
                    long cost = System.currentTimeMillis() - startTime;
                    Logger.important(logTag + "tryGetMaterialPx 获取到的素材实际宽高 ，width ：" + width
                            + "，height ：" + height + ", cost = " + cost);
                    AdModel model = adModel;
                    if (model != null) {
                        model.materialWidth = width;
                        model.materialHeight = height;
                        calRenderMode();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    final synchronized void showAd() {
        // Exposure and the deferred set-up run once. It reports exposure and notifies the
        // listener, then builds the shake prompt, download button and info, binds the touch
        // listeners and the extend area, and starts shake detection, whose trigger counts as a
        // click.
        try {
            if (exposed) {
                Logger.important(logTag + " repeat show, skip next");
                return;
            }
            //尝试进行曝光检测与上报处理
            if (clickHandler != null) {
                clickHandler.reportExposure(adConfig, adModel, null);
            }
            if (adListener != null) {
                adListener.onADExposure(adContainer);
            }
            renderShakeView();
            addSpecialDpd();
            //绑定广告位点击事件
            bindTouchListeners();
            initDpDownloadInf();
            addDownloadSix();
            ExtendAreaUtil.bind(adConfig, adModel, imageContainer, buttonTouchListener);
            if (shakeHelper != null) {
                shakeHelper.startShake(clickHandler, adModel, imageContainer, null, new BYBaseCallBack() {
                    @Override
                    public void call() {
                        onAdClick();
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Set even when a step above threw, so a failed pass is not retried.
        exposed = true;

    }

    public void onSizeChanged(int w, int h) {
        // Records the first positive width, then refreshes the Activity and registers the
        // lifecycle callbacks once per instance.
        if (w > 0 && screenPaddingWidth == 0) {
            screenPaddingWidth = w;
        }
        if (attached) {
            return;
        }
        updateActivity();
        registerLifecycle();
        attached = true;
    }

    private void registerLifecycle() {
        // One callback object per ad, tied to the stored Activity. Destroyed destroys the ad,
        // paused marks the page covered and pauses video, and resumed undoes that; other
        // Activities' events are ignored. Unregistering first keeps a repeated call from adding it
        // twice.
        try {
            if (lifecycleCallback == null) {
                lifecycleCallback = new ActivityLifecycleAdapter() {
                    @Override
                    public void onActivityDestroyed(Activity act) {
                        super.onActivityDestroyed(act);
                        if (act == activity) {
                            destroy();
                        }
                    }


                    @Override
                    public void onActivityPaused(Activity activityP) {
                        super.onActivityPaused(activityP);
                        try {
                            if (activityP == activity) {
                                if (shakeHelper != null) {
                                    shakeHelper.pageCovered = true;
                                }
                                Jzvd.clearSavedProgress(activityP, null);
                                Jzvd.goOnPlayOnPause();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activityP) {
                        super.onActivityResumed(activityP);
                        try {
                            if (activityP == activity) {
                                if (shakeHelper != null) {
                                    shakeHelper.pageCovered = false;
                                }
                                Jzvd.goOnPlayOnResume();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            Application app = DeviceUtil.getApplication(activity);
            Logger.debug(logTag + " lifecycleRegister , mActivity = " + activity + " ，"
                    + " application = " + app + ", lb = " + lifecycleCallback);
            if (app != null) {
                app.unregisterActivityLifecycleCallbacks(lifecycleCallback);
                app.registerActivityLifecycleCallbacks(lifecycleCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdSize(ADSize adSize) {
        // An adaptive height is replaced by the model's expected height when that is positive,
        // which puts the ad in fixed-height mode. The caller's ADSize object is changed in place.
        try {
            if (adSize != null && adSize.getHeight() <= 0 && adModel != null) {
                int defaultHeight = adModel.expectHeight;
                if (defaultHeight > 0) {
                    adSize.setHeight(defaultHeight);
                    Logger.info(logTag + " use expect Height dp:" + defaultHeight);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.adSize = adSize;
        // Recomputed here; if the material pixels are still unknown, tryGetMaterialPx's callback
        // recomputes it later.
        calRenderMode();
    }

    public int getAdPatternType() {
        // Pattern type as AdClickHandler derives it from the model.
        return AdClickHandler.getAdPatternType(adModel);
    }

    @Override
    public void setBackgroundColorRes(int colorRes) {
        this.bgColorRes = colorRes;
    }

    public long getVideoDuration() {
        // Duration as AdClickHandler derives it from the model and the player.
        return AdClickHandler.getVideoDuration(adModel, videoPlayer);
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public String getAdInfo() {
        // Text summary of title, description, pattern type and video progress.
        return "title:" + getTitle()
                + ",desc:" + getDesc()
                + ",patternType:" + getAdPatternType()
                + ",duration:" + getVideoDuration()
                + ",position:" + getVideoCurrentPosition();
    }

    public String getTitle() {
        return adModel == null ? "" : adModel.title;
    }

    public int getVideoCurrentPosition() {
        // Zero for ads without a positive duration, without a player, or on any failure.
        try {
            return getVideoDuration() > 0 && videoPlayer != null ? (int) videoPlayer.getCurrentPositionWhenPlaying() : 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }


    public String getDesc() {
        return adModel == null ? "" : adModel.desc;
    }


    @Override
    public void setMaterialConorRadius(int py) {
        // Takes effect on material views rendered after this call.
        cornerRadius = py;
    }

    @Override
    public void setMaterialMarginDP(int py) {
        // Converts immediately, so a call after initAd still changes paddingPx for later renders.
        try {
            Logger.debug("setMaterialMarginDP = " + py);
            materialMarginDP = py;
            paddingPx = BYDisplay.dp2px(py);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        Logger.debug(logTag + "onMeasure ： width = " + w + " ， height = " + h);
    }

    private void onVisibilityChanged(View view, boolean isVis) {
        // Shake detection registers while visible and stops while hidden, only for shake ads that
        // have not been cleared.
        try {
            boolean canShake = shakeHelper != null && !destroyed && adModel != null && adModel.shakeEnabled;
            String desc = "view是否可见：" + isVis + "，view = " + view
                    + "，canShake = " + canShake;
            Logger.debug("onChange : " + desc);
            if (canShake) {
                if (isVis) {
                    shakeHelper.registerShake();
                } else {
                    shakeHelper.stopShake();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dispatchClick(View pageV, MotionEvent event, int key) {
        // Common click path: marks fromAction 2 and the area key (1 button, 2 image, 3 video, 4
        // text, 5 icon, 99 root or span) and lets AdClickHandler decide. Its callback runs
        // onAdClick.
        try {
            if (clickParams != null) {
                clickParams.put("fromAction", 2);
                clickParams.put("mercury_click_area_key", key);
            }
            clickHandler.handleClick(clickParams, event, adModel,
                    pageV, new BYBaseCallBack() {
                        @Override
                        public void call() {
                            try {
                                onAdClick();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onAdClick() {
        // Stores the click URL, notifies the listener, hides the shake visuals and shows the
        // after-click shake text. It then destroys shake detection so it cannot fire again, and
        // sets clicked for the video end screen.
        try {
            if (extraParams != null && adModel != null) {
                String link = BYStringUtil.isEmpty(adModel.deeplinkUrl) ? adModel.landingUrl : adModel.deeplinkUrl;
                extraParams.put("clickUrl", link);
            }
            if (adListener != null && canCallback()) {
                adListener.onADClicked(adContainer);
            }

            if (hideOnClickLayout != null) {
                hideOnClickLayout.setVisibility(View.GONE);
            }
            if (shakeIconClose != null) {
                shakeIconClose.setVisibility(GONE);
            }
            if (shakeIconView != null) {
                shakeIconView.setVisibility(GONE);
                dismissShakeAnim();
            }
            if (shakeTextLabel != null) {
                String actText = ExpressLayoutUtil.getShakeActionText(adModel, true);
                shakeTextLabel.setText(actText);
            }
            if (shakeHelper != null) {
                shakeHelper.destroy();
            }
            clicked = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private synchronized void onRenderError(ADError error) {
        // Notifies and reports only the first error but clears the ad on every call.
        // notifyRenderFail runs before clearAd, while canCallback can still pass.
        try {
            Logger.error("原生模板广告渲染失败");
            if (!hasRenderError) {
                notifyRenderFail();
                hasRenderError = true;
                AdClickHandler.reportRenderFail(adConfig, null, error);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        clearAd();
    }

    private void reloadAdapterImage(String imagePath) {
        // Swaps in the adapter layout and re-renders into it; when the adapter already exists,
        // initAdapterView returns false and nothing happens.
        try {
            if (initAdapterView() && adapterView != null) {
                Logger.debug(logTag + "reCheckAdapterView ,reRender adapter material");
                // From here on, the resize and first-frame code target the adapter's image.
                RoundConorImageView view = singleImageView = adapterView.findViewById(R.id.iv_native_ad);
                if (cornerRadius >= 0) {
                    view.setConorRadius(cornerRadius);
                }
                Glide.with(getCtx()).load(imagePath).into(singleImageView);
                renderAdapterText();
                renderAdapterIcon();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private synchronized boolean initAdapterView() {
        // Inflates the adapter view once, for modes 2, 3 and 5, and replaces imageContainer's
        // children with it. Returns true only when it was added on this call. It drops the
        // template's download layout unless that must be kept, may turn off clickHandler's default
        // click, and binds the click view again.
        try {
            Logger.debug(logTag + "start initAdapterView");
            if (adapterView != null) {
                Logger.info(logTag + "already has adapterView");
                return false;
            }
            adapterView = getAdapterView();
            if (adapterView != null) {
                // Removing the image area's children also removes any material or button added
                // there earlier.
                imageContainer.removeAllViews();
                if (!ExpressLayoutUtil.keepExtDownloadLayout(adModel)) {
                    downloadSixLayout = null;
                }
                imageContainer.addView(adapterView);
                if (clickHandler != null && ExpressLayoutUtil.needCustomClick(adModel)) {
                    clickHandler.useDefaultClick = false;
                }
                bindClickHandler();
                autoParentLayout = adapterView.findViewById(R.id.rl_native_auto_parent);
                autoMaterialContainer = adapterView.findViewById(R.id.rel_auto_material_container);
                starLayout = adapterView.findViewById(R.id.ll_adapter_bottom_star);
                adapterPicBg = adapterView.findViewById(R.id.iv_native_bg);
                Logger.info(logTag + "使用自动构图方式渲染素材");
                if ((adModel.templateType == 6 || adModel.templateType == 3) && adapterCloseView != null) {
                    adapterCloseView.setVisibility(View.VISIBLE);
                    adapterCloseView.setOnClickListener(closeClickListener);
                }

                if (cornerRadius >= 0) {
                    adapterPicBg.setConorRadius(cornerRadius);
                }
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private void bindClickHandler() {
        // The template's click area is bound when it exists; otherwise imageContainer is.
        try {
            if (clickHandler != null) {
                if (clickAreaLayout != null) {
                    clickHandler.bindClickView(clickAreaLayout, adModel);
                } else {
                    clickHandler.bindClickView(imageContainer, adModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCloseButtons(View resultView) {
        // Both close buttons clear the ad. The classic button is shown for non-download ads with
        // an extend tag and hidden for download ads with a tag or a side layout; the newer one is
        // shown for download ads. Other cases keep the layout's visibility.
        try {
            //新模板的关闭按钮处理
            closeView = resultView.findViewById(R.id.iv_native_close);
            closeNewView = resultView.findViewById(R.id.iv_native_close_new);
            if (closeView != null) {
                closeView.setOnClickListener(closeClickListener);
                if (!isDpDownload && ExpressLayoutUtil.hasExtendTag(adModel)) {
                    closeView.setVisibility(View.VISIBLE);
                }
                if (isDpDownload && (ExpressLayoutUtil.hasExtendTag(adModel) || ExpressLayoutUtil.isLeftRightType(adModel))) {
                    closeView.setVisibility(View.GONE);
                }
            }
            if (closeNewView != null) {
                closeNewView.setOnClickListener(closeClickListener);
                if (isDpDownload) {
                    closeNewView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initTouchListener() {
        // Runs in initAd before any rendering, because inflateTemplate and the action code read
        // the isDpDownload it sets. Download touches report fromAction 4 and area key 1.
        try {
            isDpDownload = AdClickHandler.isDpDownload(adModel);

            downloadTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    try {
                        if (clickParams != null) {
                            clickParams.put("fromAction", 4);
                            clickParams.put("mercury_click_area_key", 1);
                        }
                        if (clickHandler != null) {
                            clickHandler.handleClick(clickParams, event, adModel, view, new BYBaseCallBack() {
                                @Override
                                public void call() {
                                    try {
                                        onAdClick();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 每个模板，结合实际固定高度的大小，动态调整按钮样式
     * 按比例绘制高度，底部基本高度
     */
    private void resizeDpdButton() {
        try {
            // Templates 2, 3 and 5 only. The height in dp is 19 plus 2.5 % of the setting height
            // in dp, clamped to 20–28: 300 dp gives 26, 100 dp gives 21, and 500 dp gives 31,
            // clamped to 28. Adaptive height uses 28, and the width is always 70 dp.
            boolean isFitType = adModel.templateType == 2 || adModel.templateType == 3 || adModel.templateType == 5;
            if (!isFitType) {
                Logger.debug(logTag + "dpdButtonHeightResize skip,expressTemplateType not fit ");
                return;
            }
            Logger.debug(logTag + "dpdButtonHeightResize start");
            int defaultHeight = maxDpdButtonHeight;
            int settingHeight = getSettingHeight();
            if (settingHeight > 0) {
                defaultHeight = (int) (BYDisplay.px2dp(settingHeight) * 0.025f + 19.0f);
                Logger.debug(logTag + "dpdButtonHeightResize  cal btnH = " + defaultHeight);
                if (defaultHeight < minDpdButtonHeight) {
                    defaultHeight = minDpdButtonHeight;
                }

                if (defaultHeight > maxDpdButtonHeight) {
                    defaultHeight = maxDpdButtonHeight;
                }
            }
            int ltmb_ad_by_dpd_btn_width = 70;
            int w = BYDisplay.dp2px(ltmb_ad_by_dpd_btn_width);
            int h = BYDisplay.dp2px(defaultHeight);
            LinearLayout.LayoutParams dlp;
            if (dpdTextView.getLayoutParams() != null) {
                ViewGroup.MarginLayoutParams dlpOld = new ViewGroup.MarginLayoutParams(dpdTextView.getLayoutParams());
                Logger.debug(logTag + "dpdButtonHeightResize  reuse w = " + w);
                dlp = new LinearLayout.LayoutParams(dlpOld);
            } else {
                dlp = new LinearLayout.LayoutParams(w, h);
            }
            dlp.width = w;
            dlp.height = h;
            dpdTextView.setLayoutParams(dlp);

        } catch (Throwable e) {

        }

    }

    /**
     * Width is MATCH_PARENT when unset and is capped at the screen width when too wide. Height is
     * WRAP_CONTENT for any creativeType other than 9, which renderVideo treats as video. Video
     * uses the set height, or -2 when adaptive.
     */
    private ViewGroup.LayoutParams getADLayoutParams() {
        // Also refreshes adWidthPx and measures the parent through updateRootWidth. Example: a 400
        // dp width on a 1080 px screen at density 3 is 1200 px, so the screen width of 1080 is
        // used.
        int adWidth = LayoutParams.MATCH_PARENT;
        int adHeight = LayoutParams.WRAP_CONTENT;
        try {
            if (adSize != null) {
                adWidthPx = BYDisplay.dp2px(adSize.getWidth());
                BYDisplay.dp2px(adSize.getHeight());
            }
            updateRootWidth();
            int screenW = BYDisplay.getScreenWPx();
            ViewGroup.LayoutParams adLP = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            if (adSize == null) {
                Logger.warn(logTag + "广告大小未设置，采用默认设置");
                return adLP;
            }
            if (adSize.getWidth() <= 0) {
                Logger.debug(logTag + "宽度全屏");
            } else if (screenW > 0 && adWidthPx > screenW) {
                Logger.debug(logTag + "宽度超出屏幕,取屏幕宽度");
                adWidth = screenW;
            } else {
                Logger.debug(logTag + "自定义宽度");
                adWidth = adWidthPx;
            }

            //非视频类广告高度自适应，视频类按用户设置高度
            adHeight = adModel.creativeType != 9 ? LayoutParams.WRAP_CONTENT : getSettingHeight();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ViewGroup.LayoutParams(adWidth, adHeight);
    }


    private void initAd(AdModel adModel, NativeExpressADCore adConfig, NativeExpressADView adView, NativeExpressADListener adListener) {

        try {
            this.adModel = adModel;
            this.adListener = adListener;
            this.adConfig = adConfig;
            adContainer = adView;
            if (clickHandler == null) {
                clickHandler = new AdClickHandler(getCtx(), adConfig);
            }
            if (shakeHelper == null) {
                shakeHelper = new ShakeAdUtil(getCtx());
            }
            AdModelMarker.mark(this.adModel);
            initTouchListener();
            isButtonMode = DeviceUtil.isButtonClickMode(this.adModel);
            titleText = this.adModel.title;
            if (this.adModel.needCacheImage) {
                // Three-image ads with more than one URL get one cache task per URL, indexed to
                // match; other ads get a single task.
                if (this.adModel.templateType == 5 && this.adModel.imageUrls != null && this.adModel.imageUrls.size() > 1) {
                    Logger.important(logTag + "start multi cache image");
                    cacheImages = new ArrayList<>();
                    for (int i = 0; i < this.adModel.imageUrls.size(); i++) {
                        ImageCacheTask cacheImage = new ImageCacheTask(adConfig, this.adModel,
                                new BYAbsCallBack<Integer>() {
                                    @Override
                                    public void invoke(Integer num) {
                                    }
                                });
                        cacheImage.setIndex(i);
                        cacheImage.start();
                        cacheImages.add(cacheImage);
                    }
                } else {
                    singleCacheImage = new ImageCacheTask(adConfig, this.adModel,
                            new BYAbsCallBack<Integer>() {
                                @Override
                                public void invoke(Integer num) {

                                }
                            });
                    singleCacheImage.start();
                    Logger.important(logTag + "start single cache image");
                }
            }
            tryGetMaterialPx();
            initScreenSize();
            paddingPx = BYDisplay.dp2px(materialMarginDP);
            Logger.debug(logTag + " padding = " + paddingPx + " , materialMarginDP = " + materialMarginDP);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 判定固定高度的场景
     */
    private boolean isFixedHeight() {
        boolean result = false;
        // True when the app set a positive height, or when setAdSize filled one in from the
        // model's expected height.
        try {
            result = adSize != null && adSize.getHeight() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 高度固定时，判定去除边距后的可展示高度是否过小
     */
    private boolean isHeightSmallSize() {
        boolean result = false;
        // Example at density 3: a 100 dp height is 300 px, and minus 24 px padding with no
        // download area leaves 276, above 54 dp = 162, so false. 60 dp leaves 180 - 24 = 156, so
        // true.
        try {
            if (getSettingHeight() == -2) {
                return false;
            }
            int dHeight = ExpressLayoutUtil.getDpDownAreaHeight(adModel);
            int fitMaterH = getSettingHeight() - paddingPx * 2 - dHeight;

            result = fitMaterH < BYDisplay.dp2px(54);
        } catch (Exception e) {

        }
        Logger.debug(logTag + "isHeightSmallSize result = " + result);
        return result;
    }

    private void updateVolume(ImageView volumeView) {
        // Shows the icon and picks the muted or unmuted drawable from volumeMuted.
        try {
            if (volumeView == null) {
                Logger.warn(logTag + "updateVolume null");
                return;
            }
            volumeView.setVisibility(View.VISIBLE);
            volumeView.setBackgroundResource(volumeMuted ? R.drawable.ltmb_ad_by_ic_express_volume_off
                    : R.drawable.ltmb_ad_by_ic_express_volume_on);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initVolumeView(View resultView) {
        // Prefers the adapter's volume control, falls back to the template's, and returns when
        // neither exists. A tap flips volumeMuted and refreshes the icon.
        try {
            volumeMuted = adModel.videoMute;
            RelativeLayout volumeParent = null;
            ImageView volumeView = null;
            if (adapterView != null) {
                volumeParent = adapterView.findViewById(R.id.rl_adapter_v_volume);
                volumeView = adapterView.findViewById(R.id.iv_adapter_v_volume);
                Logger.debug(logTag + " 尝试获取adapterView中的volumeParent = " + volumeParent);
            }
            if (volumeParent == null) {
                volumeParent = resultView.findViewById(R.id.rl_native_volume);
                volumeView = resultView.findViewById(R.id.iv_native_volume);
                Logger.debug(logTag + " 尝试获取adLayout中的volumeParent = " + volumeParent);
            }
            if (volumeParent == null) {
                return;
            }
            volumeParent.setVisibility(View.VISIBLE);
            if (volumeView != null) {
                updateVolume(volumeView);
            }
            final ImageView muteIcon = volumeView;
            volumeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        volumeMuted = !volumeMuted;
                        videoPlayer.b(volumeMuted);
                        updateVolume(muteIcon);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initVideoEndView(View resultView) {
        // Collects the end-screen views from the adapter first and the template second, and titles
        // the screen with the captured title or a default. It hides the action button for
        // interactionType 3 or hidden actions, loads the icon, and makes replay restart the video
        // and hide the end screen.
        try {
            Logger.debug(logTag + "initVideoEndView start ");
            TextView endTitleView = null;
            ImageView endIconView = null;
            if (adapterView != null) {
                endLayout = adapterView.findViewById(R.id.rl_adapter_v_end);
                replayLayout = adapterView.findViewById(R.id.ll_adapter_v_replay);
                endTitleView = adapterView.findViewById(R.id.tv_adapter_v_end_title);
                endButton = adapterView.findViewById(R.id.btn_adapter_v_action);
                endIconView = (RoundConorImageView) adapterView.findViewById(R.id.iv_adapter_v_end_icon);
            }
            if (endLayout == null) {
                endLayout = resultView.findViewById(R.id.rl_native_end);
            }
            if (replayLayout == null) {
                replayLayout = resultView.findViewById(R.id.ll_native_replay);
            }
            if (endTitleView == null) {
                endTitleView = resultView.findViewById(R.id.tv_native_end_title);
            }
            if (endButton == null) {
                endButton = resultView.findViewById(R.id.btn_native_action);
            }
            if (endIconView == null) {
                endIconView = (RoundConorImageView) resultView.findViewById(R.id.iv_native_end_icon);
            }
            String endTitle = BYStringUtil.isEmpty(titleText) ? "精彩推荐" : titleText;
            endTitleView.setVisibility(View.VISIBLE);
            endTitleView.setText(endTitle);
            if (adModel.interactionType == 3 || ExpressLayoutUtil.isActionHidden(adModel)) {
                endButton.setVisibility(View.GONE);
            }
            String endIcon = adModel.iconUrl;
            if (BYStringUtil.isNotEmpty(endIcon)) {
                endIconView.setVisibility(View.VISIBLE);
                Glide.with(getCtx()).load(endIcon).into(endIconView);
            } else {
                endIconView.setVisibility(View.GONE);
            }
            replayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (videoPlayer != null) {
                            videoPlayer.startVideo();
                        }
                        if (endLayout != null) {
                            endLayout.setVisibility(View.GONE);
                        }
                        if (replayLayout != null) {
                            replayLayout.setVisibility(View.GONE);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void renderVideo(View resultView) {
        // Only video creatives (creativeType 9) with a URL and a player view go on. The app's
        // local video option decides the play policy when set, otherwise the server policy does.
        // The touch listener given to the player reports area key 3 and returns false.
        videoPlayer = resultView.findViewById(R.id.native_video);
        if (videoPlayer == null) {
            Logger.debug(logTag + "videoView null");
            return;
        }
        if (adModel.creativeType != 9) {
            Logger.debug(logTag + "非视频类广告");
            return;
        }
        if (BYStringUtil.isEmpty(adModel.videoUrl)) {
            Logger.debug(logTag + "视频地址为空");
            return;
        }
        Logger.debug(logTag + "renderVideo");
        boolean videoMute = adModel.videoMute;
        int serverPolicy = adModel.videoPolicy;
        boolean policyResult;
        if (adConfig != null && adConfig.getVideoOption() != null) {
            int policy = adConfig.getVideoOption().getPolicy();
            Logger.debug(logTag + "使用本地配置 policy = " + policy);
            policyResult = AdClickHandler.matchLocalPolicy(policy);
        } else {
            Logger.debug(logTag + "使用server配置 policy = " + serverPolicy);
            policyResult = AdClickHandler.matchServerPolicy(serverPolicy);
        }
        // Passes player events to mediaListener, each guarded by canCallback. Start also triggers
        // exposure, an error ends the render, and completion shows the end and replay screens.
        VideoStateListener videoListener = new VideoStateListener() {
            @Override
            public void onComplete() {
                try {
                    Logger.event(logTag + "onVideoComplete");
                    if (mediaListener != null && canCallback()) {
                        mediaListener.onVideoComplete(adContainer);
                    }
                    if (videoPlayer != null) {
                        videoPlayer.r();
                        videoPlayer.e_4.setVisibility(View.VISIBLE);
                        videoPlayer.startButton.setVisibility(View.GONE);
                    }
                    if (endLayout != null && ExpressLayoutUtil.showVideoEndLayout(adModel)) {
                        endLayout.setVisibility(View.VISIBLE);
                    }
                    if (replayLayout != null) {
                        replayLayout.setVisibility(View.VISIBLE);
                    }
                    if (endButton != null && adModel.interactionType != 3) {
                        // The end button is made INVISIBLE while a shake prompt still counts as
                        // showing: not clicked, not triggered and shake enabled, except on side
                        // templates 2 and 3. Download image-only ads count as showing regardless.
                        // When the action is hidden, needHideEndBtn stays true.
                        boolean needHideEndBtn = true;
                        boolean shakeShowing = !clicked && !adModel.shakeTriggered && adModel.shakeEnabled;
                        if (adModel.templateType == 2 || adModel.templateType == 3) {
                            shakeShowing = false;
                        }
                        if (isDpDownload && adModel.templateType == 6) {
                            shakeShowing = true;
                        }
                        if (!ExpressLayoutUtil.isActionHidden(adModel)) {
                            needHideEndBtn = shakeShowing;
                        }
                        Logger.debug(logTag + "endButtonAction hide, cause has shake view , needHideEndBtn= " + needHideEndBtn);
                        if (needHideEndBtn) {
                            endButton.setVisibility(View.INVISIBLE);
                        } else {
                            endButton.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReady(long duration) {
                try {
                    Logger.debug(logTag + "videoDuration =" + duration + "  adModel.duration = " + adModel.duration);
                    if (mediaListener != null && canCallback()) {
                        mediaListener.onVideoReady(adContainer, duration);
                        Logger.event(logTag + "onVideoReady");
                    }
                    // Once the video is ready, the image used before playback is hidden.
                    if (singleImageView != null) {
                        singleImageView.setVisibility(View.GONE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ADError error) {
                try {
                    Logger.event(logTag + "onVideoError");
                    if (mediaListener != null && canCallback()) {
                        mediaListener.onVideoError(adContainer, error);
                    }
                    // A video error fails the whole render and clears the ad.
                    onRenderError(error);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause() {
                try {
                    Logger.event(logTag + "onVideoPause");
                    if (mediaListener != null && canCallback()) {
                        mediaListener.onVideoPause(adContainer);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoaded() {
                try {
                    Logger.event(logTag + "onVideoLoaded");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResume() {
                Logger.event(logTag + "onVideoResume");
                if (mediaListener != null && canCallback()) {
                    mediaListener.onVideoResume(adContainer);
                }
            }

            @Override
            public void onInit() {
                try {
                    Logger.event(logTag + "onVideoInit");
                    if (mediaListener != null && canCallback()) {
                        mediaListener.onVideoInit(adContainer);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading() {
                try {
                    Logger.event(logTag + "onVideoLoading");
                    if (mediaListener != null && canCallback()) {
                        mediaListener.onVideoLoading(adContainer);
                    }
                    if (endLayout != null) {
                        endLayout.setVisibility(View.GONE);
                    }
                    if (replayLayout != null) {
                        replayLayout.setVisibility(View.GONE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void start() {
                try {
                    Logger.event(logTag + "onVideoStart");
                    // Video ads are exposed on playback start as well; showAd ignores repeats.
                    showAd();
                    if (mediaListener != null && canCallback()) {
                        mediaListener.onVideoStart(adContainer);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        videoPlayer.a(getCtx());
        MyVideoPlayer player = videoPlayer;
        player.C = true;
        player.b(clickHandler, adConfig, adModel, videoMute, policyResult, videoListener, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                dispatchClick(view, event, 3);
                return false;
            }
        });
        // The width is measured again before sizing, since the view may be attached by now.
        updateRootWidth();
        initVolumeView(resultView);
        initVideoEndView(resultView);
        resizeVideoLayout();
        renderVideoFirstFrame();
    }
}
