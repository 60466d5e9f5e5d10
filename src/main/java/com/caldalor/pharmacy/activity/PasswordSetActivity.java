/*
 * Lets the user change a password: old, new and confirmed password fields are checked as each
 * loses focus and again on submit, and then a change_password request is sent. onCreate reads the
 * intent extras. initView then fills in the expected old password from preferences if the intent
 * gave none, and initData loads the saved account list; submit relies on both. On a successful
 * response the new password is written to preferences and into the matching account-list entry.
 * When require_login was set, the login screen is opened with the new credentials, and then this
 * screen finishes.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置密码
 */
public class PasswordSetActivity extends NewBaseActivity {

    public static final int REQUEST_CODE_CHANGE_PASSWORD = 101;


    @BindView(R.id.edit_pw_old)
    EditText editPwOld;
    @BindView(R.id.edit_pw_new)
    EditText editPwNew;
    @BindView(R.id.edit_pw_sure)
    EditText editPwSure;
    @BindView(R.id.text_tips)
    TextView textTips;
    @BindView(R.id.text_tip_1)
    TextView textTip1;
    @BindView(R.id.text_tip_2)
    TextView textTip2;
    /**
     * Saved accounts decoded from the account_list_json_DY preference, each a map looked up by its
     * "account" key. After a successful change the matching map's "password" entry is rewritten.
     * The list stays empty when nothing is saved.
     */
    private List<HashMap> listData = new ArrayList<>();
    /**
     * Expected old password, taken from the "password" extra or, when that is empty, from the
     * current_pw_DY preference. It only drives the focus-loss warning and does not block submit.
     */
    private String password_old;
    /**
     * Comes from the require_login extra; when true, a successful change reopens the login screen
     * with the new credentials.
     */
    private boolean require_login = false;

    @Override
    protected void onCreate(Bundle saveInstanceBundle) {
        super.onCreate(saveInstanceBundle);
        setContentView(R.layout.activity_password_set);
        ButterKnife.bind(this);
        require_login = getIntent().getBooleanExtra("require_login", false);
        password_old = getIntent().getStringExtra("password");
        // Order matters: initView may replace password_old, so the extra must already be read, and
        // submit later needs listData from initData.
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        if (TextUtils.isEmpty(password_old)) {
            password_old = (String) SPUtil.getData(this, "current_pw_DY", "");
        }
        //监听事件
        editPwOld.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                } else {
                    // Flags a mismatch only when both the expected and the typed old password are
                    // non-empty. For example, expected "abc12345" and typed "abc" shows textTip1
                    // and a red outline, while an empty field clears the warning.
                    if (!TextUtils.isEmpty(password_old) && !TextUtils.isEmpty(editPwOld.getText().toString().trim()) && !password_old.equals(editPwOld.getText().toString().trim())) {
                        editPwOld.setBackground(getDrawable(R.drawable.radius_red_line));
                        textTip1.setVisibility(View.VISIBLE);
                    } else {
                        textTip1.setVisibility(View.GONE);
                        editPwOld.setBackgroundColor(Color.WHITE);
                    }

                }
            }
        });
        editPwNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                } else {
                    // An empty field is never flagged; otherwise HelpUtils.pw_match decides
                    // whether textTip2 shows.
                    if (TextUtils.isEmpty(editPwNew.getText().toString().trim()) || HelpUtils.pw_match(editPwNew.getText().toString().trim())) {
                        textTip2.setVisibility(View.GONE);
                        editPwNew.setBackgroundColor(Color.WHITE);
                    } else {
                        textTip2.setVisibility(View.VISIBLE);
                        editPwNew.setBackground(getDrawable(R.drawable.radius_red_line));
                    }

                }
            }
        });
        editPwSure.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                } else {
                    // Compares against the new field's current text, so a later edit of the new
                    // password does not recheck this field until it loses focus again.
                    if (TextUtils.isEmpty(editPwSure.getText().toString().trim()) || editPwSure.getText().toString().trim().equals(editPwNew.getText().toString().trim())) {
                        textTips.setVisibility(View.GONE);
                        editPwSure.setBackgroundColor(Color.WHITE);
                    } else {
                        textTips.setVisibility(View.VISIBLE);
                        editPwSure.setBackground(getDrawable(R.drawable.radius_red_line));
                    }

                }
            }
        });
    }

    @Override
    public void initData() {
        // Account list is stored as one JSON string; when it is empty, listData keeps its empty
        // initial list.
        String accountListJson = (String) SPUtil.getData(mContext, "account_list_json_DY", "");
        if (!TextUtils.isEmpty(accountListJson)) {
            listData = JsonUtils.json2List(accountListJson, HashMap.class);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @OnClick({R.id.img_clear_pw_old, R.id.img_cler_pw_new, R.id.img_clear_pw_sure, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear_pw_old:
                editPwOld.setText("");
                break;
            case R.id.img_cler_pw_new:
                editPwNew.setText("");
                break;
            case R.id.img_clear_pw_sure:
                editPwSure.setText("");
                break;
            case R.id.btn_submit: // 修改密码
                // isFastClick gates repeated taps; when it returns true the tap does nothing.
                if (!HelpUtils.isFastClick()) {
                    if (TextUtils.isEmpty(editPwOld.getText().toString().trim())) {
                        ToastUtil.show("请输入旧密码");
                        return;
                    }
                    String newPassword = editPwNew.getText().toString().trim();
                    if (TextUtils.isEmpty(newPassword)) {
                        ToastUtil.show("请输入新密码");
                        return;
                    }
                    if (TextUtils.isEmpty(editPwSure.getText().toString().trim())) {
                        ToastUtil.show("请输入新密码");
                        return;
                    }
                    // Checks the trimmed text: 8 to 20 characters with no space inside. For
                    // example, "  abcdefgh  " passes as 8 characters, while "abcd efgh" fails.
                    // This rule is separate from pw_match, which runs on focus loss.
                    if (newPassword.length() < 8 || newPassword.length() > 20 || newPassword.contains(" ")) {
                        editPwNew.setBackground(getDrawable(R.drawable.radius_red_line));
                        editPwSure.setBackground(getDrawable(R.drawable.radius_red_line));
                        ToastUtil.show("新密码不符合规则");
                        return;
                    }
                    if (!editPwNew.getText().toString().trim().equals(editPwSure.getText().toString().trim())) {
                        ToastUtil.show("两次输入的新密码不同");
                        return;
                    }
                    submit();
                }

                break;
        }
    }

    void submit() {
        showProgressDialog();
        String account;
        String spread;
        // With no "account" extra the logged-in user's name is used and spread is "0"; an explicit
        // account sends "1".
        if (TextUtils.isEmpty(getIntent().getStringExtra("account"))) {
            account = DYApplication.getInstance().loginUser_DY.username;
            spread = "0";
        } else {
            account = getIntent().getStringExtra("account");
            spread = "1";
        }
        // Subscribes on the IO scheduler and delivers on the main thread, so the callbacks below
        // can touch views. The device maker from Build.MANUFACTURER is sent along.
        NetTool.getApi()
                .change_password(account, editPwOld.getText().toString().trim(), editPwNew.getText().toString().trim(), Build.MANUFACTURER, spread)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> ret) {
                        dismissProgressDialog();
                        // Success needs both status "success" and encode "200"; any other pair
                        // takes the message branch.
                        if ("success".equals(ret.status) && "200".equals(ret.encode)) {
                            SPUtil.saveData(mContext, "current_pw_DY", editPwNew.getText().toString().trim());
                            if (listData != null && listData.size() > 0) {
                                for (int i = 0; i < listData.size(); i++) {
                                    // Matches the account case-insensitively and updates only the
                                    // first hit. The whole list is saved again even when no entry
                                    // matched.
                                    if (listData.get(i).get("account") != null && listData.get(i).get("account").toString().equalsIgnoreCase(account)) {
                                        listData.get(i).put("password", editPwNew.getText().toString().trim());
                                        break;
                                    }
                                }
                                SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listData));
                            }
                            if (require_login) {

                                Intent intent = new Intent(mContext, LoginActivity.class);
                                // Forwards the raw "account" extra, which is empty or null when
                                // the logged-in user's name was used instead.
                                intent.putExtra("account", getIntent().getStringExtra("account"));
                                intent.putExtra("password", editPwNew.getText().toString().trim());
                                HelpUtils.switchLoginActivity(intent);
                            }
                            finish();
                        } else {
                            if (ret.msg != null) {
                                ToastUtil.show(ret.msg);
                                // Apart from the old-password message, a rejection marks the new
                                // and confirm fields red.
                                if (!ret.msg.equals("原密码不正确")) {
                                    editPwNew.setBackground(getDrawable(R.drawable.radius_red_line));
                                    editPwSure.setBackground(getDrawable(R.drawable.radius_red_line));
                                    textTips.setTextColor(Color.RED);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The dialog is closed on failure too, and the fields keep their text so
                        // the user can resubmit.
                        dismissProgressDialog();
                    }
                });
    }

}
