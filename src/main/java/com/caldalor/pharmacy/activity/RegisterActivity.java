/*
 * Runs phone-number registration: the user ticks the agreement checkbox, requests an SMS code
 * through getCode, then submits the phone number and a 4-digit code through doRegister. A
 * successful registration chains into init_settings, which fetches the account configuration,
 * fills a LoginResp_DY and the static DYApplication flags, persists them through SPUtil, and opens
 * either face verification or the main tab screen. The agreement and help TextViews have their
 * HTML links rebuilt as TextViewURLSpan, so a tap opens an in-app web page or WeChat customer
 * service. ButterKnife.bind must run before initView, because initView attaches a listener to the
 * ButterKnife-bound back button.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.faceverify.FaceVerifyDescriptionActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.LoginResp_DY;
import com.caldalor.pharmacy.model.LoginUserInfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.CountDownUtil;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zuo.biao.library.base.BaseActivity;

public class RegisterActivity  extends BaseActivity {

    /**
     * These views are looked up with findView in initView rather than bound by ButterKnife, so
     * they stay null until initView has run.
     */
    EditText mEtTel;
    EditText mEtCode;
    ImageView mIvClearTel;
    TextView mTvGetCode;
    ImageView mIvCheck;
    TextView mTvTips;
    TextView mTvLlgin;

    /**
     * Consent flag that gates both getCode and doRegister; it starts false on every launch even
     * though each toggle is written to SPUtil.
     */
    boolean is_checked = false;

    /**
     * Drives the countdown on the get-code button; onDestroy nulls it, which is why the network
     * callbacks check it before use.
     */
    CountDownUtil mCountDownUtil;

    /**
     * Filled by RegisterActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.lay_code)
    LinearLayout layCode;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_login_ship)
    TextView tvLoginShip;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Forwarded as the "input_pw_is_strong" extra to whichever screen follows registration.
     */
    private int input_pw_is_strong = 0;

    /**
     * Builds a launch intent that carries the id under the "INTENT_ID" extra key.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, RegisterActivity.class).putExtra("INTENT_ID", id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        mEtTel = findView(R.id.et_tel);
        mEtCode = findView(R.id.et_code);
        mIvClearTel = findView(R.id.iv_clear_tel);
        mTvGetCode = findView(R.id.tv_get_code);
        mIvCheck = findView(R.id.iv_check);
        mTvTips = findView(R.id.tv_tips);
        mTvLlgin = findView(R.id.tv_register);

        // Clearing the text fires afterTextChanged, which then hides this clear button again.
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

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the phone
                // field does not resize as the user types or clears it.
                if (s.toString().length() > 0) {
                    mIvClearTel.setVisibility(View.VISIBLE);
                } else {
                    mIvClearTel.setVisibility(View.INVISIBLE);
                }
            }
        });

        mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the consent flag, swaps the checkbox drawable through Glide and stores the
                // new value under "is_checked_login_DY".
                if (is_checked == true) {
                    is_checked = false;
                    Glide.with(mIvCheck)
                            .load(R.drawable.icon_check_box_unselect)
                            .into(mIvCheck);
                    SPUtil.saveData(mContext,"is_checked_login_DY", is_checked);
                } else {
                    is_checked = true;
                    Glide.with(mIvCheck)
                            .load(R.drawable.icon_check_box_select)
                            .into(mIvCheck);
                    SPUtil.saveData(mContext,"is_checked_login_DY", is_checked);

                }
            }
        });

        // The util wraps mTvGetCode; after a successful send, getCode gives the countdown its own
        // click listener with the same fast-click guard.
        mCountDownUtil = new CountDownUtil(mTvGetCode);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops taps that come too quickly after one another, so a burst of
                // taps sends one SMS request.
                if (!HelpUtils.isFastClick()) {
                    getCode();
                }
            }
        });

        // Must run after mTvTips has been found above.
        setTips();

        // NoDoubleClickListener debounces the register button so one tap starts one registration
        // request.
        mTvLlgin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doRegister();
            }
        });

        imgBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Html.fromHtml turns each anchor into a URLSpan whose URL is the href text, here the link's
     * own name. Those spans are then swapped for TextViewURLSpan over the same ranges, so a tap
     * reaches TextViewURLSpan.onClick instead of being opened as a URL. For example, the href
     * '用户注册协议' becomes clickString and matches the first branch of onClick.
     */
    private void setTips() {
        StringBuilder sb = new StringBuilder();
        sb.append("我已阅读并同意");
        sb.append("<a style=\"text-decoration:none;\" href='用户注册协议'>《用户注册协议》 </a>");
        sb.append("<a style=\"color:blue;text-decoration:none;\" href='法律声明和隐私政策'>《法律声明和隐私政策》</a>");


        mTvTips.setText(Html.fromHtml(sb.toString()));
        // Without a movement method a ClickableSpan in a TextView receives no taps.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mTvTips.getText();
        int end = text.length();
        // setMovementMethod makes the TextView keep its text as a Spannable, which is what lets
        // this cast succeed.
        Spannable sp = (Spannable) mTvTips.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Removes every span fromHtml attached, including the URLSpans, so only the replacement
        // spans added below remain.
        style.clearSpans();// should clear old spans

        for (URLSpan url : urls) {
            // Start and end come from sp because style's own spans were just cleared;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            style.setSpan(new TextViewURLSpan(url.getURL()), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight stops a tap from painting a coloured background over the pressed
        // link.
        mTvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvTips.setText(style);
    }

    /**
     * Uses the same span-replacement technique as setTips, for the single customer-service link
     * whose href routes to gotoWX.
     */
    private void setTvLoginShips() {
        StringBuilder sb = new StringBuilder();
        sb.append("如登录出现问题可点击");
        sb.append("<a style=\"color:blue;text-decoration:none;\" href='咨询客服'>咨询客服</a>");

        tvLoginShip.setText(Html.fromHtml(sb.toString()));
        tvLoginShip.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tvLoginShip.getText();
        int end = text.length();
        Spannable sp = (Spannable) tvLoginShip.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();// should clear old spans

        for (URLSpan url : urls) {
            style.setSpan(new TextViewURLSpan(url.getURL()), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvLoginShip.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvLoginShip.setText(style);
    }

    @Override
    public void initData() {
        tvVersion.setText(DYApplication.packageVersion());

        // Called from initData rather than initView because tvLoginShip is a ButterKnife field.
        setTvLoginShips();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Routes a tapped link by its href string. A string that matches no branch does nothing.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Forces every link to the topbar_bg colour with no underline, whatever colour the
            // HTML asked for.
            ds.setColor(getResources().getColor(R.color.topbar_bg));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View textView) {

            // Both web-page branches start H5WebViewActivity with TITLE, a page name in URL and
            // TYPE "1". The privacy link's title differs from its visible link text.
            if (clickString.equals("用户注册协议")){
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "用户注册协议");
                intent.putExtra("URL", "yaoshizcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            } else if (clickString.equals("法律声明和隐私政策")){
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "隐私政策摘要");
                intent.putExtra("URL", "privacyzy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            } else if (clickString.equals("咨询客服")){
                gotoWX();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resetting stops the running countdown, and nulling it makes a late getCode response skip
        // starting a new one.
        if (mCountDownUtil != null) {
            mCountDownUtil.reset();
            mCountDownUtil = null;
        }
    }

    /**
     * Checks run in order: consent, a non-empty phone number, then HelpUtils.isMobileNO; the first
     * failure shows a toast and returns. Only the form returned by HelpUtils.encodeMobile is sent
     * to the SMS endpoint.
     */
    private void getCode() {
        if (is_checked == false) {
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

        String code = HelpUtils.encodeMobile(tel);

        // The button is disabled for the whole request to block a second send. Failure paths
        // re-enable it, and on success the countdown takes it over.
        mTvGetCode.setEnabled(false);
        showProgressDialog();
        NetTool.getApi().get_simple_sms_code(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> obj) {
                        // Success needs both status "success" and encode "200"; if either differs,
                        // the server's msg is shown and the button is enabled again.
                        if ("success".equals(obj.status) && "200".equals(obj.encode)) {
                            if (mCountDownUtil != null) {
                                // 120000 ms gives a 120-second wait before another code can be
                                // requested; the two colours are passed to the countdown.
                                mCountDownUtil.setCountDownMillis(120000)
                                        .setCountDownColor(R.color.topbar_bg, R.color.light_topbar_bg)
                                        .setOnClickListener(v -> {
                                            if (!HelpUtils.isFastClick()) {
                                                getCode();
                                            }
                                        })
                                        .start();
                            }
                        } else {
                            mTvGetCode.setEnabled(true);
                            ToastUtil.show(obj.msg);
                        }
                        // Runs after both branches, so the dialog closes whatever the server
                        // answered.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Re-enabling the button lets the user retry after a network or parsing
                        // error.
                        mTvGetCode.setEnabled(true);
                        dismissProgressDialog();
                        ToastUtil.show("获取验证码失败，请重试！");
                    }
                });
    }

    /**
     * Repeats getCode's consent and phone checks, then requires the code to be exactly 4
     * characters. Only the length is tested, so "12345" is rejected while "abcd" passes to the
     * server.
     */
    private void doRegister() {
        if (is_checked == false) {
            ToastUtil.show("请先阅读用户注册协议和隐私政策");
            return;
        }

        String tel = mEtTel.getText().toString().trim();
        if (tel.length() == 0) {
            ToastUtil.showToast("请输入手机号");
            return;
        }

        if (!HelpUtils.isMobileNO(tel)) {
            ToastUtil.showToast("请输入正确手机号");
            return;
        }

        String code = mEtCode.getText().toString().trim();
        if (code.length() == 0) {
            ToastUtil.showToast("请输入验证码");
            return;
        }

        if (code.length() != 4) {
            ToastUtil.showToast("请输入4位验证码");
            return;
        }

        HelpUtils.encodeMobile(tel);

        showProgressDialog();
        // Sends the trimmed phone number, the code, "2" and the device id to register_phar.
        NetTool.getApi().register_phar(tel, code, "2", HelpUtils.getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> obj) {
                        dismissProgressDialog();
                        if ("success".equals(obj.status) && "200".equals(obj.encode)) {
                            // The phone number and an empty password go to init_settings, since
                            // this flow collects no password.
                            init_settings(tel, "");
                        }else {
                            ToastUtil.show(obj.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败，请重试！");
                    }
                });
    }

    /**
     * Opens WeChat customer service chat through the SDK using the app id from Constant. If the
     * installed WeChat reports a lower API level than the threshold below, the tap does nothing.
     */
    void gotoWX() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.getWXAppID());

        String url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID" + "?enc_scene=YOUR_ENC_SCENE"
                ;

        // Customer service chat needs a minimum WeChat SDK API level
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID"; // 企业ID
            req.url = url;
            api.sendReq(req);
        }
    }

    /**
     * 获取用户登录相关配置信息
     */
    private void init_settings(String tel, String password) {
        // Requests the account configuration for this device with client type "clerk_client". On
        // success it fills the user record and the DYApplication statics, persists them, and moves
        // on to the next screen.
        showProgressDialog("登录中...");
        String device_id = HelpUtils.getDeviceId(this);
        NetTool.getApi().init_settings(device_id, "clerk_client")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> obj) {
                        dismissProgressDialog();
                        // A null data payload is treated as failure even when status and encode
                        // are correct.
                        if ("success".equals(obj.status) && "200".equals(obj.encode) && obj.data != null) {
                                // obj.data is typed as Object, so it is written back to JSON and
                                // parsed again to map it onto LoginUserInfo.
                                String data = JsonUtils.x2json(obj.data);
                                LoginUserInfo loginUserInfo = JsonUtils.json2Class(data, LoginUserInfo.class);

                                String identity = null;
                                LoginResp_DY loginRespDY = new LoginResp_DY();
                                // Each settings section is optional. A missing section leaves its
                                // loginRespDY fields unset, and the DYApplication statics it would
                                // write keep their earlier values.
                                if (loginUserInfo != null) {
                                    if (loginUserInfo.operator_settings != null) {
                                        identity = loginUserInfo.operator_settings.identity;
                                        DYApplication.under_tenant_id = loginUserInfo.operator_settings.under_tenant_id;
                                        loginRespDY.id = loginUserInfo.operator_settings.operator_id;
                                        loginRespDY.username = loginUserInfo.operator_settings.username;
                                        loginRespDY.name = loginUserInfo.operator_settings.name;
                                        loginRespDY.signature_status = loginUserInfo.operator_settings.signature_status;
                                        loginRespDY.tenant_id = loginUserInfo.operator_settings.tenant_id;
                                    }
                                    if (loginUserInfo.doctor_settings != null) {
                                        DYApplication.med_type = loginUserInfo.doctor_settings.med_type;
                                        DYApplication.is_show_trade = loginUserInfo.doctor_settings.is_show_trade;
                                        loginRespDY.doctor_id = loginUserInfo.doctor_settings.doctor_id;
                                        loginRespDY.headimg = loginUserInfo.doctor_settings.headimg;
                                        loginRespDY.status = loginUserInfo.doctor_settings.status;

                                        // Mirrors the doctor status into the application instance
                                        // as well as the saved user record.
                                        DYApplication.getInstance().attestation_status = loginRespDY.status;
                                        loginRespDY.face_recognition_logo = loginUserInfo.doctor_settings.face_recognition_logo;
                                        loginRespDY.face_recognition_photos = loginUserInfo.doctor_settings.face_recognition_photos;
                                    }

                                    if (loginUserInfo.tenant_settings != null) {
                                        loginRespDY.address = loginUserInfo.tenant_settings.tenant_address;
                                        loginRespDY.is_dtp = loginUserInfo.tenant_settings.is_dtp;
                                        loginRespDY.idcard_is_must = loginUserInfo.tenant_settings.idcard_is_must;
                                        loginRespDY.is_display_address = loginUserInfo.tenant_settings.is_display_address;
                                        DYApplication.tenant_name_home = loginUserInfo.tenant_settings.tenant_name;
                                        DYApplication.only_mini_prescription = loginUserInfo.tenant_settings.only_mini_prescription;
                                    }
                                }
                                // Stores the MD5 hex string of the password argument in the user
                                // record.
                                loginRespDY.password = EncryptUtils.encryptMD5ToString(password);
                                // From here on the values do not depend on the response: device
                                // id, "2" as from_app and check_status "1".
                                loginRespDY.phone_id = HelpUtils.getDeviceId(mContext);
                                loginRespDY.from_app = "2";
                                loginRespDY.check_status = "1";
                                // The record is saved before the identity flags are worked out,
                                // and the flags are not stored inside it.
                                saveUserInfo(loginRespDY);

                                DYApplication.identity = identity;
                                // Maps identity to the three role flags: "phar_clerk" sets only
                                // isYaofang_user, "phar" adds isYaoshi_user, and "under_phar" sets
                                // all three. Any other value, including null when
                                // operator_settings was absent, clears all three.
                                if ("phar_clerk".equals(identity)) {
                                    DYApplication.isYaofang_user = true;
                                    DYApplication.isYaoshi_user = false;
                                    DYApplication.isUnder_Yaoshi_user = false;
                                } else if ("phar".equals(identity)) {
                                    DYApplication.isYaofang_user = true;
                                    DYApplication.isYaoshi_user = true;
                                    DYApplication.isUnder_Yaoshi_user = false;
                                } else if ("under_phar".equals(identity)) {
                                    DYApplication.isYaofang_user = true;
                                    DYApplication.isYaoshi_user = true;
                                    DYApplication.isUnder_Yaoshi_user = true;
                                } else {
                                    DYApplication.isYaofang_user = false;
                                    DYApplication.isYaoshi_user = false;
                                    DYApplication.isUnder_Yaoshi_user = false;
                                }

                                // A null tenant id is saved as an empty string, so a value from an
                                // earlier login is overwritten either way.
                                if (DYApplication.under_tenant_id != null) {
                                    SPUtil.saveData(mContext, "under_tenent_id_DY", DYApplication.under_tenant_id);
                                } else {
                                    SPUtil.saveData(mContext, "under_tenent_id_DY", "");
                                }

                                // Unlike the tenant id, a null med_type writes nothing, so any
                                // previously stored value stays.
                                if (DYApplication.med_type != null) {
                                    SPUtil.saveData(mContext, "med_type_DY", DYApplication.med_type);
                                }

                                SPUtil.saveData(mContext, "login_tel_DY", tel);

                                // Copies the static role flags into SPUtil under "_DY" keys.
                                SPUtil.saveData(mContext, "isYaofang_user_DY", Boolean.valueOf(DYApplication.isYaofang_user));
                                SPUtil.saveData(mContext, "isYaoshi_user_DY", Boolean.valueOf(DYApplication.isYaoshi_user));
                                SPUtil.saveData(mContext, "isUnder_Yaoshi_user_DY", DYApplication.isUnder_Yaoshi_user);

                                SPUtil.saveData(mContext,"current_pw_DY", password); // 保存密码
                                SPUtil.saveData(mContext,"last_tip_date_DY", "");

                                SPUtil.saveData(mContext, "reg_tel", tel);

                                // A face_recognition_logo of "1" routes to face verification with
                                // the photo path, the name and LoginActivity's simple name as
                                // START_SOURCE; any other value opens the main tab screen. Both
                                // branches call finish, so Back does not return to registration.
                                if ("1".equals(loginRespDY.getFace_recognition_logo())) {
                                    Intent intent1 = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                    intent1.putExtra("idcard_file_path", loginRespDY.getFace_recognition_photos());
                                    intent1.putExtra("face_verify_name_param", loginRespDY.getName());
                                    intent1.putExtra("input_pw_is_strong", input_pw_is_strong);
                                    intent1.putExtra("START_SOURCE", LoginActivity.class.getSimpleName());
                                    startActivity(intent1);
                                    finish();
                                } else {
                                    Intent intent1 = new Intent(getActivity(), MainTabActivity.class);
                                    intent1.putExtra("input_pw_is_strong", input_pw_is_strong);
                                    startActivity(intent1);
                                    finish();
                                }
                        } else {
                            // Covers a wrong status or encode and a null data payload.
                            ToastUtil.show(obj.msg);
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
     * Replaces the stored "USER_DY" JSON and then sets the same object as the in-memory login
     * user, so both copies match after each login.
     */
    private void saveUserInfo(LoginResp_DY loginResp) {
        SPUtil.clearValue(mContext, "USER_DY");
        SPUtil.saveData(mContext, "USER_DY", JsonUtils.x2json(loginResp));
        DYApplication.getInstance().setLoginUser_DY(loginResp);
    }
}
