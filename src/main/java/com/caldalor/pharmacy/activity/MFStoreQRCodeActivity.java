/*
 * Fetches this store's QR code from the server, shows it with the tenant name, and lets the user
 * save the displayed card to the photo gallery. onCreate binds the views and then runs initView,
 * initData and initEvent. Only initData does work: it calls getQR, so the request starts as soon
 * as the screen is created. getQR runs the call on an io thread and handles the reply on the main
 * thread, where it loads the image and reveals the save button. A tap on that button passes a
 * fast-click guard and a storage-permission dialog before savePicture captures the QR container as
 * a bitmap; the permission result for request code 1 can also reach savePicture.
 */
package com.caldalor.pharmacy.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MFStoreQRCodeActivity extends NewBaseActivity {

    @BindView(R.id.rl_qrcode)
    RelativeLayout rl_qrcode;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_save)
    LinearLayout tv_save;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_qrcode_mf);
        // Binding must happen before initData, because getQR's reply writes to iv_qrcode, tv_save
        // and tv_name.
        ButterKnife.bind(this);
        this.initView();
        this.initData();
        this.initEvent();

    }

    void getQR(){
        // The progress dialog is closed in both onData and onError, so every finished request
        // dismisses it.
        showProgressDialog();
        NetToolMF.getApiMF().get_mf_qr().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                // All three checks must pass: status success, encode 200 and non-null data. A fail
                // status with encode 400 goes to the token-expired login flow, and any other reply
                // shows the server's msg.
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                    // data arrives as an untyped Object, so it is serialized back to JSON and
                    // parsed into a Map to read the qrcode key. For example, data holding a qrcode
                    // entry set to an image address ends with that address handed to Glide.
                    Map map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                    // A missing, null or empty qrcode skips the block silently: no toast is shown
                    // and the save button stays as it was.
                    if (map != null && map.get("qrcode") != null && !TextUtils.isEmpty(map.get("qrcode").toString())) {
                        Glide.with(mContext).load(map.get("qrcode").toString()).into(iv_qrcode);
                        // In this class, the save button is made visible only here, after an image
                        // source has been set, so saving is not offered before a code is loaded.
                        tv_save.setVisibility(View.VISIBLE);

                        // The tenant name comes from the shared profile held in DYApplication; if
                        // that profile is null, tv_name keeps its layout text.
                        if (DYApplication.mfMeInfo != null){
                            tv_name.setText(DYApplication.mfMeInfo.tenant_name);
                        }

                    }
                } else if ("fail".equals(resp.status) && "400".equals(resp.encode)) {
                    tokenError_login();
                } else {
                    ToastUtil.show(resp.msg);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // The permissions are re-queried rather than read from grantResults, and both read
                // and write storage must be granted before saving.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    savePicture();
                } else {
                    ToastUtil.show("存储权限获取失败，请授权后重试");
                }
                break;
        }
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

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @OnClick({R.id.tv_save})
    protected void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_save:
                // Repeated taps within the fast-click window return early, so only one permission
                // dialog opens.
                if (HelpUtils.isFastClick()) {
                    return;
                }
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        savePicture();
                    }
                });
                break;
        }
    }

    private void savePicture() {
        // The bitmap is drawn from the rl_qrcode container as laid out on screen, not from the
        // ImageView alone.
        Bitmap bmp = ConvertUtils.view2Bitmap(rl_qrcode);
        // The file is named by the current epoch milliseconds, for example 1234567890123.jpg, so
        // each save gets a distinct name unless two saves fall in the same millisecond.
        PhotoUtils.saveBitmapToPhotos(MFStoreQRCodeActivity.this, bmp, System.currentTimeMillis() + ".jpg");

        ToastUtil.show("保存成功");

    }
}
