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
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfBean;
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

/**
 * Prescription consultation screen. It shows a loaded record and decides per status which fields
 * stay editable and which actions appear.
 */
public class JisuwzActivity extends NewBaseActivity {

    /**
     * Null until a response carries pres_status. Null means the status-driven setup is skipped.
     */
    String status = null;

    @BindView(R.id.lay_hy_xz)
    LinearLayout layHyXz;
    @BindView(R.id.radio_yun_yes)
    RadioButton radioYunYes;
    @BindView(R.id.radio_yun_no)
    RadioButton radioYunNo;
    @BindView(R.id.RadioGroup_yun)
    RadioGroup RadioGroupYun;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;

    @BindView(R.id.btn_zxys)
    Button btnZxys;
    @BindView(R.id.btn_scan_qrcode)
    Button btnScanQrcode;
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;
    @BindView(R.id.radio_yes_ybcf)
    RadioButton radioYesYbcf;
    @BindView(R.id.radio_no_ybcf)
    RadioButton radioNoYbcf;
    @BindView(R.id.iv_invalid)
    TextView iv_invalid;
    @BindView(R.id.img_fj_ship)
    ImageView imgFjShip;
    @BindView(R.id.lay_ptdh)
    RelativeLayout lay_ptdh;
    @BindView(R.id.lay_edit_wjm)
    LinearLayout lay_edit_wjm;
    @BindView(R.id.et_filename)
    EditText etFilename;

    @BindView(R.id.RadioGroup1)
    RadioGroup RadioGroup1;
    @BindView(R.id.RadioGroup2)
    RadioGroup RadioGroup2;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.btn_once_more)
    Button btnOnceMore;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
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
    /**
     * img1–img3 hold prescription images and img4–img6 hold check-report images, in response
     * order.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    @BindView(R.id.img_right_dq)
    ImageView imgRightDq;
    @BindView(R.id.img_right_zd)
    ImageView imgRightZd;
    @BindView(R.id.lay_add_zd)
    RelativeLayout layAddZd;
    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;
    @BindView(R.id.lay_ckfj)
    RelativeLayout layCkfj;
    @BindView(R.id.lay_img)
    LinearLayout layImg;
    @BindView(R.id.lay_pdf)
    RelativeLayout layPdf;
    @BindView(R.id.lay_wzfs)
    LinearLayout layWzfs;
    @BindView(R.id.lay_camera_jhr)
    LinearLayout lay_camera_jhr;
    @BindView(R.id.lay_is_jzg)
    LinearLayout lay_is_jzg;
    /**
     * JSON list of diagnosis/icd_code pairs, built only when both lists have the same count.
     */
    private String more_diag;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radioGroupFJ)
    RadioGroup radioGroupFJ;
    @BindView(R.id.radio_noup)
    RadioButton radioNoup;
    @BindView(R.id.radio_up)
    RadioButton radioUp;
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
    @BindView(R.id.text_tips1)
    TextView textTips1;

    /**
     * Loads a prescription by id with the given phone and password. It fills the form, then either
     * leaves it editable or locks it, depending on status, 续方 and 复诊.
     */
    void get_chufang_info(String id,String phone,String password) {
        showProgressDialog();
        // The request runs on a new thread, and results come back on the main thread because the
        // handler updates views.
        NetTool.getApi().get_pres_info(id,phone,password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> entity) {
                        // The dialog is dismissed before parsing, so a parsing failure cannot
                        // leave it showing.
                        dismissProgressDialog();
                        // The body is processed only when status is "success", encode is "200" and
                        // data is non-null. Anything else just toasts the message.
                        if ("success".equals(entity.status) && "200".equals(entity.encode) && null != entity.data) {
                                try {
                                    // The untyped data is turned into JSON and then into DzcfBean.
                                    // Any exception in the fill stops it midway, leaving the views
                                    // half-updated.
                                    bean = JsonUtils.json2Class(JsonUtils.x2json(entity.data), DzcfBean.class);
                                    if (bean != null) {
                                        mGoodsinCart = (ArrayList) bean.getDrug();
                                        if (mGoodsinCart != null) {
                                            if (mGoodsinCart.size() > 0) {
                                                // The drug count is shown only when non-zero. An
                                                // empty list hides the label, and a null list leaves
                                                // it as it was.
                                                textChoosedYp.setText("已选择" + mGoodsinCart.size() + "种药品");
                                                textChoosedYp.setVisibility(View.VISIBLE);
                                            } else {
                                                textChoosedYp.setText("");
                                                textChoosedYp.setVisibility(View.GONE);
                                            }
                                        }
                                        // In 复诊 mode the insurance choice is not taken from the
                                        // record. Values other than "1" and "0" leave both radios
                                        // unchanged.
                                        if (!isOnceMore) {
                                            if ("1".equals(bean.is_insurance)) {
                                                radioYesYbcf.setChecked(true);
                                            } else if ("0".equals(bean.is_insurance)) {
                                                radioNoYbcf.setChecked(true);
                                            }
                                        }
                                        // The scan button is only ever shown here, never hidden.
                                        if ("scan".equals(bean.operate)) {
                                            btnScanQrcode.setVisibility(View.VISIBLE);
                                        }
                                        if (bean.getCustomer() != null) {
                                            InputFilterUtils.setEditTextValueAndInputFilter(etTel,
                                                    bean.getCustomer().getMobile_phone(),
                                                    InputFilterUtils.EditTextType.PHONE);
                                        }
                                        //获取person区域信息
                                        if (bean.getPerson() != null) {
                                            InputFilterUtils.setEditTextValueAndInputFilter(et_card,
                                                    bean.getPerson().getId_card(),
                                                    InputFilterUtils.EditTextType.IDCARD);
                                            // Live area ids and names are kept alongside the
                                            // display text.
                                            province_id = StringUtil.trim(bean.getPerson().getLive_province_id());
                                            province_name = StringUtil.trim(bean.getPerson().getLive_province());
                                            city_id = StringUtil.trim(bean.getPerson().getLive_city_id());
                                            city_name = StringUtil.trim(bean.getPerson().getLive_city());
                                            area_id = StringUtil.trim(bean.getPerson().getLive_area_id());
                                            area_name = StringUtil.trim(bean.getPerson().getLive_area());
                                            // The names are joined with no separator, for example
                                            // "A"+"B"+"C" shows "ABC".
                                            tvArea.setText(province_name+city_name + area_name);
                                            etAddress.setText(StringUtil.trim(bean.getPerson().getLive_address()));
                                        }
                                        if (bean.getRecord() != null) {
                                            //获取返回的处方存储名
                                            if (!TextUtils.isEmpty(bean.getRecord().download_name)){
                                                etFilename.setText(bean.getRecord().download_name);
                                            }
                                            etPrice.setText(bean.getRecord().rx_keep_field);//处方编号
                                            // The remark is not copied in 复诊 mode, so etBcbz keeps
                                            // whatever it already holds.
                                            if (!TextUtils.isEmpty(bean.getRecord().remark) && !isOnceMore) {
                                                etBcbz.setText(bean.getRecord().remark);//补充说明
                                            }
                                            // The status is kept from the previous value when
                                            // pres_status is empty.
                                            if (!TextUtils.isEmpty(bean.pres_status)) {
                                                status = bean.pres_status;
                                            }
                                            if (!TextUtils.isEmpty(bean.getRecord().getFaild_reason())) {
                                                String failReason = bean.getRecord().getFaild_reason();
                                                // Only one trailing comma is removed: "a,b," becomes
                                                // "a,b", and "a,b,," becomes "a,b,".
                                                if (failReason.endsWith(",")) {
                                                    failReason = failReason.substring(0, failReason.length() - 1);
                                                }
                                                textTips1.setText(failReason);
                                                textTips1.setVisibility(View.VISIBLE);
                                            }
                                            //用户基础信息
                                            etName.setText(bean.getRecord().getPerson_name());
                                            InputFilterUtils.setEditTextValueAndInputFilter(etAge,
                                                    bean.getRecord().getPerson_age(),InputFilterUtils.EditTextType.AGE);
                                            // Any value other than "女", including null, checks the
                                            // male radio.
                                            if ("女".equals(bean.getRecord().getPerson_sex())) {
                                                radio_nv.setChecked(true);
                                            } else {
                                                radio_nan.setChecked(true);
                                            }
                                            // isCsh is true only while the yes radio is checked
                                            // from loaded data, and is cleared right after.
                                            // Anything reacting to the check change can tell this
                                            // apart from a user tap.
                                            if ("1".equals(bean.getRecord().is_pregnant)) {
                                                isCsh=true;
                                                radioYunYes.setChecked(true);
                                                isCsh=false;
                                                //如果基本信息中是否怀孕pregnant_status
                                                if (!TextUtils.isEmpty(bean.getRecord().pregnant_status)) {
                                                    // Only pregnant_status 1, 2 and 3 set the text and a
                                                    // checkbox. Other values leave textYun and the
                                                    // checkboxes as they were.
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
                                            // The age unit comes from the record and is locked
                                            // later in read-only mode.
                                            tvAgeUnit.setText(bean.getRecord().getPerson_age_unit());
                                            if (!TextUtils.isEmpty(bean.getRecord().getAllergic_history())) {
                                                textGms.setText(bean.getRecord().getAllergic_history());
                                            } else {
                                                textGms.setText("无");
                                            }
                                            if (!TextUtils.isEmpty(bean.getRecord().getMedical_history())) {
                                                textQtbs.setText(bean.getRecord().getMedical_history());
                                            } else {
                                                textQtbs.setText("无");
                                            }
                                            //主诉等
                                            etChief.setText(bean.getRecord().getChief());
                                            textChoosedZd.setText(bean.getRecord().getDiagnosis());
                                            if (!TextUtils.isEmpty(bean.getRecord().getDiagnosis())) {
                                                // Both lists are split on the full-width comma "，",
                                                // not ASCII ",". They are paired by index only when
                                                // the counts are equal and non-zero. For example,
                                                // "A，B" with "X1，X2" gives [{diagnosis:A,
                                                // icd_code:X1}, {diagnosis:B, icd_code:X2}]. On a
                                                // count mismatch, hashMapList and more_diag keep
                                                // their previous values.
                                                String[] dia = bean.getRecord().getDiagnosis().split("，");
                                                if (!TextUtils.isEmpty(bean.getRecord().getIcd_code())) {
                                                    String[] icd_code = bean.getRecord().getIcd_code().split("，");
                                                    if (icd_code != null && dia != null && icd_code.length > 0 && icd_code.length == dia.length) {
                                                        // The list is cleared before refilling, so a
                                                        // repeated load does not pile up old pairs.
                                                        hashMapList.clear();
                                                        for (int i = 0; i < icd_code.length; i++) {
                                                            HashMap map = new HashMap();
                                                            map.put("diagnosis", dia[i]);
                                                            map.put("icd_code", icd_code[i]);
                                                            hashMapList.add(map);
                                                        }
                                                        more_diag = JsonUtils.x2json(hashMapList);
                                                    }
                                                }
                                            }
                                        }
                                        // The histories start as read-only text with the radio
                                        // groups hidden. Only the editable branch below can swap
                                        // them back.
                                        textGms.setVisibility(View.VISIBLE);
                                        RadioGroup1.setVisibility(View.GONE);
                                        textQtbs.setVisibility(View.VISIBLE);
                                        RadioGroup2.setVisibility(View.GONE);

                                        // At most three prescription images (img1–img3) and three
                                        // check images (img4–img6) are taken. Later entries are
                                        // ignored. Each is appended as an attachment entry before
                                        // showFujian runs.
                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 0) {
                                            img1 = (String) bean.getYc_cf_img().get(0);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="cf_img";
                                            f.content=img1;
                                            fuJianInitBean.cf_img.add(f);
                                        }
                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 1) {
                                            img2 = (String) bean.getYc_cf_img().get(1);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="cf_img";
                                            f.content=img2;
                                            fuJianInitBean.cf_img.add(f);
                                        }
                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 2) {
                                            img3 = (String) bean.getYc_cf_img().get(2);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="cf_img";
                                            f.content=img3;
                                            fuJianInitBean.cf_img.add(f);
                                        }
                                        if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 0) {
                                            img4 = (String) bean.getYc_check_img().get(0);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="check_report";
                                            f.content=img4;
                                            fuJianInitBean.check_report.add(f);
                                        }
                                        if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 1) {
                                            img5 = (String) bean.getYc_check_img().get(1);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="check_report";
                                            f.content=img5;
                                            fuJianInitBean.check_report.add(f);
                                        }
                                        if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 2) {
                                            img6 = (String) bean.getYc_check_img().get(2);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="check_report";
                                            f.content=img6;
                                            fuJianInitBean.check_report.add(f);
                                        }
                                        showFujian();
                                        // For 复诊, DTP needs both the logged-in user and the record
                                        // to be DTP. Otherwise only the record's flag counts. The
                                        // copy starts with an empty check-in id.
                                        if (isOnceMore) {
                                            bean.getRecord().setCheck_in_id("");
                                            //登录用户和处方都为DTP时才按医院处方处理
                                            if ("1".equals(DYApplication.getInstance().loginUser_DY.is_dtp)&&"1".equals(bean.getRecord().is_dtp)) {
                                                is_dtp = "1";
                                            } else {
                                                is_dtp = null;
                                            }
                                        } else {
                                            if ("1".equals(bean.getRecord().is_dtp)) {
                                                is_dtp = "1";
                                            } else {
                                                is_dtp = null;
                                            }
                                        }
                                        //处方序号
                                        if (!isOnceMore){
                                            if (bean.check_info!=null){
                                                if (!StringUtils.isEmpty(bean.check_info.patient_number)){
                                                    //显示处方序号
                                                    clayout_no.setVisibility(View.VISIBLE);
                                                    tv_no.setText(bean.check_info.patient_number);
                                                    if (!StringUtils.isEmpty(bean.check_info.hospital_icon)){
                                                        Glide.with(mContext).load(bean.check_info.hospital_icon).into(iv_hospital_icon);
                                                    }
                                                }
                                            }
                                        }
                                        //显示处方来源等
                                        if (!isOnceMore){
                                            if (bean.check_info!=null){
                                                if (!TextUtils.isEmpty(bean.check_info.cf_source)){
                                                    lay_kfly.setVisibility(View.VISIBLE);
                                                    tv_kfly.setText(bean.check_info.cf_source);
                                                }
                                                //显示聊天状态原因
                                                if (!TextUtils.isEmpty(bean.check_info.chat_status_reason)){
                                                    lay_twzt.setVisibility(View.VISIBLE);
                                                    tv_twzt.setText(bean.check_info.chat_status_reason);
                                                }
                                                //显示第三方单号
                                                if (!TextUtils.isEmpty(bean.check_info.third_order_no)){
                                                    lay_ptdh.setVisibility(View.VISIBLE);
                                                    tv_ptdh.setText(bean.check_info.third_order_no);
                                                }
                                            }
                                        }
                                        //是否显示聊天记录
                                        if (bean.check_info!=null && !"视频".equals(bean.check_info.cp_type) && ("已驳回".equals(status) || "已作废".equals(status) || "审核中".equals(status) || "已完成".equals(status))) {
                                            layChatRecord.setVisibility(View.VISIBLE);
                                        } else {
                                            layChatRecord.setVisibility(View.GONE);
                                        }
                                    }
                                    // Only btn_show 1 shows the doctor button. It is never hidden
                                    // here.
                                    if (1 == bean.btn_show) {
                                        btnZxys.setVisibility(View.VISIBLE);
                                    }
                                    //isGetDataOk 标记数据加载完成
                                    if (status!=null){
                                        isGetDataOk=true;
                                        setViewFileName();
                                        // The PDF button is shown for 审核中 and 已完成 outside 复诊. The
                                        // void case and show_review_temp can still change it.
                                        if (!isOnceMore && (status.equals("审核中") || "已完成".equals(status))) {
                                            //显示pdf打印按钮
                                            layPdf.setVisibility(View.VISIBLE);
                                        }
                                        //已作废隐藏pdf，显示作废标记
                                        if ("已作废".equals(status)) {
                                            // A void record hides the PDF button and iv_invalid
                                            // and shows tv_delete instead.
                                            layPdf.setVisibility(View.GONE);
                                            tv_delete.setVisibility(View.VISIBLE);
                                            iv_invalid.setVisibility(View.GONE);
                                        }
                                        // 续方 and 复诊 leave the delete, once-more, submit and
                                        // file-name controls untouched.
                                        if ("续方".equals(type)||isOnceMore){
                                            //续方和复诊不显示按钮
                                        }else {
                                            if (status.equals("待提交")) {
                                                btnDel.setVisibility(View.VISIBLE);//待提交显示删除按钮
                                                textTips2.setVisibility(View.VISIBLE);
                                            }
                                            if (status.equals("接诊中") || status.equals("审核中") || status.equals("已完成")) {
                                                btnOnceMore.setVisibility(View.VISIBLE);//已受理
                                                btnSubmit.setVisibility(View.GONE);//隐藏提交按钮
                                            }
                                            if (status.equals("接诊中") || status.equals("审核中") || status.equals("已完成") || status.equals("已取消") || status.equals("已作废")) {
                                                lay_edit_wjm.setVisibility(View.VISIBLE);//显示编辑文件名
                                            }
                                        }
                                        // This runs after the chat-record and PDF decisions above
                                        // and overrides them for 复诊.
                                        if (isOnceMore){
                                            //复诊
                                            layChatRecord.setVisibility(View.GONE);//复诊隐藏聊天记录
                                            layPdf.setVisibility(View.GONE);
                                        }
                                        //是否是医院处方
                                        if ("1".equals(is_dtp)){
                                            tvBaseTitle.setText("医院处方");
                                            btnOnceMore.setVisibility(View.GONE);
                                        }else {
                                            tvBaseTitle.setText("成药处方");
                                        }

                                        // The guardian fields are filled from the response only
                                        // for settled statuses outside 复诊. Otherwise the guardian
                                        // is fetched by person id and the form is prepared for
                                        // editing.
                                        if (!status.equals("待提交") && !status.equals("已驳回") && !isOnceMore) {
                                            //处方不是待提交或已驳回且不是复诊时，显示监护人信息
                                            try {
                                                if (bean.show_guardian!=null && bean.show_guardian.contains("1")
                                                        && bean.guardian!=null){
                                                    et_card_jhr.setText(bean.guardian.id_card);
                                                    et_tel_jhr.setText(bean.guardian.mobile_phone);
                                                    et_name_jhr.setText(bean.guardian.name);

                                                    // Age is parsed as a double and truncated, so "12.0"
                                                    // and "12.7" both show 12. A null or non-numeric age
                                                    // throws and is caught below. Card, phone and name
                                                    // are already filled by then.
                                                    int ageNum=(int)Double.parseDouble(bean.guardian.age);
                                                    et_age_jhr.setText(""+ageNum);
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }else {
                                            // The guardian lookup needs a non-empty person id.
                                            // Without one the guardian fields stay as they are.
                                            if (bean.getRecord()!=null && !TextUtils.isEmpty(bean.getRecord().getPerson_id())){
                                                get_jhr(bean.getRecord().getPerson_id());
                                            }
                                            //过敏史显示，如果没有数据，则隐藏
                                            if ("".equals(textGms.getText().toString()) || "无".equals(textGms.getText().toString())) {
                                                textGms.setVisibility(View.GONE);
                                                RadioGroup1.setVisibility(View.VISIBLE);
                                                radio2.setChecked(true);
                                                textGms.setText("");
                                            }
                                            // Same swap as the allergy history, for the other
                                            // medical history, using radio4.
                                            if ("".equals(textQtbs.getText().toString()) || "无".equals(textQtbs.getText().toString())) {
                                                textQtbs.setVisibility(View.GONE);
                                                RadioGroup2.setVisibility(View.VISIBLE);
                                                radio4.setChecked(true);
                                                textQtbs.setText("");
                                            }
                                            //非续方时显示提交入口并保持可编辑
                                            if (!"续方".equals(type)){
                                                btnSubmit.setVisibility(View.VISIBLE);
                                                tvChooseUser.setVisibility(View.VISIBLE);
                                                layWzfs.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                        }
                                    }

                                    //如果全部隐藏，显示无处方单tv
                                    if (layImg.getVisibility()== View.GONE){
                                        radioGroupFJ.setVisibility(View.GONE);
                                        textNoImg.setVisibility(View.VISIBLE);
                                    }

                                    //设置项目不可修改项
                                    //隐藏处方编号编辑框
                                    etPrice.setHint("");
                                    etPrice.setFocusable(false);
                                    imgRightDq.setVisibility(View.GONE);
                                    //隐藏诊断编辑框
                                    imgRightZd.setVisibility(View.GONE);
                                    //隐藏孕妇界面
                                    textYun.setVisibility(View.VISIBLE);
                                    RadioGroupYun.setVisibility(View.GONE);
                                    layHyXz.setVisibility(View.GONE);//隐藏孕妇状态选择
                                    etTel.setFocusable(false);
                                    etAge.setFocusable(false);
                                    etName.setFocusable(false);
                                    et_card.setFocusable(false);
                                    tvAgeUnit.setEnabled(false);
                                    // The disabled unit keeps normal black text instead of a
                                    // disabled look.
                                    tvAgeUnit.setTextColor(getResources().getColor(R.color.black_text));
                                    etChief.setHint("");
                                    etChief.setFocusable(false);
                                    layAddZd.setEnabled(false);
                                    textGms.setEnabled(false);
                                    textQtbs.setEnabled(false);
                                    //隐藏地址编辑框
                                    tvArea.setEnabled(false);
                                    etAddress.setEnabled(false);
                                    //禁止查看相册
                                    layCkfj.setEnabled(false);
                                    //隐藏单选框和勾选项
                                    radioUp.setEnabled(false);
                                    radioNoup.setEnabled(false);
                                    radio_nv.setEnabled(false);
                                    radio_nan.setEnabled(false);
                                    imgFjShip.setVisibility(View.GONE);
                                    layYbcf.setVisibility(View.GONE);
                                    //隐藏显示就诊人
                                    hide_jhr = true;
                                    lay_camera_jhr.setVisibility(View.GONE);
                                    et_card_jhr.setFocusable(false);
                                    et_name_jhr.setFocusable(false);
                                    et_tel_jhr.setFocusable(false);
                                    et_age_jhr.setFocusable(false);
                                    lay_is_jzg.setVisibility(View.GONE);//不显示是否建立就诊人

                                    //show_review_temp 的 is_show 为 0 时显示 pdf 按钮，否则隐藏
                                    if (bean.show_review_temp!=null){
                                        DzcfBean.ShowReviewTempBean show_review_temp = bean.show_review_temp;
                                        if (show_review_temp.getIs_show() != null) {
                                            if (show_review_temp.getIs_show() == 0) {
                                                //显示pdf打印按钮
                                                layPdf.setVisibility(View.VISIBLE);
                                            } else {
                                                //隐藏pdf打印按钮
                                                layPdf.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // The exception is only printed. The user gets no message for
                                    // a parse or fill failure.
                                    e.printStackTrace();
                                }
                        } else {
                            ToastUtil.show(entity.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handling runs first, then the progress dialog is closed.
                        super.onError(t);
                        dismissProgressDialog();
                    }
                });
    }

    @BindView(R.id.clayout_no)
    ConstraintLayout clayout_no;
    @BindView(R.id.lay_kfly)
    RelativeLayout lay_kfly;
    @BindView(R.id.lay_twzt)
    RelativeLayout lay_twzt;

    @BindView(R.id.text_no_img)
    TextView textNoImg;


}
