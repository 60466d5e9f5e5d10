/*
 * Holds one native ad's material (title, description, images, video URL, price and bid data) and
 * runs its life cycle: caching the video, recording the impression, handling clicks and sending
 * playback monitors. The bid constructor copies fields from a BidModel.BidInfo. setAdImpression
 * then puts a VisibilityTracker and a touch listener on the host view. The first time that view is
 * reported visible, the type-10 monitor URLs are sent. Each touch release runs setAdClick, which
 * collects the click monitors and either returns AdUtils.a's result or opens a download dialog.
 * prepareVideoSource runs once as a task on CAdView.MTHREADPOOL and reports through the video
 * action listener, which falls back to a do-nothing listener when none is set.
 */
package com.open.ad.cloooud.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.open.ad.cloooud.api.listener.CAdViewListener;
import com.open.ad.cloooud.api.listener.CNativeVideoActionListener;
import com.open.ad.cloooud.api.listener.NativeListener;
import com.open.ad.cloooud.view.CWebViewActivity;
import com.open.ad.polyunion.AdUtils;
import com.open.ad.polyunion.AdsResponseHelper;
import com.open.ad.polyunion.BidModel;
import com.open.ad.polyunion.ClickParams;
import com.open.ad.polyunion.DownloadConfirmDialog;
import com.open.ad.polyunion.FileCache;
import com.open.ad.polyunion.Logger;
import com.open.ad.polyunion.StringUtils;
import com.open.ad.polyunion.VisibilityTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 原生视频填充项
 */

public class CNativeVideoResponse {

    /**
     * Context given at construction; used for visibility tracking, the file cache lookup, monitor
     * requests and the fallback dialog, even where a method also receives a context argument.
     */
    public Context mContext;

    /**
     * Only filled through setImgUrls; the bid constructor fills imageUrls instead.
     */
    public List<String> imgUrls;

    public String title;
    public String desc;
    public String img_url;


    /**
     * Copied from bidData.a0() by the bid constructor, which also takes img_url from it when
     * needed.
     */
    public List<String> imageUrls;

    private Bitmap frameBitmap;

    public String videoUrl;



    public boolean isAppAd = false;

    /**
     * Read by setAdClick and the visibility callback, which both iterate bidData.E0(); the
     * single-argument constructor leaves it null.
     */
    public BidModel.BidInfo bidData;
    /**
     * Time the bid constructor ran; setAdClick sends showSuccessTime minus this value in its
     * ClickParams.
     */
    private long serverBackTime;


    /**
     * Passed as a decimal string to every click and impression report.
     */
    public int price;
    /**
     * Passed into each end-of-play monitor template by sendVideoPlayEndMonitors.
     */
    private int layoutType;

    /**
     * Set by the bid constructor or by prepareVideoSource once a cached or downloaded file is
     * found.
     */
    private String videoFilePath;
    private CNativeVideoActionListener mNativeVideoActionListener;
    /**
     * Values for native_type; in this class only NATIVE_AD_MATERIAL_TYPE_VIDEO (4) is tested, by
     * prepareVideoSource.
     */
    public static final int NATIVE_AD_MATERIAL_TYPE_TEXT = 0;            //原生文本

    public static final int NATIVE_AD_MATERIAL_TYPE_BIG_IMAGE = 1;       //原生大图

    public static final int NATIVE_AD_MATERIAL_TYPE_SMALL_IMAGE = 2;     //原生小图

    public static final int NATIVE_AD_MATERIAL_TYPE_TRI_IMAGE = 3;       //原生三小图

    public static final int NATIVE_AD_MATERIAL_TYPE_VIDEO = 4;           //原生视频

    public static final int NATIVE_AD_MATERIAL_TYPE_IMAGE_TEXT = 5;       //原生图文


    /**
     * Values for play_type, which starts at 1.
     */
    public static final int NATIVEVIDEO_PLAY_TYPE_FIRSTPLAY = 1;            //全新播放
    public static final int NATIVEVIDEO_PLAY_TYPE_RESUMEPLAY = 2;           //继续播放
    public static final int NATIVEVIDEO_PLAY_TYPE_REPLAY = 3;               //重复播放



    public static final int NATIVE_AD_MATERIAL_TYPE_UNKNOWN = -1;


    /**
     * Defaults to image-text, so prepareVideoSource refuses to run until this is set to 4.
     */
    public int native_type = NATIVE_AD_MATERIAL_TYPE_IMAGE_TEXT;
    public String logo_url;
    public AdsResponseHelper adsResponseHelper;
    /**
     * Joined in front of videoUrl before hashing with StringUtils.a to build the cache lookup key.
     */
    private String searchId = "";
    /**
     * Set before the background task is queued, so later calls return at once even if that
     * download failed.
     */
    private boolean hasprepareVideoSource = false;



    private boolean isVideoVoiceOn = false;
    private boolean isAutoPlay = false;
    public int videoDuration;

    /**
     * Templates expanded one by one in sendVideoPlayEndMonitors; when null, nothing is sent.
     */
    public List<String> videoMonitorUrl;
    public List<String> startPlayMonitors = new ArrayList<>();
    public List<String> playCompleteMonitors   = new ArrayList<>();
    public int play_type = 1;
    /**
     * Receives onAdShow and onAdClick; when null, both callbacks are skipped.
     */
    private NativeListener mNativeListener;
    /**广告素材的广告点击弹出下载对话框的数据*/
    public int interactionType = -1;
    public String appDetailName = "";
    public String appDetailVersion = "";
    public String appDetailDev = "";
    public String privacyFile = "";
    public String appIconUrl = "";
    public String appPermission = "";
    /**
     * Created lazily, either in setAdImpression when the context is an Activity or in
     * showDownloadConfirmDialog from mContext, and reused after that.
     */
    private DownloadConfirmDialog downloadConfirmDialog;
    /**
     * Replaced on each setVisibility call that gets past the shown check, and set to null by
     * destroy.
     */
    private VisibilityTracker visibilityTracker; // 展示追踪
    /**
     * Becomes true after the first reported impression; setVisibility then returns at once.
     */
    private AtomicBoolean isVisibility = new AtomicBoolean(false);
    /**
     * When bound, prepareVideoViewPlay is called only after a fresh download, not on a cache hit.
     */
    public CNativeVideoView mNativeVideoView;
    /**
     * Its width and height go into ClickParams, or 0 each while it is null.
     */
    public View impressionView;
    public long showSuccessTime;
    public String bidId;
    /**
     * Touch fields written by the listener from setAdImpression; coordinates are cut to int for
     * ClickParams, and up_time minus down_time gives the press length, e.g. down at 1000 and up at
     * 1120 gives 120.
     */
    public float down_x;
    public float down_y;
    public float up_x;
    public float up_y;
    public long down_time;
    public long up_time;

    /**
     * The bound view is used only by prepareVideoSource after a successful download.
     */
    public void bindNativeVideoView(final CNativeVideoView videoView) {
        this.mNativeVideoView = videoView;
    }



    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getLayoutType() {
        return layoutType;
    }


    public List<String> getVideoMonitorUrl() {
        return videoMonitorUrl;
    }

    public void setVideoMonitorUrl(List<String> videoMonitorUrl) {
        this.videoMonitorUrl = videoMonitorUrl;
    }

    public void setVideoVoiceOn(boolean videoVoiceOn) {
        isVideoVoiceOn = videoVoiceOn;
    }

    public boolean isVideoVoiceOn() {
        return isVideoVoiceOn;
    }


    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }


    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public void setFrameBitmap(Bitmap frameBitmap) {
        this.frameBitmap = frameBitmap;
    }

    public String getVideoFilePath() {

        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }




    public int getNative_type() {
        return native_type;
    }

    public void setNative_type(int native_type) {
        this.native_type = native_type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }



    public String getLogo_url() {
        return  logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    private String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setNativeVideoActionListener(CNativeVideoActionListener nativeVideoActionListener) {
        this.mNativeVideoActionListener = nativeVideoActionListener;
    }

    public boolean isAppAd() {

        return isAppAd;
    }

    public void setAppAd(boolean appAd) {
        isAppAd = appAd;
    }

    /**
     * 获取原生广告视频资源准备完毕 回调接口
     */
    public CNativeVideoActionListener getmNativeVideoActionListener() {
        // With no listener set, each call returns a new do-nothing listener, so prepareVideoSource
        // can report without null checks.
        if (mNativeVideoActionListener == null) {
            return new CNativeVideoActionListener() {
                @Override
                public void onVideoSourceSuccess() {

                }

                @Override
                public void onVideoSourceFailed(String errormsg) {

                }

                @Override
                public void onVideoError(String errormsg) {

                }

                @Override
                public void onVideoReadyPlay() {

                }

                @Override
                public void onVideoStartPlay() {

                }

                @Override
                public void onVideoResumePlay() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onVideoPlayPause() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick(String show_url) {
                }
            };
        }
        return mNativeVideoActionListener;
    }

    public List<String> getPlayCompleteMonitors() {
        return playCompleteMonitors;
    }

    public void setPlayCompleteMonitors(List<String> playCompleteMonitors) {
        this.playCompleteMonitors = playCompleteMonitors;
    }

    public void setNativeListener(NativeListener mNativeListener) {
        this.mNativeListener = mNativeListener;
    }

    public List<String> getStartPlayMonitors() {
        return startPlayMonitors;
    }

    public void setStartPlayMonitors(List<String> startPlayMonitors) {
        this.startPlayMonitors = startPlayMonitors;
    }

    public int getPlay_type() {
        return play_type;
    }

    public void setPlay_type(int play_type) {
        this.play_type = play_type;
    }




    public CNativeVideoResponse(Context context) {
        this.mContext = context;
    }

    /**
     * Needs a non-null bidData; it turns autoplay on and sound off regardless of the bid.
     */
    public CNativeVideoResponse(Context context, BidModel.BidInfo bidData, Bitmap bitmap, String filePath) {
        this.mContext = context;
        this.videoFilePath = filePath;
        this.desc = bidData.J();
        this.price= bidData.s0();
        this.title = bidData.C0();
        this.imageUrls =bidData.a0();
        // Falls back to the first a0() entry only when E() is empty. If that list is also empty,
        // img_url is "".
        this.img_url = !bidData.E().isEmpty() ? bidData.E() : (bidData.a0().size() > 0?bidData.a0().get(0):"");
        // For example, built at 10000 and shown at 12500, the click report carries 2500.
        serverBackTime = System.currentTimeMillis();
        this.frameBitmap = bitmap;
        isAutoPlay = true;
        isVideoVoiceOn = false;
        this.videoUrl = bidData.G0();
        this.bidData = bidData;
    }

    /**
     * Starts CWebViewActivity with the URL stored under the extra "WEB_URL_KEY".
     */
    public void skipWebpage(Context context, String url) {
        Intent webIntent = new Intent(context, CWebViewActivity.class);
        webIntent.putExtra("WEB_URL_KEY", url);
        context.startActivity(webIntent);
    }

    /**
     * 设置用于广告展示完毕的统计
     *
     * @param view 广告view
     */

    public void setAdImpression(View view, Context context) {
        // A null view skips impression tracking, the touch listener and dialog creation.
        if (null != view) {
            // Passes mContext rather than the context argument, so tracking uses the construction
            // context.
            setVisibility(mContext, view);
            impressionView = view;
            showSuccessTime = System.currentTimeMillis();

            /****为每一个view设置一个点击监听 ****/
            view.setOnTouchListener((v, event) -> {
                // Returning true consumes every touch event, so the view's own onTouchEvent and
                // click listeners never see them.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        down_x = event.getX();
                        down_y = event.getY();
                        down_time = System.currentTimeMillis();
                        break;
                    // Every release counts as a click, with no check on distance or duration.
                    case MotionEvent.ACTION_UP:
                        up_x = event.getX();
                        up_y = event.getY();
                        up_time = System.currentTimeMillis();
                        setAdClick(context);
                        break;

                }
                return true;
            });

            // The dialog is built early only for Activity contexts; otherwise
            // showDownloadConfirmDialog builds it later from mContext.
            if (null != context && context instanceof Activity && null == downloadConfirmDialog) {
                downloadConfirmDialog = new DownloadConfirmDialog(context);
            }
        }
        // Runs even when view is null.
        getAdsResponseHelper().a(mContext);
    }



    /**
     * Returns the string from AdUtils.a for ads whose interactionType is not 2; returns "" for
     * download ads, for a null show result and after any exception.
     */
    public String setAdClick(Context context) {
        try {
            JSONObject showResult = getAdsResponseHelper().a();

            // A null result returns before the listener is told or any click is reported.
            if (null == showResult) {
                return "";
            }
            // The listener is told before the click monitors are sent.
            if (mNativeListener != null) {
                mNativeListener.onAdClick();
            }

            /**增加点击坐标*/
            ClickParams clickParams = new ClickParams(bidId,
                    ((int) down_x), ((int) down_y), ((int) up_x), ((int) up_y),
                    null != impressionView ? impressionView.getWidth() : 0,
                    null != impressionView ? impressionView.getHeight() : 0,
                    up_time - down_time,showSuccessTime-serverBackTime);

            /**获取点击上报*/
            List<String> clickStatistics = new ArrayList<>();
            // Type-11 monitor URLs are added unchanged; type-104 URLs each get "&ishc=1" appended,
            // e.g. "x?a=1" becomes "x?a=1&ishc=1"; other types are ignored.
            for(BidModel.Monitor monitor : bidData.E0()){
                if(monitor.f() == 11){
                    clickStatistics.addAll(monitor.h());
                }
                else if(monitor.f() ==104){
                    for (String url: monitor.h()) {
                        clickStatistics.add(url+"&ishc=1");
                    }
                }
            }
            /**上报点击*/
            AdUtils.a(context,clickStatistics,price+"",clickParams);

            // Only 2 goes on to the dialog; any other value, including the default -1, returns
            // here.
            if (interactionType != 2) {
                return AdUtils.a(context, showResult, price+"", clickParams);
            }

            /*****负责处理下载类型的广告******/
            showDownloadConfirmDialog(showResult, clickParams);
        } catch (Exception e) {
            // Any exception, including a null bidData or helper, ends here and the method returns
            // "".
            Logger.b(e);
        }
        return "";
    }

    /**
     * 展示下载推荐弹窗
     */
    private void showDownloadConfirmDialog(JSONObject showResult, ClickParams params) {
        // Fallback for when setAdImpression did not create the dialog.
        if (null == downloadConfirmDialog) {
            downloadConfirmDialog = new DownloadConfirmDialog(mContext);
        }
        // Fills the app details, attaches the show result and click parameters, sets no listener,
        // then shows the dialog.
        downloadConfirmDialog.a(appDetailName, appDetailVersion, appDetailDev, privacyFile, appIconUrl, appPermission)
                .a(showResult, params).a((CAdViewListener) null).show();

    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }


    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setAdsResponseHelper(AdsResponseHelper adsResponseHelper) {
        this.adsResponseHelper = adsResponseHelper;
    }

    private AdsResponseHelper getAdsResponseHelper() {
        return adsResponseHelper;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * 预加载视频资源，预加载完毕了之后可以直接播放
     */
    public synchronized void prepareVideoSource() {
        // Being synchronized makes this check and the set below atomic for concurrent callers.
        if (hasprepareVideoSource) {
            return;
        }
        // Returns without setting the flag, so a call after setNative_type(4) can still run.
        if (native_type != NATIVE_AD_MATERIAL_TYPE_VIDEO) {
            Logger.b("图文类原生广告请勿调用该接口");
            return;
        }
        hasprepareVideoSource = true;
        /**
         * 本地缓存视频  主要是向外抛出正确的VideoFilePath
         */
        CAdView.MTHREADPOOL.execute(new Runnable() {
            @Override
            public void run() {//耗时操作 放到线程池中处理
                // When AdUtils.a rejects videoUrl, the listener gets "video url is null".
                if (AdUtils.a(videoUrl)) {
                    // The key combines searchId and videoUrl, so the same URL under two search ids
                    // maps to two entries.
                    HashMap<File, Boolean> res = FileCache.c(mContext, StringUtils.a(getSearchId() + videoUrl));
                    Logger.b("get VideoFile");
                    if (res != null) {
                        Set<File> cilesSet = res.keySet();
                        // Exactly one file entry is required; a null result or any other count
                        // reports "video file error!!!".
                        if (cilesSet != null && cilesSet.size() == 1) {
                            for (File key : cilesSet) {
                                // A false flag downloads the video into that file's directory
                                // under its name; a true flag uses the existing path directly.
                                if (!res.get(key)) {
                                    boolean fileDownLoadSuccess = AdUtils.a(videoUrl, key.getParentFile().getAbsolutePath(), key.getName());
                                    if (fileDownLoadSuccess) {
                                        setVideoFilePath(key.getAbsolutePath());
                                        // Only the fresh-download path notifies the bound view;
                                        // the cached path just sets the path and reports success.
                                        if (mNativeVideoView != null){
                                            mNativeVideoView.prepareVideoViewPlay();
                                        }
                                        getmNativeVideoActionListener().onVideoSourceSuccess();
                                    } else {
                                        getmNativeVideoActionListener().onVideoSourceFailed("video download failed");
                                    }
                                } else {
                                    setVideoFilePath(key.getAbsolutePath());
                                    getmNativeVideoActionListener().onVideoSourceSuccess();
                                }
                            }
                        } else {
                            getmNativeVideoActionListener().onVideoSourceFailed("video file error!!!");
                        }
                    } else {
                        getmNativeVideoActionListener().onVideoSourceFailed("video file error!!!");
                    }
                } else {
                    getmNativeVideoActionListener().onVideoSourceFailed("video url is null");
                }
            }
        });

    }

    /**
     * Each template is expanded with the total videoDuration, layoutType, the played duration, 1
     * when isAllComplete is true or 2 when false, the volume and the mute flag, and the result is
     * passed to AdUtils.a.
     */
    public void sendVideoPlayEndMonitors(int duration, boolean isAllComplete, int Volume, int isMuted) {
        try {

            List<String> templates = getVideoMonitorUrl();
            if (templates != null) {
                for (int i = 0; i < templates.size(); i++) {
                    String template = templates.get(i);
                    String video_end_url = AdUtils.a(template, getVideoDuration(), getLayoutType(), duration, isAllComplete ? 1 : 2, Volume, isMuted);
                    Logger.b("NativeVideo HttpGet VideoMonitor：" + video_end_url);
                    AdUtils.a( mContext, video_end_url, false);
                }
            }
        } catch (Exception e) {
            // An exception stops the rest of the templates from being sent.
            Logger.b(e);
        }
    }

    /**
     * 视频开始播放上报接口
     */
    public void sendStartPlayMonitors() {
        // Each URL is passed through AdUtils.j and is sent only when AdUtils.a accepts the result;
        // an exception stops the remaining URLs.
        try {

            if (startPlayMonitors != null && startPlayMonitors.size() > 0) {
                for (int i = 0; i < startPlayMonitors.size(); i++) {
                    String url = startPlayMonitors.get(i);
                    String realUrl = AdUtils.j( mContext, url);
                    if (AdUtils.a(realUrl)) {
                        AdUtils.a( mContext, realUrl, false);
                    }

                }
            }
        } catch (Exception e) {
            Logger.b(e);
        }
    }


    /**
     * 视频播放完成上报监播接口
     */
    public void sendPlayCompleteMonitors() {
        // Same flow as sendStartPlayMonitors, over playCompleteMonitors.
        try {

            if (playCompleteMonitors != null && playCompleteMonitors.size() > 0) {
                for (int i = 0; i < playCompleteMonitors.size(); i++) {
                    String url = playCompleteMonitors.get(i);
                    String realUrl = AdUtils.j(mContext, url);
                    if (AdUtils.a(realUrl)) {
                        AdUtils.a( mContext, realUrl, false);
                    }

                }
            }
        } catch (Exception e) {
            Logger.b(e);
        }
    }


    /**
     * 处理展示事件
     *
     * @param view 展示的视图
     */
    public void setVisibility(Context context, View view) {

        try {
            // After the first recorded impression, later calls do nothing, so the impression is
            // reported once per instance.
            if (isVisibility.get()) {
                return;
            }

            // Drops any earlier tracker before building a new one for this view.
            destroy();
            visibilityTracker = new VisibilityTracker(context.getApplicationContext());
            visibilityTracker.a(view, 0, null);
            visibilityTracker.a(new VisibilityTracker.VisibilityListener() {
                @Override
                public void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews) {
                    if (visibleViews != null) {
                        try {
                            for (int i = 0; i < visibleViews.size(); i++) {
                                // Compares by identity, so only the exact view passed in triggers
                                // the report.
                                if (visibleViews.get(i) == view) {
                                    // A null tracker means destroy already ran, so nothing is
                                    // reported again.
                                    if(visibilityTracker == null){
                                        return;
                                    }
                                    visibilityTracker.a(view);
                                    // Set before reporting, so a later setVisibility call returns
                                    // even if the report below throws.
                                    isVisibility.set(true);
                                    if (mNativeListener != null) {
                                        mNativeListener.onAdShow();
                                    }
                                    /**
                                     * 上报
                                     */

                                    List<String> rep_show_urls = new ArrayList<>();
                                    // Only the first type-10 monitor is used, because of the
                                    // break.
                                    for(BidModel.Monitor monitor : bidData.E0()){
                                        if(monitor.f() == 10){
                                            rep_show_urls.addAll(monitor.h());
                                            break;
                                        }
                                    }
                                    AdUtils.a(mContext, rep_show_urls, bidId, price + "",view.getWidth(),view.getHeight());
                                    // Clears the tracker once the impression is sent, so no
                                    // further callbacks report.
                                    destroy();
                                }
                            }
                        }catch (Throwable throwable){
                            // Errors are printed and swallowed; the impression is not retried.
                            throwable.printStackTrace();
                        }
                    }
                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 注销展示事件
     */
    private void destroy() {

        // Does nothing when no tracker exists, so it can be called before any tracking starts.
        if (visibilityTracker != null) {
            visibilityTracker.b();
            visibilityTracker = null;
        }

    }

    public long getServerBackTime() {
        return serverBackTime;
    }

    /**
     * Changing this moves the baseline used for the show-time value in click reports.
     */
    public void setServerBackTime(long serverBackTime) {
        this.serverBackTime = serverBackTime;
    }



    /**
     * Stores the download dialog details; interactionType 2 sends later clicks to the dialog.
     */
    public void setDialogInformation(int interactionType, String appDetailName, String appDetailVersion
            , String appDetailDev, String privacyFile, String appIconUrl, String appPermission) {
        this.interactionType = interactionType;
        this.appDetailName = appDetailName;
        this.appDetailVersion = appDetailVersion;
        this.appDetailDev = appDetailDev;
        this.privacyFile = privacyFile;
        this.appIconUrl = appIconUrl;
        this.appPermission = appPermission;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getAppDetailName() {
        return appDetailName;
    }

    public String getAppDetailVersion() {
        return appDetailVersion;
    }

    public String getAppDetailDev() {
        return appDetailDev;
    }

    public String getPrivacyFile() {
        return privacyFile;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
    /**
     * Replaces the list the bid constructor filled from bidData.a0(); img_url is not recomputed.
     */
    public void setimageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

}
