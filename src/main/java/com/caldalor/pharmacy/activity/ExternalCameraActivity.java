/*
 * Takes an ID-card photo and sends it for recognition. Camera and gallery both come back through
 * onActivityResult, which decodes a Bitmap and hands it to showPhoto; showPhoto stores it in the
 * photo field and switches the buttons between the "choose" and "preview" states. The upload
 * button sends that stored photo as Base64, and every outcome of the request, whether success,
 * unparsable data or a network error, ends in back(), which always finishes the page with
 * RESULT_OK. Retake calls showPhoto(null), clearing the photo and returning to the choose state.
 */
package com.caldalor.pharmacy.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.IDCardSBResult;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoBouncePhotoView;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;

/**
 * Guardian ID-card photo: taken with the device's camera app or picked from the gallery, then
 * uploaded for recognition. The recognition (IDCardSBResult JSON) goes back with RESULT_OK in
 * "sbResult"; when it fails the result carries check "-1" so the caller lets the data be typed.
 */
public class ExternalCameraActivity extends NewBaseActivity {

    /**
     * Request codes that tell onActivityResult which picker answered.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @BindView(R.id.btn_xc) TextView btn_xc;
    @BindView(R.id.btn_pz_re) TextView btnPzRe;
    @BindView(R.id.img_sz_photo) ImageView img_sz_photo;
    @BindView(R.id.img_close) ImageView img_close;
    @BindView(R.id.btn_up) Button btn_up;
    @BindView(R.id.photoView_pic) NoBouncePhotoView photoView_pic;
    @BindView(R.id.tv_tip) TextView tv_tip;

    /**
     * Photo that upload() sends; the upload button is visible only while it is non-null.
     */
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_camera);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        photoView_pic.enable();
        img_close.setOnClickListener(v -> finish());
        img_sz_photo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    // The capture intent has no EXTRA_OUTPUT, so the camera app returns only a
                    // small preview bitmap in the "data" extra.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("未找到可用的相机，请从相册选择");
                }
            }
        });
        btn_xc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        // Retake only clears the preview; the user then picks the camera or the gallery again.
        btnPzRe.setOnClickListener(v -> showPhoto(null));
        btn_up.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                upload();
            }
        });
    }

    /** With a photo: preview, retake and upload; without: camera and gallery. */
    private void showPhoto(Bitmap bitmap) {
        photo = bitmap;
        boolean has = bitmap != null;
        photoView_pic.setImageBitmap(bitmap);
        photoView_pic.setVisibility(has ? View.VISIBLE : View.GONE);
        tv_tip.setVisibility(has ? View.GONE : View.VISIBLE);
        btnPzRe.setVisibility(has ? View.VISIBLE : View.GONE);
        btn_up.setVisibility(has ? View.VISIBLE : View.GONE);
        btn_xc.setVisibility(has ? View.GONE : View.VISIBLE);
        img_sz_photo.setVisibility(has ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the current photo and buttons as they are.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            // Try-with-resources closes the content stream even when decoding throws; a failed
            // decode leaves bitmap null and ends in the toast below.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            ToastUtil.show("读取图片失败");
        } else {
            showPhoto(bitmap);
        }
    }

    private void upload() {
        // The progress dialog is dismissed in both onData and onError before back() finishes the
        // page.
        showProgressDialog("识别中...");
        NetTool.getApi().upload_idcard(PhotoUtils.bitmapToBase64(photo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        IDCardSBResult result = null;
                        // Anything short of a success reply with data, or a parse that throws,
                        // leaves result null for back().
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                result = JsonUtils.json2Class(JsonUtils.x2json(resp.data), IDCardSBResult.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        back(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        back(null);
                    }
                });
    }

    /**
     * A null result becomes an empty IDCardSBResult, so the caller always receives parsable JSON.
     */
    private void back(IDCardSBResult result) {
        if (result == null) {
            result = new IDCardSBResult();
        }
        // Only check "1" with non-null info counts as recognised; anything else is forced to "-1",
        // e.g. check "1" with info missing still returns "-1" and shows the toast.
        if (!"1".equals(result.check) || result.info == null) {
            result.check = "-1";
            ToastUtil.show("身份证识别失败，请手动填写监护人信息");
        }
        Intent intent = new Intent();
        intent.putExtra("sbResult", JsonUtils.x2json(result));
        // RESULT_OK is set even when recognition failed, so the caller must test check rather than
        // the result code.
        setResult(RESULT_OK, intent);
        finish();
    }
}
