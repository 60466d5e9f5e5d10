package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DiagnosisBean;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.IDCardSBResult;
import com.caldalor.pharmacy.model.PatientBean;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.util.StringUtil;

/**
 * Quick consultation form: collects patient, guardian, region, medicine and diagnosis data from
 * child screens and submits it with the doctor returned by getDoctors.
 */
public class JisuwzActivity extends NewBaseActivity{
    @BindView(R.id.RadioGroup1)
    RadioGroup RadioGroup1;
    @BindView(R.id.RadioGroup2)
    RadioGroup RadioGroup2;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_filename)
    EditText etFilename;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.lay_jzr_sf)
    LinearLayout lay_jzr_sf;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radio_nan)
    RadioButton radio_nan;
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;
    @BindView(R.id.text_choosed_yp)
    TextView textChoosedYp;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.text_gms)
    TextView textGms;
    @BindView(R.id.text_qtbs)
    TextView textQtbs;
    @BindView(R.id.tv_area)
    TextView tvArea;
    private PatientBean user;
    private String gms = "";
    private String qtbs = "";
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    private String person_id;//就诊人id
    private String customer_id;//客户id
    private String more_diag;//诊断信息
    private String notify_to_doctor_id;
    DzcfBean bean = new DzcfBean();
    String doc_id = "";
    String doc_header = "";
    String doc_name = "";
    String check_in_id = null;
    String status = null;
    private String province_id = "";//省的编号
    private String province_name = "";//省的名称
    private String city_id = "";//市的编号
    private String city_name = "";//市的名称
    private String area_id = "";//区或县的编号
    private String area_name = "";//区或县的名称
    private List<HashMap> hashMapList = new ArrayList<>();
    private boolean is_zxys = false;
    private FuJianInitBean fuJianInitBean = new FuJianInitBean();
    private String guardian_id_card_url;//监护人身份证原件
    private IDCardSBResult idCardSBResult;//身份证识别赋值
    /**
     * Results are dispatched by request code. Several branches check only requestCode, so they
     * also run when the child screen was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Allergy text. An empty result hides the text and checks radio2 again; a null intent
        // leaves the previous gms in place.
        if (requestCode == 1) {
            if (data != null) {
                gms = data.getStringExtra("edit_content");
                textGms.setText(gms);
            }
            if ("".equals(gms)) {
                textGms.setVisibility(View.GONE);
                RadioGroup1.setVisibility(View.VISIBLE);
                radio2.setChecked(true);
            } else {
                textGms.setVisibility(View.VISIBLE);
                RadioGroup1.setVisibility(View.GONE);
            }
        }
        // Other medical history, handled the same way as request 1 but with textQtbs, RadioGroup2
        // and radio4.
        if (requestCode == 2) {
            if (data != null) {
                qtbs = data.getStringExtra("edit_content");
                textQtbs.setText(qtbs);
            }
            if ("".equals(qtbs)){
                textQtbs.setVisibility(View.GONE);
                RadioGroup2.setVisibility(View.VISIBLE);
                radio4.setChecked(true);
            }else {
                textQtbs.setVisibility(View.VISIBLE);
                RadioGroup2.setVisibility(View.GONE);
            }
        }
        // Medicine selection. The diagnoses that came from the old cart are removed first, so that
        // an empty new cart does not leave them behind.
        if (requestCode == 3) {
            if (null == data) {
                return;
            }
            if (mGoodsinCart != null && mGoodsinCart.size() > 0) {
                if (hashMapList != null && hashMapList.size() > 0) {
                    List<HashMap> tempList = new ArrayList<>();
                    HashMap hashMap = null;
                    for (int i = 0; i < mGoodsinCart.size(); i++) {
                        hashMap = new HashMap();
                        hashMap.put("diagnosis", mGoodsinCart.get(i).getDiagnosis());
                        hashMap.put("icd_code", mGoodsinCart.get(i).getIdc_code());
                        tempList.add(hashMap);
                    }
                    try {
                        tempList = removeRepeatList(tempList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // removeAll compares whole maps, so an entry is dropped only when both
                    // diagnosis and icd_code match an old cart entry.
                    hashMapList.removeAll(tempList);
                }
            }
            mGoodsinCart = (ArrayList<XiyaoBean>) data.getSerializableExtra("choosed_yaopin");
            String con = "";
            if (mGoodsinCart.size() > 0) {
                textChoosedYp.setText("已选择" + mGoodsinCart.size() + "种药品");
                textChoosedYp.setVisibility(View.VISIBLE);
                // A non-empty cart replaces every diagnosis, including any chosen through request
                // 11.
                hashMapList.clear();
                HashMap<String, Object> item = null;
                for (int i = 0; i < mGoodsinCart.size(); i++) {
                    item = new HashMap<>();
                    // Medicines with no diagnosis add nothing to the diagnosis list.
                    if (mGoodsinCart.get(i) != null
                            && !TextUtils.isEmpty(mGoodsinCart.get(i).getDiagnosis())) {
                        item.put("diagnosis", mGoodsinCart.get(i).getDiagnosis());
                        item.put("icd_code", mGoodsinCart.get(i).getIdc_code());
                        hashMapList.add(item);
                    }
                }
                try {
                    hashMapList = removeRepeatList(hashMapList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                textChoosedYp.setText("");
                textChoosedYp.setVisibility(View.GONE);
            }
            // Diagnoses are joined with a full-width comma, e.g. [A, B, C] gives "A，B，C".
            if (hashMapList != null && hashMapList.size() > 0) {
                for (int i = 0; i < hashMapList.size(); i++) {
                    if (i == hashMapList.size() - 1) {
                        con = con + hashMapList.get(i).get("diagnosis");
                    } else {
                        con = con + hashMapList.get(i).get("diagnosis") + "，";
                    }
                }
            }
            if (hashMapList != null) {
                // more_diag is the JSON form of hashMapList and carries the diagnoses with their
                // icd_code values.
                more_diag = JsonUtils.x2json(hashMapList);
            }
            textChoosedZd.setText(con);
        }
        // A doctor has been chosen to notify, so the form goes on to the video consultation flow.
        if (requestCode == 132 && resultCode == RESULT_OK) {
            if (data != null) {
                notify_to_doctor_id = data.getStringExtra("notify_to_doctor_id");
                is_zxys = true;
                prepareIntoVideo();
            }
        }
        if (requestCode == 133 && resultCode == RESULT_OK) {
            if (data != null) {
                String file_name = data.getStringExtra("file_name");
                etFilename.setText(file_name);
            }
        }
        if (requestCode == 131 && resultCode == RESULT_OK) {
            if (data != null) {
                String bean = data.getStringExtra("fuJianInitBean");
                if (bean != null) {
                    fuJianInitBean = JsonUtils.json2Class(bean, FuJianInitBean.class);
                    showFujian();
                }
            }
        }
        // Guardian ID card recognition. check "1" fills the guardian fields and makes them
        // non-focusable so the recognised values stay as read; check "-1" lets them be typed by
        // hand.
        if (requestCode == 134 && resultCode == RESULT_OK) {
            if (data != null) {
                try {
              String dataSBResult = data.getStringExtra("sbResult");//身份证识别赋值返回的数据
              if (dataSBResult != null) {
                    idCardSBResult = JsonUtils.json2Class(dataSBResult,IDCardSBResult.class);
                    // The image url is kept even when recognition did not succeed.
                    guardian_id_card_url = idCardSBResult.url;
                    if ("1".equals(idCardSBResult.check)) {
                        et_card_jhr.setText(idCardSBResult.info.idcard);
                        et_name_jhr.setText(idCardSBResult.info.name);
                        String age = idCardSBResult.info.age;
                        // Age may come back as a decimal string and is truncated, e.g. "7.0" gives
                        // 7. A parse failure is caught, but the card and name fields set above
                        // stay filled.
                        et_age_jhr.setText(""+(int)Double.parseDouble(age));
                        et_card_jhr.setFocusable(false);
                        et_name_jhr.setFocusable(false);
                        et_age_jhr.setFocusable(false);
                    }
                    if ("-1".equals(idCardSBResult.check)) {
                        et_card_jhr.setFocusable(true);
                        et_name_jhr.setFocusable(true);
                        et_age_jhr.setFocusable(true);
                    }
              }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A patient was picked from ClerkPatientListActivity (started by switch_load_patient).
        if (null != data && requestCode == 210 && resultCode == RESULT_OK) {
            user = (PatientBean) data.getExtras().getSerializable("USER");
            reSetUser();
        }
        // Diagnosis picker. Repeated diagnoses are shown once, and a trailing comma is trimmed for
        // when the last entry was a repeat, e.g. [A, B, A] gives "A，B，" and then "A，B".
        if (requestCode == 11 && resultCode == 12) {
            if (data != null) {
                String con = "";
                List<DiagnosisBean> listszd_ = JsonUtils.json2List(data.getStringExtra("sel_list"), DiagnosisBean.class);
                List<String> listszd_jh = new ArrayList<>();
                hashMapList.clear();
                if (listszd_ != null && listszd_.size() > 0) {
                    for (int i = 0; i < listszd_.size(); i++) {
                        if (!listszd_jh.contains(listszd_.get(i).diagnosis)) {
                            listszd_jh.add(listszd_.get(i).diagnosis);
                            if (i == listszd_.size() - 1) {
                                con = con + listszd_.get(i).diagnosis;
                            } else {
                                con = con + listszd_.get(i).diagnosis + "，";
                            }
                        }
                    }
                    if (con.endsWith("，")) {
                        con = con.substring(0, con.length() - 1);
                    }
                    HashMap<String, Object> item = null;
                    // Every picked entry is added here, with icd taken from the icd field, and
                    // repeats are then removed by removeRepeatList.
                    for (int i = 0; i < listszd_.size(); i++) {
                        item = new HashMap<>();
                        item.put("diagnosis", listszd_.get(i).diagnosis);
                        item.put("icd_code", listszd_.get(i).icd);
                        hashMapList.add(item);
                    }
                    try {
                        hashMapList = removeRepeatList(hashMapList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With no entries picked, more_diag becomes the JSON of an empty list and the
                // diagnosis text is cleared.
                more_diag = JsonUtils.x2json(hashMapList);
                textChoosedZd.setText(con);
            }
        }
        // Region picker. Ids and names are kept separately from the text shown in tvArea.
        if (requestCode == 130) {
            if (resultCode == RESULT_OK) {
                province_id = StringUtil.trim(data.getStringExtra("province_id"));
                province_name = StringUtil.trim(data.getStringExtra("province_name"));
                city_id = StringUtil.trim(data.getStringExtra("city_id"));
                city_name = StringUtil.trim(data.getStringExtra("city_name"));
                area_id = StringUtil.trim(data.getStringExtra("area_id"));
                area_name = StringUtil.trim(data.getStringExtra("area_name"));
                tvArea.setText(province_name + city_name + area_name);
            }
        } else if (requestCode == 500 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("RESULT_QRCODE_STRING");
            subCode(result);
        }
    }

    /**
     * Removes entries with a repeated diagnosis text and drops entries whose diagnosis is null.
     * The first occurrence keeps its position, but the last occurrence's map is kept. Example:
     * [A/x, B/y, A/z] gives [A/z, B/y].
     */
    private List<HashMap> removeRepeatList(List<HashMap> list) {
        Map<String, HashMap> hashMap = new LinkedHashMap<>();
        for (HashMap item : list) {
            if (item.get("diagnosis") != null) {
                hashMap.put(item.get("diagnosis").toString(), item);
            }
        }
        List<HashMap> listRes = new ArrayList<>();
        for (Map.Entry<String, HashMap> entry : hashMap.entrySet()) {
            listRes.add(entry.getValue());
        }
        return listRes;
    }

    /**
     * Fills the form from the patient in user. Any sex other than "女" checks male.
     */
    private void reSetUser() {
        person_id = user.person_id;
        customer_id = user.customer_id;
        etName.setText(StringUtil.trim(user.person_name));
        if ("女".equals(user.person_sex)) {
            radio_nv.setChecked(true);
        } else {
            radio_nan.setChecked(true);
        }
        try {
            // "未知", negative or unparsable ages are skipped and leave etAge unchanged. ".0" is
            // stripped first, e.g. "12.0" gives "12".
            if (!user.person_age.equals("未知") && Integer.parseInt(user.person_age.replace(".0", "")) >= 0) {
                InputFilterUtils.setEditTextValueAndInputFilter(etAge, StringUtil.trim(String.valueOf(user.person_age.replace(".0", ""))), InputFilterUtils.EditTextType.AGE);
                //未成年人加载监护人信息
                if (Integer.parseInt(etAge.getText().toString()) < 18 && lay_jzr_sf.getVisibility() == View.VISIBLE) {
                    get_jhr(person_id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These run even when the age handling above threw.
        InputFilterUtils.setEditTextValueAndInputFilter(etTel, StringUtil.trim(user.tel), InputFilterUtils.EditTextType.PHONE);
        InputFilterUtils.setEditTextValueAndInputFilter(et_card, StringUtil.trim(user.id_card), InputFilterUtils.EditTextType.IDCARD);
        province_id = StringUtil.trim(user.pro_id);
        province_name = StringUtil.trim(user.pro);
        city_id = StringUtil.trim(user.city_id);
        city_name = StringUtil.trim(user.city);
        area_id = StringUtil.trim(user.area_id);
        area_name = StringUtil.trim(user.area);
        String area = province_name + city_name + area_name;
        // When address display is on and the patient has neither a region nor a detail address,
        // the logged-in user's address is used instead.
        if ("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
            //就诊人没有地址时使用登录用户的地址
            if (TextUtils.isEmpty(area) && TextUtils.isEmpty(StringUtil.trim(user.address))) {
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
                    tvArea.setText("");
                    etAddress.setText("");
                }
            } else {
                tvArea.setText(area);
                etAddress.setText(StringUtil.trim(user.address));
            }
        } else {
            tvArea.setText(area);
            etAddress.setText(StringUtil.trim(user.address));
        }
    }

    /**
     * Submits a scanned code for the current check-in. The form closes only when status is
     * "success", encode is "200" and data is non-null; otherwise the server message is shown.
     */
    void subCode(String code) {
        showProgressDialog("加载中...");
        NetTool.getApi().sub_code(check_in_id, code).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> response) {
                dismissProgressDialog();
                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                    finish();
                } else {
                    ToastUtil.show(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("获取数据失败44");
            }
        });
    }

    /**
     * Loads the tenant's doctors and submits the form with the first one in the list.
     */
    void getDoctors() {
        showProgressDialog("加载中...");
        NetTool.getApi().get_doctor_list(DYApplication.getInstance().loginUser_DY.tenant_id).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> response) {
                dismissProgressDialog();
                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                    try {
                        HashMap<String, Object> mapDoc = new Gson().fromJson(JsonUtils.x2json(response.data), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        List<DoctorInfoBean> list = new Gson().fromJson(JsonUtils.x2json(mapDoc.get("list")), new TypeToken<ArrayList<DoctorInfoBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // Null fields keep their previous values, which start as empty
                            // strings.
                            if (list.get(0).doctor_id != null) {
                                doc_id = list.get(0).doctor_id;
                                bean.setDoctor_id(doc_id);
                            }
                            if (list.get(0).head_img != null) {
                                doc_header = list.get(0).head_img;
                            }
                            if (list.get(0).name != null) {
                                doc_name = list.get(0).name;
                            }
                        }
                        // doSubmit runs even when the list is empty, with whatever doctor values
                        // are already held. An exception thrown inside doSubmit is also reported
                        // as a doctor info error.
                        doSubmit();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("获取医生信息异常");
                    }
                } else {
                    ToastUtil.show(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("获取数据失败11");
            }
        });
    }

    /**
     * With fewer than 11 characters in the phone field (StringUtils.length counts null as 0), the
     * patient list is opened and filtered by the phone and name typed so far. The result comes
     * back as request 210.
     */
    void switch_load_patient() {
        //手机号不完整时进入就诊人列表选择
        if (StringUtils.length(etTel.getText().toString()) < 11) {
            Intent intent = new Intent(this, ClerkPatientListActivity.class);
            intent.putExtra("telphone_number_param", etTel.getText().toString());
            intent.putExtra("patient_name_param", etName.getText().toString());
            startActivityForResult(intent, 210);
        } else {
            load_patient();
        }
    }
}
