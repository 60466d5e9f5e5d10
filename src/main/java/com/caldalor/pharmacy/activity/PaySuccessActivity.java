/*
 * Fetches the store's remaining consultation counts when the screen opens and shows them in one
 * line; the finish button simply closes the screen. The balance comes from get_tenant_balance, is
 * requested on the io scheduler and rendered on the main thread, and nothing is written back.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Shown once a package order is paid (PaySPTaoCanActivity): confirms the payment and shows the
 * store's balance after it.
 */
public class PaySuccessActivity extends NewBaseActivity {

    private TextView tv_pay_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tv_pay_balance = findView(R.id.tv_pay_balance);
        findView(R.id.btn_pay_finish).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The request keys on the static DYApplication.under_tenant_id, so that value must already
        // be set when this screen opens; no progress dialog is shown, so the text keeps its layout
        // value until a reply arrives.
        NetTool.getApi().get_tenant_balance(DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // data is typed as Object, so it is turned back into JSON and parsed
                            // into a Map to read keys by name.
                            Map map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                            // A key missing from the reply makes map.get return null, which string
                            // concatenation prints as "null".
                            tv_pay_balance.setText("剩余图文问诊：" + map.get("chat_count") + "    剩余视频问诊：" + map.get("video_count"));
                        }
                    }
                });
    }
}
