package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.PharVideoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Covers pharmacist-video routing, attachment (fujian) image display and click handling,
// and the initial data setup that reads the intent and the guardian (jhr) settings.
public class JisuwzZYActivity extends NewBaseActivity {
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.lay_img)
    LinearLayout layImg;
    @BindView(R.id.lay_img2)
    LinearLayout layImg2;
    @BindView(R.id.lay_img_fj1)
    RCRelativeLayout layImgFj1;
    @BindView(R.id.img1)
    ImageView imgfj1;
    @BindView(R.id.text_fj_1)
    TextView textFj1;
    @BindView(R.id.lay_img_fj2)
    RCRelativeLayout layImgFj2;
    @BindView(R.id.img2)
    ImageView imgfj2;
    @BindView(R.id.text_fj_2)
    TextView textFj2;
    @BindView(R.id.lay_img_fj3)
    RCRelativeLayout layImgFj3;
    @BindView(R.id.img3)
    ImageView imgfj3;
    @BindView(R.id.text_fj_3)
    TextView textFj3;
    @BindView(R.id.lay_img_fj4)
    RCRelativeLayout layImgFj4;
    @BindView(R.id.img4)
    ImageView imgfj4;
    @BindView(R.id.text_fj_4)
    TextView textFj4;
    @BindView(R.id.lay_img_fj5)
    RCRelativeLayout layImgFj5;
    @BindView(R.id.img5)
    ImageView imgfj5;
    @BindView(R.id.text_fj_5)
    TextView textFj5;
    @BindView(R.id.lay_img_fj6)
    RCRelativeLayout layImgFj6;
    @BindView(R.id.img6)
    ImageView imgfj6;
    @BindView(R.id.text_fj_6)
    TextView textFj6;
    /**
     * Content of the attachment shown in each slot; null whenever that slot is hidden.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    @BindView(R.id.lay_ckfj)
    RelativeLayout layCkfj;
    private boolean isOnceMore = false;
    @BindView(R.id.lay_wzfs)
    LinearLayout layWzfs;

    private FuJianInitBean fuJianInitBean = new FuJianInitBean();
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();
    String doctor_id = "";
    /**
     * Id of the existing check-in from map_info "id"; null for a new consultation or "once more".
     */
    String check_in_id = null;
    String status = null;
    /**
     * Prescription id from map_info "pres_id"; sent with the pharmacist-video request.
     */
    String zycf_id = null;
    private boolean is_zxys = false;
    private String notify_to_doctor_id;

    @BindView(R.id.lay_camera_jhr)
    LinearLayout lay_camera_jhr;
    @BindView(R.id.lay_jzr_sf)
    LinearLayout lay_jzr_sf;

    @BindView(R.id.tv_xing_card_jhr)
    TextView tv_xing_card_jhr;
    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;

    @BindView(R.id.tv_choose_user)
    TextView tvChooseUser;
    @BindView(R.id.text_tips2)
    LinearLayout textTips2;
    @BindView(R.id.tv_help)
    LinearLayout tvHelp;
    @BindView(R.id.iv_invalid)
    TextView iv_invalid;

    /**
     * Asks the server which page to show for this prescription (zycf_id, type "zy"). "wait_video"
     * goes straight to the video step. "choose_phar" asks whether to pick a pharmacist. Any other
     * show_page value only closes the progress dialog.
     */
    private void getPharList() {
        showProgressDialog("加载中");
        // Cleared on every call, so a pharmacist chosen in an earlier round is not carried into
        // this request.
        notify_to_doctor_id = null;
        String zy_spec_id = "";
        NetTool.getApi()
                .init_phar_video(zycf_id, "zy", zy_spec_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> listBaseResp) {
                        dismissProgressDialog();
                        // All three must hold: status "success", encode "200" and non-null data.
                        // Otherwise the server's msg is shown.
                        if ("success".equals(listBaseResp.status) && "200".equals(listBaseResp.encode) && listBaseResp.data != null) {
                            try {
                                PharVideoBean pharVideoBean = JsonUtils.json2Class(JsonUtils.x2json(listBaseResp.data), PharVideoBean.class);
                                if ("wait_video".equals(pharVideoBean.show_page)) {
                                    is_zxys = true;
                                    prepareIntoVideo();
                                } else if ("choose_phar".equals(pharVideoBean.show_page)) {
                                    new TwoBtnWhiteTipView(mContext)
                                            .showDialog("提示", "是否需要指定药师？",
                                                    "不指定", "指定药师",
                                                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                                        @Override
                                                        public void confirm() {
                                                            // Choosing "指定药师" hands the pharmacist list to the
                                                            // picker as JSON; its result comes back under
                                                            // request code 132.
                                                            Intent intent = new Intent(JisuwzZYActivity.this, ChooseYaoShiListActivity.class);
                                                            intent.putExtra("phar_list", JsonUtils.x2json(pharVideoBean.phar_list));
                                                            startActivityForResult(intent, 132);
                                                        }

                                                        @Override
                                                        public void cancel() {
                                                            // Declining to choose goes straight to the video
                                                            // step, the same as "wait_video".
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
                            ToastUtil.show(listBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取药师数据失败");
                    }
                });
    }

    @BindView(R.id.radioGroupFJ)
    RadioGroup radioGroupFJ;
    @BindView(R.id.radio_noup)
    RadioButton radioNoup;

    /**
     * Opens the attachment upload screen with the current attachments as JSON; its result returns
     * under request code 131. Fast repeated taps are ignored by isFastClick.
     */
    public void goTOupFJ() {
        if (!HelpUtils.isFastClick()) {
            Intent intent = new Intent(this, UploadFJImgMoreActivity.class);
            if (fuJianInitBean != null) {
                intent.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
            }
            startActivityForResult(intent, 131);
        }
    }

    /**
     * Rebuilds the attachment area from fuJianInitBean. Every slot is hidden and img1..img6 are
     * cleared first, so a shorter list never leaves images from a previous render on screen.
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
        // With no attachments the radio group stays visible and the "no upload" option is
        // pre-checked. Any attachment hides the group and shows the view-attachments row instead.
        radioGroupFJ.setVisibility(View.VISIBLE);
        radioNoup.setChecked(true);
        if (fujianListAll.size() > 0) {
            layCkfj.setVisibility(View.VISIBLE);
            radioGroupFJ.setVisibility(View.GONE);
            layImg.setVisibility(View.VISIBLE);
            layImgFj1.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(fujianListAll.get(0).content).into(imgfj1);
            img1 = fujianListAll.get(0).content;
            // Only the types cf_img and check_report set a label; any other type leaves the slot's
            // text as it was.
            if ("cf_img".equals(fujianListAll.get(0).type)) {
                textFj1.setText("历史病历");
            }
            if ("check_report".equals(fujianListAll.get(0).type)) {
                textFj1.setText("检查检验");
            }
            layImgFj1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                    // Each slot passes the whole list plus its own index so the viewer opens on
                    // that image and can page through the rest.
                    intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            });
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
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                        intent.putExtra("position", 1);
                        startActivity(intent);
                    }
                });
                // Slots 4 to 6 are checked inside the size > 2 branch, so they appear only when
                // slots 1 to 3 are all filled.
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
                        public void onNoDoubleClick(View v) {
                            Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                            intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                            intent.putExtra("position", 2);
                            startActivity(intent);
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
                            public void onNoDoubleClick(View v) {
                                Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                                intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                                intent.putExtra("position", 3);
                                startActivity(intent);
                            }
                        });
                    }
                    if (fujianListAll.size() > 4) {
                        // The fifth attachment is the first one on the second row, so that row is
                        // made visible here.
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
                            public void onNoDoubleClick(View v) {
                                Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                                intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                                intent.putExtra("position", 4);
                                startActivity(intent);
                            }
                        });
                    }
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
                            public void onNoDoubleClick(View v) {
                                Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                                intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                                intent.putExtra("position", 5);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Flattens the attachments into display order, all usable cf_img entries first and then
     * check_report entries. Only the first three of each list are looked at, so the result never
     * exceeds six, matching the six slots in showFujian. Entries whose content is null are
     * skipped, so later ones move up: cf_img of four entries with index 1 null and check_report of
     * two gives cf0, cf2, cr0, cr1. The argument must be non-null; it is dereferenced without a
     * check.
     */
    public List<FuJianInitBean.FujianBean> getAllFujianList(FuJianInitBean fuJianInitBean) {
        List<FuJianInitBean.FujianBean> stringList = new ArrayList<>();
        if (fuJianInitBean.cf_img != null && fuJianInitBean.cf_img.size() > 0) {
            if (fuJianInitBean.cf_img.get(0).content != null) {
                stringList.add(fuJianInitBean.cf_img.get(0));
            }
            if (fuJianInitBean.cf_img.size() > 1) {
                if (fuJianInitBean.cf_img.get(1).content != null) {
                    stringList.add(fuJianInitBean.cf_img.get(1));
                }
            }
            if (fuJianInitBean.cf_img.size() > 2) {
                if (fuJianInitBean.cf_img.get(2).content != null) {
                    stringList.add(fuJianInitBean.cf_img.get(2));
                }
            }
        }
        if (fuJianInitBean.check_report != null && fuJianInitBean.check_report.size() > 0) {
            if (fuJianInitBean.check_report.get(0).content != null) {
                stringList.add(fuJianInitBean.check_report.get(0));
            }
            if (fuJianInitBean.check_report.size() > 1) {
                if (fuJianInitBean.check_report.get(1).content != null) {
                    stringList.add(fuJianInitBean.check_report.get(1));
                }
            }
            if (fuJianInitBean.check_report.size() > 2) {
                if (fuJianInitBean.check_report.get(2).content != null) {
                    stringList.add(fuJianInitBean.check_report.get(2));
                }
            }
        }
        return stringList;
    }

    @Override
    public void initData() {

        // Guardian fields apply only when minors_prescription_limit is "1". Any exception from
        // these settings is printed and swallowed so the rest of initData still runs.
        if (DYApplication.jhrSetBean != null) {
            try {
                if ("1".equals(DYApplication.jhrSetBean.minors_prescription_limit)) {
                    lay_jzr_sf.setVisibility(View.VISIBLE);
                    // An ID number that is required makes the card field show "必填" and stops
                    // typing in the age field.
                    if ("1".equals(DYApplication.jhrSetBean.guardian_idcard_is_must)) {
                        tv_xing_card_jhr.setVisibility(View.VISIBLE);
                        et_card_jhr.setHint("必填");
                        et_age_jhr.setFocusable(false);
                    }
                    // A required ID photo shows the camera row and stops typing in the card, name
                    // and age fields.
                    if ("1".equals(DYApplication.jhrSetBean.guardian_idcard_photo_is_must)) {
                        lay_camera_jhr.setVisibility(View.VISIBLE);
                        et_card_jhr.setFocusable(false);
                        et_name_jhr.setFocusable(false);
                        et_age_jhr.setFocusable(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        get_unit_for_zd();

        doctor_id = getIntent().getStringExtra("doctor_id");
        isOnceMore = getIntent().getBooleanExtra("isOnceMore", false);
        // map_info present means an existing check-in is opened; its absence means a new
        // consultation, which shows the consultation-mode and help rows.
        HashMap map_info = (HashMap) getIntent().getSerializableExtra("map_info");
        if (map_info != null) {
            if (map_info.get("id") != null) {
                check_in_id = map_info.get("id").toString();
            }
            // Reset before reading pres_id so a value from an earlier call cannot linger when
            // pres_id is absent.
            zycf_id = null;
            if (map_info.get("pres_id") != null) {
                zycf_id = map_info.get("pres_id").toString();
            }
            // An existing record opens read-only: submit, tips and patient choice are hidden.
            btnSubmit.setVisibility(View.GONE);
            textTips2.setVisibility(View.GONE);
            tvChooseUser.setVisibility(View.GONE);
            // "Once more" reuses the record's data but submits as a new consultation, so the
            // controls come back and check_in_id is dropped.
            if (isOnceMore) {
                btnSubmit.setVisibility(View.VISIBLE);
                tvChooseUser.setVisibility(View.VISIBLE);
                layWzfs.setVisibility(View.VISIBLE);
                check_in_id = null;
            }
            // The cancel control shows only for a plain existing record whose map_info has
            // cancel_button equal to "show"; "once more" always hides it.
            if (isOnceMore || map_info.get("cancel_button") == null || !"show".equals(map_info.get("cancel_button").toString())) {
                iv_invalid.setVisibility(View.GONE);
            } else {
                iv_invalid.setVisibility(View.VISIBLE);
            }
        } else {
            layWzfs.setVisibility(View.VISIBLE);
            tvHelp.setVisibility(View.VISIBLE);
        }

        // These run last, after doctor_id, check_in_id and zycf_id have been taken from the
        // intent.
        wzfs_init();
        zy_edit_init();
    }



}
