/*
 * Signs a user in, either with an account and password or with a mobile number and a 4-digit SMS
 * code. A first request checks the credentials, and a second settings request then fills the
 * application-wide static flags, stores the user and opens the face-verify or main screen. Saved
 * accounts are kept as a JSON list in preferences and shown in a RecyclerView for one-tap login;
 * deleting one also rewrites matching local LitePal records. The agreement tick gates both login
 * and code requests, and its state lives only in this screen. onCreate reads the intent extras
 * before initView, initData and initEvent run, because those steps choose the starting mode and
 * dialogs from them. An update check runs at start, and a logout event on the EventBus finishes
 * the screen.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.faceverify.FaceVerifyDescriptionActivity;
import com.caldalor.pharmacy.model.AppLifeEvent;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.model.LoginResp_DY;
import com.caldalor.pharmacy.model.LoginResultBean;
import com.caldalor.pharmacy.model.LoginUserInfo;
import com.caldalor.pharmacy.model.MFMeInfo;
import com.caldalor.pharmacy.model.UpdateInfoBean;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.AppStoreRedirect;
import com.caldalor.pharmacy.util.AppUpdateUtil;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.CountDownUtil;
import com.caldalor.pharmacy.util.FileUtil;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.util.WXUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnAndCloseWhiteTipView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.caldalor.pharmacy.view.UpdateTipView;
import com.caldalor.pharmacy.view.YszcAgreaTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import zuo.biao.library.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * The same field takes an account name in password mode and a mobile number in SMS mode;
     * initLoginMode swaps its hint and input type.
     */
    EditText mEtTel;
    EditText mEtCode;
    TextView mTvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    ImageView mIvClearTel;
    @BindView(R.id.tv_pass_forget)
    TextView tvPassForget;

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_login_ship)
    TextView tvLoginShip;
    CheckBox checkBox;
    TextView mTvLlgin;

    ImageView mIvCheck;
    TextView mTvTips;

    /**
     * Agreement tick state. It starts false on every launch and is only written to preferences
     * here, never read back, so doLogin and getCode refuse to run until the user taps the tick
     * icon in this session.
     */
    boolean is_checked = false;
    /**
     * True selects account-and-password login and false selects mobile-and-SMS-code login; doLogin
     * validates and init_settings saves differently depending on it.
     */
    boolean loginbypassword = true;
    /**
     * Loaded from preferences in initData. When false the agreement dialog is shown, and a
     * successful login stores true so the dialog does not appear again.
     */
    private boolean isShowedAgreaTip;
    /**
     * Account and password handed in by the caller. initLoginMode(true) copies them into the form
     * once and then nulls both, so a later mode switch starts empty.
     */
    private String account;
    private String password;
    /**
     * When true the screen opens in SMS mode and initData skips showing the saved account list.
     */
    private boolean is_ysdl;
    private MyListAdapter myListAdapter;
    @BindView(R.id.list_zh)
    RecyclerView listZh;
    /**
     * Saved accounts, each a map with name, account, password and role, plus doctor_id,
     * operator_id and head_img for non-free logins. It is persisted as JSON under
     * account_list_json_DY after every change, and initData replaces this list object with the
     * parsed one.
     */
    private List<HashMap> listUser = new ArrayList<>();
    @BindView(R.id.lay_login_center)
    LinearLayout layLoginCenter;
    @BindView(R.id.lay_login_type_yszc)
    LinearLayout layLoginTypeYszc;
    @BindView(R.id.lay_login_type_tel)
    LinearLayout layLoginTypeTel;
    @BindView(R.id.lay_login_type_pass)
    LinearLayout layLoginTypePass;
    @BindView(R.id.lay_login_type)
    LinearLayout layLoginType;
    @BindView(R.id.lay_pass_forget)
    LinearLayout layPassForget;
    @BindView(R.id.lay_login_type_qt)
    LinearLayout layLoginTypeQt;
    @BindView(R.id.lay_gl)
    LinearLayout layGl;
    @BindView(R.id.img_gl)
    ImageView imgGl;
    @BindView(R.id.tv_gl)
    TextView tvGl;
    @BindView(R.id.lay_login_type_tip)
    LinearLayout layLoginTypeTip;
    @BindView(R.id.tv_account_login)
    TextView tv_account_login;
    @BindView(R.id.lay_bottom)
    LinearLayout layBottom;
    @BindView(R.id.lay_code)
    LinearLayout layCode;
    @BindView(R.id.lay_pass)
    CardView layPass;
    @BindView(R.id.btn_shiyong)
    TextView btnShiyong;
    /**
     * Password strength flag from the first login response, forwarded to the next screen as an
     * intent extra.
     */
    private int input_pw_is_strong = 0;
    /**
     * Manage mode for the saved account list: when true each row shows its delete control instead
     * of the login button.
     */
    private boolean is_gl;
    private boolean is_change_store = false;
    /**
     * Expiry message passed in by the caller and shown in the expiry dialog as soon as initData
     * runs.
     */
    private String daoqi_tel_msg;

    /**
     * Puts the id under INTENT_ID; onCreate here does not read that extra.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, LoginActivity.class)
                .putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        FileUtil.deleteApkFile();

        SPUtil.clearValue(mContext, "gg_show_time");


        // All extras must be read before initView. initView chooses the login mode from is_ysdl,
        // consumes account and password through initLoginMode, and opens the store-change or
        // logout dialog from the two flags.
        daoqi_tel_msg = getIntent().getStringExtra("daoqi_tel_msg");
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        is_change_store=getIntent().getBooleanExtra("is_change_store",false);
        is_account_logout=getIntent().getBooleanExtra("is_account_logout",false);
        is_ysdl=getIntent().getBooleanExtra("is_ysdl",false);
        // Order matters: initView creates the adapter and the countdown helper that initData and
        // getCode use, and initData loads the saved accounts after the first initLoginMode call.
        initView();
        initData();
        initEvent();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        DYApplication.ggSwitchBean = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLifeEvent(AppLifeEvent event) {
        if (event.isBackGround) {
            //应用进入后台
        } else {
            //应用进入前台

            if (DYApplication.getInstance().getTopActivity().contains("UpdateAppActivity")) {


            }
        }
    }

    /**
     * Wires every listener and picks the starting login mode. The countdown helper is created
     * before initLoginMode because SMS mode resets it.
     */
    @Override
    public void initView() {

        // Opening the trial screen ends this activity, so returning from there does not land back
        // on the login form.
        btnShiyong.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(LoginActivity.this, ShiYongAppActivity.class));
                finish();
            }
        });
        checkBox = findView(R.id.check_eye);
        mEtTel = findView(R.id.et_tel);
        mEtCode = findView(R.id.et_code);
        mIvClearTel = findView(R.id.iv_clear_tel);
        mTvGetCode = findView(R.id.tv_get_code);
        mIvCheck = findView(R.id.iv_check);
        mTvTips = findView(R.id.tv_tips);
        mTvLlgin = findView(R.id.tv_login);
        myListAdapter = new MyListAdapter();
        listZh.setAdapter(myListAdapter);
        // Toggles manage mode. Leaving it with no accounts left switches back to the password
        // form, since an empty list would leave nothing to pick. The adapter is then rebound so
        // every row swaps between its login button and its delete control.
        layGl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (is_gl) {
                    is_gl = false;
                    imgGl.setVisibility(View.VISIBLE);
                    tvGl.setText("管理");
                    if (listUser.size() == 0) {
                        initLoginMode(true);
                    }
                } else {
                    is_gl = true;
                    imgGl.setVisibility(View.GONE);
                    tvGl.setText("完成");

                }
                myListAdapter.notifyDataSetChanged();
            }
        });

        // Eye toggle: checked shows the password in plain text, unchecked masks it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPassword.postInvalidate();
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                CharSequence text = etPassword.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        mCountDownUtil = new CountDownUtil(mTvGetCode);
        // Password mode unless the caller asked for SMS login through is_ysdl.
        initLoginMode(is_ysdl ? false : true);

        mIvClearTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtTel.setText("");
            }
        });
        mEtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear icon becomes INVISIBLE rather than GONE when the field is empty, so the
            // layout does not shift as text appears and disappears.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mIvClearTel.setVisibility(View.VISIBLE);
                } else {
                    mIvClearTel.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The tick is kept in memory for this screen and is also stored under is_checked_login_DY.
        mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_checked) {
                    is_checked = false;
                    Glide.with(mIvCheck).load(R.drawable.icon_check_box_unselect).into(mIvCheck);
                    SPUtil.saveData(mContext, "is_checked_login_DY", is_checked);
                } else {
                    is_checked = true;
                    Glide.with(mIvCheck).load(R.drawable.icon_check_box_select).into(mIvCheck);
                    SPUtil.saveData(mContext, "is_checked_login_DY", is_checked);
                }
            }
        });

        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps, so one press sends one SMS request.
                if (!HelpUtils.isFastClick()) {
                    getCode();
                }
            }
        });
        setTips();
        mTvLlgin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HelpUtils.isFastClick()) {
                    doLogin("0");
                }
            }
        });

        // Both dialogs take their text from the msg extra of the launching intent.
        if (is_change_store) {
            showChangeStoreDialog();
        }
        if (is_account_logout) {
            showQuitLoginDialog();
        }
        tvPassForget.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(LoginActivity.this, ResetPassActivity.class));
            }
        });
        layLoginTypeYszc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        layLoginTypePass.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                initLoginMode(true);
            }
        });
        layLoginTypeTel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                initLoginMode(false);
            }
        });
        // The back arrow is visible only while the form is shown and at least one saved account
        // exists; it returns to that list.
        imgBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                setZhListVisible(true);
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped as they are typed. setText re-enters this watcher, but the
                // second pass finds no space and stops. For example, typing a space into ab c
                // leaves abc with the cursor at 3.
                String pass = s.toString();
                if (pass.contains(" ")) {
                    String newPass = pass.replace(" ", "");
                    etPassword.setText(newPass);
                    etPassword.setSelection(newPass.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Informational dialog for a store change. The cancel button is hidden and both callbacks do
     * nothing, so the user can only dismiss it.
     */
    private void showChangeStoreDialog() {

        String msg = getIntent().getStringExtra("msg");

        TwoBtnWhiteTipView mTwoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = (TextView) mTwoBtnWhiteTipView.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.GONE);

        mTwoBtnWhiteTipView.showDialog("提示", msg, "", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });

    }

    /**
     * Switches between password mode (b true) and SMS mode (b false). All three inputs are cleared
     * first and the saved list is hidden, so switching never carries an old account, code or
     * password across modes.
     */
    private void initLoginMode(boolean b) {
        loginbypassword = b;
        mEtCode.setText("");
        mEtTel.setText("");
        etPassword.setText("");
        setZhListVisible(false);

        if (loginbypassword) {
            layCode.setVisibility(View.GONE);
            layPass.setVisibility(View.VISIBLE);
            mEtTel.setHint("请输入帐号");
            mEtTel.setInputType(InputType.TYPE_CLASS_TEXT);
            // Caller-supplied credentials fill the form only on the first switch into password
            // mode; nulling them afterwards makes later switches leave the fields empty.
            mEtTel.setText(account);
            etPassword.setText(password);
            account = null;
            password = null;
            tv_account_login.setText("账号登录");
            layLoginTypeTip.setVisibility(View.GONE);
            layLoginTypePass.setVisibility(View.GONE);
            layLoginTypeTel.setVisibility(View.GONE);
            checkBox.setChecked(false);
        } else {
            // Stops any running code countdown so the get-code button is usable again after
            // re-entering SMS mode.
            mCountDownUtil.reset();
            layCode.setVisibility(View.VISIBLE);
            layPass.setVisibility(View.GONE);
            mEtTel.setHint("请输入手机号");
            mEtTel.setInputType(InputType.TYPE_CLASS_PHONE);
            tv_account_login.setText("执业药师手机号登录");
            layLoginTypeTip.setVisibility(View.VISIBLE);
            layLoginTypePass.setVisibility(View.VISIBLE);
            layLoginTypeTel.setVisibility(View.GONE);
        }
    }

    /**
     * True shows the saved account list and hides the form; false shows the form and hides the
     * list. Only the form view offers the back arrow, and only when a saved account exists to go
     * back to.
     */
    void setZhListVisible(boolean b) {
        if (b) {
            tv_account_login.setText("账号登录");
            layLoginTypeTip.setVisibility(View.GONE);
            listZh.setVisibility(View.VISIBLE);
            layLoginCenter.setVisibility(View.GONE);
            mTvLlgin.setVisibility(View.GONE);
            layPassForget.setVisibility(View.GONE);
            layLoginTypeQt.setVisibility(View.VISIBLE);
            layLoginTypePass.setVisibility(View.VISIBLE);
            layLoginTypeTel.setVisibility(View.GONE);
            layGl.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.GONE);
        } else {
            listZh.setVisibility(View.GONE);
            layLoginTypeQt.setVisibility(View.GONE);
            layLoginCenter.setVisibility(View.VISIBLE);
            mTvLlgin.setVisibility(View.VISIBLE);
            layPassForget.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the manage button's space in the header while the
            // form is shown.
            layGl.setVisibility(View.INVISIBLE);
            if (listUser != null && listUser.size() > 0) {
                imgBack.setVisibility(View.VISIBLE);
            } else {
                imgBack.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created in initView and nulled in onDestroy. getCode checks it for null because its response
     * can arrive after the activity is destroyed.
     */
    CountDownUtil mCountDownUtil;

    /**
     * Validates the form and sends the first login request. is_force_login is 0 for a normal
     * attempt and 1 when the user chose to continue in the other-device dialog. Only a full
     * success continues to init_settings; the progress dialog is closed here and reopened there.
     */
    private void doLogin(String is_force_login) {
        // The agreement tick is checked before any field, so an unticked box blocks even an empty
        // form.
        if (!is_checked) {
            ToastUtil.show("请先阅读用户注册协议和隐私政策");
            return;
        }
        String tel = mEtTel.getText().toString().trim();
        if (tel.length() == 0) {
            ToastUtil.showToast("请输入账号");
            return;
        }
        // code stays null in password mode. In SMS mode pass is still sent and holds whatever the
        // hidden password field contains, usually empty because initLoginMode cleared it.
        String code = null;
        String pass = etPassword.getText().toString().trim();
        if (!loginbypassword) {
            code = mEtCode.getText().toString().trim();
            if (!HelpUtils.isMobileNO(tel)) {
                ToastUtil.showToast("请输入正确手机号");
                return;
            }
            if (code.length() == 0) {
                ToastUtil.showToast("请输入验证码");
                return;
            }
            // SMS codes must be exactly 4 characters; a 6-character entry is rejected here without
            // a request.
            if (code.length() != 4) {
                ToastUtil.showToast("请输入4位验证码");
                return;
            }

        } else {
            if (pass.length() == 0) {
                ToastUtil.showToast("请输入密码");
                return;
            }
        }

        showProgressDialog("登录中...");

        // The second device argument is the OS release with an Android: prefix, for example
        // Android:13 on an Android 13 device.
        NetTool.getApi().doctor_login(Build.BRAND, "Android:" + Build.VERSION.RELEASE, tel, code, pass,
                HelpUtils.getDeviceId(LoginActivity.this), "2", null,  is_force_login)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Success needs status success, encode 200 and non-null data together;
                        // anything else falls to the error branch.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            //执行下一步
                            LoginResultBean userInfoBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), LoginResultBean.class);
                            if (userInfoBean != null) {
                                input_pw_is_strong = Integer.parseInt(userInfoBean.input_pw_is_strong);
                            }
                            init_settings(tel, pass);
                        } else {
                            // Failure routing: an expiry text is checked first and opens the
                            // dialer dialog. Encode 400 offers the other-device dialog with a
                            // forced retry. Any other failure just shows the server message.
                            if (!TextUtils.isEmpty(baseResp.msg) && baseResp.msg.contains("服务已到期")) {
                                showDaoqiTip(baseResp.msg);
                            } else if ("400".equals(baseResp.encode)) {
                                showOtherDeviceLoginDialog(tel, pass, baseResp.msg);
                            } else {
                                ToastUtil.show(baseResp.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });
    }


    /**
     * Second login step: fetches the account settings for this device and routes by client type.
     * Free accounts take a short path through saveZH_local. Other accounts have their settings
     * copied into a LoginResp_DY, the application statics and preferences before the next screen
     * opens. tel and pass are the values already validated in doLogin.
     */
    private void init_settings(String tel, String pass) {

        showProgressDialog("登录中...");
        NetTool.getApi().init_settings(HelpUtils.getDeviceId(LoginActivity.this), "clerk_client").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            //执行下一步
                            LoginUserInfo loginUserInfo = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), LoginUserInfo.class);
                            String identity = null;
                            if (loginUserInfo != null) {
                                // Free accounts skip every settings block below. The stored user
                                // is cleared, the account is saved locally, and the main screen
                                // opens with password strength 0 whatever the first response said.
                                if ("free".equals(loginUserInfo.client_type)) {
                                    DYApplication.getInstance().loginUser_DY = null;
                                    saveZH_local(loginUserInfo, tel, pass);
                                    Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                    intent.putExtra("input_pw_is_strong", 0);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                                // A non-free login clears the free-mode state that an earlier free
                                // login may have left in preferences and in the application.
                                SPUtil.saveData(mContext,"isMF_app",false);
                                DYApplication.isMianFei = false;
                                DYApplication.mfMeInfo = null;
                            }
                            // Each settings group is optional. A missing group leaves its fields
                            // of user null and leaves its application statics unset by this login.
                            LoginResp_DY user = new LoginResp_DY();
                            if (loginUserInfo != null) {
                                if (loginUserInfo.operator_settings != null) {
                                    identity = loginUserInfo.operator_settings.identity;
                                    DYApplication.is_show_mine_red_dot = loginUserInfo.operator_settings.is_show_mine_red_dot;
                                    DYApplication.under_tenant_id = loginUserInfo.operator_settings.under_tenant_id;
                                    user.id = loginUserInfo.operator_settings.operator_id;
                                    user.username = loginUserInfo.operator_settings.username;
                                    user.name = loginUserInfo.operator_settings.name;
                                    user.signature_status = loginUserInfo.operator_settings.signature_status;
                                    user.tenant_id = loginUserInfo.operator_settings.tenant_id;
                                }
                                if (loginUserInfo.doctor_settings != null) {
                                    DYApplication.med_type = loginUserInfo.doctor_settings.med_type;
                                    DYApplication.is_show_trade = loginUserInfo.doctor_settings.is_show_trade;
                                    user.doctor_id = loginUserInfo.doctor_settings.doctor_id;
                                    user.headimg = loginUserInfo.doctor_settings.headimg;
                                    user.status = loginUserInfo.doctor_settings.status;
                                    DYApplication.getInstance().attestation_status = user.status;
                                    user.face_recognition_logo = loginUserInfo.doctor_settings.face_recognition_logo;
                                    user.face_recognition_photos = loginUserInfo.doctor_settings.face_recognition_photos;

                                }
                                if (loginUserInfo.tenant_settings != null) {
                                    user.address = loginUserInfo.tenant_settings.tenant_address;
                                    user.is_dtp = loginUserInfo.tenant_settings.is_dtp;
                                    user.idcard_is_must = loginUserInfo.tenant_settings.idcard_is_must;
                                    user.is_display_address = loginUserInfo.tenant_settings.is_display_address;
                                    DYApplication.tenant_name_home = loginUserInfo.tenant_settings.tenant_name;
                                    DYApplication.only_mini_prescription = loginUserInfo.tenant_settings.only_mini_prescription;
                                }

                            }
                            // The user record stores only the MD5 hex string of the password; the
                            // plain value goes to the account list and to current_pw_DY below.
                            user.password = EncryptUtils.encryptMD5ToString(pass);
                            user.phone_id = HelpUtils.getDeviceId(LoginActivity.this.mContext);
                            user.from_app = "2";
                            user.check_status = "1";

                            saveUserInfo(user);

                            // Identity mapping: phar_clerk sets only the pharmacy flag, phar sets
                            // pharmacy and pharmacist, and under_phar sets all three. Anything
                            // else, including a null identity, clears all three and gets the
                            // doctor label. identity_show is the role label saved into the account
                            // list.
                            DYApplication.identity = identity;
                            //设置药房用户或非药房用户
                            String identity_show = "医生";
                            if ("phar_clerk".equals(identity)) {
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = false;
                                DYApplication.isUnder_Yaoshi_user = false;
                                identity_show = "药店店员";
                            } else if ("phar".equals(identity)) {
                                //药房用户
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = true;
                                DYApplication.isUnder_Yaoshi_user = false;
                                identity_show = "药师";
                            } else if ("under_phar".equals(identity)) {
                                //药房用户
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = true;
                                DYApplication.isUnder_Yaoshi_user = true;
                                identity_show = "驻店药师";
                            } else {
                                DYApplication.isYaofang_user = false;
                                DYApplication.isYaoshi_user = false;
                                DYApplication.isUnder_Yaoshi_user = false;
                                identity_show = "医生";
                            }

                            // An empty string is written when no id came back, so a previous
                            // user's id is not left in preferences.
                            if (DYApplication.under_tenant_id != null) {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", DYApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", "");
                            }
                            // med_type is only written when present, so an earlier stored value
                            // survives a login that returns none.
                            if (DYApplication.med_type != null) {
                                SPUtil.saveData(mContext, "med_type_DY", DYApplication.med_type);
                            }

                            SPUtil.saveData(mContext, "login_tel_DY", tel);

                            SPUtil.saveData(mContext, "isYaofang_user_DY", DYApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user_DY", DYApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user_DY", DYApplication.isUnder_Yaoshi_user);

                            // Only password logins touch the saved list. An entry with the same
                            // account, ignoring case, gets its password, avatar, role and name
                            // refreshed; otherwise a new entry is appended. For example, logging
                            // in as ABC when abc is saved updates the abc entry, and its stored
                            // account text stays abc.
                            if (loginbypassword) {
                                //保存帐号信息，更新列表数据
                                boolean is_exist = false;
                                if (listUser != null && listUser.size() > 0) {
                                    for (int i = 0; i < listUser.size(); i++) {
                                        if (listUser.get(i).get("account") != null && listUser.get(i).get("account").toString().equalsIgnoreCase(tel)) {
                                            listUser.get(i).put("password", pass);

                                            listUser.get(i).put("head_img", user.headimg);
                                            listUser.get(i).put("role", identity_show);
                                            listUser.get(i).put("name", user.name);
                                            is_exist = true;
                                            break;
                                        }
                                    }
                                }
                                if (!is_exist) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("name", user.name);
                                    map.put("doctor_id", user.doctor_id);
                                    map.put("operator_id", user.id);
                                    map.put("head_img", user.headimg);
                                    map.put("account", tel);
                                    map.put("password", pass);
                                    map.put("role", identity_show);
                                    listUser.add(map);
                                }
                                SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listUser));
                            }

                            // Written in both modes. After an SMS login this is the password
                            // field's text, which is normally empty.
                            SPUtil.saveData(mContext, "current_pw_DY", pass);

                            SPUtil.saveData(mContext, "last_tip_date_DY", "");

                            if (!loginbypassword) {
                                SPUtil.saveData(mContext, "reg_tel", tel);
                            }

                            // The agreement is treated as accepted once a login succeeds, so the
                            // first-run dialog stops appearing.
                            boolean is_agree = isShowedAgreaTip;
                            if (!is_agree) {
                                //同意用户协议后，默认一直为同意状态
                                SPUtil.saveData(mContext, "isShowedAgreaTip_DY", true);
                            }

                            // A face_recognition_logo of 1 sends the user through face
                            // verification first, passing the photo path, display name, password
                            // strength and this class name as the start source. Any other value
                            // goes straight to the main screen, and both paths finish this
                            // activity.
                            if ("1".equals(user.getFace_recognition_logo())) {
                                Intent intent = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                intent.putExtra("idcard_file_path", user.getFace_recognition_photos());
                                intent.putExtra("face_verify_name_param", user.getName());
                                intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                intent.putExtra("START_SOURCE", LoginActivity.class.getSimpleName());
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });
    }

    /**
     * Local bookkeeping for a free account: marks free mode, fixes the identity to phar_clerk,
     * keeps the token and builds the profile from the free_ fields. The saved list is updated like
     * a password login but with a fixed role label and without ids or avatar. This runs in either
     * login mode.
     */
    private void saveZH_local(LoginUserInfo free_info, String tel, String pass) {
        DYApplication.isMianFei = true;
        DYApplication.identity = "phar_clerk";
        DYApplication.token = free_info.token;
        MFMeInfo mfMeInfo = new MFMeInfo();
        mfMeInfo.real_name = free_info.free_clerk_name;
        mfMeInfo.tenant_name = free_info.free_tenant_name;
        mfMeInfo.tenant_cert_status = free_info.free_cert_status;
        DYApplication.mfMeInfo = mfMeInfo;
        //用户协议
        if (!isShowedAgreaTip) {
            SPUtil.saveData(mContext, "isShowedAgreaTip_DY", true);
        }
        SPUtil.saveData(mContext, "isMF_app", true);

        boolean is_exist = false;
        if (listUser != null) {
            if (listUser.size() > 0) {
                for (int i = 0; i < listUser.size(); i++) {
                    if (listUser.get(i).get("account") != null && listUser.get(i).get("account").toString().equalsIgnoreCase(tel)) {
                        listUser.get(i).put("password", pass);
                        listUser.get(i).put("role", "药店店员");
                        listUser.get(i).put("name", free_info.free_clerk_name);
                        is_exist = true;
                        break;
                    }
                }
            }
        }
        if (!is_exist) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", free_info.free_clerk_name);
            map.put("account", tel);
            map.put("password", pass);
            map.put("role", "药店店员");
            listUser.add(map);
        }
        SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listUser));
    }

    /**
     * Replaces the stored user JSON under USER_DY and hands the same object to the application.
     */
    private void saveUserInfo(LoginResp_DY user) {
        SPUtil.clearValue(mContext, "USER_DY");
        SPUtil.saveData(mContext, "USER_DY", JsonUtils.x2json(user));
        DYApplication.getInstance().setLoginUser_DY(user);
    }

    /**
     * Builds the agreement line from HTML whose link targets are plain titles, not addresses.
     * Html.fromHtml turns each link into a URLSpan. Each span is then replaced, over the same
     * range in a copy, by a TextViewURLSpan keyed by that title, so a tap goes to
     * TextViewURLSpan.onClick instead of opening a browser.
     */
    private void setTips() {
        String s = "我已阅读并同意";
        s += "<a style=\"text-decoration:none;\" href='用户注册协议'>《用户注册协议》 </a>";
        s += "<a style=\"color:blue;text-decoration:none;\" href='法律声明与隐私政策'>《法律声明与隐私政策》</a>";

        mTvTips.setText(Html.fromHtml(s));
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());//不加载clickablespan会无效
        CharSequence text = mTvTips.getText();
        int ends = text.length();
        Spannable spannable = (Spannable) mTvTips.getText();
        URLSpan[] urlspans = spannable.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // clearSpans strips the original URLSpans and all other formatting from the copy, so only
        // the replacement spans remain.
        ssb.clearSpans();
        for (URLSpan urlSpan : urlspans) {
            TextViewURLSpan textViewUrlSpan = new TextViewURLSpan(urlSpan.getURL());
            ssb.setSpan(textViewUrlSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight removes the tinted background a link normally shows while
        // pressed.
        mTvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvTips.setText(ssb);
    }

    /**
     * Same span swap as setTips, for the single customer-service link, whose tap ends in gotoWX.
     */
    private void setTvLoginShips() {
        String s = "如登录出现问题可点击";
        s += "<a style=\"color:blue;text-decoration:none;\" href='咨询客服'>咨询客服</a>";
        tvLoginShip.setText(Html.fromHtml(s));
        tvLoginShip.setMovementMethod(LinkMovementMethod.getInstance());//不加载clickablespan会无效
        CharSequence text = tvLoginShip.getText();
        int ends = text.length();
        Spannable spannable = (Spannable) tvLoginShip.getText();
        URLSpan[] urlspans = spannable.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.clearSpans();
        for (URLSpan urlSpan : urlspans) {
            TextViewURLSpan textViewUrlSpan = new TextViewURLSpan(urlSpan.getURL());
            ssb.setSpan(textViewUrlSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvLoginShip.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvLoginShip.setText(ssb);
    }

    /**
     * Shows the version and help text, then the expiry dialog if one was passed in, then the saved
     * accounts, and finally the agreement dialog on first use.
     */
    @Override
    public void initData() {
        tvVersion.setText(DYApplication.packageVersion());
        setTvLoginShips();

        if (!TextUtils.isEmpty(daoqi_tel_msg)) {
            showDaoqiTip(daoqi_tel_msg);
        }

        String users = (String) SPUtil.getData(mContext, "account_list_json_DY", "");
        if (!TextUtils.isEmpty(users)) {
            // This replaces the list object created when the field was initialised. The adapter
            // reads the field directly, so notifying it is enough.
            listUser = JsonUtils.json2List(users, HashMap.class);
            if (!is_ysdl) {
                if (listUser != null && listUser.size() > 0) {
                    setZhListVisible(true);
                    myListAdapter.notifyDataSetChanged();
                    //帐号较少时按屏幕高度调整列表高度
                    int mHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                    int max_item_num = mHeight / 400;
                    int h_R = 10;
                    if (mHeight < 2000) {
                        h_R = 9;
                    }
                    if (mHeight < 1500) {
                        h_R = 8;
                    }
                    if (listUser.size() < max_item_num) {
                        listZh.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight / h_R * (listUser.size())));
                    }
                }
            }
        }

        // A missing preference counts as not yet shown, so a fresh install always sees the
        // agreement dialog.
        isShowedAgreaTip = (boolean) SPUtil.getData(mContext, "isShowedAgreaTip_DY", false);
        if (!isShowedAgreaTip) {
            showAgreaTips();
        }
    }

    @Override
    public void initEvent() {
        // Only the update check runs here; the listeners were attached in initView.
        check_version();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the countdown stops it from updating the button after the activity is gone.
        if (mCountDownUtil != null) {
            mCountDownUtil.reset();
            mCountDownUtil = null;
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Requests an SMS code for the entered mobile number. The button is disabled while the request
     * runs. On success a 120000 ms (two-minute) countdown takes over the button, and its click
     * listener requests a code again. A failure or network error re-enables the button at once.
     */
    private void getCode() {
        if (!is_checked) {
            ToastUtil.show("请先阅读用户注册协议和隐私政策");
            return;
        }
        String tel = mEtTel.getText().toString().trim();
        if (tel.length() == 0) {
            ToastUtil.showToast("请输入账号");
            return;
        }
        if (!HelpUtils.isMobileNO(tel)) {
            ToastUtil.showToast("请输入正确账号");
            return;
        }
        // The number is sent only in the form produced by encodeMobile.
        String encodetel = HelpUtils.encodeMobile(tel);
        mTvGetCode.setEnabled(false);
        showProgressDialog();
        NetTool.getApi().get_simple_sms_code(encodetel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            //执行下一步
                            if (mCountDownUtil != null) {
                                mCountDownUtil.setCountDownMillis(120000L).setCountDownColor(R.color.topbar_bg, R.color.light_topbar_bg)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!HelpUtils.isFastClick()) {
                                                    getCode();
                                                }
                                            }
                                        }).start();
                            }

                        } else {
                            mTvGetCode.setEnabled(true);
                            ToastUtil.show(baseResp.msg);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTvGetCode.setEnabled(true);
                        dismissProgressDialog();
                        ToastUtil.show("获取验证码失败，请重试！");
                    }
                });
    }

    /**
     * Asks the server whether a newer build exists for this channel and version code; no request
     * is made when the version code is 0. When the answer is positive and has a download source,
     * it sets isHavenew and opens the update dialog, forced or optional. Any parse or number error
     * inside is caught and only printed.
     */
    void check_version() {
        String app_channel = "";
        if (Constant.isYHT()) {
            app_channel = "android_yhtzs";
        } else {
            app_channel = "android_yjtzs";
        }
        if (DYApplication.packageCode() == 0){
            return;
        }
        NetTool.getApi().check_version_new(app_channel, DYApplication.packageCode() + "")
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                updateBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), UpdateInfoBean.class);
                                // No update when the reply is missing, is_new is not 1, or
                                // new_data is absent.
                                if (updateBean == null || !"1".equals(updateBean.is_new) || updateBean.new_data == null) {
                                    //不升级
                                    DYApplication.isHavenew = false;
                                    return;
                                }
                                if (TextUtils.isEmpty(updateBean.new_data.download_info)) {
                                    DYApplication.isHavenew= false;
                                } else {
                                    //弹出升级弹窗
                                    DYApplication.isHavenew= true;
                                    if ("1".equals(updateBean.new_data.is_force_update)) {
                                        //强制升级
                                        update(true);
                                    } else {
                                        //非强制升级
                                        //非强制升级是否弹窗提示
                                        String updateApp_tip_versioncode = (String) SPUtil.getData(mContext, "updateApp_tip_versioncode", "0");
                                        // Optional updates are shown only for a version newer than
                                        // the one stored under updateApp_tip_versioncode, which
                                        // defaults to 0. For example, digital_version 305 against
                                        // a stored 300 shows the dialog, while 300 against 300
                                        // does not. A non-numeric value throws and is swallowed by
                                        // the catch.
                                        if (Integer.parseInt(updateBean.new_data.digital_version) > Integer.parseInt(updateApp_tip_versioncode)) {
                                            update(false);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Set by check_version and read by update and its callbacks.
     */
    private UpdateInfoBean updateBean;

    /**
     * Download failures counted across retries in this activity; from the third failure on, the
     * button stays disabled with a contact-support text.
     */
    int up_error_times = 0;

    /**
     * Shows the update dialog; the cancel button is made visible only when is_force is false.
     * Confirm picks a source from updateBean.market. It uses the app store when the market lists
     * this device's lowercased brand, the redirect for yyb when it lists yyb, and otherwise an
     * in-app download of download_info saved as pharmacy.apk.
     */
    void update(boolean is_force) {
        try {
            String brand = Build.BRAND.toLowerCase();
            Log.e("update: ", "brand = " + brand);

            UpdateTipView mUpdateTipView = new UpdateTipView(mContext);
            TextView btn_update_sure = (TextView) mUpdateTipView.findViewById(R.id.btn_update_sure);
            TextView btn_update_cancel = (TextView) mUpdateTipView.findViewById(R.id.btn_update_cancel);
            if (!is_force) {
                btn_update_cancel.setVisibility(View.VISIBLE);
            }

            if (updateBean.market != null && updateBean.market.contains(brand)) {
                btn_update_sure.setText("去商店更新");
            } else if (updateBean.market != null && updateBean.market.contains("yyb")) {
                btn_update_sure.setText("去应用宝更新");
            }


            mUpdateTipView.showDialog(updateBean.new_data.show_version, updateBean.new_data.update_desc, new UpdateTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    // Disabled on the first tap so a second tap cannot start a parallel download;
                    // onError re-enables it for another try.
                    btn_update_sure.setEnabled(false);
                    if (updateBean.market != null && updateBean.market.contains(brand)) {
                        //应用商店
                        AppStoreRedirect.redirectToStore(mContext);
                        finish();
                    } else if (updateBean.market != null && updateBean.market.contains("yyb")) {
                        //应用宝
                        AppStoreRedirect.redirectToYYB(mContext);
                        finish();
                    } else {
                        AppUpdateUtil appUpdateUtil = new AppUpdateUtil(mContext, updateBean.new_data.download_info, "pharmacy.apk", new AppUpdateUtil.UpdateCallback() {
                            @Override
                            public void onProgress(int progress) {
                                // Progress is shown on the confirm button itself as the
                                // downloading label followed by the percentage, such as 42%.
                                btn_update_sure.setText("下载中..." + progress + "%");
                            }

                            @Override
                            public void onSuccess(File apkFile) {
                                // The screen finishes once the package has been downloaded.
                                finish();
                            }

                            @Override
                            public void onError(String error) {
                                ToastUtil.show(error);
                                up_error_times++;
                                // Example: the first and second failures re-enable the button with
                                // a retry text; the third makes up_error_times 3, which is above
                                // 2, and leaves the button disabled.
                                if (up_error_times > 2) {
                                    btn_update_sure.setText("更新失败，请联系客服");
                                } else {
                                    btn_update_sure.setEnabled(true);
                                    btn_update_sure.setText("更新失败，请重试");
                                }

                            }
                        });
                        appUpdateUtil.startUpdate();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(e.getMessage());
        }
    }

    //到期提示，点击号码拨打电话
    void showDaoqiTip(String message) {
        // Expects a message shaped as prefix（phone）suffix with full-width brackets. The phone part
        // is shown orange and underlined, and tapping the message opens the dialer with that
        // number. If a bracket is missing, or nothing follows the closing one, the split yields
        // too few parts and the index access throws. The catch swallows that error, so no dialog
        // appears.
        try {
            TwoBtnWhiteTipView mTwoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);

            TextView bt_cancel = (TextView) mTwoBtnWhiteTipView.findViewById(R.id.bt_cancel);
            TextView tv_msg = (TextView) mTwoBtnWhiteTipView.findViewById(R.id.tv_msg);
            bt_cancel.setVisibility(View.GONE);
            String[] tels11 = message.split("（");
            String first = tels11[0];
            String[] tels12 = tels11[1].split("）");
            String tel11 = tels12[0];
            String last = tels12[1];

            tv_msg.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // ACTION_DIAL only fills in the number; the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tel11);
                    intent.setData(data);
                    mContext.startActivity(intent);
                }
            });

            String message2 = first + "<font color='#ff5900'><u>" + tel11 + "</u></font>" + last;
            // Only the confirm button is shown, and both callbacks are empty, so the dialog just
            // closes.
            mTwoBtnWhiteTipView.showHtmlDialog("温馨提示", message2, null, "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First-run agreement dialog. Declining finishes the activity, while agreeing only closes the
     * dialog. The accepted flag is persisted after the first successful login, not here. The four
     * links use the same span swap as setTips.
     */
    void showAgreaTips() {
        //在您使用“医见通助手”之前，请仔细阅读《用户注册协议》和《法律声明与隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便提供更好的服务。您可以在“设置”中查看、变更、删除您的个人信息并管理您的授权。
        //您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意，您可以通过《个人信息收集清单》查看。
        //未经您的授权同意，我们不会主动向任何第三方共享您的个人信息，您可以通过《个人信息共享清单》了解本软件接入的第三方SDK服务商的具体信息以及其他我们与第三方共享信息的情况。
        //如您同意，请点击“同意”开始接受我们的服务。

        YszcAgreaTipView mYszcAgreaTipView = new YszcAgreaTipView(mContext);
        TextView text_tips = (TextView) mYszcAgreaTipView.findViewById(R.id.text_tips);
        TextView bt_confirm = (TextView) mYszcAgreaTipView.findViewById(R.id.bt_confirm);
        TextView bt_cancel = (TextView) mYszcAgreaTipView.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
                mYszcAgreaTipView.dismiss();
            }
        });
        bt_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //同意用户协议
                mYszcAgreaTipView.dismiss();
            }
        });

        String s = "在您使用“医见通助手”之前，请仔细阅读";
        s += "<a style=\"text-decoration:none;\" href='用户注册协议'>《用户注册协议》 </a>";
        s += "和";
        s += "<a style=\"color:blue;text-decoration:none;\" href='法律声明与隐私政策'>《法律声明与隐私政策》</a>";
        s += "，我们将严格按照经您同意的各项条款使用您的个人信息，以便提供更好的服务。您可以在“设置”中查看、变更、删除您的个人信息并管理您的授权。";

        s += "<br>您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意，您可以通过";
        s += "<a style=\"text-decoration:none;\" href='个人信息收集清单'>《个人信息收集清单》 </a>";
        s += "查看。";
        s += "<br>未经您的授权同意，我们不会主动向任何第三方共享您的个人信息，您可以通过";
        s += "<a style=\"text-decoration:none;\" href='个人信息共享清单'>《个人信息共享清单》 </a>";
        s += "了解本软件接入的第三方SDK服务商的具体信息以及其他我们与第三方共享信息的情况。";
        s += "<br>如您同意，请点击“同意”开始接受我们的服务。";

        text_tips.setText(Html.fromHtml(s));
        text_tips.setMovementMethod(LinkMovementMethod.getInstance());//不加载clickablespan会无效

        CharSequence text = text_tips.getText();
        int ends = text.length();
        Spannable spannable = (Spannable) text_tips.getText();
        URLSpan[] urlspans = spannable.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.clearSpans();
        for (URLSpan urlSpan : urlspans) {
            TextViewURLSpan textViewUrlSpan = new TextViewURLSpan(urlSpan.getURL());
            ssb.setSpan(textViewUrlSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text_tips.setHighlightColor(getResources().getColor(android.R.color.transparent));

        text_tips.setText(ssb);
        mYszcAgreaTipView.showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent event) {
        finish();
    }

    /**
     * Clickable span keyed by the href title from the HTML. It draws in the topbar_bg colour
     * without an underline, overriding the link styling, and sends a tap to the matching screen.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.topbar_bg));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The privacy entry passes an absolute web address with TYPE 0, while the other
            // document entries pass relative page names with TYPE 1. A title matching none of the
            // branches does nothing.
            if (clickString.equals("用户注册协议")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "用户注册协议");
                intent.putExtra("URL", "yaoshizcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            } else if (clickString.equals("法律声明与隐私政策")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "隐私政策");
                intent.putExtra("URL", "https://www.app-vendor.example/gf/privacy_pharmacy.html");
                intent.putExtra("TYPE", "0");
                getActivity().startActivity(intent);
            } else if (clickString.equals("个人信息收集清单")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "个人信息收集清单");
                intent.putExtra("URL", "grxxsjqd.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            } else if (clickString.equals("个人信息共享清单")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "个人信息共享清单");
                intent.putExtra("URL", "grgxqd.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            } else if (clickString.equals("咨询客服")) {
                // Debounced so a double tap opens the customer-service route only once.
                if (!HelpUtils.isFastClick()) {
                    gotoWX();
                }
            }
        }
    }


    /**
     * Set from the launching intent; when true, initView opens the logout dialog.
     */
    private boolean is_account_logout;

    /**
     * Shown for encode 400. Continuing repeats doLogin with force flag 1, which re-reads the
     * current form. Changing the password opens PasswordSetActivity with the typed account and
     * password and with require_login set. Closing does nothing.
     */
    private void showOtherDeviceLoginDialog(String tel, String pass, String msg) {

        TwoBtnAndCloseWhiteTipView mTwoBtnAndCloseWhiteTipView = new TwoBtnAndCloseWhiteTipView(mContext);

        mTwoBtnAndCloseWhiteTipView.showDialog("提示", msg, "修改密码", "继续登录", new TwoBtnAndCloseWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                Log.e(LoginActivity.class.getSimpleName(), "confirm: 继续登录");
                doLogin("1");

            }

            @Override
            public void cancel() {
                //跳转修改密码

                Intent intent = new Intent(mContext, PasswordSetActivity.class);
                intent.putExtra("require_login",true);
                intent.putExtra("account",tel);
                intent.putExtra("password",pass);
                startActivity(intent);
            }

            @Override
            public void close() {

            }
        });
    }

    /**
     * Shows the caller's msg. Its cancel button opens PasswordSetActivity with the account read
     * from the field at tap time, and without a password.
     */
    private void showQuitLoginDialog() {
        String msg = getIntent().getStringExtra("msg");
        TwoBtnWhiteTipView mTwoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);


        mTwoBtnWhiteTipView.showDialog("提示", msg, "修改密码", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {
                //跳转修改密码
                Intent intent = new Intent(mContext, PasswordSetActivity.class);
                intent.putExtra("require_login",true);
                intent.putExtra("account",mEtTel.getText().toString().trim());
                startActivity(intent);
            }
        });

    }

    /**
     * Uses the base class's context field rather than mContext.
     */
    void gotoWX() {
        WXUtil.goto_wx(context);
    }

    /**
     * Adapter over the listUser field itself, so replacing or editing that list needs only
     * notifyDataSetChanged. Each row's layout depends on is_gl: manage mode shows the delete
     * control, otherwise the login button.
     */
    public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ThisViewHolder> {
        @NonNull
        @Override
        public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_zh_login_list, viewGroup, false);

            return new ThisViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ThisViewHolder h, int position) {
            // Map values are cast to String. The name shows empty when it is missing, and the role
            // is shown as stored.
            HashMap<String, Object> item = listUser.get(position);
            String name = "";
            if (!TextUtils.isEmpty((String) item.get("name"))) {
                name += (String) item.get("name");
            }
            h.tv_name.setText(name);
            if (!TextUtils.isEmpty((String) item.get("account"))) {
                h.tv_tel.setText((String) item.get("account"));
            }
            h.tv_choose.setText("登录");
            h.tv_role.setVisibility(View.VISIBLE);
            h.tv_role.setText((String) item.get("role"));
            if (is_gl) {
                h.tv_choose.setVisibility(View.GONE);
                h.iv_right.setVisibility(View.VISIBLE);
            } else {
                h.tv_choose.setVisibility(View.VISIBLE);
                h.iv_right.setVisibility(View.GONE);
            }
            h.iv_right.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    String content = "确定删除" + (String) item.get("role") + "账号" + (String) item.get("account") + "?" + "\n";
                    TwoBtnWhiteTipView mTwoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                    mTwoBtnWhiteTipView.showDialog("提示", content, "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            // position was captured at bind time. notifyDataSetChanged right after
                            // rebinds every row, so later deletes use fresh positions. Because
                            // position is an int, the list removes by index, not by value.
                            listUser.remove(position);
                            SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listUser));
                            MyListAdapter.this.notifyDataSetChanged();
                            // After the list is saved, local records tied to the removed account's
                            // operator_id are detached from it or deleted.
                            upDateDB((String)item.get("operator_id"));
                        }
                    });
                }
            });
            // Tapping a saved account fills the form and logs in with the stored password in
            // password mode; the agreement tick is still required.
            h.tv_choose.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mEtTel.setText((String) item.get("account"));
                    etPassword.setText((String) item.get("password"));
                    loginbypassword = true;
                    doLogin("0");
                }
            });

        }

        /**
         * userid holds comma-separated operator ids, each followed by a comma, such as 12,34,. The
         * LIKE query returns rough matches, and prefixing a comma and checking for ,id, keeps only
         * exact ones. For id 12, the value 12,34, becomes ,12,34, then ,34, and is saved as 34,. A
         * row holding exactly 12, is deleted. 112, is skipped because ,112, does not contain ,12,.
         */
        private void upDateDB(String operator_id){
            List<XiyaoBean> list = DataSupport.where("userid like ?", "%"+operator_id+"%").find(XiyaoBean.class);
            for (int i = 0; i < list.size(); i++) {
                String userid = list.get(i).getUserId();
                String wrapped = "," + userid;
                if (!wrapped.contains("," + operator_id + ",")) {
                    continue;
                }
                if(userid.equals(operator_id+",")){
                    deleteDB(""+list.get(i).getId());
                }else{
                    list.get(i).setUserId(wrapped.replace("," + operator_id + ",", ",").substring(1));
                    list.get(i).update(list.get(i).getId());
                }
            }
        }

        /**
         * Deletes the record whose primary key is passed as text.
         */
        private void deleteDB(String id){
            DataSupport.deleteAll(XiyaoBean.class, "id = ? ", id);
        }

        @Override
        public int getItemCount() {
            if (listUser != null) {
                return listUser.size();
            } else {
                return 0;
            }

        }

        /**
         * Holds the row's views, looked up once per inflated row.
         */
        class ThisViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout rl_main;
            TextView tv_name;
            TextView tv_tel;
            TextView tv_choose;
            LinearLayout iv_right;
            TextView tv_role;

            public ThisViewHolder(View v) {
                super(v);
                rl_main = v.findViewById(R.id.rl_main);
                tv_name = v.findViewById(R.id.tv_name);
                tv_tel = v.findViewById(R.id.tv_tel);
                tv_choose = v.findViewById(R.id.tv_choose);
                iv_right = v.findViewById(R.id.iv_right);
                tv_role= v.findViewById(R.id.tv_role);
            }
        }

    }


}
