/*
 * Lets the logged-in user draw, preview and upload an electronic signature image, then links that
 * image to the doctor record. initData fetches any existing image URL into img_8. The draw overlay
 * is opened from onViewClicked or doQM; the preview button snapshots and crops the drawing, and
 * showYL asks for confirmation. upImg then checks the image size, upLoadImg sends it and stores
 * the returned URL, and submit links that URL to doctor_id. The shared login user in DYApplication
 * supplies doctor_id and signature_status, and submit writes signature_status back. tv_clear's
 * click handler is reused as the common reset path after errors and cancellations.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.SignYLTipView;
import com.caldalor.pharmacy.view.SignatureView1;
import com.caldalor.pharmacy.view.TextViewLandClass;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zuo.biao.library.util.MD5Util;

/**
 * 电子签名 页面
 */
public class SignSetActivity extends NewBaseActivity {
    @BindView(R.id.tv_help)
    LinearLayout tvHelp;
    @BindView(R.id.text_cankao_5)
    TextView textCankao5;
    @BindView(R.id.lay_cankao_5)
    LinearLayout layCankao5;
    @BindView(R.id.lay_cankao_5_img)
    RelativeLayout layCankao5Img;
    @BindView(R.id.iv_image_8)
    ImageView ivImage8;
    @BindView(R.id.iv_image_8_1)
    ImageView ivImage81;
    @BindView(R.id.tv_8)
    TextView tv8;

    /**
     * Image URL returned by the server. Empty or null means no signature yet: a tap on the image
     * then opens the draw overlay, and save refuses to submit.
     */
    String img_8;//签名图片

    @BindView(R.id.lay_sign)
    RelativeLayout laySign;//弹层签名
    /**
     * Full drawing overlay. Its visibility decides whether the return action only closes the
     * overlay or finishes the activity.
     */
    @BindView(R.id.lay_sign_activity)
    RelativeLayout laySignActivity;//弹层签名
    @BindView(R.id.sv)
    SignatureView1 sv;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Container whose snapshot becomes the signature bitmap. Its background is switched to white
     * only while the snapshot is taken.
     */
    @BindView(R.id.lay_sv_bg)
    RelativeLayout laySvBg1;
    @BindView(R.id.tv_clear)
    TextView tv_clear;//清空签名
    @BindView(R.id.img_34)
    ImageView img34;//展示img
    /**
     * Holds img34, and is snapshotted and rotated to produce the preview bitmap.
     */
    @BindView(R.id.lay_img34)
    RelativeLayout layImg34;//生成img截图
    @BindView(R.id.btn_yl)
    Button btn_yl;//预览

    public static final int OPEN_CAMMER_CODE_118 = 118;//打开照相机
    public static final int GOTO_SIGN_119 = 119;

    private String wszl_status = "";
    int this_phone_code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signset);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the launching Intent lacks this extra.
        wszl_status = getIntent().getStringExtra("wszl_status");

        tvHelp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 帮助
                Intent intent = new Intent(SignSetActivity.this, StepsHelpActivity.class);
                intent.putExtra("title", "签名照片");
                startActivity(intent);
            }
        });

        // Tapping the reference row switches the sample image between shown and gone.
        layCankao5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layCankao5Img.getVisibility() == View.GONE) {
                    // 点击展开
                    layCankao5Img.setVisibility(View.VISIBLE);
                } else {
                    // 点击关闭
                    layCankao5Img.setVisibility(View.GONE);
                }
            }
        });

        //手签-预览
        btn_yl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Nothing has been drawn yet, so show a centred custom-view toast and stop before
                // any bitmap work.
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
                    // The white background gives the snapshot a plain backdrop instead of the
                    // ic_sv_bg drawable, which is put back right after capture.
                    laySvBg1.setBackgroundColor(Color.WHITE);
                    Bitmap bitmap = ConvertUtils.view2Bitmap(laySvBg1);
                    laySvBg1.setBackgroundResource(R.drawable.ic_sv_bg);
                    // 按签名笔迹范围裁剪
                    bitmap = Bitmap.createBitmap(bitmap, sv.getMinX(), sv.getMinY(), sv.getMaxX() - sv.getMinX(), sv.getMaxY() - sv.getMinY());
                    img34.setImageBitmap(bitmap);
                    //显示预览之前 旋转图片
                    bitmap = ImageUtil.rotateBitmapByDegree(ConvertUtils.view2Bitmap(layImg34), 270);
                    final Bitmap bitmapF = bitmap;

                    showYL(bitmapF);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure restores the background, resets the drawing through tv_clear's
                    // handler and asks the user to sign again.
                    laySvBg1.setBackgroundResource(R.drawable.ic_sv_bg);
                    tv_clear.callOnClick();
                    ToastUtil.show("出现异常，请重新签名！");
                }

            }
        });
        //手签-确定按钮
        btnOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //清空本次添加的签名
                tv_clear.callOnClick();
            }
        });

        // A signature_status of "0" means no signature is on file; any other value, null included,
        // selects the re-sign text. The label is set only here, so it keeps this text after a
        // later upload.
        if ("0".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
            //未上传签名
            tv8.setText(R.string.sign_first_text);
        } else {
            //已上传签名
            tv8.setText(R.string.sign_again_text);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The dialog is dismissed in both onData and onError.
        showProgressDialog();
        //获取详情
        NetTool.getApi()
                .get_doc_digital_sign(DYApplication.getInstance().loginUser_DY.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            try {
                                //更新签名图片
                                String s = baseResp.data.toString();
                                if (!TextUtils.isEmpty(s)) {
                                    resetImg(s);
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


    @Override
    public void initEvent() {
    }

    @Override
    public void onReturnClick(View v) {
        // The return action first closes an open draw overlay, and only finishes the activity when
        // the overlay is already hidden.
        if (laySignActivity.getVisibility() == View.VISIBLE) {
            laySignActivity.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reached through the debouncing listeners installed by SignSetActivity_ViewBinding, and also
     * through tv_clear.callOnClick() elsewhere in this class.
     */
    @OnClick({R.id.iv_image_8, R.id.iv_image_8_1, R.id.tv_8, R.id.tv_clear, R.id.lay_sign, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image_8:
                // With an uploaded image, the tap opens a read-only viewer (can_del false).
                // Without one, it opens a cleared draw overlay directly and skips doQM's warning.
                if (!TextUtils.isEmpty(img_8)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img_8);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                } else {
                    //未上传
                    this_phone_code = GOTO_SIGN_119;
                    sv.clear();
                    laySignActivity.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_image_8_1:
            case R.id.tv_8:
            case R.id.lay_sign:
                doQM();
                break;
            case R.id.tv_clear://手签 清空重签
                // The tap is ignored whenever HelpUtils.isFastClick() returns true; clear and save
                // are both guarded this way.
                if (!HelpUtils.isFastClick()) {
                    sv.clear();
                }
                break;
            case R.id.tv_save://保存
                if (!HelpUtils.isFastClick()) {
                    // Save needs an uploaded URL. upLoadImg already calls submit on success, so
                    // this path submits the current img_8 again.
                    if (TextUtils.isEmpty(img_8)) {
                        ToastUtil.show("请上传签名图片");
                        return;
                    }

                    submit();
                }
                break;

            default:
                break;
        }
    }

    void doQM() {
        // Any status other than "0", null included, counts as an existing signature and shows the
        // warning dialog before the overlay opens.
        if (!"0".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
            //有签名图片
            boolean is_ph = "phar".equals(DYApplication.identity);
            String msg = "修改签名可能影响历史处方的有效性，请谨慎操作。";
            String gotoMsg = "取消";
            if (!is_ph) {
                msg += "如需更换人员，请前往【我的】-【新增账号】";
                gotoMsg = "添加新账号";
            }
            new TwoBtnWhiteTipView(mContext).showDialog("提示", msg, gotoMsg, "继续修改", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    this_phone_code = GOTO_SIGN_119;
                    sv.clear();
                    laySignActivity.setVisibility(View.VISIBLE);
                }

                @Override
                public void cancel() {
                    // The cancel callback does nothing for the pharmacist identity. Otherwise it
                    // asks for a second confirmation before opening AddDyOrYaoshiActivity and
                    // finishing this screen.
                    if (!"phar".equals(DYApplication.identity)) {
                        new TwoBtnWhiteTipView(mContext).showDialog("提示", "请您确认为" + DYApplication.tenant_name_home + "新增账号吗？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                startActivity(new Intent(getActivity(), AddDyOrYaoshiActivity.class));
                                finish();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                }
            });

        } else {
            //新增签名
            this_phone_code = GOTO_SIGN_119;
            sv.clear();
            laySignActivity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传签名图片到服务器
     */
    private void upImg(Bitmap sourcebitmap) {

        // Scales the preview bitmap to 160 by 120 before encoding, so the length check below
        // always compares images of the same size.
        String sign_img = PhotoUtils.bitmapToBase64(ImageUtils.scale(sourcebitmap, 160, 120));

        // A short Base64 string signals a sparse drawing. Under 1024 characters the signature is
        // rejected and reset, and the overlay stays open for another try.
        if (sign_img != null && sign_img.length() < 1024) {
            ToastUtil.show("签名过于简单，请重新签名");
            tv_clear.callOnClick();
            return;
        }
        /*最后IMG对比Base64长度 少于1024 重签*/

        laySignActivity.setVisibility(View.GONE);

        upLoadImg(sign_img);
    }

    /**
     * 上传图片
     *
     * @param img 签名图片的Base64
     */
    private void upLoadImg(String img) {
        showProgressDialog();
        // Sends the Base64 together with an MD5 digest of that same string. On success, the
        // returned URL replaces img_8, is shown in ivImage8 and is linked right away by submit;
        // otherwise the server message is shown.
        NetTool.getApi()
                .up_signature_img(img, MD5Util.MD5(img))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            img_8 = baseResp.data.toString();
                            Glide.with(mContext).load(img_8).into(ivImage8);
                            ivImage81.setVisibility(View.GONE);

                            //上传一次,立马提交一次
                            submit();
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("数据获取失败");
                    }
                });
    }

    /**
     * 提交电子签名
     */
    void submit() {
        showProgressDialog();
        NetTool.getApi()
                .update_doc_digital_sign(DYApplication.getInstance().loginUser_DY.doctor_id, img_8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            // Marks the shared login user as having a signature, so doQM takes the
                            // warning path from now on.
                            if (!"1".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
                                DYApplication.getInstance().loginUser_DY.signature_status = "1";// 上传签名状态
                            }
                            ToastUtil.show("上传成功");
                        } else {
                            // A failure shows the server message only when one was sent; onError
                            // just dismisses the dialog.
                            if (baseResp.msg != null) {
                                ToastUtil.show(baseResp.msg);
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
     * 显示签名图片
     *
     * @param imgs 图片地址
     */
    private void resetImg(String imgs) {
        // Empty input leaves img_8 and the image views untouched.
        if (!TextUtils.isEmpty(imgs)) {
            img_8 = imgs;
            Glide.with(mContext)
                    .load(img_8)
                    .into(ivImage8);
            ivImage81.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the rotated bitmap in a SignYLTipView dialog. Confirm passes that same bitmap to
     * upImg, and cancel resets the drawing through tv_clear's handler.
     */
    private void showYL(final Bitmap bitmap) {
        SignYLTipView fragment = new SignYLTipView(mContext);
        ImageView imgYulan = (ImageView) fragment.findViewById(R.id.img_yulan);
        imgYulan.setImageBitmap(bitmap);
        fragment.showDialog(new SignYLTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                try {
                    upImg(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                //清空签名点击的事件
                tv_clear.callOnClick();
            }
        });
    }
}
