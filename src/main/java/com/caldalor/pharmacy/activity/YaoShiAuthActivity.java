/*
 * Runs a qualification screen where the signed-in doctor supplies two certificate photos, the two
 * sides of an ID card and a handwritten signature, then submits them or replaces only the
 * signature. Each image is captured or picked, compressed, Base64-encoded and uploaded. The
 * server's returned reference is stored in the matching img_ field, chosen by this_phone_code, the
 * code of the capture in progress. At start, initData loads any images already on the server into
 * item and the same fields. The zizhi_status extra decides between full submission
 * (doctor_sub_cert) and signature-only update (updateSign), and whether image taps edit or only
 * preview.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DocImgInitResp;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.FileUtil;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.MyGlideEngine;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.SignYLTipView;
import com.caldalor.pharmacy.view.SignatureView1;
import com.caldalor.pharmacy.view.TextViewLandClass;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.util.MD5Util;

public class YaoShiAuthActivity extends NewBaseActivity {
    /**
     * Request codes that also act as slot identifiers: 113 and 114 are certificate photos, 116 and
     * 117 are the ID front and back, 118 is a picked signature file and 119 is a signature drawn
     * on the pad. onActivityResult and upLoadImg both switch on these values.
     */
    public static final int OPEN_CAMMER_CODE_113 = 113;
    public static final int OPEN_CAMMER_CODE_114 = 114;
    public static final int OPEN_CAMMER_CODE_116 = 116;
    public static final int OPEN_CAMMER_CODE_117 = 117;
    public static final int OPEN_CAMMER_CODE_118 = 118;
    public static final int GOTO_SIGN_119 = 119;
    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.iv_image_3_1)
    ImageView ivImage31;
    @BindView(R.id.iv_image_4)
    ImageView ivImage4;
    @BindView(R.id.iv_image_4_1)
    ImageView ivImage41;
    @BindView(R.id.iv_image_6)
    ImageView ivImage6;
    @BindView(R.id.iv_image_6_1)
    ImageView ivImage61;
    @BindView(R.id.iv_image_7)
    ImageView ivImage7;
    @BindView(R.id.iv_image_7_1)
    ImageView ivImage71;
    @BindView(R.id.iv_image_8)
    ImageView ivImage8;
    @BindView(R.id.iv_image_8_1)
    ImageView ivImage81;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_tips_2)
    TextView tvTips2;
    @BindView(R.id.tv_tips_4)
    TextView tvTips4;
    @BindView(R.id.tv_tips_5)
    TextView tvTips5;
    @BindView(R.id.tv_tip_bottom)
    TextView tvTipBottom;
    @BindView(R.id.tv_submit_again)
    TextView tvSubmitAgain;
    @BindView(R.id.lay_cankao_2)
    LinearLayout layCankao2;
    @BindView(R.id.lay_cankao_2_img)
    LinearLayout layCankao2Img;
    @BindView(R.id.lay_cankao_4)
    LinearLayout layCankao4;
    @BindView(R.id.lay_cankao_4_img)
    LinearLayout layCankao4Img;
    @BindView(R.id.lay_cankao_5)
    LinearLayout layCankao5;
    @BindView(R.id.lay_cankao_5_img)
    RelativeLayout layCankao5Img;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.lay_sign_activity)
    RelativeLayout laySignActivity;
    @BindView(R.id.sv)
    SignatureView1 sv;
    @BindView(R.id.img_34)
    ImageView img34;
    @BindView(R.id.btn_yl)
    Button btn_yl;
    @BindView(R.id.lay_sv_bg)
    RelativeLayout laySvBg1;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.lay_img34)
    RelativeLayout layImg34;
    @BindView(R.id.lay_xieyi)
    LinearLayout layXieyi;
    /**
     * Server-returned references for each slot, empty meaning nothing uploaded yet. Uploads and
     * resetImg fill img_3, img_4, img_6, img_7 and img_8, and doctor_sub_cert requires all of
     * these except img_4 to be non-empty.
     */
    String img_1 = "";
    String img_2 = "";
    String img_3 = "";
    String img_4 = "";
    String img_5 = "";
    String img_6 = "";
    String img_7 = "";
    String img_8 = "";
    /**
     * Agreement checkbox state, flipped by ivCheck; doctor_sub_cert refuses to submit while it is
     * false.
     */
    boolean is_checked = false;
    /**
     * Slot of the capture in progress. It is set before a picker, camera or signature pad opens
     * and is read again when the asynchronous upload answers, so the value at response time
     * decides which image the result fills.
     */
    int this_phone_code = 0;
    /**
     * Copied from the intent in initView. "未认证" and "已驳回" mean editable submission; any other
     * non-null value selects the read-only layout.
     */
    private String zizhi_status = "";
    /**
     * Images already stored on the server, parsed in initData; it stays null until that request
     * succeeds. While non-null and tvSubmitAgain is visible, image taps open these server images
     * instead of starting a capture.
     */
    DocImgInitResp item;
    /**
     * Becomes true only in the OCR token success callback; checkTokenStatus reads it to gate the
     * ID-card camera.
     */
    private boolean hasGotToken = false;

    /**
     * Carries only a numeric id, so zizhi_status stays null: initView keeps the layout defaults,
     * and doSave does nothing because it acts only when that extra exists.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, YaoShiAuthActivity.class)
                .putExtra("INTENT_ID", id);
    }


    /**
     * A null status is not stored. no_jump is always stored. reject_cause is added only for "已驳回"
     * with a non-null cause, and initView shows it in a dialog.
     */
    public static Intent createIntent(Context context, String zizhi_status, boolean is_temp, String reject_cause) {
        Intent intent = new Intent(context, YaoShiAuthActivity.class);
        if (zizhi_status != null) {
            intent.putExtra("zizhi_status", zizhi_status);
        }
        intent.putExtra("no_jump", is_temp);
        if ("已驳回".equals(zizhi_status)) {
            if (reject_cause != null)
                intent.putExtra("reject_cause", reject_cause);
        }
        return intent;
    }

    /**
     * Views must be bound before initView touches them. The OCR token request starts first because
     * it finishes asynchronously and must have succeeded before an ID-card slot can open the
     * camera.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yaoshi_auth_activity);
        ButterKnife.bind(this);

        initAccessToken();
        initView();
        initData();
        initEvent();
    }

    /**
     * With the signature pad open, the back arrow only closes the pad and restores the title and
     * top buttons; otherwise it leaves for the main tab.
     */
    @Override
    public void onReturnClick(View view) {
        Log.d("YaoShiAuthActivity", "=====onReturnClick: ");
        if (laySignActivity.getVisibility() == View.VISIBLE) {
            laySignActivity.setVisibility(View.GONE);
            switchSignView(false);
            return;
        }
        startMainTabActivity();
    }

    /**
     * Releasing the back key always goes to the main tab, even while the pad is open, and returns
     * false instead of calling super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d("YaoShiAuthActivity", "=====onKeyDown: ");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startMainTabActivity();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initView() {
        String tips2 = "<font color='#E04F44'>*</font>请上传您的《药师资格证书》，请拍摄证书清晰照片，需包含姓名，个人照片及钢印、证书编码<br>老版本上传两张新版本上传一张";
        tvTips2.setText(Html.fromHtml(tips2));
        String tips4 = "<font color='#E04F44'>*</font>请上传您的居民身份证，请确保姓名，照片，签发机关等信息清晰可见";
        tvTips4.setText(Html.fromHtml(tips4));
        String tips5 = "<font color='#E04F44'>*</font>请上传您的手写签名，要求白底黑字文字清晰可见";
        tvTips5.setText(Html.fromHtml(tips5));
        // Toggles the agreement flag and swaps the checkbox drawable to match.
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_checked) {
                    is_checked = false;
                    Glide.with(ivCheck).load(R.drawable.icon_cell_unselect).into(ivCheck);
                } else {
                    is_checked = true;
                    Glide.with(ivCheck).load(R.drawable.icon_cell_select).into(ivCheck);
                }
            }
        });
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "药师注册协议");
                intent.putExtra("URL", "yaoshizcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        });
        // Turns the drawn signature into a preview. The pad must report a signature, otherwise a
        // centered toast asks for one. The pad area is snapshotted on a white background and
        // cropped to the stroke bounding box from sv. For example, min (40,30) and max (240,130)
        // give a 200x100 crop. The crop is placed in img34, and the layImg34 snapshot, rotated 270
        // degrees, is shown in the preview dialog.
        btn_yl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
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
                    laySvBg1.setBackgroundColor(Color.WHITE);
                    Bitmap bitmap = ConvertUtils.view2Bitmap(laySvBg1);
                    // The background is restored right after the snapshot, before cropping, so the
                    // pad keeps its drawable even if the crop below throws.
                    laySvBg1.setBackgroundResource(R.drawable.ic_sv_bg);
                    // Bitmap.createBitmap throws when the width or height is zero or the box falls
                    // outside the snapshot, for example a single dot where max equals min. The
                    // catch then restores the background and clears the pad.
                    Bitmap sign = Bitmap.createBitmap(bitmap, sv.getMinX(), sv.getMinY(), sv.getMaxX() - sv.getMinX(), sv.getMaxY() - sv.getMinY());
                    img34.setImageBitmap(sign);

                    Bitmap bit34 = ConvertUtils.view2Bitmap(layImg34);
                    Bitmap output = ImageUtil.rotateBitmapByDegree(bit34, 270);

                    showYL(output);
                } catch (Exception e) {
                    e.printStackTrace();
                    laySvBg1.setBackgroundResource(R.drawable.ic_sv_bg);
                    tv_clear.callOnClick();
                    ToastUtil.show("出现异常，请重新签名！");
                }

            }
        });
        // Routes through tv_clear so clearing gets the same fast-click guard as the clear button.
        btnOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tv_clear.callOnClick();
            }
        });
        // Each reference-sample header shows or hides its sample image; the same logic repeats for
        // samples 4 and 5.
        layCankao2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layCankao2Img.getVisibility() == View.GONE) {
                    layCankao2Img.setVisibility(View.VISIBLE);
                } else {
                    layCankao2Img.setVisibility(View.GONE);
                }
            }
        });
        layCankao4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layCankao4Img.getVisibility() == View.GONE) {
                    layCankao4Img.setVisibility(View.VISIBLE);
                } else {
                    layCankao4Img.setVisibility(View.GONE);
                }
            }
        });
        layCankao5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layCankao5Img.getVisibility() == View.GONE) {
                    layCankao5Img.setVisibility(View.VISIBLE);
                } else {
                    layCankao5Img.setVisibility(View.GONE);
                }
            }
        });
        // The submitted flag is stored per login phone under "ZIZHIRENZHENG_DY" plus the saved
        // phone number. Once it is set, the skip button stays hidden. Otherwise the button is
        // shown only when no_jump is false; with no_jump true its visibility is left at the layout
        // default.
        Boolean isSubmitted = (Boolean) SPUtil.getData(mContext, "ZIZHIRENZHENG_DY" + SPUtil.getData(mContext, "login_tel_DY", "").toString(), false);
        if (isSubmitted) {
            tvJump.setVisibility(View.GONE);
        } else if (!getIntent().getBooleanExtra("no_jump", false)) {
            tvJump.setVisibility(View.VISIBLE);
        }
        zizhi_status = getIntent().getStringExtra("zizhi_status");
        // With a null status none of these branches run, and the layout keeps its defaults.
        if (zizhi_status != null) {
            if ("未认证".equals(zizhi_status)) {
                tv8.setText(R.string.sign_first_text);
            } else if ("已驳回".equals(zizhi_status)) {
                // Shows the rejection cause in a single-button dialog by hiding its cancel button;
                // both callbacks only close it.
                try {
                    String reject_cause = getIntent().getStringExtra("reject_cause");
                    if (!TextUtils.isEmpty(reject_cause)) {
                        TwoBtnWhiteTipView ssdv = new TwoBtnWhiteTipView(mContext);
                        TextView bt_cancel = (TextView) ssdv.findViewById(R.id.bt_cancel);
                        bt_cancel.setVisibility(View.GONE);
                        ssdv.showDialog("驳回原因", "" + reject_cause, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void confirm() {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv8.setText(R.string.sign_first_text);
            } else {
                // Read-only mode shows tvSubmitAgain, which takePic and initAccessToken check to
                // switch image taps to preview only. It also hides the save button, the agreement
                // row and every re-upload link, and stops ivImage8 from responding to taps.
                tvSubmitAgain.setVisibility(View.VISIBLE);
                tv_save.setVisibility(View.GONE);
                layXieyi.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
                tv7.setVisibility(View.GONE);
                tv8.setVisibility(View.GONE);
                ivImage8.setClickable(false);
                tvTipBottom.setVisibility(View.GONE);
            }
        }
        // Prefixes the status and a separator to the notice when a status exists; the dialog's
        // buttons take no action.
        tvSubmitAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sp = "";
                if (!TextUtils.isEmpty(zizhi_status)) {
                    sp = zizhi_status + "，";
                }
                TwoBtnWhiteTipView ssdv = new TwoBtnWhiteTipView(mContext);
                ssdv.showDialog("提示", sp + "如需修改信息，请联系微信客服", "取消", "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {

                    }
                });
            }
        });
    }

    /**
     * In read-only mode with item loaded, this opens the server image for 113, 114 or 118 in a
     * non-deletable viewer, or does nothing when that slot is empty; this_phone_code is not
     * touched here. In edit mode a filled slot is previewed and an empty one starts a capture.
     * Replacing a filled image therefore goes through the tv_3 and tv_4 links, which call
     * goTakePic directly.
     */
    private void takePic(int code) {
        String this_img = null;
        if (tvSubmitAgain.getVisibility() == View.VISIBLE && item != null) {
            if (code == OPEN_CAMMER_CODE_113 && !TextUtils.isEmpty(item.phar_cert_img_1)) {
                this_img = item.phar_cert_img_1;
            }
            if (code == OPEN_CAMMER_CODE_114 && !TextUtils.isEmpty(item.phar_cert_img_2)) {
                this_img = item.phar_cert_img_2;
            }
            if (code == OPEN_CAMMER_CODE_118 && !TextUtils.isEmpty(item.digital_sign)) {
                this_img = item.digital_sign;
            }
            if (!TextUtils.isEmpty(this_img)) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", this_img);
                intent.putExtra("can_del", false);
                startActivity(intent);
            }
        } else {
            this_phone_code = code;
            if (code == OPEN_CAMMER_CODE_113 && !TextUtils.isEmpty(img_3)) {
                this_img = img_3;
            }
            if (code == OPEN_CAMMER_CODE_114 && !TextUtils.isEmpty(img_4)) {
                this_img = img_4;
            }
            if (code == OPEN_CAMMER_CODE_118 && !TextUtils.isEmpty(img_8)) {
                this_img = img_8;
            }
            if (!TextUtils.isEmpty(this_img)) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", this_img);
                intent.putExtra("can_del", false);
                startActivity(intent);
            } else {
                goTakePic(code);
            }
        }
    }

    /**
     * Records the slot, asks for storage and then camera permission, and opens a single-image
     * Matisse picker with in-app capture through the app's file provider. The chosen path comes
     * back through onActivityResult under the same code.
     */
    void goTakePic(int code) {
        this_phone_code = code;
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            Matisse.from(YaoShiAuthActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)//true:选中后显示数字;false:选中后显示对号
                                    .maxSelectable(1)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(false, "com.caldalor.pharmacy.fileProvider"))
                                    .imageEngine(new MyGlideEngine())//图片加载方式，Glide4需要自定义实现
                                    .restrictOrientation(1)//横竖屏锁定
                                    .forResult(code);//请求码
                        }

                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 113 and 114 go through size compression in upImg, and 118 is scaled down in upSignImage. 116
     * and 117 come from the OCR camera and must pass ID recognition first. Any result other than
     * RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPEN_CAMMER_CODE_113:
            case OPEN_CAMMER_CODE_114:
                if (resultCode == RESULT_OK) {
                    // The picker allows one selection, so the first path is the chosen image.
                    List<String> files = Matisse.obtainPathResult(data);
                    if (files != null) upImg(files.get(0));
                }
                break;
            case OPEN_CAMMER_CODE_118:
                if (resultCode == RESULT_OK) {
                    List<String> files = Matisse.obtainPathResult(data);
                    if (files != null) upSignImage(files.get(0));
                }
                break;
            case OPEN_CAMMER_CODE_116:
            case OPEN_CAMMER_CODE_117:
                if (resultCode == RESULT_OK) {
                    String contentType = data.getStringExtra("contentType");
                    // The OCR camera wrote to the fixed file passed as outputFilePath in
                    // getIdCard, so the path is rebuilt from FileUtil.getSaveFile rather than read
                    // from the result.
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs ID recognition with direction detection and image quality 20. The photo is uploaded
     * only when the image status is "normal"; any other status shows a toast, and an OCR error is
     * only logged. The upload still relies on this_phone_code being 116 or 117.
     */
    private void recIDCard(String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null && "normal".equals(result.getImageStatus())) {
                    upImg(filePath);
                } else {
                    ToastUtil.show("身份证识别失败,请上传清晰的身份证");
                }

            }

            @Override
            public void onError(OCRError error) {
                zuo.biao.library.util.Log.e("~~~~", "err" + error.getMessage());
            }
        });
    }

    /**
     * Scales the picked signature to 160x120 and saves it as a JPEG under a timestamp name next to
     * the source file, then uploads that copy.
     */
    private void upSignImage(String filePath) {
        File file = new File(filePath);
        String outpath = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";
        Bitmap localBitmap = ImageUtils.getBitmap(filePath);
        Bitmap compressBitmap = ImageUtils.scale(localBitmap, 160, 120);
        ImageUtils.save(compressBitmap, outpath, Bitmap.CompressFormat.JPEG, true);
        upLoadImg(outpath);
    }

    /**
     * Luban leaves files below 20 KB uncompressed and writes its output beside the source. If the
     * output is still above 199999 bytes, it is compressed again by quality into a new timestamped
     * file. For example, a 350000-byte result is recompressed, while a 150000-byte one uploads as
     * is. The progress dialog opened here is closed by the upload callbacks or by either failure
     * path.
     */
    private void upImg(String filePath) {
        showProgressDialog("图片处理中......");
        Luban.with(mContext)
                .load(filePath)
                .ignoreBy(20)
                .setTargetDir(new File(filePath).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file.length() > 199999L) {
                            String outpath = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";
                            try {
                                PhotoUtils.compressByQuality(file.getPath(), outpath, 200, true);
                                upLoadImg(outpath);
                            } catch (IOException e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                                ToastUtil.show("图片处理失败，请重试");
                            }
                        } else {
                            upLoadImg(file.getPath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }
                }).launch();

    }

    /**
     * Encodes the file as Base64 and uploads it with the fixed arguments "app" and an empty
     * string. The request runs on the IO scheduler and the result is handled on the main thread.
     * Success requires status "success", encode "200" and non-null data; otherwise a toast is
     * shown.
     */
    private void upLoadImg(String filePath) {
        String head64 = PhotoUtils.imageToBase64(filePath);
        NetTool.getApi().uploadImg(head64, "app", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>(){

                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            // The returned reference goes to the slot named by this_phone_code at
                            // response time, and the local file is shown in that slot's ImageView
                            // with its placeholder hidden.
                            switch (this_phone_code) {
                                case OPEN_CAMMER_CODE_113:
                                    img_3 = data.data.toString();
                                    Glide.with(ivImage3).load(filePath).into(ivImage3);
                                    ivImage31.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_114:
                                    img_4 = data.data.toString();
                                    Glide.with(ivImage4).load(filePath).into(ivImage4);
                                    ivImage41.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_116:
                                    img_6 = data.data.toString();
                                    Glide.with(ivImage6).load(filePath).into(ivImage6);
                                    ivImage61.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_117:
                                    img_7 = data.data.toString();
                                    Glide.with(ivImage7).load(filePath).into(ivImage7);
                                    ivImage71.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_118:
                                // A drawn signature shares the 118 slot, so either path fills
                                // img_8.
                                case GOTO_SIGN_119:
                                    img_8 = data.data.toString();
                                    Glide.with(ivImage8).load(filePath).into(ivImage8);
                                    ivImage81.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            ToastUtil.show("数据获取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });


    }

    /**
     * Loads the doctor's existing images. The untyped data goes through a JSON round trip to
     * become a DocImgInitResp. A parse failure is swallowed, leaving item null, so image taps keep
     * their edit-mode behaviour.
     */
    @Override
    public void initData() {
        showProgressDialog();
        NetTool.getApi().get_doc_img_initialize(DYApplication.getInstance().loginUser_DY.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>(){

                    @Override
                    public void onData(BaseResp data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            try {
                                String json = JsonUtils.x2json(data.data);
                                item = JsonUtils.json2Class(json, DocImgInitResp.class);
                                if (item != null) {
                                    resetImg(item);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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

    /**
     * Copies each non-empty server image into its slot, displays it and hides the placeholder. The
     * re-upload link is shown only for the two editable statuses.
     */
    private void resetImg(DocImgInitResp item) {
        if (!TextUtils.isEmpty(item.phar_cert_img_1)) {
            img_3 = item.phar_cert_img_1;
            Glide.with(ivImage3).load(item.phar_cert_img_1).into(ivImage3);
            ivImage31.setVisibility(View.GONE);
            if ("已驳回".equals(zizhi_status) || "未认证".equals(zizhi_status))
                tv3.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.phar_cert_img_2)) {
            img_4 = item.phar_cert_img_2;
            Glide.with(ivImage4).load(item.phar_cert_img_2).into(ivImage4);
            ivImage41.setVisibility(View.GONE);
            if ("已驳回".equals(zizhi_status) || "未认证".equals(zizhi_status))
                tv4.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.id_card_img_pos)) {
            img_6 = item.id_card_img_pos;
            Glide.with(ivImage6).load(item.id_card_img_pos).into(ivImage6);
            ivImage61.setVisibility(View.GONE);
            if ("已驳回".equals(zizhi_status) || "未认证".equals(zizhi_status))
                tv6.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.id_card_img_back)) {
            img_7 = item.id_card_img_back;
            Glide.with(ivImage7).load(item.id_card_img_back).into(ivImage7);
            ivImage71.setVisibility(View.GONE);
            if ("已驳回".equals(zizhi_status) || "未认证".equals(zizhi_status))
                tv7.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.digital_sign)) {
            img_8 = item.digital_sign;
            Glide.with(ivImage8).load(item.digital_sign).into(ivImage8);
            ivImage81.setVisibility(View.GONE);
            // tv8 is hidden first and shown again only for an editable status, so in read-only
            // mode the signature link stays hidden.
            tv8.setVisibility(View.GONE);
            if ("已驳回".equals(zizhi_status) || "未认证".equals(zizhi_status))
                tv8.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Frees the local quality-control model that initAccessToken() set up through
     * CameraNativeHelper.init.
     */
    @Override
    protected void onDestroy() {
        // 释放本地质量控制模型
        CameraNativeHelper.release();
        super.onDestroy();
    }


    /**
     * Checks run in a fixed order and stop at the first missing item: certificate front, ID front,
     * ID back, signature, then the agreement. img_4 is optional. Submission waits for the
     * confirmation dialog.
     */
    private void doctor_sub_cert() {
        String doctor_id = DYApplication.getInstance().loginUser_DY.doctor_id;
        if (TextUtils.isEmpty(img_3)) {
            ToastUtil.showToast("请上传药师资格证书正面照片");
            return;
        }
        if (TextUtils.isEmpty(img_6)) {
            ToastUtil.showToast("请上传身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(img_7)) {
            ToastUtil.showToast("请上传身份证反面照片");
            return;
        }
        if (TextUtils.isEmpty(img_8)) {
            ToastUtil.showToast("请上传签名图片");
            return;
        }
        if (!is_checked) {
            ToastUtil.show("请阅读并同意签署《医生注册协议》");
            return;
        }
        TwoBtnWhiteTipView tipDialog = new TwoBtnWhiteTipView(mContext);
        tipDialog.showDialog("提示", "认证成功后，信息将不可修改\n请您确认后提交", "取消",
                "提交", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        showProgressDialog("上传中...");
                        // Arguments are positional: doctor_id, img_1, img_2, two empty strings,
                        // img_5, the ID sides, the signature and then both certificate images.
                        // Their order must match the API declaration.
                        NetTool.getApi().savePhotograph(doctor_id, img_1, img_2, "", "", img_5, img_6, img_7, img_8, img_3, img_4)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseResp>(){

                                    @Override
                                    public void onData(BaseResp data) {
                                        dismissProgressDialog();
                                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                                            ToastUtil.show("提交成功, 等待审核");
                                            // Setting the per-phone submitted flag keeps the skip
                                            // button hidden on later visits.
                                            SPUtil.saveData(mContext, "ZIZHIRENZHENG_DY" + SPUtil.getData(mContext, "login_tel_DY", "").toString(), true);
                                            startMainTabActivity();
                                        } else {
                                            ToastUtil.show(data.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        ToastUtil.show("数据获取失败");
                                        dismissProgressDialog();
                                    }
                                });


                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Taps on an image or its placeholder preview a filled slot or start a capture. The tv_N links
     * always recapture; the ID links pass notDel true to skip the preview.
     */
    @OnClick({R.id.iv_image_3, R.id.iv_image_3_1, R.id.iv_image_4, R.id.iv_image_4_1,
            R.id.iv_image_6, R.id.iv_image_6_1, R.id.iv_image_7, R.id.iv_image_7_1,
            R.id.iv_image_8, R.id.iv_image_8_1, R.id.tv_3, R.id.tv_4, R.id.tv_6, R.id.tv_7,
            R.id.tv_8, R.id.tv_jump, R.id.tv_clear, R.id.tv_save})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_image_3:
            case R.id.iv_image_3_1:
                takePic(OPEN_CAMMER_CODE_113);
                break;
            case R.id.tv_3:
                goTakePic(OPEN_CAMMER_CODE_113);
                break;
            case R.id.iv_image_4:
            case R.id.iv_image_4_1:
                takePic(OPEN_CAMMER_CODE_114);
                break;
            case R.id.tv_4:
                goTakePic(OPEN_CAMMER_CODE_114);
                break;
            case R.id.iv_image_6:
            case R.id.iv_image_6_1:
                initAccessToken(OPEN_CAMMER_CODE_116, false);
                break;
            case R.id.tv_6:
                initAccessToken(OPEN_CAMMER_CODE_116, true);
                break;
            case R.id.iv_image_7:
            case R.id.iv_image_7_1:
                initAccessToken(OPEN_CAMMER_CODE_117, false);
                break;
            case R.id.tv_7:
                initAccessToken(OPEN_CAMMER_CODE_117, true);
                break;

            // A filled signature slot is previewed. Otherwise the pad opens, cleared first so
            // earlier strokes do not reappear.
            case R.id.iv_image_8:
                if (!TextUtils.isEmpty(img_8)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img_8);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                } else {
                    this_phone_code = GOTO_SIGN_119;
                    sv.clear();
                    laySignActivity.setVisibility(View.VISIBLE);
                    switchSignView(true);
                }
                break;
            case R.id.tv_8:
            case R.id.iv_image_8_1:
                this_phone_code = GOTO_SIGN_119;
                sv.clear();
                laySignActivity.setVisibility(View.VISIBLE);
                switchSignView(true);
                break;
            // Skipping also sets the submitted flag, so the skip button stays hidden afterwards.
            case R.id.tv_jump:
                SPUtil.saveData(mContext, "ZIZHIRENZHENG_DY" + SPUtil.getData(mContext, "login_tel_DY", "").toString(), true);
                startMainTabActivity();
                break;
            case R.id.tv_clear:
                // When HelpUtils.isFastClick reports a fast click, the pad is left as is; this
                // also applies to the programmatic clears from btnOk, the preview cancel and the
                // error paths.
                if (!HelpUtils.isFastClick())
                    sv.clear();
                break;
            case R.id.tv_save:
                doSave();
                break;
        }
    }

    /**
     * Opens the main tab and then posts a LogOutEvent on the default EventBus.
     */
    private void startMainTabActivity() {
        startActivity(new Intent(getActivity(), MainTabActivity.class));
        EventBus.getDefault().post(new LogOutEvent());
    }

    /**
     * Despite the name, this handles ID-card slot taps. In read-only mode with item loaded, it
     * opens the stored side or does nothing. In edit mode it records the slot and, unless notDel
     * is true, previews a filled side and stops. Otherwise, after camera permission and a
     * successful token check, it opens the OCR camera.
     */
    private void initAccessToken(int code, boolean notDel) {
        String this_img = null;
        if (tvSubmitAgain.getVisibility() == View.VISIBLE && item != null) {
            if (code == OPEN_CAMMER_CODE_116 && !TextUtils.isEmpty(item.id_card_img_pos)) {
                this_img = item.id_card_img_pos;
            }
            if (code == OPEN_CAMMER_CODE_117 && !TextUtils.isEmpty(item.id_card_img_back)) {
                this_img = item.id_card_img_back;
            }
            if (!TextUtils.isEmpty(this_img)) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", this_img);
                intent.putExtra("can_del", false);
                startActivity(intent);
            }
        } else {
            this_phone_code = code;
            if (!notDel) {
                if (code == OPEN_CAMMER_CODE_116 && !TextUtils.isEmpty(img_6)) {
                    this_img = img_6;
                }
                if (code == OPEN_CAMMER_CODE_117 && !TextUtils.isEmpty(img_7)) {
                    this_img = img_7;
                }
                if (!TextUtils.isEmpty(this_img)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", this_img);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                    return;
                }
            }
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    if (checkTokenStatus()) {
                        getIdCard();
                    }
                }
            });
        }
    }

    /**
     * Camera permission is requested again before CameraActivity starts. Native quality control is
     * enabled in manual mode, matching the CameraNativeHelper.init call made after the token
     * arrives. Any code other than 116 requests the back side.
     */
    private void getIdCard() {
        try {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(mContext, CameraActivity.class);
                    // 设置存放临时图片的目录
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("nativeEnable",
                            true);
                    intent.putExtra("nativeEnableManual",
                            true);
                    if (this_phone_code == OPEN_CAMMER_CODE_116) {
                        intent.putExtra("contentType",
                                "IDCardFront");
                    } else {
                        intent.putExtra("contentType",
                                "IDCardBack");
                    }
                    startActivityForResult(intent, this_phone_code);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the status from the intent again, giving the same value as the field. A null status
     * does nothing; the two editable statuses submit everything, and any other status replaces
     * only the signature.
     */
    private void doSave() {
        String zizhi_status = getIntent().getStringExtra("zizhi_status");
        if (zizhi_status != null) {
            if ("未认证".equals(zizhi_status)) {
                doctor_sub_cert();//提交证书
            } else if ("已驳回".equals(zizhi_status)) {
                doctor_sub_cert();//提交证书
            } else {
                updateSign();
            }
        }

    }

    /**
     * Needs a signature reference. On success it closes this activity instead of going to the main
     * tab, and a failure without a message shows nothing.
     */
    private void updateSign() {
        if (TextUtils.isEmpty(img_8)) {
            ToastUtil.showToast("请上传签名图片");
            return;
        }
        showProgressDialog();
        NetTool.getApi().update_doc_digital_sign(DYApplication.getInstance().loginUser_DY.doctor_id, img_8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>(){

                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            ToastUtil.show("修改成功");
                            finish();
                        } else if (data.msg != null) {
                            ToastUtil.show(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Entering the pad sets the signing title and hides the skip and submit-again buttons. Leaving
     * restores the title, recomputes the skip button as initView does, and shows submit-again only
     * for read-only statuses.
     */
    private void switchSignView(boolean set_sign) {
        if (set_sign) {
            tvBaseTitle.setText("签名设置");
            tvJump.setVisibility(View.GONE);
            tvSubmitAgain.setVisibility(View.GONE);
        } else {
            tvBaseTitle.setText("资质认证");
            Boolean isSubmitted = (Boolean) SPUtil.getData(mContext, "ZIZHIRENZHENG_DY" + SPUtil.getData(mContext, "login_tel_DY", "").toString(), false);
            if (isSubmitted) {
                tvJump.setVisibility(View.GONE);
            } else if (!getIntent().getBooleanExtra("no_jump", false)) {
                tvJump.setVisibility(View.VISIBLE);
            }
            String zizhi_status = getIntent().getStringExtra("zizhi_status");
            if (zizhi_status != null && !"未认证".equals(zizhi_status) && !"已驳回".equals(zizhi_status)) {
                tvSubmitAgain.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Confirming restores the normal header and uploads the previewed bitmap. Cancelling clears
     * the pad, which stays open for another attempt.
     */
    private void showYL(Bitmap sign) {
        SignYLTipView ssdv = new SignYLTipView(mContext);
        ImageView img_yulan = (ImageView) ssdv.findViewById(R.id.img_yulan);
        img_yulan.setImageBitmap(sign);
        ssdv.showDialog(new SignYLTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                try {
                    switchSignView(false);
                    upImgBit(sign);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                tv_clear.callOnClick();
            }
        });

    }

    /**
     * Scales the rotated preview to 160x120 and Base64-encodes it. A string shorter than 1024
     * characters is treated as too simple: for example, sparse strokes giving 900 characters are
     * rejected, while 3000 are accepted. On rejection the pad header returns and the pad is
     * cleared. The pad is hidden only once the signature is accepted.
     */
    private void upImgBit(Bitmap bit) {
        Bitmap compressBitmap = ImageUtils.scale(bit, 160, 120);
        String bit64 = PhotoUtils.bitmapToBase64(compressBitmap);
        if (bit64 != null && bit64.length() < 1024) {
            ToastUtil.show("签名过于简单，请重新签名");
            switchSignView(true);
            tv_clear.callOnClick();
            return;
        }
        laySignActivity.setVisibility(View.GONE);
        upLoadImgBit(bit64);

    }

    private void upLoadImgBit(String bit64) {
        showProgressDialog();

        // Sends the MD5 of the Base64 text along with it.
        NetTool.getApi().up_signature_img(bit64, MD5Util.MD5(bit64))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>(){

                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            // Stores the returned reference and shows it from that reference
                            // rather than from a local file, then hides the signature link.
                            img_8 = data.data.toString();
                            Glide.with(mContext).load(img_8).into(ivImage8);
                            ivImage81.setVisibility(View.GONE);
                            tv8.setVisibility(View.GONE);
                            ToastUtil.show("上传成功");

                        } else {
                            ToastUtil.show(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * When the token arrives, this starts local quality-control setup with the SDK license. Setup
     * errors are only logged, and hasGotToken is set without waiting for that setup. A token error
     * only prints its stack trace, leaving hasGotToken false so later ID taps show a toast.
     */
    private void initAccessToken() {
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                // 调用身份证扫描必须加上 intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true); 关闭自动初始化和释放本地模型
                CameraNativeHelper.init(mContext, OCR.getInstance(mContext).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {
                            @Override
                            public void onError(int errorCode, Throwable e) {
                                String msg;
                                switch (errorCode) {
                                    case CameraView.NATIVE_SOLOAD_FAIL:
                                        msg = "加载so失败，请确保apk中存在ui部分的so";
                                        break;
                                    case CameraView.NATIVE_AUTH_FAIL:
                                        msg = "授权本地质量控制token获取失败";
                                        break;
                                    case CameraView.NATIVE_INIT_FAIL:
                                        msg = "本地质量控制";
                                        break;
                                    default:
                                        msg = String.valueOf(errorCode);
                                }
                                Log.e("百度ocr", "CameraNativeHelper.init:" + msg);
                            }
                        });
                hasGotToken = true;
                Log.e("百度ocr", "onResult: ocr 初始化成功");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    /**
     * Shows a toast while no token has been received, and returns whether the ID camera may open.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            ToastUtil.show("token还未成功获取");
        }
        return hasGotToken;
    }

}
