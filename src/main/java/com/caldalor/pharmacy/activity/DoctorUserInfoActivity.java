/*
 * Lets a logged-in doctor fill in and submit a profile form: identity fields can be filled by
 * scanning the front of an ID card with the OCR SDK, and a head image can be picked or shot, then
 * cropped, compressed and uploaded, before NetTool's save_doctor call sends the whole form.
 * onCreate starts the OCR token request, then initView builds the date picker, optionally prefills
 * from a serialized DoctorResp passed as "USER", and wires the click, focus and text listeners.
 * Two fields carry results between asynchronous steps: face_recognition_photos holds the Base64 ID
 * card image that saving requires, and head_url holds the image URL that saving sends. A per-phone
 * preference flag under "RENZHENG_DY" decides whether back navigation and the exit button are
 * available, and a successful save sets it. onActivityResult dispatches the camera, picker and
 * crop results by request code.
 */
package com.caldalor.pharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorResp;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.FileUtil;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.MyGlideEngine;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.caldalor.pharmacy.view.date_select.CustomDatePicker;
import com.caldalor.pharmacy.view.date_select.DateFormatUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DoctorUserInfoActivity extends NewBaseActivity {

    /**
     * Read in initView from the preference stored under "RENZHENG_DY" plus the saved login phone;
     * it only decides which of img_back, tv_exit and tvSubmitAgain are shown when the screen
     * opens, while onKeyUp rereads the same preference instead of using this field.
     */
    boolean is_renzheng = false;
    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * 身份证识别
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Picker and crop codes form a chain: the picker result (110) starts the crop under 111, and
     * only the crop result leads to compression and upload.
     */
    public static final int SELECT_IMG_REQUESTC_CODE = 110;//相册请求code
    public static final int TAILOR_IMG_REQUESTC_CODE = 111;//裁剪请求code
    /**
     * Destination of the crop, kept in a field because the crop result handler reads the file from
     * here rather than from the returned Intent; while it is null that handler does nothing.
     */
    private Uri cropImageUri;
    /**
     * Combined with the 1:1 aspect passed to cropImageUri, the crop output is requested at 1000 by
     * 1000 pixels.
     */
    private static final int OUTPUT_X = 1000;//裁剪照片的宽
    private static final int OUTPUT_Y = 1000;//裁剪照片的高

    @BindView(R.id.tv_submit_again)
    TextView tvSubmitAgain;
    @BindView(R.id.ll_scan_id_card)
    LinearLayout llScanIdCard;//身份证识别

    @BindView(R.id.iv_head)
    CircleImageView ivHead;//头像
    @BindView(R.id.ll_head)
    LinearLayout llHead;

    @BindView(R.id.et_tel)
    EditText etTel;//手机号

    @BindView(R.id.et_name)
    EditText etName;//姓名
    @BindView(R.id.tv_sex)
    TextView tvSex;//性别
    @BindView(R.id.et_age)
    EditText etAge;//年龄
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;//生日

    @BindView(R.id.et_id_card)
    EditText etIdCard;//身份证号
    @BindView(R.id.et_address)
    EditText etAddress;//地址

    @BindView(R.id.et_jianjie)
    EditText et_jianjie;//个人简介
    @BindView(R.id.et_shanchang)
    EditText et_shanchang;//擅长

    @BindView(R.id.tv_exit)
    TextView tv_exit;

    @BindView(R.id.iv_right_1)
    ImageView ivRight1;
    @BindView(R.id.iv_right_2)
    ImageView ivRight2;
    @BindView(R.id.iv_right_3)
    ImageView ivRight3;
    @BindView(R.id.iv_right_5)
    ImageView ivRight5;
    @BindView(R.id.iv_right_6)
    ImageView ivRight6;
    @BindView(R.id.iv_right_7)
    ImageView ivRight7;
    @BindView(R.id.iv_right_8)
    ImageView ivRight8;
    @BindView(R.id.iv_right_9)
    ImageView ivRight9;


    //生日时间选择器
    private CustomDatePicker mDatePicker;


    /**
     * Starts as the prefilled user's head_img and is replaced by the URL a successful upload
     * returns; doSavePatient sends whatever it holds when the save is confirmed, which is null if
     * no user was passed and nothing was uploaded.
     */
    private String head_url;//医生头像


    private String user_nation;


    /**
     * Set only when the "USER" extra is present; otherwise it stays null and resetviewdata is not
     * called.
     */
    DoctorResp user;//传入的用户数据

    /**
     * initAccessToken runs first so the token request is already in flight; until its callback
     * fires, checkTokenStatus blocks scanning. ButterKnife.bind must come before initView because
     * every listener set there uses bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_user_info_activity);
        ButterKnife.bind(this);
        initAccessToken();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The picker must exist before any tap on tv_birthday, which calls mDatePicker.show.
        initDatePicker();
        if (this.getIntent().getSerializableExtra("USER") != null) {
            user = (DoctorResp) this.getIntent().getSerializableExtra("USER");
            resetviewdata();
        }
        // Links age to birthday when age editing ends: on losing focus a non-empty age is parsed
        // and tvBirthday gets the string DateUtils.getBirthday returns for it; text that is not an
        // integer throws, is only logged, and leaves the birthday unchanged.
        etAge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (etAge.getText().toString().trim().length() > 0) {
                        try {
                            int age = Integer.parseInt(etAge.getText().toString().trim());
                            tvBirthday.setText(DateUtils.getBirthday(age));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        etAge.addTextChangedListener(new TextWatcher() {//监听输入是否为0
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the exact text "0" is cleared, so "10" stays; clearing calls
                // afterTextChanged again with empty text, which takes the else branch and moves
                // the cursor to 0, so the recursion ends there. Any other text just keeps the
                // cursor at the end.
                String num = etAge.getText().toString();
                if (num.length() > 0 && num.equals("0")) {
                    etAge.setText("");
                } else {
                    etAge.setSelection(etAge.getText().length());
                }
            }
        });


        // The key joins "RENZHENG_DY" with the stored "login_tel_DY" value, so the flag is kept
        // separately for each phone number, defaulting to false when nothing was saved.
        is_renzheng = (boolean) SPUtil.getData(mContext, "RENZHENG_DY" + SPUtil.getData(mContext, "login_tel_DY", "").toString(), false);

        // When the flag is false, hiding img_back and showing tv_exit leaves logging out as the
        // visible way off this screen; onKeyUp also holds back the back key in that state.
        if (is_renzheng) {
            //已认证
            tv_exit.setVisibility(View.GONE);
            // tvSubmitAgain appears only when the flag is set and the caller passed
            // not_enable_submit; its click shows the idc_status text.
            if (this.getIntent().getBooleanExtra("not_enable_submit", false)) {
                tvSubmitAgain.setVisibility(View.VISIBLE);
            }
        } else {
            //没认证
            img_back.setVisibility(View.GONE);
            tv_exit.setVisibility(View.VISIBLE);
        }


        // Scanning needs the OCR token: checkTokenStatus shows a toast and returns false until
        // initAccessToken's callback has set hasGotToken.
        llScanIdCard.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (checkTokenStatus()) {
                    getIdCard();
                }
            }
        });


        llHead.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    // Storage permission is asked first and camera permission only after it
                    // succeeds, so takePic runs only when both dialogs report success; exceptions
                    // from the dialogs are logged and the tap does nothing.
                    HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    takePic();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the passed DoctorResp into the form, including its ID card image, so a prefilled user
     * can save without rescanning. Age is recomputed from the birthday rather than read from the
     * response.
     */
    private void resetviewdata() {
        face_recognition_photos=user.face_recognition_photos;//身份证照片
        head_url = user.head_img;//医生头像
        if (!TextUtils.isEmpty(head_url)) {
            Glide.with(ivHead).load(head_url).into(ivHead);
        }

        etTel.setText(user.tel);//手机号
        etName.setText(user.name);//姓名
        tvSex.setText(user.sex == null ? "" : user.sex);//性别
        etAge.setText(DateUtils.getAge(user.birthday));
        tvBirthday.setText(user.birthday);//生日

        etIdCard.setText(user.id_card == null ? "" : user.id_card);

        etAddress.setText(user.address == null ? "" : user.address);


        et_shanchang.setText(user.expert_in == null ? "" : user.expert_in);//擅长
        et_jianjie.setText(user.introduce == null ? "" : user.introduce);//简介

        // With not_enable_submit, the identity fields and the scan row are locked and their arrow
        // icons hidden, while introduction and expertise stay editable; tel and ID card text are
        // replaced by what HelpUtils.getPhoneTM and getCardNumTM return for them.
        if (this.getIntent().getBooleanExtra("not_enable_submit", false)) {
            llScanIdCard.setEnabled(false);
            etAddress.setEnabled(false);
            etAge.setEnabled(false);
            etIdCard.setEnabled(false);
            etName.setEnabled(false);
            etTel.setEnabled(false);
            tvBirthday.setEnabled(false);
            tvSex.setEnabled(false);
            etTel.setText(HelpUtils.getPhoneTM(etTel.getText().toString()));
            etIdCard.setText(HelpUtils.getCardNumTM(etIdCard.getText().toString()));

            ivRight1.setVisibility(View.INVISIBLE);
            ivRight2.setVisibility(View.INVISIBLE);
            ivRight3.setVisibility(View.INVISIBLE);
            ivRight5.setVisibility(View.INVISIBLE);
            ivRight6.setVisibility(View.INVISIBLE);
            ivRight7.setVisibility(View.INVISIBLE);
            ivRight8.setVisibility(View.INVISIBLE);
            ivRight9.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Releases the native camera helper that initAccessToken's callback initialized, and lets the
     * date picker clean up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraNativeHelper.release();
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
    }

    @OnClick({R.id.tv_sex, R.id.tv_exit, R.id.tv_birthday, R.id.tv_submit_again, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_birthday:
                //生日
                mDatePicker.show(tvBirthday.getText().toString());
                break;
            case R.id.tv_save:
                //保存
                doSavePatient();
                break;
            case R.id.tv_sex:
                //性别
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String sex) {
                        tvSex.setText(sex);
                    }
                });
                break;
            // Logging out clears the two stored user entries and the in-memory login user, opens
            // LoginActivity, and posts LogOutEvent so subscribers elsewhere can react.
            case R.id.tv_exit:
                SPUtil.clearValue(mContext, "USER_DY");
                SPUtil.clearValue(mContext, "doctor_DY");
                DYApplication.getInstance().setLoginUser_DY(null);
                Intent intent1 = new Intent(mContext, LoginActivity.class);
                startActivity(intent1);
                EventBus.getDefault().post(new LogOutEvent());
                break;
            case R.id.tv_submit_again:
                // When isFastClick returns true the tap is dropped, so rapid repeats do not stack
                // dialogs.
                if (HelpUtils.isFastClick()) {
                    return;
                }

                // The status text comes from the idc_status extra and is prefixed to the dialog
                // message; both listener methods are empty, so neither button triggers further
                // work.
                final String msg = getIntent().getStringExtra("idc_status");
                TwoBtnWhiteTipView tipview = new TwoBtnWhiteTipView(mContext);
                tipview.showDialog("提示", msg + "，如需修改信息，请联系微信客服", "取消", "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;
        }
    }

    /**
     * 身份证识别
     */
    private void getIdCard() {
        // The camera screen writes its photo to FileUtil.getSaveFile's path and returns under
        // REQUEST_CODE_CAMERA; onActivityResult resolves that path again instead of reading it
        // from the result, so both calls must point at the same file. Native quality control and
        // manual mode are enabled, and the content type fixes the front side.
        try {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(mContext, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            true);
                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                            true);
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks run in this order and stop at the first failure: ID card image, phone present, phone
     * format, name, sex, birthday. Age, introduction, expertise, ID number and address are sent
     * even when empty, and nothing is sent until the user confirms the dialog.
     */
    private void doSavePatient() {

        // This line runs before any check, so the application's login user must already be set
        // when save is tapped.
        String doctor_id = DYApplication.getInstance().loginUser_DY.id;
        String name = etName.getText().toString();
        String tel = etTel.getText().toString();
        String sex = tvSex.getText().toString();
        String age = etAge.getText().toString();
        String birthday = tvBirthday.getText().toString();
        String introduce = et_jianjie.getText().toString();
        String expert_in = et_shanchang.getText().toString();
        String head_img = head_url;
        String id_card = etIdCard.getText().toString();
        String address = etAddress.getText().toString();


        // face_recognition_photos is filled either from the prefilled user or by a successful scan
        // in recIDCard, so a user without prefilled data must scan before saving.
        if (TextUtils.isEmpty(face_recognition_photos)) {
            ToastUtil.show("请扫描身份证");
            return;
        }

        if (TextUtils.isEmpty(tel)) {
            ToastUtil.show("请输入手机号");
            return;
        } else if (!HelpUtils.isMobileNO(tel)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        } else if (TextUtils.isEmpty(sex)) {
            ToastUtil.show("请输入性别");
            return;
        } else if (TextUtils.isEmpty(birthday)) {
            ToastUtil.show("请输入出生日期");
            return;
        }


        TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
        tipView.showDialog("提示", "认证成功后，信息将不可修改\n请您确认后提交", "取消", "提交", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

                showProgressDialog("正在保存信息，请稍后");
                // The request runs on an IO thread and delivers to the main thread, where the
                // progress dialog, toasts and finish are handled.
                NetTool.getApi().save_doctor(doctor_id, name, tel, sex, age, birthday, introduce, expert_in, head_img, id_card, address, face_recognition_photos)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> sysReturn) {
                                dismissProgressDialog();
                                // Success needs both status "success" and encode "200"; otherwise
                                // the server msg is shown, or a fallback text when it is empty,
                                // and the screen stays open.
                                if ("success".equals(sysReturn.status) && "200".equals(sysReturn.encode)) {
                                    ToastUtil.show("保存成功");
                                    // Setting the per-phone flag lets later onKeyUp calls pass the
                                    // back key through, and makes initView show img_back and hide
                                    // tv_exit the next time the screen opens.
                                    SPUtil.saveData(mContext, "RENZHENG_DY" + SPUtil.getData(mContext, "login_tel_DY", "").toString(), true);
                                    //IM设置用户头像
                                    if (!TextUtils.isEmpty(head_img)) {
                                        // The IM profile update is fire and forget: both callbacks
                                        // are empty and finish runs without waiting for them.
                                        HashMap<String, Object> profileParam = new HashMap<>();
                                        profileParam.put("Tag_Profile_IM_Image", head_img);
                                        TIMFriendshipManager.getInstance().modifySelfProfile(profileParam, new TIMCallBack() {
                                            @Override
                                            public void onSuccess() {
                                            }

                                            @Override
                                            public void onError(int code, String msg) {
                                            }
                                        });
                                    }
                                    DoctorUserInfoActivity.this.finish();
                                } else {
                                    ToastUtil.show(TextUtils.isEmpty(sysReturn.msg) ? "保存失败" : sysReturn.msg);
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
            public void cancel() {

            }
        });


    }

    /**
     * Opens the picker for a single image, with an in-picker camera whose shots are stored through
     * the app's FileProvider authority, on a portrait-locked screen; the result comes back under
     * SELECT_IMG_REQUESTC_CODE.
     */
    private void takePic() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.caldalor.pharmacy.fileProvider"))
                .imageEngine(new MyGlideEngine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .forResult(SELECT_IMG_REQUESTC_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            case REQUEST_CODE_CAMERA://身份证识别返回
                // Only the front side is handled, and recognition reads the fixed save path rather
                // than a path from the result Intent.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        }
                    }
                }
                break;

            case SELECT_IMG_REQUESTC_CODE:
                if (resultCode == RESULT_OK) {
                    // Only the first chosen path is used, matching maxSelectable(1) set in
                    // takePic.
                    List<String> mPath = Matisse.obtainPathResult(data); //图片路径的集合
                    if (mPath != null) {
                        File file2 = new File(mPath.get(0));
                        Uri imageUri = PhotoUtils.getUriForFile(mContext, file2);//生成FileProvider类型的Uri地址
                        // The crop target sits at the external storage root, named by the current
                        // millisecond count with a .png suffix; a file already there under that
                        // name is deleted first.
                        File outputImage = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".png");
                        if (outputImage.exists())  //如果存在就删除
                            outputImage.delete();
                        // 裁剪结果写到外部存储
                        Uri cropuri = Uri.fromFile(outputImage);
                        cropImageUri = cropuri;
                        // Arguments 1, 1 fix a square aspect and OUTPUT_X, OUTPUT_Y the output
                        // size; the result returns under TAILOR_IMG_REQUESTC_CODE.
                        PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, TAILOR_IMG_REQUESTC_CODE);
                    }
                }
                break;

            case TAILOR_IMG_REQUESTC_CODE://裁剪返回
                // A null cropImageUri means no crop was started from this screen, so the result is
                // ignored; a crop that does not return RESULT_OK never opens the progress dialog.
                if (cropImageUri != null) {
                    if (resultCode == RESULT_OK) {
                        showProgressDialog("图片处理中......");
                        zuo.biao.library.util.Log.e("~~~~1112--", new File(cropImageUri.getPath()).length() + "");
                        // Luban writes its output into the crop file's own directory, with 100
                        // passed to ignoreBy as its skip threshold; the result then goes through a
                        // size check before upload.
                        Luban.with(mContext)
                                .load(cropImageUri.getPath())
                                .ignoreBy(100)
                                .setTargetDir(new File(cropImageUri.getPath()).getParent())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {

                                        // Files over 199999 bytes get a second quality-based
                                        // compression, with 200 passed as the target, into a new
                                        // millisecond-named jpg. For example, a 250000-byte result
                                        // is recompressed and the new file uploaded, while a
                                        // 150000-byte one is uploaded as it is.
                                        if (file.length() > 199999) {//图片大于200k
                                            String imgPath = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";//需要重新压缩并保存的图片路径
                                            try {
                                                //压缩保存
                                                PhotoUtils.compressByQuality(file.getPath(), imgPath, 200, true);
                                                upLoadImg(imgPath);
                                            } catch (IOException e) {
                                                // The dialog opened before compression is dismissed
                                                // here, because upLoadImg, which would otherwise
                                                // dismiss it, is never reached.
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
                                        // A compression error only dismisses the dialog, so
                                        // head_url and the shown image keep their previous values.
                                        dismissProgressDialog();
                                    }
                                }).launch();
                    }
                }
                break;
        }

    }

    /**
     * Sends the file as a Base64 string and, when status, encode and a non-null data all match,
     * takes data's string form as the new head_url and shows it. Other responses only close the
     * dialog, so the old image and URL stay.
     */
    private void upLoadImg(String fileSavePath) {

        String img_str = PhotoUtils.imageToBase64(fileSavePath);
        NetTool.getApi().uploadImg(img_str, "app", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> sysReturn) {
                        dismissProgressDialog();
                        if ("success".equals(sysReturn.status) && "200".equals(sysReturn.encode) && sysReturn.data != null) {
                            head_url = sysReturn.data.toString();
                            Glide.with(ivHead).load(head_url).into(ivHead);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    //===========日期选择器
    private void initDatePicker() {

        // The selectable range runs from the fixed start string up to the moment the picker is
        // created, so later days stay out of range while this activity is open.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The picked date is formatted without time; age is derived from it first, then
                // the birthday text is set, so the two fields agree.
                String now = DateFormatUtils.long2Str(timestamp, false);
                etAge.setText(DateUtils.getAge(now));
                tvBirthday.setText(now);

            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    //================================ 身份证识别
    private void recIDCard(String idCardSide, String filePath) {
        // Recognizes one card side from the photo file. On a result, each recognized field is
        // copied only when present, so fields the OCR missed keep their earlier text.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));

        // 设置身份证正反面
        param.setIdCardSide(idCardSide);

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像压缩质量
        param.setImageQuality(20);

        // The callback updates views directly; an error is only logged and leaves the form and
        // face_recognition_photos as they were.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    zuo.biao.library.util.Log.e("百度ocr", "身份证识别结果onResult: " + result);
                    if (result.getName() != null) {
                        etName.setText(result.getName().toString());
                    }
                    if (result.getGender() != null) {
                        tvSex.setText(result.getGender().toString());
                    }
                    if (result.getBirthday() != null) {
                        // The raw birthday goes through HelpUtils.formatBirthday, and age is then
                        // computed from the text just set.
                        tvBirthday.setText(HelpUtils.formatBirthday(result.getBirthday().toString()));
                        etAge.setText(DateUtils.getAge(tvBirthday.getText().toString()));
                    }
                    if (result.getAddress() != null) {
                        etAddress.setText(result.getAddress().toString());
                    }
                    if (result.getIdNumber() != null) {
                        etIdCard.setText(result.getIdNumber().toString());
                    }

                    // The card photo is recompressed, with 400 passed as the target, into a new
                    // millisecond-named jpg beside it, and that file's Base64 form becomes
                    // face_recognition_photos; if compression fails the method returns and any
                    // earlier image value stays.
                    File file = new File(filePath);
                    String imgPath = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";//需要重新压缩并保存的图片路径
                    try {
                        //压缩保存
                        PhotoUtils.compressByQuality(file.getPath(), imgPath, 400, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.show("图片压缩失败，请重试");
                        return;
                    }
                    face_recognition_photos = PhotoUtils.imageToBase64ByStandard(imgPath);


                }
            }

            @Override
            public void onError(OCRError error) {
                zuo.biao.library.util.Log.e("百度ocr", "err" + error.getMessage());
            }
        });
    }

    /**
     * Java field initializers run before onCreate, so declaring this after its first uses changes
     * nothing; the empty string means no ID card image yet, which doSavePatient rejects.
     */
    private String face_recognition_photos = "";

    //================================ token初始化
    private boolean hasGotToken = false;

    /**
     * hasGotToken starts false and is set only in initAccessToken's success callback; if the token
     * request fails it stays false, and every scan tap shows this toast.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            ToastUtil.show("token还未成功获取");
        }
        return hasGotToken;
    }

    /**
     * The success callback also initializes the native camera helper with the SDK license; that
     * helper's errors are mapped to log messages by code and do not affect hasGotToken, which is
     * set as soon as the token arrives.
     */
    private void initAccessToken() {
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                CameraNativeHelper.init(
                        mContext,
                        OCR.getInstance(mContext).getLicense(),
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
     * The flag is reread on each key so a save made earlier in this session takes effect. For the
     * back key with the flag false, returning false without calling super.onKeyUp skips the
     * Activity's default back handling and keeps the screen open; every other key goes to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //按返回键
        boolean is_dengji_renzheng = (boolean) SPUtil.getData(mContext, "RENZHENG_DY" + SPUtil.getData(mContext, "login_tel_DY", "").toString(), false);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (is_dengji_renzheng) {
                return super.onKeyUp(keyCode, event);
            }
            return false;

        } else {//其余按键
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Walks the framework's hidden ActivityThread through reflection: it gets the current thread
     * object, reads its mActivities map, and pulls the activity field from each record. Any
     * reflection failure is logged and the list gathered so far is returned, which may be empty.
     */
    public List<Activity> getAllActivitys() {
        List<Activity> list = new ArrayList<Activity>();
        try {
            // 获取ActivityThread实例对象
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThread
                    .getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object object = currentActivityThreadMethod.invoke(null);
            // 获取ActivityThread里面的 mActivities变量
            Field mActivitiesField = activityThread.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            // 取得Map中的对象
            Map<?, ?> mActivities = (Map<?, ?>) mActivitiesField.get(object);
            for (Map.Entry<?, ?> entry : mActivities.entrySet()) {
                Object value = entry.getValue();
                Field activityField = value.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                list.add((Activity) activityField.get(value));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sends the "phar" value for the login user; on success it sets three static flags and the
     * identity in DYApplication, persists those three flags, and opens YaoShiAuthActivity with the
     * given arguments. Failure responses show the server message, and network errors only close
     * the dialog.
     */
    private void updateRole(final String zizhi_status, final boolean no_jump, final String reject_cause) {
        // Reads doctor_id from getLoginUser_DY, whereas doSavePatient reads id from loginUser_DY.
        String doctor_id = DYApplication.getInstance().getLoginUser_DY().doctor_id;
        showProgressDialog("正在保存信息...");
        NetTool.getApi().update_doc_type(doctor_id, "phar")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> sysReturn) {
                        dismissProgressDialog();
                        if ("success".equals(sysReturn.status) && "200".equals(sysReturn.encode)) {
                            DYApplication.isYaofang_user = true;
                            DYApplication.isYaoshi_user = true;
                            DYApplication.isUnder_Yaoshi_user = false;
                            DYApplication.identity = "phar";//身份

                            SPUtil.saveData(mContext, "isYaofang_user_DY", DYApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user_DY", DYApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user_DY", DYApplication.isUnder_Yaoshi_user);

                            Intent intent = YaoShiAuthActivity.createIntent(getActivity(), zizhi_status, no_jump, reject_cause);
                            startActivity(intent);

                        } else
                            ToastUtil.show(sysReturn.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

}
