/*
 * Shows the activity_shiyong layout. A tap on lay_page opens LoginActivity and finishes this
 * screen, so Back from login does not return here.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

public class ShiYongAppActivity extends NewBaseActivity {

    @BindView(R.id.lay_page)
    LinearLayout layPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiyong);
        ButterKnife.bind(this);

        // Only initView does work here; initData and initEvent are empty.
        initView();
        initData();
        initEvent();

    }


    @Override
    public void initView() {
        layPage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(ShiYongAppActivity.this,LoginActivity.class));
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

}
