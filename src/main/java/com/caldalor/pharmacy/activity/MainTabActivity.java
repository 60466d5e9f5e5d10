/*
 * Hosts the main tabs after sign-in. initView attaches MeCenterFragment to fl_main_content, or
 * reuses the instance the fragment manager already holds after the activity is recreated, and then
 * resets the tab index and the red dot. initData starts independent requests whose replies fill
 * shared static holders (DYApplication.appConfigBean and jhrSetBean,
 * JsonSaveUtil.app_zy_init_param) or are posted as EventBus events. Each request runs on the io
 * scheduler and delivers on the main thread, and a non-success reply leaves the earlier holder
 * value in place. A weak-password prompt may open PasswordSetActivity, and TabJumpEvent index 2
 * opens the prescription-review list.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.application.UserInfo;
import com.caldalor.pharmacy.fragment.MeCenterFragment;
import com.caldalor.pharmacy.model.AppConfigBean;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.JhrSetBean;
import com.caldalor.pharmacy.model.ShowTipEvent;
import com.caldalor.pharmacy.model.TabJumpEvent;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonSaveUtil;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 主界面: every sign-in path (login, registration, account switch, face check, splash auto-login)
 * and a notification click lead here. It hosts the tab fragments by hide/show (MeCenterFragment is
 * the "我的" tab), keeps DYApplication.fragment_index, loads the fixed configuration the forms read
 * (age limits, guardian rules) and the service end-time notice, and offers a password change when
 * the login reported a weak password (extra "input_pw_is_strong" == 0).
 */
public class MainTabActivity extends NewBaseActivity {

    /**
     * The "我的" tab fragment, created or reused in initView.
     */
    private MeCenterFragment meCenterFragment;
    /**
     * Red dot of the "我的" tab, refreshed only when set_mine_red_view is called.
     */
    private View iv_mine_red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        initView();
        initData();
    }

    @Override
    public void initView() {
        iv_mine_red = findViewById(R.id.iv_mine_red);
        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is reused and shown rather than adding a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof MeCenterFragment) {
            meCenterFragment = (MeCenterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
            getSupportFragmentManager().beginTransaction().show(meCenterFragment).commit();
        } else {
            meCenterFragment = MeCenterFragment.createInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, meCenterFragment).show(meCenterFragment).commit();
        }
        // Resets the shared tab index to the first tab each time this page builds its views.
        DYApplication.fragment_index = 0;
        set_mine_red_view();
    }

    @Override
    public void initData() {
        // While DYApplication.isMianFei is set, no configuration, end-time notice or IM login is
        // requested, and the weak-password prompt is skipped as well.
        if (DYApplication.isMianFei) {
            return;
        }
        getFixedConfig();
        getZyInitParam();
        // The notice and the IM login both need the signed-in user, so they are skipped when
        // loginUser_DY is null.
        if (DYApplication.getInstance().loginUser_DY != null) {
            getEndTimeNotice(DYApplication.getInstance().loginUser_DY.tenant_id);
            // A clerk signs in to IM per consultation (ChatTwYzActivity.login_im); the others from here.
            if (!"phar_clerk".equals(DYApplication.identity)) {
                loginIM(DYApplication.getInstance().loginUser_DY.doctor_id);
            }
        }
        // The default 1 means an intent without this extra never shows the prompt; only an
        // explicit 0 does.
        if (getIntent().getIntExtra("input_pw_is_strong", 1) == 0) {
            new TwoBtnWhiteTipView(mContext).showDialog("提示", "您的登录密码过于简单，为了账号安全，请修改密码", "暂不修改", "去修改", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    startActivity(new Intent(mContext, PasswordSetActivity.class));
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /** Shows the red dot of the "我的" tab while DYApplication.is_show_mine_red_dot is "1". */
    public void set_mine_red_view() {
        // Any value other than "1", null included, hides the dot.
        iv_mine_red.setVisibility("1".equals(DYApplication.is_show_mine_red_dot) ? View.VISIBLE : View.GONE);
    }

    /** Age limits (appConfigBean) and guardian rules (jhrSetBean) of the prescription forms. */
    private void getFixedConfig() {
        NetTool.getApi().get_fixed_config()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            String json = JsonUtils.x2json(resp.data);
                            // The same JSON is parsed into two beans, each taking the fields it
                            // declares.
                            DYApplication.appConfigBean = JsonUtils.json2Class(json, AppConfigBean.class);
                            DYApplication.jhrSetBean = JsonUtils.json2Class(json, JhrSetBean.class);
                        }
                    }
                });
    }

    /** The herbal forms' usages, doses, frequencies and special usages (JsonSaveUtil.app_zy_init_param). */
    private void getZyInitParam() {
        NetTool.getApi().zy_init_param()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // The whole response object is cached, not only its data.
                            JsonSaveUtil.app_zy_init_param = resp;
                        }
                    }
                });
    }

    /** A service close to its end date is announced through ShowTipEvent (NewBaseActivity shows it). */
    private void getEndTimeNotice(String tenant_id) {
        NetTool.getApi().end_time_notice(tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // The tip event goes out only on a success reply with data; any other
                            // reply posts nothing.
                            EventBus.getDefault().post(JsonUtils.json2Class(JsonUtils.x2json(resp.data), ShowTipEvent.class));
                        }
                    }
                });
    }

    /** Signs in to IM as the user the backend gives this account (data.im_account, data.sign). */
    private void loginIM(String doctor_id) {
        NetTool.getApi().get_im_sign(doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // im_account and sign are read from the data map; both are expected to
                            // be present.
                            Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                            // The IM user id is recorded before the login call, so UserInfo holds
                            // it even if TUIKit.login later fails.
                            UserInfo.getInstance().setUserId(map.get("im_account").toString());
                            TUIKit.login(map.get("im_account").toString(), map.get("sign").toString(), new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    // A failed IM login is only logged; nothing here retries it.
                                    Log.e("TUIKit.login", errCode + " " + errMsg);
                                }
                            });
                        }
                    }
                });
    }

    /** A notification click jumps to the prescriptions under review (index 2, 审方中). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabJumpEvent(TabJumpEvent event) {
        // Other event indexes are ignored by this page.
        if (event.index == 2) {
            startActivity(new Intent(mContext, YaoshiShenFangListActivity.class));
        }
    }
}
