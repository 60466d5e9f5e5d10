/*
 * Edits one text value passed in through the intent and returns it to the caller. The title, an
 * optional phone input type and the starting value come from the extras "title", "input_type" and
 * "value". On save, an unchanged value just finishes, while a changed one is written back under
 * "value" into the same intent and returned with RESULT_OK.
 */
package com.caldalor.pharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.util.HelpUtils;

public class UpdatePatientInfoActivity extends NewBaseActivity {

    @BindView(R.id.et_info)
    EditText etInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_patient_info_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvBaseTitle.setText(getIntent().getStringExtra("title"));

        // Only the exact value "phone" switches to phone input; any other value keeps the layout's
        // input type.
        if (getIntent().hasExtra("input_type") && "phone".equals(getIntent().getStringExtra("input_type"))) {
            etInfo.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        etInfo.setText(getIntent().getStringExtra("value"));
        // Selecting all on focus means the first keystroke replaces the whole old value.
        etInfo.setSelectAllOnFocus(true);
        // The keyboard is requested 400 ms later through the EditText's message queue, not at once
        // during setup.
        etInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                HelpUtils.showSoftInput(mContext, etInfo);
            }
        }, 400);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        String value = getIntent().getStringExtra("value");
        // With no change, setResult is never called, so the caller receives
        // Activity.RESULT_CANCELED.
        if (value.equals(etInfo.getText().toString())) {
            finish();
        } else {
            // The incoming intent is reused, so its other extras, such as title, go back to the
            // caller together with the new value.
            Intent intent = getIntent();
            intent.putExtra("value", etInfo.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
