/*
 * Captures a handwritten signature, previews it, uploads it as base64 with its md5, and returns
 * the resulting image URL and md5 to the caller. The preview button crops the drawn strokes from
 * the signature area using SignatureView1's bounds, rotates the crop and shows it in a
 * SignYLTipView dialog. Confirming scales and encodes the image, rejects encodings that are too
 * short, then uploads. bitMap is shared across these steps: each stage replaces it, and onDestroy
 * recycles whatever it holds last.
 */
package com.caldalor.pharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.SignYLTipView;
import com.caldalor.pharmacy.view.SignatureView1;
import com.caldalor.pharmacy.view.TextViewLandClass;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import zuo.biao.library.util.MD5Util;

public class MFSignOnlyActivity extends NewBaseActivity {

    private RelativeLayout laySignActivity;
    private ImageView img34;
    private RelativeLayout laySvBg;
    private SignatureView1 sv;
    private LinearLayout layBtn;
    private Button btnClear;
    private Button btnYl;
    /**
     * Holds the current signature image: first the capture, then the crop, then the rotation, then
     * the scaled upload copy.
     */
    private Bitmap bitMap;

    private RelativeLayout layImg34;

    /**
     * URL returned by the upload endpoint; it is sent back to the caller as "img_sign".
     */
    private String img_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_only);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initData() {
        // MFShenHeQZActivity sets this flag only for the audit slot, which selects a different pad
        // background.
        if (getIntent().getBooleanExtra("isYSQZ", false)) {
            laySvBg.setBackgroundResource(R.drawable.ic_sv_bg_ysq);
        }
    }


    @Override
    public void initView() {
        laySignActivity = (RelativeLayout) findViewById(R.id.lay_sign_activity);
        layImg34 = (RelativeLayout) findViewById(R.id.lay_img34);
        img34 = (ImageView) findViewById(R.id.img_34);
        layBtn = (LinearLayout) findViewById(R.id.lay_btn);
        btnClear = (Button) findViewById(R.id.btn_ok);
        btnYl = (Button) findViewById(R.id.btn_yl);
        laySvBg = (RelativeLayout) findViewById(R.id.lay_sv_bg);
        sv = (SignatureView1) findViewById(R.id.sv);


        // 预览
        btnYl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // getSigstatus false means nothing has been drawn. The prompt is shown in a custom
                // toast view placed at the center of the screen, and no capture happens.
                if (!sv.getSigstatus()) {
                    Toast toast = new Toast(mContext);
                    TextViewLandClass tvlc = new TextViewLandClass(mContext);
                    tvlc.setBackgroundColor(Color.parseColor("#666666"));
                    tvlc.setText("请签名");
                    toast.setView(tvlc);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                try {
                    // Making the background transparent keeps it out of the captured bitmap, so
                    // only the strokes are captured.
                    laySvBg.setBackgroundColor(Color.TRANSPARENT);
                    bitMap = ConvertUtils.view2Bitmap(laySvBg);
                    // The background is reset to ic_sv_bg even when isYSQZ chose another one.
                    // Next, the capture is cropped to the stroke bounds: minX 40, maxX 240, minY
                    // 30, maxY 130 give a 200×100 crop. A zero width or height makes createBitmap
                    // throw, which the catch below handles.
                    laySvBg.setBackgroundResource(R.drawable.ic_sv_bg);
                    //截取
                    bitMap = Bitmap.createBitmap(bitMap, sv.getMinX(), sv.getMinY(), sv.getMaxX() - sv.getMinX(), sv.getMaxY() - sv.getMinY());
                    // Showing the crop in img34 and then capturing layImg34 frames the crop within
                    // that layout. The result is rotated by 270 degrees before the preview.
                    img34.setImageBitmap(bitMap);
                    bitMap = ConvertUtils.view2Bitmap(layImg34);

                    bitMap = ImageUtil.rotateBitmapByDegree(bitMap, 270);
                    showYL();
                } catch (Exception e) {
                    e.printStackTrace();
                    laySvBg.setBackgroundResource(R.drawable.ic_sv_bg);
                    btnClear.callOnClick();
                    ToastUtil.show("出现异常，请重新签名！");
                }
            }
        });

        btnClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sv.clear();
            }
        });

    }

    // 预览
    private void showYL() {
        // Confirming uploads the previewed bitMap; cancelling clears the pad so the user can sign
        // again.
        SignYLTipView view = new SignYLTipView(mContext);
        ImageView imgYulan = (ImageView) view.findViewById(R.id.img_yulan);
        imgYulan.setImageBitmap(bitMap);
        view.showDialog(new SignYLTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                try {
                    upImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                btnClear.callOnClick();
            }
        });
    }


    //上传
    private void upImg() {
        // The image is scaled to 160×120 before encoding. Base64 uses 4 characters per 3 bytes, so
        // 1024 characters is about 768 bytes of image data. An encoding shorter than that is
        // rejected as too simple, and the pad is cleared.
        bitMap = ImageUtils.scale(bitMap, 160, 120);
        String byte12 = PhotoUtils.bitmapToBase64(bitMap);
        if (byte12 != null && byte12.length() < 1024) {
            ToastUtil.show("签名过于简单，请重新签名");
            btnClear.callOnClick();
            return;
        }
        // The signing layout is hidden during the upload and shown again on either failure branch.
        laySignActivity.setVisibility(View.GONE);
        upLoadImg(byte12);
    }

    // 上传签名图片及其 md5
    private void upLoadImg(String byte1) {
        showProgressDialog();
        // The md5 is taken over the base64 text itself. The same value is sent as "image_sign",
        // used for the local save, and returned to the caller.
        String md5 = MD5Util.MD5(byte1); // 获取md5
        HashMap<String, Object> map = new HashMap<>();
        map.put("image", byte1);
        map.put("image_sign", md5);
        NetToolMF.getApiMF().up_sign_img(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            img_url = resp.data.toString(); // 返回图片

                            // The local copy is named by the current time in milliseconds and is
                            // passed the md5 as well.
                            String picName = "" + System.currentTimeMillis();
                            PhotoUtils.saveBitmapToPrivate(bitMap, picName, md5, mContext); // 保存图片到本地
                            // These extras are read by MFShenHeQZActivity.onActivityResult and
                            // fill the slot that made the request.
                            Intent intent = new Intent();
                            intent.putExtra("img_sign", img_url);//服务器返回的图片地址
                            intent.putExtra("img_md5", md5);//对应的图片MD5
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else if ("fail".equals(resp.status) && "400".equals(resp.encode)) {
                            tokenError_login();
                        } else {
                            // On any other response the signing layout comes back so the user can
                            // retry, and the server message is shown.
                            laySignActivity.setVisibility(View.VISIBLE);
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        laySignActivity.setVisibility(View.VISIBLE);
                        ToastUtil.show("数据获取失败");
                    }
                });
    }


    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last bitmap held in bitMap. It is only needed while this screen exists.
        if (null != bitMap) {
            bitMap.recycle();
            bitMap = null;
        }
    }
}
