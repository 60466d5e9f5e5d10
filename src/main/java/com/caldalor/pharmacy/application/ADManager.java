/*
 * Decides whether an advertisement should be shown at a screen position and renders the in-house
 * material, while queueing display and click events for upload. get_ad_info checks the global ad
 * switch and loads the per-user ad config from preferences or from the server, caching it.
 * take_gg_info applies the config's strategy and reports through GGActionCallback, either onSKip
 * or onSuccess with a flag saying whether a third-party ad is due. showGG_onLine and showGG_video
 * draw the in-house material, and clicks go through gg_click to a browser or a WeChat mini
 * program. Every event passes through add_md_list into the shared DYApplication.ggMdList, which is
 * saved to preferences and flushed by up_gg_md.
 */
package com.caldalor.pharmacy.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cj.mobile.wm.adIdUtils.oaid.IGetter;

import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.elvazo.ltsdk.check.LTAdDeviceManager;
import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.interfaces.listener.SdkDeviceInfoListener;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.GGBannerHolder;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.GGInfoBean;
import com.caldalor.pharmacy.model.GGmdBean;
import com.caldalor.pharmacy.model.GGtipBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.FileDownloader;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.banner.MZBannerView;
import com.caldalor.pharmacy.view.banner.holder.MZHolderCreator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 广告管理
 */


public class ADManager {

    boolean isMuted = true; //是否静音

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-constructed object.
     */
    private static volatile ADManager instance;
    /**
     * showTipTest replaces this object instead of mutating it, so code holding an earlier
     * reference keeps the earlier values.
     */
    public GGtipBean gGtipBean =new GGtipBean();
    /**
     * Holds the receiver that gg_click_do registered on the application context, so the next call
     * can unregister it first and at most one stays registered.
     */
    private BroadcastReceiver wxRefreshReceiver;

    // 防止反序列化产生新的对象
    protected Object readResolve() {
        return getInstance();
    }

    // 私有化构造函数, 防止外部通过new 创建新对象
    private ADManager() {
        // 防止使用反射来创建对象
        if (instance != null) {
            // The first construction runs inside getInstance while instance is still null, so only
            // later constructions reach this throw.
            throw new IllegalStateException("Use getInstance() to get the single instance");
        }
    }

    // 通过双重校验锁的方式
    public static ADManager getInstance() {

        // The unlocked outer check skips the lock once the instance exists; the inner check stops
        // two threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (ADManager.class) {
                if (instance == null) {
                    instance = new ADManager();
                }
            }
        }
        return instance;
    }


    /**
     * One call runs the whole setup chain: privacy mode is enabled here, getOAID registers the
     * device identifier and requests the OAID, and registWx then initialises the ad SDK.
     */
    public void initsdk(Application mApp) {
        //初始化四盟
        LTAdSdk.setPrivacyEnable(true);
        getOAID(mApp);
    }

    //获取oaid
    private void getOAID(Application mApp) {
        //安卓id,
        DeviceIdentifier.register(mApp);
        //oaid
        if (DeviceID.supportedOAID(mApp.getApplicationContext())) {
            // The OAID arrives asynchronously and is handed to the ad device manager only on
            // success; errors are dropped, and on devices without OAID support this lookup is
            // skipped entirely.
            cj.mobile.wm.adIdUtils.oaid.DeviceID.getOAID(mApp.getApplicationContext(), new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    LTAdDeviceManager.setUserOAID(mApp.getApplicationContext(), oaid);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                }
            });
        }

        // Called outside the support check and without waiting for the OAID callback, so SDK
        // initialisation always proceeds and can start before the OAID has been delivered.
        registWx(mApp);
    }


    private void registWx(Application mApp) {
        // The device-info listener tells the SDK which identifiers it may collect: OAID, location
        // and Android ID are allowed, IMEI and the installed-package list are not, and getDevOAid
        // supplies none itself.
        LTAdSdk.getInstance().init(mApp.getApplicationContext(), "", null, new SdkDeviceInfoListener() {
                    @Override
                    public boolean isUsRequestOAid() {
                        return true;
                    }

                    @Override
                    public boolean isUsRequestLocation() {
                        return true;
                    }

                    @Override
                    public boolean isUsRequestImei() {
                        return false;
                    }

                    @Override
                    public String getDevOAid() {
                        return null;
                    }

                    @Override
                    public boolean isUsReqeustAndroidId() {
                        return true;
                    }

                    @Override
                    public boolean isUsRequestInstallPackages() {
                        return false;
                    }

                },
                new SdkInitListener() {
                    @Override
                    public void onSdkInitSuccess() {
                        // Both init outcomes are posted to the main looper; nothing in this class
                        // records whether initialisation succeeded.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                //初始化成功

                            }
                        });
                    }

                    @Override
                    public void onSdkInitFailed(int errorCode, String msg) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                //初始化失败，具体原因请看错误码或者logcat

                            }
                        });
                    }
                });
    }


    /**
     * @param showtime 展码时间
     */
    public void get_ad_info(String  postion, String showtime, GGActionCallback callback) {

        // When ads are switched off, the callback is told to skip at once and no display event is
        // recorded.
        if(!DYApplication.GG_isOpen()){
            callback.onSKip();
            return;
        }

        String tenent_id = (String) SPUtil.getData(DYApplication.getInstance(), "under_tenent_id_DY", "");

        String user_id ="";
        String ss ="";

        // The cache key is the user id, then "gg_", then the position, so user "42" at position
        // "30-40" reads "42gg_30-40", the same key that takeGG_storage blanks. With no logged-in
        // user, the key has no user prefix.
        if(DYApplication.getInstance().loginUser_DY !=null){
            user_id = DYApplication.getInstance().loginUser_DY.id;
            ss = (String) SPUtil.getData(DYApplication.getInstance(), user_id+"gg_"+postion, "");
        }

        // Event type "1" is recorded before any decision, so a request is counted even when it
        // ends in a skip.
        add_md_list("1",postion,null,null);//记录显示次数

        // An empty cache means a network fetch on the io scheduler, with the result delivered on
        // the main thread so the callback can touch views.
        if(TextUtils.isEmpty(ss)){

            // The anonymous observer can capture only effectively final locals, hence this copy of
            // user_id.
            String finalUser_id = user_id;
            NetTool.getApi().get_ad_info("1",postion,tenent_id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new BaseObserver<BaseResp<Object>>() {
                                @Override
                                public void onData(BaseResp t) {
                                    // Only a response with status "success", encode "200" and
                                    // non-null data is used; anything else skips.
                                    if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {

                                        try {

                                            // The data is re-serialised to JSON and parsed into
                                            // GGInfoBean. The same JSON is cached before the
                                            // strategy runs, so later calls take the cache branch
                                            // even when this one skips, until takeGG_storage
                                            // blanks the entry.
                                            GGInfoBean ggInfoBean = JsonUtils.json2Class(JsonUtils.x2json(t.data), GGInfoBean.class);
                                            SPUtil.saveData(DYApplication.getInstance(), finalUser_id+"gg_"+postion, JsonUtils.x2json(t.data));
                                            take_gg_info("接口",ggInfoBean,showtime,callback);

                                        }catch (Exception e){
                                            e.printStackTrace();
                                            callback.onSKip();
                                        }

                                    }else{
                                        callback.onSKip();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // BaseObserver's own error handling runs first, then the
                                    // caller is told to skip.
                                    callback.onSKip();
                                }
                            });

        }else{

            try {
                // A cached entry that fails to parse makes this call skip.
                GGInfoBean ggInfoBean = JsonUtils.json2Class(ss, GGInfoBean.class);
                take_gg_info("缓存",ggInfoBean,showtime,callback);
            }catch (Exception e){
                e.printStackTrace();
                callback.onSKip();
            }
        }

    }


    //处理广告信息
    public void take_gg_info(String type,GGInfoBean ggInfoBean,String shocetime,GGActionCallback callback) {
        // Every path runs inside this try, so any exception, such as a missing adv_info or, for
        // type "2", no logged-in user, ends in onSKip.
        try {
            //先判断有啥 广告 ，是四盟还是线上的
            String show_adv = ggInfoBean.show_adv;//no_adv无广告；third_adv三方广告
            // Only "third_adv" sets this flag; any other value, including "customer_third_adv",
            // leaves it false.
            boolean  isThirdAdv=false;
            if ("no_adv".equals(show_adv)) {
                callback.onSKip();
                return;
            } else if ("third_adv".equals(show_adv)) {
                isThirdAdv = true;
            }

            //处理广告策略
            if (ggInfoBean.adv_info.adv_set_type.equals("1")){
                //不显示任何广告
                callback.onSKip();
            }else if (ggInfoBean.adv_info.adv_set_type.equals("2")) {//自定义
                // All times are in epoch seconds. Last-shown stamps are keyed by user id plus the
                // showtime key, with a "_third" suffix for third-party ads, and default to 0, so a
                // never-shown ad always passes the interval test.
                long currentTimeSeconds = System.currentTimeMillis() / 1000;
                long showthirdgg= (long) SPUtil.getData(DYApplication.getInstance(), DYApplication.getInstance().loginUser_DY.id + shocetime+"_third", (long) 0);
                long showlastgg= (long) SPUtil.getData(DYApplication.getInstance(), DYApplication.getInstance().loginUser_DY.id + shocetime, (long) 0);

                // 三方广告的间隔时间是否已到
                boolean showThirdNow = false;

                // The interval check is strict. With now 1000, last third-party show 900 and an
                // interval of 60, 100 > 60 makes the ad due; a gap of exactly 60 does not.
                // "customer_third_adv" uses adv_set_third_time and "third_adv" uses adv_set_time.
                if( "customer_third_adv".equals(show_adv)){
                    //允许三方广告
                    long time_third_ggatc= ggInfoBean.adv_info.adv_set_third_time;
                    if((currentTimeSeconds -showthirdgg)>ggInfoBean.adv_info.adv_set_third_time){
                        showThirdNow=true;
                    }
                }

                if( "third_adv".equals(show_adv)){
                    //只有三方广告
                    long time_third_ggatc= ggInfoBean.adv_info.adv_set_time;
                    if((currentTimeSeconds -showthirdgg)>ggInfoBean.adv_info.adv_set_time){
                        showThirdNow=true;
                    }
                }

                // A due third-party ad wins. Otherwise in-house material is offered only when the
                // gap since the last in-house show exceeds adv_set_time and a material's date
                // range covers today.
                if(showThirdNow){
                    callback.onSuccess(showThirdNow,ggInfoBean);//当前需要显示第三方广告
                }else{
                    //判断自定义广告，时间上都符合要求
                    long timeustc= ggInfoBean.adv_info.adv_set_time;

                    // This class writes these stamps only when takeGG_storage resets them to 0.
                    if((currentTimeSeconds -showlastgg) >timeustc){

                        // 如果有数据
                        if (hasValidMaterialInRange(ggInfoBean.adv_info.materials)){
                            callback.onSuccess(showThirdNow,ggInfoBean);
                        }else{
                            callback.onSKip();
                        }

                    }else{
                        //不符合，什么不做
                        callback.onSKip();
                    }
                }

            }else if (ggInfoBean.adv_info.adv_set_type.equals("3")){

                // Type "3" ignores intervals: the ad is third-party when show_adv is "third_adv",
                // and otherwise in-house if any material is currently in range.
                if(isThirdAdv){
                    callback.onSuccess(isThirdAdv,ggInfoBean);//当前需要显示第三方广告
                }else{
                    //去判断有没有素材能展示的
                    if (hasValidMaterialInRange(ggInfoBean.adv_info.materials)){
                        callback.onSuccess(isThirdAdv,ggInfoBean);
                    }else{
                        callback.onSKip();
                    }
                }

            }else if (ggInfoBean.adv_info.adv_set_type.equals("4")){

                // Type "4" follows a schedule. The first range in list order that contains the
                // current time wins, so with overlapping ranges the earlier one decides. An
                // adv_source of "1" means in-house; any other value, null included, means
                // third-party. A null or empty list skips, and so does a time outside every range.
                List<GGInfoBean.AdvInfoBean.TimeRangeBean> list = ggInfoBean.adv_info.adv_schedules;
                if(list!=null && list.size()>0){

                    boolean isInTimeRange=false;
                    boolean isThirdAd = false;
                    String targetStartTime = null;
                    String targetEndTime = null;

                    for (GGInfoBean.AdvInfoBean.TimeRangeBean timeRange : list) {
                        // 传入开始时间和结束时间，判断指定时间是不是在范围内
                        if(HelpUtils.isCurrentTimeInRangeOld(timeRange.start_time,timeRange.end_time)){

                            targetStartTime=timeRange.start_time;
                            targetEndTime=timeRange.end_time;
                            isThirdAd = "1".equals(timeRange.adv_source)?false:true;
                            isInTimeRange=true;
                            break;
                        }
                    }

                    if(isInTimeRange){
                        //当前时间在范围内
                        if(isThirdAd){
                            //添加第三方广告
                            callback.onSuccess(isThirdAd,ggInfoBean);
                        }else{
                            // 如果有数据
                            if (hasValidMaterialInRange(ggInfoBean.adv_info.materials)){
                                callback.onSuccess(isThirdAd,ggInfoBean);
                            }else{
                                callback.onSKip();
                            }
                        }


                    }else{
                        //不在再范围内
                        callback.onSKip();
                    }


                }else{
                    callback.onSKip();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onSKip();
        }


    }

    /**
     * 记录广告提示信息
     */
   void showTipTest( String ishc,String ggw,String ly,String postype,String w,String m,String y,String p,String isnb) {

        gGtipBean =new GGtipBean();
        gGtipBean.ishc=ishc;
        gGtipBean .ggw=ggw;
        gGtipBean .ly=ly;
        gGtipBean .type=postype;
        gGtipBean .time1=w;
        gGtipBean .time2=m;
        gGtipBean .time3=y;
        gGtipBean .time4=p;
        gGtipBean .isnb=isnb;

    }

    //显示线上广告
    public void showGG_onLine(String position, GGInfoBean model,RelativeLayout advLayout) {
        // materials must be non-null; an empty list hides the whole layout.
        List<GGInfoBean.AdvInfoBean.MaterialsBean> materials = model.adv_info.materials;
        int count_size = materials.size();
        int index;
        if(count_size<1){
            advLayout.setVisibility(View.GONE);
            return;
        }

        Random random = new Random();
        // The pick is uniform over all materials. If the picked adv_type is neither "0" nor "10",
        // event "2" is still logged but no view is changed.
        index = random.nextInt(materials.size());

        GGInfoBean.AdvInfoBean.MaterialsBean materialsBean = materials.get(index);
        // Event "2" marks the pick, "3" marks a material actually set up for display, and "4"
        // marks a click.
        add_md_list("2",position,model.adv_info.adv_id,materialsBean.material_id);//记录显示次数

        //显示
        ConstraintLayout video_layout = advLayout.findViewById(R.id.lay_video);
        VideoView video_gg = advLayout.findViewById(R.id.video_gg);
        ImageView img_gg = advLayout.findViewById(R.id.img_gg);
        MZBannerView bdp_gg = advLayout.findViewById(R.id.banner_gg);
        ToggleButton switch_mute = advLayout.findViewById(R.id.switch_mute);

        // adv_type "0" plays a video and hides the single-image view.
        if ("0".equals(materialsBean.adv_type)) {

            video_layout.setVisibility(View.VISIBLE);
            img_gg.setVisibility(View.GONE);
            showGG_video(model,materialsBean,video_gg,position,switch_mute);
            add_md_list("3",position,model.adv_info.adv_id,materialsBean.material_id);//记录显示次数

        } else if ("10".equals(materialsBean.adv_type)) {

            video_layout.setVisibility(View.GONE);
            // Positions containing "-40" show only the picked image. Every other position builds a
            // carousel from all "10" materials, so there the pick only selects this branch.
            if(position.contains("-40")){

                img_gg.setVisibility(View.VISIBLE);
                // A previously downloaded local copy is preferred. Without one, the remote URL is
                // loaded and a background download starts, so the next display can use the local
                // file.
                String realPath = FileDownloader.checkFileExists(materialsBean.url);
                if(realPath==null){
                    Glide.with(img_gg).load(materialsBean.url).into(img_gg);
                    FileDownloader.downloadFile(DYApplication.getInstance(),materialsBean.url,null);
                }else{
                    Glide.with(img_gg).load(realPath).into(img_gg);
                }


                img_gg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        add_md_list("4",position,model.adv_info.adv_id,materialsBean.material_id);//记录点击次数
                        gg_click(materialsBean);
                    }
                });


                add_md_list("3",position,model.adv_info.adv_id,materialsBean.material_id);//记录显示次数

            }else{

                // These three lists grow together in the same order, so index i refers to the same
                // material's URL or local path, id and bean inside GGBannerHolder.
                List<String> urlList = new ArrayList<>();
                List<String> midList = new ArrayList<>();
                List<GGInfoBean.AdvInfoBean.MaterialsBean> get_materials=new ArrayList<>();

                for (GGInfoBean.AdvInfoBean.MaterialsBean materialsBeans : model.adv_info.materials) {
                    if ("10".equals(materialsBeans.adv_type)) {//拿到所有需要展示的轮播图
                        String realPath = FileDownloader.checkFileExists(materialsBeans.url);

                        midList.add(materialsBeans.material_id);
                        get_materials.add(materialsBeans);

                        if(realPath==null){
                            urlList.add(materialsBeans.url);
                            FileDownloader.downloadFile(DYApplication.getInstance(),materialsBeans.url,null);
                        }else{
                            urlList.add(realPath);
                        }
                    }
                }

                bdp_gg.setVisibility(View.VISIBLE);
                bdp_gg.setPages(urlList, new MZHolderCreator<GGBannerHolder>() {
                    @Override
                    public GGBannerHolder createViewHolder() {
                        return new GGBannerHolder(urlList,position,model.adv_info.adv_id,midList,get_materials);
                    }
                });
                // Each carousel page stays for 5000 ms before advancing.
                bdp_gg.setDelayedTime(5000);
                bdp_gg.start();
            }

        }

    }


    public void showGG_video(GGInfoBean model,GGInfoBean.AdvInfoBean.MaterialsBean materialsBean, VideoView video_gg, String position, ToggleButton switch_mute) {


        // Same local-first choice as for images: the remote URI is streamed and downloaded for
        // later displays when no local file exists yet.
        String realPath = FileDownloader.checkFileExists(materialsBean.url);
        if(realPath==null){
            video_gg.setVideoURI(Uri.parse(materialsBean.url));
            FileDownloader.downloadFile(DYApplication.getInstance(),materialsBean.url,null);
        }else{
            video_gg.setVideoPath(realPath);
            Log.e("showGG_video: ", "setVideoURI = "+realPath);
        }


        /**点击事件*/
        video_gg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_md_list("4",position,model.adv_info.adv_id,materialsBean.material_id);//记录点击次数

                gg_click(materialsBean);
            }
        });

        // Playback loops. On each completion, a local file that has finished downloading since
        // playback began replaces the stream, then the video restarts from 0. TextUtils.isEmpty
        // also covers a null path.
        video_gg.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                if(materialsBean !=null){
                    String realPath = FileDownloader.checkFileExists(materialsBean.url);
                    if(!TextUtils.isEmpty(realPath)){
                        video_gg.stopPlayback();
                        video_gg.setVideoPath(realPath);
                    }
                }
                video_gg.seekTo(0);
                video_gg.start();
            }
        });

    }


    /*
     * 广告刷新时间变化后，删除本地已经下载好的广告视频或其他类型数据，
     * 并重置各账号的广告缓存和展示时间
     */
    public void  takeGG_storage(){
        try {

            // Nothing happens without switch data or while ads are off.
            if(DYApplication.ggSwitchBean==null){
                return;
            }

            if(!DYApplication.GG_isOpen()){
                return;
            }

            // The reset runs only when the server refresh_time is before now_time and differs from
            // the last applied value. With refresh 100, now 200 and a stored 50, files are cleared
            // and 100 is stored, so a repeat call with refresh 100 does nothing.
            if(DYApplication.ggSwitchBean.refresh_time<DYApplication.ggSwitchBean.now_time){
                //需要判断是否已经跟新过

                if(DYApplication.refresh_time_sp!=DYApplication.ggSwitchBean.refresh_time){

                    Log.e("showGG_video: ", "takeGG_storage = true");
                    // Files are deleted before any user check. With no logged-in user and at most
                    // one saved account, refresh_time_sp is not updated, so the deletion repeats
                    // on the next call.
                    FileDownloader.clearAllFiles(DYApplication.getInstance());//先删

                    if(DYApplication.getInstance().loginUser_DY!=null){
                        String user_id= DYApplication.getInstance().loginUser_DY.id;
                        DYApplication.refresh_time_sp=DYApplication.ggSwitchBean.refresh_time;
                        SPUtil.saveData(DYApplication.getInstance(), user_id+"refresh_time_sp", DYApplication.refresh_time_sp);

                        // These keys must match the ones built elsewhere: userId+"gg_"+position in
                        // get_ad_info, and userId+showtime with an optional "_third" in
                        // take_gg_info. A new position or showtime key has to be added here to be
                        // reset too.
                        SPUtil.saveData(DYApplication.getInstance(), user_id+"gg_30-40", "");
                        SPUtil.saveData(DYApplication.getInstance(), user_id+"gg_30-50", "");
                        SPUtil.saveData(DYApplication.getInstance(), user_id+"gg_30-60", "");
                        SPUtil.saveData(DYApplication.getInstance(), user_id + "gg_home_last_showtime_dy", 0L);
                        SPUtil.saveData(DYApplication.getInstance(), user_id + "gg_me_last_showtime_dy", 0L);
                        SPUtil.saveData(DYApplication.getInstance(), user_id + "gg_kp_last_showtime_dy", 0L);

                        SPUtil.saveData(DYApplication.getInstance(), user_id + "gg_home_last_showtime_dy"+"_third", 0L);
                        SPUtil.saveData(DYApplication.getInstance(), user_id + "gg_me_last_showtime_dy"+"_third", 0L);
                        SPUtil.saveData(DYApplication.getInstance(), user_id + "gg_kp_last_showtime_dy"+"_third", 0L);

                    }

                    String account_list_json = (String) SPUtil.getData(DYApplication.getInstance(), "account_list_json_DY", "");
                    if(!TextUtils.isEmpty(account_list_json)){

                        List<HashMap> account_list = JsonUtils.json2List(account_list_json,HashMap.class);
                        // Saved accounts are reset only when there are more than one. Each entry
                        // needs operator_id; a missing one throws, and the outer catch then stops
                        // the remaining accounts.
                        if(account_list.size()>1){
                            for (HashMap hashMap : account_list) {

                                String user_id_ss= hashMap.get("operator_id").toString();

                                DYApplication.refresh_time_sp=DYApplication.ggSwitchBean.refresh_time;
                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss+"refresh_time_sp", DYApplication.refresh_time_sp);

                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss+"gg_30-40", "");
                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss+"gg_30-50", "");
                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss+"gg_30-60", "");
                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss + "gg_home_last_showtime_dy", 0L);
                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss + "gg_me_last_showtime_dy", 0L);
                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss + "gg_kp_last_showtime_dy", 0L);

                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss + "gg_home_last_showtime_dy"+"_third", 0L);
                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss + "gg_me_last_showtime_dy"+"_third", 0L);
                                SPUtil.saveData(DYApplication.getInstance(), user_id_ss + "gg_kp_last_showtime_dy"+"_third", 0L);

                            }
                        }
                    }


                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*
     * @Description 相关广告显示记录
     */

    public void  add_md_list(String type,String p,String adv_id,String md_id){

        try {

            // Each event carries the position, the event type, the doctor and tenant ids, today's
            // date, and the ad and material ids, which are null for type "1".
            GGmdBean model=new GGmdBean();
            model.p=p;
            model.tp=type;
            // A logged-in user is required. Without one this throws, and the catch drops the event
            // silently.
            model.di= DYApplication.getInstance().loginUser_DY.doctor_id;
            model.ti=DYApplication.under_tenant_id;
            model.ct=HelpUtils.getTodayCommon();
            model.ai=adv_id;
            model.mi=md_id;

            DYApplication.ggMdList.add(model);

            // The 100th queued event, when size first exceeds 99, triggers an upload. Until then,
            // the whole queue is rewritten to preferences on every event.
            if(DYApplication.ggMdList.size()>99){
                //校验，如果长度大于99，则上报记录
                up_gg_md();

            }else{
                //缓存
                SPUtil.saveData(DYApplication.getInstance(), "ggMdList_sp", JsonUtils.x2json(DYApplication.ggMdList));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //上报广告数量
    public void up_gg_md(){

        // The queue is serialised, then emptied in memory and in preferences before the request is
        // sent, so the request's outcome does not affect the queue.
        String json_data = JsonUtils.x2json(DYApplication.ggMdList);
        DYApplication.ggMdList.clear();
        SPUtil.saveData(DYApplication.getInstance(), "ggMdList_sp", JsonUtils.x2json(DYApplication.ggMdList));

        NetTool.getApi().up_ad_click(json_data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new BaseObserver<BaseResp>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onData(BaseResp t) {

                            }
                        });

    }

    //点击跳转
    public void  gg_click(GGInfoBean.AdvInfoBean.MaterialsBean materialsBean){

        //再判断跳转方式
        gg_click_do(materialsBean.app_redirect_type,materialsBean.app_redirect_url,materialsBean.app_redirect_minappid);

    }
    public void gg_click_do(String app_redirect_type,String url,String app_redirect_minappid){


        //再判断跳转方式
        if("1".equals(app_redirect_type)){
            try {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DYApplication.getInstance().startActivity(intent);
                }
            } catch (Exception e) {
                ToastUtil.show("无法打开浏览器");
            }
        }

        // Type "2" opens a WeChat mini program, sending the minappid as its user name and the URL
        // as the page path, always on the release build. Other types do nothing.
        if("2".equals(app_redirect_type)){

            final String APP_ID = Constant.getWXAppID();
            final IWXAPI api = WXAPIFactory.createWXAPI(DYApplication.getInstance(), APP_ID, true);
            api.registerApp(APP_ID);

            // IWXAPI 到微信中注册APP
            Context appContext = DYApplication.getInstance().getApplicationContext();
            // The previous receiver is unregistered before a new one is registered, so repeated
            // clicks keep a single receiver, which re-registers the app whenever WeChat broadcasts
            // its refresh action.
            if (wxRefreshReceiver != null) {
                appContext.unregisterReceiver(wxRefreshReceiver);
            }
            wxRefreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    api.registerApp(APP_ID);
                }
            };
            appContext.registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // 填小程序原始id
            req.userName = app_redirect_minappid;
            req.path = url;
            /*可选打开 开发版，体验版和正式版*/
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);

        }

    }


    /**
     * Returns true as soon as one material's date range includes today; a null or empty list
     * returns false.
     */
    public boolean hasValidMaterialInRange(List<GGInfoBean.AdvInfoBean.MaterialsBean> materials) {
        if (materials == null || materials.isEmpty()) {
            return false;
        }

        for (GGInfoBean.AdvInfoBean.MaterialsBean material : materials) {
            if (material.isCurrentDateWithinRange()) {
                return true;
            }
        }

        return false;
    }


}
