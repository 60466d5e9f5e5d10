/*
 * Loads the balance for the tenant in DYApplication.under_tenant_id and shows the values under its
 * chat_count and video_count keys, with a button that opens TaoCanListActivity. onCreate binds the
 * views before initView attaches the button listener and before initData starts the request, so
 * the bound fields are non-null by the time either uses them.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SySpNumActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syspnum);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        btnBuy.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(SySpNumActivity.this, TaoCanListActivity.class));
            }
        });
    }

    @BindView(R.id.tv_tw_num)
    TextView tvTwNum;
    @BindView(R.id.tv_sp_num)
    TextView tvSpNum;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    @Override
    public void initData() {
        loadInfo();

    }

    private void loadInfo() {
        showProgressDialog("加载中");
        // The request runs on the io scheduler and reports on the main thread. The progress dialog
        // is closed in onData and onError alike.
        NetTool.getApi().get_tenant_balance(DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> stringBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(stringBaseResp.status) && "200".equals(stringBaseResp.encode)) {
                            try {
                                if (stringBaseResp.data != null) {
                                    // data is turned back into JSON and read as a raw Map.
                                    // toString then shows whatever value type the parser produced
                                    // for each key.
                                    Map map = JsonUtils.json2Map(JsonUtils.x2json(stringBaseResp.data));
                                    // If a key is absent, map.get returns null and toString
                                    // throws. The catch only logs it, so the first count may
                                    // already be updated while the second keeps its earlier text.
                                    tvTwNum.setText(map.get("chat_count").toString());
                                    tvSpNum.setText(map.get("video_count").toString());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any response whose status or encode does not match shows the
                            // server's msg as a toast instead.
                            ToastUtil.show(stringBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void initEvent() {

    }
}
