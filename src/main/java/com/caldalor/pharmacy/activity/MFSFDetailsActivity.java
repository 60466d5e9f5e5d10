/*
 * Shows one prescription-review record, fetched by the check_in_id passed in the launching Intent,
 * and lets the reviewer pass, reject or void it. initView starts check_records_info_init_lk, whose
 * response is parsed into sfBean and drawn by setData, including the western-drug list that
 * YaoShiListAdapter renders from mGoodsinCart through MyViewHolder. Passing confirms in a dialog
 * and then opens MFShenHeQZActivity for a result. Rejecting opens MFBhReasonActivity, stores the
 * returned text in bohui_reson and posts result "-1", and tapping iv_invalid posts "-2".
 * mf_sf_post sends the id, result, reason and three md5 fields and closes the screen on success.
 */
package com.caldalor.pharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.MedicinalMFsfAdapter;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MFSFDetailsInfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *审方详情界面
 */
public class MFSFDetailsActivity extends NewBaseActivity {
    //驳回原因code
    private static final int REJECT_REASON_REQUESTC_CODE = 101;
    //提交通过
    private static final int PASS_REQUESTC_CODE = 102;
    //文字中间放图片的工具类 传值用
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {

        // Html.fromHtml calls this for each img tag in the drug name text, and the source must be
        // a decimal resource id or parseInt throws. Every image is drawn at a fixed 66 by 40 pixel
        // size, whatever its own size.
        @Override
        public Drawable getDrawable(String source) {
            // 此处source传入的是项目图片bitmap的resId
            int resId = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, 66, 40);
            return drawable;
        }
    };
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;
    @BindView(R.id.text_yun)
    TextView textYun;
    @BindView(R.id.text_zhusu)
    TextView textZhusu;
    @BindView(R.id.lay_bohui)
    LinearLayout layBohui;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.cv_chat_record)
    CardView cv_chat_record;
    @BindView(R.id.text_js_num)
    TextView textJsNum;
    @BindView(R.id.text_yf_content)
    TextView textYfContent;
    @BindView(R.id.text_yl_num)
    TextView textYlNum;
    @BindView(R.id.text_pc_content)
    TextView textPcContent;
    @BindView(R.id.img_yycf)
    ImageView imgYycf;
    @BindView(R.id.img_yycf_2)
    ImageView imgYycf2;
    @BindView(R.id.text_yycf)
    TextView textYycf;
    @BindView(R.id.text_jcjybg)
    TextView textJcjybg;
    @BindView(R.id.lay_xiyao)
    LinearLayout layXiyao;
    @BindView(R.id.lay_zhongyao)
    LinearLayout layZhongyao;
    @BindView(R.id.btn_pass)
    Button btnPass;
    @BindView(R.id.btn_not)
    Button btnNot;
    @BindView(R.id.text_no)
    TextView textNo;
    @BindView(R.id.text_reson)
    TextView textReson;
    @BindView(R.id.rl_xy)
    RecyclerView rlXy;
    @BindView(R.id.rl_med)
    RecyclerView rlMed;
    @BindView(R.id.img_jcjybg)
    ImageView imgJcjybg;
    @BindView(R.id.img_jcjybg_2)
    ImageView imgJcjybg2;
    @BindView(R.id.cv_xiyao)
    CardView cv_xiyao;
    @BindView(R.id.cv_zhongyao)
    CardView cv_zhongyao;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.lay_btn)
    LinearLayout layBtn;
    @BindView(R.id.lay_zhusu)
    RelativeLayout layZhusu;
    @BindView(R.id.lay_yun)
    RelativeLayout layYun;
    @BindView(R.id.edit_shuoming)
    EditText editShuoming;
    @BindView(R.id.lay_yycf)
    LinearLayout layYycf;
    @BindView(R.id.lay_jcjybg)
    LinearLayout layJcjybg;
    @BindView(R.id.cv_lay_pdf)
    CardView cvLayPdf;
    @BindView(R.id.img_sign1)
    ImageView imgSign1;
    @BindView(R.id.img_sign2)
    ImageView imgSign2;
    @BindView(R.id.img_sign3)
    ImageView imgSign3;
    @BindView(R.id.checkbox_1)
    CheckBox checkbox1;
    @BindView(R.id.tv_sign_name_1)
    TextView tvSignName1;
    @BindView(R.id.tv_sign_value_1)
    TextView tv_sign_value_1;
    @BindView(R.id.tv_sign_name_2)
    TextView tvSignName2;
    @BindView(R.id.tv_sign_value_2)
    TextView tv_sign_value_2;
    @BindView(R.id.tv_sign_name_3)
    TextView tvSignName3;
    @BindView(R.id.img_sign4)
    ImageView imgSign4;
    @BindView(R.id.checkbox_2)
    CheckBox checkbox2;
    @BindView(R.id.tv_sign_name_4)
    TextView tvSignName4;
    @BindView(R.id.tv_sign_value_4)
    TextView tv_sign_value_4;
    @BindView(R.id.lay_sign_pic_1)
    LinearLayout laySignPic1;
    @BindView(R.id.lay_sign_pic_2)
    LinearLayout laySignPic2;
    @BindView(R.id.lay_sign_pic_3)
    LinearLayout laySignPic3;
    @BindView(R.id.lay_sign_pic_4)
    LinearLayout laySignPic4;
    @BindView(R.id.lay_sign_pic_5)
    LinearLayout laySignPic5;
    @BindView(R.id.img_sign5)
    ImageView imgSign5;
    @BindView(R.id.checkbox_3)
    CheckBox checkbox3;
    @BindView(R.id.tv_sign_name_5)
    TextView tvSignName5;
    @BindView(R.id.tv_sign_value_5)
    TextView tv_sign_value_5;
    @BindView(R.id.lay_sign_pic_fh)
    LinearLayout lay_sign_pic_fh;
    @BindView(R.id.tv_sign_value_3)
    TextView tv_sign_value_3;
    @BindView(R.id.lay_gms)
    RelativeLayout lay_gms;
    @BindView(R.id.text_gms)
    TextView text_gms;
    @BindView(R.id.lay_xbs)
    RelativeLayout lay_xbs;
    @BindView(R.id.text_xbs)
    TextView text_xbs;
    @BindView(R.id.lay_submitter)
    RelativeLayout lay_submitter;
    @BindView(R.id.tv_submitter)
    TextView tv_submitter;
    @BindView(R.id.cv_submitter)
    CardView cv_submitter;
    @BindView(R.id.iv_invalid)
    TextView iv_invalid;
    @BindView(R.id.ll_jcjybg_memo)
    LinearLayout ll_jcjybg_memo;
    @BindView(R.id.lay_supplement)
    LinearLayout lay_supplement;
    @BindView(R.id.text_supplement)
    TextView text_supplement;
    @BindView(R.id.cv_supplement)
    CardView cv_supplement;
    @BindView(R.id.lay_advice)
    RelativeLayout lay_advice;
    @BindView(R.id.text_advice)
    TextView text_advice;
    @BindView(R.id.ll_fuyao_shuoming)
    LinearLayout ll_fuyao_shuoming;
    @BindView(R.id.tv_fuyao_shuoming)
    TextView tv_fuyao_shuoming;
    @BindView(R.id.ll_yycf_memo)
    LinearLayout ll_yycf;
    @BindView(R.id.ll_jianzhu_shuoming)
    LinearLayout ll_jianzhu_shuoming;
    @BindView(R.id.tv_jianzhu_shuoming)
    TextView tv_jianzhu_shuoming;

    @BindView(R.id.tv_under_tenant_name)
    TextView tv_under_tenant_name;
    @BindView(R.id.ll_under_tenant_name)
    LinearLayout ll_under_tenant_name;
    /**
     * Created only when the western-drug branch of setData has at least one drug to show.
     */
    private YaoShiListAdapter yaoShiListAdapter;
    /**
     * Null until the details response parses, and setData and the attachment click handlers read
     * it.
     */
    private MFSFDetailsInfo sfBean;

    /**
     * Read from the launching Intent in initView, and sent unchanged in both the details request
     * and mf_sf_post.
     */
    private String check_in_id = null;
    /**
     * Empty for a pass and for a void, and set from the reject screen's result just before posting
     * "-1".
     */
    private String bohui_reson = "";
    /**
     * Starts as an empty list so getItemCount returns 0 before data arrives. setData then replaces
     * it with the same list object held in sfBean.xyDrugs.
     */
    private List<MFSFDetailsInfo.XyDrugsBean> mGoodsinCart = new ArrayList<>();
    private boolean showWSTip = false;

    //部分校验数据
    private String audit_phar_md5 = null;
    private String allocate_phar_md5 = null;
    private String verify_phar_md5 = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before initView runs, because initView sets a listener on
        // iv_invalid. The details response is delivered on the main thread, so it is handled after
        // onCreate returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfsf_details);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        check_in_id = intent.getStringExtra("check_in_id");
        // Must run after check_in_id is read, since the request sends it.
        check_records_info_init_lk();

        // The void action filters repeat taps through NoDoubleClickListener, while the two buttons
        // use HelpUtils.isFastClick instead.
        iv_invalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                invalidPrescription();
            }
        });
    }

    @Override
    public void initData() {
        // Hides this signature row whatever the loaded data says, because setData never shows it
        // again.
        lay_sign_pic_fh.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * A tap that HelpUtils.isFastClick reports as too fast is dropped.
     */
    @OnClick({R.id.btn_pass, R.id.btn_not})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pass:
                if (!HelpUtils.isFastClick()) {
                    doPass();
                }
                break;
            case R.id.btn_not:

                if (!HelpUtils.isFastClick()) {
                    doNot();
                }
                break;
            default:
                break;
        }
    }

    /*处方作废*/
    private void invalidPrescription() {
        // Uses the same post as a reject, sending whatever bohui_reson holds at the time.
        mf_sf_post("-2");
    }

    void doPass() {
        // Confirm clears the reason and opens the signing screen for a result, and cancel does
        // nothing. No result is posted from this method.
        TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
        tipView.showHtmlDialog("提示", "确定审方通过？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                bohui_reson = "";
                Intent intent = new Intent(MFSFDetailsActivity.this, MFShenHeQZActivity.class);
                intent.putExtra("check_in_id", check_in_id);
                startActivityForResult(intent, PASS_REQUESTC_CODE);

            }

            @Override
            public void cancel() {
            }
        });

    }

    /*
    审方通过 不通过 post
     */
    void mf_sf_post(String result) {
        // Both callbacks dismiss this dialog, so it closes on success, on a server error and on a
        // network error.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        //check_in_id,result，reason
        map.put("check_in_id", check_in_id);
        map.put("result", result);
        map.put("reason", bohui_reson);
        map.put("audit_phar_md5", audit_phar_md5);
        map.put("allocate_phar_md5", allocate_phar_md5);
        map.put("verify_phar_md5", verify_phar_md5);

        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can update views and call finish.
        NetToolMF.getApiMF().do_sf_post(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        dismissProgressDialog();

                        // Success needs both status "success" and encode "200". The pair "fail"
                        // with "400" goes to tokenError_login, and any other reply shows the
                        // server's msg.
                        if ("success".equals(response.status) && "200".equals(response.encode)) {
                            ToastUtil.show("操作成功");
                            finish();


                        } else if ("fail".equals(response.status) && "400".equals(response.encode)) {
                            tokenError_login();
                        } else {
                            ToastUtil.show(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // The toast text depends on the result code: "-1" gets the reject-failure
                        // message and every other code the generic one.
                        ToastUtil.show("-1".equals(result) ? "驳回失败" : "操作失败");
                    }
                });
    }

    void doNot() {

        // The chosen reason comes back through onActivityResult under REJECT_REASON_REQUESTC_CODE.
        Intent intent = new Intent(MFSFDetailsActivity.this, MFBhReasonActivity.class);
        startActivityForResult(intent, REJECT_REASON_REQUESTC_CODE);

    }

    void doSign() {
    }

    /*
     //  获取审方详情数据
     */
    void check_records_info_init_lk() {
        // Run once from initView, and it fills the whole screen through setData.
        showProgressDialog("加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("check_in_id", check_in_id);

        NetToolMF.getApiMF().get_sf_details(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        dismissProgressDialog();
                        try {
                            // All three conditions must hold, so a success reply with null data
                            // falls to the last branch and shows msg or the fallback text.
                            if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {

                                // data arrives as an untyped Object, so it is turned back into
                                // JSON and parsed again into MFSFDetailsInfo.
                                String str = JsonUtils.x2json(response.data);
                                sfBean = JsonUtils.json2Class(str, MFSFDetailsInfo.class);
                                // If parsing yields null, nothing is drawn and no toast is shown.
                                if (sfBean != null) {
                                    setData();
                                }

                            } else if ("fail".equals(response.status) && "400".equals(response.encode)) {
                                tokenError_login();
                            } else {
                                String msg = TextUtils.isEmpty(response.msg) ? "初始化失败" : response.msg;
                                ToastUtil.show(msg);
                            }
                        } catch (Exception e) {
                            // This catches exceptions from parsing and from setData itself, so a
                            // failure partway through drawing leaves the screen partly filled.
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
     * Fills the views from sfBean, showing optional sections only when their data is present. It
     * never hides a section that the layout already shows.
     */
    private void setData() {
        //基本信息
        if ("男".equals(sfBean.patient_sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_man).into(ivSex);
        } else if ("女".equals(sfBean.patient_sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_woman).into(ivSex);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the sex is unknown.
            ivSex.setVisibility(View.INVISIBLE);
        }
        tv_sex.setText(sfBean.patient_sex);
        tvAge.setText(sfBean.patient_age + "岁");
        tvName.setText(sfBean.patient_name);
        textChoosedZd.setText(sfBean.diagnosis);

        // With an empty status, tvStatus and layBtn keep their layout defaults. Otherwise the
        // action buttons appear only for the two pending statuses.
        if (!TextUtils.isEmpty(sfBean.status)) {
            tvStatus.setText(sfBean.status);
            if ("审核中".equals(sfBean.status) || "待审核".equals(sfBean.status)) {
                layBtn.setVisibility(View.VISIBLE);
            } else {
                layBtn.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(sfBean.allergy_history)) {
            lay_gms.setVisibility(View.VISIBLE);
            text_gms.setVisibility(View.VISIBLE);
            text_gms.setText(sfBean.allergy_history);
        }


        if (!TextUtils.isEmpty(sfBean.illness_history)) {
            lay_xbs.setVisibility(View.VISIBLE);
            text_xbs.setVisibility(View.VISIBLE);
            text_xbs.setText(sfBean.illness_history);
        }

        // Only med_type "zy" shows the herbal card, and any other value, null included, falls to
        // the western-drug branch.
        if ("zy".equals(sfBean.med_type)) {
            if (sfBean.zyDrugs != null) {
                cv_zhongyao.setVisibility(View.VISIBLE);
                if (sfBean.zyDrugs != null && sfBean.zyDrugs.size() > 0) {
                    // Only the first zyDrugs entry's mx list is shown, in 4 columns, so 10 items
                    // fill rows of 4, 4 and 2.
                    MedicinalMFsfAdapter medicinalFsfAdapter = new MedicinalMFsfAdapter(mContext, sfBean.zyDrugs.get(0).mx, false, false);
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                    rlMed.setLayoutManager(layoutManager);
                    rlMed.setAdapter(medicinalFsfAdapter);
                }

                // These four texts are set whenever zyDrugs is non-null, even if the list is
                // empty.
                textJsNum.setText(sfBean.zy_qty_total);
                textYfContent.setText(sfBean.zy_usage);
                textYlNum.setText(sfBean.zy_qty_usage);
                textPcContent.setText(sfBean.zy_frequency);
            }

        } else {
            // The western card stays at its layout default when the list is null or empty.
            if (sfBean.xyDrugs != null && sfBean.xyDrugs.size() > 0) {
                cv_xiyao.setVisibility(View.VISIBLE);
                mGoodsinCart = sfBean.xyDrugs;
                yaoShiListAdapter = new YaoShiListAdapter();
                rlXy.setAdapter(yaoShiListAdapter);
            }
        }

        // Up to two prescription images (cf) and two report images are shown. Only the first of
        // each list makes its container visible, and the second loads only when the list has more
        // than one entry.
        if (sfBean.attaches != null) {
            if (sfBean.attaches.cf != null && sfBean.attaches.cf.size() > 0 && !TextUtils.isEmpty(sfBean.attaches.cf.get(0))) {
                layYycf.setVisibility(View.VISIBLE);
                Glide.with(imgYycf).load(sfBean.attaches.cf.get(0)).into(imgYycf);
                // Opens a full-screen view of the same URL, with deletion turned off through
                // can_del false.
                imgYycf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.attaches.cf.get(0));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (sfBean.attaches.cf != null && sfBean.attaches.cf.size() > 1 && !TextUtils.isEmpty(sfBean.attaches.cf.get(1))) {
                Glide.with(imgYycf2).load(sfBean.attaches.cf.get(1)).into(imgYycf2);
                imgYycf2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.attaches.cf.get(1));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }

            if (sfBean.attaches.report != null && sfBean.attaches.report.size() > 0 && !TextUtils.isEmpty(sfBean.attaches.report.get(0))) {
                layJcjybg.setVisibility(View.VISIBLE);
                Glide.with(imgJcjybg).load(sfBean.attaches.report.get(0)).into(imgJcjybg);
                imgJcjybg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.attaches.report.get(0));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (sfBean.attaches.report != null && sfBean.attaches.report.size() > 1 && !TextUtils.isEmpty(sfBean.attaches.report.get(1))) {
                Glide.with(imgJcjybg2).load(sfBean.attaches.report.get(1)).into(imgJcjybg2);
                imgJcjybg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.attaches.report.get(1));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
        // Set outside the null check on attaches, so the patient number shows even when there are
        // no attachments.
        textNo.setText(sfBean.patient_number);

        // The reject reason is shown only when non-empty, with a label prefix.
        if (!TextUtils.isEmpty(sfBean.faild_reason)) {
            textReson.setVisibility(View.VISIBLE);
            textReson.setText("驳回原因：" + sfBean.faild_reason);
        }

        if(!TextUtils.isEmpty(sfBean.doctor_digital)){
            // Unlike the three pharmacist signatures below, this one has no locally stored
            // override.
            Glide.with(mContext).load(sfBean.doctor_digital).into(imgSign1);
        }

        // A signature URL stored in SPUtil under the pharmacist's id wins over the server's URL.
        // For example, if audit_phar_id is set and a stored URL exists, that URL loads; if nothing
        // is stored, audit_phar_digital loads instead. With no id, the server URL loads only if it
        // is non-empty.
        if (!TextUtils.isEmpty(sfBean.audit_phar_id)) {
            String sign_url = (String) SPUtil.getData(mContext, sfBean.audit_phar_id, "");
            Log.e("setData: ","sign_url = "+sign_url);
            if (!TextUtils.isEmpty(sign_url)) {
                Glide.with(mContext).load(sign_url).into(imgSign2);
            } else {
                Glide.with(mContext).load(sfBean.audit_phar_digital).into(imgSign2);
            }
        } else if (!TextUtils.isEmpty(sfBean.audit_phar_digital)) {
            Glide.with(mContext).load(sfBean.audit_phar_digital).into(imgSign2);
        }

        // The same lookup order as above, for the allocate pharmacist into imgSign4.
        if (!TextUtils.isEmpty(sfBean.allocate_phar_id)) {
            String sign_url = (String) SPUtil.getData(mContext, sfBean.allocate_phar_id, "");
            Log.e("setData: ","sign_url = "+sign_url);
            if (!TextUtils.isEmpty(sign_url)) {
                Glide.with(mContext).load(sign_url).into(imgSign4);
            } else {
                Glide.with(mContext).load(sfBean.allocate_phar_digital).into(imgSign4);
            }
        } else if (!TextUtils.isEmpty(sfBean.allocate_phar_digital)) {
            Glide.with(mContext).load(sfBean.allocate_phar_digital).into(imgSign4);
        }

        // The same lookup order again, for the verify pharmacist into imgSign5.
        if (!TextUtils.isEmpty(sfBean.verify_phar_id)) {
            String sign_url = (String) SPUtil.getData(mContext, sfBean.verify_phar_id, "");
            Log.e("setData: ","sign_url = "+sign_url);
            if (!TextUtils.isEmpty(sign_url)) {
                Glide.with(mContext).load(sign_url).into(imgSign5);
            } else {
                Glide.with(mContext).load(sfBean.verify_phar_digital).into(imgSign5);
            }
        } else if (!TextUtils.isEmpty(sfBean.verify_phar_digital)) {
            Glide.with(mContext).load(sfBean.verify_phar_digital).into(imgSign5);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than these two, and any result other than RESULT_OK, is ignored.
        switch (requestCode) {
            case REJECT_REASON_REQUESTC_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The reason is read from the "bh_str" extra and posted straight away as
                    // result "-1".
                    bohui_reson = data.getStringExtra("bh_str");
                    Log.e("YaoShiShenFangActivity", "onActivityResult 驳回原因: " + bohui_reson);
                    mf_sf_post("-1");
                }
                break;

            case PASS_REQUESTC_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A returned pass only closes this screen, because no request is sent from
                    // here.
                    finish();
                }
                break;
        }
    }


    //西药List 展示 适配器
    class YaoShiListAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the root view's layout params from the XML are not
            // applied.
            View view = View.inflate(MFSFDetailsActivity.this, R.layout.item_xiyaocf_list, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each field below is set only when its value is present, so a recycled holder keeps
            // its old text for a missing value.
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            // Built as name, two spaces, then spec. For example "A" and "10mg" give "A  10mg",
            // which is parsed as HTML, so any img tags go through imgGetterFromProject.
            String nameAndSpec = "";

            if (!TextUtils.isEmpty(mGoodsinCart.get(position).med_name)) {
                nameAndSpec += mGoodsinCart.get(position).med_name;
            }
            nameAndSpec += "  ";

            if (mGoodsinCart.get(position).spac != null) {
                nameAndSpec += mGoodsinCart.get(position).spac;
            }

            myViewHolder.itemGoodName.setText(Html.fromHtml(nameAndSpec, imgGetterFromProject, null));

            if (!TextUtils.isEmpty(mGoodsinCart.get(position).qty)) {
                // qty is parsed as a double and formatted with the default-locale NumberFormat,
                // then the unit is appended. For example "2.50" shows as "2.5", and "0.12345"
                // shows as "0.123" because the default keeps at most three fraction digits.
                myViewHolder.itemGoodNum.setText(NumberFormat.getInstance().format(Double.parseDouble(mGoodsinCart.get(position).qty)) + mGoodsinCart.get(position).unit);
            }

            if (mGoodsinCart.get(position).xy_usage != null) {
                myViewHolder.item_yongfa.setText(mGoodsinCart.get(position).xy_usage);
            }

            if (mGoodsinCart.get(position).xy_frequency != null) {
                myViewHolder.item_pinci.setText(mGoodsinCart.get(position).xy_frequency);
            }

            if (mGoodsinCart.get(position).xy_single_qty != null) {
                String strs = mGoodsinCart.get(position).xy_single_qty;
                // The converted text is placed between the "一次 " prefix and xy_single_unit.
                String str = HelpUtils.forPointStripTrailingZeros(strs);
                myViewHolder.item_dcjl.setText("一次 " + str + mGoodsinCart.get(position).xy_single_unit);
            }
            if (mGoodsinCart.get(position).xy_day_num != null) {
                myViewHolder.item_tianshu.setText(mGoodsinCart.get(position).xy_day_num + " 天");
            }
        }

        @Override
        public int getItemCount() {
            // Guards against a null list and returns 0 rather than throwing.
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }
    }

    // RecyclerView的viewholder
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_good_num)
        TextView itemGoodNum;

        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_dcjl)
        TextView item_dcjl;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_tianshu)
        TextView item_tianshu;


        /**
         * The binding class fills the six text fields from itemView here, before any
         * onBindViewHolder call.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
