/*
 * Full-screen call screen that shows one video view shared through static fields and wires the
 * call controls to the TRTC engine and MeetingManagerNew. Any caller can hand over a new view
 * through updateBaseView. onResume moves that view into this screen's container and enlarges its
 * local preview, and onDestroy drops the static references only while they still belong to this
 * instance. The control handlers keep their state in three flags (camera side, audio, video) and
 * apply each change to TRTCCloud or its device manager. Exit, refresh and minimize are delegated
 * to MeetingManagerNew.
 */
package com.caldalor.pharmacy.trtc;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.blankj.utilcode.util.SizeUtils;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.liteav.meeting.floatwindow.DeviceUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

public class BaseCallNewActivity extends AppCompatActivity {
    private static final String TAG  = "BaseCallActivity";
    private TRTCCloud           mTRTCCloud;
    private TXDeviceManager     mTXDeviceManager;
    private boolean             mIsFrontCamera  = true;
    /**
     * True while the local camera preview runs: the video button stops the preview when this is
     * true and restarts it when false.
     */
    private boolean             mMuteVideoFlag  = true;
    /**
     * True while local audio is sent. Both the headset icon and the audio button flip this one
     * flag, so a tap on either changes what the next tap on the other does.
     */
    private boolean             mMuteAudioFlag  = true;
    /**
     * Static so that updateBaseView can reach the live screen without an instance. These outlive
     * the activity until onDestroy clears them.
     */
    private static  AppCompatActivity mActivity;
    private static  RelativeLayout      mLayoutContainer;
    private static  View                mBaseCallView;
    private  AppCompatImageButton mAudioImg;
    private  ImageView mMinimizeImg;
    private  AppCompatImageButton mVideoImg;
    private  TextView tv_title;
    private  TextView tv_exit;
    private  TextView tv_refresh;
    private  ImageView img_headset;
    private  ImageView img_camera_switch;
    private String roomid;
    private TXCloudVideoView txcvv_main_local;
    private TXCloudVideoView txcvv_main_remote;


    /**
     * Stores the shared view. If a screen container exists it swaps the view in at once; otherwise
     * the view waits for the next initView. Unlike initView, this does not resize the local
     * preview.
     */
    public static void updateBaseView(View view) {//更新view的内容
        mBaseCallView = view;

        if (mLayoutContainer != null && mBaseCallView != null) {
            mLayoutContainer.removeAllViews();
            // Android throws when adding a child that still has a parent, so the view is detached
            // from its old container first.
            if (mBaseCallView.getParent() != null) {
                ((ViewGroup) mBaseCallView.getParent()).removeView(mBaseCallView);
            }
            mLayoutContainer.addView(mBaseCallView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        DeviceUtils.setScreenLockParams(getWindow());
        mActivity = this;
        setContentView(R.layout.tuicalling_base_activity);

        // The room id comes from MeetingManagerNew and is shown as the screen title.
        roomid = MeetingManagerNew.createInstance(getApplicationContext()).getRoomId();
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTXDeviceManager = mTRTCCloud.getDeviceManager();
        tv_refresh = findViewById(R.id.tv_refresh);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(roomid);
        tv_exit = findViewById(R.id.tv_exit);
        img_headset = findViewById(R.id.img_headset);
        img_camera_switch = findViewById(R.id.img_camera_switch);
        img_camera_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip the camera side and pass the new value, so true selects the front camera.
                if (mIsFrontCamera) {
                    mIsFrontCamera = false;
                } else {
                    mIsFrontCamera = true;
                }
                mTXDeviceManager.switchCamera(mIsFrontCamera);
            }
        });
        img_headset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while audio is on mutes it and shows the headset icon; the following tap
                // unmutes it and shows the speaker icon.
                if (mMuteAudioFlag) {
                    mMuteAudioFlag = false;
                    mTRTCCloud.muteLocalAudio(true);
                    img_headset.setImageResource(R.drawable.ic_meeting_headset);
                } else {
                    mMuteAudioFlag = true;
                    mTRTCCloud.muteLocalAudio(false);
                    img_headset.setImageResource(R.drawable.ic_meeting_speaker);
                }
            }
        });
        tv_exit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new TwoBtnWhiteTipView(BaseCallNewActivity.this).showDialog(
                        "提示", "确认退出远程诊疗视频服务?", "取消", "确定",
                        new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                // Only the confirm branch ends the meeting; cancel does nothing
                                // here.
                                MeetingManagerNew.createInstance(getApplicationContext()).dismissMeeting();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });
        tv_refresh.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MeetingManagerNew.createInstance(getApplicationContext()).reFreshVideo();
            }
        });
        //小窗按钮
        mMinimizeImg = findViewById(R.id.img_minimize);
        mMinimizeImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MeetingManagerNew.createInstance(getApplicationContext()).startFloatService(false);
            }
        });

        //mute声音按钮
        mAudioImg = findViewById(R.id.img_audio);
        // The selected state mirrors mMuteAudioFlag, so a selected button means audio is being
        // sent.
        mAudioImg.setSelected(mMuteAudioFlag);
        mAudioImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMuteAudioFlag) {
                    mMuteAudioFlag = false;
                    mTRTCCloud.muteLocalAudio(true);
                } else {
                    mMuteAudioFlag = true;
                    mTRTCCloud.muteLocalAudio(false);
                }
                mAudioImg.setSelected(mMuteAudioFlag);
            }
        });
        // mute画面按钮
        mVideoImg = findViewById(R.id.img_video);
        mVideoImg.setSelected(mMuteVideoFlag);
        mVideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMuteVideoFlag) {
                    mMuteVideoFlag = false;
                    mTRTCCloud.stopLocalPreview();
                } else {
                    mMuteVideoFlag = true;
                    // Restarting needs txcvv_main_local, which setMyWH looks up from the shared
                    // view. It reuses the current camera side.
                    mTRTCCloud.startLocalPreview(mIsFrontCamera, txcvv_main_local);
                }
                mVideoImg.setSelected(mMuteVideoFlag);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Runs on every resume, not only after creation, so the shared view is pulled back here if
        // another container took it meanwhile.
        initView();
    }

    private void initView() {
        mLayoutContainer = findViewById(R.id.rl_container);
        // Empty the container first so it holds at most the one shared view.
        mLayoutContainer.removeAllViews();
        if (mBaseCallView != null) {
            if (mBaseCallView.getParent() != null) {
                ((ViewGroup) mBaseCallView.getParent()).removeView(mBaseCallView);
            }
            mLayoutContainer.addView(mBaseCallView);
            setMyWH();
        }
    }

    /**
     * Enlarges the local preview inside the shared view to 120×240 dp with a 60 dp bottom margin.
     * The right margin of 10 is raw pixels, not dp. On a density-3 screen the preview comes to
     * 360×720 px. The params are cast to RelativeLayout's, so the preview's parent must be a
     * RelativeLayout.
     */
    void setMyWH() {
        txcvv_main_local = mBaseCallView.findViewById(R.id.txcvv_main_local);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) txcvv_main_local.getLayoutParams();
        rlParams.width = SizeUtils.dp2px(120);
        rlParams.height = SizeUtils.dp2px(240);
        rlParams.setMargins(0, 0, 10, SizeUtils.dp2px(60));
        txcvv_main_local.setLayoutParams(rlParams);
        txcvv_main_local.requestLayout();
    }

    /**
     * The back key is swallowed, so it cannot close the call screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.e(TAG, "=====onUserLeaveHint: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Compare against this screen's own container, so a newer instance that already replaced
        // the static fields keeps them.
        if (mLayoutContainer != null && mLayoutContainer == findViewById(R.id.rl_container)) {
            mLayoutContainer.removeAllViews();
            mLayoutContainer = null;
        }
        if (mActivity == this) {
            mActivity = null;
        }
    }

}
