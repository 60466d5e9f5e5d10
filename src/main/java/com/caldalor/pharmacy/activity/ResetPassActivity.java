/*
 * Drives a password-recovery flow that ends in a login. The user enters a phone number and fetches
 * the accounts linked to it, and an SMS code is requested only when that list is non-empty. A
 * verified code yields a token and shows the account list. Picking an account resets its password,
 * and the new credentials appear in a detail panel that can be copied, saved as an image or used
 * to log in. The login chains doctor_login and then init_settings, which write the session into
 * DYApplication static fields, SharedPreferences and the local saved-account list before opening
 * the next screen.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.faceverify.FaceVerifyDescriptionActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.model.LoginResp_DY;
import com.caldalor.pharmacy.model.LoginResultBean;
import com.caldalor.pharmacy.model.LoginUserInfo;
import com.caldalor.pharmacy.model.MFMeInfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.ClipboardUtils;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.CountDownUtil;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.PhotoUtils;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseActivity;

/**
 * 忘记密码页
 */
public class ResetPassActivity extends BaseActivity {

    /**
     * The views annotated with BindView are filled by ButterKnife.bind in onCreate, so none of
     * them may be touched before that call.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the phone and code inputs; it is hidden once verify_tel_code succeeds, so it is only
     * visible before the account list appears.
     */
    @BindView(R.id.lay_sms)
    LinearLayout laySms;
    /**
     * Lists the accounts in listUser; it is shown after the SMS code is verified and hidden again
     * once a reset succeeds.
     */
    @BindView(R.id.list_zh)
    RecyclerView listZh;
    /**
     * Shows the reset account's name, account and new password; the download action renders this
     * whole layout into the saved image.
     */
    @BindView(R.id.lay_zh_detail)
    LinearLayout layZhDetail;
    @BindView(R.id.tv_zh_name)
    TextView tvZhName;
    @BindView(R.id.tv_zh_account)
    TextView tvZhAccount;
    /**
     * Its text carries the "密码：" prefix added in get_resetting_init_username, which doLogin strips
     * off again.
     */
    @BindView(R.id.tv_zh_pass)
    TextView tvZhPass;
    /**
     * Customer-service hint line built by setTvLoginShips; it is hidden while the user is choosing
     * an account and shown again after a reset.
     */
    @BindView(R.id.tv_login_ship)
    TextView tvLoginShip;
    @BindView(R.id.lay_copy)
    LinearLayout layCopy;
    @BindView(R.id.lay_down)
    LinearLayout layDown;
    @BindView(R.id.lay_btn)
    LinearLayout layBtn;
    @BindView(R.id.lay_code)
    LinearLayout layCode;

    /**
     * Adapter over listUser, attached in initView while the list is still empty.
     */
    private MyUserListAdapter myUserListAdapter;
    /**
     * Accounts the server links to the entered phone; get_tel_rala_username_list replaces the
     * whole list on each fetch rather than appending to it.
     */
    private List<HashMap> listUser = new ArrayList<>();
    /**
     * Saved accounts read from the preference key account_list_json_DY in initData; each
     * successful login updates or appends one entry and writes the whole list back.
     */
    private List<HashMap> listUser_local = new ArrayList<>();


    /**
     * These five views are looked up with findView in initView instead of through ButterKnife, so
     * they are null until initView runs.
     */
    EditText mEtTel;
    EditText mEtCode;
    ImageView mIvClearTel;
    TextView mTvGetCode;
    TextView mTvLlgin;
    // 验证码倒计时
    CountDownUtil mCountDownUtil;

    /**
     * Builds a launch intent for this screen that carries the given id under the extra key
     * INTENT_ID.
     */
    public static Intent createIntent(Context context, long _id) {
        return new Intent(context, ResetPassActivity.class).putExtra("INTENT_ID", _id);
    }

    /**
     * The order matters: the layout must be set before ButterKnife binds views, and initView must
     * run before initData, because initData writes into tvLoginShip and relies on the screen being
     * wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        ButterKnife.bind(this);//必须调用
        //注册当前Activity
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initData();
        initEvent();
        // Turns the status bar icons dark to suit the light page background.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {

        mEtTel = findView(R.id.et_tel);
        mEtCode = findView(R.id.et_code);
        mIvClearTel = findView(R.id.iv_clear_tel);
        mTvGetCode = findView(R.id.tv_get_code);
        mTvLlgin = findView(R.id.tv_login);

        // The adapter reads listUser on every bind, so replacing that field and calling
        // notifyDataSetChanged is enough to refresh the list.
        myUserListAdapter = new MyUserListAdapter();
        listZh.setAdapter(myUserListAdapter);

        // 复制
        layCopy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Copies the three detail lines joined by newlines, exactly as displayed,
                // including the "账号：" and "密码：" prefixes.
                ClipboardUtils.copyText(tvZhName.getText().toString() + "\n"
                        + tvZhAccount.getText().toString() + "\n"
                        + tvZhPass.getText().toString());
                ToastUtil.show("已复制");

            }
        });

        // 下载
        layDown.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The bitmap is only produced inside the permission callback's onSuccess, so
                // nothing is saved when storage access is not granted.
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        Bitmap bitmap = null;
                        try {
                            // Renders the detail panel as currently laid out; the file name is the
                            // current epoch time in milliseconds, for example 1700000000000.jpg,
                            // so repeated saves do not collide.
                            bitmap = ConvertUtils.view2Bitmap(layZhDetail);
                            PhotoUtils.saveBitmapToPhotos(ResetPassActivity.this, bitmap, System.currentTimeMillis() + ".jpg");
                            ToastUtil.showCenter("已保存到相册内");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showCenter("下载失败");
                        } finally {
                            // The bitmap is recycled in finally, so its memory is released whether
                            // the save succeeded or threw.
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    }
                });
            }
        });

        // 清除手机号
        mIvClearTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtTel.setText("");
            }
        });
        // Shows the clear icon only while the phone field has text; INVISIBLE rather than GONE
        // keeps the row layout from shifting.
        mEtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mIvClearTel.setVisibility(View.VISIBLE);
                } else {
                    mIvClearTel.setVisibility(View.INVISIBLE);
                }
            }
        });


        // The countdown is tied to the get-code view here but is only configured and started by
        // getCode after the server accepts the SMS request.
        mCountDownUtil = new CountDownUtil(mTvGetCode);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping get-code first fetches the accounts linked to the phone; the SMS itself
                // is sent from that callback, and only when at least one account comes back.
                if (!HelpUtils.isFastClick()) {
                    get_tel_rala_username_list();
                }
            }
        });

        mTvLlgin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The same button serves two steps: it verifies the SMS code until
                // get_resetting_init_username relabels it "登录", and after that it logs in with the
                // reset credentials.
                if ("登录".equals(mTvLlgin.getText().toString())) {
                    doLogin("0");
                } else {
                    do_verify_tel_code();
                }
            }
        });

        // 返回
        imgBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ResetPassActivity.this.finish();
            }
        });
    }

    /**
     * Logs in with the credentials shown in the detail panel after a reset. forceStatus is "0" on
     * the first try, and "1" when the user chooses to continue from the other-device dialog.
     */
    private void doLogin(String forceStatus) {
        // The label prefix is removed to recover the bare value; for example, "账号：abc" becomes
        // "abc". An empty result stops the login with a toast.
        final String userName = tvZhAccount.getText().toString().trim().replace("账号：", "");
        if (userName.length() == 0) {
            ToastUtil.showToast("请输入账号");
            return;
        }

        final String pwd = tvZhPass.getText().toString().trim().replace("密码：", "");
        if (pwd.length() == 0) {
            ToastUtil.showToast("请输入密码");
            return;
        }

        // The progress dialog is dismissed in both onData and onError, so every outcome of the
        // request closes it.
        showProgressDialog("登录中...");
        // Arguments in order: device brand, "Android:" plus the OS release, account, null, plain
        // password, device id, the client marker "2", null, and forceStatus.
        NetTool.getApi()
                .doctor_login(
                        Build.BRAND,
                        "Android:" + Build.VERSION.RELEASE,
                        userName,
                        null,
                        pwd,
                        HelpUtils.getDeviceId(this),
                        "2",
                        null,
                        forceStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        dismissProgressDialog();
                        // The branches are tested in order: full success, then a message
                        // containing "服务已到期", then encode "400". A 400 response whose message
                        // mentions expiry therefore shows the expiry tip rather than the
                        // other-device dialog.
                        if ("success".equals(o.status) && "200".equals(o.encode) && o.data != null) {
                            String uJson = JsonUtils.x2json(o.data);
                            LoginResultBean loginResult_DY = JsonUtils.json2Class(uJson, LoginResultBean.class);
                            if (loginResult_DY != null) {
                                // The server sends the password-strength flag as a string. The
                                // parsed number is carried to the next screen as the extra
                                // input_pw_is_strong, and the field stays 0 when the body cannot
                                // be parsed.
                                input_pw_is_strong = Integer.parseInt(loginResult_DY.input_pw_is_strong);
                            }
                            // A successful login does not finish here; init_settings fetches the
                            // session settings and decides where to go next.
                            init_settings(userName, pwd);
                        } else if (!TextUtils.isEmpty(o.msg) && o.msg.contains("服务已到期")) {
                            showDaoqiTip(o.msg);
                        } else if ("400".equals(o.encode)) {
                            // An encode of "400" offers to change the password or force the login,
                            // passing along the credentials that were just tried.
                            showOtherDeviceLoginDialog(userName, pwd, o.msg);
                        } else {
                            ToastUtil.show(o.msg);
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
     * Password-strength flag set by doLogin and read by init_settings when it builds the next
     * screen's intent.
     */
    private int input_pw_is_strong = 0;

    /**
     * Loads the account settings for this device and applies them app-wide. A "free" client_type
     * takes the short path through saveZH_local and opens MainTabActivity directly. Any other type
     * clears the free-mode flags, builds and saves a LoginResp_DY, derives role flags from
     * identity, persists them, updates the saved-account list, and then opens either face
     * verification or MainTabActivity.
     */
    private void init_settings(String userName, String pwd) {
        showProgressDialog("登录中...");
        NetTool.getApi()
                .init_settings(HelpUtils.getDeviceId(ResetPassActivity.this), "clerk_client")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        dismissProgressDialog();
                        if ("success".equals(o.status) && "200".equals(o.encode) && o.data != null) {
                            LoginUserInfo sResp = JsonUtils.json2Class(JsonUtils.x2json(o.data), LoginUserInfo.class);

                            if (sResp != null) {
                                // 免费用户
                                if ("free".equals(sResp.client_type)) {
                                    DYApplication.getInstance().loginUser_DY = null;

                                    saveZH_local(sResp, userName, pwd);

                                    // 免费用户，登录后直接跳首页面
                                    Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                    // Free users always receive 0 for the strength flag, whatever
                                    // doLogin parsed.
                                    intent.putExtra("input_pw_is_strong", 0);
                                    startActivity(intent);

                                    ResetPassActivity.this.finish();
                                    return;

                                } else {
                                    // Leaving free mode is persisted as well as set in memory, so
                                    // free-mode state from an earlier session does not linger.
                                    SPUtil.saveData(mContext, "isMF_app", false);
                                    DYApplication.isMianFei = false;
                                    DYApplication.mfMeInfo = null;
                                }

                            }
                            // identity stays null when operator_settings is missing, which sends
                            // the role mapping below into its last branch.
                            String identity = null;
                            LoginResp_DY loginUser_DY = new LoginResp_DY();
                            if (sResp != null) {
                                if (sResp.operator_settings != null) {
                                    identity = sResp.operator_settings.identity;
                                    DYApplication.under_tenant_id = sResp.operator_settings.under_tenant_id;
                                    loginUser_DY.id = sResp.operator_settings.operator_id;
                                    loginUser_DY.username = sResp.operator_settings.username;
                                    loginUser_DY.name = sResp.operator_settings.name;
                                    loginUser_DY.signature_status = sResp.operator_settings.signature_status;
                                    loginUser_DY.tenant_id = sResp.operator_settings.tenant_id;
                                }

                                if (sResp.doctor_settings != null) {
                                    DYApplication.med_type = sResp.doctor_settings.med_type;
                                    DYApplication.is_show_trade = sResp.doctor_settings.is_show_trade;

                                    loginUser_DY.doctor_id = sResp.doctor_settings.doctor_id;
                                    loginUser_DY.headimg = sResp.doctor_settings.headimg;
                                    loginUser_DY.status = sResp.doctor_settings.status;
                                    DYApplication.getInstance().attestation_status = loginUser_DY.status;
                                    loginUser_DY.face_recognition_logo = sResp.doctor_settings.face_recognition_logo;
                                    loginUser_DY.face_recognition_photos = sResp.doctor_settings.face_recognition_photos;
                                }

                                if (sResp.tenant_settings != null) {
                                    loginUser_DY.address = sResp.tenant_settings.tenant_address;
                                    loginUser_DY.is_dtp = sResp.tenant_settings.is_dtp;
                                    loginUser_DY.idcard_is_must = sResp.tenant_settings.idcard_is_must;
                                    loginUser_DY.is_display_address = sResp.tenant_settings.is_display_address;
                                    DYApplication.tenant_name_home = sResp.tenant_settings.tenant_name;
                                }
                            }
                            // The user object stores the MD5 hex of the password. The device id
                            // and the "2" marker match the values doLogin sent.
                            String encrptPassword = EncryptUtils.encryptMD5ToString(pwd);
                            loginUser_DY.password = encrptPassword;
                            loginUser_DY.phone_id = HelpUtils.getDeviceId(ResetPassActivity.this.mContext);
                            loginUser_DY.from_app = "2";
                            //本地写死
                            loginUser_DY.check_status = "1";
                            // The user object is saved before the role flags are set, and the
                            // flags are derived only from identity, not from this object.
                            ResetPassActivity.this.saveUserInfo(loginUser_DY);
                            DYApplication.identity = identity;
                            String role = "";
                            // Maps identity to the three static flags and a display role. For
                            // example, "under_phar" sets all three flags true with role "驻店药师",
                            // while any other value, including null, sets all three false with
                            // role "医生".
                            if ("phar_clerk".equals(identity)) {
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = false;
                                DYApplication.isUnder_Yaoshi_user = false;
                                role = "药店店员";
                            } else if ("phar".equals(identity)) {
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = true;
                                DYApplication.isUnder_Yaoshi_user = false;
                                role = "药师";
                            } else if ("under_phar".equals(identity)) {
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

                            // An empty string is written when there is no under_tenant_id, so a
                            // value saved by an earlier login is overwritten.
                            if (DYApplication.under_tenant_id != null) {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", DYApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", "");
                            }
                            // med_type is written only when present, so an earlier saved value
                            // survives if this response lacks it.
                            if (DYApplication.med_type != null) {
                                SPUtil.saveData(mContext, "med_type_DY", DYApplication.med_type);
                            }

                            SPUtil.saveData(mContext, "login_tel_DY", userName);
                            SPUtil.saveData(mContext, "isYaofang_user_DY", DYApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user_DY", DYApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user_DY", DYApplication.isUnder_Yaoshi_user);

                            // With an empty password the saved-account list is left untouched,
                            // although current_pw_DY is still written below.
                            if (!TextUtils.isEmpty(pwd)) {
                                // 判断该用户是否已在本地存储，存储一个密码用于下次登录的用户就被添加到本地了
                                boolean is_exit = false;
                                if (listUser_local != null && listUser_local.size() > 0) {
                                    for (int i = 0; i < listUser_local.size(); i++) {

                                        // Accounts match case-insensitively; for example, a stored
                                        // "Abc" and a login as "abc" update the same entry instead
                                        // of adding a duplicate.
                                        if (listUser_local.get(i).get("account") != null && listUser_local.get(i).get("account").toString().equalsIgnoreCase(userName)) {
                                            // 更新
                                            listUser_local.get(i).put("password", pwd);
                                            listUser_local.get(i).put("head_img", loginUser_DY.headimg);
                                            listUser_local.get(i).put("role", role);
                                            listUser_local.get(i).put("name", loginUser_DY.name);
                                            is_exit = true;
                                            break;
                                        }
                                    }
                                }
                                // A new entry also records doctor_id and operator_id, which the
                                // update branch above never changes.
                                if (!is_exit) {
                                    HashMap map = new HashMap();
                                    map.put("name", loginUser_DY.name);
                                    map.put("doctor_id", loginUser_DY.doctor_id);
                                    map.put("operator_id", loginUser_DY.id);
                                    map.put("head_img", loginUser_DY.headimg);
                                    map.put("account", userName);
                                    map.put("password", pwd);
                                    map.put("role", role);
                                    listUser_local.add(map);
                                }

                                // The whole list is serialized again, so the preference always
                                // mirrors listUser_local in memory.
                                SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listUser_local));

                            }
                            SPUtil.saveData(mContext, "current_pw_DY", pwd);
                            // The last-tip date is reset to empty on every full login.
                            SPUtil.saveData(mContext, "last_tip_date_DY", "");

                            // A face_recognition_logo of "1" routes to face verification and
                            // passes along the photo path, the user's name and the strength flag;
                            // any other value opens MainTabActivity.
                            if ("1".equals(loginUser_DY.getFace_recognition_logo())) { // 需要进行人脸识别，跳转人脸识别
                                // 登录成功后，跳人脸识别页面
                                Intent intent4 = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                intent4.putExtra("idcard_file_path", loginUser_DY.getFace_recognition_photos());
                                intent4.putExtra("face_verify_name_param", loginUser_DY.getName());
                                intent4.putExtra("input_pw_is_strong", input_pw_is_strong);
                                // START_SOURCE is set to LoginActivity's simple name, not this
                                // class's.
                                intent4.putExtra("START_SOURCE", LoginActivity.class.getSimpleName());
                                startActivity(intent4);

                                ResetPassActivity.this.finish();
                            } else {
                                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                startActivity(intent);

                                ResetPassActivity.this.finish();
                            }
                        } else {
                            ToastUtil.show(o.msg);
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
     * 免费版本的账号本地保存
     *
     * @param sResp
     * @param tel
     * @param pwd
     */
    private void saveZH_local(LoginUserInfo sResp, String tel, String pwd) {

        // Switches the app into free mode before touching the account list: identity is fixed to
        // "phar_clerk", the session token comes from the settings response, and the free profile
        // is kept in DYApplication.mfMeInfo.
        DYApplication.isMianFei = true;

        DYApplication.identity = "phar_clerk";

        DYApplication.token = sResp.token;
        MFMeInfo me = new MFMeInfo();
        me.real_name = sResp.free_clerk_name;
        me.tenant_name = sResp.free_tenant_name;
        me.tenant_cert_status = sResp.free_cert_status;
        DYApplication.mfMeInfo = me;
        SPUtil.saveData(mContext, "isMF_app", true);

        // 判断该用户是否已在本地存储，存储一个密码用于下次登录的用户就被添加到本地了
        boolean is_exit = false;
        if (listUser_local != null && listUser_local.size() > 0) {
            for (int i = 0; i < listUser_local.size(); i++) {

                // Uses the same case-insensitive update-or-append rule as init_settings. Free
                // entries get the fixed role "药店店员" and carry no head image or ids.
                if (listUser_local.get(i).get("account") != null && listUser_local.get(i).get("account").toString().equalsIgnoreCase(tel)) {
                    // 更新
                    listUser_local.get(i).put("password", pwd);

                    listUser_local.get(i).put("role", "药店店员");
                    listUser_local.get(i).put("name", sResp.free_clerk_name);
                    is_exit = true;
                    break;
                }
            }
        }
        if (!is_exit) {
            HashMap map = new HashMap();
            map.put("name", sResp.free_clerk_name);
            map.put("account", tel);
            map.put("password", pwd);
            map.put("role", "药店店员");
            listUser_local.add(map);
        }

        // The whole list is written back, as in the full-login path.
        SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listUser_local));

    }

    /**
     * The old USER_DY value is cleared before the new JSON is saved, and the same object then
     * becomes the application's current login user.
     */
    private void saveUserInfo(LoginResp_DY resp) {
        // 保存登录用户到本地
        SPUtil.clearValue(mContext, "USER_DY");
        SPUtil.saveData(mContext, "USER_DY", JsonUtils.x2json(resp));
        // 恢复登录用户对象
        DYApplication.getInstance().setLoginUser_DY(resp);
    }

    /**
     * Shows a service-expired notice whose message holds a phone number in full-width parentheses.
     * The number is underlined in orange and opens the dialer when tapped.
     */
    void showDaoqiTip(String tmsg) {

        try {
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            // Hides the dialog's bt_cancel view, leaving only the "我知道了" button.
            TextView bt_confirm = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
            TextView tv_msg = twoBtnWhiteTipView.findViewById(R.id.tv_msg);
            bt_confirm.setVisibility(View.GONE);
            // The message is split around the full-width parentheses. For "服务已到期，请联系（12345）处理",
            // msg1 is "服务已到期，请联系", msg2 is "12345" and msg3 is "处理". A message without "（" throws
            // at index 1, which the catch below absorbs, so no dialog is shown.
            String msg1 = tmsg.split("（")[0];
            String msg2 = tmsg.split("（")[1].split("）")[0];
            String msg3 = tmsg.split("（")[1].split("）")[1];
            tv_msg.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // ACTION_DIAL only fills the dialer with the number; the user still has to
                    // place the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + msg2));//跳转到拨号界面
                    mContext.startActivity(dialIntent);
                }
            });
            // The number is wrapped in HTML font and underline tags, so this goes through
            // showHtmlDialog rather than plain showDialog.
            twoBtnWhiteTipView.showHtmlDialog("温馨提示",
                    msg1 + "<font color='#ff5900'><u>" + msg2 + "</u></font>" + msg3,
                    null,
                    "我知道了",
                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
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
     * 底部咨询客服提示
     */
    private void setTvLoginShips() {
        // The anchor's href is the label text itself; TextViewURLSpan compares against that exact
        // string to tell which link was tapped.
        String ss = "如登录出现问题可点击" + "<a style=\"color:blue;text-decoration:none;\" href='咨询客服'>咨询客服</a>";
        tvLoginShip.setText(Html.fromHtml(ss));
        //需要设置Textview.setMovementMethod，否则点击事件不生效
        tvLoginShip.setMovementMethod(LinkMovementMethod.getInstance());
        // Casting the text to Spannable works only because setMovementMethod has already made
        // TextView keep its text as a Spannable; moving this block above that call would break the
        // cast.
        CharSequence text = tvLoginShip.getText();
        int ends = text.length();
        Spannable spannable = (Spannable) tvLoginShip.getText();
        URLSpan[] urlSpans = spannable.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
        // The builder copies the text together with its URLSpans, so they are removed first;
        // otherwise tapping the link would also try to open "咨询客服" as a URL.
        spannableBuilder.clearSpans();//去掉多余事件
        for (URLSpan span : urlSpans) {
            // Each URLSpan is replaced by a TextViewURLSpan over the same start and end range,
            // carrying the same href.
            TextViewURLSpan myURLSpan = new TextViewURLSpan(span.getURL());
            spannableBuilder.setSpan(myURLSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //需要设置HighlightColor否则点击后背景会变色
        tvLoginShip.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvLoginShip.setText(spannableBuilder);
    }

    /**
     * Clickable span that routes a link tap to in-app code instead of a URL; clickString holds the
     * anchor's href.
     */
    private class TextViewURLSpan extends ClickableSpan {

        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        /**
         * Draws the link in the topbar_bg color instead of the default link color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉URLSpan自带的下划线
            ds.setColor(getResources().getColor(R.color.topbar_bg));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Rapid repeat taps are dropped, and only the "咨询客服" href opens the customer-service
            // chat.
            if (HelpUtils.isFastClick()) return;
            if (clickString.equals("咨询客服")) {
                gotoWX();
            }
        }
    }

    @Override
    public void initData() {

        // Builds the hint line, then loads the saved accounts. When nothing is stored,
        // listUser_local keeps its empty initial list.
        setTvLoginShips();
        String account_list_json_DY = (String) SPUtil.getData(mContext, "account_list_json_DY", "");
        if (!TextUtils.isEmpty(account_list_json_DY)) {
            listUser_local = JsonUtils.json2List(account_list_json_DY, HashMap.class);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // Resetting and dropping the countdown stops it from touching mTvGetCode after the screen
        // is gone.
        super.onDestroy();
        if (mCountDownUtil != null) {
            mCountDownUtil.reset();
            mCountDownUtil = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Binds each linked account to a row; tapping the row's choose button asks for confirmation
     * and then resets that account's password.
     */
    public class MyUserListAdapter extends RecyclerView.Adapter<MyUserListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(ResetPassActivity.this.mContext).inflate(R.layout.item_zh_login_list, parent, false);
            return new ThisViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {

            // Items are raw maps from the server, read by the keys name, username, operator_id and
            // client.
            final HashMap item = listUser.get(position);

            String str = "";
            // A missing or empty name shows as an empty string rather than "null".
            if (!TextUtils.isEmpty((CharSequence) item.get("name"))) {
                str += (String) item.get("name");
            }
            holder.tv_name.setText(str);

            if (!TextUtils.isEmpty((CharSequence) item.get("username"))) {
                holder.tv_tel.setText("账号：" + (String) item.get("username"));
            }

            holder.tv_choose.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The prompt names the account, for example "确定重置 张三,\n账号zs01的密码吗?", before
                    // the reset request is sent.
                    String msg = "确定重置 " + (String) item.get("name") + ",\n账号" + (String) item.get("username") + "的密码吗?";
                    TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(ResetPassActivity.this.mContext);
                    twoBtnWhiteTipView.showDialog("提示", msg, "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            do_resetting_username_password(item);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });


        }

        @Override
        public int getItemCount() {
            // Returns 0 when listUser is null, so a null result from a failed parse still renders
            // an empty list.
            if (listUser != null) {
                return listUser.size();
            } else {
                return 0;
            }
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_tel;
            RelativeLayout rl_main;
            TextView tv_choose;

            public ThisViewHolder(View itemView) {
                super(itemView);
                rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
                tv_choose = (TextView) itemView.findViewById(R.id.tv_choose);
            }
        }
    }

    /**
     * Offered when the server answers 400 to a login. "继续登录" retries with forceStatus "1"; "修改密码"
     * opens PasswordSetActivity with the same credentials. Closing the dialog does nothing.
     */
    private void showOtherDeviceLoginDialog(String userName, String pwd, String dialogTips) {
        TwoBtnAndCloseWhiteTipView twoBtnAndCloseWhiteTipView = new TwoBtnAndCloseWhiteTipView(mContext);
        twoBtnAndCloseWhiteTipView.showDialog(
                "提示",
                dialogTips,
                "修改密码",
                "继续登录",
                new TwoBtnAndCloseWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        Log.e(ResetPassActivity.class.getSimpleName(), "confirm: 继续登录");
                        // A retry sends forceStatus "1" instead of the first attempt's "0".
                        doLogin("1");
                    }

                    @Override
                    public void cancel() {
                        // require_login together with the account and password tells the password
                        // screen which login these credentials belong to.
                        Intent intent = new Intent(mContext, PasswordSetActivity.class);
                        intent.putExtra("require_login", true);
                        intent.putExtra("account", userName);
                        intent.putExtra("password", pwd);
                        startActivity(intent);
                    }

                    @Override
                    public void close() {

                    }
                });
    }

    // 当收到LogOutEvent消息时执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent messageEvent) {
        // Any LogOutEvent posted on the bus closes this screen, delivered on the main thread.
        ResetPassActivity.this.finish();
    }

    /**
     * Token returned by verify_tel_code and sent with the reset request; it stays null until a
     * verification succeeds.
     */
    private String token;


    /**
     * Requests an SMS code for the phone field after checking that it is non-empty and passes
     * isMobileNO. On success it starts a 120-second countdown on the get-code view.
     */
    private void getCode() {
        final String phone = mEtTel.getText().toString().trim();
        if (phone.length() == 0) {
            ToastUtil.showToast("请输入账号");
            return;
        }

        if (!HelpUtils.isMobileNO(phone)) {
            ToastUtil.showToast("请输入正确账号");
            return;
        }

        // The SMS request sends the number encoded by HelpUtils.encodeMobile, not the plain
        // digits.
        String secretPhone = HelpUtils.encodeMobile(phone);
        // The get-code view is disabled while the request runs. Both failure paths re-enable it,
        // and on success the countdown takes over the view.
        mTvGetCode.setEnabled(false);
        showProgressDialog();
        NetTool.getApi()
                .get_simple_sms_code(secretPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        if ("success".equals(o.status) && "200".equals(o.encode)) {
                            if (mCountDownUtil != null) {
                                // 120 * 1000 = 120000 ms. During the countdown, a tap calls
                                // getCode directly, so a resend skips re-fetching the account
                                // list.
                                mCountDownUtil
                                        .setCountDownMillis(120 * 1000)
                                        .setCountDownColor(
                                                R.color.topbar_bg,
                                                R.color.light_topbar_bg)
                                        .setOnClickListener(v -> {
                                            if (!HelpUtils.isFastClick()) {
                                                getCode();
                                            }
                                        })
                                        .start();
                            }
                        } else {
                            mTvGetCode.setEnabled(true);
                            ToastUtil.show(o.msg);
                        }
                        // The dialog is dismissed after either branch; onError dismisses it
                        // separately.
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
     * Checks the phone and a 4-character code, then asks the server to verify them. On success it
     * hides the SMS inputs, shows the account list under a new title, and keeps the returned token
     * for the reset.
     */
    private void do_verify_tel_code() {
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
        } else if (code.length() != 4) {
            ToastUtil.showToast("请输入4位验证码");
            return;
        }
        HelpUtils.encodeMobile(tel);
        showProgressDialog();
        NetTool.getApi()
                .verify_tel_code(tel, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        dismissProgressDialog();
                        if ("success".equals(o.status) && "200".equals(o.encode)) {

                            // After verification the login button and hint line are hidden, so the
                            // only way forward is choosing an account in the list.
                            laySms.setVisibility(View.GONE);
                            listZh.setVisibility(View.VISIBLE);
                            mTvLlgin.setVisibility(View.GONE);
                            tvLoginShip.setVisibility(View.GONE);
                            tvTitle.setText("选择您要找回的账号，\n选择后密码将会重置！");

                            // A body without a "token" key throws inside this try. The exception
                            // is swallowed, and token keeps its previous value.
                            try {
                                if (o.data != null) {
                                    Map map = JsonUtils.json2Map(JsonUtils.x2json(o.data));
                                    token = map.get("token").toString();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtil.show(o.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });

    }

    /**
     * Loads the accounts linked to the entered phone into listUser. Only a non-empty result goes
     * on to request the SMS code.
     */
    private void get_tel_rala_username_list() {
        String tel = mEtTel.getText().toString().trim();
        if (tel.length() == 0) {
            ToastUtil.showToast("请输入手机号");
            return;
        }

        if (!HelpUtils.isMobileNO(tel)) {
            ToastUtil.showToast("请输入正确手机号");
            return;
        }

        HelpUtils.encodeMobile(tel);
        showProgressDialog();
        NetTool.getApi()
                .tel_rala_username_list(tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        dismissProgressDialog();
                        if ("success".equals(o.status) && "200".equals(o.encode) && o.data != null) {
                            try {
                                // The adapter is refreshed even when the new list is empty or
                                // null, so stale rows from an earlier phone number disappear.
                                listUser = JsonUtils.json2List(JsonUtils.x2json(o.data), HashMap.class);
                                myUserListAdapter.notifyDataSetChanged();
                                // An empty list ends the flow with a toast, and no SMS is sent.
                                if (listUser != null && listUser.size() > 0) {
                                    getCode();
                                } else {
                                    ToastUtil.show("当前手机号未关联账号");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(o.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });

    }

    /**
     * Resets the chosen account's password using its operator_id and client, the token from code
     * verification, and the phone field's text. On success it fetches the new credentials.
     */
    private void do_resetting_username_password(final HashMap item) {

        String tel = mEtTel.getText().toString();

        showProgressDialog();
        NetTool.getApi()
                .resetting_username_password(
                        (String) item.get("operator_id"),
                        (String) item.get("client"),
                        token,
                        tel
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        dismissProgressDialog();
                        if ("success".equals(o.status) && "200".equals(o.encode) && o.data != null) {
                            // The reset response only confirms success; the new credentials come
                            // from a second request.
                            get_resetting_init_username(item);
                        } else {
                            ToastUtil.show(o.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Fetches the reset account's name, username and new password, shows them in the detail panel,
     * and switches the bottom button into login mode.
     */
    private void get_resetting_init_username(final HashMap item) {
        showProgressDialog();
        NetTool.getApi()
                .resetting_init_username(
                        (String) item.get("operator_id"),
                        (String) item.get("client"),
                        mEtTel.getText().toString()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        dismissProgressDialog();
                        if ("success".equals(o.status) && "200".equals(o.encode) && o.data != null) {
                            try {
                                Map map = JsonUtils.json2Map(JsonUtils.x2json(o.data));
                                // The account and password are shown with their label prefixes;
                                // doLogin strips the same prefixes when it reads them back.
                                tvZhName.setText(map.get("name").toString());
                                tvZhAccount.setText("账号：" + map.get("username"));
                                tvZhPass.setText("密码：" + map.get("password"));
                                tvTitle.setText("您的密码已重置成功\n可直接登录！");
                                listZh.setVisibility(View.GONE);
                                layZhDetail.setVisibility(View.VISIBLE);
                                mTvLlgin.setVisibility(View.VISIBLE);
                                // The "登录" label is what makes the bottom button call doLogin
                                // instead of verifying the code.
                                mTvLlgin.setText("登录");
                                tvLoginShip.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(o.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Opens a customer-service chat through the WeChat Open SDK, using the app id from Constant
     * and a fixed chat URL and corp id.
     */
    void gotoWX() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.getWXAppID());

        String kfUrl = "https://work.weixin.qq.com/kfid/YOUR_KF_ID?enc_scene=YOUR_ENC_SCENE";

        // The request is sent only when the installed app reports a supported API level at or
        // above this threshold; below it, the tap does nothing.
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";
            req.url = kfUrl;
            api.sendReq(req);
        }
    }

}
