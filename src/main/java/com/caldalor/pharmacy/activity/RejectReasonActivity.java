/*
 * Collects a rejection reason for a prescription review and returns it to the caller. When the
 * Serializable extra "PARAM_WHERE_FROM" is PHARMACIST, initData fills the flexbox with one
 * checkbox per reason from get_phar_reject_words; any other or missing value leaves the layout's
 * contents as they are. submit() reads back those checkboxes together with the typed text,
 * requires at least one of the two, and finishes with the joined string.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rejection reason for a prescription review: tick reasons offered by the server and/or type one.
 * The reasons, comma-joined with the typed text last, go back with RESULT_OK in
 * "REJECT_REASON_PARAM".
 */
public class RejectReasonActivity extends NewBaseActivity {

    /** Who rejects; passed as the Serializable extra "PARAM_WHERE_FROM". */
    public enum VALUE_WHERE_FROM {
        PHARMACIST
    }

    /**
     * Each child is an fl_checkbox_item view; submit() looks up cb_name in every child, so
     * anything added here must contain that checkbox.
     */
    private FlexboxLayout fl_reason;
    private EditText edit_shuoming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_reason);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        fl_reason = findView(R.id.fl_reason);
        edit_shuoming = findView(R.id.edit_shuoming);
        findView(R.id.btn_submit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        // == works because an enum constant read back from a Serializable extra resolves to the
        // same instance; a missing extra gives null and skips the fetch.
        if (getIntent().getSerializableExtra("PARAM_WHERE_FROM") == VALUE_WHERE_FROM.PHARMACIST) {
            getRejectWords();
        }
    }

    private void submit() {
        StringBuilder sb = new StringBuilder();
        // Children are visited in layout order, so ticked reasons come out in the order they were
        // added.
        for (int i = 0; i < fl_reason.getChildCount(); i++) {
            CheckBox cb = fl_reason.getChildAt(i).findViewById(R.id.cb_name);
            if (cb.isChecked()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(cb.getText().toString());
            }
        }
        String text = edit_shuoming.getText().toString().trim();
        // Text is trimmed first, so a field of only spaces with no box ticked is refused.
        if (sb.length() == 0 && StringUtils.isEmpty(text)) {
            ToastUtil.show("请选择或填写驳回原因");
            return;
        }
        // Example: ticking A and C of reasons A, B, C and typing "D" gives "A,C,D"; typing only
        // "D" gives "D" with no leading comma.
        if (!StringUtils.isEmpty(text)) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(text);
        }
        Intent intent = new Intent();
        intent.putExtra("REJECT_REASON_PARAM", sb.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 药师驳回提示词; without them the reason can still be typed.
     */
    private void getRejectWords() {
        showProgressDialog();
        NetTool.getApi().get_phar_reject_words()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<String[]>>() {
                    @Override
                    public void onData(BaseResp<String[]> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // Clears earlier checkboxes before adding the fetched ones, so a
                            // repeated fetch does not duplicate them.
                            fl_reason.removeAllViews();
                            for (String reason : resp.data) {
                                View t = LayoutInflater.from(mContext).inflate(R.layout.fl_checkbox_item, fl_reason, false);
                                ((CheckBox) t.findViewById(R.id.cb_name)).setText(reason);
                                fl_reason.addView(t);
                            }
                        } else {
                            // On a failed status the flexbox keeps whatever it had, and the reason
                            // can still be typed.
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取驳回原因失败");
                    }
                });
    }
}
