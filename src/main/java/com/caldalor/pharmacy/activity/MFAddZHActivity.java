/*
 * Screen for creating a new account: the user enters a name, picks a sex and birthday, types a
 * mobile number, requests an SMS code and then saves. initView wires the birthday picker, the code
 * button's countdown, the help link, a space-stripping watcher on the name and a focus check on
 * the phone field; ButterKnife routes taps on the sex and save views to onViewClicked. getCode and
 * doSaveZH validate the form locally, then send a HashMap through the NetToolMF API on an IO
 * thread and handle the BaseResp on the main thread. In that reply, status and encode choose
 * between success, tokenError_login and an error toast. A successful save shows the returned login
 * details in a dialog whose buttons both finish the activity.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.ClipboardUtils;
import com.caldalor.pharmacy.util.CountDownUtil;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.caldalor.pharmacy.view.date_select.CustomDatePicker;
import com.caldalor.pharmacy.view.date_select.DateFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增账号
 */

public class MFAddZHActivity extends NewBaseActivity {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Created once in initDatePicker and shown from the birthday click; its callback writes the
     * chosen date back into tv_birthday.
     */
    private CustomDatePicker mDatePicker;
    @BindView(R.id.tv_help)
    LinearLayout tvHelp;
    /**
     * Drives the code button's countdown; it is created in initView and set to null in onDestroy,
     * which is why the network callbacks check it for null before use.
     */
    CountDownUtil mCountDownUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zhmf);
        // Order matters: setContentView must come first so the bound views exist, and binding must
        // come before initView, which dereferences those fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {

        // Runs first so mDatePicker exists before the birthday listener below can call show on it.
        initDatePicker();
        tv_birthday.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the current text so the picker opens at the date shown, which is
                // 2000-01-01 until the user picks another.
                mDatePicker.show(tv_birthday.getText().toString());
            }
        });

        // The countdown wraps tv_get_code; it is configured and started only after the server
        // accepts a code request.
        mCountDownUtil = new CountDownUtil(tv_get_code);
        tv_get_code.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getCode();
            }
        });
        tvHelp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent=new Intent(MFAddZHActivity.this,StepsHelpActivity.class);
                intent.putExtra("title","新增账号");
                startActivity(intent);
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any space is removed and the text reset. The setText call fires this watcher
                // again, but the new text has no space, so it stops there. For example "Li Ming"
                // becomes "LiMing" and the cursor moves to the end, position 6.
                if (s.toString().contains(" ")){
                    String content = s.toString().replaceAll(" ","");//设置无法输入空格
                    etName.setText(content);
                    etName.setSelection(content.length());
                }
            }
        });
        etTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checked only when the field loses focus, so the user is warned about an empty or
                // malformed number without typing being blocked; saving repeats the same checks.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(etTel.getText().toString())) {
                        ToastUtil.show("手机号不能为空");
                        return;
                    } else if (!HelpUtils.isMobileNO(etTel.getText().toString())) {
                        ToastUtil.show("请输入正确的手机号");
                        return;
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                if (!isShouldHideInput(v, ev)) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.tv_sex, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // HelpUtils.isFastClick keeps rapid taps from sending more than one save request.
                if (!HelpUtils.isFastClick()) {
                    doSaveZH();
                }
                break;
            case R.id.tv_exit:
                // Clears both stored login keys and the in-memory user before opening
                // LoginActivity. It then posts LogOutEvent so EventBus subscribers can react.
                SPUtil.clearValue(mContext, "USER_DY");
                SPUtil.clearValue(mContext, "doctor_DY");
                DYApplication.getInstance().setLoginUser_DY(null);
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                EventBus.getDefault().post(new LogOutEvent());
                break;
            case R.id.tv_sex:
                // The dialog callback writes the chosen label into tvSex, which doSaveZH later
                // maps to a numeric code.
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String sex) {
                        tvSex.setText(sex);
                    }
                });
                break;
        }
    }


    /**
     * 新增账号
     */
    private void doSaveZH() {
        // Values are read untrimmed and checked in screen order; the first failing check shows a
        // toast and returns before any request is made.
        String name = etName.getText().toString();
        String tel = etTel.getText().toString();
        String birthday = tv_birthday.getText().toString();
        String code = etCode.getText().toString();
        String sexStr = tvSex.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(sexStr)) {
            ToastUtil.show("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!HelpUtils.isMobileNO(tel)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.show("请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // Maps the sex label to the value sent to the API: "男" gives "1", "女" gives "2", and any
        // other text keeps "0".
        String sex = "0";
        if ("男".equals(sexStr)) {
            sex = "1";
        }
        if ("女".equals(sexStr)) {
            sex = "2";
        }
        // The raw HashMap carries the five form values under the keys read by add_zh_mf.
        HashMap hashMap = new HashMap();
        hashMap.put("real_name", name);
        hashMap.put("birthday", birthday);
        hashMap.put("sex", sex);
        hashMap.put("mobile", tel);
        hashMap.put("sms_code", code);
        // Both onData and onError dismiss this dialog, so it closes whichever way the request
        // ends.
        showProgressDialog("正在保存信息，请稍后");
        NetToolMF.getApiMF()
                .add_zh_mf(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        dismissProgressDialog();
                        // Success needs both status "success" and encode "200". A "fail" with
                        // "400" goes to tokenError_login, and every other reply shows the server
                        // message or "保存失败".
                        if ("success".equals(response.status) && "200".equals(response.encode)) {
                            if (response.data != null) {
                                //获取新增的账号
                                Map dataMap = JsonUtils.json2Map(JsonUtils.x2json(response.data));
                                // Kept when the map is null or its password entry is missing or
                                // blank; otherwise the server's password replaces it.
                                String password="DEFAULT_PASSWORD";
                                if (dataMap!=null&&dataMap.get("password")!=null&&!TextUtils.isEmpty(dataMap.get("password").toString())){
                                    password=dataMap.get("password").toString();
                                }
                                //复制账号提示
                                String finalPass = password;
                                // The HTML message shows the phone number as the account together
                                // with the password. Either button finishes the activity; the
                                // confirm button first copies both values to the clipboard.
                                new TwoBtnWhiteTipView(mContext).showHtmlDialog("提示", "您的账号创建成功，可用于登录康泽助手端app<br>账号：" + tel + "，密码：" + finalPass + "<br><font color='#ff5900'> 建议截屏保存账号便于后续登录使用</font>",
                                        "关闭", "复制账号", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                            @Override
                                            public void confirm() {
                                                //复制
                                                ClipboardUtils.copyText("账号："+tel+"，密码："+ finalPass);
                                                ToastUtil.show("复制成功");
                                                finish();
                                            }

                                            @Override
                                            public void cancel() {
                                                finish();
                                            }
                                        });
                            } else {
                                // A success reply without data is treated as a failed save.
                                ToastUtil.show(TextUtils.isEmpty(response.msg) ? "保存失败" : response.msg);
                            }
                        } else if ("fail".equals(response.status) && "400".equals(response.encode)) {
                            tokenError_login();
                        } else {
                            ToastUtil.show(TextUtils.isEmpty(response.msg) ? "保存失败" : response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's onError runs first, then the dialog is closed and a
                        // generic toast is shown.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据异常");
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The number is trimmed before the checks, unlike in doSaveZH, so surrounding spaces don't
        // fail the length or format test.
        String phone_number = etTel.getText().toString().trim();
        if (phone_number.length() == 0) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        //判断手机号是否正确
        if (!HelpUtils.isMobileNO(phone_number.trim())) {
            ToastUtil.showToast("请输入正确手机号");
            return;
        }

        HelpUtils.encodeMobile(phone_number.trim());
        // The button is disabled before the request so it can't start a second one while this one
        // is pending; the failure paths below re-enable it.
        tv_get_code.setEnabled(false);
        showProgressDialog();
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", phone_number.trim());
        NetToolMF.getApiMF()
                .get_sms_code_mf(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        if ("success".equals(response.status) && "200".equals(response.encode)) {
                            if (mCountDownUtil != null) {
                                // Starts a 60 * 1000 = 60000 ms countdown on the button. It also
                                // installs a listener that calls getCode again, guarded by
                                // isFastClick.
                                mCountDownUtil
                                        .setCountDownMillis(60 * 1000)
                                        .setCountDownColor(R.color.topbar_bg, R.color.light_topbar_bg)
                                        .setOnClickListener(view -> {
                                            if (!HelpUtils.isFastClick()) {
                                                getCode();
                                            }
                                        })
                                        .start();
                            }
                        } else if ("fail".equals(response.status) && "400".equals(response.encode)) {
                            tokenError_login();
                        } else {
                            // On rejection the countdown is reset and the button is restored to
                            // its initial label and enabled state.
                            if (mCountDownUtil != null) mCountDownUtil.reset();
                            tv_get_code.setText("获取验证码");
                            tv_get_code.setEnabled(true);
                            ToastUtil.show(response.msg);
                        }
                        // Runs after every branch of onData, including the token-error one.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCountDownUtil != null) mCountDownUtil.reset();
                        tv_get_code.setText("获取验证码");
                        tv_get_code.setEnabled(true);
                        dismissProgressDialog();
                        ToastUtil.show("获取验证码失败，请重试！");
                    }
                });
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        return true;
    }

    /**
     * 初始化
     */
    private void initDatePicker() {
        // The picker allows dates from 1980-01-01 up to the current moment, so a future birthday
        // can't be chosen.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        // This default is also the picker's starting date, and it lets the birthday check in
        // doSaveZH pass without a pick.
        tv_birthday.setText("2000-01-01");
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Formats the picked timestamp as a date only, matching the picker setting below
                // that hides hours and minutes.
                String str = DateFormatUtils.long2Str(timestamp, false);
                tv_birthday.setText(str);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting stops a running countdown. Nulling it makes pending network callbacks skip
        // starting or resetting it after the screen is gone.
        if (mCountDownUtil != null) {
            mCountDownUtil.reset();
            mCountDownUtil = null;
        }
    }

}
