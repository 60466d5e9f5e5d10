/*
 * Scans a 69 barcode for one medicine record and saves it. The record id arrives in the "ypzd_id"
 * extra. The scan icon opens ScanActivity for a result, behind a camera permission dialog on
 * Android 6.0 and later. onActivityResult writes the returned string into tv_69code, and the save
 * button sends that text with the id through save_69_code, closing the screen on success.
 * ButterKnife.bind must run before initView, because initView sets listeners on the injected
 * views.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Code69SaveActivity extends NewBaseActivity {

    /**
     * onActivityResult matches this code, so only results from the scan screen fill in the
     * barcode.
     */
    public static final int REQUEST_CODE_69 = 110;

    @BindView(R.id.tv_69code)
    TextView tv_69code;
    @BindView(R.id.img_scan)
    ImageView img_scan;
    @BindView(R.id.tv_save)
    TextView tv_save;


    /**
     * Null when the screen is started without the extra; save sends it unchanged.
     */
    String ypzd_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code69_save);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ypzd_id = getIntent().getStringExtra("ypzd_id");
        tv_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                save();
            }
        });
        img_scan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startScanBarcode();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    void startScanBarcode() {
        // From Android 6.0 (M) the camera needs a runtime grant, so on those versions the scan
        // screen opens only from the dialog's onSuccess callback. Older versions start it
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断是否有权限。
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Intent i = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(i, REQUEST_CODE_69);
                }
            });
        } else {
            //open a new screen
            Intent i = new Intent(mContext, ScanActivity.class);
            startActivityForResult(i, REQUEST_CODE_69);
        }
    }

    private void save() {
        // tv_69code is filled only by a scan result, so blank text means nothing has been scanned
        // yet.
        if (StringUtils.isTrimEmpty(tv_69code.getText().toString())) {
            ToastUtil.show("请扫描69码");
            return;
        }

        showProgressDialog("加载中");
        NetTool.getApi().save_69_code(ypzd_id, tv_69code.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> result) {
                        dismissProgressDialog();
                        // Unlike the list search, success here does not require data; status and
                        // encode alone decide it. finish then returns to the previous screen.
                        if ("success".equals(result.status) && "200".equals(result.encode)) {
                            ToastUtil.show("保存成功");
                            finish();
                        } else {
                            ToastUtil.show(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    //扫码结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code leaves the current barcode unchanged. The
        // scanned text is read from the "RESULT_QRCODE_STRING" extra.
        if (requestCode == REQUEST_CODE_69 && resultCode == RESULT_OK) {
            String barCode = data.getStringExtra("RESULT_QRCODE_STRING");
            Log.e("barCode", "onActivityResult: 条形码扫描结果：" + barCode);
            tv_69code.setText(barCode);
        }

    }
}
