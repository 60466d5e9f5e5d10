package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.activity.AddDyOrYaoshiActivity;
import com.caldalor.pharmacy.activity.MFAddZHActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.application.DYApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J29: staff sub-accounts, in the paid edition (a clerk adds one) and in the free edition (SMS code). */
public class StaffAccountTest extends StoreJobs {

    /** The clerk opens the add-account form from "Me" and fills in who the account is for. */
    static AddDyOrYaoshiActivity addForm(String name, String tel, String type) {
        MainTabActivity main = clerk();
        waitUntil(() -> main.findViewById(R.id.ll_xzzh).getVisibility() == View.VISIBLE);
        click(main, R.id.ll_xzzh);
        press(dialog(R.id.bt_confirm, "确定"), R.id.bt_confirm);
        AddDyOrYaoshiActivity add = follow(main, AddDyOrYaoshiActivity.class);
        type(add, R.id.et_name, name);
        click(add, R.id.tv_sex);
        pick("女");
        type(add, R.id.et_tel, tel);
        click(add, R.id.tv_zhlx);
        pick(type);
        return add;
    }

    /** J29: a clerk adds a pharmacist account from "Me" (phone number as account, a generated password), which then signs in. */
    @Test
    public void clerkAddsAnAccountThatSignsIn() {
        AddDyOrYaoshiActivity add = addForm("孙药师", "13800000077", "执业西药师（药学）");
        click(add, R.id.tv_settel_zh);
        waitUntil(() -> !text(add, R.id.et_pwd_sure).isEmpty());
        String password = text(add, R.id.et_password);
        assertEquals(password, text(add, R.id.et_pwd_sure));
        click(add, R.id.tv_save);
        Dialog done = dialog(R.id.bt_confirm, "复制账号");
        assertTrue(((TextView) done.findViewById(R.id.tv_msg)).getText().toString().contains("账号：13800000077，密码：" + password));
        press(done, R.id.bt_cancel);
        assertTrue(add.isFinishing());

        login("13800000077", password);
        assertEquals("孙药师", DYApplication.getInstance().loginUser_DY.name);
    }

    /** J29: the add-account form refuses a password typed before the account is checked, an account that exists, a weak password and a confirmation that differs. */
    @Test
    public void addAccountFormRefusesMistakes() {
        AddDyOrYaoshiActivity add = addForm("周店员", "13800000066", "店员");
        type(add, R.id.et_password, "Abc12345");
        assertEquals("", text(add, R.id.et_password));
        assertEquals("请先输入登录账号", ShadowToast.getTextOfLatestToast());

        View zh = add.findViewById(R.id.et_zh);
        type(add, R.id.et_zh, "yaoshi01");
        zh.requestFocus();
        add.findViewById(R.id.et_name).requestFocus();
        waitUntil(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.et_zh, "zhou01");
        zh.requestFocus();
        add.findViewById(R.id.et_name).requestFocus();
        waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        type(add, R.id.et_password, "abc123");
        assertEquals("abc123", text(add, R.id.et_password));
        type(add, R.id.et_pwd_sure, "abc123");
        click(add, R.id.tv_save);
        assertEquals("密码必须由8-20位数字、大小写字母组成，可包含符号（除空格）", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_password, "Abc12345");
        click(add, R.id.tv_save);
        assertEquals("密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** J29: the free edition adds an account with the SMS code sent to its phone (a wrong code is refused); the account signs in with the password shown. */
    @Test
    public void freeEditionAddsAnAccountWithTheSmsCode() {
        MainTabActivity main = login("free01", "Abc12345");
        waitUntil(() -> main.findViewById(R.id.ll_tjzh).getVisibility() == View.VISIBLE);
        click(main, R.id.ll_tjzh);
        MFAddZHActivity add = follow(main, MFAddZHActivity.class);
        type(add, R.id.et_name, "钱店员");
        click(add, R.id.tv_sex);
        pick("男");
        type(add, R.id.et_tel, "13800000088");
        click(add, R.id.tv_get_code);
        waitUntil(() -> server.smsCode("13800000088") != null);
        type(add, R.id.et_code, "0000".equals(server.smsCode("13800000088")) ? "1111" : "0000");
        click(add, R.id.tv_save);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.et_code, server.smsCode("13800000088"));
        click(add, R.id.tv_save);
        Dialog done = dialog(R.id.bt_confirm, "复制账号");
        String msg = ((TextView) done.findViewById(R.id.tv_msg)).getText().toString();
        String password = msg.replaceFirst("(?s).*密码：(\\S+?)\\s.*", "$1");
        press(done, R.id.bt_confirm);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        login("13800000088", password);
        assertTrue(DYApplication.isMianFei);
    }
}
