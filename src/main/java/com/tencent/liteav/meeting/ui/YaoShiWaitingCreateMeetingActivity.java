/*
 * Shows a waiting screen for a video consultation and keeps asking the server whether the user may
 * join the room named by the "check_in_id" intent extra. The main-thread Handler runs timeRun,
 * which makes one is_allow_join_room request. That poll is posted from onResume, from the urge
 * button, from the retry dialog, and again by itself 10 s later when the reply's encode is 500300;
 * onPause and onDestroy remove it. An allowed reply goes through check_join_room, then the
 * camera/microphone permission dialog, then enterMeeting, which hands off to MeetingManagerNew and
 * finishes. Cancelling by button or back key goes through a dialog to cancel_video, and isClose
 * keeps the join path from opening while a cancel is under way.
 */
package com.tencent.liteav.meeting.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.ui.widget.settingitem.BaseSettingItem;
import com.tencent.liteav.meeting.ui.widget.settingitem.SwitchSettingItem;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallbackVideo;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.WmPinfo;
import com.caldalor.pharmacy.model.YaoShiVideoAllowBean;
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

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class YaoShiWaitingCreateMeetingActivity extends NewBaseActivity {
    public static final String ONLINE_AGAIN_PARAM = "online_again";
    private EditText                    mRoomIdEt; // 房间号
    private EditText                    mUserNameEt; // 用户名
    private LinearLayout                mSettingContainerLl;
    private TextView                    mEnterTv; // 进入会议
    private ArrayList<BaseSettingItem>  mSettingItemList;
    private RadioButton mVoiceRb;
    private RadioButton mNormalRb;
    private RadioButton mMusicRb;
    /**
     * Room key taken from the intent; it is sent to both is_allow_join_room and cancel_ready and
     * compared against WmPinfo.check_in_id.
     */
    private String roomid = null;
    /**
     * Created as a field while the activity is built on the main thread, so each timeRun it posts
     * also runs on the main thread.
     */
    private Handler handler = new Handler();

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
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
    @BindView(R.id.tv_time_ydd_time)
    Chronometer tvTimeYddTime;
    @BindView(R.id.lay_wait_rs)
    LinearLayout layWaitRs;
    @BindView(R.id.tv_zxys)
    TextView tvZxys;
    @BindView(R.id.tv_tip_doc_or_ys)
    TextView tvTipDocOrYs;

    private long countDownTime;
    /**
     * Set to the creation time in initView, so the urge button is throttled for the first 10 s as
     * well.
     */
    private Long lastClickTime;
    /**
     * True from the start of a cancel request until it fails; check_join_room skips the permission
     * dialog while it is set.
     */
    private boolean isClose = false;
    /**
     * Seconds shown by tvTimeYddTime, one per chronometer tick since initData started it.
     */
    private int miss = 0;
    /**
     * -1 means no queue info has been accepted yet; after that setWaitNumView only lets the value
     * go down.
     */
    private int wait_person = -1;
    private boolean is_zxys = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole wait.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_yaoshi_wating_create_meeting);
        // Must run before initView and initData, which use the @BindView fields.
        ButterKnife.bind(this);
        isClose = false;
        initView();
        initData();
    }

    @Override
    public void initView() {
        lastClickTime = System.currentTimeMillis();

        btnCui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove first, then post, so repeated accepted clicks leave at most one pending
                // poll, fired 300 ms later.
                if ( !isFastClick10s() ) {
                    handler.removeCallbacks(timeRun);
                    if (!TextUtils.isEmpty(mRoomIdEt.getText().toString()))  handler.postDelayed(timeRun, 300);
                }
            }
        });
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
        // The same id also fills mRoomIdEt; onResume and the urge button only poll when that field
        // is non-empty.
        roomid = getIntent().getStringExtra("check_in_id");
        if (!TextUtils.isEmpty(roomid)) mRoomIdEt.setText(roomid);
        tv_room_number.setText(roomid);
        mUserNameEt.setText(DYApplication.getInstance().loginUser_DY.name);
        mSettingItemList = new ArrayList<>();
        BaseSettingItem.ItemText video = new BaseSettingItem.ItemText("开启摄像头", "");
        SwitchSettingItem videoItem = new SwitchSettingItem(this, video, new SwitchSettingItem.Listener() {
            @Override
            public void onSwitchChecked(boolean checked) {

            }
        }).setCheck(true);
        mSettingItemList.add(videoItem);

        BaseSettingItem.ItemText audio = new BaseSettingItem.ItemText("开启麦克风", "");
        SwitchSettingItem audioItem = new SwitchSettingItem(this, audio, new SwitchSettingItem.Listener() {
            @Override
            public void onSwitchChecked(boolean checked) {

            }
        }).setCheck(true);
        mSettingItemList.add(audioItem);
        // Each switch's view gets a 20 dp top padding (converted to px) before being added to the
        // container.
        for (BaseSettingItem item : mSettingItemList) {
            View settingItemView = item.getView();
            settingItemView.setPadding(0, SizeUtils.dp2px(20), 0, 0);
            mSettingContainerLl.addView(settingItemView);
        }
        mVoiceRb = findViewById(R.id.rb_voice);
        mNormalRb = findViewById(R.id.rb_normal);
        mMusicRb = findViewById(R.id.rb_music);
        setStyle(mVoiceRb);
        setStyle(mNormalRb);
        setStyle(mMusicRb);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // In this mode the queue row and head image are hidden, and the tip text and the urge
        // button's label change.
        is_zxys = getIntent().getBooleanExtra("is_zxys",false);
        if(is_zxys){
            layWaitRs.setVisibility(View.GONE);
            tvZxys.setVisibility(View.VISIBLE);
            tvTipDocOrYs.setText("如果药师长时间没有接通，请点击");
            btnCui.setText("催促药师");
            ivHead.setVisibility(View.GONE);
        }else{
            ivHead.setVisibility(View.VISIBLE);
        }
        // The listener replaces the chronometer's own text with FormatMiss(miss), so the display
        // depends on the tick count, not on the base time.
        tvTimeYddTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
               miss ++;
                chronometer.setText(FormatMiss(miss));

            }
        });
        tvTimeYddTime.start();

        mEnterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mRoomIdEt.getText().toString())) {
                    ToastUtil.show("房间未开启");
                    return;
                }
            }
        });
    }

    /**
     * Builds HH:MM:SS with zero padding to two digits; hours are not capped. Example: 3725 gives
     * "01:02:05", and 360000 gives "100:00:00".
     */
    public String FormatMiss(int miss) {
        String hh = miss / 3600 > 9 ? miss / 3600 + "" : "0" + miss / 3600;
        String mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + "" : "0" + (miss % 3600) / 60;
        String ss = (miss % 3600) % 60 > 9 ? (miss % 3600) % 60 + "" : "0" + (miss % 3600) % 60;
        return hh + ":" + mm + ":" + ss;
    }

    private void check_join_room(final YaoShiVideoAllowBean yaoShiVideoAllowBean){
        // isChecking is set before any check and cleared only when the join cannot go ahead, so at
        // most one join attempt runs at a time.
        if(isChecking) return;
        isChecking = true;
        // A running FloatWindowService blocks joining; the guard flag is cleared so a later poll
        // can try again.
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            ToastUtil.show(getString(R.string.no_enter_meeting));
            isChecking = false;
            return;
        }
        ProfileManager.getInstance().getUserModel();
        // The room id is stored under "room_id_DY" before the permission dialog is shown.
        SPUtil.saveData(getApplicationContext(), "room_id_DY", mRoomIdEt.getText().toString());
        if(!isClose)
        HelpUtils.showCameraAndMicrophonePermissionDialog(mContext, new ActionCallbackVideo() {
            @Override
            public void onSuccess() {
                // The meeting is entered only when the reply carries room_info with a non-empty
                // link_id.
                if(yaoShiVideoAllowBean != null  && yaoShiVideoAllowBean.room_info != null &&
                        !TextUtils.isEmpty(yaoShiVideoAllowBean.room_info.link_id)){
                    enterMeeting(mRoomIdEt.getText().toString(), mUserNameEt.getText().toString(),yaoShiVideoAllowBean.room_info.link_id);
                }
            }

            @Override
            public void onCancel() {
                isChecking = false;
                cancel_video();
            }
        });
        else isChecking = false;
    }



    /**
     * A room id that is not numeric or does not fit an int falls back to 10000; for example "abc"
     * gives rid 10000. After the meeting view is shown, finish() ends the waiting screen, and
     * onDestroy drops any pending poll.
     */
    private void enterMeeting(String roomId, String userName,String link_id) {
        int rid = 10000;
        try{
            rid = Integer.parseInt(roomId);
        }catch (Exception e){

        }
        MeetingManagerNew.createInstance(DYApplication.getInstance().getApplicationContext()).init(0,DYApplication.getInstance().getApplicationContext(),rid,userName,link_id);
        MeetingManagerNew.createInstance(DYApplication.getInstance().getApplicationContext()).showVideoView();
        finish();
    }

    private void setStyle(RadioButton radioButton) {
        // setCompoundDrawables draws using the bounds set here, so these 45 px (not dp) bounds
        // give the icon its size.
        Drawable drawable = getResources().getDrawable(R.drawable.bg_meeting_rb_icon_selector);
        drawable.setBounds(0, 0, 45, 45);//第一0是距左边距离，第二0是距上边距离，45分别是长宽
        radioButton.setCompoundDrawables(drawable, null, null, null);//只放左边

        radioButton.setCompoundDrawablePadding(20);
    }

    /**
     * Only the dialog's cancel callback calls cancel_video; confirm() does nothing.
     */
    void doCancel() {
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        twoBtnWhiteTipView.showDialog("提示", "确认取消处方审核吗？", "确认取消", "继续等待", new TwoBtnWhiteTipView.OnClickConfirmListener() {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the cancel dialog instead of finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //取消订单
    private void cancel_video() {
        // Set before the request, so a poll reply that arrives meanwhile won't open the permission
        // dialog.
        isClose = true;
        showProgressDialog();
        NetTool.getApi().cancel_ready(roomid, "customer", DYApplication.getInstance().loginUser_DY.id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> result) {
                        dismissProgressDialog();
                        // The activity finishes only when status is "success" and encode is "200";
                        // any other reply re-enables joining and shows result.msg.
                        if ("success".equals(result.status) && "200".equals(result.encode)) {
                            finish();
                        } else {
                            isClose = false;
                            ToastUtil.show(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        isClose = false;
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });


    }


    //显示提醒
    void showT(String msg) {

        // Retry schedules one poll 3 s later; the other choice cancels the consultation.
        TwoBtnWhiteNoTitleTipView twoBtnWhiteNoTitleTipView = new TwoBtnWhiteNoTitleTipView(mContext);
        twoBtnWhiteNoTitleTipView.showDialog(msg, "退出", "重试", new TwoBtnWhiteNoTitleTipView.OnClickConfirmListener() {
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


    /**
     * Returns true within 10 000 ms of the last accepted click, and only an accepted click moves
     * the timestamp. Example: accepted at t=0, a click at 4000 gives true, and a click at 12000
     * gives false and sets lastClickTime to 12000.
     */
    public boolean isFastClick10s() {
        boolean res = false;
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 10 * 1000) {
            res = true;
        } else {
            lastClickTime = time;
            res = false;
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 500300 branch reads this flag so it does not reschedule polling while the screen is
        // in the background.
        isResumedState = true;
        if (!TextUtils.isEmpty(mRoomIdEt.getText().toString())) handler.postDelayed(timeRun, 1000);
    }


    @Override
    protected void onPause() {
        super.onPause();
        isResumedState = false;
        // Only pending polls are removed; a request already sent still delivers its reply.
        handler.removeCallbacks(timeRun);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeRun);
    }

    /**
     * Makes a single request; repeating comes from the 500300 branch and the retry dialog.
     */
    Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            is_allow_join_room();
        }
    };

    /**
     * Replies for another check_in_id are ignored. The first value is shown and later ones only
     * when smaller. Example: 3 is shown, 4 is skipped, 2 is shown. The queue row is hidden once
     * the count is below 1.
     */
    void setWaitNumView(WmPinfo wmPinfo) {
        if (wmPinfo != null && roomid.equals(wmPinfo.check_in_id)) {
            if (wait_person == -1) {
                wait_person = wmPinfo.wait_person;
                tv_wait_doctor_num.setText(wmPinfo.wait_person+"人");
                tvTime.setText(FormatMiss(wmPinfo.wait_second));
            } else {
                if (wmPinfo.wait_person < wait_person) {
                    wait_person = wmPinfo.wait_person;
                    tv_wait_doctor_num.setText(wmPinfo.wait_person+"人");
                    tvTime.setText(FormatMiss(wmPinfo.wait_second));
                }
            }
            if(wait_person < 1){
                layWaitRs.setVisibility(View.GONE);
            }else{
                layWaitRs.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isChecking = false;
    private boolean isResumedState = false;

    private void is_allow_join_room() {
        NetTool.getApi().is_allow_join_room(roomid, "customer", DYApplication.getInstance().loginUser_DY.id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> result) {
                        // The data object is re-serialised to JSON and parsed as
                        // YaoShiVideoAllowBean; a parse failure offers the retry dialog.
                        if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                            try {
                                YaoShiVideoAllowBean yaoShiVideoAllowBean = JsonUtils.json2Class(JsonUtils.x2json(result.data), YaoShiVideoAllowBean.class);
                                check_join_room(yaoShiVideoAllowBean);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                showT("获取数据失败");
                            }
                        } else if ("500300".equals(result.encode)) {
                            // This is the only branch that keeps polling: every 10 s, and only
                            // while resumed.
                            handler.removeCallbacks(timeRun);
                            if (isResumedState) handler.postDelayed(timeRun, 10 * 1000);
                        } else if (!TextUtils.isEmpty(result.msg)) {
                            // This dialog's cancel button is hidden; confirming finishes the
                            // activity, and no further poll is scheduled.
                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                            TextView btnCancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                            btnCancel.setVisibility(View.GONE);
                            twoBtnWhiteTipView.showDialog("提示", result.msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    finish();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            return;
                        } else {
                            showT("获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A network failure offers the same retry-or-exit dialog.
                        showT("获取数据失败，请检查网络");
                    }
                });
    }

}
