/*
 * Shows the logged-in user's name, phone, sex and, for identities other than "phar_clerk", a
 * 13-character code starting with Y, and saves them to the server. initView fills the form from
 * the USER extra and shared preferences and chooses the navigation controls. initData may reload
 * the profile, and resetviewdata copies a DoctorResp into the fields. On save, onViewClicked
 * validates the input. It then calls doSavePatient directly when the phone equals tel_init, or
 * first runs do_verify_tel_code with an SMS code fetched by getCode. A successful save sets a
 * preference flag and finishes the activity.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorResp;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.CountDownUtil;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MyUserInfoActivity extends NewBaseActivity {
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.tv_submit_again)
    TextView tvSubmitAgain;
    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * Profile shown in the form, set from the USER extra or by loadUserInfo; only resetviewdata
     * reads its fields.
     */
    DoctorResp user;
    /**
     * Read from preferences under "RENZHENG_DY" plus the stored login phone. doSavePatient sets
     * that same key to true after a successful save, so a later open hides the exit control.
     */
    boolean is_renzheng = false;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * Phone the form starts with. When etTel matches it, save skips SMS verification and the code
     * row stays hidden. When it is empty, every valid number needs a code.
     */
    private String tel_init = "";
    @BindView(R.id.img_jt)
    ImageView imgJt;
    @BindView(R.id.lay_code)
    LinearLayout layCode;
    @BindView(R.id.et_ysdm)
    EditText etYsdm;
    @BindView(R.id.lay_ysdm)
    LinearLayout layYsdm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_user_info_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Only non-clerk identities see the code row; the save validation and doSavePatient both
        // check this again.
        if ("phar_clerk".equals(DYApplication.identity)) {
            layYsdm.setVisibility(View.GONE);
        } else {
            layYsdm.setVisibility(View.VISIBLE);
        }
        // The USER extra fills the form first and sets tel_init from the profile.
        if (getIntent().getSerializableExtra("USER") != null) {
            user = (DoctorResp) getIntent().getSerializableExtra("USER");
            tel_init = user.tel;
            resetviewdata();
        }
        // Replaces tel_init with the "reg_tel" preference, defaulting to empty, and etTel is then
        // set to that value.
        tel_init = (String) SPUtil.getData(mContext, "reg_tel", "");
        etTel.setText(tel_init);
        is_renzheng = (boolean) SPUtil.getData(mContext, "RENZHENG_DY" + SPUtil.getData(mContext, "login_tel_DY", ""), false);
        // An unverified user loses the back arrow and gets only the exit control, which logs out.
        // A true from_me below restores back navigation whatever the flag says.
        if (is_renzheng) {
            tv_exit.setVisibility(View.GONE);
        } else {
            img_back.setVisibility(View.GONE);
            tv_exit.setVisibility(View.VISIBLE);
        }
        if (getIntent().getBooleanExtra("from_me", false)) {
            img_back.setVisibility(View.VISIBLE);
            tv_exit.setVisibility(View.GONE);
        }

        // The countdown drives tvGetCode. onDestroy resets it and nulls the field, and getCode's
        // callback skips starting a null countdown.
        mCountDownUtil = new CountDownUtil(tvGetCode);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HelpUtils.isFastClick gates the call, so taps it judges too quick send no SMS
                // request.
                if (!HelpUtils.isFastClick()) {
                    getCode();
                }
            }
        });

        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code row shows only for a valid mobile number that differs from tel_init, or
                // for any valid number when tel_init is empty. For example, changing one digit of
                // tel_init shows it, and typing the original back hides it.
                if (HelpUtils.isMobileNO(s.toString())) {
                    if (TextUtils.isEmpty(tel_init) || !etTel.getText().toString().trim().equals(tel_init)) {
                        layCode.setVisibility(View.VISIBLE);
                    } else {
                        layCode.setVisibility(View.GONE);
                    }
                } else {
                    layCode.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Copies user into the form, turning a null sex or code into empty text. With
     * not_enable_submit, non-clerk users get name and sex locked, their hints cleared and the
     * arrow hidden. Clerks keep both fields editable.
     */
    private void resetviewdata() {
        etTel.setText(user.tel);
        etName.setText(user.name);
        tvSex.setText(user.sex == null ? "" : user.sex);
        etYsdm.setText(user.phar_insurance_code == null ? "" : user.phar_insurance_code);
        if (getIntent().getBooleanExtra("not_enable_submit", false)) {
            if ("phar_clerk".equals(DYApplication.identity)) {

            } else {
                etName.setEnabled(false);
                tvSex.setEnabled(false);
                tvSex.setHint("");
                etName.setHint("");
                imgJt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // Reloads from the server only when the caller passes need_load true; otherwise the form
        // keeps what initView put there.
        if (getIntent().getBooleanExtra("need_load", false)) {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        // Looks the profile up by the logged-in user's doctor_id and the application-wide
        // under_tenant_id.
        String doctor_id = DYApplication.getInstance().getLoginUser_DY().doctor_id;
        showProgressDialog();
        NetTool.getApi().getDoctorInfo(doctor_id, DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<DoctorResp>>() {
                    @Override
                    public void onData(BaseResp<DoctorResp> t) {
                        dismissProgressDialog();
                        // Only status "success" with encode "200" and non-null data replaces user
                        // and tel_init. Any other response leaves the form unchanged without a
                        // message.
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            if (t.data != null) {
                                user = t.data;
                                tel_init = user.tel;
                                resetviewdata();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the dialog closes and no message is shown here beyond whatever
                        // BaseObserver.onError does.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void initEvent() {

    }

    CountDownUtil mCountDownUtil;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes a repeated teardown harmless. A nulled field also stops a late
        // getCode response from starting the countdown.
        if (mCountDownUtil != null) {
            mCountDownUtil.reset();
            mCountDownUtil = null;
        }
    }

    @OnClick({R.id.tv_sex, R.id.tv_exit, R.id.tv_submit_again, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
                // The picker writes the chosen string straight into tvSex, which doSavePatient
                // later sends as sex.
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String str) {
                        tvSex.setText(str);
                    }
                });
                break;
            case R.id.tv_exit:
                // Logout clears two stored user entries and the in-memory user, opens
                // LoginActivity and posts LogOutEvent for subscribers. This activity is not
                // finished here.
                SPUtil.clearValue(mContext, "USER_DY");
                SPUtil.clearValue(mContext, "doctor_DY");
                DYApplication.getInstance().setLoginUser_DY(null);
                startActivity(new Intent(mContext, LoginActivity.class));
                EventBus.getDefault().post(new LogOutEvent());
                break;
            case R.id.tv_submit_again:
                if (!HelpUtils.isFastClick()) {
                    // Only informs the user: the text is perfection_status from the intent plus a
                    // fixed sentence, and both buttons do nothing. A missing extra shows as the
                    // text null.
                    String perfection_status = getIntent().getStringExtra("perfection_status");
                    new TwoBtnWhiteTipView(mContext).showDialog("提示", perfection_status + "，如需修改信息，请联系微信客服", "取消", "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void confirm() {
                        }
                    });
                }
                break;
            case R.id.tv_save:
                if (!HelpUtils.isFastClick()) {
                    // Checks run in order and stop at the first failure with a toast: phone empty,
                    // phone format, name empty, a code when the phone changed, then the length and
                    // prefix of the code field.
                    String name = etName.getText().toString();
                    String tel = etTel.getText().toString();
                    String ysdm = etYsdm.getText().toString().trim();
                    if (TextUtils.isEmpty(tel)) {
                        ToastUtil.show("请输入手机号");
                        return;
                    }
                    if (!HelpUtils.isMobileNO(tel)) {
                        ToastUtil.show("请输入正确的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.show("请输入姓名");
                        return;
                    }
                    // A changed phone needs a code of exactly 4 characters. This comparison trims
                    // etTel, while the empty and format checks above use the untrimmed text.
                    if (!etTel.getText().toString().trim().equals(tel_init)) {
                        String vcode = etYzm.getText().toString().trim();
                        if (vcode.length() == 0) {
                            ToastUtil.showToast("请输入验证码");
                            return;
                        } else if (vcode.length() != 4) {
                            ToastUtil.showToast("请输入4位验证码");
                            return;
                        }
                    }
                    // The 13-character rule applies only when the row is visible and the field is
                    // non-empty, so an empty code passes.
                    if (layYsdm.getVisibility() == View.VISIBLE && ysdm.length() != 0 && ysdm.length() != 13) {
                        ToastUtil.showToast("药师代码必须为13位字符");
                        return;
                    }
                    // A lowercase leading y is upper-cased before the prefix check. For example,
                    // "y" plus 12 characters becomes "Y" plus the same 12 and passes.
                    // doSavePatient repeats this conversion when it builds the request.
                    if (ysdm.startsWith("y")) {
                        ysdm = "Y" + ysdm.substring(1);
                    }
                    if (layYsdm.getVisibility() == View.VISIBLE && ysdm.length() != 0 && !ysdm.startsWith("Y")) {
                        ToastUtil.showToast("药师代码必须以Y开头");
                        return;
                    }
                    // Clerks save with no confirmation. Others must accept a dialog warning that
                    // details are locked after verification. In both paths a non-empty, unchanged
                    // tel_init saves directly; otherwise the SMS code is verified first.
                    if ("phar_clerk".equals(DYApplication.identity)) {
                        if (etTel.getText().toString().trim().equals(tel_init) && !TextUtils.isEmpty(tel_init)) {
                            doSavePatient();
                        } else {
                            do_verify_tel_code();
                        }
                    } else {
                        new TwoBtnWhiteTipView(mContext).showDialog("提示", "认证成功后，信息将不可修改\n请您确认后提交", "取消", "提交", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void confirm() {
                                if (etTel.getText().toString().trim().equals(tel_init) && !TextUtils.isEmpty(tel_init)) {
                                    doSavePatient();
                                } else {
                                    do_verify_tel_code();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    private void doSavePatient() {
        // Sends the login user's id field, whereas loadUserInfo and updateRole use doctor_id.
        String doctor_id = DYApplication.getInstance().loginUser_DY.id;
        String name = etName.getText().toString();
        String tel = etTel.getText().toString();
        String sex = tvSex.getText().toString();
        // Stays null for clerks, so their request carries no code. For others it is the trimmed
        // field text with a leading y upper-cased, and it may be empty.
        String phar_insurance_code = null;

        String ysdm = "";
        if (!"phar_clerk".equals(DYApplication.identity)) {
            ysdm = etYsdm.getText().toString().trim();
            if (ysdm.startsWith("y")) {
                ysdm = "Y" + ysdm.substring(1);
            }
            phar_insurance_code = ysdm;
        }
        showProgressDialog("正在保存信息，请稍后");
        NetTool.getApi().save_dy_phar(doctor_id, name, tel, sex, phar_insurance_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        // On success the "RENZHENG_DY" plus login phone flag becomes true, which
                        // initView reads on the next open. On failure the server msg is shown, or
                        // a fallback when msg is empty.
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            ToastUtil.show("保存成功");
                            SPUtil.saveData(mContext, "RENZHENG_DY" + SPUtil.getData(mContext, "login_tel_DY", ""), true);
                            finish();
                        } else {
                            ToastUtil.show(TextUtils.isEmpty(t.msg) ? "保存失败" : t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Sets the account's doc type to "phar" on the server. On success it updates the role flags
     * and identity, then opens YaoShiAuthActivity with the three given arguments. Any other
     * response shows the server msg.
     */
    private void updateRole(String zizhi_status, boolean is_renzheng, String reject_tip) {
        String doctor_id = DYApplication.getInstance().getLoginUser_DY().doctor_id;
        showProgressDialog("正在保存信息...");
        NetTool.getApi().update_doc_type(doctor_id, "phar")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            // Each of the three flags is also saved under a matching _DY
                            // preference key so it persists beyond memory.
                            DYApplication.isYaofang_user = true;
                            DYApplication.isYaoshi_user = true;
                            DYApplication.isUnder_Yaoshi_user = false;
                            DYApplication.identity = "phar";
                            SPUtil.saveData(mContext, "isYaofang_user_DY", DYApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user_DY", DYApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user_DY", DYApplication.isUnder_Yaoshi_user);
                            Intent intent = YaoShiAuthActivity.createIntent(getActivity(), zizhi_status, is_renzheng, reject_tip);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Validates the trimmed phone, then requests a code for the form of the number returned by
     * HelpUtils.encodeMobile. tvGetCode is disabled during the request and re-enabled on any
     * failure. On success a 120-second countdown (120 * 1000 ms) takes over the control, with a
     * click listener that calls getCode again.
     */
    private void getCode() {
        String tel = etTel.getText().toString().trim();
        if (tel.length() == 0) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!HelpUtils.isMobileNO(tel)) {
            ToastUtil.showToast("请输入正确手机号");
            return;
        }
        String to = HelpUtils.encodeMobile(tel);

        tvGetCode.setEnabled(false);
        showProgressDialog();
        NetTool.getApi().get_simple_sms_code(to)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            // After onDestroy the field is null, so a late response starts no
                            // countdown and tvGetCode stays disabled.
                            if (mCountDownUtil != null) {
                                mCountDownUtil.setCountDownMillis(120 * 1000)
                                        .setCountDownColor(R.color.topbar_bg, R.color.light_topbar_bg)
                                        .setOnClickListener(v -> {
                                            if (!HelpUtils.isFastClick()) {
                                                getCode();
                                            }
                                        })
                                        .start();
                            }
                        } else {
                            tvGetCode.setEnabled(true);
                            ToastUtil.show(t.msg);
                        }
                        // The progress dialog closes after either branch of a response.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvGetCode.setEnabled(true);
                        dismissProgressDialog();
                        ToastUtil.show("获取验证码失败，请重试！");
                    }
                });
    }

    /**
     * Sends the plain trimmed phone with the trimmed code. Only a success response goes on to
     * doSavePatient, so the save always follows a verification and never runs alongside it.
     */
    private void do_verify_tel_code() {
        String tel = etTel.getText().toString().trim();
        String vcode = etYzm.getText().toString().trim();
        HelpUtils.encodeMobile(tel);

        showProgressDialog();
        NetTool.getApi().verify_tel_code(tel, vcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            doSavePatient();
                        } else {
                            ToastUtil.show(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // Network errors close the dialog and show a generic failure toast;
                        // nothing is saved.
                        ToastUtil.show("获取数据失败");
                    }
                });
    }
}
