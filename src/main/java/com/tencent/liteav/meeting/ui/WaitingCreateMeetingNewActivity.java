/*
 * Shows a waiting screen for a patient's video call and moves the user into the meeting once the
 * server allows it. Polling starts in onResume: timeRun calls doctor_is_online, which does one of
 * three things. It queues join_roomRun, or it shows the queue and reschedules itself every 10
 * seconds, or it shows an error dialog. A socket event delivered through onWmJsonBean can also
 * queue join_roomRun or update the queue. check_join_room asks for camera and microphone
 * permission, then hands the room to MeetingManagerNew and closes, while cancel_video asks the
 * server to drop the request first. The flags isChecking, isClose, isPause and hadShowTip are all
 * touched on the main thread and keep these paths from overlapping.
 */
package com.tencent.liteav.meeting.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.ui.widget.settingitem.BaseSettingItem;
import com.tencent.liteav.meeting.ui.widget.settingitem.SwitchSettingItem;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallbackVideo;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.WmJsonBean;
import com.caldalor.pharmacy.model.WmPinfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.trtc.MeetingManagerNew;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteNoTitleTipView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建房间页面
 */

public class WaitingCreateMeetingNewActivity extends NewBaseActivity {
    public static final String ONLINE_AGAIN_PARAM = "online_again";

    @BindView(R.id.tv_mz_number)
    TextView tv_mz_number;
    @BindView(R.id.tv_time)
    Chronometer tvTime;
    @BindView(R.id.tv_room_number)
    TextView tv_room_number;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.tv_wait_doctor_num)
    TextView tv_wait_doctor_num;
    @BindView(R.id.btn_cui)
    Button btnCui;
    @BindView(R.id.lay_wait_rs)
    LinearLayout layWaitRs;
    //房间号
    private String roomid = null;
    //计时器
    private Handler handler = new Handler();
    private long countDownTime;//倒计时间
    //10秒内只能点一次
    private Long lastClickTime;
    /**
     * Queued with a 100 ms delay both by a successful poll and by the socket join event; onPause
     * and onDestroy remove it so a queued join is dropped when the screen is hidden or gone.
     */
    Runnable join_roomRun = new Runnable() {
        @Override
        public void run() {
            check_join_room();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while the queue is polled and a join may arrive.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wating_create_meeting_new);
        ButterKnife.bind(this);
        isClose = false;
        // initView must run before initData: it assigns mEnterTv, mRoomIdEt and mUserNameEt, which
        // initData uses.
        initView();
        initData();
    }

    private boolean isChecking = false;
    /**
     * True between onPause and onResume; it stops a still-waiting poll reply from rescheduling and
     * makes onWmJsonBean ignore join events.
     */
    private boolean isPause = false;

    @Override
    public void initData() {
        String patient_number = getIntent().getStringExtra("patient_number");
        tv_mz_number.setText(patient_number);
        // The enter view joins directly, but only with a room id; it passes through the same
        // check_join_room guard as the poll and the socket event.
        mEnterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mRoomIdEt.getText().toString())) {
                    ToastUtil.show("房间未开启");
                    return;
                }
                check_join_room();
            }
        });
    }

    /**
     * Splits seconds into two-digit hours, minutes and seconds, e.g. 3725 gives 1 h, 125 % 60 = 5
     * s after 2 min, so "01:02:05"; hours above 99 print in full, e.g. 360000 gives "100:00:00".
     */
    public String FormatMiss(int miss) {
        String hh = miss / 3600 > 9 ? (miss / 3600) + "" : "0" + (miss / 3600);

        String mm = (miss % 3600) / 60 > 9 ? ((miss % 3600) / 60) + "" : "0" + ((miss % 3600) / 60);

        String ss = (miss % 3600) % 60 > 9 ? ((miss % 3600) % 60) + "" : "0" + ((miss % 3600) % 60);

        return hh + ":" + mm + ":" + ss;
    }

    /**
     * Only one call at a time gets past this guard: the flag is set here and cleared only when the
     * join cannot go ahead. This keeps the poll result and the socket event from both starting a
     * join.
     */
    private void check_join_room() {
        if (isChecking) {
            return;
        }
        isChecking = true;
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            ToastUtil.show(getString(R.string.no_enter_meeting));
            isChecking = false;
            return;
        }
        // The room id is stored under room_id_DY before permissions are asked, so it is kept even
        // if the user declines.
        SPUtil.saveData(getApplicationContext(), "room_id_DY", mRoomIdEt.getText().toString());
        // isClose is true while a cancel request is in flight or after it succeeded, so no
        // permission dialog opens once the user has chosen to leave.
        if (!isClose) {
            HelpUtils.showCameraAndMicrophonePermissionDialog(mContext, new ActionCallbackVideo() {
                @Override
                public void onSuccess() {
                    // Sends is_allow_join_room again without waiting for its reply, then enters at
                    // once; isChecking stays set because enterMeeting finishes the activity.
                    doctor_is_online_post();
                    enterMeeting(mRoomIdEt.getText().toString(), mUserNameEt.getText().toString());
                }

                @Override
                public void onCancel() {
                    isChecking = false;
                    cancel_video();
                }
            });

        } else isChecking = false;
    }

    private void enterMeeting(String meetingId, String userName) {
        int roomId;
        try {
            // A room id that is not a plain int, such as "abc" or a value above Integer.MAX_VALUE,
            // falls back to 10000.
            roomId = Integer.parseInt(meetingId);
        } catch (Exception e) {
            roomId = 10000;
        }
        // Both calls go through createInstance with the application context, while init also gets
        // this screen's mContext; finish() then closes the waiting screen.
        MeetingManagerNew.createInstance(getApplicationContext()).init(2, mContext, roomId, userName, null);
        MeetingManagerNew.createInstance(getApplicationContext()).showVideoView();
        finish();
    }


    //房间ID
    private EditText mRoomIdEt;
    //用户名
    private EditText mUserNameEt;
    //进入按钮
    private TextView mEnterTv;
    private LinearLayout mSettingContainerLl;

    private ArrayList<BaseSettingItem> mSettingItemList;

    private boolean mOpenCamera;
    private boolean mOpenAudio;
    private int mAudioQuality;
    private RadioButton mVoiceRb;
    private RadioButton mNormalRb;
    private RadioButton mMusicRb;

    @Override
    public void initView() {
        // Starting the clock at creation means the urge button also ignores presses during the
        // first 10 seconds on this screen.
        lastClickTime = System.currentTimeMillis();
        btnCui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFastClick10s()){
                    return;
                }
                // Removing timeRun before reposting brings the next poll forward to 300 ms instead
                // of starting a second loop beside the 10-second one.
                handler.removeCallbacks(timeRun);
                if (!TextUtils.isEmpty(mRoomIdEt.getText().toString())) {
                    handler.postDelayed(timeRun, 300);
                }
            }
        });
        // Cancel, like the back key, only opens the confirm dialog; the server request is made
        // from there.
        btnCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doCancel();
            }
        });
        mRoomIdEt = findViewById(R.id.et_room_id);
        mUserNameEt = findViewById(R.id.et_user_name);
        mEnterTv = findViewById(R.id.tv_enter);
        mSettingContainerLl = findViewById(R.id.ll_setting_container);
        // roomid comes from the check_in_id extra and is the id sent in every request and matched
        // against socket events; it is displayed as is even when absent.
        roomid=getIntent().getStringExtra("check_in_id");
        if(!TextUtils.isEmpty(roomid))mRoomIdEt.setText(roomid);
        tv_room_number.setText(roomid);
        mUserNameEt.setText(DYApplication.getInstance().loginUser_DY.name);
        mSettingItemList = new ArrayList<>();
        BaseSettingItem.ItemText itemOpenCamera = new BaseSettingItem.ItemText("开启摄像头", "");
        // Both switches start checked; their listeners record each toggle in mOpenCamera and
        // mOpenAudio.
        SwitchSettingItem switchSettingItemCamera = new SwitchSettingItem(this, itemOpenCamera, new SwitchSettingItem.Listener() {
            @Override
            public void onSwitchChecked(boolean isChecked) {
                mOpenCamera = isChecked;
            }
        }).setCheck(true);
        mSettingItemList.add(switchSettingItemCamera);
        //麦克风
        BaseSettingItem.ItemText itemOpenMicro = new BaseSettingItem.ItemText("开启麦克风", "");
        SwitchSettingItem switchSettingItemMicro = new SwitchSettingItem(this, itemOpenMicro, new SwitchSettingItem.Listener() {
            @Override
            public void onSwitchChecked(boolean isChecked) {
                mOpenAudio = isChecked;
            }
        }).setCheck(true);
        mSettingItemList.add(switchSettingItemMicro);

        for (BaseSettingItem settingItem : mSettingItemList) {
            View view = settingItem.getView();
            // Each item gets 20 dp of top padding, converted to pixels, and is added in list
            // order, camera above microphone.
            view.setPadding(0, SizeUtils.dp2px(20), 0, 0);
            mSettingContainerLl.addView(view);
        }

        mVoiceRb = findViewById(R.id.rb_voice);
        mNormalRb = findViewById(R.id.rb_normal);
        mMusicRb = findViewById(R.id.rb_music);
        setStyle(mVoiceRb);
        setStyle(mNormalRb);
        setStyle(mMusicRb);
    }

    private void setStyle(RadioButton rb){
        // setCompoundDrawables draws nothing without bounds, so bounds are set first; the 45 by 45
        // size and the 20 padding are raw pixels, not dp.
        Drawable drawableLeft = getResources().getDrawable(R.drawable.bg_meeting_rb_icon_selector);
        drawableLeft.setBounds(0, 0, 45, 45);
        rb.setCompoundDrawables(drawableLeft,null,null,null);
        rb.setCompoundDrawablePadding(20);
    }

    void doCancel(){
        // Only cancel() acts, by calling cancel_video; confirm() leaves the wait running.
        new TwoBtnWhiteTipView(mContext).showDialog("提示", "确认取消处方审核吗？", "确认取消", "继续等待", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {
                cancel_video();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    private boolean isClose = false;

    private int miss = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the same confirm dialog, so back never closes
        // this screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancel_video() {
        // Raised before the request so a pending join cannot open the permission dialog meanwhile;
        // lowered again on any failure so joining stays possible.
        isClose = true;
        //首先取消视频
        showProgressDialog("取消视频");
        NetTool.getApi().cancel_ready(roomid, "customer", DYApplication.getInstance().loginUser_DY.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                // Only status success with encode 200 counts as cancelled; any other reply shows
                // the server message and the user keeps waiting.
                if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                    finish();
                } else {
                    isClose = false;
                    ToastUtil.show(resp.msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                isClose = false;
                dismissProgressDialog();
                ToastUtil.show("获取数据失败");
            }
        });

    }

    /**
     * -1 means no count shown yet, so setWaitNumView accepts any first value.
     */
    private int wait_person = -1;

    private void doctor_is_online() {
        NetTool.getApi().is_allow_join_room(roomid, "customer", DYApplication.getInstance()
                .loginUser_DY.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // success with 200 means entry is allowed: the join is queued 100 ms later
                        // and polling is not rescheduled, so it ends here.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            //开始获取能不能进房间
                            handler.postDelayed(join_roomRun, 100);
                        }
                        else if ("500300".equals(resp.encode)) {
                            // 500300 is handled as still waiting: data goes to JSON and back to a
                            // map, and its wait_info entry becomes a WmPinfo; a parse failure is
                            // only logged, so the next poll is still scheduled.
                            try {
                                if (resp.data != null) {
                                    Map<String, Object> wait_info = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                                    if (wait_info != null) {
                                        if (wait_info.get("wait_info") != null) {
                                            WmPinfo wmPinfo = JsonUtils.json2Class(JsonUtils.x2json(wait_info.get("wait_info")), WmPinfo.class);
                                            setWaitNumView(wmPinfo);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //每10秒读取一次
                            handler.removeCallbacks(timeRun);
                            if (!isPause) handler.postDelayed(timeRun, 10000);
                        }else{
                            // Any other code sets hadShowTip, which makes later socket join events
                            // be ignored; the dialog hides its cancel button, its one button
                            // finishes the screen, and polling is not rescheduled.
                            hadShowTip = true;
                            //其它错误
                            if(!TextUtils.isEmpty(resp.msg)){
                                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                                bt_cancel.setVisibility(View.GONE);
                                twoBtnWhiteTipView.showDialog("提示", resp.msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }else{
                                showT("获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A network error stops the loop until the user picks retry in showT.
                        showT("获取数据失败，请检查网络");
                    }
                });
    }

    /**
     * Recovery dialog for failed polls: confirm() restarts polling after 3 seconds, cancel() runs
     * cancel_video.
     */
    void showT(String text) {
        TwoBtnWhiteNoTitleTipView twoBtnWhiteNoTitleTipView = new TwoBtnWhiteNoTitleTipView(mContext);
        twoBtnWhiteNoTitleTipView.showDialog(text, "退出", "重试", new TwoBtnWhiteNoTitleTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                handler.postDelayed(timeRun, 3000);
            }

            @Override
            public void cancel() {
                cancel_video();
            }
        });
    }

    void setWaitNumView(WmPinfo wmPinfo) {
        // After the first count only a smaller one is shown, so the queue and wait never go back up.
        if (wmPinfo == null || (wait_person != -1 && wmPinfo.wait_person >= wait_person)) return;
        // Example: counts 5, 5, 3 arriving in turn show 5 then 3; the second 5 changes nothing,
        // including the wait time.
        wait_person = wmPinfo.wait_person;
        tv_wait_doctor_num.setText(wmPinfo.wait_person + "人");
        tvTime.setText(FormatMiss(wmPinfo.wait_second));
        // A count below 1 hides the queue row.
        layWaitRs.setVisibility(wait_person < 1 ? View.GONE : View.VISIBLE);
    }

    public boolean isFastClick10s() {
        long currentTime = System.currentTimeMillis();
        // Example: last accepted press at 0 s; a press at 4 s returns true and is ignored, one at
        // 12 s returns false and becomes the new start.
        if (currentTime - lastClickTime < 10*1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private boolean hadShowTip = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mRoomIdEt.getText().toString())) {
            // Polling restarts a second after each resume when a room id exists; isPause is
            // cleared in the same main-thread call, before the post can run.
            handler.postDelayed(timeRun, 1000);
        }
        isPause = false;
    }

    Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            //循环查医生是否在线
            doctor_is_online();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Both runnables are dropped while hidden; replies already in flight still arrive, and a
        // still-waiting reply will not reschedule because isPause is set.
        handler.removeCallbacks(join_roomRun);
        handler.removeCallbacks(timeRun);
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed again so nothing queued after onPause runs once the activity is gone.
        handler.removeCallbacks(join_roomRun);
        handler.removeCallbacks(timeRun);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmJsonBean(WmJsonBean wmJsonBean) {
        // Runs on the main thread. Event "a" with action patient_join_video for this room queues a
        // join unless paused or hadShowTip is set; event "n" with patient_wait_change updates the
        // queue from p. A null p or roomid throws and is caught below.
        if (wmJsonBean == null) return;
        try {
            String accepting = "a";
            if (wmJsonBean != null && accepting.equals(wmJsonBean.e) && isPause == false) {
                if ("patient_join_video".equals(wmJsonBean.p.action) && roomid.equals(wmJsonBean.p.check_in_id)) {
                    Log.e("socket：", "可以进房间了");
                    //可以进入房间了
                    if (hadShowTip == false) handler.postDelayed(join_roomRun, 100);
                }
            } else if ("n".equals(wmJsonBean.e)) {
                if ("patient_wait_change".equals(wmJsonBean.p.action) && roomid.equals(wmJsonBean.p.check_in_id)) {
                    Log.e("socket：", "等待人数发生变化");
                    setWaitNumView(wmJsonBean.p);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same is_allow_join_room request as the poll just before entering the meeting; the
     * reply is ignored and errors go only to BaseObserver.
     */
    private void doctor_is_online_post() {
        NetTool.getApi().is_allow_join_room(roomid, "customer", DYApplication.getInstance()
                .loginUser_DY.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onData(BaseResp<Object> resp) {
                    }
                });
    }
}
