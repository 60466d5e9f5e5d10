/*
 * Runs the pharmacist certification screen: it loads the doctor's saved profile and images, lets
 * the user replace each image, and submits the whole set for review. Photos picked with Matisse
 * pass through a rotate screen and are uploaded. ID card shots pass through the Baidu OCR camera
 * and recognition, which also fill the name, sex, ID and address fields. A hand-drawn signature is
 * cropped, previewed and uploaded as Base64. Every upload writes its returned URL into the img_N
 * slot named by this_phone_code, so that field must still hold the slot's code when the response
 * arrives. The submit, signature-only and withdraw paths are chosen from the certification status
 * the server returns.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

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
import com.caldalor.pharmacy.model.DelPhoto;
import com.caldalor.pharmacy.model.DocImgInitResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.FileUtil;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.MyGlideEngine;
import com.caldalor.pharmacy.util.PhotoUtils;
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
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.util.MD5Util;

public class YaoShiAuthNewActivity extends NewBaseActivity {

    /**
     * Builds the launch intent, placing the id under "INTENT_ID"; nothing in this class reads that
     * extra back.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, YaoShiAuthNewActivity.class).putExtra("INTENT_ID", id);
    }

    /**
     * Profile parsed from the get_ws_zl_info response in initData; resetImg copies its values into
     * the form and the image slots.
     */
    DocImgInitResp item;
    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.iv_image_4)
    ImageView ivImage4;
    @BindView(R.id.iv_image_6)
    ImageView ivImage6;
    @BindView(R.id.iv_image_7)
    ImageView ivImage7;
    @BindView(R.id.iv_image_8)
    ImageView ivImage8;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_yl)
    Button btn_yl;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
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
    @BindView(R.id.tv_zcz)
    TextView tvZcz;
    @BindView(R.id.sv)
    SignatureView1 sv;
    @BindView(R.id.img_34)
    ImageView img34;
    @BindView(R.id.tv_ch)
    TextView tv_ch;
    /**
     * URL slots for the uploaded images: 1/2 feed the second certificate card, 3/4 the main
     * certificate, 5 the zcz image, 6/7 the ID card front and back, and 8 the signature. An empty
     * or null value means the slot holds no image, and TextUtils.isEmpty treats both the same way.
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
     * Agreement checkbox state; doctor_sub_cert refuses to submit while it is false, and resetImg
     * forces it to true for the "已认证" status.
     */
    boolean is_checked = false;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.lay_xieyi)
    LinearLayout layXieyi;
    /**
     * Request code of the slot being filled. It selects which img_N the next successful upLoadImg
     * writes to, and which ID side getIdCard asks the camera for.
     */
    int this_phone_code = 0;

    @BindView(R.id.iv_image_zcz)
    ImageView ivImageZcz;

    @BindView(R.id.lay_cankao_1_img)
    LinearLayout layCankao1Img;
    @BindView(R.id.lay_cankao_2_img)
    LinearLayout layCankao2Img;
    @BindView(R.id.lay_cankao_4_img)
    LinearLayout layCankao4Img;
    @BindView(R.id.lay_cankao_5_img)
    RelativeLayout layCankao5Img;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_id_number)
    EditText etIdNumber;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_tips_2)
    TextView tvTips2;
    @BindView(R.id.tv_tips_4)
    TextView tvTips4;
    @BindView(R.id.tv_tips_5)
    TextView tvTips5;
    @BindView(R.id.et_tel)
    EditText etTel;

    /**
     * Status string from the server (perfection_status_str). It drives which controls resetImg
     * shows and which request doSave sends; while it is null, doSave does nothing.
     */
    private String zizhi_status = null;
    @BindView(R.id.tv_tip_bottom)
    TextView tvTipBottom;

    @BindView(R.id.lay_cankao_1)
    LinearLayout layCankao1;
    @BindView(R.id.lay_cankao_2)
    LinearLayout layCankao2;
    @BindView(R.id.lay_cankao_4)
    LinearLayout layCankao4;
    @BindView(R.id.lay_cankao_5)
    LinearLayout layCankao5;
    @BindView(R.id.lay_cankao_zcz)
    LinearLayout layCankaoZcz;

    /**
     * Request codes for choosing a photo per slot; the same values also act as the slot tag held
     * in this_phone_code.
     */
    public static final int OPEN_CAMMER_CODE_111 = 111;
    public static final int OPEN_CAMMER_CODE_112 = 112;
    public static final int OPEN_CAMMER_CODE_113 = 113;
    public static final int OPEN_CAMMER_CODE_114 = 114;
    public static final int OPEN_CAMMER_CODE_115_zcz = 115;
    public static final int OPEN_CAMMER_CODE_116 = 116;
    public static final int OPEN_CAMMER_CODE_117 = 117;
    public static final int OPEN_CAMMER_CODE_118 = 118;
    public static final int GOTO_SIGN_119 = 119;
    /**
     * Request codes for the rotate screen. onActivityResult handles all five the same way, so the
     * slot that gets the image comes from this_phone_code, not from which of these codes came
     * back.
     */
    public static final int XZTP_CODE_121 = 121;
    public static final int XZTP_CODE_122 = 122;
    public static final int XZTP_CODE_123 = 123;
    public static final int XZTP_CODE_124 = 124;
    public static final int XZTP_CODE_125 = 125;

    /**
     * Becomes true only in the success callback of the OCR token request; checkTokenStatus blocks
     * the ID camera until then.
     */
    private boolean hasGotToken = false;//ocr初始化token
    /**
     * Section keys the user changed, each stored at most once through a contains check, then sent
     * as JSON with the submit request.
     */
    private List<String> modify_fields = new ArrayList<>();

    /**
     * Latest identity values, taken from the server profile or from OCR. The OCR path overwrites
     * only the fields that recognition returned as non-null.
     */
    private String true_name;
    private String sex;
    private String birthday;
    private String age;
    private String id_card;
    private String address;

    @BindView(R.id.input_idcard)
    CardView inputIdcard;
    @BindView(R.id.img_zgz_bh1)
    ImageView imgZgzBh1;
    @BindView(R.id.img_zgz_bh2)
    ImageView imgZgzBh2;
    @BindView(R.id.tv_zgz_bh)
    TextView tvZgzBh;
    @BindView(R.id.lay_zgz_bh)
    RelativeLayout layZgzBh;
    @BindView(R.id.img_sfz_bh1)
    ImageView imgSfzBh1;
    @BindView(R.id.img_sfz_bh2)
    ImageView imgSfzBh2;
    @BindView(R.id.tv_sfz_bh)
    TextView tvSfzBh;
    @BindView(R.id.lay_sfz_bh)
    RelativeLayout laySfzBh;
    @BindView(R.id.img_qm_bh1)
    ImageView imgQmBh1;
    @BindView(R.id.img_qm_bh2)
    ImageView imgQmBh2;
    @BindView(R.id.tv_qm_bh)
    TextView tvQmBh;
    @BindView(R.id.lay_qm_bh)
    RelativeLayout layQmBh;
    @BindView(R.id.img_zgz_sl1)
    ImageView imgZgzSl1;
    @BindView(R.id.img_zgz_sl2)
    ImageView imgZgzSl2;
    @BindView(R.id.img_zcz_sl)
    ImageView imgZczSl;
    @BindView(R.id.img_sfz_sl_1)
    ImageView imgSfzSl1;
    @BindView(R.id.img_sfz_sl_2)
    ImageView imgSfzSl2;
    @BindView(R.id.img_qm_sl)
    ImageView imgQmSl;
    @BindView(R.id.img_zcz_bh1)
    ImageView imgZczBh1;
    @BindView(R.id.img_zcz_bh2)
    ImageView imgZczBh2;
    @BindView(R.id.tv_zcz_bh)
    TextView tvZczBh;
    @BindView(R.id.lay_zcz_bh)
    RelativeLayout layZczBh;
    @BindView(R.id.lay_sv_bg)
    RelativeLayout laySvBg1;
    @BindView(R.id.tv_zgz_one_title)
    TextView tv_zgz_one_title;
    @BindView(R.id.lay_zgz_two)
    CardView layZgzTwo;
    @BindView(R.id.img_zgz_bh1_two)
    ImageView imgZgzBh1Two;
    @BindView(R.id.img_zgz_bh2_two)
    ImageView imgZgzBh2Two;
    @BindView(R.id.tv_zgz_bh_two)
    TextView tvZgzBhTwo;
    @BindView(R.id.lay_zgz_bh_two)
    RelativeLayout layZgzBhTwo;
    @BindView(R.id.img_zgz_sl1_two)
    ImageView imgZgzSl1Two;
    @BindView(R.id.img_zgz_sl2_two)
    ImageView imgZgzSl2Two;
    @BindView(R.id.lay_img34)
    RelativeLayout layImg34;
    @BindView(R.id.lay_sign_activity)
    RelativeLayout laySignActivity;

    /**
     * URLs of the example images attached to reject reasons. Tapping the matching reject image
     * opens them read-only; they stay empty unless resetImg finds that reject item.
     */
    private String img_bh_zgz3 = "";//报错照片
    private String img_bh_zgz4 = "";//报错照片

    private String img_bh_zgz1 = "";//报错照片
    private String img_bh_zgz2 = "";//报错照片
    private String img_bh_zcz1 = "";//报错照片
    private String img_bh_zcz2 = "";//报错照片
    private String img_bh_sfz1 = "";//报错照片
    private String img_bh_sfz2 = "";//报错照片
    private String img_bh_qm1 = "";//报错照片
    private String img_bh_qm2 = "";//报错照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind the views before initView attaches listeners to them. The OCR
        // token request starts first, so it can finish while the profile is still loading.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoshi_auth_new);
        ButterKnife.bind(this);
        initAccessToken();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onReturnClick(View view) {
        Log.d("YaoShiAuthActivity", "=====onReturnClick: ");
        // While the signature overlay is open, back only closes it and restores the title;
        // otherwise it closes the screen.
        if (laySignActivity.getVisibility() == View.VISIBLE) {
            laySignActivity.setVisibility(View.GONE);
            switchSignView(false);
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads the sample images for each section every time the screen starts; tapping them
        // opens a larger view.
        Glide.with(mContext).load(R.drawable.ic_yszcz_sl).into(imgZczSl);
        Glide.with(mContext).load(R.drawable.ic_sfz_sl_z).into(imgSfzSl1);
        Glide.with(mContext).load(R.drawable.ic_sfz_sl_f).into(imgSfzSl2);
        Glide.with(mContext).load(R.drawable.ic_yszgz_sl_new).into(imgZgzSl1);
        Glide.with(mContext).load(R.drawable.ic_yszgz_sl_old).into(imgZgzSl2);

        Glide.with(mContext).load(R.drawable.ic_yszgz_sl_new).into(imgZgzSl1Two);
        Glide.with(mContext).load(R.drawable.ic_yszgz_sl_old).into(imgZgzSl2Two);
    }

    private void doCH() {
        showProgressDialog();
        // Withdraws the pending submission for the logged-in doctor; the screen closes on success.
        NetTool.getApi().do_perfection_reject(DYApplication.getInstance().loginUser_DY.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // Success needs status "success", encode "200" and non-null data; anything
                        // else shows the server message.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            ToastUtil.show("撤回成功");
                            finish();
                        } else {
                            ToastUtil.show(resp.msg);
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
    public void initView() {
        // The withdraw button is shown only while the status is "审核中" (set in resetImg).
        tv_ch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                doCH();
            }
        });
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles agreement acceptance and swaps the tick icon to match.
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
            public void onClick(View v) {
                // Opens the agreement page in the in-app web view; the URL is a relative page name
                // that H5WebViewActivity resolves.
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "药师注册协议");
                intent.putExtra("URL", "yaoshizcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        });
        btn_yl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Stops the preview when the signature view reports no signature, showing a custom
                // toast built on TextViewLandClass.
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
                    // The drawing area gets a plain white background only while it is captured, so
                    // the signature bitmap has no guide image behind it. The guide background is
                    // put back straight after the capture.
                    laySvBg1.setBackgroundColor(Color.WHITE);
                    Bitmap bit = ConvertUtils.view2Bitmap(laySvBg1);
                    laySvBg1.setBackgroundResource(R.drawable.ic_sv_bg);

                    // Crops the capture to the stroke bounds reported by the signature view. For
                    // example, minX 40, minY 30, maxX 340 and maxY 180 give a 300 by 150 crop
                    // starting at (40, 30). A zero-size or out-of-range box makes createBitmap
                    // throw, which lands in the catch below.
                    Bitmap res = Bitmap.createBitmap(bit, sv.getMinX(), sv.getMinY(), sv.getMaxX() - sv.getMinX(), sv.getMaxY() - sv.getMinY());
                    img34.setImageBitmap(res);

                    // The crop is placed in img34 and its container is captured again, then
                    // rotated by 270 degrees, giving the bitmap that the preview and upload use.
                    bit = ConvertUtils.view2Bitmap(layImg34);
                    bit = ImageUtil.rotateBitmapByDegree(bit, 270);

                    showYL(bit);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the guide background is restored and the signature is
                    // cleared, so the user signs again from an empty pad.
                    laySvBg1.setBackgroundResource(R.drawable.ic_sv_bg);
                    tv_clear.callOnClick();
                    ToastUtil.show("出现异常，请重新签名！");
                }
            }
        });
        btnOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Clears the signature pad through the same click path as the clear label.
                tv_clear.callOnClick();
            }
        });

        tvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sex is chosen from a dialog, not typed; the chosen text goes straight into
                // tvSex.
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String s) {
                        tvSex.setText(s);
                    }
                });
            }
        });
        // Checks the ID number when the field loses focus. An empty field is skipped; an invalid
        // 15- or 18-digit number shows a toast; a valid one fills the sex from the number.
        etIdNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                Log.e("hello", "身份证输入框失去焦点");
                if (!TextUtils.isEmpty(etIdNumber.getText().toString())) {
                    if (!HelpUtils.isMatchIDCard15And18(etIdNumber.getText().toString())) {
                        ToastUtil.show(getString(R.string.idcard_illegal_msg));
                    } else {
                        idcard_parsing(etIdNumber.getText().toString());
                    }
                }
            }
        });
    }

    private void takePic(int code) {
        // Records the slot first, then decides between viewing the current image and picking a new
        // one. Codes without an image mapping here (116, 117) always fall through to picking.
        this_phone_code = code;
        String path = null;
        if (code == OPEN_CAMMER_CODE_111 && !TextUtils.isEmpty(img_1)) {
            path = img_1;
        }
        if (code == OPEN_CAMMER_CODE_112 && !TextUtils.isEmpty(img_2)) {
            path = img_2;
        }
        if (code == OPEN_CAMMER_CODE_113 && !TextUtils.isEmpty(img_3)) {
            path = img_3;
        }
        if (code == OPEN_CAMMER_CODE_114 && !TextUtils.isEmpty(img_4)) {
            path = img_4;
        }
        if (code == OPEN_CAMMER_CODE_118 && !TextUtils.isEmpty(img_8)) {
            path = img_8;
        }
        if (code == OPEN_CAMMER_CODE_115_zcz && !TextUtils.isEmpty(img_5)) {
            path = img_5;
        }
        // When the slot already has an image, tapping opens the viewer instead of the picker.
        if (!TextUtils.isEmpty(path)) {
            Intent i = new Intent(mContext, PhotoViewActivity.class);
            i.putExtra("PATH", path);
            // Deleting is allowed for the certificate images only while their retake label is
            // visible, and always for the zcz image. onDelPhoto clears the slot if the viewer
            // reports a deletion.
            if ((code == OPEN_CAMMER_CODE_113 && tv3.getVisibility() == View.VISIBLE)
                    || (code == OPEN_CAMMER_CODE_114 && tv4.getVisibility() == View.VISIBLE)
                    || (code == OPEN_CAMMER_CODE_111 && tv1.getVisibility() == View.VISIBLE)
                    || (code == OPEN_CAMMER_CODE_112 && tv2.getVisibility() == View.VISIBLE)
                    || (code == OPEN_CAMMER_CODE_115_zcz)
            ) {
                i.putExtra("can_del", true);
            } else {
                i.putExtra("can_del", false);
            }
            startActivity(i);
        } else {
            // An empty slot goes straight to the picker.
            goTakePic(code);
        }
    }

    void goTakePic(int code) {
        // Sets the slot again because the labels call this directly, skipping takePic.
        this_phone_code = code;
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            // Matisse opens only after storage and then camera permission are
                            // granted. It allows one image or a new camera shot, and returns with
                            // the slot's own code as the request code.
                            Matisse.from(YaoShiAuthNewActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(1)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(false, "com.caldalor.pharmacy.fileProvider"))
                                    .imageEngine(new MyGlideEngine())
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .forResult(code);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result code selects the next step: rotate, OCR recognition, signature scaling or
        // upload. Every branch acts only on RESULT_OK.
        switch (requestCode) {
            case OPEN_CAMMER_CODE_111:
            case OPEN_CAMMER_CODE_112:
            case OPEN_CAMMER_CODE_113:
            case OPEN_CAMMER_CODE_114:
            case OPEN_CAMMER_CODE_115_zcz:
                if (resultCode == RESULT_OK) {
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (pathList != null) {
                        // The picked photo goes to the rotate screen first: 111→124, 112→125,
                        // 113→121, 114→122 and 115→123. The path taken is the first entry of the
                        // list.
                        Intent i = new Intent(this, XuanZhuanTPActivity.class);
                        i.putExtra("path", pathList.get(0));
                        if (requestCode == OPEN_CAMMER_CODE_111) {
                            startActivityForResult(i, XZTP_CODE_124);
                        }
                        if (requestCode == OPEN_CAMMER_CODE_112) {
                            startActivityForResult(i, XZTP_CODE_125);
                        }
                        if (requestCode == OPEN_CAMMER_CODE_113) {
                            startActivityForResult(i, XZTP_CODE_121);
                        }
                        if (requestCode == OPEN_CAMMER_CODE_114) {
                            startActivityForResult(i, XZTP_CODE_122);
                        }
                        if (requestCode == OPEN_CAMMER_CODE_115_zcz) {
                            startActivityForResult(i, XZTP_CODE_123);
                        }
                    }
                }
                break;
            case OPEN_CAMMER_CODE_116:
            case OPEN_CAMMER_CODE_117:
                if (resultCode == RESULT_OK) {
                    // The OCR camera writes to the fixed save file from FileUtil, so that path is
                    // read back here rather than taken from the intent. The content type then
                    // picks front or back recognition.
                    String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();

                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                        }
                    }
                }
                break;
            case OPEN_CAMMER_CODE_118:
                if (resultCode == RESULT_OK) {
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (pathList != null) {
                        // A picked signature photo is scaled and uploaded without the rotate step.
                        upSignImage(pathList.get(0));
                    }
                }
                break;
            case XZTP_CODE_121:
            case XZTP_CODE_122:
            case XZTP_CODE_123:
            case XZTP_CODE_124:
            case XZTP_CODE_125:
                if (resultCode == RESULT_OK) {
                    // The rotated image path comes back as "xztp_path"; upLoadImg ends the
                    // progress dialog shown here.
                    String path = data.getStringExtra("xztp_path");
                    if (path != null) {
                        showProgressDialog("图片上传中......");
                        upLoadImg(path);
                    }
                }
                break;
        }
    }


    /**
     * Failed recognitions per ID side. Only increments appear in this class, so each count keeps
     * growing for the life of the screen.
     */
    private int recIDCard_num_front = 0;
    private int recIDCard_num_back = 0;

    /**
     * 身份证识别
     */
    private void recIDCard(String idCardSide, final String filePath) {
        // Sends the photo to Baidu OCR with direction detection and image quality 20. On success
        // it fills the identity fields; after repeated failures or an error it still uploads the
        // photo so the slot gets filled.
        showProgressDialog();
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量0-100
        param.setImageQuality(20);

        // The listener runs later, so the progress dialog shown above is dismissed first in both
        // of its callbacks.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissProgressDialog();
                // Only an image status of "normal" counts as a successful read; a null result or
                // any other status goes to the failure branch.
                if (result != null && "normal".equals(result.getImageStatus())) {
                    // 识别成功回调，身份证识别
                    zuo.biao.library.util.Log.e("百度ocr", "身份证识别结果" + "onResult: " + result);
                    // Each field is overwritten only when OCR returns it, but every text view is
                    // refreshed, so a null field leaves the earlier value on screen. Age is worked
                    // out from the reformatted birthday.
                    if (result.getName() != null) {
                        true_name = result.getName().toString();
                    }
                    etName.setText(true_name);
                    if (result.getGender() != null) {
                        sex = result.getGender().toString();
                    }
                    tvSex.setText(sex);
                    if (result.getBirthday() != null) {
                        birthday = HelpUtils.formatBirthday(result.getBirthday().toString());
                        age = DateUtils.getAge(birthday);
                    }
                    if (result.getAddress() != null) {
                        address = result.getAddress().toString();
                    }
                    etAddress.setText(address);
                    if (result.getIdNumber() != null) {
                        id_card = result.getIdNumber().toString();
                    }
                    etIdNumber.setText(id_card);

                    try {
                        // Today and the expiry date are compared as eight-digit integers, so a
                        // later day gives a larger number. An expired card stops here without
                        // uploading. An expiry that does not parse as a number throws, is caught,
                        // and the upload goes ahead.
                        if (result.getExpiryDate() != null) {
                            if (Integer.parseInt(DateUtils.getToday8()) > Integer.parseInt(result.getExpiryDate().toString())) {
                                ToastUtil.show("身份证已过期");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A successful read compresses and uploads the photo into the slot held in
                    // this_phone_code.
                    upImg(filePath);

                    // After a good front-side read the manual identity card is hidden, because OCR
                    // supplied those fields.
                    if (idCardSide.equals(IDCardParams.ID_CARD_SIDE_FRONT)) {
                        inputIdcard.setVisibility(View.GONE);
                    }
                } else {
                    // For the front side, the first two failures only ask for a clearer photo. On
                    // the third the counter reaches 3, which is above 2, so the manual input card
                    // appears and the photo is uploaded anyway. The back side does the same
                    // without the manual card.
                    if (idCardSide.equals(IDCardParams.ID_CARD_SIDE_FRONT)) {
                        recIDCard_num_front += 1;
                        if (recIDCard_num_front > 2) {
                            inputIdcard.setVisibility(View.VISIBLE);
                            ToastUtil.show("身份证识别失败超过3次，请手动填写信息");
                            upImg(filePath);
                        } else {
                            ToastUtil.show("身份证识别失败,请上传清晰的身份证");
                        }
                    }
                    if (idCardSide.equals(IDCardParams.ID_CARD_SIDE_BACK)) {
                        recIDCard_num_back += 1;
                        if (recIDCard_num_back > 2) {
                            upImg(filePath);
                        } else {
                            ToastUtil.show("身份证识别失败,请上传清晰的身份证");
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // An OCR error skips the retry count: it shows the manual input card at once and
                // uploads the photo.
                dismissProgressDialog();
                zuo.biao.library.util.Log.e("~~~~", "err" + error.getMessage());
                ToastUtil.show("身份证识别失败，请手动填写信息");
                inputIdcard.setVisibility(View.VISIBLE);
                upImg(filePath);
            }
        });
    }

    //保存签名并上传
    private void upSignImage(String path) {
        // The scaled copy is saved beside the original under a name built from the current time in
        // milliseconds, so the picked file stays as it was.
        File oldFile = new File(path);
        String saveDir = oldFile.getParent();
        String savePath = saveDir + "/" + System.currentTimeMillis() + ".jpg";

        //第一步，缩小图片
        Bitmap bit = ImageUtils.scale(ImageUtils.getBitmap(path), 160, 120);
        //第二步，保存
        ImageUtils.save(bit, savePath, Bitmap.CompressFormat.JPEG, true);

        // The scaled copy is uploaded; upLoadImg deletes it once encoded and stores the URL in
        // img_8 through case 118.
        upLoadImg(savePath);
    }

    private void upImg(String path) {
        // The dialog stays up across compression and the upload; upLoadImg or the error callback
        // dismisses it.
        showProgressDialog("图片处理中......");
        // Luban leaves images under 200 KB uncompressed and writes any compressed file next to the
        // source. On success the compressed or original file is passed on to upload.
        Luban.with(mContext)
                .load(path)
                .ignoreBy(200)
                .setTargetDir(new File(path).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadImg(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }
                }).launch();
    }

    //上传图片
    private void upLoadImg(String imgPath) {
        // Encodes the file as Base64 before anything else; a null result ends the flow with a
        // toast and no request.
        String imgdata = PhotoUtils.imageToBase64(imgPath);
        if (imgdata == null) {
            dismissProgressDialog();
            ToastUtil.show("获取图片异常");
            return;
        }
        // The local file is removed once its data is held in the Base64 string. When the path came
        // from the picker, that picked file itself is deleted.
        try {
            File file = new File(imgPath);
            if (file.isFile()) {
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL returned in data is stored in the img_N slot named by this_phone_code at
        // response time.
        NetTool.getApi().uploadImg(imgdata, "app", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // Each case stores the URL, shows the image and its retake label, and
                            // records the section key once. A code with no case here leaves every
                            // slot unchanged.
                            switch (this_phone_code) {
                                case OPEN_CAMMER_CODE_111://执业药师证
                                    img_1 = resp.data.toString();
                                    Glide.with(ivImage1).load(resp.data.toString()).into(ivImage1);
                                    tv1.setVisibility(View.VISIBLE);
                                    if (!modify_fields.contains("phar_cert")) {
                                        modify_fields.add("phar_cert");
                                    }
                                    break;
                                case OPEN_CAMMER_CODE_112://执业药师证
                                    img_2 = resp.data.toString();
                                    Glide.with(ivImage2).load(resp.data.toString()).into(ivImage2);
                                    tv2.setVisibility(View.VISIBLE);
                                    if (!modify_fields.contains("phar_cert")) {
                                        modify_fields.add("phar_cert");
                                    }
                                    break;
                                case OPEN_CAMMER_CODE_113://执业资格证
                                    img_3 = resp.data.toString();
                                    Glide.with(ivImage3).load(resp.data.toString()).into(ivImage3);
                                    tv3.setVisibility(View.VISIBLE);
                                    if (!modify_fields.contains("phar_cert")) {
                                        modify_fields.add("phar_cert");
                                    }
                                    break;
                                case OPEN_CAMMER_CODE_114://执业资格证2
                                    img_4 = resp.data.toString();
                                    Glide.with(ivImage4).load(resp.data.toString()).into(ivImage4);
                                    tv4.setVisibility(View.VISIBLE);
                                    if (!modify_fields.contains("phar_cert")) {
                                        modify_fields.add("phar_cert");
                                    }
                                    break;
                                case OPEN_CAMMER_CODE_115_zcz://注册证
                                    img_5 = resp.data.toString();
                                    Glide.with(ivImageZcz).load(resp.data.toString()).into(ivImageZcz);
                                    tvZcz.setVisibility(View.VISIBLE);
                                    if (!modify_fields.contains("phar_register")) {
                                        modify_fields.add("phar_register");
                                    }
                                    break;
                                case OPEN_CAMMER_CODE_116://身份证
                                    img_6 = resp.data.toString();
                                    Glide.with(ivImage6).load(resp.data.toString()).into(ivImage6);
                                    tv6.setVisibility(View.VISIBLE);
                                    if (!modify_fields.contains("id_card")) {
                                        modify_fields.add("id_card");
                                    }
                                    break;
                                case OPEN_CAMMER_CODE_117://身份证2
                                    img_7 = resp.data.toString();
                                    Glide.with(ivImage7).load(resp.data.toString()).into(ivImage7);
                                    tv7.setVisibility(View.VISIBLE);
                                    if (!modify_fields.contains("id_card")) {
                                        modify_fields.add("id_card");
                                    }
                                    break;
                                case OPEN_CAMMER_CODE_118://签名
                                    img_8 = resp.data.toString();
                                    tv8.setVisibility(View.VISIBLE);
                                    Glide.with(ivImage8).load(resp.data.toString()).into(ivImage8);
                                    if (!modify_fields.contains("signature")) {
                                        modify_fields.add("signature");
                                    }
                                    break;
                                // Same handling as 118, for a signature captured through the
                                // in-app pad rather than picked as a photo.
                                case GOTO_SIGN_119:
                                    img_8 = resp.data.toString();
                                    tv8.setVisibility(View.VISIBLE);
                                    Glide.with(ivImage8).load(resp.data.toString()).into(ivImage8);
                                    if (!modify_fields.contains("signature")) {
                                        modify_fields.add("signature");
                                    }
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

    @Override
    public void initData() {
        showProgressDialog();
        // Loads the saved profile for the logged-in doctor. A non-success response or a parse
        // error leaves the form as laid out.
        NetTool.getApi().get_ws_zl_info(DYApplication.getInstance().loginUser_DY.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            try {
                                // The untyped data is converted to JSON and then mapped to
                                // DocImgInitResp; a null item skips resetImg.
                                item = JsonUtils.json2Class(JsonUtils.x2json(resp.data), DocImgInitResp.class);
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

    private void resetImg(DocImgInitResp _item) {
        // Copies the server identity values into fields and inputs, so later submits send them
        // even when OCR never runs.
        this.true_name = _item.true_name;
        this.sex = _item.sex;
        this.id_card = _item.id_card;
        this.address = _item.address;
        this.zizhi_status = _item.perfection_status_str;
        etName.setText(true_name);
        tvSex.setText(sex);
        etIdNumber.setText(id_card);
        etAddress.setText(address);
        etTel.setText(_item.tel);

        if ("未认证".equals(zizhi_status)) {

        }

        // Only "西医" renames the main certificate title; the submit check's toast reuses that title
        // text.
        if ("中医".equals(_item.med_type)) {
        } else if ("西医".equals(_item.med_type)) {
            tv_zgz_one_title.setText("执业西药师资格证");
        }

        // The second certificate card is shown only for "中西医", and only then are img_1 and img_2
        // filled from the *_second fields.
        if ("中西医".equals(_item.med_type)) {
            layZgzTwo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(_item.phar_cert_img_second_1)) {
                img_1 = _item.phar_cert_img_second_1;
                Glide.with(ivImage1).load(_item.phar_cert_img_second_1).into(ivImage1);
                if ("未认证".equals(zizhi_status)) {
                    tv1.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(_item.phar_cert_img_second_2)) {
                img_2 = _item.phar_cert_img_second_2;
                Glide.with(ivImage2).load(_item.phar_cert_img_second_2).into(ivImage2);
                if ("未认证".equals(zizhi_status)) {
                    tv2.setVisibility(View.VISIBLE);
                }
            }
        }

        // Each saved image fills its slot and view; its retake label is shown here only for "未认证".
        if (!TextUtils.isEmpty(_item.phar_cert_img_1)) {
            img_3 = _item.phar_cert_img_1;
            Glide.with(ivImage3).load(_item.phar_cert_img_1).into(ivImage3);
            if ("未认证".equals(zizhi_status)) {
                tv3.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(_item.phar_cert_img_2)) {
            img_4 = _item.phar_cert_img_2;
            Glide.with(ivImage4).load(_item.phar_cert_img_2).into(ivImage4);
            if ("未认证".equals(zizhi_status)) {
                tv4.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(_item.phar_register_img)) {
            img_5 = _item.phar_register_img;
            Glide.with(ivImageZcz).load(_item.phar_register_img).into(ivImageZcz);
            if ("未认证".equals(zizhi_status)) {
                tvZcz.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(_item.id_card_img_pos)) {
            img_6 = _item.id_card_img_pos;
            Glide.with(ivImage6).load(_item.id_card_img_pos).into(ivImage6);
            if ("未认证".equals(zizhi_status)) {
                tv6.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(_item.id_card_img_back)) {
            img_7 = _item.id_card_img_back;
            Glide.with(ivImage7).load(_item.id_card_img_back).into(ivImage7);
            if ("未认证".equals(zizhi_status)) {
                tv7.setVisibility(View.VISIBLE);
            }
        }
        // The retake label is hidden first, so with a saved signature it shows again only for
        // "未认证" here, or later for a signature reject.
        if (!TextUtils.isEmpty(_item.digital_sign)) {
            img_8 = _item.digital_sign;
            Glide.with(ivImage8).load(_item.digital_sign).into(ivImage8);
            tv8.setVisibility(View.GONE);
            if ("未认证".equals(zizhi_status)) {
                tv8.setVisibility(View.VISIBLE);
            }
        }

        //认证信息
        if (zizhi_status != null) {
            // The first block handles "未认证" and "未通过" and hides editing controls for every other
            // status. The second block then sets the withdraw, save and agreement controls.
            if ("未认证".equals(zizhi_status)) {
                tv8.setText(R.string.sign_first_text);
            } else if ("未通过".equals(zizhi_status)) {
                tv8.setText(R.string.sign_first_text);
                try {
                    // Each reject item opens up its section: retake labels, the reason text, and
                    // up to two example images (index 0 and 1) that can be tapped. Keys that match
                    // no section are ignored.
                    if (_item.reject_items != null && _item.reject_items.size() > 0) {
                        for (int i = 0; i < _item.reject_items.size(); i++) {
                            DocImgInitResp.RejectInfo rj = _item.reject_items.get(i);

                            // "phar_cert" targets the main certificate pair, tv3/tv4 and their
                            // reject block.
                            if ("phar_cert".equals(rj.item_key)) {
                                tv3.setVisibility(View.VISIBLE);
                                tv4.setVisibility(View.VISIBLE);
                                layZgzBh.setVisibility(View.VISIBLE);
                                tvZgzBh.setText(rj.item_reason);
                                if (rj.item_imgs != null && rj.item_imgs.size() > 0) {
                                    imgZgzBh1.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(0)).into(imgZgzBh1);
                                    this.img_bh_zgz1 = rj.item_imgs.get(0);
                                }
                                if (rj.item_imgs != null && rj.item_imgs.size() > 1) {
                                    imgZgzBh2.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(1)).into(imgZgzBh2);
                                    this.img_bh_zgz2 = rj.item_imgs.get(1);
                                }
                            }

                            // "phar_cert_second" targets the second certificate pair, tv1/tv2.
                            if ("phar_cert_second".equals(rj.item_key)) {
                                tv1.setVisibility(View.VISIBLE);
                                tv2.setVisibility(View.VISIBLE);
                                layZgzBhTwo.setVisibility(View.VISIBLE);
                                tvZgzBhTwo.setText(rj.item_reason);
                                if (rj.item_imgs != null && rj.item_imgs.size() > 0) {
                                    imgZgzBh1Two.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(0)).into(imgZgzBh1Two);
                                    this.img_bh_zgz3 = rj.item_imgs.get(0);
                                }
                                if (rj.item_imgs != null && rj.item_imgs.size() > 1) {
                                    imgZgzBh2Two.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(1)).into(imgZgzBh2Two);
                                    this.img_bh_zgz4 = rj.item_imgs.get(1);
                                }
                            }

                            if ("phar_register".equals(rj.item_key)) {
                                tvZcz.setVisibility(View.VISIBLE);
                                layZczBh.setVisibility(View.VISIBLE);
                                tvZczBh.setText(rj.item_reason);
                                if (rj.item_imgs != null && rj.item_imgs.size() > 0) {
                                    imgZczBh1.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(0)).into(imgZczBh1);
                                    this.img_bh_zcz1 = rj.item_imgs.get(0);
                                }
                                if (rj.item_imgs != null && rj.item_imgs.size() > 1) {
                                    imgZczBh2.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(1)).into(imgZczBh2);
                                    this.img_bh_zcz2 = rj.item_imgs.get(1);
                                }
                            }

                            if ("id_card".equals(rj.item_key)) {
                                tv7.setVisibility(View.VISIBLE);
                                tv6.setVisibility(View.VISIBLE);
                                laySfzBh.setVisibility(View.VISIBLE);
                                tvSfzBh.setText(rj.item_reason);
                                if (rj.item_imgs != null && rj.item_imgs.size() > 0) {
                                    imgSfzBh1.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(0)).into(imgSfzBh1);
                                    this.img_bh_sfz1 = rj.item_imgs.get(0);
                                }
                                if (rj.item_imgs != null && rj.item_imgs.size() > 1) {
                                    imgSfzBh2.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(1)).into(imgSfzBh2);
                                    this.img_bh_sfz2 = rj.item_imgs.get(1);
                                }
                            }

                            if ("signature".equals(rj.item_key)) {
                                tv8.setVisibility(View.VISIBLE);
                                layQmBh.setVisibility(View.VISIBLE);
                                tvQmBh.setText(rj.item_reason);
                                if (rj.item_imgs != null && rj.item_imgs.size() > 0) {
                                    imgQmBh1.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(0)).into(imgQmBh1);
                                    this.img_bh_qm1 = rj.item_imgs.get(0);
                                }
                                if (rj.item_imgs != null && rj.item_imgs.size() > 1) {
                                    imgQmBh2.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(rj.item_imgs.get(1)).into(imgQmBh2);
                                    this.img_bh_qm2 = rj.item_imgs.get(1);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other status makes the form read-only: save, agreement and retake labels are
                // hidden, the signature cannot be tapped, and empty image views are removed.
                tv_save.setVisibility(View.GONE);
                layXieyi.setVisibility(View.GONE);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
                tv7.setVisibility(View.GONE);
                tv8.setVisibility(View.GONE);
                ivImage8.setClickable(false);
                tvTipBottom.setVisibility(View.GONE);
                if (TextUtils.isEmpty(img_1)) {
                    ivImage1.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(img_2)) {
                    ivImage2.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(img_3)) {
                    ivImage3.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(img_4)) {
                    ivImage4.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(img_6)) {
                    ivImage6.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(img_7)) {
                    ivImage7.setVisibility(View.GONE);
                }
            }
            // For example, "已认证" first has save hidden by the block above, then gets save and
            // tvZcz shown again here, the agreement hidden, the bottom tip shown and is_checked
            // set. "审核中" keeps save hidden and shows the withdraw button.
            if ("审核中".equals(zizhi_status)) {
                tv_ch.setVisibility(View.VISIBLE);
                tv_save.setVisibility(View.GONE);
            } else {
                tv_ch.setVisibility(View.GONE);
                layXieyi.setVisibility(View.VISIBLE);
                tv_save.setVisibility(View.VISIBLE);
                tvZcz.setVisibility(View.VISIBLE);
                if ("已认证".equals(zizhi_status)) {
                    tvTipBottom.setVisibility(View.VISIBLE);
                    layXieyi.setVisibility(View.GONE);
                    is_checked = true;
                }
            }
        }
    }


    /**
     * The OCR camera is launched with KEY_NATIVE_MANUAL, so it leaves the native quality model in
     * place and the model is released here.
     */
    @Override
    protected void onDestroy() {
        // 释放本地质量控制模型
        CameraNativeHelper.release();
        super.onDestroy();
    }

    private void doctor_sub_cert() {
        // Runs the checks in order and stops at the first failure with a toast; only when all pass
        // is the confirm dialog shown.
        String doctor_id = DYApplication.getInstance().loginUser_DY.doctor_id;

        // The second certificate is required only while its card is visible, and either of its two
        // images is enough; the same one-of-two rule applies to the main certificate below.
        if (layZgzTwo.getVisibility() == View.VISIBLE && TextUtils.isEmpty(img_1)
                && TextUtils.isEmpty(img_2)) {
            ToastUtil.showToast("请上传执业西药师资格证照片");
            return;
        }

        if (TextUtils.isEmpty(img_3) && TextUtils.isEmpty(img_4)) {
            ToastUtil.showToast("请上传" + tv_zgz_one_title.getText().toString() + "照片");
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

        // The agreement must be accepted even when every image is present.
        if (!is_checked) {
            ToastUtil.show("请阅读并同意签署《药师注册协议》");
            return;
        }
        // Identity inputs are checked only while the manual card is visible, which happens after
        // OCR fails or errors.
        if (inputIdcard.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etName.getText().toString())) {
                ToastUtil.show("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(tvSex.getText().toString())) {
                ToastUtil.show("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(etIdNumber.getText().toString())) {
                ToastUtil.show("请输入身份证号");
                return;
            }
            // The ID number must be exactly 18 characters here; a 15-digit number is refused.
            if (!TextUtils.isEmpty(etIdNumber.getText().toString()) && etIdNumber.getText().toString().length() != 18) {
                ToastUtil.show("请输入正确身份证号");
                return;
            }
            if (TextUtils.isEmpty(etAddress.getText().toString())) {
                ToastUtil.show("请输入地址");
                return;
            }
        }
        // The phone number is always required and must pass HelpUtils.isMobileNO.
        if (TextUtils.isEmpty(etTel.getText().toString())) {
            ToastUtil.show("手机号不能为空");
            return;
        }
        if (!HelpUtils.isMobileNO(etTel.getText().toString())) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        // Nothing is sent until the user confirms; cancel does nothing.
        new TwoBtnWhiteTipView(mContext).showDialog("提示", "认证成功后，信息将不可修改\n请您确认后提交", "取消", "提交", new TwoBtnWhiteTipView.OnClickConfirmListener() {

            @Override
            public void confirm() {
                showProgressDialog("上传中...");
                // Sends every image slot, the current input values, the signature and the JSON
                // list of changed sections in one request. img_5 is included as is, even when
                // empty or null.
                NetTool.getApi().save_ws_zl(doctor_id, img_1, img_2, img_3, img_4, img_5, img_6, img_7, etName.getText().toString()
                                , tvSex.getText().toString(), etIdNumber.getText().toString(), etAddress.getText().toString(), etTel.getText().toString(), img_8
                                , JsonUtils.x2json(modify_fields)
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp>() {
                            @Override
                            public void onData(BaseResp resp) {
                                dismissProgressDialog();
                                if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                                    //认证信息修改了
                                    if (DYApplication.getInstance().loginUser_DY != null) {
                                        // After a successful submit the cached login user is
                                        // marked with signature_status "1".
                                        if (!"1".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
                                            DYApplication.getInstance().loginUser_DY.signature_status = "1";
                                        }
                                    }

                                    ToastUtil.show("提交成功，如正在使用药师客户端请退出登录后使用");
                                    finish();
                                } else {
                                    ToastUtil.show(resp.msg);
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
     * Handles all image, label and sample taps. Image taps view an existing image or start
     * capture, retake labels always start capture, and reject or sample images only open the
     * viewer.
     */
    @OnClick({R.id.iv_image_1, R.id.tv_1, R.id.iv_image_2, R.id.tv_2, R.id.iv_image_3, R.id.tv_3, R.id.iv_image_4, R.id.tv_4, R.id.iv_image_6, R.id.tv_6, R.id.iv_image_7, R.id.tv_7, R.id.tv_8, R.id.tv_clear
            , R.id.iv_image_8, R.id.tv_save, R.id.iv_image_zcz, R.id.tv_zcz, R.id.img_zgz_bh1, R.id.img_zgz_bh2, R.id.img_zgz_bh1_two, R.id.img_zgz_bh2_two
            , R.id.img_zcz_bh1, R.id.img_zcz_bh2, R.id.img_qm_bh1, R.id.img_qm_bh2, R.id.img_sfz_bh1, R.id.img_sfz_bh2, R.id.img_zgz_sl1, R.id.img_zgz_sl2, R.id.img_zcz_sl
            , R.id.img_qm_sl, R.id.img_sfz_sl_1, R.id.img_sfz_sl_2})
    public void onViewClicked(View view) {
        // Taps that come too quickly are dropped; this applies to clear calls made through
        // callOnClick as well.
        if (HelpUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_image_1:
                takePic(OPEN_CAMMER_CODE_111);
                break;
            case R.id.tv_1:
                goTakePic(OPEN_CAMMER_CODE_111);
                break;
            case R.id.iv_image_2:
                takePic(OPEN_CAMMER_CODE_112);
                break;
            case R.id.tv_2:
                goTakePic(OPEN_CAMMER_CODE_112);
                break;
            case R.id.iv_image_3:
                takePic(OPEN_CAMMER_CODE_113);
                break;
            case R.id.tv_3:
                goTakePic(OPEN_CAMMER_CODE_113);
                break;
            case R.id.iv_image_4:
                takePic(OPEN_CAMMER_CODE_114);
                break;
            case R.id.tv_4:
                goTakePic(OPEN_CAMMER_CODE_114);
                break;
            case R.id.iv_image_6:
                // ID card slots go through the OCR path. The boolean is false for the image (view
                // when filled) and true for the label (always retake).
                initAccessToken(OPEN_CAMMER_CODE_116, false);
                break;
            case R.id.tv_6:
                initAccessToken(OPEN_CAMMER_CODE_116, true);
                break;
            case R.id.iv_image_7:
                initAccessToken(OPEN_CAMMER_CODE_117, false);
                break;
            case R.id.tv_7:
                initAccessToken(OPEN_CAMMER_CODE_117, true);
                break;
            // With a signature present, tapping shows it read-only. Otherwise the pad opens
            // cleared, with this_phone_code set to GOTO_SIGN_119.
            case R.id.iv_image_8:
                if (!TextUtils.isEmpty(img_8)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_8);
                    i.putExtra("can_del", false);
                    startActivity(i);
                } else {
                    this_phone_code = GOTO_SIGN_119;
                    sv.clear();
                    laySignActivity.setVisibility(View.VISIBLE);
                    switchSignView(true);
                }
                break;
            // The label always opens a cleared signature pad, replacing any saved signature after
            // upload.
            case R.id.tv_8:
                this_phone_code = GOTO_SIGN_119;
                sv.clear();
                laySignActivity.setVisibility(View.VISIBLE);
                switchSignView(true);
                break;
            case R.id.iv_image_zcz:
                takePic(OPEN_CAMMER_CODE_115_zcz);
                break;
            case R.id.tv_zcz:
                goTakePic(OPEN_CAMMER_CODE_115_zcz);
                break;
            // Clears the signature pad; btnOk and the preview cancel reach this through
            // callOnClick.
            case R.id.tv_clear:
                sv.clear();
                break;
            // Saving goes through doSave, which picks the request from the current status.
            case R.id.tv_save:
                doSave();
                break;

            // Reject example images open read-only, and only when resetImg stored a URL for them.
            case R.id.img_zgz_bh1:
                if (!TextUtils.isEmpty(img_bh_zgz1)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_zgz1);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;
            case R.id.img_zgz_bh2:
                if (!TextUtils.isEmpty(img_bh_zgz2)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_zgz2);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;

            case R.id.img_zgz_bh1_two:
                if (!TextUtils.isEmpty(img_bh_zgz3)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_zgz3);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;
            case R.id.img_zgz_bh2_two:
                if (!TextUtils.isEmpty(img_bh_zgz4)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_zgz4);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;

            case R.id.img_zcz_bh1:
                if (!TextUtils.isEmpty(img_bh_zcz1)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_zcz1);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;
            case R.id.img_zcz_bh2:
                if (!TextUtils.isEmpty(img_bh_zcz2)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_zcz2);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;
            case R.id.img_sfz_bh1:
                if (!TextUtils.isEmpty(img_bh_sfz1)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_sfz1);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;
            case R.id.img_sfz_bh2:
                if (!TextUtils.isEmpty(img_bh_sfz2)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_sfz2);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;
            case R.id.img_qm_bh1:
                if (!TextUtils.isEmpty(img_bh_qm1)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_qm1);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;
            case R.id.img_qm_bh2:
                if (!TextUtils.isEmpty(img_bh_qm2)) {
                    Intent i = new Intent(mContext, PhotoViewActivity.class);
                    i.putExtra("PATH", img_bh_qm2);
                    i.putExtra("can_del", false);
                    startActivity(i);
                }
                break;

            // Sample images are passed as drawable ids under "RES_ID" instead of a path, so the
            // viewer shows a bundled resource.
            case R.id.img_zgz_sl1: {
                Intent i = new Intent(mContext, PhotoViewActivity.class);
                i.putExtra("RES_ID", R.drawable.ic_yszgz_sl_new);
                i.putExtra("can_del", false);
                startActivity(i);
            }
            break;
            case R.id.img_zgz_sl2: {
                Intent i = new Intent(mContext, PhotoViewActivity.class);
                i.putExtra("RES_ID", R.drawable.ic_yszgz_sl_old);
                i.putExtra("can_del", false);
                startActivity(i);
            }
            break;
            case R.id.img_zcz_sl: {
                Intent i = new Intent(mContext, PhotoViewActivity.class);
                i.putExtra("RES_ID", R.drawable.ic_yszcz_sl);
                i.putExtra("can_del", false);
                startActivity(i);
            }
            break;
            case R.id.img_sfz_sl_1: {
                Intent i = new Intent(mContext, PhotoViewActivity.class);
                i.putExtra("RES_ID", R.drawable.ic_sfz_sl_z);
                i.putExtra("can_del", false);
                startActivity(i);
            }
            break;
            case R.id.img_sfz_sl_2: {
                Intent i = new Intent(mContext, PhotoViewActivity.class);
                i.putExtra("RES_ID", R.drawable.ic_sfz_sl_f);
                i.putExtra("can_del", false);
                startActivity(i);
            }
            break;
            case R.id.img_qm_sl: {
                Intent i = new Intent(mContext, PhotoViewActivity.class);
                i.putExtra("RES_ID", R.drawable.ic_yszc_qm_sl_img);
                i.putExtra("can_del", false);
                startActivity(i);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Despite its name this starts ID capture. When not forced and the slot has an image, the
     * image is shown read-only and capture is skipped.
     */
    private void initAccessToken(int code, boolean isAgin) {
        String path = null;
        if (!isAgin) {
            if (code == OPEN_CAMMER_CODE_116 && !TextUtils.isEmpty(img_6)) {
                path = img_6;
            } else if (code == OPEN_CAMMER_CODE_117 && !TextUtils.isEmpty(img_7)) {
                path = img_7;
            }
            if (!TextUtils.isEmpty(path)) {
                Intent i = new Intent(mContext, PhotoViewActivity.class);
                i.putExtra("PATH", path);
                i.putExtra("can_del", false);
                startActivity(i);
                return;
            }
        }
        // The slot is set before the permission dialog, because getIdCard and the later upload
        // both read it.
        this_phone_code = code;
        HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
            @Override
            public void onSuccess() {
                // 点击身份证拍照时验证token是否获取成功
                if (checkTokenStatus()) {
                    // Opens the camera only when the OCR token is ready; otherwise
                    // checkTokenStatus shows a toast and nothing else happens.
                    getIdCard();
                }
            }
        });
    }

    /**
     * 获取身份证
     */
    private void getIdCard() {
        // Starts the Baidu OCR camera, which writes its shot to the fixed save file and returns
        // under this_phone_code.
        try {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    // 身份证扫描
                    Intent intent = new Intent(mContext, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());

                    // Enables the native quality control that initAccessToken set up; manual mode
                    // leaves model release to onDestroy.
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            true);
                    // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                            true);
                    // 116 asks for the front side; any other code asks for the back.
                    if (this_phone_code == OPEN_CAMMER_CODE_116) {
                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                    } else {
                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                    }
                    startActivityForResult(intent, this_phone_code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doSave() {
        // "未认证", "未通过" and "已认证" go to full submission; any other non-null status sends only the
        // signature.
        if (zizhi_status != null) {
            if ("未认证".equals(zizhi_status) || "未通过".equals(zizhi_status) || "已认证".equals(zizhi_status)) {
                doctor_sub_cert();
            } else {//仅修改签名
                updateSign();
            }
        }
    }

    private void updateSign() {
        // Sends img_8 alone; an empty slot stops with a toast before any request.
        if (TextUtils.isEmpty(img_8)) {
            ToastUtil.showToast("请上传签名图片");
            return;
        }

        showProgressDialog();
        // On success the screen closes; on failure the server message is shown only when it is not
        // null.
        NetTool.getApi().update_doc_digital_sign(DYApplication.getInstance().loginUser_DY.doctor_id, img_8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            ToastUtil.show("修改成功");
                            finish();
                        } else if (resp.msg != null) {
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

    private void switchSignView(boolean isSign) {
        // The title shows whether the signature pad or the form is visible.
        if (isSign) {
            tvBaseTitle.setText("签名设置");
        } else {
            tvBaseTitle.setText("完善信息");
        }
    }

    private void showYL(Bitmap bit) {
        // Shows the rotated capture in a preview dialog; confirm uploads it and cancel clears the
        // pad for a new attempt.
        SignYLTipView signYLTipView = new SignYLTipView(mContext);
        ImageView imgYL = signYLTipView.findViewById(R.id.img_yulan);
        imgYL.setImageBitmap(bit);
        signYLTipView.showDialog(new SignYLTipView.OnClickConfirmListener() {

            @Override
            public void confirm() {
                try {
                    switchSignView(false);
                    upImgBit(bit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                // Declining the preview keeps the pad open but clears it.
                tv_clear.callOnClick();
            }
        });
    }

    private void upImgBit(Bitmap bit) {
        //第一步，缩小图片
        Bitmap bit1 = ImageUtils.scale(bit, 160, 120);
        // The signature is scaled to 160 by 120 before Base64 encoding, so the string size depends
        // only on how much is drawn.
        String base64 = PhotoUtils.bitmapToBase64(bit1);
        // A Base64 string under 1024 characters holds under 768 bytes (1024 / 4 × 3), which is
        // taken as too simple. The pad stays open and is cleared for another try.
        if (base64 != null && base64.length() < 1024) {
            ToastUtil.show("签名过于简单，请重新签名");
            switchSignView(true);
            tv_clear.callOnClick();
            return;
        }
        // The pad closes only when the signature is accepted, just before the upload.
        laySignActivity.setVisibility(View.GONE);
        upLoadImgBit(base64);
    }

    //上传图片
    private void upLoadImgBit(String imgdata) {
        showProgressDialog();
        // Sends the Base64 data with an MD5 digest of that same string.
        NetTool.getApi().up_signature_img(imgdata, MD5Util.MD5(imgdata))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // Writes img_8 directly instead of switching on this_phone_code, so a
                        // drawn signature always lands in the signature slot.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            //保存签名
                            YaoShiAuthNewActivity.this.img_8 = resp.data.toString();
                            Glide.with(mContext).load(img_8).into(ivImage8);
                            tv8.setVisibility(View.VISIBLE);
                            if (!modify_fields.contains("signature")) {
                                modify_fields.add("signature");
                            }
                            ToastUtil.show("上传成功");
                        } else {
                            ToastUtil.show(resp.msg);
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

    private void initAccessToken() {
        // Requests the OCR token without blocking the screen. Success sets up the native quality
        // model and sets hasGotToken; a token error only prints its stack trace, so ID capture
        // stays blocked.
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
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
                // Set even when the native model init reports an error, since that callback only
                // logs the cause.
                hasGotToken = true;
                Log.e("百度ocr", "onResult: ocr 初始化成功");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    private boolean checkTokenStatus() {
        // Shows a toast when the token is not ready yet, and returns the flag either way.
        if (!hasGotToken) {
            ToastUtil.show("token还未成功获取");
        }
        return hasGotToken;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelPhoto(DelPhoto d) {
        // Handles a deletion reported by the photo viewer on the main thread. Each of img_1 to
        // img_5 equal to the path is set to null, reset to the placeholder, and marks its section
        // as changed. These are the slots whose viewer can allow deleting.
        if (d.path != null) {
            if (!TextUtils.isEmpty(img_1) && img_1.equals(d.path)) {
                img_1 = null;
                Glide.with(ivImage1).load(R.drawable.ic_upload_photo).into(ivImage1);
                if (!modify_fields.contains("phar_cert")) {
                    modify_fields.add("phar_cert");
                }
            }
            if (!TextUtils.isEmpty(img_2) && img_2.equals(d.path)) {
                img_2 = null;
                Glide.with(ivImage2).load(R.drawable.ic_upload_photo).into(ivImage2);
                if (!modify_fields.contains("phar_cert")) {
                    modify_fields.add("phar_cert");
                }
            }
            if (!TextUtils.isEmpty(img_3) && img_3.equals(d.path)) {
                img_3 = null;
                Glide.with(ivImage3).load(R.drawable.ic_upload_photo).into(ivImage3);
                if (!modify_fields.contains("phar_cert")) {
                    modify_fields.add("phar_cert");
                }
            }
            if (!TextUtils.isEmpty(img_4) && img_4.equals(d.path)) {
                img_4 = null;
                Glide.with(ivImage4).load(R.drawable.ic_upload_photo).into(ivImage4);
                if (!modify_fields.contains("phar_cert")) {
                    modify_fields.add("phar_cert");
                }
            }
            if (!TextUtils.isEmpty(img_5) && img_5.equals(d.path)) {
                img_5 = null;
                Glide.with(ivImageZcz).load(R.drawable.ic_upload_photo).into(ivImageZcz);
                if (!modify_fields.contains("phar_register")) {
                    modify_fields.add("phar_register");
                }
            }
        }
    }

    private void idcard_parsing(String idcard) {
        try {
            // Fills the sex from the ID number; a parse failure is caught and leaves the previous
            // text.
            tvSex.setText(HelpUtils.getGenderByIdCard(idcard));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreate calls this last; it has nothing to wire.
     */
    @Override
    public void initEvent() {
    }

}
