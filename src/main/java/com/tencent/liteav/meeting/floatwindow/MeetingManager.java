/*
 * Runs one TRTC video call as a process-wide singleton and keeps the video UI for it, both full
 * screen and in a floating window. createInstance stores a Context, and init then builds the local
 * member, the paged member grid and the room delegate before it enters the room. mMemberEntityList
 * and mStringMemberEntityMap are the shared member state: delegate callbacks change them, and the
 * adapter redraws from them. Paging callbacks decide which remote streams play. Every way of
 * ending the call goes through dismissMeeting, which reports the end to the server, navigates by
 * where_to_go, leaves the room and clears the singleton so a later createInstance starts fresh.
 */
package com.tencent.liteav.meeting.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.meeting.model.TRTCMeeting;
import com.tencent.liteav.meeting.model.TRTCMeetingCallback;
import com.tencent.liteav.meeting.model.TRTCMeetingDef;
import com.tencent.liteav.meeting.model.TRTCMeetingDelegate;
import com.tencent.liteav.meeting.ui.MeetingVideoView;
import com.tencent.liteav.meeting.ui.MemberEntity;
import com.tencent.liteav.meeting.ui.MemberListAdapter;
import com.tencent.liteav.meeting.ui.remote.RemoteUserListView;
import com.tencent.liteav.meeting.ui.widget.feature.FeatureConfig;
import com.tencent.liteav.meeting.ui.widget.page.MeetingPageLayoutManager;
import com.tencent.liteav.meeting.ui.widget.page.PagerSnapHelper;
import com.tencent.trtc.TRTCCloudDef;
import com.caldalor.pharmacy.activity.KfjlYaoFangActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.ShenFangRefreshEvent;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MeetingManager {
    /**
     * Navigation targets for where_to_go, read by dismissMeeting when the call ends.
     */
    public static final int GO_NONE =  0;
    public static final int GO_KAI_FANG_LIST =  1;
    public static final int GO_MAIN_ACTIVITY =  2;
    public static final int GO_KAI_FANG  =  3;
    /**
     * Created by createInstance and reset to null by destroy, so each call gets its own instance.
     */
    private static MeetingManager sInstance;

    /**
     * Entities that were in the visible range on the previous paging pass, so processVideoPlay can
     * tell newly shown, still shown and scrolled-away members apart.
     */
    private List<MemberEntity> mVisibleVideoStreams;
    private final String TAG = MeetingManager.class.getSimpleName();
    private TRTCMeeting mTRTCMeeting;
    /**
     * Lookup by user id over the same entities as mMemberEntityList; addMemberEntity and
     * removeMemberEntity keep the two in step.
     */
    private Map<String, MemberEntity> mStringMemberEntityMap;
    private List<MemberEntity> mMemberEntityList;
    /**
     * Layout object shared between the full-screen activity and the floating window; it holds the
     * member RecyclerView.
     */
    private SingleVideoLayout mVideoContainer;
    private MemberListAdapter mMemberListAdapter;
    private FloatCallView mFloatCallView;
    private Context mContext ;
    private RemoteUserListView mRemoteUserView;
    private FrameLayout mContainerFl; // 用于加载视频画面
    private MeetingVideoView mViewVideo;
    private RecyclerView mListRv;
    public boolean isFrontCamera = true;
    /**
     * Restarts the local preview on the self entity at index 0; any exception, such as an empty
     * list after teardown, is caught and only printed.
     */
    private Runnable previewRun = new Runnable() {
        @Override
        public void run() {
            try {
                MeetingVideoView view = mMemberEntityList.get(0).getMeetingVideoView();
                mTRTCMeeting.startCameraPreview(isFrontCamera, view.getLocalPreviewView());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public boolean isUseSpeaker = true;
    private Handler mHandler= new Handler();
    /**
     * Applied as the initial remote-audio mute to every user who joins.
     */
    private boolean mIsUserEnterMuteAudio = false;
    /**
     * Set by whichever of onUserLeaveRoom and onExitRoom fires first, so only the first one ends
     * the call.
     */
    private boolean isRoomClose = false;
    /**
     * Makes dismissMeeting run at most once per instance, even when the close button and room
     * callbacks race.
     */
    private boolean isEndVideo = false;
    /**
     * Id of the member whose view is enlarged in mContainerFl; an empty string means no one is
     * shown there.
     */
    private String mShowUserId = "";

    public boolean mOpenCamera;
    public boolean mOpenAudio;
    private int mAudioQuality;
    private String mUserId;
    private String mUserName;
    private String mUserAvatar;
    private boolean isCreating = false;
    private BroadcastReceiver mAudioEvaluationReceiver;
    private int mRoomId;
    /**
     * Default -1 matches none of the GO_ constants, so dismissMeeting does no navigation unless
     * init set a target.
     */
    private int where_to_go = -1;
    private String mCheckInId;
    private String mOperatorId;

    /**
     * Requires createInstance first, because mContext comes from the constructor. The self entity
     * is added before initView because initView reads index 0 for mViewVideo and the adapter binds
     * the list as it is.
     */
    public void init(int where_to_go,Context context, int roomId, String userId, String userName, String userAvatar,
                     boolean
                             openCamera, boolean openAudio, int audioQuality,String checkInId) {
        this.where_to_go = where_to_go;
        mTRTCMeeting = TRTCMeeting.sharedInstance(mContext.getApplicationContext());
        mStringMemberEntityMap = new HashMap<>();
        mMemberEntityList = new ArrayList<>();

        mCheckInId = checkInId;
        mRoomId = roomId;
        mUserId = userId;
        mUserName = userName;
        mUserAvatar = userAvatar;

        mOpenCamera = openCamera;
        mOpenAudio = openAudio;
        mAudioQuality = audioQuality;
        // Overrides the openCamera argument, so the self entity and startCreateOrEnterMeeting
        // always treat the camera as on.
        mOpenCamera = true;

        // Kept for end_video, which reports this id as the creator when the user is a pharmacy
        // user.
        mOperatorId = DYApplication.getInstance().loginUser_DY.id;
        // The local user is always the first entry. processSelfVideoPlay, previewRun and
        // changeVideoState all rely on index 0 being self, and remote users are appended after it.
        MemberEntity memberEntity = new MemberEntity();
        MeetingVideoView meetingVideoView = new MeetingVideoView(mContext.getApplicationContext());
        meetingVideoView.setSelfView(true);
        meetingVideoView.setMeetingUserId(mUserId);
        meetingVideoView.setNeedAttach(true);
        memberEntity.setMeetingVideoView(meetingVideoView);
        memberEntity.setShowAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
        memberEntity.setAudioAvailable(mOpenAudio);//自己是否可以说话
        memberEntity.setVideoAvailable(mOpenCamera);//自己视频是否正常
        memberEntity.setMuteAudio(false);
        memberEntity.setMuteVideo(false);
        memberEntity.setUserId(mUserId);
        memberEntity.setUserName(mUserName);
        memberEntity.setUserAvatar(mUserAvatar);
        addMemberEntity(memberEntity);
        // The view and adapter must exist before the room is entered, because delegate callbacks
        // notify mMemberListAdapter.
        initView();
        startCreateOrEnterMeeting();
    }

    /**
     * Hands the shared layout to BaseCallActivity through a static setter before starting it, so
     * the activity shows the same video views that the float window used.
     */
    public void showVideoView() {
        BaseCallActivity.updateBaseView(mVideoContainer); // 显示基础的布局
        Intent intent = new Intent(mContext, BaseCallActivity.class);
        // NEW_TASK is needed because mContext is whatever was passed to createInstance and need
        // not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    // init视图
    private void initView() {
        mVideoContainer = new SingleVideoLayout(mContext);
        mListRv = mVideoContainer.getmListRv();
        // The self view is cached here so startCreateOrEnterMeeting can start the camera preview
        // into it directly.
        mViewVideo = mMemberEntityList.get(0).getMeetingVideoView();

        mMemberListAdapter = new MemberListAdapter(mContext.getApplicationContext(), mTRTCMeeting, mMemberEntityList,
                new MemberListAdapter.ListCallback() {
                    public void onItemClick(int position) {
                    }

                    public void onItemDoubleClick(int position) {
                    }
                });

        mListRv.setHasFixedSize(true);
        MeetingPageLayoutManager pageLayoutManager = new MeetingPageLayoutManager(2, 2, 1);
        pageLayoutManager.setAllowContinuousScroll(false);
        pageLayoutManager.setPageListener(new MeetingPageLayoutManager.PageListener() {
            // Position 0 is always the local user and its preview is handled separately. For a
            // page showing 0..3, processSelfVideoPlay handles self and processVideoPlay(1, 3)
            // handles the remote entries.
            @Override
            public void onItemVisible(int firstPosition, int lastPosition) {
                Log.d(TAG, "onItemVisible: " + firstPosition + " to " + lastPosition);
                if (firstPosition == 0) {
                    processSelfVideoPlay();
                    processVideoPlay(1, lastPosition);
                } else {
                    processVideoPlay(firstPosition, lastPosition);
                }
            }

            @Override
            public void onPageSizeChanged(int size) {
                // do nothing
            }

            @Override
            public void onPageSelect(int pageIndex) {
                // do nothing
            }
        });
        mListRv.setLayoutManager(pageLayoutManager);
        mListRv.setAdapter(mMemberListAdapter);
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "onScrollStateChanged: " + newState);
            }
        });
        // Snaps the grid to whole pages, so onItemVisible reports one page range at a time.
        new PagerSnapHelper().attachToRecyclerView(mListRv);

        // 监听“显示声音音量”的状态修改广播
        IntentFilter intentFilter = new IntentFilter("AUDIO_EVALUATION_CHANGED");
        // The receiver is kept in a field so destroy can unregister it.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext())
                .registerReceiver(mAudioEvaluationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries no data; the current flag is read again from FeatureConfig
                // and copied to every member.
                boolean showAudioVolume = FeatureConfig.getInstance().isAudioVolumeEvaluation();
                for (MemberEntity memberEntity : mMemberEntityList) {
                    memberEntity.setShowAudioEvaluation(showAudioVolume);
                }
                // The "volume_show" payload lets the adapter do a partial rebind of the volume
                // display instead of a full redraw of every cell.
                mMemberListAdapter.notifyItemRangeChanged(0, mMemberEntityList.size(), "volume_show");
            }
        }, intentFilter);
    }

    /**
     * Adding the same user id twice appends a second list entry but replaces the map entry, so the
     * list and map then disagree.
     */
    private void addMemberEntity(MemberEntity memberEntity) {
        mMemberEntityList.add(memberEntity);
        mStringMemberEntityMap.put(memberEntity.getUserId(), memberEntity);
    }

    /**
     * Returns the list index the member had before removal, for notifyItemRemoved, or -1 when the
     * id is unknown. For example, with the list [self, A, B], removing B returns 2 and leaves
     * [self, A].
     */
    private int removeMemberEntity(String userId) {
        MemberEntity audienceEntity = mStringMemberEntityMap.remove(userId);
        if (audienceEntity != null) {
            int index = mMemberEntityList.indexOf(audienceEntity);
            mMemberEntityList.remove(audienceEntity);
            return index;
        }
        return -1;
    }

    /**
     * The delegate is set before enterMeeting so no room callback is missed. enterMeeting is
     * asynchronous, so the microphone, camera and speaker are set up right after the request, not
     * after it succeeds.
     */
    private void startCreateOrEnterMeeting() {
        FeatureConfig.getInstance().setRecording(false);
        FeatureConfig.getInstance().setAudioVolumeEvaluation(true);
        mTRTCMeeting.setDelegate(mTRTCMeetingDelegate);//添加事件回调
        mTRTCMeeting.setSelfProfile(mUserName, mUserAvatar, null);//设置个人信息
        createMeeting();
        mTRTCMeeting.setAudioQuality(mAudioQuality);

        if (mOpenAudio) {
            mTRTCMeeting.startMicrophone();
        } else {
            mTRTCMeeting.stopMicrophone();
        }

        // Always true here because init forces mOpenCamera on.
        if (mOpenCamera) {//需要打开
            mTRTCMeeting.startCameraPreview(isFrontCamera, mViewVideo.getLocalPreviewView());
        }

        mTRTCMeeting.setSpeaker(isUseSpeaker); //true:扬声器; false:听筒
        mTRTCMeeting.enableAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
        // A second preview start 500 ms later on the self view; destroy removes it if the call
        // ends first.
        mHandler.postDelayed(previewRun, 500);
    }

    /**
     * On a nonzero code the capture is stopped, the room is left and the instance is torn down
     * without server end-reporting or navigation. On success the video file is registered unless
     * HelpUtils.isFastClick() returns true.
     */
    private void createMeeting() {
        mTRTCMeeting.enterMeeting(mRoomId, new TRTCMeetingCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code != 0) {
                    ToastUtils.showShort(msg);
                    mTRTCMeeting.stopCameraPreview();
                    mTRTCMeeting.stopMicrophone();
                    exitMeetingConfirm();
                    destroy();
                }
                if (code == 0) {
                    if (!HelpUtils.isFastClick()) {
                        add_video_file();
                    }
                }
            }
        });
    }

    /**
     * Tells the server that a video session started for this room id; the response is not used.
     */
    private void add_video_file() {
        Log.e("add_video_file", "add_video_file - ");
        NetTool.getApi().add_video_file(mRoomId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onData(BaseResp<Object> respBean) {
                    }
                });
    }

    /**
     * Collapses the six-step TRTC quality value into this entity's three levels: 1–2 map to 3, 3–4
     * map to 2, 5–6 map to 1, and anything else, such as 0, maps to 2. The old value is kept so
     * the cell is redrawn only on a change. For example, a stored level of 3 with an incoming
     * value of 4 becomes 2 and triggers a "quality" rebind.
     */
    private void matchQuality(TRTCCloudDef.TRTCQuality trtcQuality, MemberEntity entity) {
        //自己可能进入房间比较晚，当时自己的数据还没有加入到集合中
        if (entity == null) {
            return;
        }
        int quality = entity.getQuality();
        switch (trtcQuality.quality) {
            case 1:
            case 2: {
                entity.setQuality(3);
            }
            break;
            case 3:
            case 4: {
                entity.setQuality(2);
            }
            break;
            case 5:
            case 6: {
                entity.setQuality(1);
            }
            break;
            default: {
                entity.setQuality(2);
            }
            break;
        }
        if (quality != entity.getQuality()) {
            mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(entity), "quality");
        }
    }

    /**
     * Room events from TRTCMeeting. They update the member list and map, then notify the adapter
     * with the index the entity has at that moment.
     */
    private TRTCMeetingDelegate mTRTCMeetingDelegate = new TRTCMeetingDelegate() {
        @Override
        public void onRoomDestroy(String roomId) {
            // Ends only for the room this manager entered; events for other room ids are ignored.
            if (String.valueOf(mRoomId).equals(roomId)) {
                ToastUtils.showShort("创建者已结束会议");
                destroy();
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, List<TRTCCloudDef.TRTCQuality> arrayList) {
            Log.d(TAG, "onNetworkQuality: ");
            // The first argument is the local user's quality and goes to the own entity; each
            // remote quality goes to the entity keyed by its userId.
            matchQuality(trtcQuality, mStringMemberEntityMap.get(mUserId));
            for (TRTCCloudDef.TRTCQuality q : arrayList) {
                matchQuality(q, mStringMemberEntityMap.get(q.userId));
            }
        }

        @Override
        public void onUserVolumeUpdate(String userId, int i) {
            if (!FeatureConfig.getInstance().isAudioVolumeEvaluation()) {
                return;
            }
            // A null user id is taken to be the local user.
            if (userId == null) {
                userId = mUserId;
            }
            MemberEntity memberEntity = mStringMemberEntityMap.get(userId);
            if (memberEntity != null) {
                memberEntity.setAudioVolume(i);
                mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(memberEntity), "volume");
            }
        }

        @Override
        public void onUserEnterRoom(final String userId) {
            // The size is read before adding, so it is the index the new entity will occupy.
            final int sourcePos = mMemberEntityList.size();
            final MemberEntity memberEntity = new MemberEntity();
            MeetingVideoView meetingVideoView = new MeetingVideoView(mContext.getApplicationContext());
            meetingVideoView.setMeetingUserId(userId);
            // Remote views are not attached until onUserVideoAvailable reports video, which also
            // marks them for a fresh play decision.
            meetingVideoView.setNeedAttach(false);
            memberEntity.setUserId(userId);
            memberEntity.setMeetingVideoView(meetingVideoView);
            // The entity flag and the muteRemoteAudio call below both use the same global setting,
            // so the UI matches the actual audio state.
            memberEntity.setMuteAudio(mIsUserEnterMuteAudio);
            memberEntity.setMuteVideo(false);
            memberEntity.setVideoAvailable(false);
            memberEntity.setAudioAvailable(false);
            memberEntity.setShowAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
            Log.e("onUserEnterRoom","onUserEnterRoom: userId = "+userId);
            addMemberEntity(memberEntity);
            mMemberListAdapter.notifyItemInserted(sourcePos);
            if (mRemoteUserView != null) {
                mRemoteUserView.notifyDataSetChanged();
            }
            mTRTCMeeting.muteRemoteAudio(userId, mIsUserEnterMuteAudio);
            // A first display name comes from the meeting SDK profile; the server lookup below may
            // overwrite it.
            mTRTCMeeting.getUserInfo(userId, new TRTCMeetingCallback.UserListCallback() {
                @Override
                public void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list) {
                    if (code == 0 && list != null && list.size() != 0) {
                        memberEntity.setUserName(list.get(0).userName);
                        Log.e("onCallback",
                                "onCallback userName: " + list.get(0).userName);
                        memberEntity.setUserAvatar(list.get(0).userAvatar);
                        mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(memberEntity));
                    }
                }
            });

            // After 200 ms the server is asked for the member's display name. The key is the
            // check-in id when one was given, and otherwise the room id as text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String device_code = "";
                    if (!TextUtils.isEmpty(mCheckInId)) { // 会诊的时候，使用会诊打卡ID
                        device_code = mCheckInId;
                    }else{ // 其他时候，使用房间ID
                        device_code = mRoomId+"";
                    }

                    NetTool.getApi().get_chinese_name(device_code,new String[]{memberEntity.getUserId()})
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResp<Object>>() {
                                @Override
                                public void onData(BaseResp<Object> respBean) {
                                    // Only a "success" status together with the "200" encode
                                    // counts as a result; any other reply shows respBean.msg.
                                    if ("success".equals(respBean.status) && "200".equals(respBean.encode)) {
                                        try{
                                            Gson gson = new Gson();
                                            // The data is turned back into JSON and parsed as a
                                            // map from user id to name. A missing key keeps the
                                            // current name, and parse errors are caught.
                                            Object data = gson.fromJson(JsonUtils.x2json(respBean.data),
                                                    new TypeToken<HashMap<String, Object>>() {
                                                    }.getType());
                                            HashMap<String, Object> hashMap = (HashMap<String, Object>)data;
                                            if (hashMap != null) {
                                                if (hashMap.get(memberEntity.getUserId()) != null) {
                                                    memberEntity.setUserName(hashMap.get(memberEntity.getUserId()).toString());
                                                    Log.e("setUserName","setUserName: "+hashMap.get(memberEntity.getUserId()).toString());
                                                }
                                            }
                                            mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(memberEntity));
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ToastUtil.show(respBean.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });
                }
            }, 200);
        }

        @Override
        public void onUserLeaveRoom(String userId) {
            // Any single remote departure ends the call for this client, after the departed member
            // is removed from the UI.
            if (isRoomClose) {
                return;
            }
            isRoomClose = true;
            Log.e(TAG, "#####onUserLeaveRoom: " + userId);
            // If the departing user was enlarged, the outside container is cleared first so the
            // view is not left there.
            if (mShowUserId.equals(userId)) {
                mShowUserId = "";
                mContainerFl.removeAllViews();
                mContainerFl.setVisibility(View.GONE);
            }
            // Assumes the map still holds the user; an unknown id returns -1 and no removal is
            // notified.
            int sourcePos = removeMemberEntity(userId);
            if (sourcePos >= 0) {
                mMemberListAdapter.notifyItemRemoved(sourcePos);
            }
            if (mRemoteUserView != null) {
                mRemoteUserView.notifyDataSetChanged();
            }
            Log.e(TAG, "#####onUserLeaveRoom: 对方离开，关闭视频");
            dismissMeeting();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean videoAvailable) {
            // When video goes off for the enlarged member, the member is returned from the outside
            // container. setNeedFresh makes the next paging pass decide again whether to start or
            // stop that stream.
            MemberEntity memberEntity = mStringMemberEntityMap.get(userId);
            if (!videoAvailable && mShowUserId.equals(userId)) {
                mShowUserId = "";
                mContainerFl.removeAllViews();
                mContainerFl.setVisibility(View.GONE);
                memberEntity.setShowOutSide(false);
            }
            if (memberEntity != null) {
                memberEntity.setNeedFresh(true);
                memberEntity.setVideoAvailable(videoAvailable);
                // Attach follows availability: views with no video are not attached.
                memberEntity.getMeetingVideoView().setNeedAttach(videoAvailable);
                mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(memberEntity));
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean audioAvailable) {
            // Only the flag is stored; no redraw is triggered here.
            MemberEntity memberEntity = mStringMemberEntityMap.get(userId);
            if (memberEntity != null) {
                memberEntity.setAudioAvailable(audioAvailable);
            }
        }

        @Override
        public void onScreenCaptureStarted() {

        }

        @Override
        public void onScreenCaptureStopped(int reason) {

        }

        @Override
        public void onScreenCaptureResumed() {

        }

        @Override
        public void onScreenCapturePaused() {

        }

        @Override
        public void onRecvRoomTextMsg(String message, TRTCMeetingDef.UserInfo userInfo) {

        }

        @Override
        public void onRecvRoomCustomMsg(String cmd, String message, TRTCMeetingDef.UserInfo userInfo) {

        }

        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onExitRoom(int reason) {
            // Shares the isRoomClose guard with onUserLeaveRoom, so the SDK exit does not dismiss
            // the call a second time.
            if (isRoomClose) {
                return;
            }
            isRoomClose = true;
            Log.e(TAG, "#####视频sdk onExitRoom：" + reason);
            dismissMeeting(false,true);
        }
    };

    private boolean mServiceBound = false;

    /**
     * Private so instances come only from createInstance. The stored context is used for views,
     * broadcasts and activity starts.
     */
    private MeetingManager(Context context) {
        mContext = context;
    }

    /**
     * Returns the existing instance if there is one, otherwise creates one with the given context.
     * A context passed while an instance exists is ignored.
     */
    public static MeetingManager createInstance(Context context) {
        if (sInstance == null) {
            synchronized (MeetingManager.class) {
                if (sInstance == null) {
                    sInstance = new MeetingManager(context);
                }
            }
        }
        return sInstance;
    }

    /// 其他ui

    private void processSelfVideoPlay() {

        // When the self view is enlarged in the outside container, its parent is left alone.
        MemberEntity memberEntity = mMemberEntityList.get(0);
        if (memberEntity.isShowOutSide()) {
            return;
        }
        mMemberEntityList.get(0).getMeetingVideoView().refreshParent();
    }

    /**
     * Decides playback for positions firstPosition..lastPosition against the previous pass. For
     * example, if A and B were visible and now B, C and D are, A goes to shouldStop, C and D are
     * "newly visible", and B is "still visible".
     */
    private void processVideoPlay(int firstPosition, int lastPosition) {
        List<String> currVisibleList = new ArrayList<>();
        List<String> currUserIds = new ArrayList<>();
        List<String> shouldStop = new ArrayList<>();
        List<MemberEntity> currEntities = new ArrayList<>();
        if (mVisibleVideoStreams == null) {
            mVisibleVideoStreams = new ArrayList<>();
        }

        // lastPosition is inclusive, and each index must be inside mMemberEntityList.
        for (int i = firstPosition; i <= lastPosition; i++) {
            currUserIds.add(mMemberEntityList.get(i).getUserId());
            currEntities.add(mMemberEntityList.get(i));
        }

        // Builds the previous id set and marks ids that have left the range for stopping.
        for (MemberEntity entity : mVisibleVideoStreams) {
            currVisibleList.add(entity.getUserId());
            if (!currUserIds.contains(entity.getUserId())) {
                shouldStop.add(entity.getUserId());
            }
        }

        // 先检查,默认全部play
        for (MemberEntity entity : currEntities) {
            if (entity.isShowOutSide()) {
                continue;
            }
            MeetingVideoView playView = entity.getMeetingVideoView();
            playView.refreshParent();
            // A pending refresh, set on video availability change, overrides the visibility logic:
            // it plays or stops purely from the mute and available flags, then clears the flag.
            if (entity.isNeedFresh()) { // 是否是第一次刷新--这个刷新是总的入口
                entity.setNeedFresh(false);
                // 主要是判断是否启动play，如果允许play则打开
                if (entity.isMuteVideo() || !entity.isVideoAvailable()) { // 禁止了视频流播放或主播不点亮视频，不需要处理后续的逻辑
                    if (playView.isPlaying()) {
                        playView.setPlaying(false);
                        mTRTCMeeting.stopRemoteView(entity.getUserId(),null);
                    }
                    continue;
                }
                playView.setPlaying(true);
                mTRTCMeeting.startRemoteView(entity.getUserId(), entity.getMeetingVideoView().getPlayVideoView(), null);
                continue;
            }

            // The entity was not visible last pass. It starts playing only if it has video, is not
            // muted and is not already playing.
            if (!currVisibleList.contains(entity.getUserId())) { // 者是从不在可是范围界面，划入眼帘的。
                if (entity.isMuteVideo() || !entity.isVideoAvailable()) {// 禁止了视频流播放或主播不点亮视频，不需要处理后续的逻辑
                    if (playView.isPlaying()) {
                        playView.setPlaying(false);
                        mTRTCMeeting.stopRemoteView(entity.getUserId(),null);
                    }
                    continue;
                }
                if (playView.isPlaying()) { // 已经play，则不需要处理
                    continue;
                }

                playView.setPlaying(true);
                mTRTCMeeting.startRemoteView(entity.getUserId(), entity.getMeetingVideoView().getPlayVideoView(), null);
                playView.refreshParent();
            } else { // 之前就是play的
                if (!entity.isMuteVideo() && entity.isVideoAvailable()) { // 之前的界面中，本身是play也就不用处理了
                    continue;
                }
                if (playView.isPlaying()) {
                    playView.setPlaying(false);
                    mTRTCMeeting.stopRemoteView(entity.getUserId(),null);
                }
            }
        }

        // Streams that scrolled out of view are stopped even when their entity is gone from the
        // map.
        for (String id : shouldStop) {
            MemberEntity entity = mStringMemberEntityMap.get(id);
            if (entity != null) {
                entity.getMeetingVideoView().setPlayingWithoutSetVisible(false);
            }
            mTRTCMeeting.stopRemoteView(id,null);
        }
        // The current range becomes the baseline for the next pass.
        mVisibleVideoStreams = currEntities;
    }

    public void dismissMeeting() {
        dismissMeeting(true,true);
    }

    /**
     * The isEndVideo guard makes the steps run only once. The order is: report the end to the
     * server, navigate by where_to_go, leave or destroy the room, then tear down the windows and
     * the singleton. GO_KAI_FANG does no navigation, and GO_NONE posts a ShenFangRefreshEvent
     * instead.
     */
    public void dismissMeeting( boolean isClose,boolean isGoBack) {
        if (isEndVideo) {
            return;
        }
        isEndVideo = true;
        end_video();
        if (isGoBack) {
            if (GO_KAI_FANG_LIST == where_to_go) {
                ActivityUtils.startActivity(new Intent(mContext, KfjlYaoFangActivity.class));
            }else if(GO_MAIN_ACTIVITY == where_to_go){
                ActivityUtils.finishOtherActivities(MainTabActivity.class);
            }else if(GO_KAI_FANG == where_to_go){

            }else if(GO_NONE == where_to_go){
                EventBus.getDefault().post(new ShenFangRefreshEvent());
            }
        }
        exitMeetingConfirm();
        destroy();
    }

    /**
     * Closes whichever surface is showing, either the float service or BaseCallActivity. It then
     * cancels the pending preview, unregisters the volume receiver and drops the singleton. Fields
     * such as mTRTCMeeting stay set on this object.
     */
    private void destroy() {
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            Log.e(TAG, "##### 浮窗开启，关闭浮窗服务");
            FloatWindowService.stopService(mContext);
        } else {
            ActivityUtils.finishActivity(BaseCallActivity.class);
        }
        // Stops previewRun from firing after teardown.
        mHandler.removeCallbacks(previewRun);
        if (mAudioEvaluationReceiver != null) {
            LocalBroadcastManager.getInstance(mContext.getApplicationContext())
                    .unregisterReceiver(mAudioEvaluationReceiver);
            mAudioEvaluationReceiver = null;
        }
        // After this, createInstance builds a new manager instead of returning this one.
        sInstance = null;
    }

    /**
     * Reports the end of the call for the room. A pharmacy user reports the operator id with role
     * "customer"; otherwise the doctor id is reported with role "doctor".
     */
    private void end_video() {
        String creator_id = mOperatorId;

        String creator_role = "customer";
        if (!DYApplication.isYaofang_user) {
            creator_id  = DYApplication.getInstance().loginUser_DY.doctor_id;
            creator_role = "doctor";
        }

        NetTool.getApi().end_video(mRoomId+"",creator_role,creator_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onData(BaseResp<Object> respBean) {
                    }
                });
    }

    /**
     * isCreating chooses between destroying the room and leaving it.
     */
    private void exitMeetingConfirm() {
        if (isCreating) {
            mTRTCMeeting.destroyMeeting(mRoomId, null);
        } else {
            mTRTCMeeting.leaveMeeting(null);
        }
    }

    /**
     * Moves the call into a floating window when the overlay permission is granted, closing the
     * full-screen activity. Without permission the permission is requested only when isFromClick
     * is false; a click-triggered call does nothing.
     */
    public void startFloatService(boolean isFromClick){
        if (PermissionUtils.hasPermission(mContext)) {
            mFloatCallView = createFloatView();
            mFloatCallView.reloadVideoView();
            FloatWindowService.startFloatService(mContext,mFloatCallView);
            ActivityUtils.finishActivity(BaseCallActivity.class);
        } else {
            if (!isFromClick){
                Log.i("RoomActivity", "please open Display over other apps permission");
                PermissionUtils.requestFloatPermission(mContext);
            }
        }
    }

    /**
     * Both listeners stop the float service and take the video view out of its current parent
     * before reuse, because Android will not add a View that already has a parent.
     */
    private FloatCallView createFloatView() {
        FloatCallView floatCallView = new FloatCallView(mContext,mVideoContainer);
        floatCallView.setOnCloseClickListener(new FloatCallView.OnClickListener() {
            @Override
            public void onClick() {
                FloatWindowService.stopService(mContext);
                if (mFloatCallView != null) {
                    View videoView = mFloatCallView.getVideoView();
                    if (videoView.getParent() != null) {
                        ((ViewGroup)videoView
                                .getParent()).removeView(videoView);
                    }
                    // Goes through createInstance so it acts on the current singleton, then ends
                    // the call with default close and navigation.
                    createInstance(mContext).dismissMeeting();
                    mFloatCallView = null;
                }
            }
        });
        floatCallView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FloatWindowService.stopService(mContext);
                if (mFloatCallView != null) {
                    View videoView = mFloatCallView.getVideoView();
                    if (videoView.getParent() != null) {
                        ((ViewGroup)videoView
                                .getParent()).removeView(videoView);
                    }
                    // Back to full screen with the same layout; mFloatCallView is cleared so a
                    // later float start builds a new window.
                    showVideoView();

                    mFloatCallView = null;
                }
            }
        });
        return floatCallView;
    }

    public void switchCamera(boolean enable) {
        mTRTCMeeting.switchCamera(enable);
    }

    public void setSpeaker(boolean useSpeaker) {
        mTRTCMeeting.setSpeaker(useSpeaker);
    }

    /**
     * mOpenAudio holds the current state. True stops the microphone and then flips to false, and
     * the next call starts it again.
     */
    public void changeAudioState() {

        boolean videoIsStopped = mOpenAudio;
        if (videoIsStopped) {
            mTRTCMeeting.stopMicrophone();
        } else {
            mTRTCMeeting.startMicrophone();
        }

        mOpenAudio = !mOpenAudio;
    }

    /**
     * videoIsStopped holds the current camera-on state, so true leads to stopping the preview. If
     * the self view is enlarged it is first returned from mContainerFl, and then entity 0 and
     * mOpenCamera are flipped and cell 0 is redrawn.
     */
    public void changeVideoState() {

        boolean videoIsStopped = mOpenCamera;
        MemberEntity memberEntity = mMemberEntityList.get(0);
        // Runs only when the local user is the one enlarged, so mContainerFl must have been set by
        // then.
        if (mShowUserId.equals(mUserId)) {
            mShowUserId = "";
            MemberEntity entity = mStringMemberEntityMap.get(mUserId);
            entity.setShowOutSide(false);
            mContainerFl.removeAllViews();
            mContainerFl.setVisibility(View.GONE);
        }
        if (videoIsStopped) {
            mTRTCMeeting.stopCameraPreview();
        } else {
            MeetingVideoView playView = memberEntity.getMeetingVideoView();
            mTRTCMeeting.startCameraPreview(isFrontCamera, playView.getLocalPreviewView());

        }
        memberEntity.setVideoAvailable(!videoIsStopped);
        mOpenCamera = !videoIsStopped;
        mMemberListAdapter.notifyItemChanged(0);
    }

    /**
     * Room id as a decimal string, the same form used in the server calls.
     */
    public String getRoomId(){

        return mRoomId+"";
    }
    /**
     * Outside container where a double-clicked video view is shown enlarged. Must be set before
     * any path that clears or fills it.
     */
    public void setContainerFrameLayout(FrameLayout frameLayout){
        mContainerFl=frameLayout;
    }

    private MeetingVideoView.Listener mMeetingViewClick = new MeetingVideoView.Listener() {
        @Override
        public void onSingleClick(View v) {

        }

        @Override
        public void onDoubleClick(View v) {
            MeetingVideoView view = (MeetingVideoView) v;
            MemberEntity memberEntity = mStringMemberEntityMap.get(view.getMeetingUserId());
            ViewParent parent = view.getViewParent();
            if (parent == mContainerFl) { //  mShowUserId 是mContainerFl中的一个孩子，这里是主动移除
                memberEntity.setShowOutSide(false);
                mContainerFl.removeView(view);
                mContainerFl.setVisibility(View.GONE);
                mShowUserId = "";
                view.refreshParent();
            } else if (parent instanceof ViewGroup) { // 是在一个ViewGroup中
                memberEntity.setShowOutSide(true);
                mShowUserId = memberEntity.getUserId();
                view.detach();
                mContainerFl.setVisibility(View.VISIBLE);
                view.addViewToViewGroup(mContainerFl); // 放到对应父容器中。
            }
        }
    };
}
