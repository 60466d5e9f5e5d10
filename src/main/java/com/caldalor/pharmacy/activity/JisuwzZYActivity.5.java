package com.caldalor.pharmacy.activity;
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
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;

import zuo.biao.library.util.StringUtil;

public class JisuwzZYActivity extends NewBaseActivity {
    @BindView(R.id.RadioGroup1)
    RadioGroup RadioGroup1;
    @BindView(R.id.RadioGroup2)
    RadioGroup RadioGroup2;
    @BindView(R.id.RadioGroup_yun)
    RadioGroup RadioGroupYun;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.btn_once_more)
    Button btnOnceMore;
    @BindView(R.id.btn_scan_qrcode)
    Button btnScanQrcode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_zxys)
    Button btnZxys;
    @BindView(R.id.checkbox_brq)
    AppCompatCheckBox checkboxBrq;
    @BindView(R.id.checkbox_byz)
    AppCompatCheckBox checkboxByz;
    @BindView(R.id.checkbox_hyz)
    AppCompatCheckBox checkboxHyz;
    @BindView(R.id.clayout_no)
    ConstraintLayout clayout_no;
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
    @BindView(R.id.et_yl)
    EditText etYl;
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
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    @BindView(R.id.img_fj_ship)
    ImageView imgFjShip;
    @BindView(R.id.img_right_dq)
    ImageView imgRightDq;
    @BindView(R.id.img_right_zd)
    ImageView imgRightZd;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;
    @BindView(R.id.lay_add_zd)
    RelativeLayout layAddZd;
    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;
    @BindView(R.id.lay_ckfj)
    RelativeLayout layCkfj;
    @BindView(R.id.lay_hy_xz)
    LinearLayout layHyXz;
    @BindView(R.id.lay_img)
    LinearLayout layImg;
    @BindView(R.id.lay_pdf)
    RelativeLayout layPdf;
    @BindView(R.id.lay_wzfs)
    LinearLayout layWzfs;
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;
    @BindView(R.id.lay_camera_jhr)
    LinearLayout lay_camera_jhr;
    @BindView(R.id.lay_edit_wjm)
    LinearLayout lay_edit_wjm;
    @BindView(R.id.lay_is_jzg)
    LinearLayout lay_is_jzg;
    @BindView(R.id.lay_kfly)
    RelativeLayout lay_kfly;
    @BindView(R.id.lay_ptdh)
    RelativeLayout lay_ptdh;
    @BindView(R.id.lay_twzt)
    RelativeLayout lay_twzt;
    private String more_diag;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radioGroupFJ)
    RadioGroup radioGroupFJ;
    @BindView(R.id.radio_no_ybcf)
    RadioButton radioNoYbcf;
    @BindView(R.id.radio_noup)
    RadioButton radioNoup;
    @BindView(R.id.radio_up)
    RadioButton radioUp;
    @BindView(R.id.radio_yes_ybcf)
    RadioButton radioYesYbcf;
    @BindView(R.id.radio_yun_no)
    RadioButton radioYunNo;
    @BindView(R.id.radio_yun_yes)
    RadioButton radioYunYes;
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
    @BindView(R.id.text_no_img)
    TextView textNoImg;
    @BindView(R.id.text_qtbs)
    TextView textQtbs;
    @BindView(R.id.text_tips1)
    TextView textTips1;
    String doctor_id = "";
    String status = null;

    /**
     * Loads one prescription by id and fills the form. The form is then either left editable or
     * locked read-only, depending on pres_status and isOnceMore.
     */
    void get_chufang_info(String pres_id, String check_in_id, String is_continue) {
        showProgressDialog();
        // Work is subscribed on a new thread and results are observed on the main thread, because
        // onData updates views directly.
        NetTool.getApi().get_pres_info(pres_id, check_in_id, is_continue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        // The dialog is dismissed first, so it closes on the failure and toast
                        // paths as well.
                        dismissProgressDialog();

                        /********** 获取数据并刷新列表 **********/
                        if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                                // Any exception while filling the form is only printed. Fields set
                                // before the failure keep their values, and the rest of the steps
                                // are skipped.
                                try {
                                    String json = JsonUtils.x2json(response.data);
                                    bean = JsonUtils.json2Class(json, DzcfZYBean.class);
                                    if(bean != null){
                                        // When drug is null, the selected-count text is left
                                        // untouched rather than cleared.
                                        mGoodsinCart = (ArrayList) bean.drug;
                                        if (mGoodsinCart != null) {
                                            if(mGoodsinCart.size() > 0){
                                                textChoosedYp.setText("已选择" + mGoodsinCart.size() + "味药材");
                                                textChoosedYp.setVisibility(View.VISIBLE);
                                            }else {
                                                textChoosedYp.setText("");
                                                textChoosedYp.setVisibility(View.GONE);
                                            }
                                        }

                                        // On a once-more load the insurance choice is not taken
                                        // from the old prescription. A value other than "1" or "0"
                                        // leaves both radios as they were.
                                        if (!isOnceMore) {
                                            if ("1".equals(bean.is_insurance)) {
                                                radioYesYbcf.setChecked(true);
                                            } else if ("0".equals(bean.is_insurance)) {
                                                radioNoYbcf.setChecked(true);
                                            }
                                        }

                                        if ("scan".equals(bean.operate)) {
                                            btnScanQrcode.setVisibility(View.VISIBLE);
                                        }

                                        /********** 设置数据 **********/
                                        //初始化患者信息
                                        if (bean.getCustomer() != null) {
                                            InputFilterUtils.setEditTextValueAndInputFilter(etTel, bean.getCustomer().getMobile_phone(), InputFilterUtils.EditTextType.PHONE);
                                        }
                                        if (bean.getPerson() != null) {
                                            InputFilterUtils.setEditTextValueAndInputFilter(et_card, bean.getPerson().getId_card(), InputFilterUtils.EditTextType.IDCARD);
                                            province_id = StringUtil.trim(bean.getPerson().getLive_province_id());
                                            province_name = StringUtil.trim(bean.getPerson().getLive_province());
                                            city_id = StringUtil.trim(bean.getPerson().getLive_city_id());
                                            city_name = StringUtil.trim(bean.getPerson().getLive_city());
                                            area_id = StringUtil.trim(bean.getPerson().getLive_area_id());
                                            area_name = StringUtil.trim(bean.getPerson().getLive_area());
                                            // The area text is the three names joined with no
                                            // separator, e.g. province, city and area names run
                                            // together.
                                            tvArea.setText(province_name + city_name + area_name);
                                            etAddress.setText(StringUtil.trim(bean.getPerson().getLive_address()));
                                        }

                                        //初始化处方记录
                                        if (bean.getRecord() != null) {
                                            //处方信息
                                            if (!TextUtils.isEmpty(bean.getRecord().download_name)) {
                                                etFilename.setText(bean.getRecord().download_name);
                                            }
                                            etPrice.setText(bean.getRecord().rx_keep_field);
                                            if (!TextUtils.isEmpty(bean.getRecord().remark) && !isOnceMore) {
                                                etBcbz.setText(bean.getRecord().remark);
                                            }

                                            // status changes only when pres_status is non-empty,
                                            // so it keeps its earlier value (initially null)
                                            // otherwise. The chat-record and read-only checks
                                            // below depend on it.
                                            if (!TextUtils.isEmpty(bean.pres_status)) {
                                                status = bean.pres_status;
                                            }
                                            doctor_id = bean.getRecord().getDoctor_id();

                                            //初始化处方信息
                                            if (!TextUtils.isEmpty(bean.getRecord().getFaild_reason())) {
                                                String s = bean.getRecord().getFaild_reason();
                                                // Only one trailing comma is removed: "a,b," becomes
                                                // "a,b", but "a,b,," keeps one.
                                                if (s.endsWith(","))
                                                    s = s.substring(0, s.length() - 1);
                                                textTips1.setText(s);
                                                textTips1.setVisibility(View.VISIBLE);
                                            }

                                            etName.setText(bean.getRecord().getPerson_name());
                                            InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.getRecord().getPerson_age(), InputFilterUtils.EditTextType.AGE);
                                            // Anything but "女", including null or empty, checks
                                            // the male radio.
                                            if ("女".equals(bean.getRecord().getPerson_sex())) {
                                                radio_nv.setChecked(true);
                                            } else {
                                                radio_nan.setChecked(true);
                                            }

                                            // isCsh is true only for the setChecked call below.
                                            // setChecked fires any check-change listener
                                            // synchronously, and the flag is cleared right after.
                                            if ("1".equals(bean.getRecord().is_pregnant)) {
                                                isCsh = true;
                                                radioYunYes.setChecked(true);
                                                isCsh =false;
                                                // Only the values 1, 2 and 3 are mapped. Any other
                                                // value leaves textYun and the three checkboxes
                                                // unchanged.
                                                if (!TextUtils.isEmpty(bean.getRecord().pregnant_status)) {
                                                    if ("1".equals(bean.getRecord().pregnant_status)) {
                                                        textYun.setText("备孕中");
                                                        checkboxByz.setChecked(true);
                                                    }

                                                    if ("2".equals(bean.getRecord().pregnant_status)) {
                                                        textYun.setText("怀孕中");
                                                        checkboxHyz.setChecked(true);
                                                    }

                                                    if ("3".equals(bean.getRecord().pregnant_status)) {
                                                        textYun.setText("哺乳期");
                                                        checkboxBrq.setChecked(true);
                                                    }
                                                }
                                            } else {
                                                radioYunNo.setChecked(true);
                                                textYun.setText("否");
                                            }

                                            tvAgeUnit.setText(bean.getRecord().getPerson_age_unit());
                                            if (!TextUtils.isEmpty(bean.getRecord().getAllergic_history())) {
                                                textGms.setText(bean.getRecord().getAllergic_history());
                                            } else {
                                                textGms.setText("无");
                                            }

                                            if (!TextUtils.isEmpty((bean.getRecord().getMedical_history()))) {
                                                textQtbs.setText(bean.getRecord().getMedical_history());
                                            } else {
                                                textQtbs.setText("无");
                                            }

                                            etChief.setText(bean.getRecord().getChief());
                                            textChoosedZd.setText(bean.getRecord().getDiagnosis());

                                            if(!TextUtils.isEmpty(bean.getRecord().getDiagnosis())){
                                                // Names and codes are split on the full-width comma
                                                // "，", not ",". They are paired only when the counts
                                                // match: "A，B" with "X1，X2" gives two entries. A
                                                // count mismatch or an empty icd_code leaves
                                                // hashMapList and more_diag unchanged.
                                                String disease_name[] = bean.getRecord().getDiagnosis().split("，");
                                                if (!TextUtils.isEmpty(bean.getRecord().getIcd_code())) {
                                                    String disease_code[] = bean.getRecord().getIcd_code().split("，");
                                                    if (disease_code != null && disease_name != null){
                                                        if (disease_code.length > 0 && disease_code.length == disease_name.length){
                                                            // Cleared before rebuilding so a repeated load does
                                                            // not stack old diagnosis pairs.
                                                            hashMapList.clear();
                                                            for (int i = 0; i < disease_code.length; i++) {
                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("diagnosis",disease_name[i]);
                                                                map.put("icd_code",disease_code[i]);
                                                                hashMapList.add(map);
                                                            }
                                                            more_diag = JsonUtils.x2json(hashMapList);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if(bean.pres != null){
                                            total_qty = bean.pres.qty;
                                            usage = bean.pres.usage;
                                            etYl.setText(bean.pres.qty_usage);
                                            tvPc.setText(bean.pres.frequency);
                                        }

                                        // Default to the text views with the radio groups hidden.
                                        // The editable branch below switches back to the radio
                                        // groups when the text is empty or "无".
                                        textGms.setVisibility(View.VISIBLE);
                                        RadioGroup1.setVisibility(View.GONE);
                                        textQtbs.setVisibility(View.VISIBLE);
                                        RadioGroup2.setVisibility(View.GONE);

                                        // At most three prescription images and three check images
                                        // are taken, in list order; any further entries are
                                        // ignored. Entries are appended to fuJianInitBean, whose
                                        // lists are not cleared here.
                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 0) {
                                            img1 = bean.getYc_cf_img().get(0);
                                            FuJianInitBean.FujianBean fb = new FuJianInitBean.FujianBean();
                                            fb.type = "cf_img";
                                            fb.content = img1;
                                            fuJianInitBean.cf_img.add(fb);
                                        }
                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 1) {
                                            img2 = bean.getYc_cf_img().get(1);
                                            FuJianInitBean.FujianBean fb = new FuJianInitBean.FujianBean();
                                            fb.type = "cf_img";
                                            fb.content = img2;
                                            fuJianInitBean.cf_img.add(fb);
                                        }
                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 2) {
                                            img3 = bean.getYc_cf_img().get(2);
                                            FuJianInitBean.FujianBean fb = new FuJianInitBean.FujianBean();
                                            fb.type = "cf_img";
                                            fb.content = img3;
                                            fuJianInitBean.cf_img.add(fb);
                                        }
                                        if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 0) {
                                            img4 = bean.getYc_check_img().get(0);
                                            FuJianInitBean.FujianBean fb = new FuJianInitBean.FujianBean();
                                            fb.type = "check_report";
                                            fb.content = img4;
                                            fuJianInitBean.check_report.add(fb);
                                        }
                                        if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 1) {
                                            img5 = bean.getYc_check_img().get(1);
                                            FuJianInitBean.FujianBean fb = new FuJianInitBean.FujianBean();
                                            fb.type = "check_report";
                                            fb.content = img5;
                                            fuJianInitBean.check_report.add(fb);
                                        }
                                        if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 2) {
                                            img6 = bean.getYc_check_img().get(2);
                                            FuJianInitBean.FujianBean fb = new FuJianInitBean.FujianBean();
                                            fb.type = "check_report";
                                            fb.content = img6;
                                            fuJianInitBean.check_report.add(fb);
                                        }

                                        // Runs after all six image slots have been filled into
                                        // fuJianInitBean.
                                        showFujian();

                                        // check_in_id is cleared on the loaded record before
                                        // setZDFromMed, so the once-more form is not tied to the
                                        // old check-in.
                                        if (isOnceMore) {
                                            bean.getRecord().setCheck_in_id("");
                                            setZDFromMed();
                                        }

                                        // 患者编号
                                        if(!isOnceMore && bean.check_info != null && !StringUtils.isEmpty(bean.check_info.patient_number)){
                                            clayout_no.setVisibility(View.VISIBLE);
                                            tv_no.setText(bean.check_info.patient_number);
                                            if(!StringUtils.isEmpty(bean.check_info.hospital_icon)) {
                                                Glide.with(mContext).load(bean.check_info.hospital_icon).into(iv_hospital_icon);
                                            }
                                        }

                                        // 处方来源，问诊状态，第三方单号
                                        if(!isOnceMore && bean.check_info != null &&
                                                (!TextUtils.isEmpty(bean.check_info.cf_source) || !TextUtils.isEmpty(bean.check_info.chat_status_reason)
                                                        || !TextUtils.isEmpty(bean.check_info.third_order_no))){
                                            if(!TextUtils.isEmpty(bean.check_info.cf_source)){
                                                lay_kfly.setVisibility(View.VISIBLE);
                                                tv_kfly.setText(bean.check_info.cf_source);
                                            }
                                            if(!TextUtils.isEmpty(bean.check_info.chat_status_reason)){
                                                lay_twzt.setVisibility(View.VISIBLE);
                                                tv_twzt.setText(bean.check_info.chat_status_reason);
                                            }
                                            if(!TextUtils.isEmpty(bean.check_info.third_order_no)){
                                                lay_ptdh.setVisibility(View.VISIBLE);
                                                tv_ptdh.setText(bean.check_info.third_order_no);
                                            }
                                        }

                                        // 聊天记录
                                        if(bean.check_info != null && !"视频".equals(bean.check_info.cp_type) &&
                                                ("已驳回".equals(status) || "已作废".equals(status) || "审核中".equals(status) || "已完成".equals(status))){
                                            layChatRecord.setVisibility(View.VISIBLE);
                                        }else {
                                            layChatRecord.setVisibility(View.GONE);
                                        }
                                    }

                                    // 显示指定医生按钮
                                    if(1 == bean.btn_show){
                                        if(!isOnceMore){
                                            btnZxys.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // 有状态则显示下面内容
                                    if (status != null) {
                                        isGetDataOk = true;
                                        setViewFileName();
                                        if (!isOnceMore && (status.equals("审核中") || "已完成".equals(status))) {
                                            layPdf.setVisibility(View.VISIBLE);
                                        }
                                        // 已作废 hides the PDF row, whatever the isOnceMore check
                                        // above did.
                                        if ("已作废".equals(status)) {
                                            layPdf.setVisibility(View.GONE);
                                            tv_delete.setVisibility(View.VISIBLE);
                                        }
                                        if (!isOnceMore) {
                                            if (status.equals("待提交")) {
                                                btnDel.setVisibility(View.VISIBLE);
                                                textTips2.setVisibility(View.VISIBLE);
                                            }
                                            if (status.equals("接诊中") || status.equals("审核中") || status.equals("已完成")) {
                                                btnOnceMore.setVisibility(View.VISIBLE);
                                                btnSubmit.setVisibility(View.GONE);
                                            }
                                            if (status.equals("接诊中") || status.equals("审核中") || status.equals("已完成") || status.equals("已取消") || status.equals("已作废")) {
                                                lay_edit_wjm.setVisibility(View.VISIBLE);
                                            }
                                        } else {//再开隐藏文件操作区域
                                            layChatRecord.setVisibility(View.GONE);
                                            layPdf.setVisibility(View.GONE);
                                        }

                                        //待提交，已驳回，重开状态才可以修改处方
                                        if (status.equals("待提交") || status.equals("已驳回") || isOnceMore) {
                                            if (bean.getRecord() != null && !TextUtils.isEmpty(bean.getRecord().getPerson_id())) {
                                                get_jhr(bean.getRecord().getPerson_id());
                                            }

                                            //初始化过敏史
                                            if ("".equals(textGms.getText().toString()) || "无".equals(textGms.getText().toString())) {
                                                textGms.setVisibility(View.GONE);
                                                RadioGroup1.setVisibility(View.VISIBLE);
                                                radio2.setChecked(true);
                                                textGms.setText("");
                                            }

                                            //初始化其他病史
                                            if ("".equals(textQtbs.getText().toString()) || "无".equals(textQtbs.getText().toString())) {
                                                textQtbs.setVisibility(View.GONE);
                                                RadioGroup2.setVisibility(View.VISIBLE);
                                                radio4.setChecked(true);
                                                textQtbs.setText("");
                                            }

                                            btnSubmit.setVisibility(View.VISIBLE);
                                            tvChooseUser.setVisibility(View.VISIBLE);
                                            layWzfs.setVisibility(View.VISIBLE);
                                            return;
                                        }else {//监护人信息
                                            try{
                                                // Guardian fields are filled only when show_guardian
                                                // contains "1" and a guardian object is present.
                                                if(bean.show_guardian != null && bean.show_guardian.contains("1") && bean.guardian != null){
                                                    et_card_jhr.setText(bean.guardian.id_card);
                                                    et_tel_jhr.setText(bean.guardian.mobile_phone);
                                                    et_name_jhr.setText(bean.guardian.name);
                                                    // The age arrives as a decimal string and is
                                                    // truncated to an int: "12.0" becomes "12" and "3.7"
                                                    // becomes "3". A value that does not parse throws
                                                    // into the local catch, leaving the card, phone and
                                                    // name fields already set.
                                                    et_age_jhr.setText((int)Double.parseDouble(bean.guardian.age)+"");
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // With no attachment images shown, the upload choice is hidden
                                    // and the no-image text is shown instead.
                                    if (layImg.getVisibility() == View.GONE) {
                                        radioGroupFJ.setVisibility(View.GONE);
                                        textNoImg.setVisibility(View.VISIBLE);
                                    }

                                    /********** 设为只读 *********/
                                    //1.价格、诊断、孕期
                                    etPrice.setHint("");
                                    // EditTexts are made read-only by removing focus; the other
                                    // views are disabled instead.
                                    etPrice.setFocusable(false);
                                    imgRightDq.setVisibility(View.GONE);
                                    imgRightZd.setVisibility(View.GONE);
                                    textYun.setVisibility(View.VISIBLE);
                                    RadioGroupYun.setVisibility(View.GONE);
                                    layHyXz.setVisibility(View.GONE);

                                    //2.患者信息
                                    etTel.setFocusable(false);
                                    etAge.setFocusable(false);
                                    etName.setFocusable(false);
                                    et_card.setFocusable(false);
                                    tvAgeUnit.setEnabled(false);
                                    tvAgeUnit.setBackground(null);
                                    tvAgeUnit.setTextColor(getResources().getColor(R.color.black_text));

                                    //3.处方基本信息
                                    etChief.setHint("");
                                    etChief.setFocusable(false);
                                    layAddZd.setEnabled(false);
                                    etYl.setFocusable(false);
                                    tvPc.setEnabled(false);
                                    textGms.setEnabled(false);
                                    textQtbs.setEnabled(false);
                                    tvArea.setEnabled(false);
                                    etAddress.setEnabled(false);
                                    layCkfj.setEnabled(false);
                                    radioUp.setEnabled(false);
                                    radioNoup.setEnabled(false);
                                    radio_nv.setEnabled(false);
                                    radio_nan.setEnabled(false);

                                    imgFjShip.setVisibility(View.GONE);
                                    layYbcf.setVisibility(View.GONE);

                                    // hide_jhr is set together with hiding the guardian camera row
                                    // and locking the guardian fields.
                                    hide_jhr = true;
                                    lay_camera_jhr.setVisibility(View.GONE);
                                    et_card_jhr.setFocusable(false);
                                    et_name_jhr.setFocusable(false);
                                    et_tel_jhr.setFocusable(false);
                                    et_age_jhr.setFocusable(false);
                                    lay_is_jzg.setVisibility(View.GONE);

                                    // 判断是否下载处方单 0下载 其他不下载
                                    if (null != bean.show_review_temp) {
                                        DzcfBean.ShowReviewTempBean showReviewTemp = bean.show_review_temp;
                                        if (null != showReviewTemp.getIs_show()){
                                            if(0 == showReviewTemp.getIs_show()){
                                                layPdf.setVisibility(View.VISIBLE);
                                            }else {
                                                layPdf.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        } else {
                            // Any response that is not status "success" with encode "200" and
                            // non-null data only shows the server message; the form is left as it
                            // is.
                            ToastUtil.show(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }

                });
    }
}
