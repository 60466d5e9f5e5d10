package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import com.blankj.utilcode.util.ServiceUtils;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form screen for a western-medicine record (med_type "xy"). submit() checks the inputs in a fixed
 * order, stops at the first failure with a toast, and only then fills bean and calls getDoctors().
 */
public class JisuwzActivity extends NewBaseActivity {
    @BindView(R.id.checkbox_brq)
    AppCompatCheckBox checkboxBrq;
    @BindView(R.id.checkbox_byz)
    AppCompatCheckBox checkboxByz;
    @BindView(R.id.checkbox_hyz)
    AppCompatCheckBox checkboxHyz;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_bcbz)
    EditText etBcbz;
    @BindView(R.id.et_chief)
    EditText etChief;
    @BindView(R.id.et_filename)
    EditText etFilename;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_price)
    EditText etPrice;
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
    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;
    @BindView(R.id.lay_filename)
    LinearLayout layFilename;
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;
    @BindView(R.id.lay_is_jzg)
    LinearLayout lay_is_jzg;
    @BindView(R.id.lay_jhr)
    LinearLayout lay_jhr;
    private String more_diag;
    @BindView(R.id.radio6)
    RadioButton radio6;
    @BindView(R.id.radio_no_ybcf)
    RadioButton radioNoYbcf;
    @BindView(R.id.radio_yes_ybcf)
    RadioButton radioYesYbcf;
    @BindView(R.id.radio_yun_yes)
    RadioButton radioYunYes;
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.text_gms)
    TextView textGms;
    @BindView(R.id.text_qtbs)
    TextView textQtbs;
    @BindView(R.id.tv_xing_card)
    TextView tv_xing_card;
    @BindView(R.id.tv_xing_card_jhr)
    TextView tv_xing_card_jhr;
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    /**
     * Holds the same XiyaoBean objects as mGoodsinCart, not copies, so the day_num written while
     * submitting also changes the cart items.
     */
    private ArrayList<XiyaoBean> mGoodsinCart_submit = new ArrayList<>();
    DzcfBean bean = new DzcfBean();
    DzcfBean.RecordBean recordBean = new DzcfBean.RecordBean();
    String check_in_id = null;
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    private List<HashMap> hashMapList = new ArrayList<>();
    private boolean isOnceMore = false;
    private String is_dtp = null;
    private String write_diagnosis = null;
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();


    /**
     * Each failed check returns before any field of bean or recordBean is written, so an invalid
     * form leaves them as they were.
     */
    void submit() {
        // Submitting is blocked while the floating meeting window service is running.
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            ToastUtil.show(getString(R.string.no_enter_meeting));
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.show("请输入姓名");
            return;
        }


        if (!HelpUtils.isMatchCNAndEN(etName.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.name_illegal_msg));
            return;
        }

        if (TextUtils.isEmpty(etAge.getText().toString().trim())) {
            ToastUtil.show("请输入年龄");
            return;
        }

        if (!TextUtils.isEmpty(etAge.getText().toString().trim())) {
            int age = 0;
            try {
                // The text is parsed without trim. Text that does not parse lands in the catch,
                // the range check is skipped, and submission goes on.
                age = Integer.parseInt(etAge.getText().toString());
                // With no app config loaded, no age limits apply to the patient.
                if (DYApplication.appConfigBean != null) {
                    if (age < DYApplication.appConfigBean.getMin_limit_age()) {
                        ToastUtil.show("根据互联网医院要求，患者年龄不得小于" + DYApplication.appConfigBean.getMin_limit_age() + "岁");
                        return;
                    } else if (age > DYApplication.appConfigBean.getMax_limit_age()) {
                        ToastUtil.show("根据互联网医院要求，患者年龄不得大于" + DYApplication.appConfigBean.getMax_limit_age() + "岁");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(etTel.getText().toString().trim())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        // Only the length is checked: any 11 characters pass.
        if (etTel.getText().toString().trim().length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }


        // The ID card is required only while its marker label is visible. A non-empty value is
        // always format-checked, whether required or not.
        if (tv_xing_card.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_card.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.idcard_empty_msg));
            return;
        }


        if (!TextUtils.isEmpty(et_card.getText().toString().trim())) {
            if (!HelpUtils.isMatchIDCard15And18(et_card.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.idcard_illegal_msg));
                return;
            }
        }


        //监护人

        if (lay_jhr.getVisibility() == View.VISIBLE) {
            if (tv_xing_card_jhr.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_card_jhr.getText().toString().trim())) {
                ToastUtil.show("请输入监护人身份证号");
                return;
            }
            if (!TextUtils.isEmpty(et_card_jhr.getText().toString().trim())) {
                if (!HelpUtils.isMatchIDCard15And18(et_card_jhr.getText().toString().trim())) {
                    ToastUtil.show("请输入正确的监护人身份证号");
                    return;
                }
            }
            if (TextUtils.isEmpty(et_name_jhr.getText().toString().trim())) {
                ToastUtil.show("请输入监护人姓名");
                return;
            }
            if (TextUtils.isEmpty(et_tel_jhr.getText().toString().trim())) {
                ToastUtil.show("请输入监护人电话");
                return;
            }
            if (et_tel_jhr.getText().toString().trim().length() != 11) {
                ToastUtil.show("请输入正确的监护人电话");
                return;
            }
            if (TextUtils.isEmpty(et_age_jhr.getText().toString().trim())) {
                ToastUtil.show("请输入监护人年龄");
                return;
            }
            int age = Integer.parseInt(et_age_jhr.getText().toString().trim());
            if (age < 18) {
                ToastUtil.show("提交失败：监护人年龄未满18周岁，请重新填写。");
                return;
            }
            if (DYApplication.appConfigBean != null && age > DYApplication.appConfigBean.getMax_limit_age()) {
                ToastUtil.show("监护人年龄不可以超过" + DYApplication.appConfigBean.getMax_limit_age() + "岁");
                return;
            }

        }


        if (mGoodsinCart.size() == 0) {
            ToastUtil.show("请选择药品");
            return;
        }
        if (TextUtils.isEmpty(textChoosedZd.getText().toString().trim())) {
            ToastUtil.show("请选择诊断");
            return;
        }


        try {
            if (radioYunYes.isChecked()) {
                // Pregnancy is accepted only for ages 14 to 65 inclusive. For example, 13 or 66 is
                // rejected.
                if (Integer.parseInt(etAge.getText().toString()) > 65 || Integer.parseInt(etAge.getText().toString()) < 14) {
                    ToastUtil.show("患者当前孕产状态未在育龄范围内，建议到实体医疗机构进行诊疗");
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Repeats the 14 to 65 range so the stage check only runs for ages the previous block
            // accepted.
            if (radioYunYes.isChecked() && Integer.parseInt(etAge.getText().toString()) < 66 && Integer.parseInt(etAge.getText().toString()) > 13) {
                if (!checkboxByz.isChecked() && !checkboxHyz.isChecked() && !checkboxBrq.isChecked()) {
                    ToastUtil.show("请选择您的妊娠哺乳阶段");
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (layYbcf.getVisibility() == View.VISIBLE && (!radioYesYbcf.isChecked() && !radioNoYbcf.isChecked())) {
            ToastUtil.show("请选择费别");
            return;
        }
        // When the first-visit option is selected, submission is refused.
        if (lay_is_jzg.getVisibility() == View.VISIBLE && radio6.isChecked()) {
            ToastUtil.show("根据国家卫生健康委员会和国家中医药管理局制定的《互联网诊疗管理办法(试行)》第十六条互联网医院不得对首诊患者开展互联网诊疗活动规定，您需要到实体医疗机构就诊后再来互联网医院复诊!");
            return;
        }


        String check_more_diag = "0";
        // Reset on every submit so extra diagnoses from an earlier attempt do not pile up.
        write_diagnosis = "";
        if (mGoodsinCart.size()>0) {
            List<HashMap> select_diag = new ArrayList<>();//药品里选择的诊断
            for (int i = 0; i < mGoodsinCart.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("diagnosis", mGoodsinCart.get(i).getDiagnosis());
                select_diag.add(hashMap);

            }

            try {
                // If de-duplication throws, the list keeps its duplicates, which does not change
                // the containsAll result below.
                select_diag = removeRepeatList(select_diag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Handwritten diagnoses are split on the full-width comma "，" only. A half-width comma
            // stays inside one entry.
            String[] write_diag_arry = textChoosedZd.getText().toString().trim().split("，");//手写诊断

            List<String> write_diag_list = new ArrayList<>();

            List<String> select_diag_list = new ArrayList<>();

            if (write_diag_arry!=null){
                for (int i = 0; i < write_diag_arry.length; i++) {
                    write_diag_list.add(write_diag_arry[i]);
                }
            }
            if (select_diag != null && select_diag.size() > 0) {
                for (int i = 0; i < select_diag.size(); i++) {
                    select_diag_list.add(select_diag.get(i).get("diagnosis").toString());
                }

                // Example: handwritten "A，B，C" with drug diagnoses A and B gives check_more_diag
                // "1" and write_diagnosis "C". Extras are joined with "，".
                if (!select_diag_list.containsAll(write_diag_list)) {
                    check_more_diag = "1";//手写里面有没有选择的诊断 有诊断
                    List<String> diff_arry = new ArrayList<>();
                    for (int i = 0; i < write_diag_list.size(); i++) {
                        if (!select_diag_list.contains(write_diag_list.get(i))) {
                            diff_arry.add(write_diag_list.get(i));//诊断里面多余的 手写写的
                        }
                    }

                    if (diff_arry.size() > 0) {
                        for (int i = 0; i < diff_arry.size(); i++) {
                            if (i == diff_arry.size() - 1) {
                                write_diagnosis += diff_arry.get(i);
                            } else {
                                write_diagnosis += diff_arry.get(i) + "，";
                            }
                        }
                    }

                } else {
                    check_more_diag = "0";
                }

            } else {
                check_more_diag = "0";

            }
        }

        bean.setOperator_id(DYApplication.getInstance().loginUser_DY.id);
        bean.setZ_tenant_id(DYApplication.getInstance().loginUser_DY.tenant_id);
        bean.setTenant_id(DYApplication.under_tenant_id);
        bean.setMobile_phone(etTel.getText().toString().trim());


        recordBean.setUpdate_diag_type(check_more_diag);
        recordBean.setMed_type("xy");
        // The raw text is stored first. If it parses, it is replaced by the normalized integer, so
        // "07" becomes "7".
        recordBean.setPerson_age(etAge.getText().toString());
        try {
            int age = Integer.parseInt(etAge.getText().toString());
            recordBean.setPerson_age(age + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordBean.setPerson_name(etName.getText().toString().trim());
        // Any state other than the female button checked is sent as male.
        if (radio_nv.isChecked()) {
            recordBean.setPerson_sex("女");
        } else {
            recordBean.setPerson_sex("男");
        }
        recordBean.setAllergic_history(textGms.getText().toString());
        recordBean.setMedical_history(textQtbs.getText().toString());


        recordBean.setChief(etChief.getText().toString());

        // When the filename row is hidden, download_name keeps whatever value recordBean already
        // held.
        if (layFilename.getVisibility() == View.VISIBLE) {
            recordBean.download_name = etFilename.getText().toString();
        }
        // The whole list is sent as JSON, and its first entry supplies the main diagnosis and ICD
        // code.
        if (hashMapList != null && hashMapList.size() > 0) {


            more_diag = JsonUtils.x2json(hashMapList);
            recordBean.setMore_diag(more_diag);
            if (hashMapList.get(0).get("diagnosis") != null) {
                recordBean.setDiag(hashMapList.get(0).get("diagnosis").toString());
            }
            if (hashMapList.get(0).get("icd_code") != null) {
                recordBean.setIcd_code(hashMapList.get(0).get("icd_code").toString());
            }
        }

        if (check_in_id != null) {
            recordBean.setCheck_in_id(check_in_id);
        }
        //再次购买时，就诊记录传空
        if (isOnceMore) {
            recordBean.setCheck_in_id("");
        }

        recordBean.is_dtp = is_dtp;
        recordBean.rx_keep_field = etPrice.getText().toString();
        recordBean.supplement_remark = etBcbz.getText().toString();
        if (radioYunYes.isChecked()) {
            recordBean.is_pregnant = "1";//是否孕产妇，0否，1是
        } else {
            recordBean.is_pregnant = "0";

        }

        // Later checks overwrite earlier ones, so with several boxes ticked the priority is byz
        // (1) over hyz (2) over brq (3). With none ticked, pregnant_status keeps its previous
        // value.
        if (checkboxBrq.isChecked()) {
            recordBean.pregnant_status = "3";
        }
        if (checkboxHyz.isChecked()) {
            recordBean.pregnant_status = "2";
        }
        if (checkboxByz.isChecked()) {
            recordBean.pregnant_status = "1";
        }


        bean.setRecord(recordBean);


        // An existing person object is reused so its other fields survive. Only ID card and
        // residence are overwritten.
        DzcfBean.PersonBean person = bean.getPerson();

        if (person == null) {
            person = new DzcfBean.PersonBean();
        }
        person.setId_card(et_card.getText().toString().trim());
        person.setLive_province_id(province_id);
        person.setLive_province(province_name);
        person.setLive_city_id(city_id);
        person.setLive_city(city_name);
        person.setLive_area_id(area_id);
        person.setLive_area(area_name);
        person.setLive_address(etAddress.getText().toString().trim());

        bean.setPerson(person);


        List<String> check_img = new ArrayList<>();
        List<String> cf_img = new ArrayList<>();
        if (fujianListAll.size() > 0) {
            for (FuJianInitBean.FujianBean fj : fujianListAll) {
                // Only attachments of type "cf_img" are prescription images. Every other type goes
                // to the check images.
                if ("cf_img".equals(fj.type)) {
                    cf_img.add(fj.content);
                } else {
                    check_img.add(fj.content);
                }
            }
        }
        bean.setYc_cf_img(cf_img);
        bean.setYc_check_img(check_img);

        mGoodsinCart_submit.clear();
        mGoodsinCart_submit.addAll(mGoodsinCart);
        //非 DTP 时，天数 = day_num_ypzd × 数量，向上取整，至少为 1
        if (!"1".equals(is_dtp)) {
            try {
                for (int i = 0; i < mGoodsinCart.size(); i++) {
                    Double v = Double.parseDouble(mGoodsinCart_submit.get(i).day_num_ypzd) * Double.parseDouble(mGoodsinCart_submit.get(i).getQty());
                    int day_num = 0;
                    if (v < 1) {
                        day_num = 1;
                    } else {
                        day_num = (new Double(Math.ceil(v))).intValue();
                    }
                    mGoodsinCart_submit.get(i).setDay_num(day_num + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        bean.setDrug(mGoodsinCart_submit);


        // Called only once every field of bean has been filled.
        getDoctors();


    }

    void goEditGms() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "过敏史");
        intent.putExtra("content", textGms.getText().toString());
        // Request code 1 separates this result from the other-history editor's code 2.
        startActivityForResult(intent, 1);
    }

    void goEditQtbs() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "其他病史");
        intent.putExtra("content", textQtbs.getText().toString());
        startActivityForResult(intent, 2);
    }


}
