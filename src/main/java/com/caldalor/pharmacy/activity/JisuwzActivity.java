/*
 * Drives a single "xy" prescription form: patient identity, age and sex, pregnancy stage, ID card,
 * address, the jhr fields, a drug cart, diagnoses and up to six attachment images. onCreate calls
 * initView to wire listeners, then initData, which applies tenant settings through wzfs_init and,
 * when the intent carries "map_info", loads an existing prescription with get_chufang_info; that
 * load either leaves the form editable or locks it. Submitting runs submit (validation, then
 * filling the shared bean and recordBean), then getDoctors, then doSubmit, whose response status
 * picks a dialog, an automatic resubmit, pruning of the cart, or a jump to chat or video through
 * doSubmitResult. Diagnoses live in hashMapList and its JSON copy more_diag, which the cart
 * result, the diagnosis picker, the loaded record and failed submits all rebuild. Age edits are
 * debounced through handler and ageRun, and onDestroy clears every pending callback.
 */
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
import com.caldalor.pharmacy.model.JhrSetBean;
import com.caldalor.pharmacy.model.PharVideoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.StringUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import butterknife.OnClick;
import com.blankj.utilcode.util.ServiceUtils;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.pharmacy.model.DiagnosisBean;
import java.util.LinkedHashMap;
import java.util.Map;
import com.caldalor.pharmacy.model.JhrBean;
import com.caldalor.pharmacy.model.NoDrugBean;
import com.caldalor.pharmacy.model.WeiGuiTipBean;
import android.view.Gravity;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingNewActivity;
import com.tencent.liteav.meeting.ui.YaoShiWaitingCreateMeetingActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.caldalor.pharmacy.model.ChuFangListItemRemoveEvent;
import com.caldalor.pharmacy.model.IDCardParseBean;
import com.caldalor.pharmacy.model.RoomBean;
import com.caldalor.pharmacy.model.WzOnlineInitBean;
import com.caldalor.pharmacy.view.CustomDialogSubmitSuccess;
import com.caldalor.pharmacy.view.GaoGKTipView;
import java.io.Serializable;
import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;
import android.text.Html;
import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ColorUtils;
import com.caldalor.pharmacy.view.ViolationTipView;



/**
 * Screen for one prescription. mContext, context, tvBaseTitle and the progress-dialog helpers are
 * inherited from NewBaseActivity, and every network call below returns to the main thread before
 * it touches views.
 */
public class JisuwzActivity extends NewBaseActivity {

    /**
     * Request code for EditWJMActivity; its result text replaces etFilename.
     */
    private static final int EDIT_WJM = 133;
    /**
     * Request code for ExternalCameraActivity; the result carries an ID-card recognition JSON that
     * fills the jhr fields.
     */
    private static final int UP_CARD_JHR = 134;
    /**
     * Request code for CitySelectorActivity; the result sets the six province, city and area
     * fields.
     */
    public static final int GET_AREA_REQUESTC_CODE = 130;
    public static final String PRES_TYPE = "xy";
    /**
     * Request code for ScanActivity; the scanned string is passed to subCode.
     */
    public static final int REQUEST_CODE_BARCODE = 500;
    /**
     * Request code for DiagnosisListMoreActivity; the reply is accepted only with result code 12,
     * not RESULT_OK.
     */
    private static final int SELECT_DIAG = 11;
    /**
     * Request code for ChooseYaoShiListActivity; a result with RESULT_OK sets notify_to_doctor_id
     * and starts the is_zxys video path.
     */
    private static final int SELECT_PHAR = 132;
    /**
     * Request code for UploadFJImgMoreActivity; the result JSON replaces fuJianInitBean and
     * redraws the attachment slots.
     */
    private static final int UPFJ = 131;
    public static final String YAOSHI_PRES_TYPE = "xycf";


    /**
     * Drug cart shown as the count in textChoosedYp; replaced by the ChooseYaopinActivity result
     * (request 3), filled from a loaded prescription, and pruned when a submit fails with
     * "fail"/"200".
     */
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    /**
     * Copy of the cart that submit sends; it holds the same XiyaoBean objects, so the day_num that
     * submit computes also lands on the cart entries.
     */
    private ArrayList<XiyaoBean> mGoodsinCart_submit = new ArrayList<>();
    /**
     * Server record of the last successful submit; doSubmitResult sets it before the video or chat
     * branch, and get_doctor_info, change_video_status, loginMeeting, gotoChat and gotoChatYz read
     * their ids from it.
     */
    private OperRecord mOperRecord;

    /**
     * Request body for submit; get_chufang_info replaces it with the parsed prescription, so a
     * reopened record keeps its customer, person and total money, and submit then overwrites the
     * fields it collects from the form.
     */
    DzcfBean bean = new DzcfBean();
    /**
     * Record that submit fills from the form and puts into bean, replacing any record loaded with
     * the prescription; load_patient also writes customer_id into it ahead of time.
     */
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
    /**
     * Tappable control that asks to void the prescription; initData shows it only for a viewed
     * record whose map_info has cancel_button "show".
     */
    @BindView(R.id.iv_invalid)
    TextView iv_invalid;

    /**
     * Row with the prescription number and hospital icon, shown only when a viewed record carries
     * a patient_number.
     */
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
    /**
     * radio1 opens the text editor for textGms when checked, and radio2 is the state restored when
     * that text is empty; radio3 and radio4 do the same for textQtbs.
     */
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio4)
    RadioButton radio4;
    /**
     * When lay_is_jzg is visible, checking radio6 shows a regulatory toast and makes submit refuse
     * to send.
     */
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
    /**
     * RadioGroup1 and RadioGroup2 stand in for textGms and textQtbs while those texts are empty;
     * the visibility of each text and its group is always flipped together.
     */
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
    /**
     * Pregnancy yes/no group; for a locked record it is hidden and textYun shows the stored
     * answer.
     */
    @BindView(R.id.RadioGroup_yun)
    RadioGroup RadioGroupYun;
    /**
     * checkboxByz, checkboxHyz and checkboxBrq act as one single-choice pregnancy stage; submit
     * maps them to pregnant_status "1", "2" and "3".
     */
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

    /**
     * customer_id and person_id come from a chosen or searched patient; person_id is used to fetch
     * the jhr data of a minor.
     */
    private String customer_id;
    private String person_id;
    /**
     * Image URL that goes with the jhr ID card; it comes from the camera result or from get_jhr,
     * is cleared when adult mode is checked, and is always sent in the jhr JSON.
     */
    private String guardian_id_card_url;
    /**
     * JSON of hashMapList; it is handed to DiagnosisListMoreActivity so the picker opens with the
     * current selection, and it is written into the record on submit.
     */
    private String more_diag;
    /**
     * Pharmacist chosen in ChooseYaoShiListActivity; getPharList resets it first so the "don't
     * specify" choice never reuses an earlier pick, and notify_phar sends it.
     */
    private String notify_to_doctor_id;
    /**
     * Set from a "show_confirm" response and sent on the resubmit that the confirm button starts;
     * cancel resets it to null so later submits go without it.
     */
    private String tenant_auditor_type;
    /**
     * img1..img6 mirror the content of attachment slots 1 to 6; showFujian resets them all to null
     * before filling as many as there are attachments.
     */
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
    /**
     * Parsed camera result; its url always replaces guardian_id_card_url, and its check value
     * decides whether the jhr fields are filled and locked ("1") or reopened for typing ("-1").
     */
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

    /**
     * gms and qtbs keep the last text returned from EditContentActivity; when no data comes back
     * the previous value decides which of text and radio group is shown.
     */
    private String gms = "";
    private String qtbs = "";
    /**
     * Tenant settings parsed from the "init_tenant_settings" cache or from the API; they decide
     * which consultation modes, price row, insurance row, remark row and file-name row appear.
     */
    private WzfsInitBean wzfsInitBean;
    private PatientBean user;
    /**
     * Doctor returned by get_doctor_info; loginMeeting passes it to the meeting screen as JSON.
     */
    private DoctorInfoBean doctorInfoBean;
    /**
     * Taken from the first entry of the doctor list in getDoctors; doc_id is also written into
     * bean as the doctor id.
     */
    String doc_id = "";
    String doc_header = "";
    String doc_name = "";
    /**
     * Check-in id from map_info "id"; it stays null for a new form and is set back to null in
     * once-more mode, and the PDF, chat record, scan, delete and file-name features all use it.
     */
    String check_in_id = null;
    /**
     * Server pres_status of a loaded prescription; it stays null for a new form, and most
     * visibility rules after loading compare against its Chinese status strings.
     */
    String status = null;
    /**
     * Prescription id from map_info "pres_id"; it is used to load, delete, void and start the
     * pharmacist video for this prescription.
     */
    String xycf_id = null;
    /**
     * map_info "type"; when it equals "续方" the action buttons are not shown and the form stays
     * locked after loading.
     */
    String type = null;

    /**
     * Address parts kept apart from tvArea so that ids and names can be sent separately; they are
     * filled from the login user, the loaded person, a chosen patient or the city picker.
     */
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    /**
     * Diagnosis list as maps with "diagnosis" and "icd_code"; its order gives the text in
     * textChoosedZd, and submit sends its first entry as the main diagnosis.
     */
    private List<HashMap> hashMapList = new ArrayList<>();

    public static final int SELECT_USER = 210;
    /**
     * Once-more mode from the intent: the old prescription is loaded as a template, check_in_id is
     * dropped so a new record is created, and the form stays editable.
     */
    private boolean isOnceMore = false;
    /**
     * "1" switches the title and DYApplication.isYYCF; after loading it is recomputed from the
     * record and, in once-more mode, from the login user as well.
     */
    private String is_dtp = null;
    private String write_diagnosis = null;
    /**
     * Raised only while get_chufang_info checks radioYunYes in code, so that listener shows no
     * toasts for data the user did not enter.
     */
    private boolean isCsh = false;
    /**
     * Chooses the video route in prepareIntoVideo: true leads to notify_phar and the pharmacist
     * meeting, false leads to change_video_status and the doctor meeting.
     */
    private boolean is_zxys = false;
    /**
     * Position of this prescription in the calling list from the "position" extra; -1 means no
     * removal event is posted after delete.
     */
    private int delete_position = -1;
    /**
     * Set once a loaded prescription has a status; setViewFileName needs it, as well as
     * check_in_id, before it applies the per-status file-name rules.
     */
    private boolean isGetDataOk = false;
    /**
     * Set when a loaded record locks the form; the next ageRun hides lay_jzr_sf and clears the
     * flag, so the adult/child switch driven by the loaded age runs before the section disappears.
     */
    private boolean hide_jhr = false;
    /**
     * Attachment set passed to and returned from UploadFJImgMoreActivity; get_chufang_info appends
     * the loaded prescription images to its cf_img and check_report lists.
     */
    private FuJianInitBean fuJianInitBean = new FuJianInitBean();
    /**
     * Flat list that showFujian builds from fuJianInitBean; the slot click handlers and submit
     * read from it, and submit splits it back into cf_img and check images.
     */
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();
    /**
     * Questions shown by WTListAdapter; each answer is written to listAnswer at the same index.
     */
    private List<WenTiItem> listData = new ArrayList<>();
    /**
     * Extra answers sent as the diag argument of doSubmit; showTips clears it and stores the
     * single pregnancy answer.
     */
    private List<HashMap> listAnswer = new ArrayList<>();
    /**
     * Created while the activity is built on the main thread, so posted runnables touch views
     * safely; it serves the age debounce and the two-second delay after a successful submit.
     */
    private Handler handler = new Handler();

    // Checks the entered age: toggles the pregnancy section, switches between adult and
    // child mode, and warns when the age is outside the configured limits.
    Runnable ageRun = new Runnable() {
        @Override
        public void run() {
            // An empty field skips all checks; only the hide_jhr step at the end still runs.
            if (!TextUtils.isEmpty(etAge.getText().toString())) {
                try {
                    int age = Integer.parseInt(etAge.getText().toString());
                    // The stage section is handled only when "yes" is checked, the pregnancy row
                    // is visible and the form is editable (submit shown); ages 14 to 65 show it,
                    // so 13 hides it and 14 shows it.
                    if (radioYunYes.isChecked() && layYun.getVisibility() == View.VISIBLE
                            && btnSubmit.getVisibility() == View.VISIBLE) {
                        if (age < 66 && age > 13) {
                            layHyXz.setVisibility(View.VISIBLE);
                        } else {
                            layHyXz.setVisibility(View.GONE);
                        }
                    }
                    // lay_jzr_sf is visible only when the minors setting is on; in that case the
                    // age forces adult or child mode, and checking radio_cr in code fires its
                    // change listener that shows or clears the jhr fields.
                    if (lay_jzr_sf.getVisibility() == View.VISIBLE) {
                        if (age < 18) {
                            // The toast shows only on an editable form while adult mode is still
                            // checked, and it is skipped when the age is already below the
                            // configured minimum, where the block below warns instead.
                            if (btnSubmit.getVisibility() == View.VISIBLE
                                    && radio_cr.isChecked()
                                    && (DYApplication.appConfigBean == null
                                    || age >= DYApplication.appConfigBean.getMin_limit_age())) {
                                ToastUtil.show("\u5c31\u8bca\u4eba\u5e74\u9f84\u5c0f\u4e8e18\u5c81\uff0c\u5df2\u81ea\u52a8\u5207\u6362\u4e3a\u513f\u7ae5\u6a21\u5f0f\uff0c\u8bf7\u586b\u5199\u76d1\u62a4\u4eba\u4fe1\u606f");
                            }
                            radio_cr.setChecked(false);
                            radio_et.setChecked(true);
                        } else {
                            // At 18 or more a child-mode form goes back to adult mode, and the
                            // toast shows only when the form is editable.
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
                try {
                    int age = Integer.parseInt(etAge.getText().toString());
                    // These limit checks only warn while the user types; submit repeats the same
                    // comparisons and refuses to send.
                    if (DYApplication.appConfigBean != null) {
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
            // Deferred hide requested by the locking branch of get_chufang_info.
            if (hide_jhr) {
                lay_jzr_sf.setVisibility(View.GONE);
                hide_jhr = false;
            }
        }
    };
    /**
     * Rows for GGKListAdapter; showGaoGKTip replaces the list with the details from a "limitCheck"
     * response.
     */
    private ArrayList<GaoGkTipsBean.DetailBean> list_ggk = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in order: ButterKnife binds views before any listener is set, is_dtp is
        // read before initView uses it for the title, and under_tenant_id is restored from
        // preferences before wzfs_init_from_api or doSubmit need it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jisuwenzhen_new);
        ButterKnife.bind(this);
        is_dtp = getIntent().getStringExtra("is_dtp");
        delete_position = getIntent().getIntExtra("position", -1);
        if (TextUtils.isEmpty(DYApplication.under_tenant_id)) {
            DYApplication.under_tenant_id = (String) SPUtil.getData(mContext, "under_tenent_id_DY", "");
        }
        initView();
        initData();
        initEvent();
    }









































    @Override
    public void initView() {
        radio_cr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking adult mode with an age under 18 is undone; for example with age 12 the
                // click leaves child mode checked and shows a toast.
                String aage = etAge.getText().toString();
                if (!TextUtils.isEmpty(aage)) {
                    if (Integer.parseInt(aage) < 18) {
                        radio_cr.setChecked(false);
                        radio_et.setChecked(true);
                        ToastUtil.show("小于18岁以下为儿童");
                    }
                }
            }
        });


        radio_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror rule: with an age of 18 or more, child mode cannot be picked and adult
                // mode is checked again.
                String aage = etAge.getText().toString();
                if (!TextUtils.isEmpty(aage)) {
                    if (Integer.parseInt(aage) > 17) {
                        radio_cr.setChecked(true);
                        radio_et.setChecked(false);
                        ToastUtil.show("大于18岁以上为成人");
                    }
                }

            }
        });


        //如果是成人 不需要监护人， 如果是小孩需要监护人
        radio_cr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Adult mode hides the jhr block and clears its inputs and image URL, because
                // doSubmit always sends the jhr JSON and stale values would go with it.
                if (b) {
                    lay_jhr.setVisibility(View.GONE);
                    et_age_jhr.setText("");
                    et_card_jhr.setText("");
                    et_tel_jhr.setText("");
                    et_name_jhr.setText("");
                    guardian_id_card_url = null;
                } else {
                    lay_jhr.setVisibility(View.VISIBLE);
                }
                // card_bt decides whether the patient ID card is required; submit reads the
                // visibility of tv_xing_card, not the hint text.
                if (card_bt()) {
                    et_card.setHint("必填");
                    tv_xing_card.setVisibility(View.VISIBLE);
                } else {
                    et_card.setHint("选填");
                    tv_xing_card.setVisibility(View.GONE);
                }
            }
        });
        lay_camera_jhr.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // On Android M and later the camera permission dialog runs first and its success
                // callback asks for storage before the capture screen opens; older versions open
                // it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    Intent intent_cardid = new Intent(mContext, ExternalCameraActivity.class);
                                    startActivityForResult(intent_cardid, UP_CARD_JHR);
                                }
                            });
                        }
                    });
                } else {
                    Intent intent_cardid = new Intent(mContext, ExternalCameraActivity.class);
                    startActivityForResult(intent_cardid, UP_CARD_JHR);
                }
            }
        });

        //跳到处方帮助页面
        tvHelp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The help screen gets only a title extra.
                Intent intent = new Intent(JisuwzActivity.this, StepsHelpActivity.class);
                intent.putExtra("title", "成药处方");
                startActivity(intent);
            }
        });

        // Applies the input filters kinds for the file name and age fields; the age watcher below
        // still clears a lone "0".
        InputFilterUtils.setEditTextValueAndInputFilter(etFilename, "", InputFilterUtils.EditTextType.FILENAME);
        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
        // The title and the global DYApplication.isYYCF flag follow is_dtp; get_chufang_info may
        // switch the title again once the record's own is_dtp is known.
        if ("1".equals(is_dtp)) {
            tvBaseTitle.setText("医院处方");
            DYApplication.isYYCF = true;
        } else {
            tvBaseTitle.setText("成药处方");
            DYApplication.isYYCF = false;

        }

        //如果身份证是必填就显示身份证框的星号
        if ("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must)) {
            // Both "1" and "2" make the ID card required; card_bt treats these two values the same
            // way later.
            et_card.setHint("必填");
            tv_xing_card.setVisibility(View.VISIBLE);

        }

        //如果is_display_address为1则展示地址
        if ("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
            // Prefills the address from the login user's saved address, which a chosen patient's
            // address may later replace.
            ll_area.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            //判断是否有地址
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

        //年龄输入框监听
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone "0" is wiped right away, so an age can never be zero or start with that
                // single digit.
                String ages = etAge.getText().toString();
                if (ages.length() > 0 && ages.equals("0")) {
                    etAge.setText("");
                } else {
                    // Keeps the cursor at the end, which matters when the text is set in code
                    // rather than typed.
                    etAge.setSelection(etAge.getText().length());

                    // Debounce: each change cancels the pending ageRun and posts a new one, so
                    // typing "3" then "35" runs the check once, 500 ms after the last key.
                    handler.removeCallbacks(ageRun);
                    handler.postDelayed(ageRun, 500L);
                }
            }
        });

        iv_invalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Asks for confirmation and then voids the prescription on the server.
                invalidPrescription();
            }
        });

        tv_delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Deletes an already voided prescription and tells the calling list which row to
                // drop.
                deletePrescription();
            }
        });

        et_card.setOnFocusChangeListener((v, hasFocus) -> {
            // On focus loss a non-empty card number is checked against the 15- and 18-character
            // pattern; a valid one is sent to idcard_parsing, which fills age and sex.
            if (!hasFocus) {
                Log.e("hello", "身份证输入框失去焦点");
                // 处理失去焦点事件
                String cardid = et_card.getText().toString();
                if (!TextUtils.isEmpty(cardid)) {
                    if (HelpUtils.isMatchIDCard15And18(et_card.getText().toString())) {
                        //解析身份证号获取年龄
                        idcard_parsing(et_card.getText().toString(), false);
                    } else {
                        ToastUtil.show(getString(R.string.idcard_illegal_msg));
                    }

                }
            }
        });

        //身份证号监听 当身份证有值的时候 不允许填写年龄
        et_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While a card number is present the age field is disabled because the age comes
                // from idcard_parsing; reaching 18 characters drops focus, which starts that
                // parsing.
                if (!TextUtils.isEmpty(et_card.getText().toString().trim())) {
                    etAge.setEnabled(false);
                    if (et_card.getText().toString().trim().length() == 18) {
                        et_card.clearFocus();
                    }
                } else
                    etAge.setEnabled(true);
            }
        });

        //身份证号监听 当身份证有值的时候 不允许填写年龄-监护人
        et_card_jhr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for the jhr card, but focus is dropped only if the field has it, so
                // text set in code (camera result, get_jhr) does not start a parse.
                if (!TextUtils.isEmpty(et_card_jhr.getText().toString().trim())) {
                    et_age_jhr.setEnabled(false);
                    if (et_card_jhr.getText().toString().trim().length() == 18 && et_card_jhr.isFocused()) {
                        et_card_jhr.clearFocus();
                    }
                } else
                    et_age_jhr.setEnabled(true);
            }
        });

        et_card_jhr.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                Log.e("hello", "身份证输入框失去焦点");
                // 处理失去焦点事件
                String cardid = et_card_jhr.getText().toString();
                if (!TextUtils.isEmpty(cardid)) {
                    // A valid jhr card number fills only the jhr age; an invalid one shows a toast
                    // and keeps the text.
                    if (HelpUtils.isMatchIDCard15And18(et_card_jhr.getText().toString())) {
                        //解析身份证号获取年龄
                        idcard_parsing(et_card_jhr.getText().toString(), true);
                    } else {
                        ToastUtil.show("请输入正确的监护人身份证号");
                    }

                }
            }
        });

        checkboxTwwz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Text and video checkboxes behave as a radio pair: checking one unchecks the
                // other and makes itself unclickable, so one mode is always chosen.
                if (b) {
                    checkboxSpwz.setClickable(true);
                    checkboxSpwz.setChecked(false);
                    checkboxTwwz.setClickable(false);
                }
            }
        });

        checkboxSpwz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkboxTwwz.setClickable(true);
                    checkboxTwwz.setChecked(false);
                    checkboxSpwz.setClickable(false);
                }
            }
        });


        // Text mode is the default; wzfs_init may switch to video when the tenant setting asks for
        // it.
        checkboxTwwz.setChecked(true);

        //GMS
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Opens the editor as request 1; onActivityResult shows the returned text or falls
                // back to radio2.
                if (b) {
                    goEditGms();
                }
            }
        });

        //其他病史
        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Opens the editor as request 2 for textQtbs.
                if (b) {
                    goEditQtbs();
                }
            }
        });

        //处方图片
        radioUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking upload opens the attachment screen; showFujian checks radioNoup in
                // code, which does not fire this listener because it acts only on checked events.
                if (b) {
                    goTOupFJ();
                }
            }
        });

        //处方图片
        layCkfj.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The view-attachments row also opens the upload screen, passing the current set
                // for editing.
                goTOupFJ();
            }
        });

        //男性
        radio_nan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Male forces the pregnancy answer to "no", whose listener clears the stage boxes,
                // and hides the pregnancy row.
                if (b) {
                    radioYunNo.setChecked(true);
                    layYun.setVisibility(View.GONE);
                }
            }
        });

        //女性孕情
        radio_nv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Female only shows the row; the previous yes/no answer stays as it was.
                if (b) {
                    layYun.setVisibility(View.VISIBLE);
                }
            }
        });

        checkboxByz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Single-choice rule for the three stage boxes: the checked one gets the
                // highlighted style and becomes unclickable, and the other two are unchecked,
                // restyled and made clickable again.
                if (b) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same single-choice rule, applied when checkboxHyz is checked.
                if (b) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same single-choice rule, applied when checkboxBrq is checked.
                if (b) {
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
        radioYunYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    try {
                        // Ages 14 to 65 show the stage section; outside that range a toast advises
                        // an in-person visit, and submit later blocks the same case; isCsh
                        // suppresses both toasts during loading.
                        if (!TextUtils.isEmpty(etAge.getText().toString()) && Integer.parseInt(etAge.getText().toString()) < 66 && Integer.parseInt(etAge.getText().toString()) > 13) {
                            layHyXz.setVisibility(View.VISIBLE);
                            if (!isCsh)
                                ToastUtil.show("请选择您的妊娠哺乳阶段");
                        } else {
                            if (!isCsh)
                                ToastUtil.show("患者当前孕产状态未在育龄范围内，建议到实体医疗机构进行诊疗");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        radioYunNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // "No" resets the stage boxes to unchecked, clickable and unstyled, so a later
                // "yes" starts from a clean state.
                if (b) {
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

        radio6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Only warns here; submit is what refuses to send while radio6 is checked and
                    // lay_is_jzg is visible.
                    ToastUtil.show("根据国家卫生健康委员会和国家中医药管理局制定的《互联网诊疗管理办法(试行)》第十六条互联网医院不得对首诊患者开展互联网诊疗活动规定，您需要到实体医疗机构就诊后再来互联网医院复诊!");
                }
            }
        });

        //获取药师列表
        btnZxys.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Starts the pharmacist selection for this prescription.
                getPharList();
            }
        });

        //编辑文件名
        lay_edit_wjm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The file-name editor gets the current name and the check-in id, presumably to
                // save it on its side, and the result comes back as EDIT_WJM.
                Intent edit = new Intent(mContext, EditWJMActivity.class);
                edit.putExtra("file_name", etFilename.getText().toString());
                edit.putExtra("check_in_id", check_in_id);
                startActivityForResult(edit, EDIT_WJM);
            }
        });
    }










    //查询适合用此渠道的药师
    private void getPharList() {
        // The server's show_page picks the route: "wait_video" goes straight to the pharmacist
        // video, "choose_phar" asks whether to pick one; any other value does nothing after the
        // dialog closes.
        showProgressDialog("加载中");
        notify_to_doctor_id = null;
        NetTool.getApi().init_phar_video(xycf_id, "xy", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                PharVideoBean pharVideoBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), PharVideoBean.class);
                                if ("wait_video".equals(pharVideoBean.show_page)) {
                                    //不指定药师
                                    is_zxys = true;
                                    // is_zxys is set before prepareIntoVideo so it takes the
                                    // notify_phar branch.
                                    prepareIntoVideo();
                                } else if ("choose_phar".equals(pharVideoBean.show_page)) {
                                    //指定药师
                                    new TwoBtnWhiteTipView(mContext).showDialog("提示", "是否需要指定药师？", "不指定", "指定药师", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            Intent intent = new Intent(JisuwzActivity.this, ChooseYaoShiListActivity.class);
                                            intent.putExtra("phar_list", JsonUtils.x2json(pharVideoBean.phar_list));
                                            // The list screen gets phar_list as JSON, and the pick
                                            // arrives in onActivityResult as SELECT_PHAR.
                                            startActivityForResult(intent, SELECT_PHAR);
                                        }

                                        @Override
                                        public void cancel() {
                                            //不指定药师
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
                            ToastUtil.show(baseResp.msg);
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

    //直接上传附件
    public void goTOupFJ() {
        // isFastClick guards against a double open; the current attachments travel as JSON so the
        // upload screen can show them for editing.
        if (!HelpUtils.isFastClick()) {
            Intent intent = new Intent(this, UploadFJImgMoreActivity.class);
            if (fuJianInitBean != null) {
                intent.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
            }
            JisuwzActivity.this.startActivityForResult(intent, UPFJ);
        }
    }


    /**
     * Rebuilds all attachment slots from fuJianInitBean: slots are hidden, the list is flattened,
     * and slots 1 to 6 are shown in nested order, so slot n appears only if slot n-1 did.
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
        // With no attachments the upload/no-upload choice stays visible with "no" checked; the
        // branch below hides it once any image exists.
        radioNoup.setChecked(true);
        if (fujianListAll.size() > 0) {
            layCkfj.setVisibility(View.VISIBLE);
            radioGroupFJ.setVisibility(View.GONE);
            layImg.setVisibility(View.VISIBLE);
            layImgFj1.setVisibility(View.VISIBLE);
            // Glide loads through the application context, so image requests do not depend on this
            // activity's lifecycle.
            Glide.with(getApplicationContext()).load(fujianListAll.get(0).content).into(imgfj1);
            img1 = fujianListAll.get(0).content;
            // Labels follow the attachment type; any other type leaves the label text as the
            // layout or a previous call set it.
            if ("cf_img".equals(fujianListAll.get(0).type)) {
                textFj1.setText("历史病历");
            }
            if ("check_report".equals(fujianListAll.get(0).type)) {
                textFj1.setText("检查检验");
            }
            layImgFj1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Each slot opens the viewer with the whole list and its own index, so the
                    // viewer can page through every image.
                    Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                    intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                    intentToXqTwo.putExtra("position", 0);
                    startActivity(intentToXqTwo);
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
                    public void onNoDoubleClick(View view) {
                        Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                        intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                        intentToXqTwo.putExtra("position", 1);
                        startActivity(intentToXqTwo);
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
                        public void onNoDoubleClick(View view) {
                            Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                            intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                            intentToXqTwo.putExtra("position", 2);
                            startActivity(intentToXqTwo);
                        }
                    });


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
                            public void onNoDoubleClick(View view) {
                                Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                                intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                                intentToXqTwo.putExtra("position", 3);
                                startActivity(intentToXqTwo);
                            }
                        });


                        if (fujianListAll.size() > 4) {
                            // The fifth image starts the second row of slots.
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
                                public void onNoDoubleClick(View view) {
                                    Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                                    intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                                    intentToXqTwo.putExtra("position", 4);
                                    startActivity(intentToXqTwo);
                                }
                            });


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
                                    public void onNoDoubleClick(View view) {
                                        Intent intentToXqTwo = new Intent(JisuwzActivity.this, PhotoViewMoreActivity.class);
                                        intentToXqTwo.putExtra("fujianlist",JsonUtils.x2json(fujianListAll));
                                        intentToXqTwo.putExtra("position", 5);
                                        startActivity(intentToXqTwo);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Flattens up to three cf_img entries followed by up to three check_report entries, skipping
     * entries with null content; for example four cf_img and one check_report give three cf_img
     * and one check_report in that order.
     */
    public List<FuJianInitBean.FujianBean> getAllFujianList(FuJianInitBean fuJianInitBean) {
        List<FuJianInitBean.FujianBean> list = new ArrayList<>();

        // A null or empty list adds nothing from that group.
        if (fuJianInitBean.cf_img != null && fuJianInitBean.cf_img.size() > 0) {
            if (fuJianInitBean.cf_img.get(0).content != null) {
                list.add(fuJianInitBean.cf_img.get(0));
            }
            if (fuJianInitBean.cf_img.size() > 1) {
                if (fuJianInitBean.cf_img.get(1).content != null) {
                    list.add(fuJianInitBean.cf_img.get(1));
                }
            }
            if (fuJianInitBean.cf_img.size() > 2) {
                if (fuJianInitBean.cf_img.get(2).content != null) {
                    list.add(fuJianInitBean.cf_img.get(2));
                }
            }
        }
        if (fuJianInitBean.check_report != null && fuJianInitBean.check_report.size() > 0) {
            if (fuJianInitBean.check_report.get(0).content != null) {
                list.add(fuJianInitBean.check_report.get(0));
            }
            if (fuJianInitBean.check_report.size() > 1) {
                if (fuJianInitBean.check_report.get(1).content != null) {
                    list.add(fuJianInitBean.check_report.get(1));
                }
            }
            if (fuJianInitBean.check_report.size() > 2) {
                if (fuJianInitBean.check_report.get(2).content != null) {
                    list.add(fuJianInitBean.check_report.get(2));
                }
            }
        }
        return list;
    }

    @Override
    public void initData() {
        // Applies the jhr settings before loading any prescription, so ageRun and card_bt find
        // lay_jzr_sf and the required markers in their final state.
        if (DYApplication.jhrSetBean != null) {
            try {
                if ("1".equals(DYApplication.jhrSetBean.minors_prescription_limit)) {
                    //                开启监护人身份证和扫码配置
                    lay_jzr_sf.setVisibility(View.VISIBLE);
                    // A required jhr ID card also makes the jhr age unfocusable, since that age is
                    // expected from the card parse.
                    if ("1".equals(DYApplication.jhrSetBean.guardian_idcard_is_must)) {
//                        监护人身份证号 文字改变为必填
                        tv_xing_card_jhr.setVisibility(View.VISIBLE);
                        et_card_jhr.setHint("必填");
//                        通过身份证设置年龄
                        et_age_jhr.setFocusable(false);
                    }
                    // When a photo is required, card, name and age accept no typing until a camera
                    // result reopens them with check "-1".
                    if ("1".equals(DYApplication.jhrSetBean.guardian_idcard_photo_is_must)) {
//                        监护人身份证拍照识别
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
        // Loads tenant settings first; their response and the prescription response may arrive in
        // either order, which is why setViewFileName runs from both.
        wzfs_init();
        isOnceMore = getIntent().getBooleanExtra("isOnceMore", false);
        HashMap<String, Object> map_info = (HashMap<String, Object>) getIntent().getSerializableExtra("map_info");
        // map_info present means an existing prescription is opened; absent means a new, editable
        // form with the consultation mode and help shown.
        if(map_info != null){
            if(map_info.get("id") != null){
                check_in_id = map_info.get("id").toString();
            }
            xycf_id = null;
            if(map_info.get("pres_id") != null){
                xycf_id = map_info.get("pres_id").toString();
            }
            if(map_info.get("type") != null){
                type = map_info.get("type").toString();
            }
            // Submit, its tips and the patient picker start hidden until get_chufang_info decides,
            // from the status, whether the form stays editable.
            btnSubmit.setVisibility(View.GONE);
            textTips2.setVisibility(View.GONE);
            tvChooseUser.setVisibility(View.GONE);
            String videoTabStatus = null;  //查询分类渠道标志位
            // Once-more mode shows submit and the patient picker at once, drops check_in_id so a
            // new record is created, and sends "1" in the third argument of the load call.
            if(isOnceMore){
//                再次开单
                //                    提交按钮
                btnSubmit.setVisibility(View.VISIBLE);
//                    去指定用户文字
                tvChooseUser.setVisibility(View.VISIBLE);
                layWzfs.setVisibility(View.VISIBLE);
                check_in_id = null;
                videoTabStatus = "1";
            }
            //查询处方信息
            get_chufang_info(xycf_id, "xy", videoTabStatus);
            //失效
            if (isOnceMore){
                // A new prescription built from an old one cannot be voided, so the button is
                // hidden.
                iv_invalid.setVisibility(View.GONE);
            }else {
                if (map_info.get("cancel_button") != null && "show".equals(map_info.get("cancel_button").toString())) {
                    iv_invalid.setVisibility(View.VISIBLE);
                }else {
                    iv_invalid.setVisibility(View.GONE);
                }
            }
        }else {
            layWzfs.setVisibility(View.VISIBLE);
            // The help entry is shown only for a new form.
            tvHelp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取问诊方式的配置信息
     */
    void wzfs_init() {
        // A cached copy of the tenant settings under "init_tenant_settings" avoids the network;
        // only an empty cache calls wzfs_init_from_api, which fills the cache.
        String init_tenant_settings = (String) SPUtil.getData(this, "init_tenant_settings", "");
        if (TextUtils.isEmpty(init_tenant_settings)) {
            wzfs_init_from_api();
        } else {
            try {
                wzfsInitBean = JsonUtils.json2Class(init_tenant_settings, WzfsInitBean.class);
                if (wzfsInitBean != null) {
                    // Each mode row is shown only if its label occurs in use_interrogation_type;
                    // rows are never hidden here, so the layout defaults decide the rest.
                    if (wzfsInitBean.use_interrogation_type.contains("图文")) {
                        layTwwz.setVisibility(View.VISIBLE);
                    }
                    if (wzfsInitBean.use_interrogation_type.contains("视频")) {
                        laySpwz.setVisibility(View.VISIBLE);
                    }
                    // check_type "视频" preselects video; any other value preselects text, and the
                    // mutual-exclusion listeners keep only one checked.
                    if ("视频".equals(wzfsInitBean.check_type)) {
                        checkboxSpwz.setChecked(true);
                    } else {
                        checkboxTwwz.setChecked(true);
                    }
                    if (!TextUtils.isEmpty(wzfsInitBean.other_field)) {
                        layPrice.setVisibility(View.VISIBLE);
                        textPrice.setText(wzfsInitBean.other_field);
                    } else {
                        layPrice.setVisibility(View.GONE);
                    }
                    if (wzfsInitBean.is_insurance) {
                        layYbcf.setVisibility(View.VISIBLE);
                    } else {
                        layYbcf.setVisibility(View.GONE);
                    }
                    // The remark row appears only for supplement_notes "10".
                    if ("10".equals(wzfsInitBean.supplement_notes)) {
                        layBcbz.setVisibility(View.VISIBLE);
                    } else {
                        layBcbz.setVisibility(View.GONE);
                    }
                    setViewFileName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }








    /**
     * Fetches the tenant settings, saves the raw JSON to the cache before parsing, and then
     * applies the same rules as the cached path.
     */
    void wzfs_init_from_api() {
        showProgressDialog();
        NetTool.getApi().init_wzfs(DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && null != resp.data) {
                            try {
                                // Saved before parsing, so a response that later fails to parse
                                // still fills the cache for the next open.
                                SPUtil.saveData(mContext, "init_tenant_settings", JsonUtils.x2json(resp.data));
                                wzfsInitBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), WzfsInitBean.class);
                                if (wzfsInitBean != null) {
                                    if (wzfsInitBean.use_interrogation_type.contains("图文")) {
                                        layTwwz.setVisibility(View.VISIBLE);
                                    }
                                    if (wzfsInitBean.use_interrogation_type.contains("视频")) {
                                        laySpwz.setVisibility(View.VISIBLE);
                                    }
                                    if ("视频".equals(wzfsInitBean.check_type)) {
                                        checkboxSpwz.setChecked(true);
                                    } else {
                                        checkboxTwwz.setChecked(true);
                                    }
                                    //问诊费用
                                    if (!TextUtils.isEmpty(wzfsInitBean.other_field)) {
                                        layPrice.setVisibility(View.VISIBLE);
                                        textPrice.setText(wzfsInitBean.other_field);

                                    } else {
                                        layPrice.setVisibility(View.GONE);
                                    }
                                    //医保处方
                                    if (wzfsInitBean.is_insurance) {
                                        layYbcf.setVisibility(View.VISIBLE);
                                    } else {
                                        layYbcf.setVisibility(View.GONE);
                                    }
                                    //补充备注
                                    if ("10".equals(wzfsInitBean.supplement_notes)) {
                                        layBcbz.setVisibility(View.VISIBLE);
                                    } else {
                                        layBcbz.setVisibility(View.GONE);
                                    }
                                    setViewFileName();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // On a network error the user either refreshes, which calls wzfs_init
                        // again and reaches this API because the cache is still empty, or leaves
                        // the screen.
                        new TwoBtnWhiteTipView(mContext).showHtmlDialog("提示",
                                "当前网络延迟，请检查网络后点击刷新按钮或返回重新进入",
                                "返回",
                                "刷新", new TwoBtnWhiteTipView.OnClickConfirmListener() {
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
     * The file-name row shows only for download_file_name "5"; once a prescription has loaded,
     * editable states clear the name and locked states turn name and remark into read-only text.
     */
    void setViewFileName() {
        if (null != wzfsInitBean) {
            if ("5".equals(wzfsInitBean.download_file_name)) {
                layFilename.setVisibility(View.VISIBLE);
            } else {
                layFilename.setVisibility(View.GONE);
            }
        }
        // Skipped for new and once-more forms because check_in_id is null there.
        if (check_in_id != null && isGetDataOk) {
            if ("待提交".equals(status) || "已驳回".equals(status) || isOnceMore || status == null) {
                // For editable states this clears the download_name that get_chufang_info put in
                // the field just before.
                etFilename.setText("");
            } else {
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
     * Loads a prescription, fills the form, shows buttons by status, and then either returns with
     * the form editable or locks every input.
     */
    void get_chufang_info(String id,String phone,String password) {
        showProgressDialog();
        NetTool.getApi().get_pres_info(id,phone,password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> entity) {
                        dismissProgressDialog();
                        if ("success".equals(entity.status) && "200".equals(entity.encode) && null != entity.data) {
                                try {
                                    bean = JsonUtils.json2Class(JsonUtils.x2json(entity.data), DzcfBean.class);
                                    if (bean != null) {
                                        // A null drug list gives an empty cart; the count text is
                                        // updated only when the server sent a list.
                                        mGoodsinCart = bean.getDrug() != null ? (ArrayList) bean.getDrug() : new ArrayList<XiyaoBean>();
                                        if (bean.getDrug() != null) {
                                            if (mGoodsinCart.size() > 0) {
                                                textChoosedYp.setText("已选择" + mGoodsinCart.size() + "种药品");
                                                textChoosedYp.setVisibility(View.VISIBLE);
                                            } else {
                                                textChoosedYp.setText("");
                                                textChoosedYp.setVisibility(View.GONE);
                                            }
                                        }
                                        // In once-more mode the insurance choice is not copied, so
                                        // it must be picked again when the insurance row is
                                        // visible.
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
                                        if (bean.getCustomer() != null) {
                                            InputFilterUtils.setEditTextValueAndInputFilter(etTel,
                                                    bean.getCustomer().getMobile_phone(),
                                                    InputFilterUtils.EditTextType.PHONE);
                                        }
                                        //获取person区域信息
                                        if (bean.getPerson() != null) {
                                            // Setting the card number fires its watcher, which
                                            // disables the age field while a number is present.
                                            InputFilterUtils.setEditTextValueAndInputFilter(et_card,
                                                    bean.getPerson().getId_card(),
                                                    InputFilterUtils.EditTextType.IDCARD);
                                            province_id = StringUtil.trim(bean.getPerson().getLive_province_id());
                                            province_name = StringUtil.trim(bean.getPerson().getLive_province());
                                            city_id = StringUtil.trim(bean.getPerson().getLive_city_id());
                                            city_name = StringUtil.trim(bean.getPerson().getLive_city());
                                            area_id = StringUtil.trim(bean.getPerson().getLive_area_id());
                                            area_name = StringUtil.trim(bean.getPerson().getLive_area());
                                            tvArea.setText(province_name+city_name + area_name);
                                            etAddress.setText(StringUtil.trim(bean.getPerson().getLive_address()));
                                        }
                                        if (bean.getRecord() != null) {
                                            //获取返回的处方存储名
                                            if (!TextUtils.isEmpty(bean.getRecord().download_name)){
                                                // An empty download_name keeps whatever the field
                                                // held.
                                                etFilename.setText(bean.getRecord().download_name);
                                            }
                                            etPrice.setText(bean.getRecord().rx_keep_field);//处方编号
                                            if (!TextUtils.isEmpty(bean.getRecord().remark) && !isOnceMore) {
                                                etBcbz.setText(bean.getRecord().remark);//补充说明
                                            }
                                            if (!TextUtils.isEmpty(bean.pres_status)) {
                                                status = bean.pres_status;
                                            }
                                            // A trailing comma is trimmed once, so "a,b," is shown
                                            // as "a,b".
                                            if (!TextUtils.isEmpty(bean.getRecord().getFaild_reason())) {
                                                String failReason = bean.getRecord().getFaild_reason();
                                                if (failReason.endsWith(",")) {
                                                    failReason = failReason.substring(0, failReason.length() - 1);
                                                }
                                                textTips1.setText(failReason);
                                                textTips1.setVisibility(View.VISIBLE);
                                            }
                                            //用户基础信息
                                            etName.setText(bean.getRecord().getPerson_name());
                                            // Setting the age starts the age watcher, and ageRun
                                            // runs 500 ms later with the loaded value.
                                            InputFilterUtils.setEditTextValueAndInputFilter(etAge,
                                                    bean.getRecord().getPerson_age(),InputFilterUtils.EditTextType.AGE);
                                            if ("女".equals(bean.getRecord().getPerson_sex())) {
                                                radio_nv.setChecked(true);
                                            } else {
                                                radio_nan.setChecked(true);
                                            }
                                            // isCsh is raised only for this one setChecked so the
                                            // yes listener shows no toasts; pregnant_status "1",
                                            // "2" and "3" check the matching stage box.
                                            if ("1".equals(bean.getRecord().is_pregnant)) {
                                                isCsh=true;
                                                radioYunYes.setChecked(true);
                                                isCsh=false;
                                                //如果基本信息中是否怀孕pregnant_status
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
                                            // The age unit comes from the record as text.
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
                                            // Diagnosis and ICD strings are split on the
                                            // full-width comma and paired by index only when the
                                            // counts match, so "A，B" with "X，Y" gives two entries;
                                            // with a count mismatch hashMapList and more_diag stay
                                            // untouched.
                                            if (!TextUtils.isEmpty(bean.getRecord().getDiagnosis())) {
                                                String[] dia = bean.getRecord().getDiagnosis().split("，");
                                                if (!TextUtils.isEmpty(bean.getRecord().getIcd_code())) {
                                                    String[] icd_code = bean.getRecord().getIcd_code().split("，");
                                                    if (icd_code != null && dia != null && icd_code.length > 0 && icd_code.length == dia.length) {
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
                                        // Shows the stored histories as text first; the editable
                                        // branch below switches empty or "无" values back to their
                                        // radio groups.
                                        textGms.setVisibility(View.VISIBLE);
                                        RadioGroup1.setVisibility(View.GONE);
                                        textQtbs.setVisibility(View.VISIBLE);
                                        RadioGroup2.setVisibility(View.GONE);

                                        // Up to three prescription images and three check images
                                        // are appended to fuJianInitBean with their types, then
                                        // showFujian redraws the slots from it.
                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 0) {
                                            img1 = bean.getYc_cf_img().get(0);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="cf_img";
                                            f.content=img1;
                                            fuJianInitBean.cf_img.add(f);
                                        }
                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 1) {
                                            img2 = bean.getYc_cf_img().get(1);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="cf_img";
                                            f.content=img2;
                                            fuJianInitBean.cf_img.add(f);
                                        }
                                        if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 2) {
                                            img3 = bean.getYc_cf_img().get(2);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="cf_img";
                                            f.content=img3;
                                            fuJianInitBean.cf_img.add(f);
                                        }
                                        if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 0) {
                                            img4 = bean.getYc_check_img().get(0);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="check_report";
                                            f.content=img4;
                                            fuJianInitBean.check_report.add(f);
                                        }
                                        if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 1) {
                                            img5 = bean.getYc_check_img().get(1);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="check_report";
                                            f.content=img5;
                                            fuJianInitBean.check_report.add(f);
                                        }
                                        if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 2) {
                                            img6 = bean.getYc_check_img().get(2);
                                            FuJianInitBean.FujianBean f=new FuJianInitBean.FujianBean();
                                            f.type="check_report";
                                            f.content=img6;
                                            fuJianInitBean.check_report.add(f);
                                        }
                                        showFujian();
                                        // In once-more mode the loaded record loses its check-in
                                        // id, and is_dtp becomes "1" only when both the login user
                                        // and the record have is_dtp "1".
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
                                            // Prescription number, hospital icon, source, chat
                                            // status reason and third-party order number appear
                                            // only when an existing record is viewed, not in
                                            // once-more mode.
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
                                            // Chat history is offered for non-video consultations
                                            // in the rejected, voided, reviewing and completed
                                            // states.
                                            layChatRecord.setVisibility(View.VISIBLE);
                                        } else {
                                            layChatRecord.setVisibility(View.GONE);
                                        }
                                    }
                                    // btn_show 1 shows the online pharmacist button.
                                    if (1 == bean.btn_show) {
                                        btnZxys.setVisibility(View.VISIBLE);
                                    }
                                    //isGetDataOk 标记数据加载完成
                                    if (status!=null){
                                        // A null status skips this whole block and falls through
                                        // to locking the form.
                                        isGetDataOk=true;
                                        setViewFileName();
                                        // The PDF row shows for reviewing and completed states;
                                        // the show_review_temp rule at the end may override it.
                                        if (!isOnceMore && (status.equals("审核中") || "已完成".equals(status))) {
                                            //显示pdf打印按钮
                                            layPdf.setVisibility(View.VISIBLE);
                                        }
                                        //已作废隐藏pdf，显示作废标记
                                        if ("已作废".equals(status)) {
                                            // A voided record hides the PDF and void button and
                                            // shows the delete button instead.
                                            layPdf.setVisibility(View.GONE);
                                            tv_delete.setVisibility(View.VISIBLE);
                                            iv_invalid.setVisibility(View.GONE);
                                        }
                                        // "续方" records and once-more forms get none of the status
                                        // buttons below.
                                        if ("续方".equals(type)||isOnceMore){
                                            //续方和复诊不显示按钮
                                        }else {
                                            if (status.equals("待提交")) {
                                                btnDel.setVisibility(View.VISIBLE);//待提交显示删除按钮
                                                textTips2.setVisibility(View.VISIBLE);
                                            }
                                            if (status.equals("接诊中") || status.equals("审核中") || status.equals("已完成")) {
                                                // Accepted, reviewing and completed records offer
                                                // once-more in place of submit.
                                                btnOnceMore.setVisibility(View.VISIBLE);//已受理
                                                btnSubmit.setVisibility(View.GONE);//隐藏提交按钮
                                            }
                                            if (status.equals("接诊中") || status.equals("审核中") || status.equals("已完成") || status.equals("已取消") || status.equals("已作废")) {
                                                lay_edit_wjm.setVisibility(View.VISIBLE);//显示编辑文件名
                                            }
                                        }
                                        if (isOnceMore){
                                            //复诊
                                            layChatRecord.setVisibility(View.GONE);//复诊隐藏聊天记录
                                            layPdf.setVisibility(View.GONE);
                                        }
                                        //是否是医院处方
                                        if ("1".equals(is_dtp)){
                                            // DTP prescriptions get their own title and no
                                            // once-more button.
                                            tvBaseTitle.setText("医院处方");
                                            btnOnceMore.setVisibility(View.GONE);
                                        }else {
                                            tvBaseTitle.setText("成药处方");
                                        }

                                        // Records that are neither pending nor rejected, outside
                                        // once-more mode, show the stored jhr data; the age text
                                        // is read as a double and cut down, so "12.0" shows as 12.
                                        if (!status.equals("待提交") && !status.equals("已驳回") && !isOnceMore) {
                                            //处方不是待提交或已驳回且不是复诊时，显示监护人信息
                                            try {
                                                if (bean.show_guardian!=null && bean.show_guardian.contains("1")
                                                        && bean.guardian!=null){
                                                    et_card_jhr.setText(bean.guardian.id_card);
                                                    et_tel_jhr.setText(bean.guardian.mobile_phone);
                                                    et_name_jhr.setText(bean.guardian.name);

                                                    int ageNum=(int)Double.parseDouble(bean.guardian.age);
                                                    et_age_jhr.setText(""+ageNum);
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }else {
                                            // Pending, rejected and once-more records stay
                                            // editable: the jhr data is fetched by person id and
                                            // empty or "无" histories go back to their "no" radios.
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
                                            if ("".equals(textQtbs.getText().toString()) || "无".equals(textQtbs.getText().toString())) {
                                                textQtbs.setVisibility(View.GONE);
                                                RadioGroup2.setVisibility(View.VISIBLE);
                                                radio4.setChecked(true);
                                                textQtbs.setText("");
                                            }
                                            //非续方时显示提交入口并保持可编辑
                                            if (!"续方".equals(type)){
                                                // Returning here keeps the form editable, skipping
                                                // the locking below; "续方" records fall through and
                                                // are locked.
                                                btnSubmit.setVisibility(View.VISIBLE);
                                                tvChooseUser.setVisibility(View.VISIBLE);
                                                layWzfs.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                        }
                                    }

                                    //如果全部隐藏，显示无处方单tv
                                    if (layImg.getVisibility()== View.GONE){
                                        // With no attachment slot shown, the upload choice is
                                        // replaced by the no-image text.
                                        radioGroupFJ.setVisibility(View.GONE);
                                        textNoImg.setVisibility(View.VISIBLE);
                                    }

                                    //设置项目不可修改项
                                    //隐藏处方编号编辑框
                                    etPrice.setHint("");
                                    // From here on the form becomes read-only: text inputs lose
                                    // focus, pickers and radios are disabled, and the pregnancy
                                    // answer is shown as text.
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
                                    // Sets the flag that ageRun consumes to hide the jhr section
                                    // once its deferred check has run.
                                    lay_camera_jhr.setVisibility(View.GONE);
                                    et_card_jhr.setFocusable(false);
                                    et_name_jhr.setFocusable(false);
                                    et_tel_jhr.setFocusable(false);
                                    et_age_jhr.setFocusable(false);
                                    lay_is_jzg.setVisibility(View.GONE);//不显示是否建立就诊人

                                    //show_review_temp 的 is_show 为 0 时显示 pdf 按钮，否则隐藏
                                    if (bean.show_review_temp!=null){
                                        // is_show 0 shows the PDF row and any other value hides
                                        // it; a missing is_show leaves the earlier status-based
                                        // choice in place.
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
                                    e.printStackTrace();
                                }
                        } else {
                            ToastUtil.show(entity.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                    }
                });
    }







    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending ageRun and the delayed post-submit navigation, so neither runs after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * One ButterKnife handler for the clicks not wired in initView; submit, delete, patient choice
     * and PDF are guarded by isFastClick against double taps.
     */
    @OnClick({R.id.tv_choose_user, R.id.btn_submit, R.id.btn_scan_qrcode, R.id.text_gms, R.id.text_qtbs, R.id.btn_del,
            R.id.tv_area, R.id.lay_add_zd, R.id.lay_add_yaopin, R.id.lay_pdf, R.id.btn_once_more, R.id.lay_chat_record,R.id.lay_img_fj_ship})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_user:
                if (!HelpUtils.isFastClick()) {
                    // Short phone numbers open the patient list; an 11-character number searches
                    // the server directly.
                    switch_load_patient();
                }
                break;
            case R.id.btn_submit://提交
                if (!HelpUtils.isFastClick()) {
                    submit();
                }
                break;
            case R.id.btn_del://删除处方
                if (!HelpUtils.isFastClick()) {
                    del();
                }
                break;
            case R.id.btn_scan_qrcode://扫码
                startScanBarcode();
                break;
            case R.id.text_gms:
                goEditGms();
                break;
            case R.id.text_qtbs:
                goEditQtbs();
                break;
            case R.id.tv_area://选择城市
                Intent intent = new Intent(mContext, CitySelectorActivity.class);
                startActivityForResult(intent, GET_AREA_REQUESTC_CODE);
                break;
            case R.id.lay_add_zd://添加诊断
                Intent intent1 = new Intent(this, DiagnosisListMoreActivity.class);
                // The picker receives the current selection as JSON and returns with SELECT_DIAG
                // and result code 12.
                intent1.putExtra("jsonstr", more_diag);
                startActivityForResult(intent1, SELECT_DIAG);
                break;
            case R.id.lay_add_yaopin://添加药品
                Intent intent2 = new Intent(mContext, ChooseYaopinActivity.class);
                // The cart goes to the drug picker; check_in_id goes along for a viewed
                // non-editable record or whenever submit is hidden, and the age is passed when
                // present.
                intent2.putExtra("cart_yaopin", mGoodsinCart);
                if (status != null && !status.equals("待提交") && !status.equals("已驳回") && check_in_id != null) {
                    intent2.putExtra("check_in_id", check_in_id);
                }
                if (btnSubmit.getVisibility() == View.GONE) {
                    intent2.putExtra("check_in_id", check_in_id);
                }
                intent2.putExtra("is_dtp", is_dtp);
                if (!TextUtils.isEmpty(etAge.getText().toString())) {
                    intent2.putExtra("age", etAge.getText().toString());
                }
                // Request 3: onActivityResult replaces the cart and rebuilds the diagnoses from
                // it.
                startActivityForResult(intent2, 3);
                break;
            case R.id.lay_pdf:
                if (!HelpUtils.isFastClick()) {
                    get_pdf_url();
                }
                break;
            case R.id.btn_once_more://再来一单
                // Once-more restarts this screen with the same pres_id in map_info and isOnceMore
                // set, then closes this copy.
                Intent intent4 = new Intent(this, JisuwzActivity.class);
                HashMap<String, Object> map = new HashMap<>();
                map.put("pres_id", xycf_id);
                map.put("type", "快速续方");
                map.put("status", "再来一单");
                intent4.putExtra("map_info", map);
                intent4.putExtra("isOnceMore", true);
                intent4.putExtra("is_dtp", is_dtp);
                startActivity(intent4);
                finish();
                break;
            case R.id.lay_chat_record://聊天记录
                Intent intent3 = new Intent(this, ChatRecordActivity.class);
                intent3.putExtra("check_in_id", check_in_id);
                startActivity(intent3);
                break;
            case R.id.lay_img_fj_ship: // 费用提示弹窗
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ysfwf_layout, null);
                PopupWindow popupWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                getWindowManager().getDefaultDisplay().getWidth();
                // A transparent background and outside-touch dismissal let the cost tip close on
                // any tap outside it.
                popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupWindow1.setFocusable(false);
                popupWindow1.setOutsideTouchable(true);
                popupWindow1.update();
                // 在提示点下方偏移显示
                popupWindow1.showAsDropDown(layimgFjShip, -30, -40);
                break;
			default:
                break;
        }
    }

    /**
     * Deletes the prescription with del_dzcf and closes the screen on success; any other response
     * shows the server message and keeps the screen open.
     */
    void del() {
        showProgressDialog();
        NetTool.getApi().del_dzcf(xycf_id, "xy").subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respDel) {
                        dismissProgressDialog();
                        if ("success".equals(respDel.status) && "200".equals(respDel.encode)) {
                            ToastUtil.show("取消成功");
                            finish();
                        } else {
                            ToastUtil.show(respDel.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败33");
                    }
                });
    }

    /**
     * 开始扫码
     */
    void startScanBarcode() {
        // On Android M and later the camera permission is asked for before scanning; the result
        // arrives as REQUEST_CODE_BARCODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    //启动扫描
                    Intent intent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_BARCODE);
                }
            });
        } else {
            //启动扫描
            Intent intent = new Intent(mContext, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BARCODE);
        }
    }



    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns; only when all
     * pass are bean and recordBean filled and getDoctors called, which then calls doSubmit.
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


        // The name must pass HelpUtils.isMatchCNAndEN after trimming.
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
            // Age limits are enforced only when appConfigBean is loaded; a non-numeric age skips
            // the limit checks instead of blocking.
            try {
                age = Integer.parseInt(etAge.getText().toString());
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
        // Only the length is checked: the phone must be exactly 11 characters after trimming.
        if (etTel.getText().toString().trim().length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }


        // The required marker tv_xing_card decides whether an empty ID card blocks submit; a
        // non-empty one must match the 15- or 18-character pattern either way.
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
            // jhr checks apply only while the jhr block is visible, which is child mode; the jhr
            // age must be 18 or more and not above the configured maximum.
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
            // This parse has no try block; the age input filters are what keep the text numeric.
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


        // At least one drug and a non-empty diagnosis text are required.
        if (mGoodsinCart.size() == 0) {
            ToastUtil.show("请选择药品");
            return;
        }
        if (TextUtils.isEmpty(textChoosedZd.getText().toString().trim())) {
            ToastUtil.show("请选择诊断");
            return;
        }


        try {
            // A pregnant patient outside 14 to 65 is refused; within that range one stage box must
            // be checked.
            if (radioYunYes.isChecked()) {
                if (Integer.parseInt(etAge.getText().toString()) > 65 || Integer.parseInt(etAge.getText().toString()) < 14) {
                    ToastUtil.show("患者当前孕产状态未在育龄范围内，建议到实体医疗机构进行诊疗");
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (radioYunYes.isChecked() && Integer.parseInt(etAge.getText().toString()) < 66 && Integer.parseInt(etAge.getText().toString()) > 13) {
                if (!checkboxByz.isChecked() && !checkboxHyz.isChecked() && !checkboxBrq.isChecked()) {
                    ToastUtil.show("请选择您的妊娠哺乳阶段");
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // When the insurance row is visible one of its two options must be chosen.
        if (layYbcf.getVisibility() == View.VISIBLE && (!radioYesYbcf.isChecked() && !radioNoYbcf.isChecked())) {
            ToastUtil.show("请选择费别");
            return;
        }
        // Checking radio6 while the lay_is_jzg row is visible stops the submit with the same
        // regulatory message as its toast.
        if (lay_is_jzg.getVisibility() == View.VISIBLE && radio6.isChecked()) {
            ToastUtil.show("根据国家卫生健康委员会和国家中医药管理局制定的《互联网诊疗管理办法(试行)》第十六条互联网医院不得对首诊患者开展互联网诊疗活动规定，您需要到实体医疗机构就诊后再来互联网医院复诊!");
            return;
        }


        // Compares the typed diagnosis text with the diagnoses attached to the cart drugs: cart
        // {A, B} and text "A，C" give write_diagnosis "C" and check_more_diag "1"; text "A" gives
        // "0".
        String check_more_diag = "0";
        write_diagnosis = "";
        if (mGoodsinCart.size()>0) {
            List<HashMap> select_diag = new ArrayList<>();//药品里选择的诊断
            for (int i = 0; i < mGoodsinCart.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("diagnosis", mGoodsinCart.get(i).getDiagnosis());
                select_diag.add(hashMap);

            }

            try {
                // Drug diagnoses are deduplicated by name; entries without a diagnosis are
                // dropped, so a cart with no diagnoses leaves check_more_diag at "0".
                select_diag = removeRepeatList(select_diag);
            } catch (Exception e) {
                e.printStackTrace();
            }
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

        // Operator, parent tenant and phone come from the login user and the form, and the child
        // tenant from DYApplication.under_tenant_id.
        bean.setOperator_id(DYApplication.getInstance().loginUser_DY.id);
        bean.setZ_tenant_id(DYApplication.getInstance().loginUser_DY.tenant_id);
        bean.setTenant_id(DYApplication.under_tenant_id);
        bean.setMobile_phone(etTel.getText().toString().trim());


        recordBean.setUpdate_diag_type(check_more_diag);
        recordBean.setMed_type("xy");
        // The raw age text is stored first and then normalised through an int, so "07" is sent as
        // "7"; non-numeric text stays raw.
        recordBean.setPerson_age(etAge.getText().toString());
        try {
            int age = Integer.parseInt(etAge.getText().toString());
            recordBean.setPerson_age(age + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordBean.setPerson_name(etName.getText().toString().trim());
        if (radio_nv.isChecked()) {
            recordBean.setPerson_sex("女");
        } else {
            recordBean.setPerson_sex("男");
        }
        recordBean.setAllergic_history(textGms.getText().toString());
        recordBean.setMedical_history(textQtbs.getText().toString());


        recordBean.setChief(etChief.getText().toString());

        // The file name is sent only while its row is visible.
        if (layFilename.getVisibility() == View.VISIBLE) {
            recordBean.download_name = etFilename.getText().toString();
        }
        // The first diagnosis entry becomes the main diag and icd_code, and the whole list goes as
        // more_diag.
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
            // Once-more sends an empty check-in id so the server creates a new record.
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

        // Only one stage box should be checked; if more were, the last match wins (Byz), and with
        // none checked pregnant_status keeps whatever recordBean already held.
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


        // Reuses the loaded person so fields this form never edits travel unchanged; only ID card
        // and address are overwritten.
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


        // Attachments are split by type: "cf_img" entries go to cf_img and every other type goes
        // to check_img.
        List<String> check_img = new ArrayList<>();
        List<String> cf_img = new ArrayList<>();
        if (fujianListAll.size() > 0) {
            for (FuJianInitBean.FujianBean fj : fujianListAll) {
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
            // Outside DTP, day_num is day_num_ypzd × qty rounded up with a minimum of 1: 0.5 × 3 =
            // 1.5 gives 2, 0.2 × 2 = 0.4 gives 1; a value that fails to parse stops the loop, and
            // earlier drugs keep what they got.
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


        // Doctor lookup comes before the actual submit; doSubmit runs from its success callback.
        getDoctors();


    }

    /**
     * Request 1 returns edit_content, which onActivityResult shows in textGms.
     */
    void goEditGms() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "过敏史");
        intent.putExtra("content", textGms.getText().toString());
        startActivityForResult(intent, 1);
    }

    /**
     * Request 2 returns edit_content for textQtbs.
     */
    void goEditQtbs() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "其他病史");
        intent.putExtra("content", textQtbs.getText().toString());
        startActivityForResult(intent, 2);
    }



    /**
     * Routes every child result by request code; several branches test resultCode, while requests
     * 1, 2 and 3 act on any result that carries data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data, gms keeps its previous value, which decides between the text and the radio
        // group.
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
        // Request 3: diagnoses contributed by the old cart are removed from hashMapList, the cart
        // is replaced, and the diagnosis text is rebuilt from the new cart.
        if (requestCode == 3) {
            if (null == data) {
                return;
            }
            // Removal matches maps by equal content, so an entry is dropped only if both its
            // diagnosis and icd_code match an old cart pair; other diagnoses survive.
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
                    hashMapList.removeAll(tempList);
                }
            }
            mGoodsinCart = (ArrayList<XiyaoBean>) data.getSerializableExtra("choosed_yaopin");
            String con = "";
            // A non-empty new cart rebuilds hashMapList purely from the drugs' diagnoses,
            // deduplicated by name, which drops entries picked by hand; an empty cart keeps what
            // the removal step left.
            if (mGoodsinCart.size() > 0) {
                textChoosedYp.setText("已选择" + mGoodsinCart.size() + "种药品");
                textChoosedYp.setVisibility(View.VISIBLE);
                hashMapList.clear();
                HashMap<String, Object> item = null;
                for (int i = 0; i < mGoodsinCart.size(); i++) {
                    item = new HashMap<>();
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
            // Joins the names with the full-width comma, so [A, B] gives "A，B".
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
                more_diag = JsonUtils.x2json(hashMapList);
            }
            textChoosedZd.setText(con);
        }
        // A chosen pharmacist starts the pharmacist video path directly.
        if (requestCode == SELECT_PHAR && resultCode == RESULT_OK) {
            if (data != null) {
                notify_to_doctor_id = data.getStringExtra("notify_to_doctor_id");
                is_zxys = true;
                prepareIntoVideo();
            }
        }
        if (requestCode == EDIT_WJM && resultCode == RESULT_OK) {
            if (data != null) {
                String file_name = data.getStringExtra("file_name");
                etFilename.setText(file_name);
            }
        }
        // The upload screen returns the whole attachment set as JSON, which replaces the current
        // one.
        if (requestCode == UPFJ && resultCode == RESULT_OK) {
            if (data != null) {
                String bean = data.getStringExtra("fuJianInitBean");
                if (bean != null) {
                    fuJianInitBean = JsonUtils.json2Class(bean, FuJianInitBean.class);
                    showFujian();
                }
            }
        }
        if (requestCode == UP_CARD_JHR && resultCode == RESULT_OK) {
            if (data != null) {
                try {
              String dataSBResult = data.getStringExtra("sbResult");//身份证识别赋值返回的数据
              if (dataSBResult != null) {
                    idCardSBResult = JsonUtils.json2Class(dataSBResult,IDCardSBResult.class);
                    guardian_id_card_url = idCardSBResult.url;
                    // check "1" fills card, name and age and locks them; the age text is read as a
                    // double, so "35.0" becomes 35; check "-1" reopens the fields for typing.
                    if ("1".equals(idCardSBResult.check)) {
                        et_card_jhr.setText(idCardSBResult.info.idcard);
                        et_name_jhr.setText(idCardSBResult.info.name);
                        String age = idCardSBResult.info.age;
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
        // A chosen patient from the list screen refills the form through reSetUser.
        if (null != data && requestCode == SELECT_USER && resultCode == RESULT_OK) {
            user = (PatientBean) data.getExtras().getSerializable("USER");
            reSetUser();
        }
        // The picker's list is joined into text while skipping repeated names; with "A", "B", "A"
        // the last one adds nothing, the text ends "A，B，", and the trailing comma is trimmed.
        if (requestCode == SELECT_DIAG && resultCode == 12) {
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
                    // All picked items are added, then removeRepeatList keeps one entry per name,
                    // in first-seen order and with the last seen icd.
                    HashMap<String, Object> item = null;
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
                more_diag = JsonUtils.x2json(hashMapList);
                textChoosedZd.setText(con);
            }
        }
        if (requestCode == GET_AREA_REQUESTC_CODE) {
            if (resultCode == RESULT_OK) {
                province_id = StringUtil.trim(data.getStringExtra("province_id"));
                province_name = StringUtil.trim(data.getStringExtra("province_name"));
                city_id = StringUtil.trim(data.getStringExtra("city_id"));
                city_name = StringUtil.trim(data.getStringExtra("city_name"));
                area_id = StringUtil.trim(data.getStringExtra("area_id"));
                area_name = StringUtil.trim(data.getStringExtra("area_name"));
                tvArea.setText(province_name + city_name + area_name);
            }
        } else if (requestCode == REQUEST_CODE_BARCODE && resultCode == RESULT_OK) {
            // A scanned code is sent with the current check-in id.
            String result = data.getStringExtra("RESULT_QRCODE_STRING");
            subCode(result);
        }
    }

    /**
     * Deduplicates maps by their "diagnosis" value with a LinkedHashMap: order is that of first
     * appearance, but a later duplicate replaces the value, so [{A,x},{B,y},{A,z}] gives
     * [{A,z},{B,y}]; maps without a diagnosis are dropped.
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
     * Copies a chosen patient into the form; setting sex checks a radio whose listener shows or
     * hides the pregnancy row.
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
            // "未知" skips the age, and ".0" is stripped, so "12.0" becomes 12; for a minor the jhr
            // data is fetched by person id when the jhr section is in use.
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
        InputFilterUtils.setEditTextValueAndInputFilter(etTel, StringUtil.trim(user.tel), InputFilterUtils.EditTextType.PHONE);
        InputFilterUtils.setEditTextValueAndInputFilter(et_card, StringUtil.trim(user.id_card), InputFilterUtils.EditTextType.IDCARD);
        province_id = StringUtil.trim(user.pro_id);
        province_name = StringUtil.trim(user.pro);
        city_id = StringUtil.trim(user.city_id);
        city_name = StringUtil.trim(user.city);
        area_id = StringUtil.trim(user.area_id);
        area_name = StringUtil.trim(user.area);
        String area = province_name + city_name + area_name;
        // When addresses are displayed and the patient has neither region nor street, the login
        // user's saved address is used, or the fields are cleared if there is none.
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
     * Sends the scanned code with check_in_id, and the screen closes when the server returns data.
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
     * Fetches the doctor list for the login tenant and takes the first entry; doSubmit runs even
     * when the list is empty, and then an empty doctor id is sent.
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
     * Fewer than 11 phone characters open the patient list with phone and name as filters;
     * otherwise the server is searched by phone.
     */
    void switch_load_patient() {
        //手机号不完整时进入就诊人列表选择
        if (StringUtils.length(etTel.getText().toString()) < 11) {
            Intent intent = new Intent(this, ClerkPatientListActivity.class);
            intent.putExtra("telphone_number_param", etTel.getText().toString());
            intent.putExtra("patient_name_param", etName.getText().toString());
            startActivityForResult(intent, SELECT_USER);
        } else {
            load_patient();
        }
    }


    //查询患者
    void load_patient() {
        // Searches page 1 with up to 15 results by phone: exactly one match fills the form,
        // several open the list screen, none shows a toast.
        showProgressDialog("加载中...");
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
                                // A match without a name counts as no match.
                                if (TextUtils.isEmpty(mpb.person_name)) {
                                    ToastUtil.show("没有查找到相应的患者");
                                    return;
                                }
                                InputFilterUtils.setEditTextValueAndInputFilter(etTel, mpb.tel, InputFilterUtils.EditTextType.PHONE);
                                etName.setText(mpb.person_name);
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
                                        // For a minor, with the jhr section in use, the jhr data
                                        // is fetched by person id.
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
                                // Customer id goes straight into recordBean, which submit later
                                // sends.
                                if (mpb.customer_id != null) {
                                    recordBean.setCustomer_id(mpb.customer_id);
                                }
                            } else {
                                Intent intent = new Intent(JisuwzActivity.this, ClerkPatientListActivity.class);
                                intent.putExtra("telphone_number_param", etTel.getText().toString());
                                intent.putExtra("patient_name_param", etName.getText().toString());
                                startActivityForResult(intent, SELECT_USER);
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
        // Sends the prepared bean; the response status may show a dialog, call doSubmit again
        // (show_confirm, addinfo), prune the cart, or move on through doSubmitResult.
        showProgressDialog("加载中");
        String diag = null;
        // listAnswer is sent only when not empty, otherwise the diag argument is null.
        if (listAnswer != null && listAnswer.size() > 0) {
            diag = JsonUtils.x2json(listAnswer);
        }
        String playType = null;
        if (checkboxSpwz.isChecked()) {
            playType = "视频";
        } else {
            playType = "图文";
        }
        // Insurance is "1" only when its row is visible and "yes" is checked; a hidden row always
        // sends "0".
        String isYbcf = "0";
        if (layYbcf.getVisibility() == View.VISIBLE) {
            if (radioYesYbcf.isChecked()) {
                isYbcf = "1";
            }
        }
        if (TextUtils.isEmpty(DYApplication.under_tenant_id)) {//下属租户id
            DYApplication.under_tenant_id = (String) SPUtil.getData(mContext, "under_tenent_id_DY", "");
        }
        // The jhr JSON is always built, with empty strings when the section is hidden or in adult
        // mode.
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
                // Success disables submit to prevent a second record, and reset_mbid then rewrites
                // the local drug rows whatever dialog is shown.
                if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                    btnSubmit.setEnabled(false);
                    OperRecord operRecord = JsonUtils.json2Class(JsonUtils.x2json(t.data), OperRecord.class);

                    // is_notice 1 shows a single-button notice first; its confirm calls
                    // doSubmitResult, which for is_notice 1 opens the result dialog.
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
                    // A video package prompt lets the user open the package list.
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
                        // show_confirm stores tenant_auditor_type from the data and resubmits on
                        // confirm, sending that value this time.
                        try {
                            Map map = JsonUtils.json2Map(JsonUtils.x2json(t.data));
                            tenant_auditor_type = map.get("tenant_auditor_type").toString();
                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                            twoBtnWhiteTipView.showDialog("提示", "" + t.msg,
                                    "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void cancel() {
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
                        // addinfo resubmits with the pregnancy answer added to listAnswer.
                        try {
                            //患者信息不完整提醒
                            showTips();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析异常");
                        }
                    } else if ("sex_diag".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                        // sex_diag data is a list of strings shown one per line in a single-button
                        // dialog.
                        try {
                            List<String> strList = JsonUtils.json2List(JsonUtils.x2json(t.data), String.class);
                            if (strList != null && strList.size() > 0) {
                                String message = "";
                                for (int i = 0; i < strList.size(); i++) {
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

                        // The rejected drugs are removed by his_sys_ypzd_id from the cart and from
                        // the local database, then count, diagnosis list, more_diag and diagnosis
                        // text are rebuilt from what is left.
                        try {
                            NoDrugBean noDrugBean = JsonUtils.json2Class(JsonUtils.x2json(t.data), NoDrugBean.class);
                            List<String> mbids = noDrugBean.getHis_sys_ypzd_ids();
                            if (mbids != null && mbids.size() > 0) {
                                for (int i = 0; i < mbids.size(); i++) {
                                    // Iterating backward lets remove(j) drop every matching entry
                                    // without skipping the one that slides into place.
                                    for (int j = mGoodsinCart.size() - 1; j >= 0; j--) {
                                        if (mbids.get(i).equals(mGoodsinCart.get(j).getHis_sys_ypzd_id())) {
                                            mGoodsinCart.remove(j);
                                        }
                                    }
                                    deleteDB(mbids.get(i));
                                }
                                // Diagnoses are rebuilt only from the remaining drugs, so
                                // diagnoses picked by hand are dropped here as well.
                                if (mGoodsinCart.size() > 0) {
                                    textChoosedYp.setText("已选择" + mGoodsinCart.size() + "种药品");
                                    textChoosedYp.setVisibility(View.VISIBLE);
                                    hashMapList.clear();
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
                                        e.printStackTrace();
                                    }
                                } else {
                                    textChoosedYp.setText("");
                                    textChoosedYp.setVisibility(View.GONE);
                                    hashMapList = new ArrayList<>();
                                }
                                String tips = "";
                                if (hashMapList != null && hashMapList.size() > 0) {
                                    for (int i = 0; i < hashMapList.size(); i++) {
                                        if (i == hashMapList.size() - 1) {
                                            tips = tips + hashMapList.get(i).get("diagnosis");
                                        } else {
                                            tips = tips + hashMapList.get(i).get("diagnosis") + "，";
                                        }
                                    }
                                }
                                if (hashMapList != null) {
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
                        // A 500 failure whose data parses as a non-empty violation list shows the
                        // conflict dialog; otherwise the plain message is shown.
                        if (t.data != null) {
                            try {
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
                        ToastUtil.show(t.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show("数据获取失败22");
                dismissProgressDialog();
            }
        });
    }






    /**
     * Deletes local XiyaoBean rows whose his_sys_ypzd_id equals the argument, so a rejected drug
     * does not return from the local store.
     */
    private void deleteDB(String pres_id) {
        DataSupport.deleteAll(XiyaoBean.class, "his_sys_ypzd_id = ? ", pres_id);
    }

    /**
     * Chooses the next screen: is_notice 1 or an unknown cp_type gives the result dialog, "video"
     * loads the doctor before the video, and "chat" opens the pharmacist chat.
     */
    private void doSubmitResult(OperRecord operRecord) {
        if (operRecord != null && 1 == operRecord.is_notice) {
            customDialogToWhere();
        } else if ("video".equals(operRecord.cp_type)) {
            mOperRecord = operRecord;
            get_doctor_info();
        } else if ("chat".equals(operRecord.cp_type)) {
            mOperRecord = operRecord;
            gotoChatYz();
        } else {
            customDialogToWhere();
        }
    }

    //记录是否怀孕后提交
    void showTips() {
        // Clears earlier answers so repeated addinfo replies keep a single pregnancy entry, then
        // resubmits.
        listAnswer.clear();
        HashMap mapAnswer = new HashMap();
        mapAnswer.put("field", "patient.pregnant");
        if (radioYunYes.isChecked()) {
            mapAnswer.put("options", "是");
        } else {
            mapAnswer.put("options", "否");
        }
        listAnswer.add(mapAnswer);
        doSubmit();
    }

    private void get_doctor_info() {
        // Reads doctor_info for the new check-in and then continues by cp_type: video, or the
        // doctor chat for any other type.
        showProgressDialog();
        NetTool.getApi().get_doctor_info(mOperRecord.check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            try {
                                Object result = t.data;
                                Map<String, Object> tokenMap = JsonUtils.json2Map(JsonUtils.x2json(result));
                                if (tokenMap != null && tokenMap.get("doctor_info") != null) {
                                    doctorInfoBean = JsonUtils.json2Class(JsonUtils.x2json(tokenMap.get("doctor_info")), DoctorInfoBean.class);
                                    if (doctorInfoBean != null) {
                                        if ("video".equals(mOperRecord.cp_type)) {
                                            prepareIntoVideo();
                                        } else {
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

    private void prepareIntoVideo() {
        // is_zxys is raised only by the pharmacist selection; the doctor path after a submit
        // reaches here with it false.
        if (is_zxys) {
            notify_phar();
        } else {
            change_video_status();
        }
    }


    private void change_video_status() {
        Log.e("JisuwzActivity", "change_video_status: 11");
        // Marks the new check-in ready for video with type "rx"; the room id from the response is
        // used if present, otherwise the activity's check_in_id, which is null for a new or
        // once-more form.
        showProgressDialog();
        NetTool.getApi().video_be_ready("rx", mOperRecord.check_in_id, "customer",DYApplication.getInstance().loginUser_DY.id, mOperRecord.xycf_id, "xy", null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            String room_number = check_in_id;
                            try {
                                if (t.data != null) {
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(t.data), RoomBean.class);
                                    if (roomBean != null && roomBean.room_info != null
                                            && !TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                        room_number = roomBean.room_info.room_id;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loginMeeting(room_number);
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
     * Opens the doctor meeting with the room id under "check_in_id", then closes this screen.
     */
    private void loginMeeting(String roomId) {
        Intent intent = new Intent(mContext, WaitingCreateMeetingNewActivity.class);
        intent.putExtra("doc_info", JsonUtils.x2json(doctorInfoBean));
        intent.putExtra("check_in_id", roomId);
        intent.putExtra("patient_number", mOperRecord.patient_number);
        intent.putExtra("TITLE", "视频问诊");
        intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
        startActivity(intent);
        finish();

    }

    //在线药事开启视频
    private void loginMeetingForYaoShi(String roomId) {
        // Opens the pharmacist meeting, passing is_zxys along, then closes this screen.
        Intent intent = new Intent(mContext, YaoShiWaitingCreateMeetingActivity.class);
        intent.putExtra("check_in_id", roomId);
        intent.putExtra("is_zxys", is_zxys);
        intent.putExtra("TITLE", "视频问诊");
        intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
        startActivity(intent);
        finish();
    }

    private void invalidPrescription() {
        // Voiding needs a confirm; on success the screen closes, otherwise the server message
        // shows.
        new TwoBtnWhiteTipView(mContext).showDialog("提示", getString(R.string.invalid_prescription_msg), "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                if (!HelpUtils.isFastClick()) {
                    showProgressDialog();
                    // The void request carries the login user's doctor_id as the third argument.
                    NetTool.getApi().do_void_pres(xycf_id,"xy",DYApplication.getInstance().loginUser_DY
                            .doctor_id)
                            .subscribeOn(Schedulers.io())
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

    //线上问诊页面跳转聊天
    void gotoChat(DoctorInfoBean doctorInfoBean) {
        // The chat id is "doctor_" followed by the doctor's id, and the check-in id goes along
        // before this screen closes.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);// 单聊
        chatInfo.setId("doctor_" + doctorInfoBean.id);
        chatInfo.setChatName(doctorInfoBean.name);
        Intent intent = new Intent(JisuwzActivity.this, ChatDetailTWWZActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("check_in_id", mOperRecord.check_in_id);
        startActivity(intent);
        finish();
    }

    //在线药事页面跳转聊天
    void gotoChatYz() {
        // Opens the pharmacist chat with the new record's ids, the typed name and pres type "xy",
        // then closes this screen.
        Intent intent = new Intent(JisuwzActivity.this, ChatTwYzActivity.class);
        intent.putExtra("check_in_id", mOperRecord.check_in_id);
        intent.putExtra("pres_id", mOperRecord.xycf_id);
        intent.putExtra("paitent_name", etName.getText().toString());
        intent.putExtra("patient_number", mOperRecord.patient_number);
        intent.putExtra("pres_type", "xy");
        startActivity(intent);
        finish();
    }


    /**
     * Sends the card number to the server; for the jhr card only the jhr age is filled, otherwise
     * age and sex are filled, and a failed jhr parse clears the jhr age.
     */
    private void idcard_parsing(String idcard, boolean is_jhr) {
        showProgressDialog();
        NetTool.getApi().idcard_parsing(idcard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            try {
                                if (t.data != null) {
                                    IDCardParseBean bean = JsonUtils.json2Class(JsonUtils.x2json(t.data), IDCardParseBean.class);
                                    if (is_jhr) {
                                        if (!TextUtils.isEmpty(bean.age)) {
                                            InputFilterUtils.setEditTextValueAndInputFilter(et_age_jhr, bean.age, InputFilterUtils.EditTextType.AGE);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(bean.age)) {
                                            InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.age, InputFilterUtils.EditTextType.AGE);
                                        }
                                        if ("女".equals(bean.sex)) {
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
                            ToastUtil.show(t.msg);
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
     * Fetches the prescription PDF data for check_in_id and opens the first entry; an empty list
     * shows a toast.
     */
    void get_pdf_url() {
        showProgressDialog();
        NetTool.getApi().init_cf_url(check_in_id, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            try {
                                List<WzOnlineInitBean.Dzcf> dzcfList = JsonUtils.json2List(JsonUtils.x2json(t.data), WzOnlineInitBean.Dzcf.class);
                                if (dzcfList != null && dzcfList.size() > 0) {
                                    Intent pdfIntent = new Intent(JisuwzActivity.this, PdfActivity.class);
                                    pdfIntent.putExtra("pdf_url", dzcfList.get(0).cfPdfPath);
                                    pdfIntent.putExtra("check_in_id", check_in_id);
                                    pdfIntent.putExtra("sign_data", (Serializable) (dzcfList.get(0).signData));
                                    // need_jg is set only when pdfText exists, comparing
                                    // remote_review_sign with 1.
                                    if (dzcfList.get(0).pdfText != null)
                                        pdfIntent.putExtra("need_jg", 1 == dzcfList.get(0).pdfText.remote_review_sign);
                                    pdfIntent.putExtra("prescription_details_param",dzcfList.get(0).pdfText);
                                    pdfIntent.putExtra("mzh_txm", tv_no.getText().toString());
                                    startActivity(pdfIntent);
                                } else {
                                    ToastUtil.show("没获取到电子处方");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析pdf数据异常");
                            }

                        } else {
                            ToastUtil.show(t.msg);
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

    //在线药事视频发起
    private void notify_phar() {
        // Starts the pharmacist video with type "pharAudit" for the currently opened prescription,
        // using the activity's ids rather than a new submit record, and needs a room id to
        // continue.
        showProgressDialog();
        NetTool.getApi().video_be_ready("pharAudit", check_in_id, "customer", DYApplication.getInstance().loginUser_DY.id, xycf_id, "xy", null, notify_to_doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            String room_number = null;
                            try {
                                if (t.data != null) {
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(t.data), RoomBean.class);
                                    if (roomBean != null && roomBean.room_info != null
                                            && !TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                        room_number = roomBean.room_info.room_id;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (room_number != null) {
                                loginMeetingForYaoShi(room_number);
                            } else {
                                ToastUtil.show("未查询到房间号，或者房间号为空");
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

    private void customDialogToWhere() {
        // The dialog cannot be cancelled; each button shows progress and waits two seconds, then
        // posts "reloadChuFangList" and runs its navigation helper, and onDestroy removes the
        // pending post if the screen closes first.
        new CustomDialogSubmitSuccess.Builder(mContext, R.style.NormalDialogStyle)
                .setView(R.layout.dialog_submit_success)
                .setTitle("提交成功，待医生审核")
                .setMessage("请您耐心等待医生审核完成后，再进行药师审核。")
                .setPositiveButton("去审核", view -> {
                    showProgressDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post("reloadChuFangList");

                            new JisuwzActivityToYaoshiShenFang(JisuwzActivity.this).run();
                        }
                    }, 2000);
                })
                .setNegativeButton("去查看", view -> {
                    showProgressDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post("reloadChuFangList");
                            new JisuwzActivityToKfjlYaoFang(JisuwzActivity.this).run();
                        }
                    }, 2000);
                })
                .setCancelable(false).show();
    }

    private void deletePrescription() {
        // Deletes a voided prescription; a non-negative delete_position posts an event so the
        // calling list can remove that row.
        showProgressDialog();
        NetTool.getApi().delete_expired_cf(check_in_id, "xy", DYApplication.getInstance().loginUser_DY.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            ToastUtil.show(getString(R.string.delete_prescription_msg));
                            if (delete_position >= 0) {
                                ChuFangListItemRemoveEvent chuFangListItemRemoveEvent = new ChuFangListItemRemoveEvent(delete_position);
                                EventBus.getDefault().post(chuFangListItemRemoveEvent);
                            }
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

    void showGaoGKTip(GaoGkTipsBean ggkBean) {
        // Replaces list_ggk with the response details before the adapter is attached, so the
        // dialog lists them.
        GaoGKTipView gaoGKTipView = new GaoGKTipView(mContext);
        TextView tvText = (TextView) gaoGKTipView.findViewById(R.id.text_tips);
        RecyclerView rvGgk = (RecyclerView) gaoGKTipView.findViewById(R.id.rv_ggk);
        list_ggk = ggkBean.detail;
        rvGgk.setAdapter(new GGKListAdapter());
        gaoGKTipView.showDialog();
    }
    /**
     * For each mb_reset entry, local XiyaoBean rows whose mb_id equals org_mb_id are updated with
     * the new values, with day_num written to both day fields; any error stops the remaining
     * updates.
     */
    void reset_mbid(OperRecord operRecord) {
        try {
            if (operRecord != null && operRecord.mb_reset != null && operRecord.mb_reset.size() > 0) {
                for (OperRecord.MBNew mbNew : operRecord.mb_reset) {
                    XiyaoBean xiyaoBean = new XiyaoBean();
                    xiyaoBean.setMb_id(mbNew.new_mb.mb_id);
                    xiyaoBean.setUnit(mbNew.new_mb.unit);
                    xiyaoBean.setSingle_qty(mbNew.new_mb.single_qty);
                    xiyaoBean.setSingle_unit(mbNew.new_mb.single_unit);
                    xiyaoBean.setDay_num_ypzd(mbNew.new_mb.day_num);
                    xiyaoBean.setDay_num(mbNew.new_mb.day_num);
                    xiyaoBean.setUsage(mbNew.new_mb.usage);
                    xiyaoBean.setFrequency(mbNew.new_mb.frequency);
                    xiyaoBean.setDiagnosis(mbNew.new_mb.diagnosis);
                    xiyaoBean.setIdc_code(mbNew.new_mb.idc_code);
                    xiyaoBean.setMax_qty(mbNew.new_mb.max_qty);
                    xiyaoBean.age_group = mbNew.new_mb.age_group;
                    xiyaoBean.updateAll("mb_id = ?", mbNew.org_mb_id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void loadTaocanList() {
        showProgressDialog("加载中");
        // Checks the package list and opens TaoCanListActivity on success; otherwise the server
        // message shows in a single-button dialog.
        NetTool.getApi()
                .get_taocan_list(DYApplication.under_tenant_id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();

                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            Intent taocanListIntent = new Intent(JisuwzActivity.this, TaoCanListActivity.class);
                            startActivity(taocanListIntent);
                        } else {
                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                            TextView btnCancel = (TextView) twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                            btnCancel.setVisibility(View.GONE);
                            twoBtnWhiteTipView.showDialog("提示", "" + t.msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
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
     * Shows content in a centred toast built from item_flag_info.
     */
    void showToastCustom(String content) {
        LayoutInflater inflater = getLayoutInflater();//调用Activity的getLayoutInflater()
        View view = inflater.inflate(R.layout.item_flag_info, null); //加载自定义的布局文件
        TextView tvContent = view.findViewById(R.id.tv_name);
        tvContent.setText(content);
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }




    /**
     * Fetches jhr data for the given id (person_id at every call site) and fills only non-empty
     * fields; the age is filled only with a name and is read as a double, so "40.0" becomes 40.
     */
    void get_jhr(String idcard) {
        showProgressDialog();
        NetTool.getApi().get_person_jhr(idcard).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> baseResp) {
                dismissProgressDialog();
                if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                    try {
                        JhrBean jhrBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), JhrBean.class);
                        // The image URL is replaced even when the response has none.
                        guardian_id_card_url = jhrBean.guardian_id_card_url;
                        if (!TextUtils.isEmpty(jhrBean.guardian_id_card))
                            et_card_jhr.setText(jhrBean.guardian_id_card);
                        if (!TextUtils.isEmpty(jhrBean.guardian_mobile_phone))
                            et_tel_jhr.setText(jhrBean.guardian_mobile_phone);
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

    @Override
    public void initEvent() {

    }


    /**
     * 检测监护人身份证是否必填
     */
    private boolean card_bt() {
        // The patient card is required either when minors must give one and child mode is on, or
        // when the login user's idcard_is_must is "1" or "2".
        if ("1".equals(DYApplication.jhrSetBean.minors_idcard_is_must) && !radio_cr.isChecked())
            return true;
        if ("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must))
            return true;
        else
            return false;
    }


    /**
     * Binds question rows of up to five options; a choice writes the option text into listAnswer
     * at the row index, so listAnswer needs one map per question in the same order.
     */
    public class WTListAdapter extends RecyclerView.Adapter<WTListAdapter.ThisViewHolder> {

        @NonNull
        @Override
        public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ThisViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wenti_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ThisViewHolder holder, int i) {
            // Rows are never recycled, so each keeps its own listener and checked state.
            holder.setIsRecyclable(false);
            final int position = i;
            final WenTiItem item = listData.get(position);
            if (!TextUtils.isEmpty(item.title))
                holder.text_wt.setText(item.title);
            // With fewer than two options the first two buttons keep their layout text, and the
            // extra ones are not touched.
            if (item.options != null && item.options.size() > 1) {
                holder.radio01.setText(item.options.get(0));
                holder.radio02.setText(item.options.get(1));
                if (item.options.size() > 2) {
                    holder.radio03.setVisibility(View.VISIBLE);
                    holder.radio03.setText(item.options.get(2));
                } else holder.radio03.setVisibility(View.GONE);
                if (item.options.size() > 3) {
                    holder.radio04.setVisibility(View.VISIBLE);
                    holder.radio04.setText(item.options.get(3));
                } else holder.radio04.setVisibility(View.GONE);
                if (item.options.size() > 4) {
                    holder.radio05.setVisibility(View.VISIBLE);
                    holder.radio05.setText(item.options.get(4));
                } else holder.radio05.setVisibility(View.GONE);
            }
            holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.radio01:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 0)
                                listAnswer.get(position).put("options", item.options.get(0));
                            break;
                        case R.id.radio02:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 1)
                                listAnswer.get(position).put("options", item.options.get(1));
                            break;
                        case R.id.radio03:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 2)
                                listAnswer.get(position).put("options", item.options.get(2));
                            break;
                        case R.id.radio04:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 3)
                                listAnswer.get(position).put("options", item.options.get(3));
                            break;
                        case R.id.radio05:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 4)
                                listAnswer.get(position).put("options", item.options.get(4));
                            break;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            if (listData != null)
                return listData.size();
            else
                return 0;
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            TextView text_wt;
            RadioButton radio01, radio02, radio03, radio04, radio05;
            RadioGroup radio_group;

            public ThisViewHolder(@NonNull View itemView) {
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
     * Builds an HTML list of conflicting pairs and shows it with a single confirm button.
     */
    void showWeiGuiTips(List<WeiGuiTipBean.XfxwBean> listData) {
        final ViolationTipView tipView = new ViolationTipView(mContext);
        TextView tv_title = tipView.findViewById(R.id.tv_title);
        TextView tv_sub_title = tipView.findViewById(R.id.tv_sub_title);
        TextView text_tip1 = tipView.findViewById(R.id.text_tip1);
        TextView text_tip2 = tipView.findViewById(R.id.text_tip2);
        TextView bt_confirm = tipView.findViewById(R.id.bt_confirm);
        TextView bt_cancel = tipView.findViewById(R.id.bt_cancel);
        TextView tv_warn = tipView.findViewById(R.id.tv_warn);
        tv_title.setText("提示");
        tv_sub_title.setText("药品存在配伍禁忌，禁止开方。");
        bt_confirm.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_confirm.setTextColor(ColorUtils.getColor(R.color.white));
        bt_confirm.setText("确定");
        bt_cancel.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_cancel.setTextColor(ColorUtils.getColor(R.color.white));
        String text2 = "";
        // Each pair adds a line ending in " <br>"; the substring below drops the last four
        // characters, so the final "<br>" goes and a trailing space remains.
        for (int i = 0; i < listData.size(); i++) {
            text2 += "<font color=\"#ff5900\">" + listData.get(i).getHis_help_zy_yd_name()
                    + "</font>与<font color=\"#ff5900\">" + listData.get(i).getConflict_his_help_zy_yd_name()
                    + "</font>" + listData.get(i).getKind() + " <br>";
        }
        // The list appears only if at least one pair was added, since an empty list leaves the
        // text empty.
        if (text2.length() > 1) {
            text_tip2.setText(Html.fromHtml("以下药材不可同用：<br>" + text2.substring(0, text2.length() - 4)));
            text_tip2.setVisibility(View.VISIBLE);
        }
        bt_cancel.setText("确定并提交");
        bt_cancel.setVisibility(View.GONE);
        tipView.showDialog(new ViolationTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                tipView.dismiss();
            }

            @Override
            public void cancel() {
                tipView.dismiss();
            }
        });
    }

    /**
     * Outer list of the limit-check dialog: one row per drug name, each with its own inner adapter
     * over that drug's rules.
     */
    public class GGKListAdapter extends RecyclerView.Adapter<GGKListAdapter.GgkViewHolder> {

        @NonNull
        @Override
        public GgkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_gaogk_tip, parent, false);
            return new GgkViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull GgkViewHolder holder, int position) {
            GaoGkTipsBean.DetailBean bean = list_ggk.get(position);
            holder.tv_med_name.setText("【" + bean.med_name + "】");
            GGKItemListAdapter adapter = new GGKItemListAdapter(bean.rules);
            holder.rv_ggk_item.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            if (list_ggk != null)
                return list_ggk.size();
            else
                return 0;
        }

        class GgkViewHolder extends RecyclerView.ViewHolder {
            TextView tv_med_name;
            RecyclerView rv_ggk_item;

            public GgkViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_med_name = itemView.findViewById(R.id.tv_med_name);
                rv_ggk_item = itemView.findViewById(R.id.rv_ggk_item);
            }
        }
    }


    /**
     * Inner list of rules for one drug: a passed rule (is_pass 1) gets the green icon and no
     * message, any other value the red icon and fail_msg.
     */
    public class GGKItemListAdapter extends RecyclerView.Adapter<GGKItemListAdapter.GgkitemViewHolder> {

        ArrayList<GaoGkTipsBean.DetailInfoBean> list_ggk_item = new ArrayList<>();

        public GGKItemListAdapter(ArrayList<GaoGkTipsBean.DetailInfoBean> list) {
            // Takes the given list as is, so a null rule list gives zero rows through
            // getItemCount.
            this.list_ggk_item = list;
        }

        @NonNull
        @Override
        public GgkitemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_gaogk_tip_details, parent, false);
            return new GgkitemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull GgkitemViewHolder holder, int position) {
            GaoGkTipsBean.DetailInfoBean itembean = list_ggk_item.get(position);
            holder.tv_title1.setText(itembean.rule_title);
            if (1 == itembean.is_pass) {
                holder.img1.setImageResource(R.drawable.ic_yes_green);
                holder.tv_msg_1.setVisibility(View.GONE);
            } else {
                holder.img1.setImageResource(R.drawable.ic_no_red);
                holder.tv_msg_1.setVisibility(View.VISIBLE);
                holder.tv_msg_1.setText(itembean.fail_msg);
            }
        }

        @Override
        public int getItemCount() {
            if (list_ggk_item != null)
                return list_ggk_item.size();
            else
                return 0;
        }

        class GgkitemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title1, tv_msg_1;
            ImageView img1;
            LinearLayout lay_msg1;

            public GgkitemViewHolder(@NonNull View itemView) {
                super(itemView);
                lay_msg1 = itemView.findViewById(R.id.lay_msg1);
                tv_msg_1 = itemView.findViewById(R.id.tv_msg_1);
                img1 = itemView.findViewById(R.id.img1);
                tv_title1 = itemView.findViewById(R.id.tv_title1);
            }
        }

    }

}
