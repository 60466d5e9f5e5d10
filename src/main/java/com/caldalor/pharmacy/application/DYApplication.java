/*
 * Sets up the application at process start and holds app-wide state. onCreate configures AutoSize,
 * restores the saved user and role flags from SPUtil, and registers an activity counter. That
 * counter posts foreground and background AppLifeEvents and shows or hides the floating window.
 * The ad SDK and the IM and push SDKs start only once the agreement flag is stored. Many public
 * static fields carry shared state for other screens, and the static helpers rely on onCreate
 * having set the static instance first. hookStartActivity swaps the process Instrumentation for
 * InstrumentationProxy, which drops launches whose scheme or extras match a fixed prefix list.
 */
package com.caldalor.pharmacy.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.push.HmsMessaging;
import com.meizu.cloud.pushsdk.PushManager;
import com.tencent.liteav.meeting.ui.MeetingMainActivity;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingNewActivity;
import com.tencent.liteav.meeting.ui.YaoShiWaitingCreateMeetingActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.activity.RegisterActivity;
import com.caldalor.pharmacy.activity.ResetPassActivity;
import com.caldalor.pharmacy.activity.SplashActivity;
import com.caldalor.pharmacy.model.AppConfigBean;
import com.caldalor.pharmacy.model.AppLifeEvent;
import com.caldalor.pharmacy.model.GGSwitchBean;
import com.caldalor.pharmacy.model.GGmdBean;
import com.caldalor.pharmacy.model.JhrSetBean;
import com.caldalor.pharmacy.model.LoginResp_DY;
import com.caldalor.pharmacy.model.MFMeInfo;
import com.caldalor.pharmacy.model.SFWSxxTipBean;
import com.caldalor.pharmacy.model.UnreadMsgCountEvent;
import com.caldalor.pharmacy.model.YssfListItem;
import com.caldalor.pharmacy.thirdpush.BrandUtil;
import com.caldalor.pharmacy.trtc.BaseCallNewActivity;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.WXUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseApplication;

public class DYApplication extends BaseApplication {
    private static final String TAG = "DYApplication";
    //在线处方中用于刷新处方列表
    public static ArrayList<HashMap> chufanglist = new ArrayList<>();
    public static String check_in_id_chat;

    public static boolean isYaofang_user = false;
    public static boolean isYaoshi_user = false;
    public static boolean isUnder_Yaoshi_user = false;
    /**
     * Null means not yet loaded: onActivityStarted fills it from "under_tenent_id_DY" on a return
     * to the foreground. It turns an empty stored value back into null so the lookup is retried
     * next time.
     */
    public static String under_tenant_id = null;

    public static String is_show_mine_red_dot = "0";

    public static String med_type = "";// 0几都可以 1 西药 2中药
    public static String is_show_trade = "0";// 0不显示交易 1显示交易
    public static String cp_type = "普通";// 店铺类型，默认是普通，掌柜更改
    public static String identity = "";// 身份 目前1管理员 9 小店主 21 药师 22 处方员

    // 药店名
    public static String tenant_name_home = "";
    /**
     * 程序应用启动时间，只取第一次
     */
    public static long appStartTime_DY = 0L;
    public static boolean isHavenew = false;
    public static int fragment_index = 0;
    public static String pres_id;
    public static String pres_type;//电子处方类别，0:电子处方，1:掌柜处方
    public static boolean isYYCF = false;
    public static String only_mini_prescription;//如果用户的药店定义了微商城中电子处方购买时，仅显示微商城中电子处方选项，则此处为1，否则为0，1/0

    public static List<YssfListItem.ListBean> list_sf_next = new ArrayList<>();
    public static boolean need_load_20 = false;

    public static boolean isMianFei = false;//是否是免费app

    public static String token = "YOUR_API_TOKEN";

    /**
     * Read per user in initGGSwitch under the key user id + "refresh_time_sp", and left at 0 when
     * no user is restored.
     */
    public static long refresh_time_sp = 0L;//获取用来版本下一次更新的时间

    /**
     * Replaced in initGGSwitch from the JSON cached under "ggMdList_sp"; stays an empty list when
     * nothing is cached.
     */
    public static List<GGmdBean> ggMdList = new ArrayList<>();
    public static GGSwitchBean ggSwitchBean;//开屏广告的配置
    public  static boolean isSFTW;//是否是问诊跳问诊

    public String attestation_status = "";

    /**
     * 应用配置
     */
    public static AppConfigBean appConfigBean;

    // 我的信息
    public static MFMeInfo mfMeInfo;
    // 未读消息提醒
    public static UnreadMsgCountEvent unreadMsgCount;

    public static SFWSxxTipBean sfwSxxTipBean;

    public static JhrSetBean jhrSetBean;

    public static String device_id_dy;

    /**
     * Assigned in onCreate. Before that, getInstance returns null and packageCode, packageVersion
     * and packageVersionSendUpdateApi throw NullPointerException, because they dereference it.
     */
    private static DYApplication context;
    public static DYApplication getInstance() {
        return context;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else in onCreate, so the static helpers and gotoWX work for the rest
        // of start-up.
        context = this;
        // 初始化自适应
        AutoSizeConfig.getInstance().setCustomFragment(true).setUseDeviceSize(true);
        AutoSize.initCompatMultiProcess(this);
        // Runs before initGGSwitch because that method needs loginUser_DY to build the per-user
        // refresh key.
        loadUser();
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
        // On a launch where this flag is still false, neither SDK is started here. initLYADSDK and
        // initIMSDK are public, so they can be called once the flag is set.
        boolean isShowedAgreaTip = (boolean) SPUtil.getData(this,"isShowedAgreaTip_DY",false);
        if(isShowedAgreaTip){
            //初始化广告SDK
            initLYADSDK();
            initIMSDK();
        }
        // Installed after SDK initialisation; it becomes the handler for every thread that has no
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));

        initGGSwitch();
    }
    /**
     * Restores cached values only. Any failure, such as a type mismatch in a cast or unparsable
     * JSON, is printed and leaves the previous values in place.
     */
    void initGGSwitch() {
        try {
            if (loginUser_DY != null) {
                // For example, user id 42 reads the key "42refresh_time_sp".
                refresh_time_sp = (long) SPUtil.getData(getApplicationContext(), loginUser_DY.id + "refresh_time_sp", 0L);
            }
            String ggMdtemp = (String) SPUtil.getData(getApplicationContext(), "ggMdList_sp","");
            if(!TextUtils.isEmpty(ggMdtemp)){
                ggMdList = JsonUtils.json2List(ggMdtemp,GGmdBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a switch bean has been set and its is_open equals "1". A null bean, or any
     * other is_open value including null, gives false.
     */
    public static boolean GG_isOpen() {


        if (ggSwitchBean == null) {
            return false;
        }
        return "1".equals(ggSwitchBean.is_open);
    }
    /**
     * Registers another counter besides the one onCreate adds. Calling it as well gives two
     * independent counters, so every switch posts two AppLifeEvents.
     */
    public void registerActivityLifecycleCallbacks() {
        // 注册app监听，可以监听app进入后台和回到前台
        this.registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
    }
    /**
     * TUIKit and the Heytap manager are initialised unconditionally. Then the first matching brand
     * branch registers one vendor push client; the final branch does nothing.
     */
    public void initIMSDK() {
            // 0 为 IM SDKAppID 占位，需填入实际值
            TUIKit.init(this, 0, new ConfigHelper().getConfigs());
        HeytapPushManager.init(this, true);

        if (BrandUtil.isBrandXiaoMi()) {
            // 小米推送的 AppID 与 AppKey
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else if (BrandUtil.isBrandHuawei()) {
            // The result arrives asynchronously and is only logged; nothing else depends on it
            // here.
            HmsMessaging.getInstance(this).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        Log.e(TAG, "huawei turnOnPush Complete");
                    } else {
                        Log.e(TAG, "huawei turnOnPush failed: ret=" + task.getException().getMessage());
                    }
                }
            });
        } else if (BrandUtil.isBrandMeizu()) {
            PushManager.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        } else if (BrandUtil.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).initialize();
        } else if (HeytapPushManager.isSupportPush()) {

        }
    }

    /**
     * 用户
     */
    public LoginResp_DY getLoginUser_DY() {
        return loginUser_DY;
    }

    /**
     * Only assigns the field; nothing here writes "USER_DY", so the next cold start's loadUser
     * still reads the previously stored user.
     */
    public void setLoginUser_DY(LoginResp_DY loginUser) {
        this.loginUser_DY = loginUser;
    }

    public LoginResp_DY loginUser_DY;

    /**
     * 包名
     */
    public static int packageCode() {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Stays -1 until reqFloatWindow runs; while -1, onPositionUpdate clamps only the top edge.
     */
    public int mscreenHight = -1;
    /**
     * 包版本名
     */
    public static String packageVersion() {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 包版本名只用于发送检测更新接口
     */
    public static String packageVersionSendUpdateApi() {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
            String[] nmaes = info.versionName.split(" ");
            name = nmaes[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Records the screen height first, so the drag clamp is active even when the window was built
     * earlier. The runtime overlay check applies only from API 23 on.
     */
    public void reqFloatWindow(Context context,int screenHeight) {
        mscreenHight =screenHeight;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initFloatWindow();
            return;
        }
        boolean isGrantedDrawOverlays = PermissionUtils.isGrantedDrawOverlays();
        if (!isGrantedDrawOverlays){
            // Once the user cancels or permission is denied, this flag stays true and later calls
            // return without showing the dialog. Only tapping confirm clears it.
            boolean is_float_per_canceled = (boolean) SPUtil.getData(context,"is_float_per_canceled",false);
            if (!is_float_per_canceled){
                new TwoBtnWhiteTipView(context).showDialog("提示", "【联系客服】功能需要打开当前应用的悬浮窗权限,"+"允许显示在其他应用的上层", "取消", "去打开", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        // Cleared before the request so that an earlier refusal does not suppress
                        // future prompts if this attempt succeeds.
                        SPUtil.saveData(context,"is_float_per_canceled",false);
                        PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                initFloatWindow();
                            }

                            @Override
                            public void onDenied() {
                                SPUtil.saveData(context,"is_float_per_canceled",true);
                                ToastUtils.showLong("打开悬浮窗权限失败");
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        SPUtil.saveData(context,"is_float_per_canceled",true);
                    }
                });
            }
        }else {
            initFloatWindow();
        }
    }
    /**
     * 启动拖动
     */
    public void initFloatWindow() {
        if (FloatWindow.get() == null) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setImageResource(R.drawable.ic_lxkf_img);
            imageView.setAlpha((float) 0.8);
            FloatWindow
                    .with(getApplicationContext())
                    .setView(imageView)
                    .setWidth(0, 0.18f) //设置悬浮控件宽高
                    .setHeight(0, 0.16f)
                    .setX(0, 0.82f)
                    .setY(1, 0.7f)
                    .setMoveType(3, 0, 0)
                    .setMoveStyle(500, new BounceInterpolator())
                    .setFilter(false, LoginActivity.class, RegisterActivity.class, ResetPassActivity.class,SplashActivity.class,WaitingCreateMeetingNewActivity.class,YaoShiWaitingCreateMeetingActivity.class, BaseCallNewActivity.class,MeetingMainActivity.class)
                    .setViewStateListener(mViewStateListener)
                    .setPermissionListener(mPermissionListener)
                    .setDesktopShow(true)
                    .build();

            // The click listener is attached after build, on the same ImageView the window
            // displays.
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    gotoWX();
                }
            });
        }
        // Also covers a window that already exists but was hidden by the background callback.
        if (FloatWindow.get() != null && !FloatWindow.get().isShowing()) {
            FloatWindow.get().show();
        }
    }
    //跳转至微信
    void gotoWX() {
        // Passes the static application instance, not an activity.
        WXUtil.goto_wx(context);
    }

    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess");
        }

        @Override
        public void onFail() {
            Log.d(TAG, "onFail");
        }
    };

    private ViewStateListener mViewStateListener = new ViewStateListener() {
        @Override
        public void onPositionUpdate(int x, int y) {
            // Keeps the icon at least 150 px from both screen edges. For example, with
            // mscreenHight 2000, a drop at y 1900 is moved to 1850 and a drop at y 100 to 150.
            if (y < 150) {
                FloatWindow.get().updateY(150);
            }
            if (mscreenHight == -1){
                return;
            }
            if (y > mscreenHight - 150) {
                FloatWindow.get().updateY(mscreenHight - 150);
            }
        }
        @Override
        public void onShow() {
            Log.d(TAG, "onShow");
        }

        @Override
        public void onHide() {
            Log.d(TAG, "onHide");
        }

        @Override
        public void onDismiss() {
            Log.d(TAG, "onDismiss");
        }

        @Override
        public void onMoveAnimStart() {
            Log.d(TAG, "onMoveAnimStart");
        }

        @Override
        public void onMoveAnimEnd() {
            Log.d(TAG, "onMoveAnimEnd");
        }

        @Override
        public void onBackToDesktop() {
            Log.d(TAG, "onBackToDesktop");
        }
    };

    /**
     * Each cast assumes the stored value has the same type as its default; a mismatched stored
     * type throws ClassCastException during onCreate.
     */
    private void loadUser() {
        isMianFei = (boolean) SPUtil.getData(this,"isMF_app",false);
        //用户非空判断
        Object ouser = SPUtil.getData(this, "USER_DY", "");
        if (ouser != null) {
            loginUser_DY = JsonUtils.json2Class(ouser.toString(), LoginResp_DY.class);
        }
      //是否是代审批的员工
        isUnder_Yaoshi_user = (boolean) SPUtil.getData(this, "isUnder_Yaoshi_user_DY", false);
        isYaoshi_user = (boolean) SPUtil.getData(this, "isYaoshi_user_DY", false);
        isYaofang_user = (boolean) SPUtil.getData(this, "isYaofang_user_DY", false);
        med_type = (String) SPUtil.getData(this, "med_type_DY", "");
    }

    /**
     * Asks ActivityManager for one running task and throws IndexOutOfBoundsException if the list
     * comes back empty. The short class name is relative to the package when the class lies inside
     * it, for example ".activity.LoginActivity".
     */
    public String getTopActivity() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(getApplicationContext().ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningActivities = activityManager.getRunningTasks(1);
        return runningActivities.get(0).topActivity.getShortClassName();
    }

    /**
     * If no window was built, the NullPointerException from FloatWindow.get() is caught and
     * printed.
     */
    public void hideFloatView() {
        try {
            FloatWindow.get().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Failures are printed, so a problem in the SDK does not stop application start-up.
     */
    public void initLYADSDK(){
        try {
            ADUtil.getInstance().initsdk(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Its annotated methods fire only after an instance is added as an observer to a Lifecycle.
     * Exceptions, including a missing window, are printed and ignored.
     */
    public class ProcessObserver implements LifecycleObserver{
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onAppForeground(){
            Log.e("ProcessLifeCycler", "onAppForeground called");
            try {
                FloatWindow.get().show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onAppBackground(){
            Log.e("ProcessLifeCycler", "onAppBackground called");
            try {
                FloatWindow.get().hide();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    //这个类是进行app前后台切换的监听
    class StatisticActivityLifecycleCallback implements ActivityLifecycleCallbacks {

        /**
         * Counts activities started but not yet stopped; 0 means no activity of the app is
         * visible.
         */
        private int foregroundActivities = 0;
        private boolean isChangingConfiguration;

        @Override
        public void onActivityStopped(Activity activity) {
            // 前台Activity数量-1，表示同一时刻前台Activity数量，以此用来判断进入前台、后台
            foregroundActivities--;
            if (foregroundActivities == 0) {
                // Records whether this last stop is a configuration change, so neither this stop
                // nor the restart that follows is reported as a background/foreground switch.
                isChangingConfiguration = activity.isChangingConfigurations();
            }
            if (foregroundActivities == 0 && !isChangingConfiguration) {
                AppLifeEvent appLifeEvent = new AppLifeEvent();
                appLifeEvent.isBackGround = true;
                EventBus.getDefault().post(appLifeEvent);
                try {
                    if (FloatWindow.get() != null) {
                        FloatWindow.get().hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 从前台进入后台事件
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // 前台Activity数量+1，表示同一时刻前台Activity数量，以此用来判断进入前台、后台
            foregroundActivities++;
            // Fires only on the 0 to 1 step after a real background. On rotation, the stop drops
            // the count to 0 with isChangingConfiguration true, so no event is posted; the restart
            // brings it back to 1 and is skipped too.
            if (foregroundActivities == 1 && !isChangingConfiguration) {
                AppLifeEvent appLifeEvent = new AppLifeEvent();
                appLifeEvent.isBackGround = false;
                EventBus.getDefault().post(appLifeEvent);
                try {
                    if (TextUtils.isEmpty(under_tenant_id)) {
                        under_tenant_id = (String) SPUtil.getData(getApplicationContext(), "under_tenent_id_DY", "");
                        if (TextUtils.isEmpty(under_tenant_id)) {
                            under_tenant_id = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //  从后台进入前台事件


                try {
                    if (FloatWindow.get() != null) {
                        FloatWindow.get().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared on every start, so a configuration change suppresses only the one restart
            // that follows it.
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.e(TAG, "onActivityCreated bundle: " + savedInstanceState);
        }

    }

    /**
     * Only execStartActivity is intercepted. Every other Instrumentation method runs the
     * base-class implementation on the proxy itself, not on the wrapped instance.
     */
    public static class InstrumentationProxy extends Instrumentation {
        private Instrumentation mInstrumentation;
        private final static String TAG = "InstrumentationProxy";
        private final static String[] hAppKeys = {"hap", "hwfastapp", "hiapp", "hww","fastapp","quickapp","brid","oaps","heytapbrowser","gs"};

        public InstrumentationProxy(Instrumentation instrumentation) {
            mInstrumentation = instrumentation;
        }

        //拦截快应用跳转，其余通过反射交给原始Instrumentation，出错时不崩溃
        public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                                Intent intent, int requestCode, Bundle options) {
            Log.i(TAG, "execStartActivity() >>> execStartActivity:");
            String tempName = "";
            try {
                ComponentName componentName = intent.getComponent();
                if (componentName != null) {
                    tempName = componentName.getClassName();
                    Log.i(TAG, "execStartActivity() >>> componentName:"+componentName.getClassName()+" packageName:"+componentName.getPackageName());
                }
                // A matching launch is dropped: nothing starts and null is returned to the caller.
                if (isHap(intent,hAppKeys)){
                    return null;
                }
                // Looked up by reflection on every launch, using the seven-argument signature, and
                // invoked on the wrapped original.
                Method m = Instrumentation.class.getDeclaredMethod("execStartActivity", Context.class, IBinder.class,
                        IBinder.class, Activity.class, Intent.class, int.class, Bundle.class);
                ActivityResult result = (ActivityResult) m.invoke(mInstrumentation, who, contextThread, token, target,
                        intent, requestCode, options);
                return result;
            } catch (Exception e) {
                //启动系统浏览器时的异常继续抛出
                Log.i("execStartActivity","报错打断："+e.getLocalizedMessage());
                // Only a failed launch of this browser activity is rethrown, with the original
                // exception's text as message; every other failure returns null and the launch
                // silently does nothing.
                if ("com.android.browser.BrowserActivity".equals(tempName)) {
                    throw new RuntimeException(e.toString());
                }
                return null;
            }
        }
        /**
         * Checks the scheme first, then the extras. For example, scheme "hap" matches the first
         * entry, while "https" is tested against all ten entries and fails. An intent with neither
         * scheme nor extras returns false.
         */
        private boolean isHap(Intent intent, String[] hSchemes) {
            if (intent == null) {
                Log.i("execStartActivity","intent=null,不进行快应用判断");
                return false;
            }
            String scheme = intent.getScheme();
            if (null != scheme) {
                for (int n = 0; n < hSchemes.length; n++) {
                    if (scheme.startsWith(hSchemes[n])) {
                        Log.i("execStartActivity","通过scheme判断为快应用："+scheme);
                        return true;
                    }
                }
                Log.i("execStartActivity","scheme不属于快应用："+scheme);
            }
            if (null != intent.getExtras()) {
                String extrasDat = intent.getExtras().toString();
                for (int f = 0; f < hSchemes.length; f++) {
                    if (extrasDat.indexOf(hSchemes[f] + "://") > -1) {
                        Log.i("execStartActivity","通过extras判断为快应用："+extrasDat);
                        return true;
                    }
                }
                Log.i("execStartActivity","extrasDat不属于快应用："+extrasDat);
            }
            return false;
        }
    }

    /**
     * Replaces the static ActivityThread's mInstrumentation with a proxy around the current one.
     * Calling it twice wraps the first proxy in a second. Only the three reflection exceptions are
     * caught; any other exception propagates to the caller.
     */
    public static void hookStartActivity() {
        try {
            //1,反射获取ActivityThread对象：
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Field currentActivityThreadFiled = activityThread.getDeclaredField("sCurrentActivityThread");
            currentActivityThreadFiled.setAccessible(true);
            Object currentActivityThreadObject = currentActivityThreadFiled.get(null);

            //2,获取创建ActivityThread类时创建的mInstrumentation对象
            Field instrumentationFiled = activityThread.getDeclaredField("mInstrumentation");
            instrumentationFiled.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) instrumentationFiled.get(currentActivityThreadObject);

            //3,创建代理Instrumentation
            InstrumentationProxy proxyInstrumentation = new InstrumentationProxy(instrumentation);

            //4,将ActivityThread中的mInstrumentation字段替换为自己创建的mInstrumentation对象
            instrumentationFiled.set(currentActivityThreadObject, proxyInstrumentation);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
