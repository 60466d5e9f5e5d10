package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

/**
 * Security settings (from PersonSettingActivity): the logged-in account and the way to cancel it
 * (WriteOffAccountActivity, which cancels the current login and drops the account from the saved list).
 */
public class SecuritySettingActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ((TextView) findView(R.id.tv_security_account)).setText("当前账号：" + SPUtil.getData(mContext, "login_tel_DY", ""));
        findView(R.id.tv_security_write_off).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext, WriteOffAccountActivity.class).putExtra("account", (String) SPUtil.getData(mContext, "login_tel_DY", "")));
            }
        });
    }
}
