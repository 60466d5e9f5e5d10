/*
 * Screen that creates a new clerk or pharmacist sub-account. It collects name, sex, phone, account
 * type, a login account and a password typed twice, posts them to the add-account API, and shows
 * the resulting credentials. The isZhOk flag links the steps: it drops to false whenever the
 * account field loses focus, and check_zh raises it only after the server's existence check
 * answers success. While it is false or the account is empty, the password watchers wipe any text.
 * A tap on the highlighted hint instead checks the phone number with type "mobile" and, on
 * success, fills the account with the phone and both password fields with one generated password.
 * doSaveZH validates every field in a fixed order and stops at the first failure with a toast.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.ClipboardUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增账号
 */
public class AddDyOrYaoshiActivity extends NewBaseActivity {

    @BindView(R.id.tv_help)
    LinearLayout tvHelp;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    /**
     * Shows the account type picked from the list in onViewClicked; doSaveZH maps its exact text
     * to a role and category, so this text is read back as data, not only displayed.
     */
    @BindView(R.id.tv_zhlx)
    TextView tvZhlx;
    @BindView(R.id.et_zh)
    EditText etZh;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.check_eye)
    CheckBox checkEye;
    @BindView(R.id.et_pwd_sure)
    EditText etPwdSure;
    @BindView(R.id.check_eye2)
    CheckBox checkEye2;
    /**
     * Hint text styled in setTvTelZh; tapping it starts the phone-as-account path.
     */
    @BindView(R.id.tv_settel_zh)
    TextView tvSettelZh;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread building the
     * activity, the main thread; the delayed keyboard requests below run there.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it looks the annotated views up in
        // the inflated layout, and initView uses those fields right after.
        setContentView(R.layout.activity_add_dyorys);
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

    /**
     * True only from a successful check_zh response until the account field next loses focus;
     * while false, the two password watchers refuse any input.
     */
    private boolean isZhOk = false;

    @Override
    public void initView() {
        // Styles and wires the hint first; its click handler reads etTel and etZh only later, when
        // tapped.
        setTvTelZh();
        //新增步骤
        tvHelp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(AddDyOrYaoshiActivity.this, StepsHelpActivity.class);
                intent.putExtra("title", "新增账号");
                startActivity(intent);
            }
        });
        //密码显示隐藏
        checkEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation changes, the cursor is placed at the end of the text
                // again; the instanceof check guards the cast to Spannable.
                etPassword.postInvalidate();
                CharSequence charSequence = etPassword.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spannable = (Spannable) charSequence;
                    Selection.setSelection(spannable, charSequence.length());
                }
            }
        });
        //密码显示隐藏
        checkEye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Same toggle as above, applied to the confirmation field.
                if (isChecked) {
                    etPwdSure.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwdSure.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPwdSure.postInvalidate();
                CharSequence charSequence = etPwdSure.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spannable = (Spannable) charSequence;
                    Selection.setSelection(spannable, charSequence.length());
                }
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Acts only on gaining focus; the keyboard request is posted through the shared
                // handler to run 200 ms later instead of inside the focus callback.
                if (b) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(etPassword, 0);
                        }

                    }, 200);
                }
            }
        });
        etPwdSure.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(etPwdSure, 0);
                        }

                    }, 200);
                }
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
                // Spaces are removed by rewriting the whole text. setText fires this watcher
                // again, but the second pass finds no space and stops, so the recursion is one
                // level deep. Example: "Li Ming" becomes "LiMing", with the cursor at index 6.
                if (s.toString().contains(" ")) {
                    //有空格，那就去除
                    String substring = s.toString().replaceAll(" ", "");
                    etName.setText(substring);
                    etName.setSelection(substring.length());
                }
            }
        });
        etZh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains(" ")) {
                    //有空格，那就去除
                    String substring = s.toString().replaceAll(" ", "");
                    etZh.setText(substring);
                    etZh.setSelection(substring.length());
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rejects input until the account has passed check_zh: if isZhOk is false or the
                // account is empty, any non-empty text is cleared with a toast. The setText("")
                // re-enters this watcher with empty text, which skips both branches. The same test
                // keeps programmatic clears, such as those in check_zh's failure branch, from
                // raising the toast.
                if ((!isZhOk || TextUtils.isEmpty(etZh.getText().toString())) && !etPassword.getText().toString().equals("")) {
                    etPassword.setText("");
                    ToastUtil.showToast("请先输入登录账号");
                    return;
                }
                // Reached only once the account is accepted; strips spaces the same way the name
                // watcher does.
                if (s.toString().contains(" ")) {
                    //有空格，那就去除
                    String substring = s.toString().replaceAll(" ", "");
                    etPassword.setText(substring);
                    etPassword.setSelection(substring.length());
                }
            }
        });
        etPwdSure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same gate as the password watcher, so a confirmation cannot be typed before the
                // account check succeeds either.
                if ((!isZhOk || TextUtils.isEmpty(etZh.getText().toString())) && !etPwdSure.getText().toString().equals("")) {
                    etPwdSure.setText("");
                    ToastUtil.show("请先输入登录账号");
                    return;
                }
                if (s.toString().contains(" ")) {
                    //有空格，那就去除
                    String substring = s.toString().replaceAll(" ", "");
                    etPwdSure.setText(substring);
                    etPwdSure.setSelection(substring.length());
                }
            }
        });
        etZh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Every focus loss re-arms the check. isZhOk is reset first, so the password
                // fields stay locked until this new request answers success; an empty account
                // skips the request and leaves them locked.
                if (!hasFocus) {//失去焦点判断
                    isZhOk = false;
                    if (!TextUtils.isEmpty(etZh.getText().toString())) {
                        check_zh(etZh.getText().toString().trim(), "account");
                    } else {
                        ToastUtil.show("账号不能为空");
                    }
                }
            }
        });
        etTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only warns; nothing is stored here, and doSaveZH repeats both tests before
                // saving.
                if (!hasFocus) {//失去焦点判断
                    if (TextUtils.isEmpty(etTel.getText().toString())) {
                        ToastUtil.show("手机号不能为空");
                    } else {
                        if (!HelpUtils.isMobileNO(etTel.getText().toString())) {
                            ToastUtil.show("请输入正确的手机号");
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_sex, R.id.tv_save, R.id.tv_zhlx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // If HelpUtils.isFastClick reports a rapid repeat tap, this tap is dropped and no
                // second save request starts.
                if (HelpUtils.isFastClick()) {
                    return;
                }
                doSaveZH();
                break;
            case R.id.tv_sex:
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String sex) {
                        // The chosen text goes straight into tvSex, which doSaveZH requires to be
                        // non-empty and sends as the sex value.
                        tvSex.setText(sex);
                    }
                });
                break;
            case R.id.tv_zhlx:
                // doSaveZH compares these labels character for character. Changing one here
                // without changing it there sends it down the else branch: role phar with category
                // 中西药.
                List<String> list = new ArrayList<>();
                list.add("执业西药师（药学）");
                list.add("执业中药师（中药学）");
                list.add("双证执业药师（药学与中药学）");
                list.add("店员");
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the same list that was shown, so the field always holds
                        // one of the four labels.
                        tvZhlx.setText(list.get(position));
                    }
                });
                break;
            //退出
            case R.id.tv_exit:
                SPUtil.clearValue(mContext, "USER_DY");
                SPUtil.clearValue(mContext, "doctor_DY");
                //用户实体设置为空
                DYApplication.getInstance().setLoginUser_DY(null);
                startActivity(new Intent(mContext, LoginActivity.class));
                EventBus.getDefault().post(new LogOutEvent());
                break;
        }
    }

    void setTvTelZh() {
        String str = "如果您不知道如何设置账号密码可设置手机号为账号，系统生成默认密码，设置手机号为账号";
        SpannableStringBuilder ss = new SpannableStringBuilder(str);
        // Start of the second "设置手机号为账号" in str. The 41-character string holds that phrase at
        // indexes 15 and 33, so st = 33 and et = 33 + 8 = 41, the end of the string, which colours
        // only the trailing phrase. Editing str means recomputing st.
        int st = 33;
        int et = st + "设置手机号为账号".length();
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor("#3CBAA1"));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking the
        // colour.
        ss.setSpan(textColorSpan, st, et, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSettelZh.setText(ss);
        tvSettelZh.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Validates the phone the same way the save does before asking the server whether
                // it is already in use.
                if (TextUtils.isEmpty(etTel.getText().toString())) {
                    ToastUtil.show("手机号不能为空");
                    return;
                }
                if (!HelpUtils.isMobileNO(etTel.getText().toString().trim())) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                // Type "mobile" makes check_zh copy the phone into the account field and generate
                // a password on success.
                check_zh(etTel.getText().toString().trim(), "mobile");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press (ACTION_DOWN) looks at the current focus; every event, whatever that
            // branch does, is still passed to the superclass so normal touch handling continues.
            View v = getCurrentFocus();
            if (v instanceof EditText && !isShouldHideInput(v, ev)) {
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        return true;
    }

    /**
     * 新增账号接口
     */
    private void doSaveZH() {
        String name = etName.getText().toString();
        String tel = etTel.getText().toString();
        String zhlx = tvZhlx.getText().toString();
        String zh = etZh.getText().toString();
        String pwd = etPassword.getText().toString();
        String pwdSure = etPwdSure.getText().toString();
        String sex = tvSex.getText().toString();
        // Every type except 店员 is saved with role "phar", and category records the qualification.
        // Example: 执业中药师（中药学） gives phar and 中药; 店员 gives role dy and a null category; 双证执业药师 or
        // any other text falls to 中西药. An empty type also reaches that else branch but is rejected
        // below.
        String role = "phar";
        String category = "";
        if ("店员".equals(zhlx)) {
            role = "dy";
            category = null;
        } else if ("执业中药师（中药学）".equals(zhlx)) {
            category = "中药";
        } else if ("执业西药师（药学）".equals(zhlx)) {
            category = "西药";
        } else {
            category = "中西药";
        }
        // Checks run in screen order and the first failure returns with a toast, so only one
        // message shows per tap.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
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
        if (TextUtils.isEmpty(zhlx)) {
            ToastUtil.show("请选择账号类型");
            return;
        }
        if (TextUtils.isEmpty(zh)) {
            ToastUtil.show("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入密码");
            return;
        }
        // The password must satisfy HelpUtils.isMatchPWD and hold no space before the confirmation
        // is compared. A failing pattern shows the rule text and returns without looking at the
        // confirmation.
        if (HelpUtils.isMatchPWD(pwd) && !pwd.contains(" ")) {
            if (TextUtils.isEmpty(pwdSure)) {
                ToastUtil.show("请输入确认密码");
                return;
            }
            if (!pwdSure.equals(pwd)) {
                ToastUtil.show("密码和确认密码不一致");
                return;
            }
        } else {
            ToastUtil.show("密码必须由8-20位数字、大小写字母组成，可包含符号（除空格）");
            return;
        }
        // The progress dialog is dismissed in both onData and onError, so every finished request
        // removes it.
        showProgressDialog("正在保存信息，请稍后");
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the callbacks can touch views; DYApplication.under_tenant_id is passed as the first
        // argument.
        NetTool.getApi().add_clerk_phar(DYApplication.under_tenant_id, zh, pwd, name, tel, sex,
                category, role).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> objectBaseResp) {
                dismissProgressDialog();
                // Success needs both status "success" and encode "200". Anything else counts as
                // failure and shows the server's msg, or 保存失败 when msg is empty.
                if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                    TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                    // The HTML content lists the new account and the plain password on separate
                    // <br> lines, followed by a coloured advice line.
                    String content = "您的账号创建成功，可用于登录示例助手端app和远程处方客户端<br>账号：";
                    content += zh + "，密码：" + pwd + "<br><font color='#ff5900'> 建议截屏保存账号便于后续登录使用</font>";
                    // Both buttons close the screen. The confirm button first copies the account
                    // and password to the clipboard in the same 账号/密码 format the dialog uses.
                    tipView.showHtmlDialog("提示", content, "关闭", "复制账号", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            ClipboardUtils.copyText("账号：" + zh + "，密码：" + pwd);
                            ToastUtil.show("复制成功");
                            finish();
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
                } else {
                    String message = objectBaseResp.msg;
                    ToastUtil.show(TextUtils.isEmpty(message) ? "保存失败" : message);
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first; then the dialog is dismissed and a generic error toast
                // is shown, since no server message is available.
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("获取数据异常");
            }
        });
    }

    /**
     * Builds a 12-character password from 62 letters and digits. Slots 0 to 2 get one uppercase
     * letter, one lowercase letter and one digit, so each class appears at least once. Slots 3 to
     * 11 are drawn from the full set, and the shuffle below then moves the three guaranteed
     * characters to random positions. SecureRandom supplies every index.
     */
    private static String generatePassword() {
        String lower = "abcdefghijklmnopqrstuvwxyz";
        String upper = lower.toUpperCase();
        String digits = "0123456789";
        String all = lower + upper + digits;
        SecureRandom random = new SecureRandom();
        char[] chars = new char[12];
        chars[0] = upper.charAt(random.nextInt(upper.length()));
        chars[1] = lower.charAt(random.nextInt(lower.length()));
        chars[2] = digits.charAt(random.nextInt(digits.length()));
        for (int i = 3; i < chars.length; i++) {
            chars[i] = all.charAt(random.nextInt(all.length()));
        }
        // Fisher-Yates shuffle: for i from 11 down to 1, j is uniform in 0..i. For example, i = 11
        // picks j from 12 positions, so every ordering of the array is equally likely.
        for (int i = chars.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            char t = chars[i];
            chars[i] = chars[j];
            chars[j] = t;
        }
        return new String(chars);
    }

    /**
     * 检查账号
     */
    private void check_zh(String account, String type) {
        // type is passed through to get_account_exists unchanged; "mobile" also selects the
        // autofill branch below.
        showProgressDialog("正在检查账号，请稍等");
        NetTool.getApi().get_account_exists(account, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> objectBaseResp) {
                dismissProgressDialog();
                if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                    // isZhOk must be set before the fields below are filled. The password watchers
                    // clear any non-empty text while isZhOk is false, so setting it later would
                    // wipe the generated password.
                    isZhOk = true;
                    if ("mobile".equals(type)) {
                        // Writing etZh runs its space-stripping watcher; the phone text is copied
                        // as typed, not trimmed.
                        etZh.setText(etTel.getText().toString());
                        // The "mobile" path uses the phone number as the account and puts the same
                        // generated password into both fields, so the two always match at save time.
                        String generated = generatePassword();
                        etPassword.setText(generated);
                        etPwdSure.setText(generated);
                    }
                } else {
                    // On failure, the account field is cleared only on the mobile path, where it
                    // was autofilled; a typed account stays, while both passwords are wiped in
                    // either case.
                    if ("mobile".equals(type)) {
                        etZh.setText("");
                    }
                    // These clears re-enter the password watchers with empty text, which neither
                    // toasts nor changes anything.
                    etPassword.setText("");
                    etPwdSure.setText("");
                    String message = objectBaseResp.msg;
                    ToastUtil.show(TextUtils.isEmpty(message) ? "账号检查失败" : message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("获取数据异常");
            }
        });
    }
}
