/*
 * Fetches the logged-in user's QR code from the server, displays it with the tenant name, and lets
 * the user save the QR panel as an image in the photo library. initData starts the request, and
 * its main-thread callback fills the image and reveals the save controls. Tapping either save
 * control passes a fast-click check and a storage-permission dialog before savePicture renders
 * rl_qrcode to a bitmap. onRequestPermissionsResult offers a second route into savePicture once
 * both storage permissions are granted.
 */
package com.caldalor.pharmacy.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorQrResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 门店二维码
 */
public class StoreQRCodeActivity extends NewBaseActivity {

    @BindView(R.id.rl_qrcode)
    ConstraintLayout rl_qrcode;

    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @BindView(R.id.iv_save)
    ImageView iv_save;

    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_qrcode);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        getQR();
    }

    /**
     * The progress dialog shown here is dismissed in both onData and onError, so each terminal
     * callback must keep its dismiss call. The request runs on the io scheduler and results are
     * observed on the main thread, which the callbacks need because they touch views.
     */
    void getQR() {
        showProgressDialog();
        NetTool.getApi().getWXQrCode(DYApplication.getInstance().getLoginUser_DY().tenant_id, DYApplication.getInstance().getLoginUser_DY().id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> stringBaseResp) {
                        dismissProgressDialog();
                        // Both the status text and the encode code must match. Any other response
                        // is dropped without a message, leaving the QR image empty and the save
                        // controls as they were.
                        if ("success".equals(stringBaseResp.status) && "200".equals(stringBaseResp.encode)) {
                            if (stringBaseResp.data != null) {
                                // data arrives as an untyped object, so it is serialised back to
                                // JSON and parsed into DoctorQrResp. A null result or an empty
                                // qrcode_url skips the display entirely.
                                DoctorQrResp doctorQrResp = JsonUtils.json2Class(JsonUtils.x2json(stringBaseResp.data), DoctorQrResp.class);
                                if (doctorQrResp != null && !TextUtils.isEmpty(doctorQrResp.qrcode_url)) {
                                    Glide.with(mContext).load(doctorQrResp.qrcode_url).into(iv_qrcode);
                                    tv_save.setVisibility(View.VISIBLE);
                                    iv_save.setVisibility(View.VISIBLE);
                                    tv_name.setText(TextUtils.isEmpty(doctorQrResp.tenant_name) ? "" : doctorQrResp.tenant_name);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    @OnClick({R.id.iv_save, R.id.tv_save})
    protected void onClick(View view) {
        if (view.getId() == R.id.iv_save || view.getId() == R.id.tv_save) {
            if (HelpUtils.isFastClick()) return;
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    savePicture();
                }
            });
        }
    }

    private void savePicture() {
        // The back button and both save controls are made invisible while rl_qrcode is drawn into
        // a bitmap, then restored right after. All of this runs in one synchronous call on the
        // main thread.
        imgBack.setVisibility(View.INVISIBLE);
        tv_save.setVisibility(View.INVISIBLE);
        iv_save.setVisibility(View.INVISIBLE);
        // The file name is the current time in milliseconds plus ".jpg", so saves made in
        // different milliseconds get different names.
        PhotoUtils.saveBitmapToPhotos(this, ConvertUtils.view2Bitmap(rl_qrcode), System.currentTimeMillis() + ".jpg");
        ToastUtil.show("保存成功");
        imgBack.setVisibility(View.VISIBLE);
        tv_save.setVisibility(View.VISIBLE);
        iv_save.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Instead of reading grantResults, both the read and write storage permissions are
                // checked again, and saving happens only when both are granted. Request codes
                // other than 1 are ignored.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    savePicture();
                } else {
                    ToastUtil.show("存储权限获取失败，请授权后重试");
                }
            }
            break;
            default:
                break;
        }
    }
}
