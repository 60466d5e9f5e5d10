/*
 * Asks the user to confirm cancelling an account and, when the server accepts, removes that
 * account from the locally saved account list. onCreate binds the views, then initView reads the
 * intent extras (falling back to the stored login phone for the account), and initData loads the
 * saved account list from preferences. A click on tv_write_off opens a two-button dialog, and
 * confirming calls one of two cancel endpoints depending on DYApplication.isMianFei. Both success
 * paths rewrite the saved list. Unless another doctor's account was cancelled, they also clear the
 * stored user, open LoginActivity and post a LogOutEvent.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.TwoBtnWhiteNoTitleTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WriteOffAccountActivity extends NewBaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate. initView writes the prompt into it.
     */
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Null means the extra was absent. doWriteOff then uses the logged-in user's ids, and a null
     * doctor_id also counts as the current user's own account.
     */
    private String doctor_id = null;
    private String operator_id = null;
    /**
     * Compared case-insensitively with the "account" value of each saved entry to find the one to
     * remove.
     */
    private String account = null;
    private int position = -1;
    /**
     * Stays empty when no list JSON is stored, so the removal loops then find no match.
     */
    private List<HashMap> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_off_account_activity);
        // bind must follow setContentView so tv_tips exists. initView must follow bind because it
        // writes into tvTips.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        if (getIntent().hasExtra("account")) {
            account = getIntent().getStringExtra("account");
        }
        // Without an account extra, the prompt shows the stored login phone instead, and account
        // takes it too, so that entry is removed from the saved account list.
        if (!TextUtils.isEmpty(account)) {
            // SpanUtils builds a single styled string in which only the quoted account takes the
            // topbar_bg color.
            SpanUtils.with(tvTips)
                    .append("将注销")
                    .append(String.format(" ’%s‘ ", account)).setForegroundColor(getResources().getColor(R.color.topbar_bg))
                    .append("所绑定的账号")
                    .create();
        } else {
            String account_tel = SPUtil.getData(mContext, "login_tel_DY", "").toString();
            account = account_tel;
            SpanUtils.with(tvTips)
                    .append("将注销")
                    .append(String.format(" ’%s‘ ", account_tel)).setForegroundColor(getResources().getColor(R.color.topbar_bg))
                    .append("所绑定的账号")
                    .create();

        }
        if (getIntent().hasExtra("doctor_id")) {
            doctor_id = getIntent().getStringExtra("doctor_id");
        }
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", -1);
        }
        if (getIntent().hasExtra("operator_id")) {
            operator_id = getIntent().getStringExtra("operator_id");
        }
    }

    @Override
    public void initData() {
        // The cast assumes the preference holds a String. An empty value leaves listData as the
        // empty list.
        String accountJson = (String) SPUtil.getData(mContext, "account_list_json_DY", "");
        if (!TextUtils.isEmpty(accountJson)) {
            // Each element is a HashMap parsed from JSON, so the removal loops read its "account"
            // key and cast it to String.
            listData = JsonUtils.json2List(accountJson, HashMap.class);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_write_off)
    public void onViewClicked() {
        // confirm() runs only from the confirm button. cancel() is empty, so backing out leaves
        // this screen open.
        TwoBtnWhiteNoTitleTipView dialog = new TwoBtnWhiteNoTitleTipView(mContext);
        dialog.showDialog("确定注销账号？", "取消", "确定", new TwoBtnWhiteNoTitleTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                // The flag picks the backend: get_rz_data calls NetToolMF with no arguments, while
                // doWriteOff calls NetTool with doctor and operator ids.
                if (DYApplication.isMianFei) {
                    get_rz_data();
                } else {
                    doWriteOff();
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void doWriteOff() {
        showProgressDialog();
        // Example: opened with no extras, both ids come from loginUser_DY, so the logged-in
        // account itself is cancelled.
        String doctor_id_tmp = doctor_id == null ? DYApplication.getInstance().loginUser_DY.doctor_id : doctor_id;
        String operator_id_tmp = operator_id == null ? DYApplication.getInstance().loginUser_DY.id : operator_id;
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch dialogs, preferences and activities directly.
        NetTool.getApi()
                .cancel_account(doctor_id_tmp, operator_id_tmp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        dismissProgressDialog();
                        // All three checks must pass. Any other response only dismisses the
                        // progress dialog and leaves the screen open with no message.
                        if ("success".equals(baseResp.status)) {
                            if ("200".equals(baseResp.encode)) {
                                if (baseResp.data != null) {
                                    // Only the first case-insensitive match is removed. The loop
                                    // breaks straight after remove() because advancing the
                                    // for-each iterator after a removal would throw
                                    // ConcurrentModificationException.
                                    for (HashMap accountItem : listData) {
                                        if (((String) accountItem.get("account")).equalsIgnoreCase(account)) {
                                            listData.remove(accountItem);
                                            // The shortened list is saved as JSON at once, so the
                                            // stored accounts drop the cancelled one before the
                                            // session is handled.
                                            SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listData));
                                            break;
                                        }
                                    }
                                    // Example: doctor_id "7" from the intent while
                                    // loginUser_DY.doctor_id is "9" means another saved account
                                    // was cancelled, so the session stays and the screen just
                                    // closes. Equal ids, or no extra, log out the current session.
                                    if (doctor_id == null || doctor_id.equals(DYApplication.getInstance().loginUser_DY.doctor_id)) {
                                        // The stored user and doctor are cleared and loginUser_DY
                                        // is nulled before LoginActivity starts, so login opens
                                        // with no session. LogOutEvent lets subscribers react.
                                        SPUtil.clearValue(mContext, "USER_DY");
                                        SPUtil.clearValue(mContext, "doctor_DY");
                                        DYApplication.getInstance().setLoginUser_DY(null);
                                        startActivity(new Intent(mContext, LoginActivity.class)); // 跳转到登录页
                                        EventBus.getDefault().post(new LogOutEvent());
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs first. The progress dialog is
                        // then dismissed so it does not stay up after a failure.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("注销失败，请重试");
                    }
                });
    }

    /**
     * Cancels the account on the NetToolMF backend. The request carries no ids, and on success the
     * current session is always logged out, whatever doctor_id was passed in.
     */
    private void get_rz_data() {
        showProgressDialog();
        NetToolMF.getApiMF()
                .mf_account_del()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Unlike doWriteOff, this path does not check data, and it reports
                        // failures. Status "fail" with encode "400" goes to tokenError_login, and
                        // any other response shows the server's msg.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            for (HashMap accountItem : listData) {
                                if (((String) accountItem.get("account")).equalsIgnoreCase(account)) {
                                    listData.remove(accountItem);
                                    SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listData));
                                    break;
                                }
                            }
                            SPUtil.clearValue(mContext, "USER_DY");
                            SPUtil.clearValue(mContext, "doctor_DY");
                            DYApplication.getInstance().setLoginUser_DY(null);
                            startActivity(new Intent(mContext, LoginActivity.class)); // 跳转到登录页
                            EventBus.getDefault().post(new LogOutEvent());
                        } else if ("fail".equals(baseResp.status) && "400".equals(baseResp.encode)) {
                            tokenError_login();
                        } else {
                            // An empty msg falls back to the fixed failure text.
                            ToastUtil.show(TextUtils.isEmpty(baseResp.msg) ? "注销账号失败" : baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // Network or parsing failures show a generic toast, and the screen stays
                        // open for another try.
                        ToastUtil.show("获取数据异常");
                    }
                });
    }
}
