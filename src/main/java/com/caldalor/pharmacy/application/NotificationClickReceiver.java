/*
 * Handles a tap on the app's notification. While a video call runs, in the float-window service or
 * in a call screen on the stack, it only shows a toast. Otherwise, if the app is in the
 * foreground, it trims the stack to MainTabActivity and asks it to switch to tab 2. If the app is
 * in the background, it starts MainTabActivity and posts a logout event to close the other
 * subscribed screens.
 */
package com.caldalor.pharmacy.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.model.TabJumpEvent;
import com.caldalor.pharmacy.trtc.BaseCallNewActivity;
import com.caldalor.pharmacy.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationClickReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "===== 通知栏被点击");
        // This check keeps the tap from navigating away while a call is in progress.
        if(ServiceUtils.isServiceRunning(FloatWindowService.class) || ActivityUtils.isActivityExistsInStack(BaseCallNewActivity.class)) {
            ToastUtil.show(context.getString(R.string.video_diagnose_msg));
        } else {
            if (AppUtils.isAppForeground()) {
                ActivityUtils.finishOtherActivities(MainTabActivity.class);
                EventBus.getDefault().post(new TabJumpEvent(2));
            } else {
                // NEW_TASK is needed because a receiver's context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须
                // The incoming intent is reused, so its extras reach MainTabActivity.
                intent.setClass(context, MainTabActivity.class);
                context.startActivity(intent);
                EventBus.getDefault().post(new LogOutEvent());
            }
        }
    }
}
