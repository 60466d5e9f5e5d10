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
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.CompoundButton;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import zuo.biao.library.util.StringUtil;
import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.PharVideoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.StringUtils;
import com.caldalor.pharmacy.model.DzcfBean;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import butterknife.OnClick;
import com.caldalor.pharmacy.model.DiagnosisBean;
import android.util.Pair;
import com.caldalor.pharmacy.util.BigDecimalUtils;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import com.blankj.utilcode.util.ServiceUtils;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingNewActivity;
import com.tencent.liteav.meeting.ui.YaoShiWaitingCreateMeetingActivity;
import com.caldalor.pharmacy.model.RoomBean;
import com.caldalor.pharmacy.util.JsonSaveUtil;
import android.text.Html;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.caldalor.pharmacy.model.ExcessiveDrugBean;
import com.caldalor.pharmacy.model.ExcessiveDrugResult;
import com.caldalor.pharmacy.model.IDCardParseBean;
import com.caldalor.pharmacy.model.WeiGuiTipBean;
import com.caldalor.pharmacy.model.WzOnlineInitBean;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.view.CustomDialog;
import com.caldalor.pharmacy.view.ViolationTipView;
import java.io.Serializable;
import java.util.Iterator;
import androidx.recyclerview.widget.RecyclerView;
import com.caldalor.pharmacy.model.ChuFangListItemRemoveEvent;
import com.caldalor.pharmacy.model.JhrBean;
import com.caldalor.pharmacy.view.CustomDialogSubmitSuccess;
import org.greenrobot.eventbus.EventBus;



/**
 * 中药处方单
 */
public class JisuwzZYActivity extends NewBaseActivity {
    /**
     * Request code for the patient picker (ClerkPatientListActivity). onActivityResult reads the
     * chosen PatientBean from the "USER" extra and passes it to reSetUser. Every request code in
     * this class must stay distinct from the bare codes 1, 2, 3 and 11, because onActivityResult
     * checks each code in its own independent if block.
     */
    public static final int SELECT_USER = 210;
    public static final String PRES_TYPE = "zy";
    public static final String YAOSHI_PRES_TYPE = "zycf";

    /**
     * Request codes 130 to 134 each pick one branch in onActivityResult. Area and barcode results
     * go through the switch at its end; attachments, pharmacist choice, file-name edit and
     * guardian ID photo go through separate if blocks, so two codes sharing a value would run both
     * handlers.
     */
    private static final int GET_AREA_REQUESTC_CODE = 130;   //查看地区信息
    private static final int UPFJ = 131;  //上传附件
    private static final int SELECT_PHAR = 132;  //回调结果
    private static final int EDIT_WJM = 133;//修改文件名
    /**
     * The scanner result comes back under "RESULT_QRCODE_STRING" and is posted to the server by
     * subCode together with the current check_in_id.
     */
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
    /**
     * Hold the last text returned by the allergy and other-history editors. An empty string makes
     * onActivityResult show the radio group with the "none" option checked again instead of the
     * text view. When the editor returns no data, the old value stays and is used for that check.
     */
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
     * Herbs currently on the prescription. It is replaced wholesale by the server list in
     * get_chufang_info or by the add-medicine screen's result (request 3). Only entries whose qty
     * parses as a number are kept. submit() sends it as the drug_list of the single CFBean, and
     * its size drives the "N herbs selected" label.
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
     * Re-issue mode, set from the "isOnceMore" intent extra. It keeps the form editable, drops
     * check_in_id so a new visit is created, reloads the prescription with is_continue "1", and
     * recomputes the diagnosis from the herbs.
     */
    private boolean isOnceMore = false;
    /**
     * Defaults for herbal prescriptions: total doses, usages, special usages, per-usage
     * dosage/frequency and the frequency list. It is parsed in zy_edit_init from
     * JsonSaveUtil.app_zy_init_param and stays null if that parse fails, in which case built-in
     * frequency labels are used.
     */
    private ZYinitBean initBean = null;
    @BindView(R.id.btn_zxys)
    Button btnZxys;

    /**
     * Tenant-level form settings: consult types, default consult type, price text, insurance,
     * supplement notes and file-name display. They are read from the "init_tenant_settings" cache,
     * or fetched and cached by wzfs_init_from_api.
     */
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
     * Full prescription payload. get_chufang_info replaces it with the parsed server object, and
     * submit() then overwrites its record, person, images and zy_drug before doSubmit serialises
     * its parts one by one.
     */
    DzcfZYBean bean = new DzcfZYBean();
    /**
     * Record part of the payload. It starts empty and is filled only by load_patient (customer id)
     * and submit(). Because submit() calls bean.setRecord(recordBean), record fields loaded from
     * the server are not carried over unless submit sets them again.
     */
    DzcfZYBean.RecordBean recordBean = new DzcfZYBean.RecordBean();

    /**
     * Doctor id from the intent, overwritten by the loaded record's doctor id. doSubmit sends "0"
     * when it is empty.
     */
    String doctor_id = "";
    /**
     * Visit id. It comes from map_info "id" and is null for a new form or a re-issue. doSubmit
     * sets it from the server reply, and the chat-record, PDF, scan, delete and pharmacist calls
     * all use it.
     */
    String check_in_id = null;
    /**
     * Server status text of the loaded prescription; null for a new form. get_chufang_info
     * compares it to fixed status strings to choose between editable and read-only, and to decide
     * which buttons appear.
     */
    String status = null;
    /**
     * Prescription id from map_info "pres_id". When it is non-empty, zy_edit_init loads the
     * prescription. del, invalidPrescription, getPharList and notify_phar also send it.
     */
    String zycf_id = null;

    /**
     * Six attachment URL slots. get_chufang_info fills 1 to 3 from yc_cf_img and 4 to 6 from
     * yc_check_img. showFujian then nulls them all and refills them by position in the flattened
     * fujianListAll, so after that call a slot no longer implies a category.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;

    /**
     * Residence region, kept as id/name pairs. It is filled from the login user's address, the
     * loaded record, a picked or searched patient, or the city picker. The three names are
     * concatenated into tvArea, and submit() copies the pairs into PersonBean.
     */
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    /**
     * Diagnosis entries, each a map with "diagnosis" and "icd_code" keys. submit() sends the whole
     * list as more_diag and uses entry 0 as the record's primary diag and icd_code. more_diag is
     * also passed to the diagnosis picker so it can show the current choice.
     */
    private List<HashMap> hashMapList = new ArrayList<>();
    private String more_diag;
    private String diagnosisOfmed;
    /**
     * Pharmacist picked in ChooseYaoShiListActivity. getPharList resets it to null so a choice
     * from an earlier attempt is not reused, and notify_phar passes it to video_be_ready.
     */
    private String notify_to_doctor_id; //开方人id

    /**
     * Names of special usages, taken from initBean.special_usage and passed as JSON to the
     * add-medicine screen.
     */
    private List<String> tsyf_list = new ArrayList<>();

    /**
     * Set once the add-medicine screen returns a list. When true, submit() skips the server checks
     * and calls doSubmit directly; when false, it starts the check chain with check_cf_sub_num.
     */
    private boolean isEditedMedicinal = false;

    /**
     * Total dose count and usage name of the herbal prescription. They come from initBean
     * defaults, the loaded prescription or the add-medicine result. submit() needs total_qty to
     * parse as a positive integer, e.g. "7".
     */
    private String total_qty = "";
    private String usage = "";
    @BindView(R.id.tv_usage)
    TextView tvUsage;
    @BindView(R.id.et_qty)
    EditText etQty;
    @BindView(R.id.tv_pc)
    TextView tvPc;
    /**
     * True only while get_chufang_info checks radioYunYes programmatically. The radioYunYes
     * listener reads it to skip its toasts, so restoring a saved pregnancy flag shows no message.
     */
    private boolean isCsh = false;
    /**
     * Chooses the video path in prepareIntoVideo. When true, notify_phar requests a pharmacist
     * room; otherwise change_video_status readies a doctor room from mOperRecord. It is set true
     * only by the pharmacist flows.
     */
    private boolean is_zxys = false;
    /**
     * Row position of this prescription in the calling list, read from the "position" extra
     * (default -1). A successful deletePrescription posts a ChuFangListItemRemoveEvent with it
     * only when it is 0 or more.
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
    /**
     * Set when get_chufang_info has loaded a non-null status. setViewFileName applies the
     * editable/read-only handling of the file name only after that and only with a check_in_id.
     */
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

    /**
     * Per-herb scale factors keyed by his_sys_ypzd_id, fetched once by get_unit_for_zd.
     * matchDiagnosis multiplies each herb's qty by the matching scale to compare amounts in grams.
     * While the fetch is pending or after it fails, the list stays empty and quantities are
     * compared unscaled.
     */
    private List<UnitForZyzdBean> unitForZyzdList = new ArrayList<>();
    /**
     * Null until doSubmit gets a "show_confirm" reply. It then holds the server's auditor type,
     * which is sent on the confirmed resubmit. Cancelling the dialog clears it again.
     */
    private String tenant_auditor_type;
    /**
     * Set when get_chufang_info turns the form read-only. The next ageRun hides the
     * patient-identity row and resets the flag.
     */
    private boolean hide_jhr = false;

    /**
     * Attachments grouped into cf_img and check_report. It is sent to and replaced by the upload
     * screen's result. get_chufang_info appends server images to both lists before calling
     * showFujian.
     */
    private FuJianInitBean fuJianInitBean = new FuJianInitBean();
    /**
     * Flattened attachments: at most three of each category, cf_img first. It is built by
     * getAllFujianList and is what the six thumbnails, the photo viewer and submit() read.
     */
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();
    /**
     * Questionnaire rows for WTListAdapter. listAnswer must line up with it by index, because the
     * adapter writes the chosen option into listAnswer.get(position).
     */
    private List<WenTiItem> listData = new ArrayList<>();
    /**
     * Answers sent by doSubmit as JSON when non-empty. showTips resets it to one pregnancy answer
     * before resubmitting.
     */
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

    /**
     * Submit result kept by doSubmitResult for the video and chat routes. get_doctor_info,
     * change_video_status, loginMeeting, gotoChat and gotoChatYz read its check_in_id, zycf_id and
     * patient_number.
     */
    private OperRecord mOperRecord;
    private PatientBean user;
    private DoctorInfoBean doctorInfoBean;
    /**
     * Guardian ID photo recognition result from ExternalCameraActivity. Its url is kept in
     * guardian_id_card_url and sent in doSubmit's guardian JSON.
     */
    private IDCardSBResult idCardSBResult;
    private String guardian_id_card_url;

    /**
     * ButterKnife.bind must run before initView and initData, because both touch bound views.
     * under_tenant_id is restored from shared preferences when empty, because several API calls
     * and doSubmit send it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jisuwenzhen_zy);
        ButterKnife.bind(this);
        delete_position = getIntent().getIntExtra("position", -1);
        if(TextUtils.isEmpty(DYApplication.under_tenant_id)){
            DYApplication.under_tenant_id=(String) SPUtil.getData(mContext,"under_tenent_id_DY","");
        }
        initView();
        initData();
        initEvent();
    }
    /**
     * Main-thread handler used to debounce age input and to delay the success-dialog actions.
     * onDestroy removes everything pending on it.
     */
    private Handler handler = new Handler();
    /**
     * Runs 500 ms after the last age edit. It does two separate checks, each guarded by its own
     * try: (1) show or hide the pregnancy-stage choices and switch between adult and child; (2)
     * show an age-range toast from the app config. Example: typing 12 with adult checked and a
     * configured minimum of 10 shows the escaped child-mode toast and checks the child radio,
     * which reveals the guardian block.
     */
    Runnable ageRun = new Runnable() {
        @Override
        public void run() {
            // An empty age skips both checks, so only the hide_jhr step below runs.
            if(!TextUtils.isEmpty(etAge.getText().toString())){
                try{
                    int count = Integer.parseInt(etAge.getText().toString());
                    if(radioYunYes.isChecked()) {
                        if (layYun.getVisibility() == View.VISIBLE) {
                            if(btnSubmit.getVisibility()==View.VISIBLE) {
                                // Stage choices appear only for ages 14 to 65 inclusive (the same
                                // range submit() enforces), and only when pregnancy is "yes", its
                                // row is visible and the form is editable (btnSubmit visible).
                                if (count < 66 && count > 13) {
                                    layHyXz.setVisibility(View.VISIBLE);
                                } else {
                                    layHyXz.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    if(lay_jzr_sf.getVisibility()==View.VISIBLE){
                        // Under 18 forces the child option even on a read-only form; only the
                        // toast depends on editability. Unchecking radio_cr fires its listener,
                        // which shows the guardian block and re-evaluates whether the ID card is
                        // required.
                        if(count<18){
                            if(btnSubmit.getVisibility()==View.VISIBLE&&radio_cr.isChecked()) {
                                // With no app config loaded there is no minimum, so the toast
                                // shows.
                                if(DYApplication.appConfigBean==null||count>=DYApplication.appConfigBean.getMin_limit_age()){
                                    ToastUtil.show("\u5c31\u8bca\u4eba\u5e74\u9f84\u5c0f\u4e8e18\u5c81\uff0c\u5df2\u81ea\u52a8\u5207\u6362\u4e3a\u513f\u7ae5\u6a21\u5f0f\uff0c\u8bf7\u586b\u5199\u76d1\u62a4\u4eba\u4fe1\u606f");
                                }
                            }
                            radio_cr.setChecked(false);
                            radio_et.setChecked(true);
                        }else{
                            // From 18 up the adult option is forced. Its listener then hides and
                            // clears the guardian fields, including the stored photo URL.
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

                try{
                    // The configured minimum and maximum only produce toasts here; submit() is
                    // what actually blocks an age outside the range.
                    int age = Integer.parseInt(etAge.getText().toString());
                    if(DYApplication.appConfigBean!=null) {
                        if (btnSubmit.getVisibility() == View.VISIBLE) {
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
            // get_chufang_info sets the age text (starting this delayed run) and then sets
            // hide_jhr in the same callback, so when this run fires on a read-only form it hides
            // the identity row once.
            if(hide_jhr){
                lay_jzr_sf.setVisibility(View.GONE);
                hide_jhr=false;
            }
        }
    };


    /**
    * 极速问诊
    */

    @Override
    public void initView() {
        // The two click listeners keep the identity choice consistent with the entered age: adult
        // is refused below 18 and child is refused above 17, so 18 is the boundary. Example: age
        // 16, tapping adult reverts to child with a toast. They rely on etAge holding digits only,
        // which the AGE input filter set below provides.
        radio_cr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String age = etAge.getText().toString();
                if (!TextUtils.isEmpty(age)) {
                    if (Integer.parseInt(age) < 18) {
                        radio_cr.setChecked(false);
                        radio_et.setChecked(true);
                        ToastUtil.show("小于18岁以下为儿童");
                    }
                }
            }

        });
        radio_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String age = etAge.getText().toString();
                if (!TextUtils.isEmpty(age)) {
                    if (Integer.parseInt(age) > 17) {
                        radio_cr.setChecked(true);
                        radio_et.setChecked(false);
                        ToastUtil.show("大于18岁以上为成人");
                    }
                }

            }

        });
        //是否需要监护人信息
        radio_cr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Adult hides the guardian block and clears every guardian field and the photo URL.
            // This matters because doSubmit always serialises the guardian fields. Either way
            // card_bt() then decides whether the patient ID card is mandatory; the visible star
            // (tv_xing_card) is what submit() checks.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lay_jhr.setVisibility(View.GONE);
                    et_age_jhr.setText("");
                    et_card_jhr.setText("");
                    et_tel_jhr.setText("");
                    et_name_jhr.setText("");
                    guardian_id_card_url=null;
                } else {
                    lay_jhr.setVisibility(View.VISIBLE);
                }
                if (card_bt()){
                    et_card.setHint("必填");
                    tv_xing_card.setVisibility(View.VISIBLE);
                }else {
                    et_card.setHint("选填");
                    tv_xing_card.setVisibility(View.GONE);
                }
            }
        });

        // On Android 6.0 and later the camera permission and then the storage permission are
        // requested in sequence before the camera opens; older versions open it directly. The
        // result returns under UP_CARD_JHR.
        lay_camera_jhr.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    Intent intent = new Intent(mContext, ExternalCameraActivity.class);
                                    startActivityForResult(intent, UP_CARD_JHR);
                                }
                            });
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, ExternalCameraActivity.class);
                    startActivityForResult(intent, UP_CARD_JHR);
                }
            }

        });
        //帮助
        tvHelp.setOnClickListener(new NoDoubleClickListener() {
            // Opens the step-by-step help screen with a fixed title.
            @Override
            public void onNoDoubleClick(View view) {
                Intent help = new Intent(JisuwzZYActivity.this, StepsHelpActivity.class);
                help.putExtra("title", "中药处方");
                startActivity(help);
            }
        });
        //文件名
        InputFilterUtils.setEditTextValueAndInputFilter(etFilename, "", InputFilterUtils.EditTextType.FILENAME);
        //年龄
        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);

        // Login users whose idcard_is_must is "1" or "2" must enter a patient ID card from the
        // start. submit() reads that requirement from tv_xing_card's visibility.
        if ("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must)) {
            et_card.setHint("必填");
            tv_xing_card.setVisibility(View.VISIBLE);
        }
        //是否显示地址
        if ("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
            // When address display is enabled, the form starts with the login user's stored
            // address as the patient region and detail address.
            ll_area.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            if (DYApplication.getInstance().loginUser_DY.address != null) {
                province_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province_id);
                province_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province);
                city_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city_id);
                city_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city);
                area_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area_id);
                area_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area);
                tvArea.setText(province_name + city_name + area_name);
                etAddress.setText(StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.detail_address));
            }
        }
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // A lone "0" is cleared, so the age can never be zero. Any other change restarts the
            // 500 ms debounce: removing the pending run first means typing "3" then "35" quickly
            // produces one ageRun, with 35.
            @Override
            public void afterTextChanged(Editable s) {
                tvAgeUnit.getText().toString();
                String mString = etAge.getText().toString();
                if (mString.length() > 0 && mString.equals("0")) {
                    etAge.setText("");
                } else {
                    etAge.setSelection(etAge.getText().length());
                    handler.removeCallbacks(ageRun);
                    handler.postDelayed(ageRun, 500);
                }
            }
        });
        //作废
        iv_invalid.setOnClickListener(new NoDoubleClickListener() {
            // Voiding asks for confirmation first in invalidPrescription. The button is shown only
            // for saved prescriptions whose map_info carries cancel_button "show".
            @Override
            public void onNoDoubleClick(View view) {
                invalidPrescription();
            }
        });
        //删除
        tv_delete.setOnClickListener(new NoDoubleClickListener() {
            // Deleting calls delete_expired_cf and may tell the list screen to drop the row. The
            // button is shown only for voided prescriptions.
            @Override
            public void onNoDoubleClick(View view) {
                deletePrescription();
            }
        });
        //当身份证失去焦点的时候去识别身份证的信息
        et_card.setOnFocusChangeListener((v, hasFocus) -> {
            // When the ID field loses focus, a non-empty value that passes the 15/18-digit format
            // check is sent to idcard_parsing, which fills age and sex. An invalid value only
            // shows a toast and leaves the field as typed.
            if (!hasFocus) {
                // 此处为失去焦点时的处理内容
                Log.e("hello", "身份证输入框失去焦点");
                if (!TextUtils.isEmpty(et_card.getText().toString())) {
                    if (HelpUtils.isMatchIDCard15And18(et_card.getText().toString())) {
                        idcard_parsing(et_card.getText().toString(), false);
                    } else {
                        ToastUtil.show(getString(R.string.idcard_illegal_msg));
                    }
                }
            }
        });
        //注册监听
        et_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_card.getText().toString())) {
                    etAge.setEnabled(false);
                    if (et_card.getText().toString().trim().length() == 18) {
                        et_card.clearFocus();
                    }
                } else {
                    etAge.setEnabled(true);
                }
            }
        });

        //注册监听
        et_card_jhr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same rule for the guardian: an ID disables manual guardian age, and 18 characters
            // drop focus to start parsing. The isFocused check avoids clearing focus when the text
            // is set in code.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_card_jhr.getText().toString().trim())) {
                    et_age_jhr.setEnabled(false);
                    if (et_card_jhr.getText().toString().trim().length() == 18) {
                        if (et_card_jhr.isFocused()) {
                            et_card_jhr.clearFocus();
                        }
                    }
                } else {
                    et_age_jhr.setEnabled(true);
                }
            }
        });

        //当监护人身份证失去焦点的时候去识别身份证的信息
        et_card_jhr.setOnFocusChangeListener((v, hasFocus) -> {
            // Guardian IDs are parsed only for age (is_jhr true); the guardian's sex is not
            // filled.
            if (!hasFocus) {
                // 此处为失去焦点时的处理内容
                Log.e("hello", "身份证输入框失去焦点");
                if (!TextUtils.isEmpty(et_card_jhr.getText().toString())) {
                    if (HelpUtils.isMatchIDCard15And18(et_card_jhr.getText().toString())) {
                        idcard_parsing(et_card_jhr.getText().toString(), true);
                    } else {
                        ToastUtil.show("请输入正确的监护人身份证号");
                    }
                }
            }
        });

        //是不是选中问诊方式（图文）
        checkboxTwwz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Text and video consult are mutually exclusive. Checking one unchecks the other and
            // makes itself unclickable, so the user cannot uncheck both and leave no consult type.
            // doSubmit reads only checkboxSpwz to pick "视频" or "图文".
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxSpwz.setClickable(true);
                    checkboxSpwz.setChecked(false);
                    checkboxTwwz.setClickable(false);
                }
            }
        });

        //是不是选中问诊方式（视频）
        checkboxSpwz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxTwwz.setClickable(true);
                    checkboxTwwz.setChecked(false);
                    checkboxSpwz.setClickable(false);
                }
            }
        });

        //默认选中图文问诊
        checkboxTwwz.setChecked(true);

        // Text consult is checked as the default just above; wzfs_init may switch to video
        // afterwards. Checking the "has allergies" option opens the allergy editor straight away
        // (request 1).
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    goEditGms();
                }
            }
        });


        // Checking the "has other history" option opens the other-history editor (request 2).
        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    goEditQtbs();
                }
            }
        });


        // Choosing "upload" opens the attachment screen. showFujian later hides this radio group
        // once any attachment exists.
        radioUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    goTOupFJ();
                }
            }
        });

        // The "view attachments" row opens the same upload screen with the current attachments.
        layCkfj.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goTOupFJ();
            }
        });

        //是不是选中性别（男）
        radio_nan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Choosing male forces pregnancy to "no", whose listener resets the stage choices, and
            // hides the pregnancy row. Because of this, ageRun and submit() see pregnancy "no" for
            // male patients.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选男默认选择否，并隐藏孕产选项
                    radioYunNo.setChecked(true);
                    layYun.setVisibility(View.GONE);
                }
            }
        });

        //是不是选中性别（女）
        radio_nv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选女
                    layYun.setVisibility(View.VISIBLE);
                }
            }
        });

        //妊娠哺乳阶段选项，三者互斥
        checkboxByz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The three stage boxes behave like radio buttons. The checked one is highlighted and
            // made unclickable, and the other two are unchecked, restyled and made clickable
            // again. Unchecking them does not loop, because each listener acts only on isChecked
            // true. submit() maps them to pregnant_status 1, 2 and 3.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxBrq.setClickable(true);
                    checkboxBrq.setChecked(false);
                    checkboxBrq.setTextColor(getResources().getColor(R.color.black));
                    checkboxBrq.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxHyz.setClickable(true);
                    checkboxHyz.setChecked(false);
                    checkboxHyz.setTextColor(getResources().getColor(R.color.black));
                    checkboxHyz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxByz.setClickable(false);
                    checkboxByz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    checkboxByz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        checkboxHyz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxBrq.setClickable(true);
                    checkboxBrq.setChecked(false);
                    checkboxBrq.setTextColor(getResources().getColor(R.color.black));
                    checkboxBrq.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxByz.setClickable(true);
                    checkboxByz.setChecked(false);
                    checkboxByz.setTextColor(getResources().getColor(R.color.black));
                    checkboxByz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxHyz.setClickable(false);
                    checkboxHyz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    checkboxHyz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        checkboxBrq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxByz.setClickable(true);
                    checkboxByz.setChecked(false);
                    checkboxByz.setTextColor(getResources().getColor(R.color.black));
                    checkboxByz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxHyz.setClickable(true);
                    checkboxHyz.setChecked(false);
                    checkboxHyz.setTextColor(getResources().getColor(R.color.black));
                    checkboxHyz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxBrq.setClickable(false);
                    checkboxBrq.setTextColor(getResources().getColor(R.color.topbar_bg));
                    checkboxBrq.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        //孕产状态：是，仅在育龄范围内显示阶段选择
        radioYunYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Choosing "yes" shows the stage boxes only for ages 14 to 65. Outside that range, or
            // with an empty age, only a toast explains the range (no toast when isCsh is true).
            // submit() blocks "yes" outside 14 to 65.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        if (!TextUtils.isEmpty(etAge.getText().toString())
                            && Integer.parseInt(etAge.getText().toString()) < 66 &&
                            Integer.parseInt(etAge.getText().toString()) > 13) {
                            layHyXz.setVisibility(View.VISIBLE);

                            if (!isCsh) {
                                ToastUtil.show("请选择您的妊娠哺乳阶段");
                            }
                        } else {
                            if (!isCsh) {
                                ToastUtil.show("患者当前孕产状态未在育龄范围内，建议到实体医疗机构进行诊疗");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        });

        //孕产状态：否，重置阶段选择
        radioYunNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Choosing "no" hides the stage row and fully resets all three boxes (unchecked,
            // default colours, clickable), so no stale stage is submitted.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layHyXz.setVisibility(View.GONE);
                    checkboxByz.setTextColor(Color.BLACK);
                    checkboxBrq.setTextColor(Color.BLACK);
                    checkboxHyz.setTextColor(Color.BLACK);
                    checkboxByz.setBackgroundResource(R.drawable.radius_gray_line_4);
                    checkboxBrq.setBackgroundResource(R.drawable.radius_gray_line_4);
                    checkboxHyz.setBackgroundResource(R.drawable.radius_gray_line_4);
                    checkboxByz.setChecked(false);
                    checkboxBrq.setChecked(false);
                    checkboxHyz.setChecked(false);
                    checkboxByz.setClickable(true);
                    checkboxBrq.setClickable(true);
                    checkboxHyz.setClickable(true);
                }
            }
        });

        //选中时提示首诊需到实体医疗机构就诊
        radio6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Choosing the first-visit option only warns here; submit() refuses it while
            // lay_is_jzg is visible.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ToastUtil.show("根据国家卫生健康委员会和国家中医药管理局制定的《互联网诊疗管理办法(试行)》第十六条互联网医院不得对首诊患者开展互联网诊疗活动规定，您需要到实体医疗机构就诊后再来互联网医院复诊!");
                }
            }
        });
        //获取药师列表
        btnZxys.setOnClickListener(new NoDoubleClickListener() {
            // Opens the pharmacist-consult flow; the button is shown only when the loaded
            // prescription has btn_show 1 and the form is not in re-issue mode.
            @Override
            public void onNoDoubleClick(View view) {
                getPharList();
            }
        });
        // Editing the download file name opens EditWJMActivity with the current name and visit id;
        // the result sets etFilename under EDIT_WJM.
        lay_edit_wjm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(mContext, EditWJMActivity.class);
                intent.putExtra("file_name", etFilename.getText().toString());
                intent.putExtra("check_in_id", check_in_id);
                // EDIT_WJM identifies the file-name edit result. The current name
                // and check_in_id are passed along.
                startActivityForResult(intent, EDIT_WJM);
            }
        });
    }


    // Covers pharmacist-video routing, attachment (fujian) image display and click handling,
    // and the initial data setup that reads the intent and the guardian (jhr) settings.
    @BindView(R.id.lay_wzfs)
    LinearLayout layWzfs;





    /**
     * Asks the server how to start a pharmacist video for this prescription. "wait_video" goes
     * straight to the video with is_zxys set. "choose_phar" asks whether to pick a pharmacist:
     * picking opens ChooseYaoShiListActivity (result SELECT_PHAR), declining starts the video
     * without a chosen pharmacist. Any other show_page does nothing after the progress dialog
     * closes.
     */
    private void getPharList() {
        showProgressDialog("加载中");
        // Cleared on each attempt, so a pharmacist picked in an earlier attempt is not sent by
        // notify_phar when the user later declines to choose.
        notify_to_doctor_id = null;
        String zy_spec_id = "";
        NetTool.getApi()
                .init_phar_video(zycf_id, "zy", zy_spec_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> listBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(listBaseResp.status) && "200".equals(listBaseResp.encode) && listBaseResp.data != null) {
                            try {
                                PharVideoBean pharVideoBean = JsonUtils.json2Class(JsonUtils.x2json(listBaseResp.data), PharVideoBean.class);
                                if ("wait_video".equals(pharVideoBean.show_page)) {
                                    is_zxys = true;
                                    prepareIntoVideo();
                                } else if ("choose_phar".equals(pharVideoBean.show_page)) {
                                    new TwoBtnWhiteTipView(mContext)
                                            .showDialog("提示", "是否需要指定药师？",
                                                    "不指定", "指定药师",
                                                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                                        @Override
                                                        public void confirm() {
                                                            Intent intent = new Intent(JisuwzZYActivity.this, ChooseYaoShiListActivity.class);
                                                            intent.putExtra("phar_list", JsonUtils.x2json(pharVideoBean.phar_list));
                                                            startActivityForResult(intent, SELECT_PHAR);
                                                        }

                                                        @Override
                                                        public void cancel() {
                                                            is_zxys = true;
                                                            prepareIntoVideo();
                                                        }
                                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析药师数据失败");
                            }
                        } else {
                            ToastUtil.show(listBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取药师数据失败");
                    }
                });
    }


    /**
     * isFastClick drops rapid repeat taps. Passing the current attachments lets the upload screen
     * show and edit what already exists. Its result replaces fuJianInitBean under UPFJ.
     */
    public void goTOupFJ() {
        if (!HelpUtils.isFastClick()) {
            Intent intent = new Intent(this, UploadFJImgMoreActivity.class);
            if (fuJianInitBean != null) {
                intent.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
            }
            startActivityForResult(intent, UPFJ);
        }
    }

    /**
     * Rebuilds the six thumbnails from fuJianInitBean. With no attachments it shows the
     * upload/no-upload radio group with "no upload" checked; with any attachment it hides the
     * group and shows the "view attachments" row. Items 1 to 4 go in the first row and items 5 and
     * 6 in the second. Each thumbnail opens PhotoViewMoreActivity with the whole list at its own
     * index.
     */
    private void showFujian() {
        img1 = null;
        img2 = null;
        img3 = null;
        img4 = null;
        img5 = null;
        img6 = null;
        fujianListAll.clear();
        fujianListAll.addAll(getAllFujianList(fuJianInitBean));
        layImg.setVisibility(View.GONE);
        layImg2.setVisibility(View.GONE);
        layImgFj1.setVisibility(View.GONE);
        layImgFj2.setVisibility(View.GONE);
        layImgFj3.setVisibility(View.GONE);
        layImgFj4.setVisibility(View.GONE);
        layImgFj5.setVisibility(View.GONE);
        layImgFj6.setVisibility(View.GONE);
        layCkfj.setVisibility(View.GONE);
        radioGroupFJ.setVisibility(View.VISIBLE);
        // Checking "no upload" does not open any screen, because only radioUp's listener starts
        // the upload.
        radioNoup.setChecked(true);
        if (fujianListAll.size() > 0) {
            layCkfj.setVisibility(View.VISIBLE);
            radioGroupFJ.setVisibility(View.GONE);
            layImg.setVisibility(View.VISIBLE);
            layImgFj1.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(fujianListAll.get(0).content).into(imgfj1);
            img1 = fujianListAll.get(0).content;
            // Only the two known types get a caption; any other type keeps whatever label text the
            // slot already had.
            if ("cf_img".equals(fujianListAll.get(0).type)) {
                textFj1.setText("历史病历");
            }
            if ("check_report".equals(fujianListAll.get(0).type)) {
                textFj1.setText("检查检验");
            }
            layImgFj1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            });
            if (fujianListAll.size() > 1) {
                layImgFj2.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(fujianListAll.get(1).content).into(imgfj2);
                img2 = fujianListAll.get(1).content;
                if ("cf_img".equals(fujianListAll.get(1).type)) {
                    textFj2.setText("历史病历");
                }
                if ("check_report".equals(fujianListAll.get(1).type)) {
                    textFj2.setText("检查检验");
                }
                layImgFj2.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                        intent.putExtra("position", 1);
                        startActivity(intent);
                    }
                });
                if (fujianListAll.size() > 2) {
                    layImgFj3.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(fujianListAll.get(2).content).into(imgfj3);
                    img3 = fujianListAll.get(2).content;
                    if ("cf_img".equals(fujianListAll.get(2).type)) {
                        textFj3.setText("历史病历");
                    }
                    if ("check_report".equals(fujianListAll.get(2).type)) {
                        textFj3.setText("检查检验");
                    }
                    layImgFj3.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                            intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                            intent.putExtra("position", 2);
                            startActivity(intent);
                        }
                    });
                    // Slots 4 to 6 are checked inside the "more than 2" block, so they fill only
                    // when the earlier slots are filled. The flattened list guarantees that, since
                    // it has no gaps.
                    if (fujianListAll.size() > 3) {
                        layImgFj4.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(fujianListAll.get(3).content).into(imgfj4);
                        img4 = fujianListAll.get(3).content;
                        if ("cf_img".equals(fujianListAll.get(3).type)) {
                            textFj4.setText("历史病历");
                        }
                        if ("check_report".equals(fujianListAll.get(3).type)) {
                            textFj4.setText("检查检验");
                        }
                        layImgFj4.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                                intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                                intent.putExtra("position", 3);
                                startActivity(intent);
                            }
                        });
                    }
                    if (fujianListAll.size() > 4) {
                        layImg2.setVisibility(View.VISIBLE);
                        layImgFj5.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(fujianListAll.get(4).content).into(imgfj5);
                        img5 = fujianListAll.get(4).content;
                        if ("cf_img".equals(fujianListAll.get(4).type)) {
                            textFj5.setText("历史病历");
                        }
                        if ("check_report".equals(fujianListAll.get(4).type)) {
                            textFj5.setText("检查检验");
                        }
                        layImgFj5.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                                intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                                intent.putExtra("position", 4);
                                startActivity(intent);
                            }
                        });
                    }
                    if (fujianListAll.size() > 5) {
                        layImgFj6.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(fujianListAll.get(5).content).into(imgfj6);
                        img6 = fujianListAll.get(5).content;
                        if ("cf_img".equals(fujianListAll.get(5).type)) {
                            textFj6.setText("历史病历");
                        }
                        if ("check_report".equals(fujianListAll.get(5).type)) {
                            textFj6.setText("检查检验");
                        }
                        layImgFj6.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                Intent intent = new Intent(JisuwzZYActivity.this, PhotoViewMoreActivity.class);
                                intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                                intent.putExtra("position", 5);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Flattens attachments into at most six items: up to the first three cf_img entries with
     * non-null content, then up to the first three such check_report entries. Null or empty lists
     * add nothing. Example: cf_img of 2 items where one has null content, plus check_report of 4
     * items, gives 1 + 3 = 4 items. fuJianInitBean itself must not be null.
     */
    public List<FuJianInitBean.FujianBean> getAllFujianList(FuJianInitBean fuJianInitBean) {
        List<FuJianInitBean.FujianBean> stringList = new ArrayList<>();
        if (fuJianInitBean.cf_img != null && fuJianInitBean.cf_img.size() > 0) {
            if (fuJianInitBean.cf_img.get(0).content != null) {
                stringList.add(fuJianInitBean.cf_img.get(0));
            }
            if (fuJianInitBean.cf_img.size() > 1) {
                if (fuJianInitBean.cf_img.get(1).content != null) {
                    stringList.add(fuJianInitBean.cf_img.get(1));
                }
            }
            if (fuJianInitBean.cf_img.size() > 2) {
                if (fuJianInitBean.cf_img.get(2).content != null) {
                    stringList.add(fuJianInitBean.cf_img.get(2));
                }
            }
        }
        if (fuJianInitBean.check_report != null && fuJianInitBean.check_report.size() > 0) {
            if (fuJianInitBean.check_report.get(0).content != null) {
                stringList.add(fuJianInitBean.check_report.get(0));
            }
            if (fuJianInitBean.check_report.size() > 1) {
                if (fuJianInitBean.check_report.get(1).content != null) {
                    stringList.add(fuJianInitBean.check_report.get(1));
                }
            }
            if (fuJianInitBean.check_report.size() > 2) {
                if (fuJianInitBean.check_report.get(2).content != null) {
                    stringList.add(fuJianInitBean.check_report.get(2));
                }
            }
        }
        return stringList;
    }

    /**
     * Reads the guardian settings. "1" for minors_prescription_limit shows the adult/child row; a
     * required guardian ID adds the star; a required guardian photo shows the camera and makes the
     * guardian ID, name and age unfocusable, so they are filled by photo recognition.
     * get_unit_for_zd then loads herb scale factors in the background.
     */
    @Override
    public void initData() {

        if (DYApplication.jhrSetBean != null) {
            try {
                if ("1".equals(DYApplication.jhrSetBean.minors_prescription_limit)) {
                    lay_jzr_sf.setVisibility(View.VISIBLE);
                    if ("1".equals(DYApplication.jhrSetBean.guardian_idcard_is_must)) {
                        tv_xing_card_jhr.setVisibility(View.VISIBLE);
                        et_card_jhr.setHint("必填");
                        et_age_jhr.setFocusable(false);
                    }
                    if ("1".equals(DYApplication.jhrSetBean.guardian_idcard_photo_is_must)) {
                        lay_camera_jhr.setVisibility(View.VISIBLE);
                        et_card_jhr.setFocusable(false);
                        et_name_jhr.setFocusable(false);
                        et_age_jhr.setFocusable(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        get_unit_for_zd();

        doctor_id = getIntent().getStringExtra("doctor_id");
        isOnceMore = getIntent().getBooleanExtra("isOnceMore", false);
        // map_info present means an existing prescription. Submit, tips and patient picking stay
        // hidden until get_chufang_info shows them for editable statuses. Re-issue mode shows them
        // at once and drops check_in_id so a new visit is created. The void button needs
        // cancel_button "show" and no re-issue. Without map_info the form is a new one with the
        // consult-type section and help shown.
        HashMap map_info = (HashMap) getIntent().getSerializableExtra("map_info");
        if (map_info != null) {
            if (map_info.get("id") != null) {
                check_in_id = map_info.get("id").toString();
            }
            zycf_id = null;
            if (map_info.get("pres_id") != null) {
                zycf_id = map_info.get("pres_id").toString();
            }
            btnSubmit.setVisibility(View.GONE);
            textTips2.setVisibility(View.GONE);
            tvChooseUser.setVisibility(View.GONE);
            if (isOnceMore) {
                btnSubmit.setVisibility(View.VISIBLE);
                tvChooseUser.setVisibility(View.VISIBLE);
                layWzfs.setVisibility(View.VISIBLE);
                check_in_id = null;
            }
            if (isOnceMore || map_info.get("cancel_button") == null || !"show".equals(map_info.get("cancel_button").toString())) {
                iv_invalid.setVisibility(View.GONE);
            } else {
                iv_invalid.setVisibility(View.VISIBLE);
            }
        } else {
            layWzfs.setVisibility(View.VISIBLE);
            tvHelp.setVisibility(View.VISIBLE);
        }

        // Tenant settings are applied before zy_edit_init, which sets dosing defaults and, when
        // zycf_id is set, starts the prescription load that may then override them.
        wzfs_init();
        zy_edit_init();
    }








    /**
     * The supplement-remarks row is shown only when the tenant's supplement_notes is "10".
     * submit() copies its text into the record's supplement_remark.
     */
    @BindView(R.id.lay_bcbz)
    LinearLayout layBcbz;
    @BindView(R.id.et_bcbz)
    EditText etBcbz;





    /**
     * Uses the cached tenant settings when present and falls back to the API (which fills the
     * cache) when the cache is empty. It shows the consult types offered, checks the default one
     * ("视频" selects video, anything else text), shows the price text, the insurance choice and the
     * remarks row, then applies the file-name rule. Any parse or null error is logged and the form
     * keeps its layout defaults. The same steps are repeated in wzfs_init_from_api, so a change
     * must be made in both.
     */
    void wzfs_init(){
        String t = (String) SPUtil.getData(JisuwzZYActivity.this, "init_tenant_settings", "");
        if (TextUtils.isEmpty(t)){
            wzfs_init_from_api();
            return;
        }
        try {
            wzfsInitBean = JsonUtils.json2Class(t, WzfsInitBean.class);
            if (wzfsInitBean!=null){
                //服务类型（图文？视频？）
                if (wzfsInitBean.use_interrogation_type.contains("图文")){
                    layTwwz.setVisibility(View.VISIBLE);
                }
                if (wzfsInitBean.use_interrogation_type.contains("视频")){
                    laySpwz.setVisibility(View.VISIBLE);
                }
                if ("视频".equals(wzfsInitBean.check_type)){
                    checkboxSpwz.setChecked(true);
                }else{
                    checkboxTwwz.setChecked(true);
                }

                //价格显示
                if (!TextUtils.isEmpty(wzfsInitBean.other_field)){
                    layPrice.setVisibility(View.VISIBLE);
                    textPrice.setText(wzfsInitBean.other_field);
                }else{
                    layPrice.setVisibility(View.GONE);
                }

                //医保费用显示
                if (wzfsInitBean.is_insurance){
                    layYbcf.setVisibility(View.VISIBLE);
                }else{
                    layYbcf.setVisibility(View.GONE);
                }

                //支持补充备注
                if ("10".equals(wzfsInitBean.supplement_notes)){
                    layBcbz.setVisibility(View.VISIBLE);
                }else{
                    layBcbz.setVisibility(View.GONE);
                }
                setViewFileName();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On success the raw data is cached under "init_tenant_settings" and then applied. A
     * server-side failure only shows a toast. A network error offers "back" (finish) or "refresh",
     * and refresh calls wzfs_init, which reaches the API again because the cache is still empty.
     */
    void wzfs_init_from_api(){
        showProgressDialog();
        NetTool.getApi().init_wzfs(DYApplication.under_tenant_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> t) {
                            dismissProgressDialog();
                            if ("success".equals(t.status) && "200".equals(t.encode) && t.data!=null){
                                try {
                                    //设置保存到本地
                                    SPUtil.saveData(mContext, "init_tenant_settings", JsonUtils.x2json(t.data));

                                    wzfsInitBean = JsonUtils.json2Class(JsonUtils.x2json(t.data),
                                            WzfsInitBean.class);
                                    if (wzfsInitBean!=null){
                                        //服务类型（图文？视频？）
                                        if (wzfsInitBean.use_interrogation_type.contains("图文")){
                                            layTwwz.setVisibility(View.VISIBLE);
                                        }
                                        if (wzfsInitBean.use_interrogation_type.contains("视频")){
                                            laySpwz.setVisibility(View.VISIBLE);
                                        }
                                        if ("视频".equals(wzfsInitBean.check_type)){
                                            checkboxSpwz.setChecked(true);
                                        }else{
                                            checkboxTwwz.setChecked(true);
                                        }

                                        //价格显示
                                        if (!TextUtils.isEmpty(wzfsInitBean.other_field)){
                                            layPrice.setVisibility(View.VISIBLE);
                                            textPrice.setText(wzfsInitBean.other_field);
                                        }else{
                                            layPrice.setVisibility(View.GONE);
                                        }

                                        //医保费用显示
                                        if (wzfsInitBean.is_insurance){
                                            layYbcf.setVisibility(View.VISIBLE);
                                        }else{
                                            layYbcf.setVisibility(View.GONE);
                                        }

                                        //支持补充备注
                                        if ("10".equals(wzfsInitBean.supplement_notes)){
                                            layBcbz.setVisibility(View.VISIBLE);
                                        }else{
                                            layBcbz.setVisibility(View.GONE);
                                        }
                                        setViewFileName();
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                ToastUtil.show(t.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            dismissProgressDialog();
                            new TwoBtnWhiteTipView(mContext).showHtmlDialog("提示",
                                    "当前网络延迟，请检查网络后点击刷新按钮或返回重新进入",
                                    "返回",
                                    "刷新",
                                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    wzfs_init();
                                }

                                @Override
                                public void cancel() {
                                    finish();
                                }
                            });

                        }
                    });
    }

    /**
     * The file-name row is shown only when download_file_name is "5". After a status has loaded
     * for a saved visit, the editable cases (waiting submission, rejected, re-issue or no status)
     * clear the file name; every other status makes the file name and the supplement remarks
     * read-only.
     */
    void setViewFileName(){
        if (wzfsInitBean!=null){
            if ("5".equals(wzfsInitBean.download_file_name)){
                layFilename.setVisibility(View.VISIBLE);
            }else{
                layFilename.setVisibility(View.GONE);
            }
        }

        if (check_in_id!=null && isGetDataOk){
            //判断状态是否要编辑模式
            if ("待提交".equals(status)
                    || "已驳回".equals(status)
                    || isOnceMore
                    || status == null
            ){
                etFilename.setText("");

            }else{
                etFilename.setHint("");
                etFilename.setEnabled(false);
                etFilename.setTextColor(getResources().getColor(R.color.black_text));
                etBcbz.setHint("");
                etBcbz.setEnabled(false);
                etBcbz.setTextColor(getResources().getColor(R.color.black_text));
            }
        }
    }


    /**
     * Loads a saved prescription and fills the whole form. Afterwards it either keeps the form
     * editable (status "待提交", "已驳回" or re-issue, ending with an early return) or locks the fields
     * below. Parse errors are caught and logged, leaving whatever was filled so far. The call in
     * zy_edit_init passes "zy" as the second argument and "1" as is_continue for re-issue.
     */
    void get_chufang_info(String pres_id, String check_in_id, String is_continue) {
        showProgressDialog();
        NetTool.getApi().get_pres_info(pres_id, check_in_id, is_continue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        dismissProgressDialog();

                        /********** 获取数据并刷新列表 **********/
                        if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                                try {
                                    String json = JsonUtils.x2json(response.data);
                                    bean = JsonUtils.json2Class(json, DzcfZYBean.class);
                                    if(bean != null){
                                        // A missing drug list becomes an empty cart. The "N herbs"
                                        // label is updated only when the server sent a list.
                                        mGoodsinCart = bean.drug != null ? (ArrayList) bean.drug : new ArrayList<MedicinalItem>();
                                        if (bean.drug != null) {
                                            if(mGoodsinCart.size() > 0){
                                                textChoosedYp.setText("已选择" + mGoodsinCart.size() + "味药材");
                                                textChoosedYp.setVisibility(View.VISIBLE);
                                            }else {
                                                textChoosedYp.setText("");
                                                textChoosedYp.setVisibility(View.GONE);
                                            }
                                        }

                                        // The insurance choice is restored only when viewing or
                                        // editing, so a re-issue starts with neither option
                                        // checked; submit() then requires one when the insurance
                                        // row is visible.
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
                                            // Values go through InputFilterUtils, which applies
                                            // the phone and ID-card input rules while setting the
                                            // text. Setting the ID text also disables manual age
                                            // entry through the watcher.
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

                                            if (!TextUtils.isEmpty(bean.pres_status)) {
                                                status = bean.pres_status;
                                            }
                                            doctor_id = bean.getRecord().getDoctor_id();

                                            //初始化处方信息
                                            if (!TextUtils.isEmpty(bean.getRecord().getFaild_reason())) {
                                                // A trailing comma is trimmed from the rejection
                                                // reason. Example: "a,b," is shown as "a,b".
                                                String s = bean.getRecord().getFaild_reason();
                                                if (s.endsWith(","))
                                                    s = s.substring(0, s.length() - 1);
                                                textTips1.setText(s);
                                                textTips1.setVisibility(View.VISIBLE);
                                            }

                                            // Setting the age starts the 500 ms ageRun, which may
                                            // switch adult/child and show the pregnancy stages. A
                                            // sex other than "女" checks male, which forces
                                            // pregnancy "no".
                                            etName.setText(bean.getRecord().getPerson_name());
                                            InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.getRecord().getPerson_age(), InputFilterUtils.EditTextType.AGE);
                                            if ("女".equals(bean.getRecord().getPerson_sex())) {
                                                radio_nv.setChecked(true);
                                            } else {
                                                radio_nan.setChecked(true);
                                            }

                                            if ("1".equals(bean.getRecord().is_pregnant)) {
                                                // isCsh is true only around this setChecked, so the
                                                // "yes" listener shows its layout but no toast.
                                                // pregnant_status 1, 2 and 3 restore the same stage
                                                // box that submit() writes back.
                                                isCsh = true;
                                                radioYunYes.setChecked(true);
                                                isCsh =false;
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
                                                // Diagnosis names and ICD codes are split on the
                                                // full-width comma and paired by index only when
                                                // both lists have the same non-zero length. Example:
                                                // "A，B" with "X1，X2" gives two maps, A/X1 and B/X2.
                                                // With mismatched counts, hashMapList and more_diag
                                                // are left unchanged.
                                                String disease_name[] = bean.getRecord().getDiagnosis().split("，");
                                                if (!TextUtils.isEmpty(bean.getRecord().getIcd_code())) {
                                                    String disease_code[] = bean.getRecord().getIcd_code().split("，");
                                                    if (disease_code != null && disease_name != null){
                                                        if (disease_code.length > 0 && disease_code.length == disease_name.length){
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
                                            // Stored dosing overrides the initBean defaults;
                                            // total_qty and usage are sent to the add-medicine
                                            // screen and submitted.
                                            total_qty = bean.pres.qty;
                                            usage = bean.pres.usage;
                                            etYl.setText(bean.pres.qty_usage);
                                            tvPc.setText(bean.pres.frequency);
                                        }

                                        // History fields start as plain text with the radio groups
                                        // hidden. The editable branch below switches back to the
                                        // radio groups when the text is empty or "无".
                                        textGms.setVisibility(View.VISIBLE);
                                        RadioGroup1.setVisibility(View.GONE);
                                        textQtbs.setVisibility(View.VISIBLE);
                                        RadioGroup2.setVisibility(View.GONE);

                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 0) {
                                            // Server images are appended to fuJianInitBean, not
                                            // replacing what it held, and showFujian then rebuilds
                                            // the thumbnails from those lists.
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

                                        showFujian();

                                        if (isOnceMore) {
                                            // Re-issue clears the record's visit id and replaces
                                            // the restored diagnosis with one derived from the
                                            // herbs by setZDFromMed.
                                            bean.getRecord().setCheck_in_id("");
                                            setZDFromMed();
                                        }

                                        // 患者编号
                                        if(!isOnceMore && bean.check_info != null && !StringUtils.isEmpty(bean.check_info.patient_number)){
                                            // The patient number and hospital icon appear only
                                            // when viewing or editing an existing order, not when
                                            // re-issuing.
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
                                            // Each of source, chat status and third-party order
                                            // number has its own row, shown only when that value
                                            // is non-empty.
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
                                            // Chat history is offered only for non-video visits in
                                            // the rejected, voided, under-review or completed
                                            // statuses.
                                            layChatRecord.setVisibility(View.VISIBLE);
                                        }else {
                                            layChatRecord.setVisibility(View.GONE);
                                        }
                                    }

                                    // 显示指定医生按钮
                                    if(1 == bean.btn_show){
                                        // Server flag 1 shows the pharmacist-consult button, but
                                        // not in re-issue mode.
                                        if(!isOnceMore){
                                            btnZxys.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // 有状态则显示下面内容
                                    if (status != null) {
                                        // From here the status drives the screen. The PDF entry
                                        // appears for under-review or completed orders, and a
                                        // voided order shows delete instead of PDF.
                                        // Waiting-submission orders get the cancel button and
                                        // tips. Active or finished orders get "once more" and lose
                                        // submit, and the file-name edit row appears for the
                                        // listed statuses.
                                        isGetDataOk = true;
                                        setViewFileName();
                                        if (!isOnceMore && (status.equals("审核中") || "已完成".equals(status))) {
                                            layPdf.setVisibility(View.VISIBLE);
                                        }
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
                                            // Editable branch: fetches the guardian by the
                                            // record's person id, restores the empty history
                                            // fields to their "none" radio options, shows submit,
                                            // patient picking and consult type, then returns so
                                            // the read-only locking below is skipped.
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
                                                // Read-only branch: guardian details are shown only
                                                // when show_guardian contains "1". Age is parsed as
                                                // a double and truncated, e.g. "35.0" becomes 35.
                                                if(bean.show_guardian != null && bean.show_guardian.contains("1") && bean.guardian != null){
                                                    et_card_jhr.setText(bean.guardian.id_card);
                                                    et_tel_jhr.setText(bean.guardian.mobile_phone);
                                                    et_name_jhr.setText(bean.guardian.name);
                                                    et_age_jhr.setText((int)Double.parseDouble(bean.guardian.age)+"");
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // Reached for any loaded status outside the editable set, and
                                    // also when status is null. With no attachments shown, the
                                    // radio group is replaced by the "no images" text.
                                    if (layImg.getVisibility() == View.GONE) {
                                        radioGroupFJ.setVisibility(View.GONE);
                                        textNoImg.setVisibility(View.VISIBLE);
                                    }

                                    /********** 设为只读 *********/
                                    //1.价格、诊断、孕期
                                    etPrice.setHint("");
                                    // Locks every patient and prescription input so a viewed order
                                    // cannot be edited; hiding the arrows and radio groups removes
                                    // the remaining entry points.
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

                                    // hide_jhr makes the pending ageRun hide the identity row; the
                                    // guardian fields are made unfocusable and the camera and
                                    // first-visit rows are hidden.
                                    hide_jhr = true;
                                    lay_camera_jhr.setVisibility(View.GONE);
                                    et_card_jhr.setFocusable(false);
                                    et_name_jhr.setFocusable(false);
                                    et_tel_jhr.setFocusable(false);
                                    et_age_jhr.setFocusable(false);
                                    lay_is_jzg.setVisibility(View.GONE);

                                    // 判断是否下载处方单 0下载 其他不下载
                                    if (null != bean.show_review_temp) {
                                        // A review template flag, when present, decides the PDF
                                        // entry last: 0 shows it and any other value hides it,
                                        // overriding the status-based choice above.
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









































    /**
     * Removing all callbacks stops a pending ageRun or a delayed dialog action from running after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Android 6.0 and later ask for the camera permission before scanning; older versions start
     * the scanner directly. The result returns under REQUEST_CODE_BARCODE.
     */
    void startScanBarcode() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_BARCODE);
                }
            });
        } else {
            Intent intent = new Intent(mContext, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BARCODE);
        }
    }

    /**
     * Click routing for ButterKnife-bound views. Fast-click guards are applied only to delete,
     * patient picking, PDF and submit. Some listed ids, such as the raw numeric one, have no case
     * below, so tapping them does nothing here.
     */
    @OnClick({R.id.btn_scan_qrcode, R.id.btn_once_more, R.id.btn_del ,  R.id.tv_choose_user, R.id.tv_area,
            R.id.text_gms, R.id.text_qtbs, R.id.lay_pdf, R.id.img_right_2, 2131297429, R.id.tv_pc, R.id.lay_add_yaopin,
            R.id.btn_submit, R.id.lay_chat_record, R.id.lay_add_zd, R.id.lay_img_fj_ship})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.btn_scan_qrcode: {
                startScanBarcode();
                break;
            }

            case R.id.btn_del: {
                if (!HelpUtils.isFastClick()) {
                    del();
                }
                break;
            }


            case R.id.btn_once_more: {
                // "Once more" restarts this activity with the same visit and prescription ids plus
                // two escaped type/status values, and with isOnceMore true. The new instance drops
                // the visit id and loads the prescription with is_continue "1"; this one finishes.
                Intent it = new Intent(JisuwzZYActivity.this, JisuwzZYActivity.class);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", check_in_id);
                map.put("pres_id",zycf_id);
                map.put("type", "\u4e2d\u836f\u7eed\u65b9");
                map.put("status", "\u518d\u6765\u4e00\u5355");
                it.putExtra("map_info", map);
                it.putExtra("isOnceMore", true);
                startActivity(it);
                finish();
                break;
            }



            case R.id.tv_choose_user: {
                // A phone number shorter than 11 characters opens the patient list; otherwise the
                // patient is searched directly by phone.
                if (!HelpUtils.isFastClick()) {
                    switch_load_patient();
                }
                break;
            }

            case R.id.tv_area: {
                // The city picker returns ids and names for province, city and area under
                // GET_AREA_REQUESTC_CODE.
                Intent intent = new Intent(mContext, CitySelectorActivity.class);
                startActivityForResult(intent, GET_AREA_REQUESTC_CODE);
                break;
            }


            case R.id.text_gms:
                goEditGms();
                break;

            case R.id.text_qtbs:
                goEditQtbs();
                break;


            case R.id.lay_pdf: {
                if (!HelpUtils.isFastClick()) {
                    get_pdf_url();
                }
                break;
            }
            case R.id.img_right_2:
            case R.id.tv_pc: {
                // Three built-in escaped frequency labels are used only when initBean has no
                // frequency list; otherwise the list is rebuilt from initBean. submit() later
                // matches the chosen text against initBean to find its frequency_value.
                List<String> list = new ArrayList<>();
                list.add("\u4e00\u65e5\u4e00\u6b21");
                list.add("\u4e00\u65e5\u4e24\u6b21");
                list.add("\u4e00\u65e5\u4e09\u6b21");
                if (initBean != null && initBean.frequency != null && initBean.frequency.size() > 0) {
                    list.clear();
                    for (int i = 0; i < initBean.frequency.size(); i++) {
                        list.add(initBean.frequency.get(i).frequency);
                    }
                }

                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        tvPc.setText(list.get(position));
                    }
                });


                break;
            }

            case R.id.lay_add_yaopin: {

                Intent intent = null;
                // An editable form (submit visible) opens the herb editor with the cart, special
                // usages, init defaults and current dosing. A read-only form opens the plain
                // medicine list. Both use request 3, whose handler replaces the cart when data
                // comes back.
                if (btnSubmit.getVisibility() == View.VISIBLE) {
                    intent = new Intent(mContext, AddMedicinalForZYXFActivity.class);

                    intent.putExtra("MEDICINAL", JsonUtils.x2json(mGoodsinCart));
                    intent.putExtra("tsyf_list", JsonUtils.x2json(tsyf_list));
                    intent.putExtra("zyinit", initBean);

                    intent.putExtra("total_qty", total_qty);
                    intent.putExtra("usage", usage);
                    intent.putExtra("frequency", tvPc.getText().toString().trim());
                    intent.putExtra("qty_usage", etYl.getText().toString().trim());
                } else {
                    intent = new Intent(mContext, MedListDZCFZYActivity.class);
                    intent.putExtra("medicine_list", JsonUtils.x2json(mGoodsinCart));
                    intent.putExtra("total_qty", total_qty);
                    intent.putExtra("usage", usage);
                }

                startActivityForResult(intent, 3);
                break;
            }

            case R.id.lay_chat_record: {
                Intent intent = new Intent(this, ChatRecordActivity.class);
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
                break;
            }

            case R.id.lay_add_zd: {
                // The diagnosis picker gets the current diagnoses as JSON. Its result is handled
                // only for request 11 with result code 12.
                Intent intent = new Intent(this, DiagnosisListMoreActivity.class);
                intent.putExtra("jsonstr", more_diag);
                startActivityForResult(intent, 11);

                break;
            }

            case R.id.lay_img_fj_ship: {
                // Shows a small tooltip below the info icon, offset by -30/-40 px. The transparent
                // background plus outside-touchable setting let a tap outside dismiss it, and not
                // taking focus keeps the rest of the screen usable.
                View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_ysfwf_layout, null);
                PopupWindow pop = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int width = getWindowManager().getDefaultDisplay().getWidth();
                pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));//背景颜色
                pop.setFocusable(false);
                pop.setOutsideTouchable(true);
                pop.update();
                pop.showAsDropDown(layimgFjShip, -30, -40);

            }
            break;


            case R.id.btn_submit: {
                // isFastClick drops a rapid second tap so submit() is not started twice.
                if (!HelpUtils.isFastClick()) {
                    submit();
                }
                break;
            }
        }

    }



    /**
     * Deletes the unsubmitted prescription by its id and closes the screen on success; a network
     * error shows a toast and keeps the screen.
     */
    void del() {
        showProgressDialog();

        NetTool.getApi().del_dzcf(zycf_id, "zy")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(final BaseResp<Object> response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode)) {

                            ToastUtil.show("\u53d6\u6d88\u6210\u529f");
                            finish();

                        } else {
                            ToastUtil.show(response.msg);
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                    }
                });
    }

    /**
     * Request 1 returns the edited allergy text in "edit_content"; request 2 below does the same
     * for other history.
     */
    void goEditGms() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "\u8fc7\u654f\u53f2");
        intent.putExtra("content", textGms.getText().toString());
        startActivityForResult(intent, 1);
    }

    void goEditQtbs() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "\u5176\u4ed6\u75c5\u53f2");
        intent.putExtra("content", textQtbs.getText().toString());
        startActivityForResult(intent, 2);
    }



    /**
     * Each block checks its own request code, so one result runs exactly one handler as long as
     * the codes stay distinct. Several blocks act only on RESULT_OK with data; the history editors
     * (1, 2) and the herb editor (3) act whenever data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 1) {
            // With no returned data the previous gms value is kept. If it is empty, the radio
            // group returns with "none" checked. Example: backing out of the editor after checking
            // "has allergies", with nothing entered before, puts the selection back on "none".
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

        if (requestCode == 2) {
            if (data != null) {
                qtbs = data.getStringExtra("edit_content");
                textQtbs.setText(qtbs);
            }
            if ("".equals(qtbs)) {
                textQtbs.setVisibility(View.GONE);
                RadioGroup2.setVisibility(View.VISIBLE);
                radio4.setChecked(true);
            } else {
                textQtbs.setVisibility(View.VISIBLE);
                RadioGroup2.setVisibility(View.GONE);
            }
        }
        if (requestCode == 3) {
            // Rebuilds the cart from the editor's JSON, keeping only items whose qty parses as a
            // number (e.g. "10" is kept, "" and "abc" are dropped). Any returned list marks the
            // herbs as edited, so the next submit skips the server checks. setZDFromMed then
            // replaces the diagnosis with the one derived from the new herbs.
            if (data != null) {
                String str = data.getStringExtra("MEDICINAL");
                mGoodsinCart = new ArrayList<>();
                mGoodsinCart.clear();
                List<MedicinalItem> list = JsonUtils.json2List(str, MedicinalItem.class);
                if (list != null) {
                    isEditedMedicinal = true;

                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i).qty)) {
                            try {
                                double qty = Double.parseDouble(list.get(i).qty);
                                mGoodsinCart.add(list.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (mGoodsinCart.size() > 0) {
                    textChoosedYp.setText("\u5df2\u9009\u62e9" + mGoodsinCart.size() + "\u5473\u836f\u6750");
                    textChoosedYp.setVisibility(View.VISIBLE);
                } else {
                    textChoosedYp.setText("");
                    textChoosedYp.setVisibility(View.GONE);
                }
                setZDFromMed();

                total_qty = data.getStringExtra("total_qty");
                usage = data.getStringExtra("usage");
                etYl.setText(data.getStringExtra("qty_usage"));
                tvPc.setText(data.getStringExtra("frequency"));
            }
        }

        if (requestCode == SELECT_PHAR) {
            // A chosen pharmacist is stored and the pharmacist video path starts through
            // prepareIntoVideo with is_zxys set.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    notify_to_doctor_id = data.getStringExtra("notify_to_doctor_id");
                    is_zxys = true;
                    prepareIntoVideo();
                }
            }
        }

        if (requestCode == EDIT_WJM) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String mood = data.getStringExtra("file_name");
                    etFilename.setText(mood);
                }
            }
        }


        if (requestCode == UPFJ) {
            if (resultCode == RESULT_OK) {
                // The upload screen returns the whole attachment set as JSON, which replaces
                // fuJianInitBean before the thumbnails are rebuilt.
                if (data != null) {
                    String datajson = data.getStringExtra("fuJianInitBean");
                    if (datajson != null) {
                        fuJianInitBean = JsonUtils.json2Class(datajson, FuJianInitBean.class);
                        showFujian();
                    }
                }
            }
        }


        if (requestCode == UP_CARD_JHR) {
            if (resultCode == RESULT_OK) {
                // The photo URL is kept whatever the check result. Check "1" fills and locks the
                // guardian ID, name and age (age truncated from a decimal string). Check "-1"
                // unlocks them for manual entry. Any other value leaves the fields as they were.
                if (data != null) {
                    try {
                        String sbResult = data.getStringExtra("sbResult");
                        if (sbResult != null) {
                            idCardSBResult = JsonUtils.json2Class(sbResult, IDCardSBResult.class);
                            guardian_id_card_url = idCardSBResult.url;
                            if ("1".equals(idCardSBResult.check)) {
                                et_card_jhr.setText(idCardSBResult.info.idcard);
                                et_name_jhr.setText(idCardSBResult.info.name);
                                et_age_jhr.setText((int) Double.parseDouble(idCardSBResult.info.age) + "");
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
        }


        if (data != null && requestCode == SELECT_USER && resultCode == RESULT_OK) {

            // The picked patient arrives as a Serializable extra and is copied into the form by
            // reSetUser.
            user = (PatientBean) data.getExtras().getSerializable("USER");
            reSetUser();
        }


        if (requestCode == 11 && resultCode == 12) {
            // Joins the picked names with an escaped separator character, without one after the
            // last name. Example: [A, B, C] gives A, separator, B, separator, C. It also rebuilds
            // hashMapList with each name and its icd. An empty pick leaves an empty diagnosis,
            // which submit() rejects.
            if (data != null) {
                String sel_list = data.getStringExtra("sel_list");
                List<DiagnosisBean> diag_list = JsonUtils.json2List(sel_list, DiagnosisBean.class);
                hashMapList.clear();
                String diag = ""; //添加之后用来展示的诊断
                if (diag_list != null && diag_list.size() > 0) {
                    for (int i = 0; i < diag_list.size(); i++) {
                        if (i == diag_list.size() - 1) {
                            diag = diag + diag_list.get(i).diagnosis;
                        } else {
                            diag = diag + diag_list.get(i).diagnosis + "\uff0c";
                        }

                    }
                    for (int i = 0; i < diag_list.size(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("diagnosis", diag_list.get(i).diagnosis);
                        map.put("icd_code", diag_list.get(i).icd);
                        hashMapList.add(map);
                    }
                }
                more_diag = JsonUtils.x2json(hashMapList);

                textChoosedZd.setText(diag);


            }
        }


        // The area result fills the six region fields; the barcode result is posted with subCode.
        // Both act only on RESULT_OK.
        switch (requestCode) {
            case GET_AREA_REQUESTC_CODE:
                if (resultCode == RESULT_OK) {
                    province_id = StringUtil.trim(data.getStringExtra("province_id"));
                    province_name = StringUtil.trim(data.getStringExtra("province_name"));
                    city_id = StringUtil.trim(data.getStringExtra("city_id"));
                    city_name = StringUtil.trim(data.getStringExtra("city_name"));
                    area_id = StringUtil.trim(data.getStringExtra("area_id"));
                    area_name = StringUtil.trim(data.getStringExtra("area_name"));

                    tvArea.setText(province_name + city_name + area_name);
                }
                break;

            case REQUEST_CODE_BARCODE:
                if (resultCode == RESULT_OK) {
                    String code = data.getStringExtra("RESULT_QRCODE_STRING");

                    subCode(code);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Posts the scanned code for the current visit. The screen finishes only when the reply is a
     * success with data; otherwise the server message is shown.
     */
    void subCode(String code) {
        showProgressDialog("\u52a0\u8f7d\u4e2d...");
        NetTool.getApi().sub_code(check_in_id, code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(final BaseResp<Object> response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                            finish();
                        } else {
                            ToastUtil.show(response.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("\u83b7\u53d6\u6570\u636e\u5931\u8d2544");
                    }
                });
    }

    /**
     * Fetches the herb scale factors once in the background. Failures are silent, leaving the list
     * empty so matchDiagnosis compares unscaled quantities.
     */
    void get_unit_for_zd() {

        NetTool.getApi().get_unit_for_zd()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(final BaseResp<Object> response) {
                        if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {

                            try {
                                unitForZyzdList = JsonUtils.json2List(JsonUtils.x2json(response.data), UnitForZyzdBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }




    /**
     * 通过诊断规则，匹配诊断信息
     */
    public MedicinalItem matchDiagnosis(List<MedicinalItem> list) {
        // Picks the diagnosis with the largest total herb amount. It works on a deep copy, so
        // scaling never changes the cart: every copied item gets unit "g" and its qty is
        // multiplied by the scale whose his_sys_ypzd_id matches. It returns the first copied item
        // with the winning diagnosis, or null when no diagnosis is found.
        String diagnosis = "";

        List<MedicinalItem> list_new = new ArrayList<>();
        try {
            list_new = HelpUtils.deepCopy(list);
            for (MedicinalItem item : list_new) {
                item.unit = "g";
                for (UnitForZyzdBean bean : unitForZyzdList) {
                    if (item.his_sys_ypzd_id.equals(bean.his_sys_ypzd_id)) {
                        double scale = Double.parseDouble(bean.scale);
                        item.qty = Double.parseDouble(item.qty) * scale + "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("推荐诊断测试", "所有药品list_old = "+ JsonUtils.x2json(list));
        Log.e("推荐诊断测试", "所有药品list_new = "+ JsonUtils.x2json(list_new));
        Log.e("推荐诊断测试", "mGoodsinCart = "+ JsonUtils.x2json(mGoodsinCart));

        //统计诊断次数和分量
        Map<String, Pair<String, Integer>> diagnosisMap = new LinkedHashMap<>();
        // Totals each diagnosis's qty (4 decimals) and counts its items, keeping first-seen order
        // in a LinkedHashMap. Example: A (X, 10), B (Y, 6), C (Y, 6) gives X = (10, 1) and Y =
        // (12, 2).
        for (MedicinalItem item : list_new) {
            if (item != null && !TextUtils.isEmpty(item.diagnosis) && "g".equals(item.unit)) {
                if (diagnosisMap.get(item.diagnosis) == null) {
                    Pair<String, Integer> pair = Pair.create(item.qty, 1);
                    diagnosisMap.put(item.diagnosis, pair);
                } else {
                    Pair<String, Integer> oldPair = diagnosisMap.get(item.diagnosis);
                    Pair<String, Integer> newPair = Pair.create(BigDecimalUtils.add(oldPair.first, item.qty,4), oldPair.second + 1);
                    diagnosisMap.put(item.diagnosis, newPair);
                }
            }
        }

        //对分量进行排序
        List<Pair<String, Integer>> sortList = new ArrayList<>(diagnosisMap.values());
        // Sorts by total descending; equal totals put the smaller item count first. Example: X =
        // (12, 1) and Y = (12, 2) makes X the winner.
        Collections.sort(sortList, new Comparator<Pair<String, Integer>>() {
            @Override
            public int compare(Pair<String, Integer> lhs, Pair<String, Integer> rhs) {
                if (BigDecimalUtils.compareToInt(lhs.first, rhs.first) == 0) {
                    return lhs.second.compareTo(rhs.second);
                }
                return BigDecimalUtils.compareToInt(rhs.first, lhs.first);
            }
        });

        //得到诊断字符串
        for (Map.Entry<String, Pair<String, Integer>> entry : diagnosisMap.entrySet()) {
            // The winner is found by Pair equality. If two diagnoses have identical total and
            // count, the one inserted first into the map wins.
            if (entry.getValue().equals(sortList.get(0))) {
                diagnosis = entry.getKey();
                break;
            }
        }

        if (!TextUtils.isEmpty(diagnosis)) {
            for (MedicinalItem item2 : list_new) {
                if (item2 != null && diagnosis.equals(item2.diagnosis)) {
                    return item2;
                }
            }
        }
        return null;
    }

    private List<HashMap> removeRepeatList(List<HashMap> list){
        //去除重复
        Map<String,HashMap> dataMap=new HashMap<>();
        // Keeps one map per diagnosis name, the last one seen winning. Entries without a name are
        // dropped, and the result follows HashMap iteration order, not input order.
        for (HashMap hashMap:list) {
            if(hashMap.get("diagnosis")!=null){
                dataMap.put(hashMap.get("diagnosis").toString(), hashMap);
            }
        }
        List<HashMap> resultList=new ArrayList<>();
        for(Map.Entry<String,HashMap> entry:dataMap.entrySet()){
            resultList.add(entry.getValue());
        }
        return resultList;
    }


    /**
     * Copies a picked patient into the form. Sex other than "女" checks male. An age of "未知" is
     * skipped; otherwise ".0" is stripped ("12.0" becomes 12), and an age under 18 fetches the
     * guardian by person id. Phone and ID go through the input filters.
     */
    private void reSetUser(){
        etName.setText(StringUtil.trim(user.person_name));
        if ("女".equals(user.person_sex)) {
            radio_nv.setChecked(true);
        } else {
            radio_nan.setChecked(true);
        }
        try {
            if (!user.person_age.equals("未知")) {
                if (Integer.parseInt(user.person_age.replace(".0", "")) >= 0) {
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge,
                            StringUtil.trim(String.valueOf(user.person_age.replace(".0", ""))),
                            InputFilterUtils.EditTextType.AGE);
                    if (Integer.parseInt(etAge.getText().toString()) < 18) {
                        get_jhr(user.person_id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputFilterUtils.setEditTextValueAndInputFilter(etTel,StringUtil.trim(user.tel),
                InputFilterUtils.EditTextType.PHONE);
        InputFilterUtils.setEditTextValueAndInputFilter(et_card,StringUtil.trim(user.id_card),
                InputFilterUtils.EditTextType.IDCARD);

        province_id = StringUtil.trim(user.pro_id);
        province_name = StringUtil.trim(user.pro);
        city_id = StringUtil.trim(user.city_id);
        city_name = StringUtil.trim(user.city);
        area_id = StringUtil.trim(user.area_id);
        area_name = StringUtil.trim(user.area);
        String area_string =province_name + city_name + area_name;
        // With address display enabled and the patient having neither region nor detail address,
        // the login user's address is used, or both fields are cleared when the user has none.
        // Otherwise the patient's own values are shown.
        if("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
            if (TextUtils.isEmpty(area_string) && TextUtils.isEmpty(StringUtil.trim(user.address))) {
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
                tvArea.setText(area_string);
                etAddress.setText(StringUtil.trim(user.address));
            }
        }else{
            tvArea.setText(area_string);
            etAddress.setText(StringUtil.trim(user.address));
        }
    }




    /**
     * Fewer than 11 characters in the phone field (including empty) opens the patient list
     * filtered by phone and name. 11 or more searches directly in load_patient.
     */
    void switch_load_patient(){
        if (StringUtils.length(etTel.getText().toString()) < 11){
            Intent intent = new Intent(this, ClerkPatientListActivity.class);
            intent.putExtra("telphone_number_param",etTel.getText().toString());
            intent.putExtra("patient_name_param",etName.getText().toString());
            startActivityForResult(intent,SELECT_USER);
        }else{
            load_patient();
        }
    }

    /**
     * Searches page 1 (up to 15 rows) by phone. Exactly one match with a name fills the form in
     * place; several matches open the patient list; none shows a toast.
     */
    void load_patient(){

        showProgressDialog("加载中...");

        NetTool.getApi()
                .vague_search_person(DYApplication.under_tenant_id,"",etTel.getText().toString(), String.valueOf(1), String .valueOf(15))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> stringBaseResp) {
                        dismissProgressDialog();
                        if (!"success".equals(stringBaseResp.status) || !"200".equals(stringBaseResp.encode) || stringBaseResp.data == null) {
                            ToastUtil.show(stringBaseResp.msg);
                            return;
                        }
                        try {
                            List<PatientBean> list = JsonUtils.json2List(JsonUtils.x2json(stringBaseResp.data), PatientBean.class);
                            if (list != null && list.size() > 0) {
                                if (list.size() == 1) {
                                    PatientBean p = list.get(0);
                                    if (TextUtils.isEmpty(p.person_name)) {
                                        ToastUtil.show("没有查找到相应的患者");
                                        return;
                                    }
                                    InputFilterUtils.setEditTextValueAndInputFilter(etTel,p.tel,InputFilterUtils.EditTextType.PHONE);
                                    etName.setText(p.person_name);
                                    // Setting the age strips ".0" and starts ageRun. The guardian
                                    // is then fetched only when the age is under 18 and the
                                    // identity row is visible.
                                    etAge.setText(""+p.person_age.replace(".0",""));
                                    if(p.person_age_unit!=null){
                                        tvAgeUnit.setText(p.person_age_unit);
                                    }
                                    if(p.person_sex!=null){
                                        if ("女".equals(p.person_sex)) {
                                            radio_nv.setChecked(true);
                                        } else {
                                            radio_nan.setChecked(true);
                                        }
                                    }
                                    if (p.id_card!=null) {
                                        InputFilterUtils.setEditTextValueAndInputFilter(et_card,p.id_card,InputFilterUtils.EditTextType.IDCARD);
                                    }

                                    if (p.person_id!=null) {
                                        try {
                                            if (Integer.parseInt(etAge.getText().toString()) < 18 && lay_jzr_sf.getVisibility() == View.VISIBLE) {
                                                get_jhr(p.person_id);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    province_id = StringUtil.trim(p.pro_id);
                                    province_name = StringUtil.trim(p.pro);
                                    city_id = StringUtil.trim(p.city_id);
                                    city_name = StringUtil.trim(p.city);
                                    area_id = StringUtil.trim(p.area_id);
                                    area_name = StringUtil.trim(p.area);
                                    String area_string =province_name + city_name + area_name;
                                    // Same address fallback as reSetUser: with address display on
                                    // and an empty patient address, the login user's address is
                                    // used.
                                    if("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
                                        if (TextUtils.isEmpty(area_string) && TextUtils.isEmpty(StringUtil.trim(p.address))) {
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
                                            tvArea.setText(area_string);
                                            etAddress.setText(StringUtil.trim(p.address));
                                        }
                                    }else{
                                        tvArea.setText(area_string);
                                        etAddress.setText(StringUtil.trim(p.address));
                                    }
                                    if(p.customer_id!=null){
                                        // The customer id is stored on recordBean, which submit()
                                        // later attaches to the payload.
                                        recordBean.setCustomer_id(p.customer_id);
                                    }
                                } else {
                                    Intent intent = new Intent(JisuwzZYActivity.this, ClerkPatientListActivity.class);
                                    intent.putExtra("telphone_number_param",etTel.getText().toString());
                                    intent.putExtra("patient_name_param",etName.getText().toString());
                                    startActivityForResult(intent,SELECT_USER);
                                }
                            } else {
                                ToastUtil.show("没有查找到相应的患者");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }








    /**
     * Validates in a fixed order, and the first failure shows a toast and returns. A running
     * floating meeting window blocks submission outright. The name must pass the Chinese/English
     * check, and the age must be present and within the configured range when a config exists.
     */
    void submit() {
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
                // A non-numeric age skips the range check through the catch, so only the earlier
                // presence check applies.
                int age = Integer.parseInt(etAge.getText().toString());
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
        // Patient and guardian phones must be exactly 11 characters after trimming.
        if (etTel.getText().toString().trim().length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        // The ID card is required only while its star is visible (set by login settings or
        // card_bt). Any entered ID must pass the 15/18-digit format check.
        if (tv_xing_card.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_card.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.idcard_empty_msg));
                return;
            }
        }

        if (!TextUtils.isEmpty(et_card.getText().toString().trim())) {
            if (!HelpUtils.isMatchIDCard15And18(et_card.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.idcard_illegal_msg));
                return;
            }
        }
        // Guardian checks apply only while the guardian block is visible, i.e. child mode. The ID
        // is needed only when starred; name, phone (11 characters) and age are always needed. Age
        // must be at least 18 and, when configured, at most the maximum.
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

        // An empty cart or an empty diagnosis text blocks submission.
        if (mGoodsinCart.size() == 0) {
            ToastUtil.show("请选择药品");
            return;
        }

        if (TextUtils.isEmpty(textChoosedZd.getText().toString().trim())) {
            ToastUtil.show("请选择诊断");
            return;
        }

        try {
            // Pregnancy "yes" is refused outside ages 14 to 65. Inside that range a stage must be
            // chosen. A non-numeric age skips both checks.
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

        // When the insurance row is shown, one of its options must be chosen. The first-visit
        // option blocks while its row is visible.
        if (layYbcf.getVisibility() == View.VISIBLE) {
            if (!radioYesYbcf.isChecked() && !radioNoYbcf.isChecked()) {
                ToastUtil.show("请选择费别");
                return;
            }
        }

        if (lay_is_jzg.getVisibility() == View.VISIBLE) {
            if (radio6.isChecked()) {
                ToastUtil.show("根据国家卫生健康委员会和国家中医药管理局制定的《互联网诊疗管理办法(试行)》第十六条互联网医院不得对首诊患者开展互联网诊疗活动规定，您需要到实体医疗机构就诊后再来互联网医院复诊!");
                return;
            }
        }
        // total_qty must be a positive integer string, e.g. "7". The dosage text must be
        // non-empty.
        if (TextUtils.isEmpty(total_qty) || Integer.parseInt(total_qty) <= 0) {
            ToastUtil.show("请填写总剂数");
            return;
        }
        if (TextUtils.isEmpty(etYl.getText().toString().trim())) {
            ToastUtil.show("请填写用量");
            return;
        }
        // From here the payload is built: operator, both tenant ids and phone on bean, patient
        // data on recordBean.
        recordBean.setUpdate_diag_type("0");
        bean.setOperator_id(DYApplication.getInstance().loginUser_DY.id);
        bean.setZ_tenant_id(DYApplication.getInstance().loginUser_DY.tenant_id);
        bean.setTenant_id(DYApplication.under_tenant_id);
        bean.setMobile_phone(etTel.getText().toString().trim());

        recordBean.setMed_type("zy");
        recordBean.setPerson_age(etAge.getText().toString());
        recordBean.setPerson_name(etName.getText().toString().trim());
        if (radio_nv.isChecked()) {
            recordBean.setPerson_sex("女");
        } else {
            recordBean.setPerson_sex("男");
        }

        recordBean.setAllergic_history(textGms.getText().toString());
        recordBean.setMedical_history(textQtbs.getText().toString());
        recordBean.setChief(etChief.getText().toString());
        if (layFilename.getVisibility() == View.VISIBLE) {
            recordBean.download_name = etFilename.getText().toString();
        }
        //多诊断
        if (hashMapList != null && hashMapList.size() > 0) {
            // All diagnoses go out as more_diag, and the first entry also becomes the primary diag
            // and icd_code.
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
        // Re-issue forces an empty visit id even when one was set just above, so the server
        // creates a new visit.
        if (isOnceMore) {
            //再开一张
            recordBean.setCheck_in_id("");
        }
        recordBean.rx_keep_field = etPrice.getText().toString();
        recordBean.supplement_remark = etBcbz.getText().toString();
        //是否妊娠 是否哺乳
        if (radioYunYes.isChecked()) {
            // pregnant_status is written only when a stage box is checked; since the boxes are
            // mutually exclusive, at most one of these ifs applies.
            recordBean.is_pregnant = "1";
        } else {
            recordBean.is_pregnant = "0";
        }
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
        // The loaded person object is reused so fields not set here are kept; a new form starts
        // from an empty PersonBean.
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
        // Attachments are split by type: "cf_img" goes to the history list and every other type to
        // the check-report list.
        if (fujianListAll.size() > 0) {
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

        // The loop variable named bean is each cart item, not the payload field. Trimming the five
        // limit fields normalises them before they are serialised.
        for (MedicinalItem bean : mGoodsinCart) {
            bean.max_qty_num = StringUtil.trim(bean.max_qty_num);
            bean.in_max_retional_num = StringUtil.trim(bean.in_max_retional_num);
            bean.in_max_submit_num = StringUtil.trim(bean.in_max_submit_num);
            bean.out_max_retional_num = StringUtil.trim(bean.out_max_retional_num);
            bean.out_max_submit_num = StringUtil.trim(bean.out_max_submit_num);
        }
        // The cart and dosing form the single herbal CFBean. frequency_value is set from the
        // initBean entry whose text equals the chosen frequency; with no match it is left unset.
        DzcfZYBean.CFBean cfBean = new DzcfZYBean.CFBean();
        cfBean.drug_list = mGoodsinCart;
        cfBean.qty = total_qty;
        cfBean.usage = usage;
        cfBean.qty_usage = etYl.getText().toString();
        cfBean.frequency = tvPc.getText().toString();
        if (initBean != null) {
            if (initBean.frequency != null && initBean.frequency.size() > 0) {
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

        // Unedited herbs (e.g. as loaded) go through the server checks first; edited herbs are
        // submitted directly.
        if (!isEditedMedicinal) {
            //未编辑过药品，先校验处方
            check_cf_sub_num(cfBean);
        } else {
            //编辑过药品，直接提交
            doSubmit();
        }
    }















    /**
     * Submits the payload. Questionnaire answers are sent only when present. The consult type is
     * video when checked and text otherwise. The insurance flag is "1" only when its row is shown
     * and "yes" is chosen. Guardian data is always sent as JSON, empty fields included.
     */
    void doSubmit() {
        showProgressDialog("加载中");

        String answers = null;
        //问诊单
        if (listAnswer != null && listAnswer.size() > 0) {
            answers = JsonUtils.x2json(listAnswer);
        }
        String rp_type = "图文";

        if (checkboxSpwz.isChecked()) {
            rp_type = "视频";
        }

        String is_yb_present = "0";
        if (layYbcf.getVisibility() == View.VISIBLE && radioYesYbcf.isChecked()) {
            is_yb_present = "1";
        }

        // under_tenant_id is restored from preferences again, since it is sent as the tenant id
        // here.
        if(TextUtils.isEmpty(DYApplication.under_tenant_id)){
            DYApplication.under_tenant_id = (String) SPUtil.getData(mContext, "under_tenent_id_DY", "");
        }

        com.caldalor.pharmacy.model.JhrBean jhrBean = new com.caldalor.pharmacy.model.JhrBean();
        jhrBean.guardian_age=et_age_jhr.getText().toString();
        jhrBean.guardian_id_card=et_card_jhr.getText().toString();
        jhrBean.guardian_id_card_url=guardian_id_card_url;
        jhrBean.guardian_name=et_name_jhr.getText().toString();
        jhrBean.guardian_mobile_phone=et_tel_jhr.getText().toString();

        String guardian_info=JsonUtils.x2json(jhrBean);

        NetTool.getApi().submit_dzcf_app(bean.getOperator_id(), DYApplication.under_tenant_id,
                bean.getZ_tenant_id(), TextUtils.isEmpty(doctor_id) ? "0" : doctor_id, bean.getMobile_phone(),
                rp_type, "续方", tenant_auditor_type, JsonUtils.x2json(bean.getRecord()), JsonUtils.x2json(bean.getCustomer()),
                JsonUtils.x2json(bean.getPerson()), bean.getTotal_money(), null, JsonUtils.x2json(bean.zy_drug), JsonUtils.x2json(bean.getYc_cf_img()),
                JsonUtils.x2json(bean.getYc_check_img()), null, answers, is_yb_present, guardian_info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            // Success disables the submit button against repeat orders and keeps
                            // the new visit id. is_notice 1 shows a resubmit notice first, and its
                            // confirm continues into doSubmitResult.
                            btnSubmit.setEnabled(false);
                            OperRecord operRecord = JsonUtils.json2Class(JsonUtils.x2json(t.data), OperRecord.class);
                            check_in_id = operRecord.check_in_id;

                            if (operRecord != null && 1 == operRecord.is_notice) {
                                TwoBtnWhiteTipView mTBV = new TwoBtnWhiteTipView(mContext);
                                TextView btc = mTBV.findViewById(R.id.bt_cancel);
                                btc.setVisibility(View.GONE);
                                mTBV.showHtmlDialog("处方已提交", "<font color='#ff3d01'>" + getString(R.string.resubmit_text), null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        doSubmitResult(operRecord);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }else{
                                doSubmitResult(operRecord);
                            }

                        } else if ("show_video_package".equals(t.status) && "200".equals(t.encode)) {
                            // "show_video_package" asks whether to buy a video package; "立即购买"
                            // loads the package list.
                            TwoBtnWhiteTipView mTBV = new TwoBtnWhiteTipView(mContext);
                            mTBV.showDialog("提示", t.msg + "", "取消", "立即购买", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    loadTaocanList();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else if ("show_confirm".equals(t.status) && "200".equals(t.encode) && t.data != null) {

                            // "show_confirm" keeps the server's auditor type and resubmits on
                            // confirm; cancel clears it so a later submit does not send it.
                            try {
                                Map map = JsonUtils.json2Map(JsonUtils.x2json(t.data));
                                tenant_auditor_type = map.get("tenant_auditor_type").toString();

                                TwoBtnWhiteTipView mTBV = new TwoBtnWhiteTipView(mContext);
                                mTBV.showDialog("提示", t.msg + "", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        doSubmit();
                                    }

                                    @Override
                                    public void cancel() {
                                        tenant_auditor_type = null;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        } else if ("addinfo".equals(t.status) && "200".equals(t.encode) && t.data != null) {

                            // "addinfo" adds the pregnancy answer and resubmits through showTips.
                            try {
                                showTips();

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        } else if ("fail".equals(t.status) && "200".equals(t.encode)) {
                            // Failures coded 200 or 500 show the server message in a one-button
                            // dialog whose actions do nothing.
                            TwoBtnWhiteTipView mTBV = new TwoBtnWhiteTipView(mContext);
                            TextView btc = mTBV.findViewById(R.id.bt_cancel);
                            btc.setVisibility(View.GONE);
                            mTBV.showDialog("提示", t.msg, "", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else if ("fail".equals(t.status) && "500".equals(t.encode)) {
                            TwoBtnWhiteTipView mTBV = new TwoBtnWhiteTipView(mContext);
                            TextView btc = mTBV.findViewById(R.id.bt_cancel);
                            btc.setVisibility(View.GONE);
                            mTBV.showDialog("提示", t.msg, "", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {
                            ToastUtil.show(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Replaces all answers with one entry for field "patient.pregnant": "是" when pregnancy yes is
     * checked, otherwise "否". It then calls doSubmit again.
     */
    void showTips(){
        listAnswer.clear();
        HashMap map = new HashMap();
        map.put("field", "patient.pregnant");
        if(radioYunYes.isChecked()){
            map.put("options", "是");
        }else{
            map.put("options", "否");
        }
        listAnswer.add(map);

        doSubmit();
    }

    /**
     * Parses the herbal defaults with Gson. It sets the default dose count, takes the first usage
     * and its dosage/frequency through setYfYlPc, and lists the special usage names. Any failure
     * is logged and leaves the defaults empty. A prescription id then starts get_chufang_info,
     * with is_continue "1" in re-issue mode.
     */
    void zy_edit_init(){
        try{
            Gson gson = new Gson();
            String taocan_json = JsonUtils.x2json(JsonSaveUtil.app_zy_init_param.data);
            initBean = gson.fromJson(taocan_json, new TypeToken<ZYinitBean>() {
            }.getType());
            if(initBean!=null){
                total_qty=initBean.qty+"";
                if(initBean.usage!=null&&initBean.usage.size()>0){
                    usage=initBean.usage.get(0).usage_name;
                    setYfYlPc(usage);
                }
                if(initBean.special_usage!=null&&initBean.special_usage.size()>0){
                    tsyf_list.clear();
                    for(int i=0;i<initBean.special_usage.size();i++){
                        tsyf_list.add(initBean.special_usage.get(i).dict_name);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(zycf_id)){
            String yc_cf_id=null;
            if(isOnceMore){
                yc_cf_id="1";
            }

            get_chufang_info(zycf_id, "zy", yc_cf_id);
        }
    }

    /**
     * Clears dosage and frequency, then fills them from the first zy_param whose usage equals
     * name. With no match both stay empty.
     */
    void setYfYlPc(String name){
        etYl.setText("");
        tvPc.setText("");
        if(initBean!=null&&initBean.zy_param!=null&&initBean.zy_param.size()>0){
            for(int i=0;i<initBean.zy_param.size();i++){
                ZYinitBean.ZyParamBean zyParamBean=initBean.zy_param.get(i);
                if(name.equals(zyParamBean.usage)){
                    etYl.setText(zyParamBean.qty_usage);
                    tvPc.setText(zyParamBean.frequency);
                    break;
                }
            }
        }
    }


    /**
     * is_notice 1 or an unknown consult type ends in the success dialog. "video" loads the doctor
     * info and then enters the video room. "chat" opens the text chat directly. Both routes store
     * the result in mOperRecord first.
     */
    private void doSubmitResult(OperRecord operRecord){
        if(operRecord != null && 1 == operRecord.is_notice){
            customDialogToWhere();
        }else if("video".equals(operRecord.cp_type)){
            mOperRecord = operRecord;
            get_doctor_info();
        }else if("chat".equals(operRecord.cp_type)){
            mOperRecord = operRecord;
            gotoChatYz();
        }else {
            customDialogToWhere();
        }
    }

    /**
     * Reads doctor_info for the new visit. Only the video route calls this, so it leads to
     * prepareIntoVideo; the chat branch is used only if cp_type changes in between.
     */
    private void get_doctor_info() {
        showProgressDialog();
        NetTool.getApi().get_doctor_info(mOperRecord.check_in_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            try {
                                Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(t.data));
                                if(map != null && map.get("doctor_info") != null)
                                {
                                    doctorInfoBean = JsonUtils.json2Class(JsonUtils.x2json(map.get("doctor_info")), DoctorInfoBean.class);
                                    if(doctorInfoBean != null)
                                    {
                                        if("video".equals(mOperRecord.cp_type)){
                                            prepareIntoVideo();
                                        }else{
                                            gotoChat(doctorInfoBean);
                                        }
                                    }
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

    /**
     * is_zxys picks the pharmacist room (notify_phar, using this screen's ids) or the doctor room
     * (change_video_status, using mOperRecord).
     */
    private void prepareIntoVideo(){
        if(is_zxys){
            notify_phar();
        }else {
            change_video_status();
        }
    }

    /**
     * Readies the doctor room for the submitted visit. The room id from the reply is used when
     * present; otherwise it falls back to check_in_id. It then opens the waiting screen.
     */
    private void change_video_status(){
        showProgressDialog();
        NetTool.getApi().video_be_ready("rx", mOperRecord.check_in_id, "customer", DYApplication.getInstance().loginUser_DY.id, mOperRecord.zycf_id,"zy",null, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {

                            String loginMeetingId=check_in_id;
                            try {
                                if (t.data != null) {
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(t.data), RoomBean.class);
                                    if (roomBean != null&&roomBean.room_info!=null) {
                                        if(!TextUtils.isEmpty(roomBean.room_info.room_id)){
                                            loginMeetingId=roomBean.room_info.room_id;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            loginMeeting(loginMeetingId);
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

    /**
     * Opens the doctor video waiting screen with the doctor info, room id and patient number, then
     * closes this form.
     */
    private void loginMeeting(String meetingId) {
        Intent intent = new Intent(mContext, WaitingCreateMeetingNewActivity.class);
        intent.putExtra("doc_info", JsonUtils.x2json(doctorInfoBean));
        intent.putExtra("check_in_id", meetingId);
        intent.putExtra("patient_number", mOperRecord.patient_number);
        intent.putExtra("TITLE", "视频问诊");
        intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
        startActivity(intent);
        finish();
    }

    /**
     * Opens the pharmacist video waiting screen, passing is_zxys, then closes this form.
     */
    private void loginMeetingForYaoShi(String meetingId) {
        Intent intent = new Intent(mContext, YaoShiWaitingCreateMeetingActivity.class);
        intent.putExtra("check_in_id", meetingId);
        intent.putExtra("is_zxys", is_zxys);
        intent.putExtra("TITLE", "视频问诊");
        intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
        startActivity(intent);
        finish();
    }

    private void invalidPrescription(){
        //处方作废弹窗
        TwoBtnWhiteTipView mTBV = new TwoBtnWhiteTipView(mContext);
        // Asks for confirmation, then voids the prescription with the login user's doctor id.
        // isFastClick drops double confirms, and success closes the screen.
        mTBV.showDialog("提示", getString(R.string.invalid_prescription_msg), "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                if (!HelpUtils.isFastClick()) {
                    showProgressDialog();

                    NetTool.getApi().do_void_pres(zycf_id, "zy", DYApplication.getInstance().loginUser_DY.doctor_id).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResp<Object>>() {
                                @Override
                                public void onData(BaseResp<Object> t) {
                                    dismissProgressDialog();
                                    if ("success".equals(t.status) && "200".equals(t.encode)) {
                                        ToastUtil.show("处方作废成功");
                                        finish();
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
            }

            @Override
            public void cancel() {

            }
        });
    }



    void gotoChat(DoctorInfoBean bean) {
        //聊天界面
        ChatInfo chatInfo = new ChatInfo();
        // Chat peers are addressed as "doctor_" plus the doctor id; the visit id goes along so the
        // chat screen can link to it.
        chatInfo.setType(1);
        chatInfo.setId("doctor_" + bean.id);
        chatInfo.setChatName(bean.name);
        Intent intent = new Intent(this, ChatDetailTWWZActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("check_in_id", mOperRecord.check_in_id);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the text-consult chat for the new visit, passing the prescription id, patient name and
     * number, and type "zy", then closes this form.
     */
    void gotoChatYz() {
        Intent intent = new Intent(this, ChatTwYzActivity.class);
        intent.putExtra("check_in_id", mOperRecord.check_in_id);
        intent.putExtra("pres_id", mOperRecord.zycf_id);
        intent.putExtra("paitent_name", etName.getText().toString());
        intent.putExtra("patient_number", mOperRecord.patient_number);
        intent.putExtra("pres_type", "zy");
        startActivity(intent);
        finish();
    }


    /**
     * Sends the ID number for parsing. For a guardian only the age is filled; for a patient the
     * age is filled and the sex set, anything other than "女" checking male. A failure shows the
     * server message and clears the guardian age.
     */
    private void idcard_parsing(String idcard, final boolean is_jhr) {
        showProgressDialog();
        NetTool.getApi().idcard_parsing(idcard).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                    try {
                        if (resp.data != null) {
                            IDCardParseBean bean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), IDCardParseBean.class);
                            if (is_jhr) {
                                if (!TextUtils.isEmpty(bean.age)) {
                                    InputFilterUtils.setEditTextValueAndInputFilter(et_age_jhr, bean.age, InputFilterUtils.EditTextType.AGE);
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.age)) {
                                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.age, InputFilterUtils.EditTextType.AGE);
                                }
                                //不是女时默认选男
                                if ("女".equals(bean.sex)) {
                                    // Checking male here also forces pregnancy "no" through the
                                    // radio_nan listener.
                                    radio_nv.setChecked(true);
                                } else {
                                    radio_nan.setChecked(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(resp.msg);
                    if (is_jhr) {
                        et_age_jhr.setText("");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the e-prescription for the visit and opens the first entry in PdfActivity with its
     * sign data and details. need_jg is passed only when pdfText exists and is true when
     * remote_review_sign is 1. An empty list shows a toast.
     */
    void get_pdf_url() {
        showProgressDialog();
        NetTool.getApi().init_cf_url(check_in_id, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                    try {
                        List<WzOnlineInitBean.Dzcf> list = JsonUtils.json2List(JsonUtils.x2json(resp.data), WzOnlineInitBean.Dzcf.class);
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(JisuwzZYActivity.this, PdfActivity.class);
                            intent.putExtra("pdf_url", list.get(0).cfPdfPath);
                            intent.putExtra("check_in_id", check_in_id);
                            intent.putExtra("sign_data", (Serializable) list.get(0).signData);
                            if (list.get(0).pdfText != null) {
                                intent.putExtra("need_jg", 1 == list.get(0).pdfText.remote_review_sign);
                            }
                            intent.putExtra("prescription_details_param", list.get(0).pdfText);
                            intent.putExtra("mzh_txm", tv_no.getText().toString());
                            startActivity(intent);
                        } else {
                            ToastUtil.show("没获取到电子处方");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("解析pdf数据异常");
                    }
                } else {
                    ToastUtil.show(resp.msg);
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
     * Last step of the check chain. With no conflict pairs (xfxw empty) the order is submitted;
     * otherwise showWeiGuiTips lists the conflicts and the submission stops.
     */
    void check_med_fwc(final List<MedicinalItem> select_medicinalList) {
        showProgressDialog("加载中");
        NetTool.getApi().check_med_fwc(JsonUtils.x2json(select_medicinalList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<WeiGuiTipBean>>() {
            @Override
            public void onData(BaseResp<WeiGuiTipBean> resp) {
                dismissProgressDialog();
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                    WeiGuiTipBean weiGuiTipBean = resp.data;
                    if (weiGuiTipBean != null) {
                        if (weiGuiTipBean.getXfxw() == null || weiGuiTipBean.getXfxw().size() <= 0) {
                            doSubmit();
                        } else {
                            showWeiGuiTips(select_medicinalList, weiGuiTipBean);
                        }
                    }
                } else {
                    ToastUtil.show(resp.msg);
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
     * Builds an HTML list of conflicting herb pairs and marks every listed herb whose id matches
     * either side of a pair with sign_status "是". The list passed in is the cart itself, so the
     * marks stay on the cart items. Both buttons only close the dialog; nothing is submitted.
     */
    void showWeiGuiTips(List<MedicinalItem> select_medicinalList, WeiGuiTipBean weiGuiTipBean) {
        final ViolationTipView myDialog = new ViolationTipView(mContext);
        TextView tv_title = myDialog.findViewById(R.id.tv_title);
        TextView tv_sub_title = myDialog.findViewById(R.id.tv_sub_title);
        TextView text_tip1 = myDialog.findViewById(R.id.text_tip1);
        TextView text_tip2 = myDialog.findViewById(R.id.text_tip2);
        TextView bt_confirm = myDialog.findViewById(R.id.bt_confirm);
        TextView bt_cancel = myDialog.findViewById(R.id.bt_cancel);
        TextView tv_warn = myDialog.findViewById(R.id.tv_warn);

        tv_title.setText("提示");
        tv_sub_title.setText("药品存在配伍禁忌，禁止开方。");

        bt_confirm.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_confirm.setTextColor(ColorUtils.getColor(R.color.white));
        bt_confirm.setText("确定");
        bt_cancel.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_cancel.setTextColor(ColorUtils.getColor(R.color.white));
        bt_cancel.setText("确定并提交");
        bt_cancel.setVisibility(View.GONE);

        if (weiGuiTipBean != null) {
            if (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0) {

                String strTag = "";
                for (int i = 0; i < weiGuiTipBean.getXfxw().size(); i++) {
                    strTag = strTag + "<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_name() + "</font>与<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_name() + "</font>" + weiGuiTipBean.getXfxw().get(i).getKind() + " <br>";

                    for (int j = 0; j < select_medicinalList.size(); j++) {
                        if (select_medicinalList.get(j).his_help_zy_yd_id == null
                                || weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id() == null
                                || weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id() == null) {
                            continue;
                        }
                        if (select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id())
                                || select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id())) {
                            select_medicinalList.get(j).sign_status = "是";
                        }
                    }
                }

                // Each pair ends with " <br>", so removing the last 4 characters drops the final
                // "<br>" (leaving the space). Example: one pair becomes "A与B kind ".
                if (strTag.length() > 1) {
                    strTag = strTag.substring(0, strTag.length() - 4);
                    text_tip2.setText(Html.fromHtml("以下药材不可同用：<br>" + strTag));
                    text_tip2.setVisibility(View.VISIBLE);
                }
            }
        }
        myDialog.showDialog(new ViolationTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                myDialog.dismiss();
            }

            @Override
            public void cancel() {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Builds up to four coloured sections, each only when its list is non-empty: over-limit single
     * doses, herbs not for oral use, the same herb added twice, and repeated medicines. The
     * dialog's only button has no action and it cannot be cancelled, so the user must change the
     * prescription.
     */
    void showExcessDrugTips(ExcessiveDrugBean result) {
        List<CharSequence> initMessages = new ArrayList<>();
        if (result != null && CollectionUtils.isNotEmpty(result.pass_submit_num)) {
            StringBuilder sb = new StringBuilder();
            for (ExcessiveDrugBean.PassSubmitNum passSubmitNum : result.pass_submit_num) {
                sb.append(String.format("%s单剂药材最大使用量%s%s，", passSubmitNum.med_name, HelpUtils.forPointStripTrailingZeros(passSubmitNum.max_submit_num), passSubmitNum.unit));
            }
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品超过最大使用量").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine()
                    .append("超量不能提交，可修改总剂数。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        if (result != null && CollectionUtils.isNotEmpty(result.ban_eat)) {
            StringBuilder sb = new StringBuilder();
            for (ExcessiveDrugBean.BanEat banEat : result.ban_eat) {
                sb.append(banEat.med_name);
                sb.append("，");
            }
            // The trailing separator is replaced by the suffix. Example: [a, b] gives "a，b不能口服，".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                sb.append("不能口服，");
            }
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品不能口服").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine()
                    .append("请修改用法后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        if (result != null && CollectionUtils.isNotEmpty(result.same_meds)) {
            StringBuilder sb = new StringBuilder();
            // The builder is shared across groups; each group's trailing separator is removed
            // before its suffix and line break. Example: [[a, b], [c]] gives "a、b为相同药材，" newline
            // "c为相同药材，" newline.
            for (List<String> same_med : result.same_meds) {
                for (String med : same_med) {
                    sb.append(med).append("、");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("为相同药材，");
                    sb.append(Constant.LINE_SEPARATOR);
                }
            }
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品为相同药材重复添加").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        if (result != null && CollectionUtils.isNotEmpty(result.repeat_meds)) {
            StringBuilder sb = new StringBuilder();
            for (List<String> repeat_med : result.repeat_meds) {
                for (String med : repeat_med) {
                    sb.append(med).append("、");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("重复用药，");
                    sb.append(Constant.LINE_SEPARATOR);
                }
            }
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品为重复用药").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        new CustomDialog.Builder(this, R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(initMessages)
                .setPositiveButton("去修改", null)
                .setCancelable(false)
                .show();
    }

    /**
     * Only the single result passed in, the first returned by check_cf_qty, is shown with its
     * maximum total dose count.
     */
    void showExcessTotalAgentTips(ExcessiveDrugResult result) {
        List<CharSequence> initMessages = new ArrayList<>();
        if (result != null) {
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品总剂数超量").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(String.format("%s的最大总剂数是%s，", result.med_name, result.max_qty_num)).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine()
                    .append("超量不能提交，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        new CustomDialog.Builder(this, R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(initMessages)
                .setPositiveButton("去修改", null)
                .setCancelable(false)
                .show();
    }


    /**
    * 急速问诊 -  中药
    */




    //检查处方禁忌、超量、重复用药，有问题时提示，否则继续检查总量
    void check_cf_sub_num(DzcfZYBean.CFBean cfBean) {

        // First step of the check chain. Bans, single-dose limits, same herbs or repeats stop it
        // with showExcessDrugTips; a clean reply moves on to check_cf_qty.
        showProgressDialog("加载中");
        NetTool.getApi()
                .check_cf_sub_num(JsonUtils.x2json(cfBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            ExcessiveDrugBean notifyBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), ExcessiveDrugBean.class);

                            if (notifyBean != null && (CollectionUtils.isNotEmpty(notifyBean.ban_eat)
                                    || CollectionUtils.isNotEmpty(notifyBean.pass_submit_num)
                                    || CollectionUtils.isNotEmpty(notifyBean.same_meds)
                                    || CollectionUtils.isNotEmpty(notifyBean.repeat_meds)
                                    )) {
                                //超量的; 禁忌的
                                showExcessDrugTips(notifyBean);
                            } else {
                                check_cf_qty(cfBean);
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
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

    //检查处方总量，超量时提示，否则继续检查药品
    void check_cf_qty(DzcfZYBean.CFBean cfBean) {

        // Second step. Any total-dose excess shows its first entry and stops; an empty list moves
        // on to the compatibility check with the cart.
        showProgressDialog("加载中");
        NetTool.getApi()
                .check_cf_qty(JsonUtils.x2json(cfBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<ExcessiveDrugResult>>>() {
                    @Override
                    public void onData(BaseResp<List<ExcessiveDrugResult>> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            List<ExcessiveDrugResult> total_agent = baseResp.data;
                            if (total_agent != null && total_agent.size() > 0) {
                                ExcessiveDrugResult drugResult = total_agent.get(0);
                                if (drugResult != null) {
                                    showExcessTotalAgentTips(drugResult);
                                }
                            } else {
                                check_med_fwc(cfBean.drug_list);
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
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

    //通知药师审核，拿到房间号后进入视频
    private void notify_phar() {
        // Requests a pharmacist room using this screen's check_in_id and zycf_id and any chosen
        // pharmacist. Unlike change_video_status there is no fallback: without a room id only a
        // toast is shown.
        showProgressDialog();
        NetTool.getApi()
                .video_be_ready("pharAudit", check_in_id, "customer", DYApplication.getInstance().loginUser_DY.id,
                        zycf_id, "zy", null, notify_to_doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {

                            String room_id = null;
                            try {
                                if (baseResp.data != null) {
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), RoomBean.class);
                                    if (roomBean != null) {
                                        if (roomBean.room_info != null && !TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                            room_id = roomBean.room_info.room_id;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (room_id != null) {
                                loginMeetingForYaoShi(room_id);
                            } else {
                                ToastUtil.show("未查询到房间号，或者房间号为空");
                            }

                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Success dialog with two routes, each run after a 2000 ms progress pause on the shared
     * handler (so onDestroy cancels it). "去审核" goes to pharmacist review only when check_in_id is
     * set; "去查看" opens the prescription list.
     */
    private void customDialogToWhere() {
        new CustomDialogSubmitSuccess.Builder(mContext, R.style.NormalDialogStyle)
                .setView(R.layout.dialog_submit_success)
                .setTitle("提交成功，待医生审核")
                .setMessage("请您耐心等待医生审核完成后，再进行药师审核。")
                .setPositiveButton("去审核", new View.OnClickListener() {
                    public void onClick(View v) {
                        //执行点击确定按钮后的动作
                        showProgressDialog();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (!StringUtils.isEmpty(check_in_id)) {
                                    new JisuwzZYActivityToYaoshiShenFang(JisuwzZYActivity.this).run();
                                } else {
                                    ToastUtil.show("未查询到房间号，或者房间号为空");
                                }

                            }
                        }, 2000);
                    }
                })
                .setNegativeButton("去查看", new View.OnClickListener() {
                    public void onClick(View v) {
                        //执行点击取消按钮后的动作
                        showProgressDialog();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();

                                //跳转至处方列表
                                new JisuwzZYActivityToKfjlYaoFang(JisuwzZYActivity.this).run();
                            }
                        }, 2000);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Deletes the expired prescription by visit id and login user. On success it tells the list
     * screen which row to remove (when known) and closes.
     */
    private void deletePrescription() {
        showProgressDialog();
        NetTool.getApi()
                .delete_expired_cf(check_in_id, "zy", DYApplication.getInstance().loginUser_DY.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            ToastUtil.show(getString(R.string.delete_prescription_msg));
                            if (delete_position >= 0) {
                                EventBus.getDefault().post(new ChuFangListItemRemoveEvent(delete_position));
                            }
                            finish();
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Checks the tenant's package list. Success opens the package purchase screen; failure shows
     * the message in a one-button dialog.
     */
    private void loadTaocanList() {
        showProgressDialog("加载中");
        NetTool.getApi()
                .get_taocan_list(DYApplication.under_tenant_id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            startActivity(new Intent(JisuwzZYActivity.this, TaoCanListActivity.class));
                        } else {
                            TwoBtnWhiteTipView twoBtnView = new TwoBtnWhiteTipView(mContext);
                            twoBtnView.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
                            twoBtnView.showDialog("提示", "" + data.msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void confirm() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 从已选药品中匹配一个诊断
     */
    void setZDFromMed() {
        // Sets the herb-derived diagnosis as the only entry, keeping its code from idc_code. When
        // no herb has a diagnosis, diagnosis text and list are cleared, which makes submit() ask
        // for one.
        MedicinalItem firstMed = matchDiagnosis(mGoodsinCart);
        if (firstMed != null && !TextUtils.isEmpty(firstMed.diagnosis)) {
            hashMapList.clear();
            HashMap hashMap = new HashMap();
            hashMap.put("diagnosis", firstMed.diagnosis);
            hashMap.put("icd_code", firstMed.idc_code);
            hashMapList.add(hashMap);
            more_diag = JsonUtils.x2json(hashMapList);
            diagnosisOfmed = firstMed.diagnosis;
            textChoosedZd.setText(diagnosisOfmed);
        } else {
            hashMapList.clear();
            more_diag = JsonUtils.x2json(hashMapList);
            diagnosisOfmed = "";
            textChoosedZd.setText("");
        }
    }


    /**
     * The parameter is named id_card, but the shown calls pass a person id. The photo URL is
     * always taken. ID and phone are filled only when non-empty, and name and age only when the
     * name is present (age truncated, e.g. "40.0" becomes 40).
     */
    void get_jhr(String id_card) {
        showProgressDialog();
        NetTool.getApi()
                .get_person_jhr(id_card)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                JhrBean jhrBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), JhrBean.class);
                                guardian_id_card_url = jhrBean.guardian_id_card_url;

                                if (!TextUtils.isEmpty(jhrBean.guardian_id_card)) {
                                    et_card_jhr.setText(jhrBean.guardian_id_card);
                                }
                                if (!TextUtils.isEmpty(jhrBean.guardian_mobile_phone)) {
                                    et_tel_jhr.setText(jhrBean.guardian_mobile_phone);
                                }
                                if (!TextUtils.isEmpty(jhrBean.guardian_name)) {
                                    et_name_jhr.setText(jhrBean.guardian_name);
                                    et_age_jhr.setText("" + (int) Double.parseDouble(jhrBean.guardian_age));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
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
     * The patient ID is required in child mode when minors_idcard_is_must is "1", or whenever the
     * login user's idcard_is_must is "1" or "2". It expects DYApplication.jhrSetBean to be loaded.
     */
    private boolean card_bt() {
        if ("1".equals(DYApplication.jhrSetBean.minors_idcard_is_must) && !radio_cr.isChecked()) {
            return true;
        } else {
            if ("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Adapter for yes/no style questions. Recycling is turned off so each row keeps its own
     * checked state and listener. listAnswer must have an entry for every row index. Rows with
     * fewer than two options keep the layout's default texts.
     */
    public class WTListAdapter extends RecyclerView.Adapter<WTListAdapter.ThisViewHolder> {

        @Override
        public JisuwzZYActivity.WTListAdapter.ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wenti_list, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final JisuwzZYActivity.WTListAdapter.ThisViewHolder holder, final int position) {
            holder.setIsRecyclable(false);//设为false，就是不做复用;
            final WenTiItem wenTiItem = listData.get(position);
            if (!TextUtils.isEmpty(wenTiItem.title)) {
                holder.text_wt.setText(wenTiItem.title);
            }
            // Options 1 and 2 always show; buttons 3 to 5 are shown only when that option exists.
            if (wenTiItem.options != null && wenTiItem.options.size() > 1) {
                holder.radio01.setText(wenTiItem.options.get(0));
                holder.radio02.setText(wenTiItem.options.get(1));
                if (wenTiItem.options.size() > 2) {
                    holder.radio03.setVisibility(View.VISIBLE);
                    holder.radio03.setText(wenTiItem.options.get(2));
                } else {
                    holder.radio03.setVisibility(View.GONE);
                }
                if (wenTiItem.options.size() > 3) {
                    holder.radio04.setVisibility(View.VISIBLE);
                    holder.radio04.setText(wenTiItem.options.get(3));
                } else {
                    holder.radio04.setVisibility(View.GONE);
                }
                if (wenTiItem.options.size() > 4) {
                    holder.radio05.setVisibility(View.VISIBLE);
                    holder.radio05.setText(wenTiItem.options.get(4));
                } else {
                    holder.radio05.setVisibility(View.GONE);
                }
            }

            // The checked button's index picks the option written into listAnswer at this row's
            // position, and marks the question as answered.
            holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.radio01:
                            wenTiItem.is_answer = true;
                            if (wenTiItem.options != null && wenTiItem.options.size() > 0) {
                                listAnswer.get(position).put("options", wenTiItem.options.get(0));
                            }
                            break;
                        case R.id.radio02:
                            wenTiItem.is_answer = true;
                            if (wenTiItem.options != null && wenTiItem.options.size() > 1) {
                                listAnswer.get(position).put("options", wenTiItem.options.get(1));
                            }
                            break;
                        case R.id.radio03:
                            wenTiItem.is_answer = true;
                            if (wenTiItem.options != null && wenTiItem.options.size() > 2) {
                                listAnswer.get(position).put("options", wenTiItem.options.get(2));
                            }
                            break;
                        case R.id.radio04:
                            wenTiItem.is_answer = true;
                            if (wenTiItem.options != null && wenTiItem.options.size() > 3) {
                                listAnswer.get(position).put("options", wenTiItem.options.get(3));
                            }
                            break;
                        case R.id.radio05:
                            wenTiItem.is_answer = true;
                            if (wenTiItem.options != null && wenTiItem.options.size() > 4) {
                                listAnswer.get(position).put("options", wenTiItem.options.get(4));
                            }
                            break;
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // A null question list shows no rows.
            if (listData != null) {
                return listData.size();
            } else {
                return 0;
            }
        }

        /**
         * Finds the title, five option buttons and their group once per row.
         */
        class ThisViewHolder extends RecyclerView.ViewHolder {

            TextView text_wt;
            RadioButton radio01, radio02, radio03, radio04, radio05;
            RadioGroup radio_group;

            public ThisViewHolder(View itemView) {
                super(itemView);

                text_wt = itemView.findViewById(R.id.text_wt);
                radio01 = itemView.findViewById(R.id.radio01);
                radio02 = itemView.findViewById(R.id.radio02);
                radio03 = itemView.findViewById(R.id.radio03);
                radio04 = itemView.findViewById(R.id.radio04);
                radio05 = itemView.findViewById(R.id.radio05);
                radio_group = itemView.findViewById(R.id.radio_group);
            }
        }
    }


    /**
     * Called last by onCreate. It has no body; all listeners are set in initView.
     */
    @Override
    public void initEvent() {

    }

}
