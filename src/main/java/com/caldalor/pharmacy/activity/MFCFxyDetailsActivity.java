/*
 * Shows one prescription record, identified by a check-in id from the launching Intent, and lets
 * the user void or delete it. onCreate binds the views, reads the id, and starts get_cf_info. On
 * success that call converts the response into cfBean, and setData fills the patient fields, drug
 * count, diagnosis, histories and up to four attachment images. The void and delete buttons both
 * go through mf_sf_post, which closes the screen on success. The PDF and drug-list rows open other
 * screens, passing the same check_in_id.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MFCFinfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Screen whose views are bound in initView and filled once by setData after the details request
 * returns.
 */
public class MFCFxyDetailsActivity extends NewBaseActivity {

    /**
     * Stays null until get_cf_info parses a response. The drug-list click handler checks for null,
     * but setData dereferences it directly, so setData may only run after a successful assignment.
     */
    private MFCFinfo cfBean;

    private ConstraintLayout clayoutNo;
    private ImageView ivHospitalIcon;
    private TextView tvNoName;
    private TextView tvNo;
    /**
     * Void button. setData makes it visible for every status except 已作废, so either this or
     * tvDelete is shown, never both.
     */
    private TextView ivInvalid;
    /**
     * Delete button, made visible by setData only when the record is already voided (已作废).
     */
    private TextView tvDelete;
    private TextView etTel;
    private TextView etName;
    private RadioButton radioNan;
    private RadioButton radioNv;
    private TextView etAge;
    private TextView etCard;
    private LinearLayout llArea;
    private TextView tvArea;
    private ImageView imgRightDq;
    private TextView tvAgeUnit;
    private LinearLayout llAddress;
    private TextView etAddress;
    private LinearLayout layWzfs;
    private LinearLayout layTwwz;
    private AppCompatCheckBox checkboxTwwz;
    private LinearLayout laySpwz;
    private AppCompatCheckBox checkboxSpwz;
    private LinearLayout layYbcf;
    private RadioButton radioYesYbcf;
    private RadioButton radioNoYbcf;

    //add_yaopin
    private RelativeLayout layAddYaopin;
    private TextView textXzyp;
    private TextView textChoosedYp;
    private TextView etChief;

    //add_zd
    private RelativeLayout layAddZd;
    private TextView textXzzd;
    private ImageView imgRightZd;
    private TextView textChoosedZd;
    private TextView textGms;
    private TextView textQtbs;

    //add_yun
    private LinearLayout layYun;
    private TextView textYun;
    private LinearLayout layImgFjShip;
    private TextView textNoImg;

    //add_ckfj
    private RelativeLayout layCkfj;
    private TextView textTips1;
    private TextView textHzxx;
    private LinearLayout layImg;
    private ImageView img1;
    private TextView textFj1;
    private ImageView img2;
    private TextView textFj2;
    private ImageView img3;
    private TextView textFj3;
    private ImageView img4;
    private TextView textFj4;
    /**
     * Image slots 1 and 2 show the first two entries of attaches.cf, and slots 3 and 4 show the
     * first two entries of attaches.report.
     */
    private RCRelativeLayout layImgFj1;
    private RCRelativeLayout layImgFj2;
    private RCRelativeLayout layImgFj3;
    private RCRelativeLayout layImgFj4;

    /**
     * PDF row, made visible by setData only when the status is 已完成.
     */
    private RelativeLayout layPdf;

    /**
     * Read from the Intent in initData and sent with every request and every launched screen.
     */
    private String check_in_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfcf_xy);
        ButterKnife.bind(this);

        // initView must run before initData, because initData starts the request whose callback
        // calls setData, and setData writes into the fields bound here.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        clayoutNo = findViewById(R.id.clayout_no);
        ivHospitalIcon = findViewById(R.id.iv_hospital_icon);
        tvNoName = findViewById(R.id.tv_no_name);
        tvNo = findViewById(R.id.tv_no);
        etTel = findViewById(R.id.et_tel);
        etName = findViewById(R.id.et_name);
        radioNan = findViewById(R.id.radio_nan);
        radioNv = findViewById(R.id.radio_nv);
        etAge = findViewById(R.id.et_age);
        tvAgeUnit = findViewById(R.id.tv_age_unit);
        etCard = findViewById(R.id.et_card);
        llArea = findViewById(R.id.ll_area);
        tvArea = findViewById(R.id.tv_area);
        imgRightDq = findViewById(R.id.img_right_dq);
        llAddress = findViewById(R.id.ll_address);
        etAddress = findViewById(R.id.et_address);
        layWzfs = findViewById(R.id.lay_wzfs);
        layTwwz = findViewById(R.id.lay_twwz);
        checkboxTwwz = findViewById(R.id.checkbox_twwz);
        laySpwz = findViewById(R.id.lay_spwz);
        checkboxSpwz = findViewById(R.id.checkbox_spwz);
        layYbcf = findViewById(R.id.lay_ybcf);
        radioYesYbcf = findViewById(R.id.radio_yes_ybcf);
        radioNoYbcf = findViewById(R.id.radio_no_ybcf);
        layAddYaopin = findViewById(R.id.lay_add_yaopin);
        textXzyp = findViewById(R.id.text_xzyp);
        textChoosedYp = findViewById(R.id.text_choosed_yp);
        etChief = findViewById(R.id.et_chief);
        layAddZd = findViewById(R.id.lay_add_zd);
        textXzzd = findViewById(R.id.text_xzzd);
        imgRightZd = findViewById(R.id.img_right_zd);
        textChoosedZd = findViewById(R.id.text_choosed_zd);
        textGms = findViewById(R.id.text_gms);
        textQtbs = findViewById(R.id.text_qtbs);
        layYun = findViewById(R.id.lay_yun);
        textYun = findViewById(R.id.text_yun);
        layImgFjShip = findViewById(R.id.lay_img_fj_ship);
        textNoImg = findViewById(R.id.text_no_img);
        layCkfj = findViewById(R.id.lay_ckfj);

        layImg = findViewById(R.id.lay_img);
        layImgFj1 = findViewById(R.id.lay_img_fj1);
        img1 = findViewById(R.id.img1);
        textFj1 = findViewById(R.id.text_fj_1);
        layImgFj2 = findViewById(R.id.lay_img_fj2);
        img2 = findViewById(R.id.img2);
        textFj2 = findViewById(R.id.text_fj_2);
        layImgFj3 = findViewById(R.id.lay_img_fj3);
        img3 = findViewById(R.id.img3);
        textFj3 = findViewById(R.id.text_fj_3);
        layImgFj4 = findViewById(R.id.lay_img_fj4);
        img4 = findViewById(R.id.img4);
        textFj4 = findViewById(R.id.text_fj_4);

        layPdf = findViewById(R.id.lay_pdf);

        ivInvalid = findViewById(R.id.iv_invalid);
        tvDelete = findViewById(R.id.tv_delete);

        //createPDF
        layPdf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Phone and ID-card values are read from the text views at click time, so they
                // carry whatever setData last wrote into them.
                Intent intent = new Intent(mContext, MFPDFCreateActivity.class);
                intent.putExtra("check_in_id", check_in_id);
                intent.putExtra("tel", etTel.getText().toString());
                intent.putExtra("id_card", etCard.getText().toString());
                startActivity(intent);
            }
        });

        layAddYaopin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // cfBean is still null while details are loading or after a failed parse, and
                // there is then no drug list to pass on.
                if (cfBean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, MFxyListActivity.class);
                // The drug list is serialized to a JSON string so it can travel as a plain String
                // extra.
                intent.putExtra("cart_yaopin", JsonUtils.x2json(cfBean.xyDrugs));
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
            }
        });

        //作废-2,删除-3
        ivInvalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The void and delete buttons differ only in the result code sent; setData decides
                // which of them is visible.
                mf_sf_post("-2");
            }
        });
        tvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mf_sf_post("-3");
            }
        });

    }


    @Override
    public void initData() {
        // If the extra is absent this is null, and the null goes into every request's parameter
        // map.
        check_in_id = getIntent().getStringExtra("check_in_id");
        get_cf_info();
    }

    @Override
    public void initEvent() {

    }


    //详情
    void get_cf_info() {
        // The dialog is dismissed on both the data path and the error path, so it cannot stay on
        // screen after the call ends.
        showProgressDialog("加载中");
        HashMap<String, String> param = new HashMap<>();
        param.put("check_in_id", check_in_id);
        NetToolMF.getApiMF().get_cf_details(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> rs) {
                        dismissProgressDialog();
                        // Three outcomes. success/200 with data parses it; fail/400 sends the user
                        // to re-login; anything else shows the server message or a fallback. A
                        // success/200 reply whose data is null falls through to the last branch.
                        if ("success".equals(rs.status) && "200".equals(rs.encode) && rs.data != null) {
                            try {
                                // rs.data is an untyped Object, so it is written back to JSON and
                                // read again as MFCFinfo. A parse exception leaves cfBean
                                // unchanged and shows a toast instead.
                                cfBean = JsonUtils.json2Class(JsonUtils.x2json(rs.data), MFCFinfo.class);
                                if (cfBean != null) {
                                    setData();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");
                            }
                        } else if ("fail".equals(rs.status) && "400".equals(rs.encode)) {
                            tokenError_login();
                        } else {
                            ToastUtil.show(TextUtils.isEmpty(rs.msg) ? "初始化失败" : rs.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }


    /**
     * Fills all views from cfBean. Requires cfBean and cfBean.xyDrugs to be non-null. It only ever
     * makes views visible, never hides them, so it assumes a single call per screen.
     */
    public void setData() {
        //已作废
        if ("已作废".equals(cfBean.status)) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            ivInvalid.setVisibility(View.VISIBLE);
        }

        //生成pdf
        if ("已完成".equals(cfBean.status)) {
            layPdf.setVisibility(View.VISIBLE);
        }


        tvNo.setText(cfBean.patient_number); //门诊编号
        etTel.setText(cfBean.mobile);   //手机号
        etName.setText(cfBean.patient_name);    //姓名
        // Any sex value other than 男, null included, takes the second branch and shows the
        // pregnancy row.
        if ("男".equals(cfBean.patient_sex)) {//性别
            radioNan.setChecked(true);
            layYun.setVisibility(View.GONE);//怀孕
        } else {
            radioNv.setChecked(true);
            layYun.setVisibility(View.VISIBLE);
            //怀孕
            if ("0".equals(cfBean.is_pregnant)) {
                textYun.setText("否");
            } else {
                textYun.setText("是");
            }
        }
        // The radios are disabled so the sex choice is display-only.
        radioNan.setEnabled(false);
        radioNv.setEnabled(false);

        etAge.setText(cfBean.patient_age);  //年龄
        etCard.setText(cfBean.id_card_no);  //身份证号

        // The count comes from the list size, e.g. three drugs give "已选择3种药品".
        textChoosedYp.setText("已选择" + cfBean.xyDrugs.size() + "种药品");//选择的西药
        //诊断
        textChoosedZd.setText(cfBean.diagnosis);
        //过敏史
        textGms.setText(cfBean.allergy_history);
        //其他病史
        textQtbs.setText(cfBean.illness_history);


        //处方相片
        if (cfBean.attaches != null) {

            // Slot 1 needs the cf list to be non-null, to have at least one element, and that
            // element to be non-empty. Only this branch reveals the shared layImg container; it
            // also sets the uploaded label.
            if (cfBean.attaches.cf != null && cfBean.attaches.cf.size() > 0 && !TextUtils.isEmpty(cfBean.attaches.cf.get(0))) {
                textNoImg.setText("已上传");
                layImg.setVisibility(View.VISIBLE);
                layImgFj1.setVisibility(View.VISIBLE);
                Glide.with(img1).load(cfBean.attaches.cf.get(0)).into(img1);
                layImgFj1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isFastClick drops rapid repeat taps. can_del=false opens the viewer
                        // without the option to delete.
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", cfBean.attaches.cf.get(0));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }

            // Checking size() > 1 first keeps get(1) inside the list bounds. For a one-element
            // list this slot stays hidden.
            if (cfBean.attaches.cf != null && cfBean.attaches.cf.size() > 1 && !TextUtils.isEmpty(cfBean.attaches.cf.get(1))) {
                layImgFj2.setVisibility(View.VISIBLE);
                Glide.with(img2).load(cfBean.attaches.cf.get(1)).into(img2);
                layImgFj2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", cfBean.attaches.cf.get(1));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }

            // The first report image also sets the uploaded label, so either attachment list alone
            // is enough to show 已上传.
            if (cfBean.attaches.report != null && cfBean.attaches.report.size() > 0 && !TextUtils.isEmpty(cfBean.attaches.report.get(0))) {
                textNoImg.setText("已上传");
                layImgFj3.setVisibility(View.VISIBLE);
                Glide.with(img3).load(cfBean.attaches.report.get(0)).into(img3);
                layImgFj3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", cfBean.attaches.report.get(0));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }


            // Second report image, guarded the same way as slot 2 but against the report list.
            if (cfBean.attaches.report != null && cfBean.attaches.report.size() > 1 && !TextUtils.isEmpty(cfBean.attaches.report.get(1))) {
                layImgFj4.setVisibility(View.VISIBLE);
                Glide.with(img4).load(cfBean.attaches.report.get(1)).into(img4);
                layImgFj4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", cfBean.attaches.report.get(1));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }

        }
    }


    //作废-2,删除-3
    void mf_sf_post(String result) {
        showProgressDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("check_in_id", check_in_id);
        param.put("result", result);
        param.put("reason", "");
        NetToolMF.getApiMF().do_sf_post(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> rs) {
                        dismissProgressDialog();
                        // On success the screen finishes without reloading, so the caller sees the
                        // change only if it refreshes itself.
                        if ("success".equals(rs.status) && "200".equals(rs.encode)) {
                            ToastUtil.show("操作成功");
                            finish();
                        } else if ("fail".equals(rs.status) && "400".equals(rs.encode)) {
                            tokenError_login();
                        } else {
                            // Unlike the details request, there is no fallback text here, so an
                            // empty server message gives an empty toast.
                            ToastUtil.show(rs.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error dismisses the dialog and keeps the screen open, so the
                        // user can retry.
                        dismissProgressDialog();
                        ToastUtil.show("操作失败");
                    }
                });
    }


}
