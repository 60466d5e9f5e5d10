/*
 * Edits and submits a store certification form: a name, an area picked on another screen, a
 * detailed address and two business licence images (slot 113/img_3 and slot 114/img_4). On
 * creation, get_rz_data fetches any saved application, fills the form and switches it to rejected,
 * under-review or approved mode. Each image passes through a chain of activity results: the
 * Matisse picker under 113/114, then XuanZhuanTPActivity under 121/122, then a base64 upload whose
 * returned URL is stored in the slot. this_phone_code is the shared state that tells the upload
 * callback which slot it is filling. doSave validates the form and posts it, and a DelPhoto event
 * clears a slot when the preview screen deletes an image.
 */
package com.caldalor.pharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DelPhoto;
import com.caldalor.pharmacy.model.MFMdrzInfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.MyGlideEngine;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.util.StringUtil;

public class MFMDRenZhengActivity extends NewBaseActivity {

    private TextView tvBh; // 驳回原因
    private EditText etName;
    private TextView tvAddSs;
    private EditText etAddXx;
    private TextView tvTips2;
    private ImageView ivImage3;
    private TextView tv3;
    private ImageView ivImage4;
    private TextView tv4;
    private LinearLayout layCankao2;
    private LinearLayout layCankao2Img;
    private ImageView imgZgzSl1;
    private TextView tvSave;
    private LinearLayout layOk; // 审核通过
    private RelativeLayout layRz; // 认证
    private LinearLayout layBottom;

    /**
     * 113 and 114 are the picker request codes for the front and back slots, 121 and 122 are the
     * matching rotation request codes, and 130 is the area picker.
     */
    public static final int OPEN_CAMMER_CODE_113 = 113;
    public static final int OPEN_CAMMER_CODE_114 = 114;
    public static final int GET_AREA_REQUESTC_CODE = 130;
    public static final int XZTP_CODE_121 = 121;
    public static final int XZTP_CODE_122 = 122;

    /**
     * Holds the slot of the most recent pick, set by takePic or goTakePic. The upload callback
     * reads it when the response arrives, so if a second pick starts before an upload finishes,
     * the URL lands in whichever slot was picked last.
     */
    int this_phone_code = 0;

    /**
     * Server URLs of the uploaded or previously saved licence images. An empty value means the
     * slot is empty, and onDelPhoto resets a slot to null.
     */
    String img_3 = "";
    String img_4 = "";

    /**
     * Only the ids are sent by doSave; the names exist just to build the area label.
     */
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";

    private MFMdrzInfo mdrzInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdrz);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvBh = findViewById(R.id.tv_bh);
        etName = findViewById(R.id.et_name);
        tvAddSs = findViewById(R.id.tv_add_ss);
        etAddXx = findViewById(R.id.et_add_xx);
        tvTips2 = findViewById(R.id.tv_tips_2);
        ivImage3 = findViewById(R.id.iv_image_3);
        tv3 = findViewById(R.id.tv_3);
        ivImage4 = findViewById(R.id.iv_image_4);
        tv4 = findViewById(R.id.tv_4);
        layCankao2 = findViewById(R.id.lay_cankao_2);
        layCankao2Img = findViewById(R.id.lay_cankao_2_img);
        imgZgzSl1 = findViewById(R.id.img_zgz_sl1);
        tvSave = findViewById(R.id.tv_save);
        layOk = findViewById(R.id.lay_ok);
        layRz = findViewById(R.id.lay_rz);

        // Tapping the image previews it when it is filled and captures when it is empty. The text
        // views below (tv3, tv4) instead always open the picker so the image can be replaced.
        ivImage3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                takePic(OPEN_CAMMER_CODE_113);
            }
        });

        ivImage4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                takePic(OPEN_CAMMER_CODE_114);
            }
        });

        tv3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goTakePic(OPEN_CAMMER_CODE_113);
            }
        });

        tv4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goTakePic(OPEN_CAMMER_CODE_114);
            }
        });

        // Opens a bundled sample licence image in the viewer with deletion disabled.
        imgZgzSl1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent1 = new Intent(mContext, PhotoViewActivity.class);
                intent1.putExtra("RES_ID", R.drawable.ic_yyzz_sl_img);
                intent1.putExtra("can_del", false);
                startActivity(intent1);
            }
        });

        tvAddSs.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivityForResult(new Intent(mContext, MFCitySelectorActivity.class), GET_AREA_REQUESTC_CODE);
            }
        });

        tvSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doSave();
            }
        });

        layBottom = findViewById(R.id.lay_bottom);
    }

    @Override
    public void initData() {
        get_rz_data();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Remembers the slot, then opens the stored URL in PhotoViewActivity if the slot has one, or
     * starts capture otherwise.
     */
    private void takePic(int action_code) {
        this_phone_code = action_code;

        String path = null;

        if (action_code == OPEN_CAMMER_CODE_113 && !TextUtils.isEmpty(img_3)) {
            path = img_3;
        }
        if (action_code == OPEN_CAMMER_CODE_114 && !TextUtils.isEmpty(img_4)) {
            path = img_4;
        }

        if (!TextUtils.isEmpty(path)) {
            Intent intent1 = new Intent(mContext, PhotoViewActivity.class);
            intent1.putExtra("PATH", path);
            // Deletion is offered only while the slot's text view is visible. get_rz_data hides
            // those views during review, so the preview becomes read-only then.
            if ((action_code == OPEN_CAMMER_CODE_113 && tv3.getVisibility() == View.VISIBLE) || (action_code == OPEN_CAMMER_CODE_114 && tv4.getVisibility() == View.VISIBLE)) {
                intent1.putExtra("can_del", true);
            } else {
                intent1.putExtra("can_del", false);
            }
            startActivity(intent1);
        } else {
            goTakePic(action_code);
        }
    }

    /**
     * Asks for storage permission first and then for camera permission. Only after both succeed
     * does it open a picker limited to one image with in-app capture, and the picker's result
     * comes back under action_code.
     */
    void goTakePic(int action_code) {
        this_phone_code = action_code;
        // camera 、storage 权限
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            Matisse.from(MFMDRenZhengActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(1)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(false, "com.caldalor.pharmacy.fileProvider"))
                                    .imageEngine(new MyGlideEngine())
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .forResult(action_code);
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
        // First step of the image chain: a picked image from slot 113 is sent to rotation under
        // 121, and one from slot 114 under 122.
        if (requestCode == OPEN_CAMMER_CODE_113 || requestCode == OPEN_CAMMER_CODE_114) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> imgPaths = Matisse.obtainPathResult(data);
                // Only the first path is used, since the picker allows a single selection.
                if (imgPaths != null) {
                    Intent intent = new Intent(this, XuanZhuanTPActivity.class);
                    intent.putExtra("path", imgPaths.get(0));
                    if (requestCode == OPEN_CAMMER_CODE_113) {
                        startActivityForResult(intent, XZTP_CODE_121);
                    }
                    if (requestCode == OPEN_CAMMER_CODE_114) {
                        startActivityForResult(intent, XZTP_CODE_122);
                    }
                }
            }
        } else if (requestCode == XZTP_CODE_121 || requestCode == XZTP_CODE_122) {
            if (resultCode == Activity.RESULT_OK) {
                // The rotated image's local path comes back in the xztp_path extra. The progress
                // dialog opened here is closed by upLoadImg on every outcome.
                String image_path = data.getStringExtra("xztp_path");
                if (image_path != null) {
                    showProgressDialog("图片上传中......");
                    upLoadImg(image_path);
                }
            }
        } else if (requestCode == GET_AREA_REQUESTC_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Each value is trimmed before storing. The label is the plain concatenation of
                // the three names, for example province "A", city "B" and area "C" give "ABC".
                province_id = StringUtil.trim(data.getStringExtra("province_id"));
                province_name = StringUtil.trim(data.getStringExtra("province_name"));
                city_id = StringUtil.trim(data.getStringExtra("city_id"));
                city_name = StringUtil.trim(data.getStringExtra("city_name"));
                area_id = StringUtil.trim(data.getStringExtra("area_id"));
                area_name = StringUtil.trim(data.getStringExtra("area_name"));
                tvAddSs.setText(province_name + city_name + area_name);
            }
        }
    }

    // 图片 上传
    private void upLoadImg(String filePath) {
        // The image is encoded before the local file is removed. A null encoding ends the upload
        // early, leaving the slot unchanged.
        String image_str = PhotoUtils.imageToBase64(filePath);
        if (image_str == null) {
            dismissProgressDialog();
            ToastUtil.show("获取图片异常");
            return;
        }

        // The rotated local file is deleted once encoded, because only the base64 string is sent.
        try {
            File file_del = new File(filePath);
            if (file_del.isFile() && file_del.exists()) {
                file_del.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("image", image_str);
        NetToolMF.getApiMF().upload_image(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                // Every response branch here follows one pattern: success with 200 and data stores
                // the URL, fail with 400 sends the user to re-login via tokenError_login, and
                // anything else shows the server message.
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                    String filePath = "";

                    try {
                        if (resp.data != null) {
                            Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                            // The stored value is the file_url field of the response data. If
                            // parsing throws, filePath stays empty.
                            filePath = map.get("file_url").toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The slot is chosen from this_phone_code at response time, not from the slot
                    // that was captured.
                    switch (this_phone_code) {
                        case OPEN_CAMMER_CODE_113:
                            img_3 = filePath;
                            Glide.with(ivImage3).load(img_3).into(ivImage3);
                            tv3.setVisibility(View.VISIBLE);
                            break;
                        case OPEN_CAMMER_CODE_114:
                            img_4 = filePath;
                            Glide.with(ivImage4).load(img_4).into(ivImage4);
                            tv4.setVisibility(View.VISIBLE);
                            break;
                    }
                } else if ("fail".equals(resp.status) && "400".equals(resp.encode)) {
                    MFMDRenZhengActivity.this.tokenError_login();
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

    // 保存信息
    private void doSave() {
        // Fields are checked in on-screen order and the first missing one stops the save with a
        // toast.
        String name = etName.getText().toString();
        String address1 = tvAddSs.getText().toString();
        String address2 = etAddXx.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(address1)) {
            ToastUtil.show("请选择门店地址");
            return;
        }

        if (TextUtils.isEmpty(address2)) {
            ToastUtil.show("请输入详细地址");
            return;
        }

        // Either licence image is enough to pass; both are required to be missing for the check to
        // fail.
        if (TextUtils.isEmpty(img_3) && TextUtils.isEmpty(img_4)) {
            ToastUtil.show("请上传营业执照");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("tenant_name", name);
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("area_id", area_id);
        params.put("address", address2);
        // An unfilled slot is sent as its current value, which may be empty or null.
        params.put("business_license_front", img_3);
        params.put("business_license_back", img_4);

        // The dialog is dismissed in both onData and onError.
        showProgressDialog("正在保存信息，请稍后");

        NetToolMF.getApiMF().save_mdrz(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                    ToastUtil.show("认证申请已提交，等待审核");
                    if (DYApplication.mfMeInfo != null) {
                        // After a successful submit, the cached profile's certification status is
                        // set to "10" when the profile is present, and then the screen closes.
                        DYApplication.mfMeInfo.tenant_cert_status = "10";
                    }
                    finish();
                } else if ("fail".equals(resp.status) && "400".equals(resp.encode)) {
                    MFMDRenZhengActivity.this.tokenError_login();
                } else {
                    ToastUtil.show(TextUtils.isEmpty(resp.msg) ? "保存失败" : resp.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("获取数据异常");
            }
        });
    }

    // 获取最新数据
    private void get_rz_data() {
        showProgressDialog();

        NetToolMF.getApiMF().get_mdrz_info().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                    try {
                        // Reloads the whole form from the server copy, overwriting any local edits
                        // and image slots.
                        mdrzInfo = JsonUtils.json2Class(JsonUtils.x2json(resp.data), MFMdrzInfo.class);

                        etName.setText(mdrzInfo.tenant_name);
                        etAddXx.setText(mdrzInfo.address);
                        tvAddSs.setText(mdrzInfo.province + mdrzInfo.city + mdrzInfo.area);

                        // Appending "" converts the numeric ids to strings so doSave can send them
                        // unchanged.
                        province_id = mdrzInfo.province_id + "";
                        city_id = mdrzInfo.city_id + "";
                        area_id = mdrzInfo.area_id + "";

                        img_3 = mdrzInfo.business_license_front;
                        img_4 = mdrzInfo.business_license_back;

                        if (!TextUtils.isEmpty(img_3)) {
                            Glide.with(ivImage3).load(img_3).into(ivImage3);
                            tv3.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(img_4)) {
                            Glide.with(ivImage4).load(img_4).into(ivImage4);
                            tv4.setVisibility(View.VISIBLE);
                        }

                        // The rejection banner appears only for status "-20" and only when a
                        // reason is present.
                        if ("-20".equals(mdrzInfo.status) && !TextUtils.isEmpty(mdrzInfo.rejection_reason)) {
                            tvBh.setText("门店认证失败原因:" + mdrzInfo.rejection_reason);
                            tvBh.setVisibility(View.VISIBLE);
                        }

                        // Under review the form is locked: the bottom bar is hidden, the inputs
                        // are disabled, and the replace links are hidden, which also makes
                        // previews non-deletable in takePic.
                        if ("审核中".equals(mdrzInfo.status_str)) {
                            layBottom.setVisibility(View.GONE);
                            etName.setEnabled(false);
                            etAddXx.setEnabled(false);
                            tvAddSs.setEnabled(false);
                            tv3.setVisibility(View.GONE);
                            tv4.setVisibility(View.GONE);
                        }

                        // Once approved, the approval layout replaces the certification form
                        // entirely.
                        if ("已完成".equals(mdrzInfo.status_str)) {
                            layOk.setVisibility(View.VISIBLE);
                            layRz.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // Any parse or view error is only printed, so the form may be left partly
                        // filled.
                        e.printStackTrace();
                    }
                } else if ("fail".equals(resp.status) && "400".equals(resp.encode)) {
                    MFMDRenZhengActivity.this.tokenError_login();
                } else {
                    ToastUtil.show(resp.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("获取数据异常");
            }
        });
    }

    // 删除图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelPhoto(DelPhoto entity) {
        // Handles the delete event sent from the image preview. The deleted path is matched
        // against both slots, and a matching slot gets its placeholder back and hides its replace
        // link. With the slot empty, the next tap on the image goes straight to capture.
        if (entity.path != null) {
            if (!TextUtils.isEmpty(img_3) && img_3.equals(entity.path)) {
                img_3 = null;
                Glide.with(ivImage3).load(R.drawable.ic_upload_photo).into(ivImage3);
                tv3.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(img_4) && img_4.equals(entity.path)) {
                img_4 = null;
                Glide.with(ivImage4).load(R.drawable.ic_upload_photo).into(ivImage4);
                tv4.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
