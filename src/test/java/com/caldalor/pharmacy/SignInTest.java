package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.PasswordSetActivity;
import com.caldalor.pharmacy.activity.SplashActivity;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.faceverify.FaceVerifyDescriptionActivity;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.view.TwoBtnAndCloseWhiteTipView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.caldalor.pharmacy.view.UpdateTipView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J01/J02: the start's other branches, and logging in by password or SMS code with the server's refusals. */
public class SignInTest extends AppTest {

    private static LoginActivity loginScreen(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_tel, account);
        type(login, R.id.et_password, password);
        return login;
    }

    private static void waitForToast(String text) {
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) {
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** J02: the login screen refuses an unticked agreement, an empty or wrong password; check_version offers no update. */
    @Test
    public void passwordLoginIsRefusedForMistakes() {
        LoginActivity login = loginScreen("yaoshi01", "");
        click(login, R.id.tv_login);
        assertEquals("请先阅读用户注册协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong999");
        click(login, R.id.tv_login);
        waitForToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(DYApplication.isHavenew);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateTipView);
    }

    /** J02: an SMS code the stand-in sent logs in (the login screen's SMS mode, extra is_ysdl); a wrong code is refused. */
    @Test
    public void smsCodeLogin() {
        LoginActivity login = launch(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("is_ysdl", true));
        click(login, R.id.iv_check);
        type(login, R.id.et_tel, "13800000001");
        click(login, R.id.tv_get_code);
        waitUntil(() -> server.smsCode("13800000001") != null);
        String code = server.smsCode("13800000001");
        type(login, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.tv_login);
        waitForToast("验证码错误");
        type(login, R.id.et_code, code);
        click(login, R.id.tv_login);
        MainTabActivity main = follow(login, MainTabActivity.class);
        assertEquals("1001", DYApplication.getInstance().loginUser_DY.id);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mine_red).getVisibility()); // operator_settings.is_show_mine_red_dot
    }

    /** J02: an expired service is refused with the blocking "服务已到期" dialog naming the sales phone. */
    @Test
    public void expiredServiceIsBlocked() {
        LoginActivity login = loginScreen("expired01", "Abc12345");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        Dialog d = waitForDialog(TwoBtnWhiteTipView.class);
        assertTrue(((TextView) d.findViewById(R.id.tv_msg)).getText().toString().contains("400-800-5678"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(DYApplication.getInstance().loginUser_DY);
    }

    /** J02: an account signed in on another device (encode 400) offers 修改密码 and 继续登录, which takes the account over. */
    @Test
    public void otherDeviceLoginOffersReLogin() {
        LoginActivity login = loginScreen("dianyuan01", "Abc12345");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        Dialog d = waitForDialog(TwoBtnAndCloseWhiteTipView.class);
        later(1100);
        d.findViewById(R.id.bt_cancel).performClick();
        Intent pw = shadowOf(login).getNextStartedActivity();
        assertEquals(PasswordSetActivity.class.getName(), pw.getComponent().getClassName());
        assertEquals("dianyuan01", pw.getStringExtra("account"));
        click(login, R.id.tv_login);
        d = waitForDialog(TwoBtnAndCloseWhiteTipView.class);
        later(1100);
        d.findViewById(R.id.bt_confirm).performClick();
        follow(login, FaceVerifyDescriptionActivity.class);
        assertEquals("1002", DYApplication.getInstance().loginUser_DY.id);
    }

    /** J01: a free-edition account starts again in the free edition; a stored user the server no longer knows lands on login. */
    @Test
    public void startLeadsToFreeEditionOrBackToLogin() {
        login("free01", "Abc12345");
        assertTrue(DYApplication.isMianFei);
        SplashActivity splash = launch(SplashActivity.class);
        later(7000); // no stored user object, so no ad info is asked: the splash's 7 s fallback moves on
        follow(splash, MainTabActivity.class);
        assertTrue(DYApplication.isMianFei);
        assertEquals("赵店长", DYApplication.mfMeInfo.real_name);

        login("yaoshi01", "Abc12345");
        assertFalse(DYApplication.isMianFei);
        server.reset(); // the backend no longer holds this device's session
        splash = launch(SplashActivity.class);
        later(800);
        follow(splash, LoginActivity.class);
        assertNull(DYApplication.getInstance().loginUser_DY);
        assertEquals("", SPUtil.getData(RuntimeEnvironment.getApplication(), "USER_DY", ""));
    }
}
