/*
 * Lets the user pick rejection reasons from a server-supplied list of check boxes, type a
 * free-text note, or both, and returns the combined text to the screen that started it. onCreate
 * inflates and binds the views, then initView starts getRejectReason. That request fetches a
 * string array, stores it in reasons and fills fl_reason with one inflated check-box item per
 * entry. On submit, the checked labels are joined with commas in flex order, the trimmed note is
 * added last, and the activity finishes with RESULT_OK and the text under "bh_str".
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MFBhReasonActivity extends NewBaseActivity {


    @BindView(R.id.fl_reason)
    FlexboxLayout fl_reason;
    @BindView(R.id.edit_shuoming)
    EditText edit_shuoming;



    /**
     * Starts empty, so setMultipleSelectReasonView adds nothing until a successful response
     * replaces the whole array.
     */
    private String[] reasons = {};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_reason);
        // Binding must follow setContentView so the ids resolve; fl_reason and edit_shuoming stay
        // null until this line runs.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        super.initView();

        // The reason list is requested once per creation; until it arrives fl_reason has no
        // children, so submit can only use the typed note.
        getRejectReason();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }


    @OnClick({R.id.btn_submit})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Worked example: if boxes "A" and "C" are checked and the note is "  x ", the
                // result is "A,C,x". A comma is added only before the second and later pieces, so
                // there is no leading comma.
                StringBuilder sb = new StringBuilder();

                if (fl_reason != null && fl_reason.getChildCount() > 0) {
                    for (int i = 0; i < fl_reason.getChildCount(); i++) {
                        // Every flex item is a fl_checkbox_item inflated by
                        // setMultipleSelectReasonView, so the cb_name lookup finds a CheckBox.
                        View t = fl_reason.getFlexItemAt(i);

                        CheckBox cb = t.findViewById(R.id.cb_name);
                        if (cb.isChecked()) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            sb.append(cb.getText().toString());
                        }
                    }
                }
                // At least one checked box or a note with non-whitespace text is required;
                // otherwise a toast is shown and the screen stays open.
                if (sb.length() == 0 && StringUtils.isTrimEmpty(edit_shuoming.getText().toString())) {
                    ToastUtil.show("请选择或填写驳回原因");
                    return;
                }
                if (!StringUtils.isTrimEmpty(edit_shuoming.getText().toString())) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    // The note is trimmed before it is appended, while check-box labels are
                    // appended as they are.
                    sb.append(edit_shuoming.getText().toString().trim());
                }

                Intent intent = new Intent();
                // The caller reads the joined text from the "bh_str" extra.
                intent.putExtra("bh_str", sb.toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                // Only btn_submit is registered for this handler, so other ids reach this branch
                // only if more ids are added to the annotation.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }


    /**
     * 驳回原因
     * */
    private void getRejectReason() {
        // The dialog is shown before the request, and both onData and onError dismiss it.
        showProgressDialog();

        // The request runs on the io scheduler, and callbacks come back on the main thread because
        // they change views.
        NetToolMF.getApiMF().get_bh_reason()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<String[]>>() {

                    @Override
                    public void onData(BaseResp<String[]> resp) {
                        dismissProgressDialog();

                        if (resp != null) {
                            // Success needs both status "success" and encode "200". The pair
                            // "fail"/"400" goes to tokenError_login, and any other pair shows the
                            // server's msg.
                            if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                                try {
                                    reasons = resp.data;
                                    setMultipleSelectReasonView();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("fail".equals(resp.status) && "400".equals(resp.encode)) {
                                tokenError_login();
                            } else {
                                ToastUtil.show(resp.msg);
                            }
                        } else {
                            ToastUtil.show("获取数据为空");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }


    private void setMultipleSelectReasonView() {
        // Existing items are cleared first, so a repeated load does not duplicate check boxes.
        fl_reason.removeAllViews();

        for (String reason : reasons) {
            // Inflated with no parent, so the item is given the FlexboxLayout's default layout
            // params when addView adds it.
            View t = LayoutInflater.from(mContext).inflate(R.layout.fl_checkbox_item, null);
            CheckBox cb = t.findViewById(R.id.cb_name);
            cb.setText(reason);

            fl_reason.addView(t);
        }
    }


}
