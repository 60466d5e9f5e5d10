/*
 * Runs a one-to-one TRTC video call as a process-wide singleton. init stores the room, check-in id
 * and routing target, then builds a SingleVideoLayoutNew container and enters the room with the
 * local camera and microphone running. From then on SDK callbacks in the inner listener drive the
 * call: a successful entry registers a video file with the backend and shows the local name, a
 * remote join triggers a name lookup, and either side leaving ends the meeting. dismissMeeting
 * runs its teardown once per call: it notifies the server, navigates by where_to_go, releases the
 * SDK and closes whichever UI holds the video. The same container view moves between
 * BaseCallNewActivity and the floating window built by startFloatService.
 */
package com.caldalor.pharmacy.trtc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.floatwindow.PermissionUtils;
import com.tencent.liteav.meeting.ui.remote.RemoteUserListView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.activity.KfjlYaoFangActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.ShenFangRefreshEvent;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MeetingManagerNew {
    /**
     * Routing targets stored in where_to_go and read by dismissMeeting when the call ends; the
     * initial value -1 matches none of them, so no navigation happens until init sets one.
     */
    public static final int GO_NONE = 0;
    public static final int GO_KAI_FANG_LIST = 1;
    public static final int GO_MAIN_ACTIVITY = 2;
    public static final int GO_KAI_FANG = 3;
    // TRTC SDKAppID，需替换为实际值
    private static final int SDK_APP_ID = 0;
    private final String TAG = MeetingManagerNew.class.getSimpleName();
    private final Context mContext;
    public boolean isUseSpeaker = true;
    private RemoteUserListView mRemoteUserView;
    private TRTCCloud mTRTCCloud;
    private TXDeviceManager mTXDeviceManager;
    private int mRoomId;
    private Handler mHandler = new Handler();
    private boolean mIsUserEnterMuteAudio = false;
    /**
     * Set by whichever of onExitRoom or onRemoteUserLeaveRoom fires first, so the other returns
     * early; init clears it for the next call.
     */
    private boolean isRoomClose = false;
    private static MeetingManagerNew sInstance;
    /**
     * Lets dismissMeeting do its teardown only once per call, whatever path triggers it; init
     * clears it.
     */
    private boolean isEndVideo = false;
    private String mCheckInId;
    private String mOperatorId;
    private int where_to_go = -1;
    private TextView tv_my_name, tv_remote_name;
    private String remote_userId;
    private SingleVideoLayoutNew mVideoContainer;
    private boolean isDzcfVideo;
    private TXCloudVideoView txcvv_main_local;
    private TXCloudVideoView txcvv_main_remote;
    // 与浮窗有关的
    private FloatCallViewNew mFloatCallView;
    private Handler handler;

    /**
     * Double-checked lazy singleton: the Context from the first call is kept in the instance, and
     * contexts passed on later calls are ignored.
     */
    public static MeetingManagerNew createInstance(Context context) {
        if (sInstance == null) {
            synchronized (MeetingManagerNew.class) {
                if (sInstance == null) {
                    sInstance = new MeetingManagerNew(context);
                }
            }
        }
        return sInstance;
    }

    private MeetingManagerNew(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Must run before the other instance methods, because it creates the container, views and SDK
     * instance they use; the context and cardId arguments are not read.
     */
    public void init(int where_to_go, Context context, int roomId, String cardId, String checkInId) {
        this.where_to_go = where_to_go;
        this.mRoomId = roomId;
        this.mCheckInId = checkInId;
        isEndVideo = false;
        isRoomClose = false;
        initView();
    }

    /**
     * Receives SDK events for the current call; it is registered in initTRTCCloud and detached
     * again in exitRoom.
     */
    protected class TRTCCloudImplListener extends TRTCCloudListener {

        public TRTCCloudImplListener() {
            super();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d("onError", "sdk callback onError");
            // Only this error code shows a toast and leaves the room; every other error is just
            // logged.
            if (errCode == -3301) {
                ToastUtil.show("进入房间失败：" + errCode + " " + errMsg);
                exitRoom();
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            super.onEnterRoom(elapsed);
            // A positive elapsed time means the room was joined; only then is the video file
            // registered and the logged-in user's name shown.
            if (elapsed > 0) {
                add_video_file();
                tv_my_name.setText(DYApplication.getInstance().loginUser_DY.name);
            } else {
                Toast.makeText(mContext, "进房失败！", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onExitRoom(int reason) {
            if (isRoomClose) return;
            isRoomClose = true;
            Log.e("onExitRoom", "#####视频sdk onExitRoom：" + reason);
            // Passes isResult true, so the where_to_go navigation still happens when the local
            // side leaves.
            dismissMeeting(false, true);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Remembers the remote user so reFreshVideo can reattach their stream later.
            remote_userId = userId;
            getName(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (isRoomClose) return;
            // The flag is set before dismissMeeting so that an onExitRoom arriving afterwards does
            // nothing.
            isRoomClose = true;
            android.util.Log.e("onRemoteUserLeaveRoom", "#####onUserLeaveRoom: 对方离开，关闭视频");
            dismissMeeting();
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Binds the remote user's big stream to txcvv_main_remote while their camera is on and
            // unbinds it when it turns off.
            if (!available) {
                mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            } else {
                mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, txcvv_main_remote);
            }
        }
    }

    /**
     * Hands the shared container to the activity through a static setter before launching it;
     * NEW_TASK is required when mContext is not an Activity.
     */
    public void showVideoView() {
        BaseCallNewActivity.updateBaseView(mVideoContainer);
        Intent intent = new Intent(mContext, BaseCallNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void initView() {
        // Requires a logged-in user; this id is later sent by end_video as the operator.
        mOperatorId = DYApplication.getInstance().loginUser_DY.id;
        // A fresh container is built for each call, so views from an earlier call are never
        // reused.
        mVideoContainer = new SingleVideoLayoutNew(mContext);
        txcvv_main_remote = mVideoContainer.findViewById(R.id.txcvv_main_remote);
        txcvv_main_local = mVideoContainer.findViewById(R.id.txcvv_main_local);
        tv_remote_name = mVideoContainer.findViewById(R.id.tv_remote_name);
        tv_my_name = mVideoContainer.findViewById(R.id.tv_my_name);
        initTRTCCloud();
    }

    /**
     * initView must have found txcvv_main_local first, because local preview is bound to it before
     * enterRoom is called.
     */
    public void initTRTCCloud() {
        // 1. 利用 TRTCCloud 的单例模式获取实例
        mTRTCCloud = TRTCCloud.sharedInstance(mContext);
        // 视频编码参数
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // 视频分辨率
        encParam.videoResolution = 108;
        // 视频采集分辨率模式
        encParam.videoResolutionMode = 1;
        // 视频采集帧率
        encParam.videoFps = 15;
        // 目标视频码率
        encParam.videoBitrate = 550;
        mTRTCCloud.setVideoEncoderParam(encParam);
        // 2. 获取 TXDeviceManager 等设备管理模块
        mTXDeviceManager = mTRTCCloud.getDeviceManager();
        // 3. 设置 TRTCCloud 回调
        mTRTCCloud.addListener(new TRTCCloudImplListener());
        // 4. 设置进房参数
        String localUserId = "operator_" + DYApplication.getInstance().loginUser_DY.id;
        // For example, login id "42" gives user id "operator_42", and the signature is generated
        // from that same string.
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = SDK_APP_ID;
        trtcParams.userId = localUserId;
        trtcParams.userSig = GenerateTestUserSig.genTestUserSig(localUserId);

        trtcParams.roomId = mRoomId;                    // 设置进房间号
        // 5. 开启本地预览和本地音频
        mTRTCCloud.startLocalPreview(true, txcvv_main_local);
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }


    /**
     * Business id is the check-in id when non-empty, otherwise the room id as text; for example,
     * room 1234 with no check-in sends "1234" twice. On a "success"/"200" reply the data is turned
     * into a map keyed by user id, and that user's entry becomes the remote name label; parse
     * failures are printed and leave the label unchanged.
     */
    private void getName(String userId) {
        String businessId;
        if(TextUtils.isEmpty(mCheckInId)){
            businessId = String.valueOf(mRoomId);
        }else{
            businessId = mCheckInId;
        }
        NetTool.getApi().get_chinese_name(businessId, mRoomId+"", new String[]{userId}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            try {
                                HashMap<String, Object> map = new Gson().fromJson(JsonUtils.x2json(baseResp.data), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                if (map != null) {
                                    if (map.get(userId) != null) {
                                        tv_remote_name.setText(map.get(userId).toString());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Tells the backend this room has started; the response body is ignored and errors go to
     * BaseObserver.
     */
    private void add_video_file() {
        Log.e("add_video_file", "add_video_file - ");
        NetTool.getApi().add_video_file(mRoomId+"").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 退房，释放 TRTCCloud 实例以及摄像头
     */
    protected void exitRoom() {
        // Audio and preview are stopped before leaving; the listener is then detached so no
        // further callbacks reach this manager. The shared SDK instance is destroyed, so the next
        // call's initTRTCCloud gets a new one, and a repeated call skips the SDK calls because
        // mTRTCCloud is null.
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Rebinds both video views after the container is shown again; it needs a live SDK instance
     * and a remote user id already received.
     */
    public void reFreshVideo() {
        mTRTCCloud.startLocalPreview(true, txcvv_main_local);
        mTRTCCloud.startRemoteView(remote_userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                txcvv_main_remote);
    }

    /**
     * Hang-up entry point with navigation enabled, used by the float window's close button and the
     * remote-leave callback.
     */
    public void dismissMeeting() {
        dismissMeeting(true, true);
    }

    /**
     * Steps run in order: guard flag, server notification, navigation, SDK release, then close the
     * floating service if it is running, otherwise the call activity.
     */
    public void dismissMeeting(boolean exitRoom, boolean isResult) {
        if (isEndVideo) {
            return;
        }
        isEndVideo = true;
        end_video();
        if (isResult) {
            // GO_KAI_FANG_LIST opens KfjlYaoFangActivity, GO_MAIN_ACTIVITY finishes every activity
            // except MainTabActivity, GO_NONE posts ShenFangRefreshEvent for listeners to reload,
            // and GO_KAI_FANG does nothing.
            if (GO_KAI_FANG_LIST == where_to_go) {
                ActivityUtils.startActivity(new Intent(mContext, KfjlYaoFangActivity.class));
            } else if (GO_MAIN_ACTIVITY == where_to_go) {
                ActivityUtils.finishOtherActivities(MainTabActivity.class);
            } else if (GO_KAI_FANG == where_to_go) {
            } else if (GO_NONE == where_to_go) {
                EventBus.getDefault().post(new ShenFangRefreshEvent());
            }
        }
        exitRoom();
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            Log.e(TAG, "##### 浮窗开启，关闭浮窗服务");
            dismissFloatWindow();
        } else {
            ActivityUtils.finishActivity(BaseCallNewActivity.class);
        }

    }

    private void end_video() {
        String operator_id = mOperatorId;
        // Reports the end of the call with the room id, the fixed role "customer" and the operator
        // id captured in initView; the reply is ignored.
        NetTool.getApi().end_video(mRoomId+"", "customer", operator_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> baseResp) {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * Without overlay permission, isFinish true just returns, while false opens the permission
     * request. With permission, the shared container moves into a new float view, the service
     * starts, and the call activity closes.
     */
    public void startFloatService(boolean isFinish) {
        if (!PermissionUtils.hasPermission(mContext)) {
            if (isFinish) {
                // 没有悬浮窗权限时不做处理
            } else {
                Log.i("RoomActivity", "please open Display over other apps permission");
                PermissionUtils.requestFloatPermission(mContext);
            }
        } else {
            mFloatCallView = createFloatView();
            mFloatCallView.reloadVideoView();
            FloatWindowService.startFloatService(mContext, mFloatCallView);
            ActivityUtils.finishActivity(BaseCallNewActivity.class);
        }
    }

    /**
     * The close button ends the whole meeting, while a tap switches back to the full-screen
     * activity.
     */
    private FloatCallViewNew createFloatView() {
        FloatCallViewNew floatCallView = new FloatCallViewNew(mContext, mVideoContainer);
        floatCallView.setOnCloseClickListener(new FloatCallViewNew.OnClickListener() {
            @Override
            public void onClick() {
                dismissMeeting();
                mFloatCallView = null;
            }
        });
        floatCallView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 销毁掉浮窗，重新回到activity
                dismissFloatWindow();
                // The close handler clears mFloatCallView, so a tap after closing only stops the
                // service. A View can have one parent only, so the video view is detached before
                // the activity adds it again.
                if (mFloatCallView != null) {
                    // 添加到界面之前，先移除mView之前的父View
                    View view = mFloatCallView.getVideoView();
                    if (view.getParent() != null) {
                        ((ViewGroup) (view.getParent())).removeView(view);
                    }
                    showVideoView();
                    mFloatCallView = null;
                }
            }
        });
        return floatCallView;
    }

    /**
     * Stops the floating service; used both when returning to the activity and during
     * dismissMeeting.
     */
    public void dismissFloatWindow() {
        Log.d(TAG, "dismiss float window");
        Intent intent = new Intent(mContext, FloatWindowService.class);
        mContext.stopService(intent);
    }

    public String getRoomId() {
        return String.valueOf(mRoomId);
    }
}
