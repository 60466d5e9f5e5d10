/*
 * Base activity that ties each screen to the app-wide EventBus. It registers when the layout is
 * set and unregisters in onDestroy, so a screen only receives events between those two calls. A
 * LogOutEvent closes every registered screen, and tokenError_login relies on this to clear the
 * stack after opening the login screen. A ShowTipEvent makes only the matching top screen show a
 * service-expiry dialog that can dial a phone number.
 */
package com.caldalor.pharmacy.application;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.model.ShowTipEvent;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseActivity;

public class NewBaseActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The guard keeps a second setContentView call from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding and calling a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTipEvent(ShowTipEvent event) {
        // Every registered screen receives this event, so only the one whose class name contains
        // the top-activity string shows the dialog; otherwise the dialog would stack once per open
        // screen.
        if (mContext.getClass().getName().contains(DYApplication.getInstance().getTopActivity())) {
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
            TextView tv_msg = twoBtnWhiteTipView.findViewById(R.id.tv_msg);
            // Hiding cancel leaves a single acknowledge button.
            bt_cancel.setVisibility(View.GONE);
            // Tapping the message opens the dialer with event.tel filled in, using ACTION_DIAL so
            // no call is placed without the user.
            tv_msg.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + event.tel);
                    intent.setData(data);
                    mContext.startActivity(intent);
                }
            });
            // HTML text that puts end_time, diff_num and tel in orange, with the number underlined
            // to suggest it can be tapped.
            String message = "您使用的系统将于<font color='#ff5900'>" + event.end_time + "</font>到期,使用期剩余<font color='#ff5900'>" + event.diff_num + "</font>天,到期后系统将停止服务。请拨打<font color='#ff5900'><u>" + event.tel + "</u></font>,联系业务经理续期";

            twoBtnWhiteTipView.showHtmlDialog("温馨提示", message, null, "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                }
            });
        }
    }

    public void tokenError_login() {
        ToastUtil.show("登录状态异常,请重新登录");
        // Login is launched before the broadcast, so the app still has a screen once every
        // subscribed activity finishes.
        startActivity(new Intent(mContext, LoginActivity.class));
        EventBus.getDefault().post(new LogOutEvent());
    }
}
