package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.activity.AddAccountActivity;
import com.caldalor.pharmacy.activity.ChangeUserActivity;
import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.PasswordSetActivity;
import com.caldalor.pharmacy.activity.RegisterActivity;
import com.caldalor.pharmacy.activity.ResetPassActivity;
import com.caldalor.pharmacy.activity.SettingActivity;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.faceverify.FaceVerifyDescriptionActivity;
import com.caldalor.pharmacy.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J05–J09: register, recover the password, change it, keep several accounts, the face check before entry. */
public class AccountTest extends AppTest {

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String user() {
        return DYApplication.getInstance().loginUser_DY == null ? null : DYApplication.getInstance().loginUser_DY.username;
    }

    private static SettingActivity settings(MainTabActivity main) {
        click(main, R.id.ll_setting);
        return follow(main, SettingActivity.class);
    }

    /** Taps the row of a saved account on the switch-account list. */
    private static void tapAccount(ChangeUserActivity users, String account) {
        RecyclerView list = users.findViewById(R.id.user_recyclerView);
        waitUntil(() -> list.getChildCount() > 1);
        later(1100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (account.equals(((TextView) row.findViewById(R.id.tv_tel)).getText().toString())) {
                row.findViewById(R.id.rl_main).performClick();
                return;
            }
        }
        fail("no row for " + account);
    }

    /** J05: a new pharmacy registers with its mobile number and the SMS code, and enters the main screen as that user. */
    @Test
    public void newPharmacyRegistersWithSmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.lay_login_type_yszc);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        type(reg, R.id.et_tel, "13912345678");
        click(reg, R.id.iv_check);
        click(reg, R.id.tv_get_code);
        waitUntil(() -> server.smsCode("13912345678") != null);
        type(reg, R.id.et_code, server.smsCode("13912345678"));
        click(reg, R.id.tv_register);
        follow(reg, MainTabActivity.class);
        assertEquals("13912345678", user());
    }

    /** J05: a user who leaves the register screen while the SMS code is on its way, then asks again, gets a code and no crash. */
    @Test
    public void leavingRegistrationWhileTheCodeIsSentDoesNotCrash() throws Exception {
        ActivityController<RegisterActivity> left = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(left.get(), R.id.et_tel, "13912345678");
        click(left.get(), R.id.iv_check);
        click(left.get(), R.id.tv_get_code);
        left.pause().stop().destroy();
        waitUntil(() -> server.smsCode("13912345678") != null);
        RegisterActivity reg = launch(RegisterActivity.class);
        type(reg, R.id.et_tel, "13912345678");
        click(reg, R.id.iv_check);
        click(reg, R.id.tv_get_code);
        waitUntil(() -> text(reg, R.id.tv_get_code).endsWith("s后重新获取"));
        File[] logs = new File(reg.getFilesDir(), "crash_logs").listFiles();
        for (File log : logs == null ? new File[0] : logs) {
            assertFalse(new String(Files.readAllBytes(log.toPath())).contains("RegisterActivity"));
        }
    }

    /** J05 (rules): the agreement tick, an empty or malformed mobile number, a short or wrong code are refused; a second tap within a second is dropped. */
    @Test
    public void registrationRefusesHarmlessMistakes() {
        RegisterActivity reg = launch(RegisterActivity.class);
        click(reg, R.id.tv_get_code);
        assertEquals("请先阅读用户注册协议和隐私政策", toast());
        click(reg, R.id.iv_check);
        click(reg, R.id.tv_get_code);
        assertEquals("请输入账号", toast());
        ShadowToast.reset();
        reg.findViewById(R.id.tv_get_code).performClick();
        assertNull(toast());
        type(reg, R.id.et_tel, "12345678901");
        click(reg, R.id.tv_get_code);
        assertEquals("请输入正确账号", toast());
        type(reg, R.id.et_tel, "13912345678");
        type(reg, R.id.et_code, "123");
        click(reg, R.id.tv_register);
        assertEquals("请输入4位验证码", toast());
        type(reg, R.id.et_code, "1234");
        click(reg, R.id.tv_register);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertNull(user());
    }

    /** J06: phone number, SMS code, the account picked, its password reset and shown; the clerk signs in with it (other-device prompt, face check). */
    @Test
    public void recoveredAccountSignsInWithTheNewPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_pass_forget);
        ResetPassActivity reset = follow(login, ResetPassActivity.class);
        type(reset, R.id.et_tel, "13800000002");
        click(reset, R.id.tv_get_code);
        waitUntil(() -> server.smsCode("13800000002") != null);
        type(reset, R.id.et_code, server.smsCode("13800000002"));
        click(reset, R.id.tv_login);
        RecyclerView list = reset.findViewById(R.id.list_zh);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        later(1100);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.tv_choose).performClick();
        press(dialog(R.id.bt_confirm, "确定"), R.id.bt_confirm);
        TextView pass = reset.findViewById(R.id.tv_zh_pass);
        waitUntil(() -> pass.getText().toString().startsWith("密码：Rx"));
        click(reset, R.id.tv_login);
        press(dialog(R.id.bt_confirm, "继续登录"), R.id.bt_confirm);
        passFaceCheck(reset);
        assertEquals("dianyuan01", user());
    }

    /** J07: from Settings the old password is checked against the one saved at login; the new one is saved and signs in. */
    @Test
    public void passwordChangedFromSettingsSignsIn() {
        PasswordSetActivity pw = passwordScreen();
        type(pw, R.id.edit_pw_old, "Wrong999");
        pw.findViewById(R.id.edit_pw_old).requestFocus();
        pw.findViewById(R.id.edit_pw_new).requestFocus();
        assertEquals(View.VISIBLE, pw.findViewById(R.id.text_tip_1).getVisibility());
        type(pw, R.id.edit_pw_old, "Abc12345");
        type(pw, R.id.edit_pw_new, "Xyz98765");
        type(pw, R.id.edit_pw_sure, "Xyz98765");
        click(pw, R.id.btn_submit);
        waitUntil(pw::isFinishing);
        assertEquals("Xyz98765", SPUtil.getData(pw, "current_pw_DY", ""));
        assertTrue(((String) SPUtil.getData(pw, "account_list_json_DY", "")).contains("Xyz98765"));
        login("yaoshi01", "Xyz98765");
        assertEquals("yaoshi01", user());
    }

    private static PasswordSetActivity passwordScreen() {
        SettingActivity set = settings(login("yaoshi01", "Abc12345"));
        click(set, R.id.ll_pw);
        return follow(set, PasswordSetActivity.class);
    }

    /** J07 (rules): an empty old password, a new one outside 8–20 characters, two different new ones and a wrong old one are refused. */
    @Test
    public void passwordChangeRefusesBadInput() {
        PasswordSetActivity pw = passwordScreen();
        click(pw, R.id.btn_submit);
        assertEquals("请输入旧密码", toast());
        type(pw, R.id.edit_pw_old, "Abc12345");
        type(pw, R.id.edit_pw_new, "Ab12");
        type(pw, R.id.edit_pw_sure, "Ab12");
        click(pw, R.id.btn_submit);
        assertEquals("新密码不符合规则", toast());
        type(pw, R.id.edit_pw_new, "Abc123456");
        click(pw, R.id.btn_submit);
        assertEquals("两次输入的新密码不同", toast());
        type(pw, R.id.edit_pw_old, "Wrong1234");
        type(pw, R.id.edit_pw_sure, "Abc123456");
        click(pw, R.id.btn_submit);
        waitUntil(() -> "原密码不正确".equals(toast()));
        assertEquals("Abc12345", SPUtil.getData(pw, "current_pw_DY", ""));
    }

    /** J08: a second account is added from Settings (other-device prompt, its face check), then the list switches to the first and back. */
    @Test
    public void addAnAccountThenSwitchBetweenThem() {
        SettingActivity set = settings(login("yaoshi01", "Abc12345"));
        click(set, R.id.ll_change_user);
        ChangeUserActivity users = follow(set, ChangeUserActivity.class);
        click(users, R.id.lay_add_user);
        AddAccountActivity add = follow(users, AddAccountActivity.class);
        type(add, R.id.edit_account, "dianyuan01");
        type(add, R.id.edit_pw, "Abc12345");
        click(add, R.id.iv_check);
        click(add, R.id.btn_submit);
        press(dialog(R.id.bt_confirm, "继续登录"), R.id.bt_confirm);
        MainTabActivity main = passFaceCheck(add);
        assertEquals("dianyuan01", user());
        assertTrue(set.isFinishing());

        set = settings(main);
        click(set, R.id.ll_change_user);
        users = follow(set, ChangeUserActivity.class);
        tapAccount(users, "yaoshi01");
        main = follow(users, MainTabActivity.class);
        assertEquals("yaoshi01", user());

        set = settings(main);
        click(set, R.id.ll_change_user);
        users = follow(set, ChangeUserActivity.class);
        tapAccount(users, "dianyuan01");
        passFaceCheck(users);
        assertEquals("dianyuan01", user());
        assertTrue(set.isFinishing());
    }

    /** J09: a clerk whose account asks for the face check who leaves it is signed out; passing it enters the main screen. */
    @Test
    public void clerkEntersOnlyAfterTheFaceCheck() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_tel, "dianyuan01");
        type(login, R.id.et_password, "Abc12345");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        press(dialog(R.id.bt_confirm, "继续登录"), R.id.bt_confirm);
        FaceVerifyDescriptionActivity face = follow(login, FaceVerifyDescriptionActivity.class);
        assertEquals("确认王店员本人操作", ((TextView) face.findViewById(R.id.tv_confirm_operation)).getText().toString());
        face.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(user());
        login = follow(face, LoginActivity.class);

        click(login, R.id.iv_check);
        type(login, R.id.et_tel, "dianyuan01");
        type(login, R.id.et_password, "Abc12345");
        click(login, R.id.tv_login);
        passFaceCheck(login);
        assertEquals("dianyuan01", user());
    }
}
