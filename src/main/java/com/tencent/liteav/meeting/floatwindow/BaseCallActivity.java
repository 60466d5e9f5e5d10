/*
 * Hosts the meeting call screen. It shows a head bar titled with the room id, with speaker,
 * camera-switch and exit actions, plus minimize, audio and video buttons, and each control
 * forwards to the MeetingManager instance from createInstance. A view supplied from outside is
 * kept in static state and shown in rl_container. updateBaseView attaches it at once when a
 * container is known; otherwise initView attaches it on the next onResume. The static activity and
 * container are reset in onDestroy only when they still belong to the instance being destroyed.
 */
package com.tencent.liteav.meeting.floatwindow;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.tencent.liteav.meeting.ui.MeetingHeadBarView;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

public class BaseCallActivity extends AppCompatActivity {
    private static final String TAG = "BaseCallActivity";
    /**
     * Static so that updateBaseView, a static method, can reach the container of the live
     * instance. It is set in initView and nulled in onDestroy.
     */
    private static FrameLayout mLayoutContainer;
    private static View mBaseCallView;

    private MeetingHeadBarView mMeetingHeadBarView;
    private ImageView mMinimizeImg;
    private AppCompatImageButton mAudioImg;
    private AppCompatImageButton mVideoImg;
    private ImageView iv_float_window;


    private FrameLayout mContainerFl;
    private static AppCompatActivity mActivity;

    /**
     * The view is stored even when no container exists yet, so initView can attach it later. A
     * View may have only one parent, so it is first detached from any current parent; otherwise
     * addView would throw IllegalStateException.
     */
    public static void updateBaseView(View view) {
        mBaseCallView = view;
        if (mLayoutContainer == null || mBaseCallView == null) {
            return;
        }
        mLayoutContainer.removeAllViews();
        if (mBaseCallView.getParent() != null) {
            ((ViewGroup) mBaseCallView.getParent()).removeView(mBaseCallView);
        }
        mLayoutContainer.addView(mBaseCallView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        DeviceUtils.setScreenLockParams(getWindow());
        // Set before any MeetingManager call below, because every callback passes mActivity to
        // createInstance.
        mActivity = this;
        setContentView(R.layout.tuicalling_base_activity);

        String roomId = MeetingManager.createInstance(mActivity).getRoomId();

        mMeetingHeadBarView = findViewById(R.id.view_meeting_head_bar);
        mMeetingHeadBarView.setTitle(String.valueOf(roomId));
        mMeetingHeadBarView.setHeadBarCallback(new MeetingHeadBarView.HeadBarCallback() {

            @Override
            public void onHeadSetClick() {
                // Flips the shared flag first and then applies the new value, so setSpeaker and
                // the head-bar icon both receive the post-toggle state.
                MeetingManager.createInstance(mActivity).isUseSpeaker = !MeetingManager.createInstance(mActivity).isUseSpeaker;
                MeetingManager.createInstance(mActivity).setSpeaker(MeetingManager.createInstance(mActivity).isUseSpeaker);
                mMeetingHeadBarView.setHeadsetImg(MeetingManager.createInstance(mActivity).isUseSpeaker);
            }

            @Override
            public void onSwitchCameraClick() {
                MeetingManager.createInstance(mActivity).isFrontCamera = !MeetingManager.createInstance(mActivity).isFrontCamera;
                MeetingManager.createInstance(mActivity).switchCamera(MeetingManager.createInstance(mActivity).isFrontCamera);
            }

            @Override
            public void onExitClick() {
                // Only confirm ends the meeting through dismissMeeting; cancel leaves the call
                // running.
                new TwoBtnWhiteTipView(BaseCallActivity.this).showDialog("提示", "确认退出远程诊疗视频服务?",
                        "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                MeetingManager.createInstance(mActivity).dismissMeeting();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });


        mMinimizeImg = findViewById(R.id.img_minimize);
        mMinimizeImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MeetingManager.createInstance(BaseCallActivity.this).startFloatService(false);
            }
        });

        mAudioImg = findViewById(R.id.img_audio);
        mAudioImg.setSelected(MeetingManager.createInstance(mActivity).mOpenAudio);
        mAudioImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The selected state is set to the inverse of mOpenAudio as read before
                // changeAudioState runs. If the order were swapped, the button would show the
                // wrong state.
                mAudioImg.setSelected(!MeetingManager.createInstance(mActivity).mOpenAudio);
                MeetingManager.createInstance(mActivity).changeAudioState();
            }
        });

        mVideoImg = findViewById(R.id.img_video);
        mVideoImg.setSelected(MeetingManager.createInstance(mActivity).mOpenCamera);
        mVideoImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVideoImg.setSelected(!MeetingManager.createInstance(mActivity).mOpenCamera);
                MeetingManager.createInstance(mActivity).changeVideoState();
            }
        });
    }

    /**
     * Left empty with no super call, so the back key never finishes this screen; leaving goes
     * through exit or minimize.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Runs on every resume, so the container is looked up again and the stored view is
        // reattached each time the activity comes back to the foreground.
        initView();
    }

    private void initView() {
        mLayoutContainer = findViewById(R.id.rl_container);
        mLayoutContainer.removeAllViews();
        if (mBaseCallView != null) {
            if (mBaseCallView.getParent() != null) {
                ((ViewGroup) mBaseCallView.getParent()).removeView(mBaseCallView);
            }
            mLayoutContainer.addView(mBaseCallView);
        }
        mContainerFl = findViewById(R.id.fl_container);
        // fl_container is handed to the manager again on each resume, after the container reset
        // above.
        MeetingManager.createInstance(mActivity).setContainerFrameLayout(mContainerFl);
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
        // An older instance may be destroyed after a newer one has started. This check keeps it
        // from clearing the newer instance's static references.
        if (mActivity == this) {
            mActivity = null;
            mLayoutContainer = null;
        }
    }
}
