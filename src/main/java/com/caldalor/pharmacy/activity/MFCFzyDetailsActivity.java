/*
 * Shows one prescription record read-only, identified by the check_in_id intent extra, and lets
 * the user open its drug list, its PDF page and its attachment images, or post a status result for
 * it. onCreate inflates the layout, and initView looks up the views and binds the click listeners.
 * initData then reads check_in_id, and get_cf_info fetches the record on an IO thread. The
 * response is parsed into the shared cfBean field, and setData copies it into the views on the
 * main thread. Both status buttons call mf_sf_post, which closes the screen once the server
 * reports success.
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @ Description: 中药处方详情
 */
public class MFCFzyDetailsActivity extends NewBaseActivity {
    /**
     * 失效
     */
    private TextView ivInvalid;
    /**
     * Shown instead of ivInvalid when the record status is 已作废; clicking it posts result "-3".
     */
    private TextView tvDelete;
    private TextView textTips1;
    /**
     * 患者信息
     */
    private TextView textHzxx;
    private ConstraintLayout clayoutNo;
    private ImageView ivHospitalIcon;
    private TextView tvNoName;
    /**
     * 患者编号
     */
    private TextView tvNo;
    /**
     * 联系方式
     */
    private TextView etTel;
    /**
     * 姓名
     */
    private TextView etName;
    /**
     * 性别-男
     */
    private RadioButton radioNan;
    /**
     * 性别-女
     */
    private RadioButton radioNv;
    /**
     * 年龄
     */
    private TextView etAge;
    /**
     * 年/月龄
     */
    private TextView tvAgeUnit;
    /**
     * 身份证号
     */
    private TextView etCard;
    /**
     * 地区
     */
    private LinearLayout llArea;
    private TextView tvArea;
    private ImageView imgRightDq;
    /**
     * 详细地址
     */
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
    private TextView etChief;
    /**
     * 处方药品
     */
    private RelativeLayout layAddYaopin;
    private TextView textXzyp;
    private TextView textChoosedYp;
    /**
     * 中医诊断
     */
    private RelativeLayout layAddZd;
    private TextView textXzzd;
    private TextView textChoosedZd;
    /**
     * 数量
     */
    private LinearLayout layQty;
    private TextView etQty;
    /**
     * 用法
     */
    private TextView tvUsage;
    /**
     * 药量
     */
    private LinearLayout layYl;
    private TextView etYl;
    /**
     * 频次
     */
    private TextView tvPc;
    /**
     * 过敏史
     */
    private TextView textGms;
    /**
     * 其他病史
     */
    private TextView textQtbs;
    /**
     * 是否怀孕
     */
    private LinearLayout layYun;
    private TextView textYun;
    private LinearLayout layImgFjShip;
    private TextView textNoImg;
    private LinearLayout layImg;
    /**
     * Four fixed attachment slots: slots 1 and 2 take attaches.cf entries 0 and 1, and slots 3 and
     * 4 take attaches.report entries 0 and 1, so later entries in either list are not shown.
     */
    private RCRelativeLayout layImgFj1;
    private ImageView img1;
    private TextView textFj1;
    private RCRelativeLayout layImgFj2;
    private ImageView img2;
    private TextView textFj2;
    private RCRelativeLayout layImgFj3;
    private ImageView img3;
    private TextView textFj3;
    private RCRelativeLayout layImgFj4;
    private ImageView img4;
    private TextView textFj4;

    /**
     * Made visible by setData only when the status is 已完成; clicking it opens MFPDFCreateActivity.
     */
    private RelativeLayout layPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfcf_zy);
        ButterKnife.bind(this);
        // Order matters: views must be looked up before initData starts the fetch, because the
        // fetch callback runs setData, which writes into the fields initView assigns.
        initView();
        initData();
        initEvent();
    }

    /**
     * Listeners bound here read check_in_id, cfBean and the text views when clicked, not now, so
     * it does not matter that these are still unset at this point.
     */
    @Override
    public void initView() {
        ivInvalid = (TextView) findViewById(R.id.iv_invalid);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        textTips1 = (TextView) findViewById(R.id.text_tips1);
        textHzxx = (TextView) findViewById(R.id.text_hzxx);
        clayoutNo = (ConstraintLayout) findViewById(R.id.clayout_no);
        ivHospitalIcon = (ImageView) findViewById(R.id.iv_hospital_icon);
        tvNoName = (TextView) findViewById(R.id.tv_no_name);
        tvNo = (TextView) findViewById(R.id.tv_no);
        etTel = (TextView) findViewById(R.id.et_tel);
        etName = (TextView) findViewById(R.id.et_name);
        radioNan = (RadioButton) findViewById(R.id.radio_nan);
        radioNv = (RadioButton) findViewById(R.id.radio_nv);
        etAge = (TextView) findViewById(R.id.et_age);
        tvAgeUnit = (TextView) findViewById(R.id.tv_age_unit);
        etCard = (TextView) findViewById(R.id.et_card);
        llArea = (LinearLayout) findViewById(R.id.ll_area);
        tvArea = (TextView) findViewById(R.id.tv_area);
        imgRightDq = (ImageView) findViewById(R.id.img_right_dq);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        etAddress = (TextView) findViewById(R.id.et_address);
        layWzfs = (LinearLayout) findViewById(R.id.lay_wzfs);
        layTwwz = (LinearLayout) findViewById(R.id.lay_twwz);
        checkboxTwwz = (AppCompatCheckBox) findViewById(R.id.checkbox_twwz);
        laySpwz = (LinearLayout) findViewById(R.id.lay_spwz);
        checkboxSpwz = (AppCompatCheckBox) findViewById(R.id.checkbox_spwz);
        layYbcf = (LinearLayout) findViewById(R.id.lay_ybcf);
        radioYesYbcf = (RadioButton) findViewById(R.id.radio_yes_ybcf);
        radioNoYbcf = (RadioButton) findViewById(R.id.radio_no_ybcf);
        etChief = (TextView) findViewById(R.id.et_chief);
        layAddYaopin = (RelativeLayout) findViewById(R.id.lay_add_yaopin);
        textXzyp = (TextView) findViewById(R.id.text_xzyp);
        textChoosedYp = (TextView) findViewById(R.id.text_choosed_yp);
        layAddZd = (RelativeLayout) findViewById(R.id.lay_add_zd);
        textXzzd = (TextView) findViewById(R.id.text_xzzd);
        textChoosedZd = (TextView) findViewById(R.id.text_choosed_zd);
        layQty = (LinearLayout) findViewById(R.id.lay_qty);
        etQty = (TextView) findViewById(R.id.et_qty);
        tvUsage = (TextView) findViewById(R.id.tv_usage);
        layYl = (LinearLayout) findViewById(R.id.lay_yl);
        etYl = (TextView) findViewById(R.id.et_yl);
        tvPc = (TextView) findViewById(R.id.tv_pc);
        textGms = (TextView) findViewById(R.id.text_gms);
        textQtbs = (TextView) findViewById(R.id.text_qtbs);
        layYun = (LinearLayout) findViewById(R.id.lay_yun);
        textYun = (TextView) findViewById(R.id.text_yun);
        layImgFjShip = (LinearLayout) findViewById(R.id.lay_img_fj_ship);
        textNoImg = (TextView) findViewById(R.id.text_no_img);
        layImg = (LinearLayout) findViewById(R.id.lay_img);
        layImgFj1 = (RCRelativeLayout) findViewById(R.id.lay_img_fj1);
        img1 = (ImageView) findViewById(R.id.img1);
        textFj1 = (TextView) findViewById(R.id.text_fj_1);
        layImgFj2 = (RCRelativeLayout) findViewById(R.id.lay_img_fj2);
        img2 = (ImageView) findViewById(R.id.img2);
        textFj2 = (TextView) findViewById(R.id.text_fj_2);
        layImgFj3 = (RCRelativeLayout) findViewById(R.id.lay_img_fj3);
        img3 = (ImageView) findViewById(R.id.img3);
        textFj3 = (TextView) findViewById(R.id.text_fj_3);
        layImgFj4 = (RCRelativeLayout) findViewById(R.id.lay_img_fj4);
        img4 = (ImageView) findViewById(R.id.img4);
        textFj4 = (TextView) findViewById(R.id.text_fj_4);

        layPdf = (RelativeLayout) findViewById(R.id.lay_pdf);
        // The phone and ID extras are taken from whatever the views display at click time, which
        // is their initial text until setData has run.
        layPdf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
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
                // cfBean stays null until get_cf_info has parsed a response, and remains null if
                // the fetch or the parse fails, so a click then does nothing.
                if (cfBean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, MFzyListActivity.class);
                // The drug list is handed over as a JSON string built from zyDrugs.mx, along with
                // zy_qty_total and zy_usage from the same record.
                intent.putExtra("cart_zy", JsonUtils.x2json(cfBean.zyDrugs.mx));
                intent.putExtra("check_in_id", check_in_id);
                intent.putExtra("zy_qty_total", cfBean.zy_qty_total);
                intent.putExtra("zy_qty_usage", cfBean.zy_usage);
                startActivity(intent);
            }
        });

        // Both status actions are bound whatever the record's status is; setData only decides
        // which of the two views becomes visible.
        ivInvalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mf_sf_post("-2");
            }
        });
        tvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mf_sf_post("-3");
            }
        });
    }

    /**
     * Set once in initData from the launching intent and reused by every request and forwarded
     * intent; if the extra is absent it stays null.
     */
    private String check_in_id;

    @Override
    public void initData() {
        check_in_id = getIntent().getStringExtra("check_in_id");
        get_cf_info();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Fetches the record with check_in_id as the only parameter; the progress dialog opened here
     * is dismissed in both onData and onError.
     */
    void get_cf_info() {
        showProgressDialog("加载中");
        Map<String, Object> param = new HashMap<>();
        param.put("check_in_id", check_in_id);
        Observable<BaseResp<Object>> observable = NetToolMF.getApiMF().get_cf_details(
                param
        );

        // Network work runs on the IO scheduler and callbacks on the main thread, which setData
        // needs because it touches views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        try {
                            // Three outcomes: status "success" with code "200" and non-null data
                            // fills the screen, "fail" with "400" goes to tokenError_login, and
                            // anything else, including success with null data, toasts the server
                            // msg or 初始化失败 when msg is empty.
                            if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                                // data arrives as an untyped Object, so it is serialized back to
                                // JSON and parsed into MFCFinfo; if parsing yields null, setData
                                // is skipped without any message.
                                cfBean = JsonUtils.json2Class(JsonUtils.x2json(t.data), MFCFinfo.class);
                                if (cfBean != null) {
                                    setData();
                                }
                            } else if ("fail".equals(t.status) && "400".equals(t.encode)) {
                                tokenError_login();
                            } else {
                                ToastUtil.show(TextUtils.isEmpty(t.msg) ? "初始化失败" : t.msg);
                            }
                        } catch (Exception e) {
                            // The try also wraps setData, so an exception thrown while filling the
                            // views is reported with the same 解析数据异常 toast as a parse failure.
                            e.printStackTrace();
                            ToastUtil.show("解析数据异常");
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
     * Holds the last parsed record; click listeners read it at click time instead of capturing
     * values when they are created.
     */
    private MFCFinfo cfBean;

    /**
     * Copies cfBean into the views; it only ever makes views visible, so anything it does not show
     * keeps the visibility the layout gives it.
     */
    public void setData() {

        // Exactly one of the two status views is shown: tvDelete for 已作废, and ivInvalid for every
        // other status, including null.
        if ("已作废".equals(cfBean.status)) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            ivInvalid.setVisibility(View.VISIBLE);
        }
        if ("已完成".equals(cfBean.status)) {
            layPdf.setVisibility(View.VISIBLE);
        }

        tvNo.setText(cfBean.patient_number);
        etTel.setText(cfBean.mobile);
        etName.setText(cfBean.patient_name);

        // Any sex value other than 男, including null or empty, checks the female button and shows
        // the pregnancy row.
        if ("男".equals(cfBean.patient_sex)) {
            radioNan.setChecked(true);
            layYun.setVisibility(View.GONE);
        } else {
            radioNv.setChecked(true);
            layYun.setVisibility(View.VISIBLE);
            // Only the exact string "0" displays 否; any other value, null included, displays 是.
            if ("0".equals(cfBean.is_pregnant)) {
                textYun.setText("否");
            } else {
                textYun.setText("是");
            }
        }
        // Disabling both radio buttons keeps the gender choice read-only while the checked one
        // stays visible.
        radioNan.setEnabled(false);
        radioNv.setEnabled(false);

        etAge.setText(cfBean.patient_age);
        etCard.setText(cfBean.id_card_no);

        // The count is the size of zyDrugs.mx; for example a list of 12 entries displays 已选择12味药品.
        textChoosedYp.setText("已选择" + cfBean.zyDrugs.mx.size() + "味药品");
        textChoosedZd.setText(cfBean.diagnosis);

        textGms.setText(cfBean.allergy_history);
        textQtbs.setText(cfBean.illness_history);

        tvUsage.setText(cfBean.zy_usage);
        tvPc.setText(cfBean.zy_frequency);

        // A slot is filled only if its list is non-null, long enough for the index and the entry
        // is non-empty; for example a cf list of size 1 fills slot 1 and leaves slot 2 untouched.
        if (cfBean.attaches != null) {
            if (cfBean.attaches.cf != null && cfBean.attaches.cf.size() > 0) {
                if (!TextUtils.isEmpty(cfBean.attaches.cf.get(0))) {
                    textNoImg.setText("已上传");
                    layImg.setVisibility(View.VISIBLE);
                    layImgFj1.setVisibility(View.VISIBLE);
                    Glide.with(img1).load(cfBean.attaches.cf.get(0)).into(img1);
                    // HelpUtils.isFastClick gates repeated taps; the viewer receives the same URL
                    // that Glide loaded, with can_del set to false.
                    layImgFj1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!HelpUtils.isFastClick()) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                intent.putExtra("PATH", cfBean.attaches.cf.get(0));
                                intent.putExtra("can_del", false);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            if (cfBean.attaches.cf != null && cfBean.attaches.cf.size() > 1) {
                if (!TextUtils.isEmpty(cfBean.attaches.cf.get(1))) {
                    layImgFj2.setVisibility(View.VISIBLE);
                    Glide.with(img2).load(cfBean.attaches.cf.get(1)).into(img2);
                    layImgFj2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!HelpUtils.isFastClick()) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                intent.putExtra("PATH", cfBean.attaches.cf.get(1));
                                intent.putExtra("can_del", false);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            // textNoImg changes on the first entry of either list, so one non-empty first entry in
            // attaches.cf or attaches.report is enough to mark the attachments as uploaded.
            if (cfBean.attaches.report != null && cfBean.attaches.report.size() > 0) {
                if (!TextUtils.isEmpty(cfBean.attaches.report.get(0))) {
                    textNoImg.setText("已上传");
                    layImgFj3.setVisibility(View.VISIBLE);
                    Glide.with(img3).load(cfBean.attaches.report.get(0)).into(img3);
                    layImgFj3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!HelpUtils.isFastClick()) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                intent.putExtra("PATH", cfBean.attaches.report.get(0));
                                intent.putExtra("can_del", false);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            if (cfBean.attaches.report != null && cfBean.attaches.report.size() > 1) {
                if (!TextUtils.isEmpty(cfBean.attaches.report.get(1))) {
                    layImgFj4.setVisibility(View.VISIBLE);
                    Glide.with(img4).load(cfBean.attaches.report.get(1)).into(img4);
                    layImgFj4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
    }

    /**
     * 提交处方处理结果
     * @param result 处理结果，"-2" 或 "-3"
     */
    void mf_sf_post(String result) {
        // Sends check_in_id, the given result and an empty reason; both status buttons use this
        // same request, differing only in result.
        showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("check_in_id", check_in_id);
        param.put("result", result);
        param.put("reason", "");
        Observable<BaseResp<Object>> observable = NetToolMF.getApiMF().do_sf_post(
                param
        );

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();

                        // Only status and code are checked here, not data; on success the activity
                        // finishes instead of refreshing its views.
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            ToastUtil.show("操作成功");
                            finish();
                        } else if ("fail".equals(t.status) && "400".equals(t.encode)) {
                            tokenError_login();
                        } else {
                            // Unlike get_cf_info there is no fallback text, so t.msg is shown as
                            // received.
                            ToastUtil.show(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, and then the dialog is dismissed so it does
                        // not stay open after a failed request.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("操作失败");
                    }
                });
    }
}
