package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.view.View;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.util.WXUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

/**
 * Free edition's "升级" page: what the full edition offers, and the customer-service link (the
 * free-edition scene of WXUtil) through which the upgrade is arranged.
 */
public class MfSjActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_sj);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        findView(R.id.btn_sj_kefu).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WXUtil.goto_wx(mContext);
            }
        });
    }
}
