/*
 * Lets the user edit a file name and saves it to the server for the record whose check_in_id is
 * given. It reads the current name and id from the launching intent and shows the name in an input
 * restricted to file-name characters. Confirm posts the new name through NetTool off the main
 * thread. On a success reply it returns the name to the caller with RESULT_OK and finishes.
 * Otherwise it shows the server's message or an error toast.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditWJMActivity extends NewBaseActivity {

    /**
     * Record id read from the "check_in_id" extra and sent with the rename. It is null if the
     * caller leaves that extra out.
     */
    String check_in_id;
    @BindView(R.id.tv_confirm) TextView tvConfirm;
    @BindView(R.id.edit_content) EditText editContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wjm);
        // Must run before initView, because initView reads editContent and tvConfirm, which are
        // null until ButterKnife binds them.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The input filter is set first and the real text afterward. If the "file_name" extra is
        // absent, setText(null) leaves the field empty.
        InputFilterUtils.setEditTextValueAndInputFilter(editContent, "", InputFilterUtils.EditTextType.FILENAME);
        String s = getIntent().getStringExtra("file_name");
        check_in_id = getIntent().getStringExtra("check_in_id");
        editContent.setText(s);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_name();
            }
        });
    }

    /**
     * Shows a progress dialog, sends the current text as the new name, and handles the reply on
     * the main thread. Each reply path dismisses the dialog.
     */
    private void post_name(){
        showProgressDialog();
        NetTool.getApi().update_file_name(check_in_id, editContent.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        // Both checks must pass, for example status "success" with encode "200".
                        // Any other reply, such as "success" with "500", only shows msg.
                        if ("success".equals(objectBaseResp.status)&&"200".equals(objectBaseResp.encode)){
                            Intent intent = new Intent();
                            intent.putExtra("file_name",editContent.getText().toString());
                            // -1 is Activity.RESULT_OK. The caller gets back the name that was
                            // sent under the same "file_name" key it passed in.
                            setResult(-1,intent);
                            finish();
                        } else {
                            ToastUtil.show(objectBaseResp.msg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据异常");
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
