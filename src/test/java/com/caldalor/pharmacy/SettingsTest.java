/*
 * Drives the settings screens through their UI as a signed-in user would: cancelling the account
 * from security settings, the About, permission, log-upload and upgrade pages, and downloading a
 * published update. Each test signs in with login, moves between screens with click and follow,
 * and checks screen text, toasts, dialogs and values stored through SPUtil. The signed-in user
 * lives in DYApplication, so checks on loginUser_DY depend on the sign-in and cancellation steps
 * earlier in the same test. Server answers arrive asynchronously, so the tests poll them with
 * waitUntil.
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import com.caldalor.pharmacy.activity.AboutActivity;
import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.MfSjActivity;
import com.caldalor.pharmacy.activity.PersonSettingActivity;
import com.caldalor.pharmacy.activity.SecuritySettingActivity;
import com.caldalor.pharmacy.activity.SettingActivity;
import com.caldalor.pharmacy.activity.SystemPermissionsActivity;
import com.caldalor.pharmacy.activity.UploadLogActivity;
import com.caldalor.pharmacy.activity.WriteOffAccountActivity;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/** J35: the settings screens. */
public class SettingsTest extends AppTest {

    /**
     * Main tab → Settings → personal settings; both the cancellation test and the log-upload steps
     * start from the screen this returns.
     */
    private static PersonSettingActivity personSettings(MainTabActivity main) {
        click(main, R.id.ll_setting);
        SettingActivity set = follow(main, SettingActivity.class);
        click(set, R.id.ll_person_set);
        return follow(set, PersonSettingActivity.class);
    }

    /** J35: Settings → personal → security shows the account; cancelling it asks first (cancel keeps it), then signs out, and the account can no longer log in. */
    @Test
    public void cancelAccountFromSecuritySettings() {
        PersonSettingActivity person = personSettings(login("yaoshi01", "Abc12345"));
        click(person, R.id.lay_security_settings);
        SecuritySettingActivity security = follow(person, SecuritySettingActivity.class);
        // The security screen shows the signed-in account behind the 当前账号： prefix.
        assertEquals("当前账号：yaoshi01", text(security, R.id.tv_security_account));
        click(security, R.id.tv_security_write_off);
        WriteOffAccountActivity writeOff = follow(security, WriteOffAccountActivity.class);

        // First attempt: the dialog's cancel button only closes it, and the user stays signed in.
        click(writeOff, R.id.tv_write_off);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(DYApplication.getInstance().loginUser_DY);

        // Second attempt: confirming cancels the account and opens the login screen in place of
        // the settings screens.
        click(writeOff, R.id.tv_write_off);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        LoginActivity login = follow(writeOff, LoginActivity.class);
        assertNull(DYApplication.getInstance().loginUser_DY);
        // The stored account list no longer names the cancelled account, so the login screen
        // cannot offer it.
        assertFalse(((String) SPUtil.getData(login, "account_list_json_DY", "")).contains("yaoshi01"));
        type(login, R.id.et_tel, "yaoshi01");
        type(login, R.id.et_password, "Abc12345");
        // Ticking the agreement is required; without it the login screen refuses before any
        // request is sent.
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        // The server refuses the cancelled account with the same message it gives for a wrong
        // password.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J35: About shows the version check, permissions their state and the way to system settings, the day's log uploads, and the free edition's upgrade page opens. */
    @Test
    public void settingsPagesShowTheirState() throws IOException {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        click(main, R.id.ll_about_our);
        AboutActivity about = follow(main, AboutActivity.class);
        // The version check runs in the background, so this polls until About shows that no newer
        // version exists.
        waitUntil(() -> "已是最新版本".equals(text(about, R.id.tv_version_state)));

        click(main, R.id.ll_setting);
        SettingActivity set = follow(main, SettingActivity.class);
        // Only the camera is granted, so its row reads 已开启 while the microphone row offers 去设置.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(set, R.id.ll_system_permissions);
        SystemPermissionsActivity perms = follow(set, SystemPermissionsActivity.class);
        assertEquals("已开启", text(perms, R.id.camera_state));
        assertEquals("去设置", text(perms, R.id.mic_state));
        click(perms, R.id.camera_layout);
        // Tapping a permission row opens the system's app-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(perms).getNextStartedActivity().getAction());

        PersonSettingActivity person = personSettings(main);
        click(person, R.id.lay_up_logs);
        UploadLogActivity upload = follow(person, UploadLogActivity.class);
        // With no crash log for today, the upload is refused at once with a toast.
        click(upload, R.id.tv_save);
        assertEquals("日志不存在", ShadowToast.getTextOfLatestToast());
        // Writes today's crash log under the app's files/crash_logs, named by
        // DateUtils.getToday10(); the second upload succeeds only because it finds this file.
        File dir = new File(com.blankj.utilcode.util.PathUtils.getInternalAppFilesPath(), "crash_logs");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "crash_" + DateUtils.getToday10() + ".log"))) {
            w.write("java.lang.IllegalStateException: test crash\n");
        }
        click(upload, R.id.tv_save);
        // showedToast matches any toast shown so far, not only the latest one.
        waitUntil(() -> ShadowToast.showedToast("日志上传成功"));

        // Signing in again as the free account replaces main, because the free-edition entry lives
        // on its main screen.
        main = login("free01", "Abc12345");
        click(main, R.id.lay_mf_sj);
        MfSjActivity sj = follow(main, MfSjActivity.class);
        assertTrue(text(sj, R.id.tv_sj_desc).startsWith("升级为正式版"));
    }

    /** J35: a newer version the maker publishes is offered under About's 检查更新; its prompt downloads the published APK and hands it to the installer. */
    @Test
    public void publishedUpdateIsDownloadedAndInstalled() throws Exception {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        byte[] apk = "PK pharmacy 1.1.0".getBytes(StandardCharsets.UTF_8);
        // digital_version is one above the app's own packageCode, so About treats it as newer; the
        // APK travels Base64-encoded inside the JSON.
        stub("stub/maker/publish", new JSONObject().put("digital_version", DYApplication.packageCode() + 1).put("show_version", "1.1.0")
                .put("apk", Base64.getEncoder().encodeToString(apk)));
        click(main, R.id.ll_about_our);
        AboutActivity about = follow(main, AboutActivity.class);
        // The published show_version is shown with a V prefix.
        waitUntil(() -> "发现新版本 V1.1.0".equals(text(about, R.id.tv_version_state)));
        click(about, R.id.ll_version_update);
        dialog(R.id.btn_update_sure, "立即更新").findViewById(R.id.btn_update_sure).performClick();
        // getNextStartedActivity consumes the intent, so it is captured on the same poll that
        // finds it; the one-element array lets the lambda store it.
        Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download lands as pharmacy.apk in the app's external Downloads directory and must
        // equal the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(about.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "pharmacy.apk").toPath()));
    }
}
