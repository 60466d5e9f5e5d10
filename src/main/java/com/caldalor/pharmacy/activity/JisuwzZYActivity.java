package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.os.Handler;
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
import butterknife.ButterKnife;
import com.gcssloop.widget.RCRelativeLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.IDCardSBResult;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.OperRecord;
import com.caldalor.pharmacy.model.PatientBean;
import com.caldalor.pharmacy.model.UnitForZyzdBean;
import com.caldalor.pharmacy.model.WenTiItem;
import com.caldalor.pharmacy.model.WzfsInitBean;
import com.caldalor.pharmacy.model.ZYinitBean;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 中药处方单
 */
public class JisuwzZYActivity extends NewBaseActivity {
    /**
     * Request codes used to tell activity results apart. They must stay distinct from each other
     * and from the codes below.
     */
    public static final int SELECT_USER = 210;
    public static final String PRES_TYPE = "zy";
    public static final String YAOSHI_PRES_TYPE = "zycf";

    /**
     * Request codes for results returned to this screen. Each value must be unique among the
     * request codes of this activity.
     */
    private static final int GET_AREA_REQUESTC_CODE = 130;   //查看地区信息
    private static final int UPFJ = 131;  //上传附件
    private static final int SELECT_PHAR = 132;  //回调结果
    private static final int EDIT_WJM = 133;//修改文件名
    public static final int REQUEST_CODE_BARCODE = 500;
    private static final int UP_CARD_JHR = 134;//上传监护人身份证信息

    @BindView(R.id.RadioGroup1)
    RadioGroup RadioGroup1;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_chief)
    EditText etChief;

    @BindView(R.id.text_gms)
    TextView textGms;
    @BindView(R.id.text_qtbs)
    TextView textQtbs;
    private String gms = "";
    private String qtbs = "";
    @BindView(R.id.RadioGroup2)
    RadioGroup RadioGroup2;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.checkbox_twwz)
    AppCompatCheckBox checkboxTwwz; //图文问诊
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;//视频问诊
    @BindView(R.id.checkbox_brq)
    AppCompatCheckBox checkboxBrq;
    @BindView(R.id.checkbox_byz)
    AppCompatCheckBox checkboxByz;
    @BindView(R.id.checkbox_hyz)
    AppCompatCheckBox checkboxHyz;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.text_choosed_yp)
    TextView textChoosedYp;
    @BindView(R.id.lay_add_yaopin)
    RelativeLayout layAddYaopin;
    @BindView(R.id.btn_scan_qrcode)
    Button btnScanQrcode;
    /**
     * Starts empty rather than null, so code reading the cart can iterate it without a null check.
     */
    private List<MedicinalItem> mGoodsinCart = new ArrayList<>();

    @BindView(R.id.lay_add_zd)
    RelativeLayout layAddZd;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.btn_once_more)
    Button btnOnceMore;

    @BindView(R.id.lay_is_jzg)
    LinearLayout lay_is_jzg;//是否监护人
    @BindView(R.id.text_is_jzg)
    TextView text_is_jzg;//是否监护人
    @BindView(R.id.lay_jzr_sf)
    LinearLayout lay_jzr_sf;//就诊人身份
    @BindView(R.id.radio_cr)
    RadioButton radio_cr;//成人
    @BindView(R.id.radio_et)
    RadioButton radio_et;//儿童
    @BindView(R.id.tv_xing_card)
    TextView tv_xing_card;
    @BindView(R.id.et_card)
    EditText et_card;

    @BindView(R.id.lay_jhr)
    LinearLayout lay_jhr;//监护人信息
    @BindView(R.id.tv_xing_card_jhr)
    TextView tv_xing_card_jhr;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;
    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.lay_card_jhr)
    LinearLayout lay_card_jhr;//监护人身份证
    @BindView(R.id.lay_camera_jhr)
    LinearLayout lay_camera_jhr;//照相

    @BindView(R.id.radioGroupFJ)
    RadioGroup radioGroupFJ; //上传或者不上传附件
    @BindView(R.id.radio_up)
    RadioButton radioUp;//上传附件
    @BindView(R.id.radio_noup)
    RadioButton radioNoup;//不上传附件
    @BindView(R.id.lay_img)
    LinearLayout layImg;
    @BindView(R.id.lay_img2)
    LinearLayout layImg2;
    @BindView(R.id.img1)
    ImageView imgfj1;
    @BindView(R.id.img2)
    ImageView imgfj2;
    @BindView(R.id.img3)
    ImageView imgfj3;
    @BindView(R.id.img4)
    ImageView imgfj4;
    @BindView(R.id.img5)
    ImageView imgfj5;
    @BindView(R.id.img6)
    ImageView imgfj6;
    @BindView(R.id.iv_invalid)
    TextView iv_invalid;

    @BindView(R.id.text_fj_1)
    TextView textFj1;
    @BindView(R.id.text_fj_2)
    TextView textFj2;
    @BindView(R.id.text_fj_3)
    TextView textFj3;
    @BindView(R.id.text_fj_4)
    TextView textFj4;
    @BindView(R.id.text_fj_5)
    TextView textFj5;
    @BindView(R.id.text_fj_6)
    TextView textFj6;
    @BindView(R.id.img_right_1)
    ImageView imgRight1;
    @BindView(R.id.lay_img_fj1)
    RCRelativeLayout layImgFj1;
    @BindView(R.id.lay_img_fj2)
    RCRelativeLayout layImgFj2;
    @BindView(R.id.lay_img_fj3)
    RCRelativeLayout layImgFj3;
    @BindView(R.id.lay_img_fj4)
    RCRelativeLayout layImgFj4;
    @BindView(R.id.lay_img_fj5)
    RCRelativeLayout layImgFj5;
    @BindView(R.id.lay_img_fj6)
    RCRelativeLayout layImgFj6;

    @BindView(R.id.text_no_img)
    TextView textNoImg;
    @BindView(R.id.lay_edit_wjm)
    LinearLayout lay_edit_wjm;
    @BindView(R.id.et_filename)
    EditText etFilename;
    @BindView(R.id.lay_filename)
    LinearLayout layFilename;

    /**复诊付款方式**/
    @BindView(R.id.RadioGroup6)
    RadioGroup RadioGroup6;
    @BindView(R.id.radio6)
    RadioButton radio6;
    @BindView(R.id.radio7)
    RadioButton radio7;


    @BindView(R.id.radio_nan)
    RadioButton radio_nan;
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.lay_price)
    LinearLayout layPrice;
    @BindView(R.id.lay_ptdh)
    RelativeLayout lay_ptdh;//平台单号
    @BindView(R.id.tv_ptdh)
    TextView tv_ptdh;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;
    @BindView(R.id.tv_help)
    LinearLayout tvHelp;
    @BindView(R.id.et_yl)
    EditText etYl;
    @BindView(R.id.lay_yl)
    LinearLayout layYl;

    @BindView(R.id.img_fj_ship)
    ImageView imgFjShip;
    @BindView(R.id.lay_img_fj_ship)
    LinearLayout layimgFjShip;

    @BindView(R.id.lay_twwz)
    LinearLayout layTwwz;
    @BindView(R.id.lay_spwz)
    LinearLayout laySpwz;
    /**
     * Set per screen instance. It defaults to false and must be set explicitly.
     */
    private boolean isOnceMore = false;
    private ZYinitBean initBean = null;
    @BindView(R.id.btn_zxys)
    Button btnZxys;

    private WzfsInitBean wzfsInitBean;

    @BindView(R.id.RadioGroup_yun)
    RadioGroup RadioGroupYun;
    @BindView(R.id.radio_yun_yes)
    RadioButton radioYunYes;
    @BindView(R.id.radio_yun_no)
    RadioButton radioYunNo;
    @BindView(R.id.text_yun)
    TextView textYun;
    @BindView(R.id.lay_yun)
    LinearLayout layYun;

    @BindView(R.id.lay_hy_xz)
    LinearLayout layHyXz;

    /**
     * Both beans are created up front so they are never null, even before any data has been
     * loaded.
     */
    DzcfZYBean bean = new DzcfZYBean();
    DzcfZYBean.RecordBean recordBean = new DzcfZYBean.RecordBean();

    String doctor_id = "";
    String check_in_id = null;
    String status = null;
    String zycf_id = null;

    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;

    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    /**
     * Initialised empty rather than null, so it can be iterated before any data is loaded.
     */
    private List<HashMap> hashMapList = new ArrayList<>();
    private String more_diag;
    private String diagnosisOfmed;
    private String notify_to_doctor_id; //开方人id

    private List<String> tsyf_list = new ArrayList<>();

    private boolean isEditedMedicinal = false;

    private String total_qty = "";
    private String usage = "";
    @BindView(R.id.tv_usage)
    TextView tvUsage;
    @BindView(R.id.tv_pc)
    TextView tvPc;
    private boolean isCsh = false;
    private boolean is_zxys = false;
    /**
     * -1 means no position was passed in the intent.
     */
    private int delete_position = -1;//之前在哪个位置

    @BindView(R.id.tv_choose_user)
    TextView tvChooseUser;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.img_right_zd)
    ImageView imgRightZd;
    @BindView(R.id.img_right_dq)
    ImageView imgRightDq;
    private boolean isGetDataOk = false;
    @BindView(R.id.lay_pdf)
    RelativeLayout layPdf;

    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;

    @BindView(R.id.clayout_no)
    ConstraintLayout clayout_no;
    @BindView(R.id.lay_ckfj)
    RelativeLayout layCkfj;
    @BindView(R.id.radio_no_ybcf)
    RadioButton radioNoYbcf;
    @BindView(R.id.radio_yes_ybcf)
    RadioButton radioYesYbcf;
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.text_tips1)
    TextView textTips1;
    @BindView(R.id.text_tips2)
    LinearLayout textTips2;

    private List<UnitForZyzdBean> unitForZyzdList = new ArrayList<>();
    private String tenant_auditor_type;
    /**
     * This must be set before ageRun runs for lay_jzr_sf to be hidden. ageRun resets it to false
     * after hiding.
     */
    private boolean hide_jhr = false;

    private FuJianInitBean fuJianInitBean = new FuJianInitBean();
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();
    private List<WenTiItem> listData = new ArrayList<>();
    private List<HashMap> listAnswer = new ArrayList<>();

    @BindView(R.id.lay_twzt)
    RelativeLayout lay_twzt;
    @BindView(R.id.tv_twzt)
    TextView tv_twzt;
    @BindView(R.id.tv_kfly)
    TextView tv_kfly;
    @BindView(R.id.lay_kfly)
    RelativeLayout lay_kfly;
    @BindView(R.id.tv_no)
    TextView tv_no;

    private OperRecord mOperRecord;
    private PatientBean user;
    private DoctorInfoBean doctorInfoBean;
    private IDCardSBResult idCardSBResult;
    private String guardian_id_card_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jisuwenzhen_zy);
        ButterKnife.bind(this);
        // Ordering matters here: the views must be bound before initView, initData and initEvent
        // run, because all three use the bound fields. A missing "position" extra leaves
        // delete_position at -1.
        delete_position = getIntent().getIntExtra("position", -1);
        // If the shared tenant id is empty, it is reloaded from SPUtil under the key
        // "under_tenent_id_DY". The key is spelled as stored, so keep it exactly as written or the
        // saved value will not be found. An absent entry yields "".
        if(TextUtils.isEmpty(DYApplication.under_tenant_id)){
            DYApplication.under_tenant_id=(String) SPUtil.getData(mContext,"under_tenent_id_DY","");
        }
        initView();
        initData();
        initEvent();
    }
    private Handler handler = new Handler();
    /**
     * Re-checks the entered age against the form state. Toasts appear only while btnSubmit is
     * visible, but the radio switching and the layHyXz visibility changes happen either way. An
     * empty age skips everything except the hide_jhr step at the end.
     */
    Runnable ageRun = new Runnable() {
        @Override
        public void run() {
            if(!TextUtils.isEmpty(etAge.getText().toString())){
                try{
                    // A non-numeric or out-of-int-range entry, such as "12a" or "99999999999",
                    // throws here. It is caught below, so the radios and layHyXz are left
                    // unchanged.
                    int count = Integer.parseInt(etAge.getText().toString());
                    if(radioYunYes.isChecked()) {
                        if (layYun.getVisibility() == View.VISIBLE) {
                            if(btnSubmit.getVisibility()==View.VISIBLE) {
                                // The bounds are exclusive, so layHyXz shows for ages 14 to 65.
                                // For example, 13 and 66 hide it, while 14 and 65 show it. This
                                // applies only when radioYunYes is checked, layYun is visible and
                                // btnSubmit is visible.
                                if (count < 66 && count > 13) {
                                    layHyXz.setVisibility(View.VISIBLE);
                                } else {
                                    layHyXz.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    if(lay_jzr_sf.getVisibility()==View.VISIBLE){
                        // Below 18 the form is forced to the child radio, and at 18 or above it is
                        // forced to the adult radio. This happens whenever lay_jzr_sf is visible,
                        // regardless of whether btnSubmit is visible.
                        if(count<18){
                            // The toast checks the state before the radios are switched below. It
                            // therefore fires only when the form actually moves from adult to
                            // child, and not when child was already checked. Ages under the
                            // configured minimum get no toast here, because the minimum-age toast
                            // further down covers them.
                            if(btnSubmit.getVisibility()==View.VISIBLE&&radio_cr.isChecked()) {
                                // This reads appConfigBean without the null check used in the
                                // second block. An exception from it lands in the catch, which
                                // also skips the radio switch.
                                if(count>=DYApplication.appConfigBean.getMin_limit_age()){
                                    ToastUtil.show("\u5c31\u8bca\u4eba\u5e74\u9f84\u5c0f\u4e8e18\u5c81\uff0c\u5df2\u81ea\u52a8\u5207\u6362\u4e3a\u513f\u7ae5\u6a21\u5f0f\uff0c\u8bf7\u586b\u5199\u76d1\u62a4\u4eba\u4fe1\u606f");
                                }
                            }
                            radio_cr.setChecked(false);
                            radio_et.setChecked(true);
                        }else{
                            // As above, the toast fires only when the form actually moves from
                            // child to adult.
                            if(btnSubmit.getVisibility()==View.VISIBLE&&radio_et.isChecked()) {
                                ToastUtil.show("\u5c31\u8bca\u4eba\u5e74\u9f84\u5df2\u6ee118\u5c81\uff0c\u5df2\u81ea\u52a8\u5207\u6362\u4e3a\u6210\u4eba\u6a21\u5f0f");
                            }
                            radio_cr.setChecked(true);
                            radio_et.setChecked(false);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The age is parsed again in its own try. This lets the limit checks run even when
                // the first block threw for a reason other than parsing.
                try{
                    int age = Integer.parseInt(etAge.getText().toString());
                    if(DYApplication.appConfigBean!=null) {
                        if (btnSubmit.getVisibility() == View.VISIBLE) {
                            // The minimum and maximum are compared strictly, so ages equal to
                            // either limit pass without a toast. Both checks are skipped when
                            // appConfigBean is null.
                            if (age < DYApplication.appConfigBean.getMin_limit_age()) {
                                ToastUtil.show("\u6839\u636e\u4e92\u8054\u7f51\u533b\u9662\u8981\u6c42\uff0c\u60a3\u8005\u5e74\u9f84\u4e0d\u5f97\u5c0f\u4e8e" + DYApplication.appConfigBean.getMin_limit_age() + "\u5c81");
                            }
                        }
                        if (btnSubmit.getVisibility() == View.VISIBLE) {
                            if (age > DYApplication.appConfigBean.getMax_limit_age()) {
                                ToastUtil.show("\u6839\u636e\u4e92\u8054\u7f51\u533b\u9662\u8981\u6c42\uff0c\u60a3\u8005\u5e74\u9f84\u4e0d\u5f97\u5927\u4e8e" + DYApplication.appConfigBean.getMax_limit_age() + "\u5c81");
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // hide_jhr is a one-shot flag that is cleared right after it is used. It hides
            // lay_jzr_sf on this run only, and runs even when the age field is empty. Later runs
            // leave the visibility alone until the flag is set again.
            if(hide_jhr){
                lay_jzr_sf.setVisibility(View.GONE);
                hide_jhr=false;
            }
        }
    };

}
