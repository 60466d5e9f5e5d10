package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.JhrSetBean;
import com.caldalor.pharmacy.model.PharVideoBean;
import com.caldalor.pharmacy.model.WzfsInitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JisuwzActivity extends NewBaseActivity {
    @BindView(R.id.checkbox_twwz)
    AppCompatCheckBox checkboxTwwz;
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.lay_spwz)
    LinearLayout laySpwz;
    @BindView(R.id.lay_twwz)
    LinearLayout layTwwz;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.lay_price)
    LinearLayout layPrice;
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;
    @BindView(R.id.text_tips2)
    LinearLayout textTips2;
    @BindView(R.id.lay_bcbz)
    LinearLayout layBcbz;
    @BindView(R.id.tv_choose_user)
    TextView tvChooseUser;
    @BindView(R.id.lay_jzr_sf)
    LinearLayout lay_jzr_sf;
    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.tv_xing_card_jhr)
    TextView tv_xing_card_jhr;
    @BindView(R.id.lay_camera_jhr)
    LinearLayout lay_camera_jhr;
    @BindView(R.id.lay_wzfs)
    LinearLayout layWzfs;
    @BindView(R.id.radioGroupFJ)
    RadioGroup radioGroupFJ;
    @BindView(R.id.radio_noup)
    RadioButton radioNoup;
    @BindView(R.id.lay_ckfj)
    RelativeLayout layCkfj;
    @BindView(R.id.lay_img)
    LinearLayout layImg;
    @BindView(R.id.lay_img2)
    LinearLayout layImg2;
    @BindView(R.id.text_fj_1)
    TextView textFj1;
    @BindView(R.id.text_fj_2)
    TextView textFj2;
    @BindView(R.id.text_fj_3)
    TextView textFj3;
    @BindView(R.id.text_fj_4)
    TextView textFj4;
    @BindView(R.id.iv_invalid)
    TextView iv_invalid;
    @BindView(R.id.tv_help)
    LinearLayout tvHelp;
    @BindView(R.id.text_fj_5)
    TextView textFj5;
    @BindView(R.id.text_fj_6)
    TextView textFj6;
    @BindView(R.id.img1)
    ImageView imgfj1;
    @BindView(R.id.img2)
    ImageView imgfj2;
    @BindView(R.id.img3)
    ImageView imgfj3;
    @BindView(R.id.img4)
    ImageView imgfj4;
    @BindView(R.id.img5)
    ImageView imgfj5;
    @BindView(R.id.img6)
    ImageView imgfj6;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    @BindView(R.id.lay_img_fj1)
    RCRelativeLayout layImgFj1;
    @BindView(R.id.lay_img_fj2)
    RCRelativeLayout layImgFj2;
    @BindView(R.id.lay_img_fj3)
    RCRelativeLayout layImgFj3;
    @BindView(R.id.lay_img_fj4)
    RCRelativeLayout layImgFj4;
    @BindView(R.id.lay_img_fj5)
    RCRelativeLayout layImgFj5;
    @BindView(R.id.lay_img_fj6)
    RCRelativeLayout layImgFj6;

    private String notify_to_doctor_id;

    DzcfBean bean = new DzcfBean();


    String check_in_id = null;
    String status = null;
    String xycf_id = null;
    String type=null;

    private WzfsInitBean wzfsInitBean;
    private boolean isOnceMore = false;

    private boolean is_zxys = false;


    //查询适合用此渠道的药师
    private void getPharList() {
        showProgressDialog("加载中");
        // Cleared before each query so a pharmacist picked in an earlier round is not carried into
        // this one.
        notify_to_doctor_id = null;
        NetTool.getApi().init_phar_video(xycf_id, "xy", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Only a response with status "success", encode "200" and non-null data is
                        // parsed. Anything else shows the server message.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                PharVideoBean pharVideoBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), PharVideoBean.class);
                                // A show_page value other than these two does nothing after the
                                // progress dialog closes: no video, no dialog and no toast.
                                if ("wait_video".equals(pharVideoBean.show_page)) {
                                    //不指定药师
                                    is_zxys = true;
                                    prepareIntoVideo();
                                } else if ("choose_phar".equals(pharVideoBean.show_page)) {
                                    //指定药师
                                    new TwoBtnWhiteTipView(mContext).showDialog("提示", "是否需要指定药师？", "不指定", "指定药师", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            Intent intent = new Intent(JisuwzActivity.this, ChooseYaoShiListActivity.class);
                                            intent.putExtra("phar_list", JsonUtils.x2json(pharVideoBean.phar_list));
                                            // The chosen pharmacist comes back under request code
                                            // 132. The candidate list is passed as JSON.
                                            startActivityForResult(intent, 132);
                                        }

                                        @Override
                                        public void cancel() {
                                            //不指定药师
                                            is_zxys = true;
                                            prepareIntoVideo();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析药师数据失败");
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The progress dialog is closed on this path as well as in onData, so it
                        // does not stay up after a failed request.
                        dismissProgressDialog();
                        ToastUtil.show("获取药师数据失败");
                    }
                });

    }

    //直接上传附件
    public void goTOupFJ() {
        // The upload screen opens only when isFastClick returns false.
        if (!HelpUtils.isFastClick()) {
            Intent intent = new Intent(this, UploadFJImgMoreActivity.class);
            if (fuJianInitBean != null) {
                intent.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
            }
            // The upload result comes back under request code 131.
            JisuwzActivity.this.startActivityForResult(intent, 131);
        }
    }


    /**
     * Rebuilds the preview from fuJianInitBean. Every img field and slot is reset first, so a
     * shorter list does not leave images from an earlier call on screen.
     */
    private void showFujian() {
        img1 = null;
        img2 = null;
        img3 = null;
        img4 = null;
        img5 = null;
        img6 = null;
        fujianListAll.clear();
        fujianListAll.addAll(getAllFujianList(fuJianInitBean));
        layImg.setVisibility(View.GONE);
        layImg2.setVisibility(View.GONE);
        layImgFj1.setVisibility(View.GONE);
        layImgFj2.setVisibility(View.GONE);
        layImgFj3.setVisibility(View.GONE);
        layImgFj4.setVisibility(View.GONE);
        layImgFj5.setVisibility(View.GONE);
        layImgFj6.setVisibility(View.GONE);
        layCkfj.setVisibility(View.GONE);
        radioGroupFJ.setVisibility(View.VISIBLE);
        radioNoup.setChecked(true);
        // With any attachment, the upload choice group is hidden and the preview is shown. With
        // none, the group stays visible with "no upload" checked.
        if (fujianListAll.size() > 0) {
            layCkfj.setVisibility(View.VISIBLE);
            radioGroupFJ.setVisibility(View.GONE);
            layImg.setVisibility(View.VISIBLE);
            layImgFj1.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(fujianListAll.get(0).content).into(imgfj1);
            img1 = fujianListAll.get(0).content;
            // Only these two types set the label. Any other type keeps the text the view already
            // had.
            if ("cf_img".equals(fujianListAll.get(0).type)) {
                textFj1.setText("历史病历");
            }
            if ("check_report".equals(fujianListAll.get(0).type)) {
                textFj1.setText("检查检验");
            }
            layImgFj1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The viewer gets the whole list plus this slot's index, so it can page
                    // through all attachments starting from this one.
                    Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                    intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                    intentToXqTwo.putExtra("position", 0);
                    startActivity(intentToXqTwo);
                }
            });


            // Each further slot opens only when the list is longer than its index, so slots fill
            // in order with no gaps.
            if (fujianListAll.size() > 1) {
                layImgFj2.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(fujianListAll.get(1).content).into(imgfj2);
                img2 = fujianListAll.get(1).content;
                if ("cf_img".equals(fujianListAll.get(1).type)) {
                    textFj2.setText("历史病历");
                }
                if ("check_report".equals(fujianListAll.get(1).type)) {
                    textFj2.setText("检查检验");
                }
                layImgFj2.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                        intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                        intentToXqTwo.putExtra("position", 1);
                        startActivity(intentToXqTwo);
                    }
                });


                if (fujianListAll.size() > 2) {
                    layImgFj3.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(fujianListAll.get(2).content).into(imgfj3);
                    img3 = fujianListAll.get(2).content;
                    if ("cf_img".equals(fujianListAll.get(2).type)) {
                        textFj3.setText("历史病历");
                    }
                    if ("check_report".equals(fujianListAll.get(2).type)) {
                        textFj3.setText("检查检验");
                    }
                    layImgFj3.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                            intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                            intentToXqTwo.putExtra("position", 2);
                            startActivity(intentToXqTwo);
                        }
                    });


                    if (fujianListAll.size() > 3) {
                        layImgFj4.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(fujianListAll.get(3).content).into(imgfj4);
                        img4 = fujianListAll.get(3).content;
                        if ("cf_img".equals(fujianListAll.get(3).type)) {
                            textFj4.setText("历史病历");
                        }
                        if ("check_report".equals(fujianListAll.get(3).type)) {
                            textFj4.setText("检查检验");
                        }
                        layImgFj4.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                                intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                                intentToXqTwo.putExtra("position", 3);
                                startActivity(intentToXqTwo);
                            }
                        });


                        // The second row appears only once a fifth attachment exists, because
                        // slots five and six sit in it.
                        if (fujianListAll.size() > 4) {
                            layImg2.setVisibility(View.VISIBLE);

                            layImgFj5.setVisibility(View.VISIBLE);
                            Glide.with(getApplicationContext()).load(fujianListAll.get(4).content).into(imgfj5);
                            img5 = fujianListAll.get(4).content;
                            if ("cf_img".equals(fujianListAll.get(4).type)) {
                                textFj5.setText("历史病历");
                            }
                            if ("check_report".equals(fujianListAll.get(4).type)) {
                                textFj5.setText("检查检验");
                            }
                            layImgFj5.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View view) {
                                    Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                                    intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                                    intentToXqTwo.putExtra("position", 4);
                                    startActivity(intentToXqTwo);
                                }
                            });


                            if (fujianListAll.size() > 5) {
                                layImgFj6.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext()).load(fujianListAll.get(5).content).into(imgfj6);
                                img6 = fujianListAll.get(5).content;
                                if ("cf_img".equals(fujianListAll.get(5).type)) {
                                    textFj6.setText("历史病历");
                                }
                                if ("check_report".equals(fujianListAll.get(5).type)) {
                                    textFj6.setText("检查检验");
                                }
                                layImgFj6.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View view) {
                                        Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                                        intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                                        intentToXqTwo.putExtra("position", 5);
                                        startActivity(intentToXqTwo);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * fuJianInitBean starts non-null, so getAllFujianList and goTOupFJ can read it before any
     * upload result arrives.
     */
    private FuJianInitBean fuJianInitBean=new FuJianInitBean();;
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();  //传递给显示页面的完整列表
    /**
     * Builds the preview list from at most the first three cf_img entries, then at most the first
     * three check_report entries, skipping any entry whose content is null. The list therefore
     * never exceeds six items, one per preview slot. Example: two cf_img entries (the second with
     * null content) and four check_report entries give four items: the cf_img one at position 0,
     * then three check_report ones at positions 1 to 3.
     */
    public List<FuJianInitBean.FujianBean> getAllFujianList(FuJianInitBean fuJianInitBean) {
        List<FuJianInitBean.FujianBean> list = new ArrayList<>();

        if (fuJianInitBean.cf_img != null && fuJianInitBean.cf_img.size() > 0) {
            if (fuJianInitBean.cf_img.get(0).content != null) {
                list.add(fuJianInitBean.cf_img.get(0));
            }
            if (fuJianInitBean.cf_img.size() > 1) {
                if (fuJianInitBean.cf_img.get(1).content != null) {
                    list.add(fuJianInitBean.cf_img.get(1));
                }
            }
            if (fuJianInitBean.cf_img.size() > 2) {
                if (fuJianInitBean.cf_img.get(2).content != null) {
                    list.add(fuJianInitBean.cf_img.get(2));
                }
            }
        }
        if (fuJianInitBean.check_report != null && fuJianInitBean.check_report.size() > 0) {
            if (fuJianInitBean.check_report.get(0).content != null) {
                list.add(fuJianInitBean.check_report.get(0));
            }
            if (fuJianInitBean.check_report.size() > 1) {
                if (fuJianInitBean.check_report.get(1).content != null) {
                    list.add(fuJianInitBean.check_report.get(1));
                }
            }
            if (fuJianInitBean.check_report.size() > 2) {
                if (fuJianInitBean.check_report.get(2).content != null) {
                    list.add(fuJianInitBean.check_report.get(2));
                }
            }
        }
        return list;
    }

    @Override
    public void initData() {
        if (DYApplication.jhrSetBean != null) {
            try {
                // Each guardian option is enabled only by the exact string "1". Any other value,
                // including null, leaves its views as laid out.
                if ("1".equals(DYApplication.jhrSetBean.minors_prescription_limit)) {
                    //                开启监护人身份证和扫码配置
                    lay_jzr_sf.setVisibility(View.VISIBLE);
                    if ("1".equals(DYApplication.jhrSetBean.guardian_idcard_is_must)) {
//                        监护人身份证号 文字改变为必填
                        tv_xing_card_jhr.setVisibility(View.VISIBLE);
                        et_card_jhr.setHint("必填");
//                        通过身份证设置年龄
                        et_age_jhr.setFocusable(false);
                    }
                    if ("1".equals(DYApplication.jhrSetBean.guardian_idcard_photo_is_must)) {
//                        监护人身份证拍照识别
                        lay_camera_jhr.setVisibility(View.VISIBLE);
                        // When the ID photo must be recognised, name, ID number and age cannot be
                        // typed in and are filled from the recognition step.
                        et_card_jhr.setFocusable(false);
                        et_name_jhr.setFocusable(false);
                        et_age_jhr.setFocusable(false);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Consultation settings are applied before the intent is read, on every entry path.
        wzfs_init();
        isOnceMore = getIntent().getBooleanExtra("isOnceMore", false);
        // With map_info, this screen shows an existing prescription. Without it, a new
        // consultation starts and the mode options and help are shown.
        HashMap<String, Object> map_info = (HashMap<String, Object>) getIntent().getSerializableExtra("map_info");
        if(map_info != null){
            if(map_info.get("id") != null){
                check_in_id = map_info.get("id").toString();
            }
            // Reset so that a missing pres_id leaves xycf_id null.
            xycf_id = null;
            if(map_info.get("pres_id") != null){
                xycf_id = map_info.get("pres_id").toString();
            }
            if(map_info.get("type") != null){
                type = map_info.get("type").toString();
            }
            // These are the defaults for viewing an existing prescription. A repeat order turns
            // the needed views back on below.
            btnSubmit.setVisibility(View.GONE);
            textTips2.setVisibility(View.GONE);
            tvChooseUser.setVisibility(View.GONE);
            String videoTabStatus = null;  //查询分类渠道标志位
            if(isOnceMore){
//                再次开单
                //                    提交按钮
                btnSubmit.setVisibility(View.VISIBLE);
//                    去指定用户文字
                tvChooseUser.setVisibility(View.VISIBLE);
                layWzfs.setVisibility(View.VISIBLE);
                // A repeat order drops the old check-in id. videoTabStatus becomes "1" only on
                // this path and is passed as null otherwise.
                check_in_id = null;
                videoTabStatus = "1";
            }
            //查询处方信息
            get_chufang_info(xycf_id, "xy", videoTabStatus);
            //失效
            if (isOnceMore){
                iv_invalid.setVisibility(View.GONE);
            }else {
                // The invalidate control shows only on a plain view whose cancel_button is "show".
                // A repeat order always hides it.
                if (map_info.get("cancel_button") != null && "show".equals(map_info.get("cancel_button").toString())) {
                    iv_invalid.setVisibility(View.VISIBLE);
                }else {
                    iv_invalid.setVisibility(View.GONE);
                }
            }
        }else {
            layWzfs.setVisibility(View.VISIBLE);
            tvHelp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取问诊方式的配置信息
     */
    void wzfs_init() {
        // Settings come from the cached "init_tenant_settings" string. The API is called only when
        // that string is empty.
        String init_tenant_settings = (String) SPUtil.getData(this, "init_tenant_settings", "");
        if (TextUtils.isEmpty(init_tenant_settings)) {
            wzfs_init_from_api();
        } else {
            try {
                wzfsInitBean = JsonUtils.json2Class(init_tenant_settings, WzfsInitBean.class);
                if (wzfsInitBean != null) {
                    // Matched by substring, so a value naming both modes shows both options.
                    if (wzfsInitBean.use_interrogation_type.contains("图文")) {
                        layTwwz.setVisibility(View.VISIBLE);
                    }
                    if (wzfsInitBean.use_interrogation_type.contains("视频")) {
                        laySpwz.setVisibility(View.VISIBLE);
                    }
                    // The video box is checked only for check_type "视频". Any other value,
                    // including null, checks the text box.
                    if ("视频".equals(wzfsInitBean.check_type)) {
                        checkboxSpwz.setChecked(true);
                    } else {
                        checkboxTwwz.setChecked(true);
                    }
                    // The price row shows the text of other_field as is and is hidden when that
                    // text is empty or null.
                    if (!TextUtils.isEmpty(wzfsInitBean.other_field)) {
                        layPrice.setVisibility(View.VISIBLE);
                        textPrice.setText(wzfsInitBean.other_field);
                    } else {
                        layPrice.setVisibility(View.GONE);
                    }
                    if (wzfsInitBean.is_insurance) {
                        layYbcf.setVisibility(View.VISIBLE);
                    } else {
                        layYbcf.setVisibility(View.GONE);
                    }
                    // The supplementary notes section shows only for the exact value "10".
                    if ("10".equals(wzfsInitBean.supplement_notes)) {
                        layBcbz.setVisibility(View.VISIBLE);
                    } else {
                        layBcbz.setVisibility(View.GONE);
                    }
                    setViewFileName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
