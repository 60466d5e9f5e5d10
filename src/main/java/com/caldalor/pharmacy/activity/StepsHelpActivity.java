/*
 * Shows a step-by-step help screen for one task chosen by the "title" intent extra, and opens a
 * web page for that task when the video link is tapped. onCreate binds views through ButterKnife
 * before initView runs, because initView writes to the bound image and text views. initView maps
 * the incoming title to a display question, a help URL and a step image, and the click handler
 * later reads those same fields.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

public class StepsHelpActivity extends NewBaseActivity {


    @BindView(R.id.tv_type_title)
    TextView tvTypeTitle;
    @BindView(R.id.tv_goto_vedio)
    TextView tvGotoVedio;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    String title;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_steps_help);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        // Five exact title strings are recognised. Any other value, including a missing extra,
        // skips every branch and is shown as it came in, with url unset and the image left as the
        // layout defines it.
        title = getIntent().getStringExtra("title");

        if ("成药处方".equals(title)) {
            title = "如何提交成药处方？";
            url = "https://help-a.example/s/6UkqD";
            ivImg.setImageResource(R.drawable.ic_cycf_steps);
        } else if ("中药处方".equals(title)) {
            title = "如何提交中药饮片处方？";
            url = "https://help-a.example/s/1pJEq5";
            ivImg.setImageResource(R.drawable.ic_zycf_steps);
        } else if ("签名照片".equals(title)) {
            title = "如何上传签名？";
            url = "https://help-a.example/s/2kIiLf";
            ivImg.setImageResource(R.drawable.ic_scqm_steps);
        } else if ("新药申请".equals(title)) {
            title = "如何提交新药申请？";
            url = "https://help-a.example/s/2BDlou";
            ivImg.setImageResource(R.drawable.ic_xysq_steps);
        } else if ("新增账号".equals(title)) {
            title = "如何新增账号？";
            url = "https://help-b.example/s/3zrEEJ";
            ivImg.setImageResource(R.drawable.ic_xzzh_steps);
        }
        tvTypeTitle.setText(title);

        // The listener reads the title and url fields at click time, so it forwards the rewritten
        // question text rather than the raw extra.
        tvGotoVedio.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(StepsHelpActivity.this, H5WebViewActivity.class);
                intent.putExtra("TITLE", title);
                intent.putExtra("URL", url);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


}
