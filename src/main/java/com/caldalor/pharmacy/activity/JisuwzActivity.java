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
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.GaoGkTipsBean;
import com.caldalor.pharmacy.model.IDCardSBResult;
import com.caldalor.pharmacy.model.OperRecord;
import com.caldalor.pharmacy.model.PatientBean;
import com.caldalor.pharmacy.model.WenTiItem;
import com.caldalor.pharmacy.model.WzfsInitBean;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JisuwzActivity extends NewBaseActivity {

    /**
     * Request codes must stay distinct from each other and from SELECT_USER (210). Otherwise
     * results would be routed to the wrong handler.
     */
    private static final int EDIT_WJM = 133;
    private static final int UP_CARD_JHR = 134;
    public static final int GET_AREA_REQUESTC_CODE = 130;
    public static final String PRES_TYPE = "xy";
    public static final int REQUEST_CODE_BARCODE = 500;
    private static final int SELECT_DIAG = 11;
    private static final int SELECT_PHAR = 132;
    private static final int UPFJ = 131;
    public static final String YAOSHI_PRES_TYPE = "xycf";


    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    private ArrayList<XiyaoBean> mGoodsinCart_submit = new ArrayList<>();
    private OperRecord mOperRecord;

    DzcfBean bean = new DzcfBean();
    DzcfBean.RecordBean recordBean = new DzcfBean.RecordBean();


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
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
    @BindView(R.id.lay_filename)
    LinearLayout layFilename;
    @BindView(R.id.et_filename)
    EditText etFilename;
    @BindView(R.id.tv_choose_user)
    TextView tvChooseUser;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.iv_invalid)
    TextView iv_invalid;

    @BindView(R.id.clayout_no)
    ConstraintLayout clayout_no;
    @BindView(R.id.et_chief)
    EditText etChief;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.radio_nan)
    RadioButton radio_nan;
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;
    @BindView(R.id.radio_yun_yes)
    RadioButton radioYunYes;
    @BindView(R.id.radio_yun_no)
    RadioButton radioYunNo;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radio6)
    RadioButton radio6;
    @BindView(R.id.radio7)
    RadioButton radio7;
    @BindView(R.id.lay_img)
    LinearLayout layImg;
    @BindView(R.id.lay_hy_xz)
    LinearLayout layHyXz;
    @BindView(R.id.text_no_img)
    TextView textNoImg;
    @BindView(R.id.lay_img2)
    LinearLayout layImg2;
    @BindView(R.id.RadioGroup1)
    RadioGroup RadioGroup1;
    @BindView(R.id.RadioGroup2)
    RadioGroup RadioGroup2;
    @BindView(R.id.RadioGroup6)
    RadioGroup RadioGroup6;
    @BindView(R.id.text_qtbs)
    TextView textQtbs;
    //现用药品布局
    @BindView(R.id.lay_add_yaopin)
    RelativeLayout layAddYaopin;
    @BindView(R.id.text_choosed_yp)
    TextView textChoosedYp;
    @BindView(R.id.lay_add_zd)
    RelativeLayout layAddZd;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.lay_twwz)
    LinearLayout layTwwz;
    @BindView(R.id.lay_spwz)
    LinearLayout laySpwz;
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.lay_price)
    LinearLayout layPrice;
    @BindView(R.id.lay_bcbz)
    LinearLayout layBcbz;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;
    @BindView(R.id.radio_noup)
    RadioButton radioNoup;
    @BindView(R.id.radio_up)
    RadioButton radioUp;
    @BindView(R.id.radio_yes_ybcf)
    RadioButton radioYesYbcf;
    @BindView(R.id.radio_no_ybcf)
    RadioButton radioNoYbcf;
    @BindView(R.id.et_bcbz)
    EditText etBcbz;
    @BindView(R.id.img_fj_ship)
    ImageView imgFjShip;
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
    @BindView(R.id.text_gms)
    TextView textGms;
    @BindView(R.id.text_tips1)
    TextView textTips1;
    @BindView(R.id.text_tips2)
    LinearLayout textTips2;
    @BindView(R.id.text_yun)
    TextView textYun;
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;
    @BindView(R.id.checkbox_twwz)
    AppCompatCheckBox checkboxTwwz;
    @BindView(R.id.btn_scan_qrcode)
    Button btnScanQrcode;
    @BindView(R.id.RadioGroup_yun)
    RadioGroup RadioGroupYun;
    @BindView(R.id.checkbox_byz)
    AppCompatCheckBox checkboxByz;
    @BindView(R.id.checkbox_hyz)
    AppCompatCheckBox checkboxHyz;
    @BindView(R.id.checkbox_brq)
    AppCompatCheckBox checkboxBrq;
    @BindView(R.id.tv_kfly)
    TextView tv_kfly;
    @BindView(R.id.lay_kfly)
    RelativeLayout lay_kfly;
    @BindView(R.id.tv_help)
    LinearLayout tvHelp;
    @BindView(R.id.tv_twzt)
    TextView tv_twzt;
    @BindView(R.id.lay_twzt)
    RelativeLayout lay_twzt;
    @BindView(R.id.tv_ptdh)
    TextView tv_ptdh;
    @BindView(R.id.lay_ptdh)
    RelativeLayout lay_ptdh;
    @BindView(R.id.lay_wzfs)
    LinearLayout layWzfs;
    @BindView(R.id.img_right_dq)
    ImageView imgRightDq;

    private String customer_id;
    private String person_id;
    private String guardian_id_card_url;
    private String more_diag;
    private String notify_to_doctor_id;
    private String tenant_auditor_type;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    @BindView(R.id.lay_jhr)
    LinearLayout lay_jhr;
    @BindView(R.id.lay_camera_jhr)
    LinearLayout lay_camera_jhr;
    @BindView(R.id.lay_card_jhr)
    LinearLayout lay_card_jhr;
    private IDCardSBResult idCardSBResult;

    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.tv_xing_card)
    TextView tv_xing_card;

    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.tv_xing_card_jhr)
    TextView tv_xing_card_jhr;
    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.lay_is_jzg)
    LinearLayout lay_is_jzg;
    @BindView(R.id.text_is_jzg)
    TextView text_is_jzg;
    @BindView(R.id.lay_jzr_sf)
    LinearLayout lay_jzr_sf;
    @BindView(R.id.radioGroupFJ)
    RadioGroup radioGroupFJ;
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
    @BindView(R.id.img_right_zd)
    ImageView imgRightZd;
    @BindView(R.id.lay_img_fj_ship)
    LinearLayout layimgFjShip;
    @BindView(R.id.lay_pdf)
    RelativeLayout layPdf;
    @BindView(R.id.btn_once_more)
    Button btnOnceMore;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_zxys)
    Button btnZxys;
    @BindView(R.id.lay_ckfj)
    RelativeLayout layCkfj;
    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;

    @BindView(R.id.radio_cr)
    RadioButton radio_cr;
    @BindView(R.id.radio_et)
    RadioButton radio_et;

    @BindView(R.id.lay_edit_wjm)
    LinearLayout lay_edit_wjm;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.lay_yun)
    LinearLayout layYun;

    private String gms = "";
    private String qtbs = "";
    private WzfsInitBean wzfsInitBean;
    private PatientBean user;
    private DoctorInfoBean doctorInfoBean;
    String doc_id = "";
    String doc_header = "";
    String doc_name = "";
    /**
     * These stay null until assigned; code reading them has to handle null.
     */
    String check_in_id = null;
    String status = null;
    String xycf_id = null;
    String type = null;

    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    /**
     * Address ids and names start empty rather than null, so they can be concatenated or compared
     * without a null check.
     */
    private List<HashMap> hashMapList = new ArrayList<>();

    public static final int SELECT_USER = 210;
    private boolean isOnceMore = false;
    private String is_dtp = null;
    private String write_diagnosis = null;
    private boolean isCsh = false;
    private boolean is_zxys = false;
    /**
     * -1 is the value when the "position" extra is absent.
     */
    private int delete_position = -1;
    private boolean isGetDataOk = false;
    private boolean hide_jhr = false;
    private FuJianInitBean fuJianInitBean = new FuJianInitBean();
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();
    private List<WenTiItem> listData = new ArrayList<>();
    private List<HashMap> listAnswer = new ArrayList<>();
    private Handler handler = new Handler();

    // Checks the entered age: toggles the pregnancy section, switches between adult and
    // child mode, and warns when the age is outside the configured limits.
    Runnable ageRun = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(etAge.getText().toString())) {
                try {
                    // Text that is not a whole number, such as "12.5" or too many digits, throws
                    // here. The catch then skips the whole block, so neither the section nor the
                    // mode changes.
                    int age = Integer.parseInt(etAge.getText().toString());
                    // layHyXz is shown only for ages 14 to 65 inclusive (13 and 66 hide it). When
                    // radioYunYes is unchecked, layYun is hidden or btnSubmit is hidden, its
                    // visibility is left unchanged.
                    if (radioYunYes.isChecked() && layYun.getVisibility() == View.VISIBLE
                            && btnSubmit.getVisibility() == View.VISIBLE) {
                        if (age < 66 && age > 13) {
                            layHyXz.setVisibility(View.VISIBLE);
                        } else {
                            layHyXz.setVisibility(View.GONE);
                        }
                    }
                    // The adult/child switch applies only while lay_jzr_sf is visible. The radio
                    // buttons are set even when btnSubmit is hidden; only the toasts depend on
                    // btnSubmit being visible.
                    if (lay_jzr_sf.getVisibility() == View.VISIBLE) {
                        if (age < 18) {
                            // The switch-to-child toast appears only at or above the configured
                            // minimum age. A younger age gets only the minimum-age toast from the
                            // second block, not two toasts.
                            if (btnSubmit.getVisibility() == View.VISIBLE
                                    && radio_cr.isChecked()
                                    && age >= DYApplication.appConfigBean.getMin_limit_age()) {
                                ToastUtil.show("\u5c31\u8bca\u4eba\u5e74\u9f84\u5c0f\u4e8e18\u5c81\uff0c\u5df2\u81ea\u52a8\u5207\u6362\u4e3a\u513f\u7ae5\u6a21\u5f0f\uff0c\u8bf7\u586b\u5199\u76d1\u62a4\u4eba\u4fe1\u606f");
                            }
                            // Both buttons are set explicitly rather than relying on the
                            // RadioGroup. This keeps exactly one of radio_cr and radio_et checked.
                            radio_cr.setChecked(false);
                            radio_et.setChecked(true);
                        } else {
                            // This toast appears only when the mode actually flips from child to
                            // adult. Re-running with an adult age while radio_cr is already
                            // checked stays silent.
                            if (btnSubmit.getVisibility() == View.VISIBLE
                                    && radio_et.isChecked()) {
                                ToastUtil.show("\u5c31\u8bca\u4eba\u5e74\u9f84\u5df2\u6ee118\u5c81\uff0c\u5df2\u81ea\u52a8\u5207\u6362\u4e3a\u6210\u4eba\u6a21\u5f0f");
                            }
                            radio_cr.setChecked(true);
                            radio_et.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This block has its own try, so an exception in the mode switch does not skip the
                // age-limit toasts. Both bounds are checked independently against appConfigBean.
                try {
                    int age = Integer.parseInt(etAge.getText().toString());
                    if (DYApplication.appConfigBean != null) {
                        // The limit toasts need btnSubmit to be visible. Example: with a minimum
                        // of 18 and a maximum of 60, an age of 70 shows only the maximum toast.
                        if (btnSubmit.getVisibility() == View.VISIBLE
                                && age < DYApplication.appConfigBean.getMin_limit_age()) {
                            ToastUtil.show("\u6839\u636e\u4e92\u8054\u7f51\u533b\u9662\u8981\u6c42\uff0c\u60a3\u8005\u5e74\u9f84\u4e0d\u5f97\u5c0f\u4e8e"
                                    + DYApplication.appConfigBean.getMin_limit_age() + "\u5c81");
                        }
                        if (btnSubmit.getVisibility() == View.VISIBLE
                                && age > DYApplication.appConfigBean.getMax_limit_age()) {
                            ToastUtil.show("\u6839\u636e\u4e92\u8054\u7f51\u533b\u9662\u8981\u6c42\uff0c\u60a3\u8005\u5e74\u9f84\u4e0d\u5f97\u5927\u4e8e"
                                    + DYApplication.appConfigBean.getMax_limit_age() + "\u5c81");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // hide_jhr is a one-shot flag, checked even when the age field is empty. It runs after
            // the checks above, which depend on lay_jzr_sf being visible, so this run can still
            // switch the mode before the section is hidden. Clearing the flag means later runs
            // leave the visibility alone.
            if (hide_jhr) {
                lay_jzr_sf.setVisibility(View.GONE);
                hide_jhr = false;
            }
        }
    };
    private ArrayList<GaoGkTipsBean.DetailBean> list_ggk = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind. Binding looks up every @BindView id
        // in the content view, and the init calls below use those bound views.
        setContentView(R.layout.activity_jisuwenzhen_new);
        ButterKnife.bind(this);
        is_dtp = getIntent().getStringExtra("is_dtp");
        // The default of -1 applies when the caller sends no "position" extra.
        delete_position = getIntent().getIntExtra("position", -1);
        // The tenant id lives in a static field of DYApplication. When it is empty, it is restored
        // from SPUtil, with "" as the fallback. That means it can still be empty after this line.
        if (TextUtils.isEmpty(DYApplication.under_tenant_id)) {
            DYApplication.under_tenant_id = (String) SPUtil.getData(mContext, "under_tenent_id_DY", "");
        }
        // Order matters here: the views are prepared first, then data is loaded into them, then
        // listeners are attached. A listener attached before initData could react to the values
        // initData sets.
        initView();
        initData();
        initEvent();
    }


}
