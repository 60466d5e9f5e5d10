package com.caldalor.pharmacy.activity;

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
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.ZYinitBean;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zuo.biao.library.util.StringUtil;

/**
 * Collects a herbal prescription form, validates it in display order, fills the shared bean and
 * recordBean fields and hands them to prescription checking or submission. Each check shows one
 * toast and returns, so only the first failure is reported.
 */
public class JisuwzZYActivity extends NewBaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_yl)
    EditText etYl;
    @BindView(R.id.tv_pc)
    TextView tvPc;
    @BindView(R.id.et_chief)
    EditText etChief;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_filename)
    EditText etFilename;
    @BindView(R.id.text_gms)
    TextView textGms;
    @BindView(R.id.text_qtbs)
    TextView textQtbs;
    @BindView(R.id.lay_filename)
    LinearLayout layFilename;
    @BindView(R.id.lay_is_jzg)
    LinearLayout lay_is_jzg;
    @BindView(R.id.tv_xing_card)
    TextView tv_xing_card;
    @BindView(R.id.tv_xing_card_jhr)
    TextView tv_xing_card_jhr;

    @BindView(R.id.lay_jhr)
    LinearLayout lay_jhr;

    @BindView(R.id.et_card)
    EditText et_card;

    @BindView(R.id.radio_nv)
    RadioButton radio_nv;

    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.et_bcbz)
    EditText etBcbz;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;
    @BindView(R.id.radio6)
    RadioButton radio6;
    @BindView(R.id.radio_yes_ybcf)
    RadioButton radioYesYbcf;
    @BindView(R.id.radio_no_ybcf)
    RadioButton radioNoYbcf;
    @BindView(R.id.radio_yun_yes)
    RadioButton radioYunYes;
    @BindView(R.id.checkbox_brq)
    AppCompatCheckBox checkboxBrq;
    @BindView(R.id.checkbox_hyz)
    AppCompatCheckBox checkboxHyz;
    @BindView(R.id.checkbox_byz)
    AppCompatCheckBox checkboxByz;

    private List<MedicinalItem> mGoodsinCart = new ArrayList<>();
    DzcfZYBean bean = new DzcfZYBean();
    DzcfZYBean.RecordBean recordBean = new DzcfZYBean.RecordBean();
    String check_in_id = null;
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    private String more_diag;
    private List<HashMap> hashMapList = new ArrayList<>();
    private boolean isOnceMore = false;
    private ZYinitBean initBean = null;
    private boolean isEditedMedicinal = false;
    private String total_qty = "";  //用来判断是否有开方子
    private String usage = "";
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();

    void submit() {
        // Submitting is blocked while FloatWindowService is running.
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
            try {
                // The trimmed text was checked above, but the untrimmed text is parsed. A parse
                // failure is caught below and submission continues without the range check.
                int age = Integer.parseInt(etAge.getText().toString());
                // The age bounds apply only once appConfigBean has been loaded. When it is null,
                // any numeric age passes.
                if (DYApplication.appConfigBean != null) {
                    if (age < DYApplication.appConfigBean.getMin_limit_age()) {
                        ToastUtil.show("根据互联网医院要求，患者年龄不得小于" + DYApplication.appConfigBean.getMin_limit_age() + "岁");
                        return;
                    }
                    if (age > DYApplication.appConfigBean.getMax_limit_age()) {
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
        // Only the length of the phone number is checked, so it must be exactly 11 characters.
        if (etTel.getText().toString().trim().length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        // The id card is mandatory only while tv_xing_card is visible.
        if (tv_xing_card.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_card.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.idcard_empty_msg));
                return;
            }
        }

        // A non-empty id card is format-checked even when it is not required, covering both 15 and
        // 18 character forms.
        if (!TextUtils.isEmpty(et_card.getText().toString().trim())) {
            if (!HelpUtils.isMatchIDCard15And18(et_card.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.idcard_illegal_msg));
                return;
            }
        }
        // Guardian fields are validated only while the guardian section is shown.
        if (lay_jhr.getVisibility() == View.VISIBLE) {
            //监护人信息
            if (tv_xing_card_jhr.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(et_card_jhr.getText().toString().trim())) {
                    ToastUtil.show("请输入监护人身份证号");
                    return;
                }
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
            } else {
                int jhr_age = Integer.parseInt(et_age_jhr.getText().toString().trim());
                // A guardian must be at least 18. The upper bound applies only when config is
                // loaded.
                if (jhr_age < 18) {
                    ToastUtil.show("提交失败：监护人年龄未满18周岁，请重新填写。");
                    return;
                } else if (DYApplication.appConfigBean != null) {
                    if (jhr_age > DYApplication.appConfigBean.getMax_limit_age()) {
                        ToastUtil.show("监护人年龄不可以超过" + DYApplication.appConfigBean.getMax_limit_age() + "岁");
                        return;
                    }
                }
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
            // Pregnancy is only accepted for ages 14 to 65 inclusive. Inside that range, at least
            // one stage checkbox is required. A non-numeric age is caught here and these checks
            // are skipped.
            if (radioYunYes.isChecked() && (Integer.parseInt(etAge.getText().toString()) > 65 || Integer.parseInt(etAge.getText().toString()) < 14)) {
                ToastUtil.show("患者当前孕产状态未在育龄范围内，建议到实体医疗机构进行诊疗");
                return;
            } else if (radioYunYes.isChecked() && Integer.parseInt(etAge.getText().toString()) < 66 && Integer.parseInt(etAge.getText().toString()) > 13 && !checkboxByz.isChecked() && !checkboxHyz.isChecked() && !checkboxBrq.isChecked()) {
                ToastUtil.show("请选择您的妊娠哺乳阶段");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (layYbcf.getVisibility() == View.VISIBLE) {
            if (!radioYesYbcf.isChecked() && !radioNoYbcf.isChecked()) {
                ToastUtil.show("请选择费别");
                return;
            }
        }

        // When this section is visible, radio6 being checked stops submission with the first-visit
        // notice.
        if (lay_is_jzg.getVisibility() == View.VISIBLE) {
            if (radio6.isChecked()) {
                ToastUtil.show("根据国家卫生健康委员会和国家中医药管理局制定的《互联网诊疗管理办法(试行)》第十六条互联网医院不得对首诊患者开展互联网诊疗活动规定，您需要到实体医疗机构就诊后再来互联网医院复诊!");
                return;
            }
        }
        // total_qty must be a positive count of doses. An empty value means no prescription has
        // been written.
        if (TextUtils.isEmpty(total_qty) || Integer.parseInt(total_qty) <= 0) {
            ToastUtil.show("请填写总剂数");
            return;
        }
        if (TextUtils.isEmpty(etYl.getText().toString().trim())) {
            ToastUtil.show("请填写用量");
            return;
        }
        recordBean.setUpdate_diag_type("0");
        bean.setOperator_id(DYApplication.getInstance().loginUser_DY.id);
        bean.setZ_tenant_id(DYApplication.getInstance().loginUser_DY.tenant_id);
        bean.setTenant_id(DYApplication.under_tenant_id);
        bean.setMobile_phone(etTel.getText().toString().trim());

        recordBean.setMed_type("zy");
        recordBean.setPerson_age(etAge.getText().toString());
        recordBean.setPerson_name(etName.getText().toString().trim());
        // Any state other than radio_nv checked is recorded as male, including neither button
        // checked.
        if (radio_nv.isChecked()) {
            recordBean.setPerson_sex("女");
        } else {
            recordBean.setPerson_sex("男");
        }

        recordBean.setAllergic_history(textGms.getText().toString());
        recordBean.setMedical_history(textQtbs.getText().toString());
        recordBean.setChief(etChief.getText().toString());
        // The file name is sent only while its row is visible. Otherwise download_name keeps its
        // previous value.
        if (layFilename.getVisibility() == View.VISIBLE) {
            recordBean.download_name = etFilename.getText().toString();
        }
        //多诊断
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
        // This must follow the check_in_id assignment above, because a repeat prescription has to
        // clear any id it just received.
        if (isOnceMore) {
            //再开一张
            recordBean.setCheck_in_id("");
        }
        recordBean.rx_keep_field = etPrice.getText().toString();
        recordBean.supplement_remark = etBcbz.getText().toString();
        //是否妊娠 是否哺乳
        if (radioYunYes.isChecked()) {
            recordBean.is_pregnant = "1";
        } else {
            recordBean.is_pregnant = "0";
        }
        // Later checks overwrite earlier ones, so byz ("1") beats hyz ("2"), which beats brq
        // ("3"). If none is checked, pregnant_status keeps whatever the reused recordBean already
        // held.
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
        // An existing person is reused so that fields not set here survive. Only the id card and
        // address fields are overwritten.
        DzcfZYBean.PersonBean personBean = bean.getPerson();
        if (personBean == null) {
            personBean = new DzcfZYBean.PersonBean();
        }
        personBean.setId_card(et_card.getText().toString().trim());
        personBean.setLive_province_id(province_id);
        personBean.setLive_province(province_name);
        personBean.setLive_city_id(city_id);
        personBean.setLive_city(city_name);
        personBean.setLive_area_id(area_id);
        personBean.setLive_area(area_name);
        personBean.setLive_address(etAddress.getText().toString().trim());
        bean.setPerson(personBean);
        List<String> list_cf = new ArrayList<>();
        List<String> list_check = new ArrayList<>();
        if (fujianListAll.size() > 0) {
            // Attachments typed "cf_img" become prescription images. Every other type goes to the
            // check images list.
            for (FuJianInitBean.FujianBean fjBean : fujianListAll) {
                if ("cf_img".equals(fjBean.type)) {
                    list_cf.add(fjBean.content);
                } else {
                    list_check.add(fjBean.content);
                }
            }
        }
        bean.setYc_cf_img(list_cf);
        bean.setYc_check_img(list_check);

        // The loop variable shadows the bean field, so bean here is each cart item. The limit
        // fields are trimmed in place on the same objects that become drug_list below.
        for (MedicinalItem bean : mGoodsinCart) {
            bean.max_qty_num = StringUtil.trim(bean.max_qty_num);
            bean.in_max_retional_num = StringUtil.trim(bean.in_max_retional_num);
            bean.in_max_submit_num = StringUtil.trim(bean.in_max_submit_num);
            bean.out_max_retional_num = StringUtil.trim(bean.out_max_retional_num);
            bean.out_max_submit_num = StringUtil.trim(bean.out_max_submit_num);
        }
        DzcfZYBean.CFBean cfBean = new DzcfZYBean.CFBean();
        cfBean.drug_list = mGoodsinCart;
        cfBean.qty = total_qty;
        cfBean.usage = usage;
        cfBean.qty_usage = etYl.getText().toString();
        cfBean.frequency = tvPc.getText().toString();
        if (initBean != null) {
            if (initBean.frequency != null && initBean.frequency.size() > 0) {
                // No break, so the last entry whose name equals the shown frequency wins. With no
                // match, frequency_value is left unset.
                for (int i = 0; i < initBean.frequency.size(); i++) {
                    if (tvPc.getText().toString().equals(initBean.frequency.get(i).frequency)) {
                        cfBean.frequency_value = initBean.frequency.get(i).frequency_value;
                    }
                }
            }
        }
        List<DzcfZYBean.CFBean> list = new ArrayList<>();
        list.add(cfBean);
        bean.zy_drug = list;

        // Unedited medicines go through check_cf_sub_num first. Edited ones skip it and call
        // doSubmit directly.
        if (!isEditedMedicinal) {
            //未编辑过药品，先校验处方
            check_cf_sub_num(cfBean);
        } else {
            //编辑过药品，直接提交
            doSubmit();
        }
    }


}
