package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.model.GaoGkTipsBean;
import com.caldalor.pharmacy.model.JhrBean;
import com.caldalor.pharmacy.model.NoDrugBean;
import com.caldalor.pharmacy.model.OperRecord;
import com.caldalor.pharmacy.model.PatientBean;
import com.caldalor.pharmacy.model.WeiGuiTipBean;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.util.StringUtil;

/**
 * Quick repeat-prescription form. It looks up a patient by phone, fills in patient and guardian
 * details, submits the prescription, and handles each server status the submission can return.
 */
public class JisuwzActivity extends NewBaseActivity {
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;
    @BindView(R.id.radio_yes_ybcf)
    RadioButton radioYesYbcf;
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.radio_nan)
    RadioButton radio_nan;
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;
    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.lay_jzr_sf)
    LinearLayout lay_jzr_sf;
    @BindView(R.id.text_choosed_yp)
    TextView textChoosedYp;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;
    private String tenant_auditor_type;
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    DzcfBean bean = new DzcfBean();
    DzcfBean.RecordBean recordBean = new DzcfBean.RecordBean();
    String status = null;
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    private List<HashMap> hashMapList = new ArrayList<>();
    private String more_diag;
    private String write_diagnosis = null;
    private List<HashMap> listAnswer = new ArrayList<>();
    private String guardian_id_card_url;
    private String customer_id;
    private String person_id;

    //查询患者
    void load_patient() {
        // Fills the form from the single patient matching the entered phone, or lets the user
        // choose when there are several.
        showProgressDialog("加载中...");
        // Searches by the phone number only, requesting page 1 with 15 results per page.
        NetTool.getApi().vague_search_person(DYApplication.under_tenant_id, "", etTel.getText().toString(), String.valueOf(1), String.valueOf(15))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> t) {
                dismissProgressDialog();
                if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                    try {
                        List<PatientBean> list = JsonUtils.json2List(JsonUtils.x2json(t.data), PatientBean.class);
                        if (list != null && list.size() > 0) {
                            if (list.size() == 1) {
                                PatientBean mpb = list.get(0);
                                // A single result without a name is treated the same as no result.
                                if (TextUtils.isEmpty(mpb.person_name)) {
                                    ToastUtil.show("没有查找到相应的患者");
                                    return;
                                }
                                InputFilterUtils.setEditTextValueAndInputFilter(etTel, mpb.tel, InputFilterUtils.EditTextType.PHONE);
                                etName.setText(mpb.person_name);
                                // Strips ".0" from a numeric age. For example, "12.0" becomes
                                // "12".
                                etAge.setText(mpb.person_age.replace(".0", "") + "");
                                if (mpb.person_age_unit != null) {
                                    tvAgeUnit.setText(mpb.person_age_unit);
                                }
                                if (mpb.person_sex != null) {
                                    if ("女".equals(mpb.person_sex)) {
                                        radio_nv.setChecked(true);
                                    } else {
                                        radio_nan.setChecked(true);
                                    }
                                }
                                if (mpb.id_card != null) {
                                    InputFilterUtils.setEditTextValueAndInputFilter(et_card, mpb.id_card, InputFilterUtils.EditTextType.IDCARD);
                                }
                                if (mpb.person_id != null) {
                                    person_id = mpb.person_id;
                                    try {
                                        // The guardian lookup runs only for patients under 18
                                        // whose guardian section is visible. The age field was
                                        // filled just above, so this parses the fetched age. A
                                        // blank or non-integer age throws and the lookup is
                                        // skipped.
                                        if (Integer.parseInt(etAge.getText().toString()) < 18 && lay_jzr_sf.getVisibility() == View.VISIBLE) {
                                            get_jhr(person_id);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                province_id = StringUtil.trim(mpb.pro_id);
                                province_name = StringUtil.trim(mpb.pro);
                                city_id = StringUtil.trim(mpb.city_id);
                                city_name = StringUtil.trim(mpb.city);
                                area_id = StringUtil.trim(mpb.area_id);
                                area_name = StringUtil.trim(mpb.area);
                                //如果未完善患者默认地址为登录帐号的默认地址
                                String s = province_name + city_name + area_name;
                                // The form falls back to the logged-in account's address only when
                                // is_display_address is "1" and the patient has neither a region
                                // nor a detail address. Ids are replaced together with names so
                                // the submitted ids match the text shown.
                                if ("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
                                    if (TextUtils.isEmpty(s) && TextUtils.isEmpty(StringUtil.trim(mpb.address))) {
                                        if (DYApplication.getInstance().loginUser_DY.address != null) {
                                            province_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province_id);
                                            province_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province);
                                            city_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city_id);
                                            city_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city);
                                            area_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area_id);
                                            area_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area);
                                            tvArea.setText(province_name + city_name + area_name);
                                            etAddress.setText(StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.detail_address));
                                        } else {
                                            // Account has no address either: region and detail
                                            // fields are cleared, but the ids and names just read
                                            // from the patient are kept.
                                            tvArea.setText("");
                                            etAddress.setText("");
                                        }
                                    } else {
                                        tvArea.setText(s);
                                        etAddress.setText(StringUtil.trim(mpb.address));
                                    }
                                } else {
                                    tvArea.setText(s);
                                    etAddress.setText(StringUtil.trim(mpb.address));
                                }
                                // customer_id is overwritten only when present, so a null leaves
                                // any earlier value on recordBean.
                                if (mpb.customer_id != null) {
                                    recordBean.setCustomer_id(mpb.customer_id);
                                }
                            } else {
                                // More than one match: the user picks from a list opened with
                                // request code 210, pre-filled with the phone and name typed here.
                                Intent intent = new Intent(JisuwzActivity.this, ClerkPatientListActivity.class);
                                intent.putExtra("telphone_number_param", etTel.getText().toString());
                                intent.putExtra("patient_name_param", etName.getText().toString());
                                startActivityForResult(intent, 210);
                            }
                        } else {
                            ToastUtil.show("没有查找到相应的患者");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.show(t.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }


    //提交续方
    void doSubmit() {
        // Sends the prescription with the current form state. The same method runs again when the
        // user accepts a show_confirm prompt.
        showProgressDialog("加载中");
        String diag = null;
        // diag stays null when there are no answers, so no empty answer list is sent.
        if (listAnswer != null && listAnswer.size() > 0) {
            diag = JsonUtils.x2json(listAnswer);
        }
        String playType = null;
        if (checkboxSpwz.isChecked()) {
            playType = "视频";
        } else {
            playType = "图文";
        }
        String isYbcf = "0";
        // "1" is sent only when the section is shown and yes is chosen. A hidden section always
        // gives "0".
        if (layYbcf.getVisibility() == View.VISIBLE) {
            if (radioYesYbcf.isChecked()) {
                isYbcf = "1";
            }
        }
        // When the in-memory tenant id is empty, it is restored from the value stored under
        // "under_tenent_id_DY" and written back to DYApplication for later calls.
        if (TextUtils.isEmpty(DYApplication.under_tenant_id)) {//下属租户id
            DYApplication.under_tenant_id = (String) SPUtil.getData(mContext, "under_tenent_id_DY", "");
        }
        // Guardian fields are read straight from the form and sent on every submission, filled in
        // or not.
        JhrBean jhrBean = new JhrBean();
        jhrBean.guardian_age = et_age_jhr.getText().toString();
        jhrBean.guardian_id_card = et_card_jhr.getText().toString();
        jhrBean.guardian_id_card_url = guardian_id_card_url;
        jhrBean.guardian_name = et_name_jhr.getText().toString();
        jhrBean.guardian_mobile_phone = et_tel_jhr.getText().toString();
        String jhrBeanJson = JsonUtils.x2json(jhrBean);
        NetTool.getApi().submit_dzcf_app(bean.getOperator_id(), DYApplication.under_tenant_id, bean.getZ_tenant_id(),
                !TextUtils.isEmpty(bean.getDoctor_id()) ? bean.getDoctor_id() : "", bean.getMobile_phone(), playType, "快速续方", tenant_auditor_type,
                JsonUtils.x2json(bean.getRecord()), JsonUtils.x2json(bean.getCustomer()),
                JsonUtils.x2json(bean.getPerson()), bean.getTotal_money(), JsonUtils.x2json(bean.getDrug()),
                null, JsonUtils.x2json(bean.getYc_cf_img()), JsonUtils.x2json(bean.getYc_check_img()),
                write_diagnosis, diag, isYbcf, jhrBeanJson)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> t) {
                dismissProgressDialog();
                if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                    // Disabled after a successful submission so the same prescription cannot be
                    // sent twice from this screen.
                    btnSubmit.setEnabled(false);
                    OperRecord operRecord = JsonUtils.json2Class(JsonUtils.x2json(t.data), OperRecord.class);

                    // When is_notice is 1, doSubmitResult waits until the user confirms a notice
                    // that has only a confirm button. Otherwise it runs at once. reset_mbid below
                    // runs immediately in both cases.
                    if (operRecord != null && 1 == operRecord.is_notice) {
                        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                        twoBtnWhiteTipView.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
                        twoBtnWhiteTipView.showHtmlDialog("处方已提交",
                                "<font color='#ff3d01'>" + getString(R.string.resubmit_text), null,
                                "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void confirm() {
                                        doSubmitResult(operRecord);
                                    }
                                });
                    } else {
                        doSubmitResult(operRecord);
                    }
                    reset_mbid(operRecord);
                } else {
                    // The server asks for a video consultation package. Confirming loads the
                    // package list to buy from.
                    if ("show_video_package".equals(t.status) && "200".equals(t.encode)) {
                        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                        twoBtnWhiteTipView.showDialog("提示", "" + t.msg,
                                "取消", "立即购买", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void cancel() {
                                    }

                                    @Override
                                    public void confirm() {
                                        //获取套餐包列表
                                        loadTaocanList();
                                    }
                                });
                    } else if ("show_confirm".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                        try {
                            Map map = JsonUtils.json2Map(JsonUtils.x2json(t.data));
                            // The auditor type is kept in the field so that the repeated
                            // doSubmit() after confirmation sends it back. Until a show_confirm
                            // reply arrives it is null.
                            tenant_auditor_type = map.get("tenant_auditor_type").toString();
                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                            twoBtnWhiteTipView.showDialog("提示", "" + t.msg,
                                    "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void cancel() {
                                            // Cleared on cancel so the value from a declined
                                            // confirmation never rides along on the next
                                            // submission.
                                            tenant_auditor_type = null;
                                        }

                                        @Override
                                        public void confirm() {
                                            doSubmit();
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析异常");
                        }
                    } else if ("addinfo".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                        try {
                            //患者信息不完整提醒
                            showTips();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析异常");
                        }
                    } else if ("sex_diag".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                        try {
                            List<String> strList = JsonUtils.json2List(JsonUtils.x2json(t.data), String.class);
                            if (strList != null && strList.size() > 0) {
                                String message = "";
                                for (int i = 0; i < strList.size(); i++) {
                                    // Every line of the message, including the last, ends with a
                                    // newline.
                                    message = message + strList.get(i) + "\n";
                                }
                                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                twoBtnWhiteTipView.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
                                twoBtnWhiteTipView.showDialog("提示", message,
                                        null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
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
                            ToastUtil.show("数据解析异常");
                        }
                    } else if ("limitCheck".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                        try {
                            GaoGkTipsBean gaoGkTipsBean = JsonUtils.json2Class(JsonUtils.x2json(t.data), GaoGkTipsBean.class);
                            showGaoGKTip(gaoGkTipsBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("高管控提示信息数据解析异常");
                        }

                    } else if ("fail".equals(t.status) && "200".equals(t.encode)) {
                        //提示失败原因，并从已选药品中移除返回的药品
                        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                        // The message dialog opens before t.data is parsed, so the reason is shown
                        // even when parsing fails. With no ids returned, the cart is left as it
                        // was.
                        twoBtnWhiteTipView.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
                        twoBtnWhiteTipView.showDialog("提示", t.msg, "", "确定",
                                new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void cancel() {
                                    }

                                    @Override
                                    public void confirm() {
                                    }
                                });

                        try {
                            NoDrugBean noDrugBean = JsonUtils.json2Class(JsonUtils.x2json(t.data), NoDrugBean.class);
                            List<String> mbids = noDrugBean.getHis_sys_ypzd_ids();
                            if (mbids != null && mbids.size() > 0) {
                                for (int i = 0; i < mbids.size(); i++) {
                                    for (int j = 0; j < mGoodsinCart.size(); j++) {
                                        if (mbids.get(i).equals(mGoodsinCart.get(j).getHis_sys_ypzd_id())) {
                                            // Drops every cart entry whose his_sys_ypzd_id matches
                                            // an id the server returned with the failure.
                                            mGoodsinCart.remove(j);
                                        }
                                    }
                                    // deleteDB runs for every returned id, whether or not that id
                                    // was found in the cart.
                                    deleteDB(mbids.get(i));
                                }
                                if (mGoodsinCart.size() > 0) {
                                    textChoosedYp.setText("已选择" + mGoodsinCart.size() + "种药品");
                                    textChoosedYp.setVisibility(View.VISIBLE);
                                    hashMapList.clear();
                                    // The diagnosis list is rebuilt only from drugs still in the
                                    // cart. Drugs with an empty diagnosis contribute nothing, and
                                    // duplicates are removed afterwards.
                                    for (int i = 0; i < mGoodsinCart.size(); i++) {
                                        HashMap hashMap = new HashMap<>();
                                        if (mGoodsinCart.get(i) != null && !TextUtils.isEmpty(mGoodsinCart.get(i).getDiagnosis())) {
                                            hashMap.put("diagnosis", mGoodsinCart.get(i).getDiagnosis());
                                            hashMap.put("icd_code", mGoodsinCart.get(i).getIdc_code());
                                            hashMapList.add(hashMap);
                                        }
                                    }
                                    try {
                                        hashMapList = removeRepeatList(hashMapList);
                                    } catch (Exception e) {
                                        // If de-duplication throws, the list is kept as built,
                                        // duplicates included.
                                        e.printStackTrace();
                                    }
                                } else {
                                    // With no drugs left, the count label is hidden and the
                                    // diagnosis list is emptied, so the diagnosis text below
                                    // becomes "".
                                    textChoosedYp.setText("");
                                    textChoosedYp.setVisibility(View.GONE);
                                    hashMapList = new ArrayList<>();
                                }
                                String tips = "";
                                if (hashMapList != null && hashMapList.size() > 0) {
                                    // Joins diagnoses with a full-width comma and no trailing
                                    // separator. For example, diagnoses A and B give "A，B".
                                    for (int i = 0; i < hashMapList.size(); i++) {
                                        if (i == hashMapList.size() - 1) {
                                            tips = tips + hashMapList.get(i).get("diagnosis");
                                        } else {
                                            tips = tips + hashMapList.get(i).get("diagnosis") + "，";
                                        }
                                    }
                                }
                                if (hashMapList != null) {
                                    // more_diag is rewritten from the rebuilt list so it matches
                                    // the diagnoses shown.
                                    more_diag = JsonUtils.x2json(hashMapList);
                                }
                                textChoosedZd.setText(tips);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("fail".equals(t.status) && "500".equals(t.encode)) {
                        //是否已显示违规提示
                        boolean isShowNewRuleTips = false;
                        if (t.data != null) {
                            try {
                                // A non-empty rule-violation list is shown through its own view.
                                // When data is absent, empty or unparsable, the plain message
                                // dialog below is used instead.
                                List<WeiGuiTipBean.XfxwBean> list = JsonUtils.json2List(JsonUtils.x2json(t.data), WeiGuiTipBean.XfxwBean.class);
                                if (list != null && list.size() > 0) {
                                    showWeiGuiTips(list);
                                    isShowNewRuleTips = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!isShowNewRuleTips) {
                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                            twoBtnWhiteTipView.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
                            twoBtnWhiteTipView.showDialog("提示", t.msg, "", "确定",
                                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void cancel() {
                                        }

                                        @Override
                                        public void confirm() {
                                        }
                                    });
                        }

                    } else {
                        // Any other status combination just shows the server message.
                        ToastUtil.show(t.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show("数据获取失败22");
                // Closes the progress dialog on any network error so the screen is not left
                // blocked.
                dismissProgressDialog();
            }
        });
    }

}
