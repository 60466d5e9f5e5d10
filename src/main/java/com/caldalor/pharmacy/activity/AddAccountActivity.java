/*
 * Adds a further account to the signed-in app: the submit button checks the agreement tick box and
 * both fields, then calls doLogin. A successful doctor_login response leads to init_settings,
 * which splits on client_type. A "free" account is kept as MFMeInfo, and any other account becomes
 * a LoginResp_DY plus identity flags in DYApplication and SPUtil. listData is loaded once in
 * initData, updated by whichever branch ran and written back as JSON under "account_list_json_DY".
 * is_checked gates submission, and input_pw_is_strong travels from the first response to the next
 * screen.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.faceverify.FaceVerifyDescriptionActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.LoginResp_DY;
import com.caldalor.pharmacy.model.LoginResultBean;
import com.caldalor.pharmacy.model.LoginUserInfo;
import com.caldalor.pharmacy.model.MFMeInfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnAndCloseWhiteTipView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields for mContext, getActivity or the progress dialog helpers, so they come from
 * NewBaseActivity. onCreate calls its initView, initData and initEvent hooks in that order.
 */
public class AddAccountActivity extends NewBaseActivity {
    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.edit_pw)
    EditText editPw;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Saved accounts as loose maps with keys such as "account", "password", "role", "name" and
     * "head_img". Entries are matched case-insensitively on "account". The list starts empty and
     * is replaced in initData only when stored JSON exists.
     */
    private List<HashMap> listData = new ArrayList<>();
    /**
     * Stays 0 unless the login response parses into a bean. It is passed as an intent extra to
     * whichever screen follows a successful login.
     */
    private int input_pw_is_strong = 0;
    /**
     * Tracks the agreement tick box, which the click listener in initView toggles. While it is
     * false the submit button only shows a toast.
     */
    boolean is_checked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaccount);
        // Binding must happen before initView, because initView touches the bound mTvTips,
        // mIvCheck and editPw.
        ButterKnife.bind(this);
        initView();
        // Loads listData before the user can submit, so a login updates the stored list instead of
        // overwriting it with a single entry.
        initData();
        initEvent();
    }

    @OnClick({R.id.img_clear_account, R.id.img_clear_pw, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear_account:
                editAccount.setText("");
                break;
            case R.id.img_clear_pw:
                editPw.setText("");
                break;
            case R.id.btn_submit:
                // When isFastClick reports a rapid repeat tap, the whole submit branch is skipped
                // silently.
                if (!HelpUtils.isFastClick()) {
                    // The agreement check runs before the field checks, so empty fields are not
                    // reported until the box is ticked.
                    if (!is_checked) {
                        ToastUtil.show("请先阅读用户注册协议和隐私政策");
                        return;
                    }
                    String userName = editAccount.getText().toString().trim();
                    // The password is trimmed here too, although the watcher in initView already
                    // strips every space as it is typed.
                    String pw = editPw.getText().toString().trim();
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtil.show("请填写账号");
                        return;
                    }
                    if (TextUtils.isEmpty(pw)) {
                        ToastUtil.show("请填写密码");
                        return;
                    }
                    // && binds tighter than ||, so either pairing alone blocks the login. The name
                    // may match the full-version user's username or the free-version mfMeInfo
                    // account. The comparison ignores case: typing "Clerk01" while "clerk01" is
                    // signed in is rejected.
                    if (DYApplication.getInstance().loginUser_DY != null && userName.equalsIgnoreCase(DYApplication.getInstance().loginUser_DY.username)
                            ||
                            DYApplication.mfMeInfo != null && userName.equalsIgnoreCase(DYApplication.mfMeInfo.account)
                    ) {
                        ToastUtil.show("当前账户已登录，请勿重复登录");
                        return;
                    }
                    // Force flag "0" is used for a normal attempt. Only the continue button in
                    // showOtherDeviceLoginDialog resends with "1".
                    doLogin(userName, pw,"0");
                }
                break;
        }
    }
    /**
     * Sends the device brand, an OS label, the account as phone_num, the raw password, the device
     * id, "2" and the force flag. The result is routed to one of four outcomes: continue to
     * init_settings, an expiry dialog, an other-device dialog, or a toast with the server message.
     */
    void doLogin(String loginParam, final String userPwd,String force) {
        showProgressDialog("登录中...");
        String os_model = android.os.Build.BRAND;
        // With Build.VERSION.RELEASE "11", this becomes "Android:11".
        String imeil = "Android:" + Build.VERSION.RELEASE;
        String phone_num = loginParam;
        NetTool.getApi().doctor_login(os_model, imeil, phone_num, null, userPwd, HelpUtils.getDeviceId(this), "2", null,force)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // All three conditions must hold. The chat logout has empty callbacks and
                        // is not awaited, so init_settings starts whether or not the logout
                        // succeeds.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            TUIKit.logout(new IUIKitCallBack() {
                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }

                                @Override
                                public void onSuccess(Object data) {

                                }
                            });
                            // resp.data is an untyped Object, so it is turned back into JSON and
                            // then read as a LoginResultBean.
                            LoginResultBean bean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), LoginResultBean.class);
                            if (bean != null) {
                                input_pw_is_strong = Integer.parseInt(bean.input_pw_is_strong);
                            }
                            // The stored "gg_show_time" value is removed on every successful
                            // login, before settings are fetched.
                            SPUtil.clearValue(mContext, "gg_show_time");
                            // Runs on the main thread after the first response. It opens its own
                            // progress dialog because the one above was just dismissed.
                            init_settings(loginParam, userPwd);

                        } else if (!TextUtils.isEmpty(resp.msg) && resp.msg.contains("服务已到期")) {
                            showDaoqiTip(resp.msg);
                        } else if ("400".equals(resp.encode)){
                            // The account and password are handed over so the dialog can retry
                            // with force "1" or prefill the password screen.
                            showOtherDeviceLoginDialog(loginParam,userPwd,resp.msg);
                        }else {
                            ToastUtil.show(resp.msg);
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
     * Fetches settings for this device with client kind "clerk_client". Success ends in saved
     * state and a new screen; any other response shows resp.msg.
     */
    private void init_settings( final String loginParam, final String userPwd) {
        showProgressDialog("登录中...");
        NetTool.getApi().init_settings(HelpUtils.getDeviceId(this), "clerk_client")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            //记录身份标识
                            LoginUserInfo loginInfo = JsonUtils.json2Class(JsonUtils.x2json(resp.data), LoginUserInfo.class);
                            LoginResp_DY result = null;
                            String identity = null;
                            //免费版本
                            if (loginInfo != null) {
                                // For free accounts the full-version user is cleared. This makes
                                // the duplicate-login check on submit rely on mfMeInfo. Every
                                // other activity is finished, MainTabActivity is opened, and this
                                // screen closes.
                                if ("free".equals(loginInfo.client_type)) {
                                    //说明是免费版本
                                    DYApplication.getInstance().loginUser_DY = null;
                                    saveZH_local(loginInfo,loginParam,userPwd);
                                    ActivityUtils.finishOtherActivities(AddAccountActivity.class);
                                    Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                    intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                    startActivity(intent);
                                    finish();
                                    return;
                                } else {
                                    //标准版本
                                    SPUtil.saveData(mContext, "isMF_app", false);
                                    DYApplication.isMianFei = false;
                                    DYApplication.mfMeInfo = null;
                                }
                            }

                            // result is built even when loginInfo is null. In that case only the
                            // password hash, device id and fixed flags are set, identity stays
                            // null, and the role falls through to doctor.
                            result = new LoginResp_DY();
                            if (loginInfo != null) {
                                if (loginInfo.operator_settings != null) {
                                    identity = loginInfo.operator_settings.identity;
                                    DYApplication.under_tenant_id = loginInfo.operator_settings.under_tenant_id;
                                    result.id = loginInfo.operator_settings.operator_id;
                                    result.username = loginInfo.operator_settings.username;
                                    result.name = loginInfo.operator_settings.name;
                                    result.signature_status = loginInfo.operator_settings.signature_status;
                                    result.tenant_id = loginInfo.operator_settings.tenant_id;
                                }
                                if (loginInfo.doctor_settings != null) {
                                    DYApplication.med_type = loginInfo.doctor_settings.med_type;
                                    DYApplication.is_show_trade = loginInfo.doctor_settings.is_show_trade;
                                    result.doctor_id = loginInfo.doctor_settings.doctor_id;
                                    result.headimg = loginInfo.doctor_settings.headimg;
                                    result.status = loginInfo.doctor_settings.status;
                                    // attestation_status on the application mirrors
                                    // doctor_settings.status.
                                    DYApplication.getInstance().attestation_status = result.status;
                                    result.face_recognition_logo = loginInfo.doctor_settings.face_recognition_logo;//1：已开启
                                    result.face_recognition_photos = loginInfo.doctor_settings.face_recognition_photos;
                                }
                                if (loginInfo.tenant_settings != null) {
                                    result.address = loginInfo.tenant_settings.tenant_address;
                                    result.is_dtp = loginInfo.tenant_settings.is_dtp;//是否是dtp药店
                                    result.idcard_is_must = loginInfo.tenant_settings.idcard_is_must;
                                    result.is_display_address = loginInfo.tenant_settings.is_display_address;
                                    DYApplication.tenant_name_home = loginInfo.tenant_settings.tenant_name;
                                    DYApplication.only_mini_prescription = loginInfo.tenant_settings.only_mini_prescription;


                                }

                            }
                            // The stored user object holds the MD5 hex string of the password.
                            // listData and "current_pw_DY" below keep the entered text.
                            result.password = EncryptUtils.encryptMD5ToString(userPwd);
                            result.phone_id = HelpUtils.getDeviceId(mContext);
                            result.from_app = "2";
                            result.check_status = "1";
                            // Stores the user before the identity flags are set. Screens opened
                            // afterwards see both.
                            saveUserInfo(result);
                            String role;
                            DYApplication.identity = identity;
                            // Identity maps to three flags. "phar_clerk" gives clerk only. "phar"
                            // gives clerk and pharmacist. "under_phar" gives all three. Anything
                            // else, null included, clears all three and labels the role as doctor.
                            if ("phar_clerk".equals(identity)) {
                                //开具处方开单身份
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = false;
                                DYApplication.isUnder_Yaoshi_user = false;
                                role = "药店店员";
                            } else if ("phar".equals(identity)) {
                                //平台职业药师
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = true;
                                DYApplication.isUnder_Yaoshi_user = false;
                                role = "药师";
                            } else if ("under_phar".equals(identity)) {
                                //是驻店药师
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = true;
                                DYApplication.isUnder_Yaoshi_user = true;
                                role = "驻店药师";
                            } else {
                                DYApplication.isYaofang_user = false;
                                DYApplication.isYaoshi_user = false;
                                DYApplication.isUnder_Yaoshi_user = false;
                                role = "医生";
                            }
                            // A null under_tenant_id is saved as "", so a previous account's value
                            // is overwritten. A null med_type below is skipped and leaves the
                            // earlier stored value in place.
                            if (null != DYApplication.under_tenant_id) {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", DYApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", "");
                            }
                            if (null != DYApplication.med_type) {
                                SPUtil.saveData(mContext, "med_type_DY", DYApplication.med_type);
                            }

                            SPUtil.saveData(mContext, "login_tel_DY", loginParam);
                            SPUtil.saveData(mContext, "isYaofang_user_DY", DYApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user_DY", DYApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user_DY", DYApplication.isUnder_Yaoshi_user);
                            // Updates or adds an entry. If "Clerk01" is already stored as
                            // "clerk01", its password, head_img, role and name are refreshed but
                            // its ids are left as they were. Otherwise a new map also gets
                            // doctor_id and operator_id.
                            boolean isExist = false;
                            if (listData != null && listData.size() > 0) {
                                for (int i = 0; i < listData.size(); i++) {
                                    if (listData.get(i).get("account") != null && listData.get(i).get("account").toString().equalsIgnoreCase(loginParam)) {
                                        listData.get(i).put("password", userPwd);
                                        listData.get(i).put("head_img", result.headimg);
                                        listData.get(i).put("role", role);
                                        listData.get(i).put("name", result.name);
                                        isExist = true;
                                        break;
                                    }
                                }
                            }
                            if (!isExist) {
                                HashMap map = new HashMap();
                                map.put("name", result.name);
                                map.put("doctor_id", result.doctor_id);
                                map.put("operator_id", result.id);
                                map.put("head_img", result.headimg);
                                map.put("account", loginParam);
                                map.put("password", userPwd);
                                map.put("role", role);
                                listData.add(map);
                            }
                            // The whole list is serialized again and replaces the earlier JSON.
                            SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listData));
                            //回填保存的密码
                            SPUtil.saveData(mContext, "current_pw_DY", userPwd);
                            //今日再无提示
                            SPUtil.saveData(mContext, "last_tip_date_DY", "");
                            // "1" means face recognition is switched on. That path goes to
                            // FaceVerifyDescriptionActivity with the photo path, name, strength
                            // flag and this class's name as the source. Unlike the else branch, it
                            // neither finishes other activities nor clears ggSwitchBean.
                            if ("1".equals(result.getFace_recognition_logo())) {
                                //开通人脸识别
                                Intent iFace = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                iFace.putExtra("idcard_file_path", result.getFace_recognition_photos());
                                iFace.putExtra("face_verify_name_param", result.getName());
                                iFace.putExtra("input_pw_is_strong", input_pw_is_strong);
                                iFace.putExtra("START_SOURCE", AddAccountActivity.class.getSimpleName());
                                startActivity(iFace);
                                finish();

                            } else {
                                ActivityUtils.finishOtherActivities(AddAccountActivity.class);
                                DYApplication.ggSwitchBean = null;
                                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Reached when status, encode or data fails the success test. Nothing
                            // is saved and the user stays on this screen.
                            ToastUtil.show(resp.msg);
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
     * Marks the session as free-version with a fixed clerk identity and the returned token, and
     * builds MFMeInfo from the free_* fields. It then updates or adds the account entry using the
     * same case-insensitive match as init_settings. New entries here get no head_img or ids.
     */
    private void saveZH_local(LoginUserInfo loginInfo,String account,String password) {
        DYApplication.isMianFei = true;
        String role = "药店店员";
        DYApplication.identity = "phar_clerk";
        DYApplication.token = loginInfo.token;
        MFMeInfo mfMeInfo = new MFMeInfo();
        mfMeInfo.real_name = loginInfo.free_clerk_name;
        mfMeInfo.tenant_name = loginInfo.free_tenant_name;
        mfMeInfo.tenant_cert_status = loginInfo.free_cert_status;
        DYApplication.mfMeInfo = mfMeInfo;
        SPUtil.saveData(mContext, "isMF_app", true);
        boolean isExist = false;
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).get("account") != null && listData.get(i).get("account").toString().equalsIgnoreCase(account)) {
                    listData.get(i).put("password", password);
                    listData.get(i).put("role", role);
                    listData.get(i).put("name", loginInfo.free_clerk_name);
                    isExist = true;
                    break;
                }
            }
        }
        if (!isExist) {
            HashMap map = new HashMap();
            map.put("name", loginInfo.free_clerk_name);
            map.put("account", account);
            map.put("password", password);
            map.put("role", role);
            listData.add(map);
        }
        SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listData));
    }
    /**
     * Clears the "USER_DY" key, stores the object's JSON there, and makes it the application's
     * current full-version user.
     */
    private void saveUserInfo(LoginResp_DY loginResp) {
        SPUtil.clearValue(mContext, "USER_DY");
        SPUtil.saveData(mContext, "USER_DY", JsonUtils.x2json(loginResp));
        DYApplication.getInstance().setLoginUser_DY(loginResp);
    }
    /**
     * Runs after binding. It fills the agreement text and wires the tick box, which only flips
     * is_checked and swaps its image.
     */
    @Override
    public void initView() {
        setTips();
        mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_checked) {
                    is_checked = false;
                    Glide.with(mIvCheck).load(R.drawable.icon_check_box_unselect).into(mIvCheck);
                } else {
                    is_checked = true;
                    Glide.with(mIvCheck).load(R.drawable.icon_check_box_select).into(mIvCheck);
                }
            }
        });
        editPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the cleaned text fires this callback again, but the new text has no
                // spaces, so it stops after one pass. Pasting "ab c" leaves "abc" with the cursor
                // at position 3.
                if (s.toString().contains(" ")) {
                    String str = s.toString().replace(" ", "");
                    editPw.setText(str);
                    editPw.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With no stored JSON, listData keeps the empty list created at its declaration.
     */
    @Override
    public void initData() {
        String accountList = (String) SPUtil.getData(mContext, "account_list_json_DY", "");
        if (!TextUtils.isEmpty(accountList)) {
            listData = JsonUtils.json2List(accountList, HashMap.class);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Splits the message on full-width parentheses. "A（123）B" gives youhui "A", tel "123" and
     * zhekou "B". The number is shown underlined and colored, and tapping the message opens the
     * dialer with it. A message without "（" makes xxx[1] throw; the catch prints the trace and no
     * dialog appears.
     */
    void showDaoqiTip(String msg) {
        try {
            TwoBtnWhiteTipView dialog_two = new TwoBtnWhiteTipView(mContext);
            TextView btCancel = (TextView) dialog_two.findViewById(R.id.bt_cancel);
            TextView tipView = (TextView) dialog_two.findViewById(R.id.tv_msg);
            // Hiding the cancel button leaves a single acknowledge button.
            btCancel.setVisibility(View.GONE);
            String[] xxx = msg.split("（");
            String youhui = xxx[0];
            String[] yyy = xxx[1].split("）");
            String tel = yyy[0];
            String zhekou = yyy[1];
            tipView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tel);
                    intent.setData(data);
                    mContext.startActivity(intent);
                }
            });
            dialog_two.showHtmlDialog("温馨提示", youhui + "<font color='#ff5900'><u>" +
                    tel + "</u></font>" + zhekou, null, "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * confirm retries doLogin with force "1". cancel opens PasswordSetActivity with the account
     * and password and require_login set. close does nothing, so the user stays on this screen.
     */
    private void showOtherDeviceLoginDialog(String loginParam, String userPwd, String msg) {
        TwoBtnAndCloseWhiteTipView dialog = new TwoBtnAndCloseWhiteTipView(mContext);
        dialog.showDialog("提示", msg, "修改密码", "继续登录", new TwoBtnAndCloseWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                Log.e(LoginActivity.class.getSimpleName(), "confirm: 继续登录");
                doLogin(loginParam, userPwd,"1");
            }

            @Override
            public void cancel() {
                Intent intent = new Intent(mContext, PasswordSetActivity.class);
                intent.putExtra("require_login", true);
                intent.putExtra("account", loginParam);
                intent.putExtra("password", userPwd);
                startActivity(intent);
            }

            @Override
            public void close() {

            }
        });
    }
    /**
     * Builds two anchors whose href values are the link labels themselves. fromHtml turns them
     * into URLSpans, which are then replaced with TextViewURLSpan over the same character ranges,
     * so clicks are handled in-app.
     */
    private void setTips() {
        String content = "我已阅读并同意"
                + "<a style=\"text-decoration:none;\" href='用户注册协议'>《用户注册协议》 </a>"
                + "和"
                + "<a style=\"color:blue;text-decoration:none;\" href='法律声明和隐私政策'>《法律声明和隐私政策》</a>";
        mTvTips.setText(Html.fromHtml(content));
        // Setting the movement method before getText makes the TextView keep spannable text, which
        // the cast below needs. It also makes the new clickable spans respond to taps.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mTvTips.getText(); //获取textview中的文字
        int ending = text.length();
        Spannable spannable = (Spannable) mTvTips.getText();
        URLSpan[] urlSpans = spannable.getSpans(0, ending, URLSpan.class); //超链接文字部分
        SpannableStringBuilder style = new SpannableStringBuilder(text); //接收文字
        // Drops the original URLSpans, so their default link styling and URL handling do not
        // apply. Only the custom spans added in the loop remain.
        style.clearSpans(); //避免点击后颜色改变
        for (URLSpan urlSpan : urlSpans) {
            TextViewURLSpan textViewURLSpan = new TextViewURLSpan(urlSpan.getURL());
            style.setSpan(textViewURLSpan, spannable.getSpanStart(urlSpan),
                    spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight hides the tap flash over the clicked link.
        mTvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvTips.setText(style);
    }

    /**
     * Holds the anchor's href. It draws the link in topbar_bg color without an underline, and on
     * click opens H5WebViewActivity with a title, a page file name and TYPE "1".
     */
    private class TextViewURLSpan extends ClickableSpan { //创建内部类继承自ClickableSpan类
        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        //重写updateDrawState方法
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.topbar_bg));//设置文字颜色
            ds.setUnderlineText(false); //去除超链接的下划线
        }

        //点击事件处理方法
        @Override
        public void onClick(View widget) { //根据点击的内容进行相应跳转
            // Compares against the href strings set in setTips. An href matching neither branch
            // does nothing when clicked. The second link's page title differs from its href.
            if (clickString.equals("用户注册协议")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "用户注册协议");
                intent.putExtra("URL", "yaoshizcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            } else if (clickString.equals("法律声明和隐私政策")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "隐私政策摘要");
                intent.putExtra("URL", "privacyzy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        }
    }
}
