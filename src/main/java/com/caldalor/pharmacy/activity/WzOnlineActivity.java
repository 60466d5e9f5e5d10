/*
 * Runs the form a pharmacy clerk fills in to book an online video consultation for a patient, and
 * also a read-only view of an existing booking. A new booking goes from the checked form through
 * submit and doSubmit to under_settle_action. From there it goes either to the pay screen
 * (PAY_GHF) or straight to change_video_status and loginMeeting. When a check_in_id extra arrives,
 * get_chufang_info loads that record, locks the fields and lets the main button enter the room
 * instead. Patient data can come from a phone search, a patient picked from the list screen, or an
 * ID card lookup; each writes the shared name, age, sex and region fields that doSubmit later
 * sends.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingNewActivity;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.IDCardParseBean;
import com.caldalor.pharmacy.model.PatientBean;
import com.caldalor.pharmacy.model.RoomBean;
import com.caldalor.pharmacy.model.WzOnlineInitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zuo.biao.library.util.StringUtil;

public class WzOnlineActivity extends NewBaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.radio_nan)
    RadioButton radio_nan;
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.btn_gh)
    Button btnGh;
    @BindView(R.id.et_czzd)
    EditText etCzzd;
    @BindView(R.id.lay_tips)
    LinearLayout layTips;
    @BindView(R.id.img_right_dq)
    ImageView imgRightDq;
    @BindView(R.id.img1)
    ImageView imgfj1;
    @BindView(R.id.img2)
    ImageView imgfj2;
    @BindView(R.id.img3)
    ImageView imgfj3;
    @BindView(R.id.img4)
    ImageView imgfj4;
    @BindView(R.id.text_fj_1)
    TextView textFj1;
    @BindView(R.id.text_fj_2)
    TextView textFj2;
    @BindView(R.id.text_fj_3)
    TextView textFj3;
    @BindView(R.id.text_fj_4)
    TextView textFj4;
    @BindView(R.id.lay_img_fj1)
    RCRelativeLayout layImgFj1;
    @BindView(R.id.lay_img_fj2)
    RCRelativeLayout layImgFj2;
    @BindView(R.id.lay_img_fj3)
    RCRelativeLayout layImgFj3;
    @BindView(R.id.lay_img_fj4)
    RCRelativeLayout layImgFj4;
    @BindView(R.id.lay_img_fj_ship)
    LinearLayout layimgFjShip;
    @BindView(R.id.text_no_img)
    TextView textNoImg;

    @BindView(R.id.img_fj_ship)
    ImageView imgFjShip;


    @BindView(R.id.text_hzxx)
    TextView textHzxx;

    @BindView(R.id.rb_chu)
    RadioButton rbChu;
    @BindView(R.id.rb_fu)
    RadioButton rbFu;
    @BindView(R.id.radioGroupFJ)
    RadioGroup radioGroupFJ;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio_up)
    RadioButton radioUp;
    @BindView(R.id.radio_noup)
    RadioButton radioNoup;
    @BindView(R.id.lay_img)
    LinearLayout layImg;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.tv_choose_user)
    TextView tvChooseUser;

    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_area)
    TextView tvArea;

    /**
     * Doctor chosen for the consultation, read from the launching intent in initData and sent
     * as-is by doSubmit.
     */
    private String doctor_id;

    /**
     * The six region fields are always written together by initView, load_patient, reSetUser,
     * get_chufang_info and the area picker result. tvArea shows the three names joined with no
     * separator, so a province, city and area of A, B and C display as ABC. They start as empty
     * strings.
     */
    private String province_id="";
    private String province_name="";
    private String city_id="";
    private String city_name="";
    private String area_id="";
    private String area_name="";

    @BindView(R.id.et_address)
    EditText etAddress;


    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.lay_pdf)
    RelativeLayout layPdf;

    @BindView(R.id.lay_ckfj)
    RelativeLayout layCkfj;

    @BindView(R.id.clayout_no)
    ConstraintLayout clayout_no;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;
    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * Consultation number shown in clayout_no; set from a loaded record or from the settle
     * response, and passed on to the waiting room by loginMeeting.
     */
    private String patient_number;

    private boolean isEnterAgain=false;//是否再次进入

    /**
     * Non-null when the screen is opened for an existing record or after a settle response that
     * needs no payment; while set, the main button skips submit and goes straight to
     * change_video_status.
     */
    private String check_in_id;
    /**
     * Request codes that onActivityResult tells apart: area picker, attachment upload,
     * registration-fee payment and patient list.
     */
    private static final int GET_AREA_REQUESTC_CODE = 130;
    private static final int UPFJ = 131;
    private static final int PAY_GHF = 132;
    private static final int SELECT_USER = 210;
    /**
     * The loaded record's photos, as they are added to fuJianInitBean.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;

    /**
     * Id of the patient found by search or picked from the list, sent with the booking; it stays
     * null when every field is typed by hand.
     */
    private String person_id;
    /**
     * Record status text from get_chufang_info; it decides whether the main button or the
     * prescription PDF entry becomes visible.
     */
    private String status;

    /**
     * Main-thread handler used only to delay and collapse the age range check in ageRun.
     */
    private Handler mHandler = new Handler();

    /**
     * Order id returned when a fee is due; it is null on the first submit and goes back to the
     * server on the resubmit that follows a successful payment.
     */
    private String order_id;

    /**
     * Customer id copied from the patient picked on the list screen by reSetUser.
     */
    private String customer_id;
    /**
     * Patient returned by the list screen under the USER key; reSetUser copies it into the form.
     */
    private PatientBean user;
    /**
     * doc_info and doc_info_detail both start from the doc_info intent extra. get_chufang_info
     * later replaces doc_info with doctor JSON built from the record, while doc_info_detail keeps
     * the passed value for the pay screen.
     */
    private String doc_info;
    private String doc_info_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView runs, because initView and initData both touch the
        // bound fields at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzonline);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        // This runs before the age watcher below is attached, so setting the empty value here
        // starts no age check.
        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);

        // An idcard_is_must value of 1 or 2 marks the ID card as required; the hint says so here
        // and submit enforces the same rule.
        if ("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must)) {
            etCard.setHint("必填");
        }
        // The region and address rows appear only when is_display_address is 1. The login user's
        // saved address prefills them, and load_patient and reSetUser fall back to it for patients
        // who have none.
        if ("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
            ll_area.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            //初始化 地址信息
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


        // The href values are plain labels, not URLs. TextViewURLSpan.onClick compares them to
        // choose the page to open, so both strings must stay in step with the ones matched there.
        StringBuilder sb = new StringBuilder();
        sb.append("我已阅读并同意").append("<a style=\"text-decoration:none;\" href='用户注册协议'>《用户注册协议》 </a>").
                append("  (包含互联网诊疗风险告知及知情同意书)及\n").
                append("<a style=\"text-decoration:none;\" href='法律声明和隐私政策'>《法律声明和隐私政策》</a>");
        tvTips.setText(Html.fromHtml(sb.toString()));
        //设置超链接可点击
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());

        // 下面代码将超链接的下划线去除
        CharSequence text = tvTips.getText();
        int ends = text.length();
        Spannable spannable = (Spannable) tvTips.getText();
        URLSpan[] urlspans = spannable.getSpans(0, ends, URLSpan.class);
        // The copy drops every span and then places a TextViewURLSpan over each original link
        // range. The links stay tappable while updateDrawState applies the theme colour and
        // removes the underline.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.clearSpans();
        for (URLSpan urlspan : urlspans) {
            TextViewURLSpan tvus = new TextViewURLSpan(urlspan.getURL());
            spannableStringBuilder.setSpan(tvus, spannable.getSpanStart(urlspan), spannable.getSpanEnd(urlspan),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A transparent highlight keeps the TextView from painting a coloured box over a link
        // while it is pressed.
        tvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));

        tvTips.setText(spannableStringBuilder);


        etAge.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone 0 is wiped at once. Any other text cancels and reschedules ageRun for 500
                // ms later, so typing 2 then 5 quickly runs one check on 25 instead of two.
                String agestr = etAge.getText().toString();
                if (agestr.length() > 0 && agestr.equals("0")) {
                    etAge.setText("");
                } else {
                    mHandler.removeCallbacks(ageRun);
                    mHandler.postDelayed(ageRun, 500);
                }
            }
        });


        // When the ID field loses focus with text in it, the text is checked against the
        // 15/18-digit pattern. A match asks the server for age and sex through idcard_parsing, and
        // a mismatch shows a toast; an empty field is ignored.
        etCard.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                Log.e("hello", "身份证输入框失去焦点");
                if (!TextUtils.isEmpty(etCard.getText().toString())) {
                    //身份证号码提示
                    boolean isIDCard15 = HelpUtils.isMatchIDCard15And18(etCard.getText().toString());
                    if (isIDCard15) {
                        idcard_parsing(etCard.getText().toString());
                    } else {
                        ToastUtil.show(getString(R.string.idcard_illegal_msg));
                    }
                }

            }
        });

        etCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While any ID is entered, the age field is disabled because idcard_parsing fills
                // it; clearing the ID unlocks the age field again.
                if (!TextUtils.isEmpty(etCard.getText().toString().trim())) {
                    etAge.setEnabled(false);
                    //身份证号码长度为18位则失去焦点
                    if (etCard.getText().toString().trim().length() == 18) {
                        // Dropping focus at 18 characters fires the focus listener above, so a
                        // full 18-digit number is checked without the user leaving the field. A
                        // 15-digit number waits for a real focus change.
                        etCard.clearFocus();
                    }
                } else {
                    etAge.setEnabled(true);
                }
            }
        });
        // Checking the upload option opens the attachment screen. Once attachments exist,
        // showFujian hides the radio group and layCkfj opens the same screen to view or edit them.
        radioUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    goTOupFJ();
                }
            }
        });

        layCkfj.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                goTOupFJ();
            }
        });

    }


    @Override
    public void initData() {
        doc_info = getIntent().getStringExtra("doc_info");
        doc_info_detail = getIntent().getStringExtra("doc_info");
        doctor_id = getIntent().getStringExtra("doctor_id");
        check_in_id = getIntent().getStringExtra("check_in_id");
        //再次在线问诊
        if (check_in_id != null) {
            // Reopening a record hides the patient picker and the tips row and presets the
            // follow-up option. The relabelled button stays hidden until get_chufang_info finds a
            // status that allows entering the room.
            isEnterAgain = true;
            tvChooseUser.setVisibility(View.GONE);
            layTips.setVisibility(View.GONE);
            rbFu.setChecked(true);
            btnGh.setText("进入诊室");
            btnGh.setVisibility(View.GONE);
            get_chufang_info();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.btn_gh, R.id.lay_img_fj_ship, R.id.tv_area, R.id.tv_choose_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gh:
                // The checks run in this order: fast-click guard, agreement box, then follow-up
                // only. A first visit gets the notice dialog and stops. When a check_in_id is
                // already known, booking is skipped and the room is entered directly.
                if (!HelpUtils.isFastClick()) {
                    if (!ivCheck.isChecked()) {
                        ToastUtil.show("请先阅读用户注册协议和隐私政策");
                        return;
                    }
                    if (!rbFu.isChecked()) {
                        showFuTip();
                    } else {
                        if (check_in_id != null) {
                            change_video_status();
                        } else {
                            submit();
                        }
                    }
                }
                break;
            case R.id.lay_img_fj_ship:
                //弹出自定义 PopWindow
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ysfwf_layout, null);
                PopupWindow mpopupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int x = getWindowManager().getDefaultDisplay().getWidth() / 2;
                // A transparent background plus setOutsideTouchable lets a tap outside close this
                // non-focusable popup. The -30 and -40 offsets move it left of and up from the
                // bottom-left corner of the attachment row.
                mpopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                mpopupWindow.setFocusable(false);
                mpopupWindow.setOutsideTouchable(true);
                mpopupWindow.update();
                mpopupWindow.showAsDropDown(layimgFjShip, -30, -40);

                break;
            case R.id.tv_area:
                // The picker's answer comes back under GET_AREA_REQUESTC_CODE and replaces all six
                // region fields at once.
                Intent getAreaIntent = new Intent(mContext, CitySelectorActivity.class);
                startActivityForResult(getAreaIntent, GET_AREA_REQUESTC_CODE);
                break;
            case R.id.tv_choose_user:
                if (!HelpUtils.isFastClick()) {
                    switch_load_patient();
                }
                break;
        }

    }

    /**
     * A phone number shorter than 11 characters, including an empty one, opens the patient list
     * with the typed phone and name as filters; any longer number runs the direct phone search.
     * For example, 7 digits open the list and 11 digits call load_patient.
     */
    void switch_load_patient() {
        if (StringUtils.length(etTel.getText().toString()) < 11) {
            Intent intent = new Intent(this, ClerkPatientListActivity.class);
            intent.putExtra("telphone_number_param", etTel.getText().toString());
            intent.putExtra("patient_name_param", etName.getText().toString());
            startActivityForResult(intent, SELECT_USER);
        } else {
            load_patient();
        }
    }

    //入参一个，是手机号码，可以获取用户列表，一个结果就赋值，多个结果跳转到用户列表
    void load_patient() {
        showProgressDialog("加载中...");

        // Searches by phone only, with the name argument empty, and asks for page 1 with at most
        // 15 results.
        NetTool.getApi().vague_search_person(DYApplication.under_tenant_id,
                "",
                etTel.getText().toString(),
                String.valueOf(1),
                String.valueOf(15))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@NonNull BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            try {
                                String jsonPerson = JsonUtils.x2json(objectBaseResp.data);
                                List<PatientBean> pt = JsonUtils.json2List(jsonPerson, PatientBean.class);
                                if (pt != null && pt.size() > 0) {
                                    if (pt.size() == 1) {
                                        //只有一个结果则直接填充
                                        PatientBean p = pt.get(0);
                                        // A single hit whose name is empty counts as not found and
                                        // leaves the form untouched.
                                        if (TextUtils.isEmpty(p.person_name)) {
                                            ToastUtil.show("没有查找到相应的患者");
                                        } else {
                                            //人员信息
                                            InputFilterUtils.setEditTextValueAndInputFilter(etTel, p.tel, InputFilterUtils.EditTextType.PHONE);
                                            etName.setText(p.person_name);
                                            String age = "";
                                            try {
                                                // Ages can come back as text like 35.0; removing .0
                                                // gives 35. Negative or unparseable values leave the
                                                // age field empty.
                                                if (Integer.parseInt(p.person_age.replace(".0", "")) >= 0) {
                                                    age = p.person_age.replace(".0", "");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            etAge.setText(age);
                                            // A null unit, sex or ID card leaves that field as it
                                            // was, while name, phone and age are always
                                            // overwritten.
                                            if (p.person_age_unit != null) {
                                                tvAgeUnit.setText(p.person_age_unit);
                                            }
                                            if (p.person_sex != null) {
                                                if ("女".equals(p.person_sex)) {
                                                    radio_nv.setChecked(true);
                                                } else {
                                                    radio_nan.setChecked(true);
                                                }
                                            }
                                            if (p.id_card != null) {
                                                InputFilterUtils.setEditTextValueAndInputFilter(etCard, p.id_card, InputFilterUtils.EditTextType.IDCARD);
                                            }
                                            if (p.person_id != null)
                                                person_id = p.person_id;
                                            // The patient's own region and detail address win.
                                            // Only when is_display_address is 1 and the patient
                                            // has neither region names nor a detail address does
                                            // the login user's saved address fill in; with no
                                            // saved address both fields are cleared.
                                            province_id = StringUtil.trim(p.pro_id);
                                            province_name = StringUtil.trim(p.pro);
                                            city_id = StringUtil.trim(p.city_id);
                                            city_name = StringUtil.trim(p.city);
                                            area_id = StringUtil.trim(p.area_id);
                                            area_name = StringUtil.trim(p.area);
                                            String addressStr = province_name + city_name + area_name;
                                            if ("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
                                                if (TextUtils.isEmpty(addressStr) && TextUtils.isEmpty(StringUtil.trim(p.address))) {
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
                                                    tvArea.setText(addressStr);
                                                    etAddress.setText(StringUtil.trim(p.address));
                                                }
                                            } else {
                                                tvArea.setText(addressStr);
                                                etAddress.setText(StringUtil.trim(p.address));
                                            }
                                        }
                                    } else {
                                        //多个跳转到客户列表
                                        Intent intent = new Intent(WzOnlineActivity.this, ClerkPatientListActivity.class);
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
                            // A failed status, a non-200 code or missing data shows the server's
                            // message instead of filling the form.
                            ToastUtil.show(objectBaseResp.msg);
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
     * Stops at the first failed check with a toast: meeting float window, name present and Chinese
     * or English only, age present and in range, phone exactly 11 characters, ID present when
     * required and well-formed when given. Only a full pass reaches doSubmit.
     */
    void submit() {

        // While FloatWindowService is running, booking is refused with the no_enter_meeting
        // message.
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

                // Age limits apply only once appConfigBean is loaded, and an age that does not
                // parse as an int skips them instead of blocking. With a minimum of 1 and a
                // maximum of 120, ages 1 to 120 pass and 121 is rejected.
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
        // Only the length is checked here: any 11 characters pass, since the phone filter set
        // elsewhere shapes the input.
        if (etTel.getText().toString().trim().length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        //平台配置 身份证号是否为必填
        if (("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must)) && TextUtils.isEmpty(etCard.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.idcard_empty_msg));
            return;
        }

        if (!TextUtils.isEmpty(etCard.getText().toString().trim()) && !HelpUtils.isMatchIDCard15And18(etCard.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.idcard_illegal_msg));
            return;
        }

        doSubmit();
    }

    /**
     * Shows a one-button notice saying online consultation is for follow-up visits only. The
     * cancel button is hidden and both callbacks are empty, so the dialog simply informs.
     */
    void showFuTip() {
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = (TextView) twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.GONE);

        twoBtnWhiteTipView.showDialog("温馨提示", "互联网在线问诊只能进行复诊", null, "确认", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_AREA_REQUESTC_CODE:
                if (resultCode == RESULT_OK) {
                    // Only an OK result replaces the region; all six values are taken together
                    // from the picker's extras.
                    province_id = StringUtil.trim(data.getStringExtra("province_id"));
                    province_name = StringUtil.trim(data.getStringExtra("province_name"));
                    city_id = StringUtil.trim(data.getStringExtra("city_id"));
                    city_name = StringUtil.trim(data.getStringExtra("city_name"));
                    area_id = StringUtil.trim(data.getStringExtra("area_id"));
                    area_name = StringUtil.trim(data.getStringExtra("area_name"));
                    tvArea.setText(province_name + city_name + area_name);

                }
                break;
            case SELECT_USER:
                if (resultCode == RESULT_OK) {
                    //把选择好的user复制过来
                    Bundle bundle = data.getExtras();
                    user = (PatientBean) bundle.getSerializable("USER");
                    reSetUser();
                }
                break;
            case UPFJ:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The upload screen returns the whole attachment set as JSON. It replaces
                        // fuJianInitBean, and showFujian rebuilds the preview from it.
                        String jsonfuJianInitBean = data.getStringExtra("fuJianInitBean");
                        if (jsonfuJianInitBean != null) {
                            fuJianInitBean = JsonUtils.json2Class(jsonfuJianInitBean, FuJianInitBean.class);
                            showFujian();
                        }
                    }
                }
                break;
            case PAY_GHF:
                if (resultCode == RESULT_OK) {
                    // After a successful payment the main button is clicked again, which resubmits
                    // with order_id now set. Backing out of payment closes this screen.
                    btnGh.callOnClick();
                } else {
                    finish();
                }
                break;
        }

    }

    /**
     * Loads an existing consultation by check_in_id, fills the form from it, shows its attachments
     * and status-driven entries, and then locks every input.
     */
    void get_chufang_info() {
        showProgressDialog();

        NetTool.getApi().check_in_online_init(check_in_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@NonNull BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            try {
                                String jsonWz = JsonUtils.x2json(objectBaseResp.data);
                                WzOnlineInitBean bean = JsonUtils.json2Class(jsonWz, WzOnlineInitBean.class);
                                if (bean != null) {
                                    etName.setText(bean.person_name);
                                    // Any sex other than 女 (female) selects male.
                                    if ("女".equals(bean.sex)) {
                                        radio_nv.setChecked(true);
                                    } else {
                                        radio_nan.setChecked(true);
                                    }
                                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.person_age, InputFilterUtils.EditTextType.AGE);

                                    tvAgeUnit.setText(bean.person_age_unit);
                                    InputFilterUtils.setEditTextValueAndInputFilter(etTel, bean.mobile_phone, InputFilterUtils.EditTextType.PHONE);
                                    InputFilterUtils.setEditTextValueAndInputFilter(etCard, bean.id_card, InputFilterUtils.EditTextType.IDCARD);
                                    etCzzd.setText(bean.initial_diag);
                                    province_id = StringUtil.trim(bean.live_province_id);
                                    province_name = StringUtil.trim(bean.live_province);
                                    city_id = StringUtil.trim(bean.live_city_id);
                                    city_name = StringUtil.trim(bean.live_city);
                                    area_id = StringUtil.trim(bean.live_area_id);
                                    area_name = StringUtil.trim(bean.live_area);
                                    tvArea.setText(province_name + city_name + area_name);
                                    etAddress.setText(StringUtil.trim(bean.live_address));
                                    status = bean.status;
                                    // Up to two prescription images and two check images are added
                                    // to fuJianInitBean, which the showFujian call below shows.
                                    if (bean.cf_img != null && bean.cf_img.size() > 0) {
                                        img1 = bean.cf_img.get(0);
                                        FuJianInitBean.FujianBean fujianBean = new FuJianInitBean.FujianBean();
                                        fujianBean.type = "cf_img";
                                        fujianBean.content = img1;
                                        fuJianInitBean.cf_img.add(fujianBean);
                                    }
                                    if (bean.cf_img != null && bean.cf_img.size() > 1) {
                                        img2 = bean.cf_img.get(1);
                                        FuJianInitBean.FujianBean fujianBean = new FuJianInitBean.FujianBean();
                                        fujianBean.type = "cf_img";
                                        fujianBean.content = img2;
                                        fuJianInitBean.cf_img.add(fujianBean);
                                    }
                                    if (bean.check_img != null && bean.check_img.size() > 0) {
                                        img3 = bean.check_img.get(0);
                                        FuJianInitBean.FujianBean fujianBean = new FuJianInitBean.FujianBean();
                                        fujianBean.type = "check_report";
                                        fujianBean.content = img3;
                                        fuJianInitBean.check_report.add(fujianBean);
                                    }
                                    if (bean.check_img != null && bean.check_img.size() > 1) {
                                        img4 = bean.check_img.get(1);
                                        FuJianInitBean.FujianBean fujianBean = new FuJianInitBean.FujianBean();
                                        fujianBean.type = "check_report";
                                        fujianBean.content = img4;
                                        fuJianInitBean.check_report.add(fujianBean);
                                    }
                                    showFujian();

                                    // The prescription PDF entry is wired for every loaded record,
                                    // but it becomes visible only for completed or under-review
                                    // records.
                                    layPdf.setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View view) {
                                            get_pdf_url();
                                        }
                                    });

                                    // These statuses (waiting for reception, in consultation,
                                    // cancelled, pending submission, hung up) reveal the main
                                    // button, which initData already relabelled to enter the room.
                                    if ("待接诊".equals(status) || "接诊中".equals(status) || "已取消".equals(status) || "待提交".equals(status) || "已挂断".equals(status)) {
                                        btnGh.setVisibility(View.VISIBLE);
                                    }

                                    if ("已完成".equals(status) || "审核中".equals(status)) {
                                        layPdf.setVisibility(View.VISIBLE);
                                    }

                                    // The consultation number block and hospital icon show only
                                    // when the record has a patient number; the icon also needs a
                                    // non-empty URL.
                                    if (!StringUtils.isEmpty(bean.patient_number)) {
                                        clayout_no.setVisibility(View.VISIBLE);
                                        tv_no.setText(bean.patient_number);
                                        patient_number = bean.patient_number;
                                        if (!StringUtils.isEmpty(bean.hospital_icon)) {
                                            Glide.with(mContext).load(bean.hospital_icon).into(iv_hospital_icon);
                                        }
                                    }

                                    // doc_info is rebuilt from the record's doctor image and name,
                                    // so loginMeeting passes these to the waiting room whatever
                                    // the intent carried.
                                    DoctorInfoBean doctorInfoBean = new DoctorInfoBean();
                                    doctorInfoBean.head_img = bean.head_img;
                                    doctorInfoBean.name = bean.doctor_name;
                                    doc_info = JsonUtils.x2json(doctorInfoBean);
                                }
                                // showFujian leaves layImg hidden when there are no attachments;
                                // the upload radio group then gives way to a no-images note, as
                                // the record can no longer be edited.
                                if (layImg.getVisibility() == View.GONE) {
                                    radioGroupFJ.setVisibility(View.GONE);
                                    textNoImg.setVisibility(View.VISIBLE);
                                }

                                imgRightDq.setVisibility(View.GONE);

                                // The loaded record is read-only: every input, the age unit and
                                // the region picker are disabled, and the age unit loses its
                                // background and turns black.
                                etTel.setEnabled(false);
                                etAge.setEnabled(false);
                                etName.setEnabled(false);
                                radio_nv.setEnabled(false);
                                radio_nan.setEnabled(false);
                                etCard.setEnabled(false);
                                etCzzd.setEnabled(false);
                                tvAgeUnit.setEnabled(false);
                                tvAgeUnit.setBackground(null);
                                radioGroup.setEnabled(false);
                                tvAgeUnit.setTextColor(Color.BLACK);
                                tvArea.setEnabled(false);
                                etAddress.setEnabled(false);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(objectBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    private void doSubmit() {
        showProgressDialog();
        String real_age = etAge.getText().toString();
        try {
            // Parsing normalises the age text, so 07 is sent as 7; text that does not parse is
            // sent unchanged.
            real_age = String.valueOf(Integer.parseInt(etAge.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sex = radio_nv.isChecked() ? "女" : "男";
        // Each shown photo is sent under its own type: history photos and check reports.
        List<String> cfImg = new ArrayList<>();
        List<String> checkImg = new ArrayList<>();
        // fujianListAll holds at most two items of each kind (see getAllFujianList); any type
        // other than cf_img goes into the check report array.
        for (FuJianInitBean.FujianBean fj : fujianListAll) {
            ("cf_img".equals(fj.type) ? cfImg : checkImg).add(fj.content);
        }
        // person_id is null for a typed-in patient, and order_id is null until a payment has
        // returned OK.
        NetTool.getApi().under_settle_action(DYApplication.under_tenant_id,
                DYApplication.getInstance().loginUser_DY.tenant_id,
                doctor_id,
                DYApplication.getInstance().loginUser_DY.id,
                etTel.getText().toString(),
                etCard.getText().toString(),
                etName.getText().toString().trim(),
                sex,
                real_age,
                etCzzd.getText().toString(),
                person_id,

                cfImg.toArray(new String[0]),
                checkImg.toArray(new String[0]),
                province_id,
                province_name,
                city_id,
                city_name,
                area_id,
                area_name,
                etAddress.getText().toString().trim(),
                order_id,
                "1"
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@NonNull BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            String str = JsonUtils.x2json(objectBaseResp.data);
                            Gson gson = new Gson();
                            // The response is read as a map of strings, and hz_name is added to it
                            // below before the map is handed to the pay screen as JSON.
                            HashMap<String, Object> ghf_map = gson.fromJson(str, new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            if (ghf_map != null) {
                                String qrcode_url = (String) ghf_map.get("qrcode_url");
                                patient_number = (String) ghf_map.get("patient_number");
                                // An empty qrcode_url means no fee is due, so the returned
                                // check_in_id leads straight to the room. Otherwise the order id
                                // is kept, the patient name is added, and the pay screen opens
                                // under PAY_GHF.
                                if (TextUtils.isEmpty(qrcode_url)) {
                                    check_in_id = (String) ghf_map.get("check_in_id");
                                    if (check_in_id != null)
                                        change_video_status();
                                } else {
                                    order_id = (String) ghf_map.get("order_id");
                                    ghf_map.put("hz_name", etName.getText().toString());
                                    Intent payActivity = new Intent(WzOnlineActivity.this, WzOnlinePayActivity.class);
                                    payActivity.putExtra("ghf_map", JsonUtils.x2json(ghf_map));
                                    payActivity.putExtra("doc_info_detail", doc_info_detail);
                                    startActivityForResult(payActivity, PAY_GHF);
                                }
                            }
                        } else {
                            ToastUtil.show(objectBaseResp.msg);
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
     * Tells the server the customer side is ready for the video check, then opens the waiting
     * room. The reopen argument is 1 only when isEnterAgain is set, otherwise null.
     */
    private void change_video_status() {
        showProgressDialog();
        NetTool.getApi().video_be_ready("videoCheck",
                check_in_id, "customer",
                DYApplication.getInstance().loginUser_DY.id, null,
                "zy", isEnterAgain ? "1" : null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(@NonNull BaseResp<Object> objectBaseResp) {
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                            // The room id defaults to check_in_id and is replaced only by a
                            // non-empty room_info.room_id. A parse error keeps the default instead
                            // of aborting the entry.
                            String roomId = check_in_id;
                            try {
                                if (objectBaseResp.data != null) {
                                    String jsonObject = JsonUtils.x2json(objectBaseResp.data);
                                    RoomBean roomBean = JsonUtils.json2Class(jsonObject, RoomBean.class);
                                    if (roomBean != null && roomBean.room_info != null && !TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                        roomId = roomBean.room_info.room_id;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loginMeeting(roomId);
                        } else {
                            // On failure the dialog is dismissed here; on success loginMeeting
                            // dismisses it.
                            dismissProgressDialog();
                            ToastUtil.show(objectBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("获取数据失败，请检查网络");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Passes the doctor info, room id and consultation number to the waiting screen, then finishes
     * this screen so Back does not return to the form.
     */
    private void loginMeeting(String roomId) {
        dismissProgressDialog();
        Intent intent = new Intent(mContext, WaitingCreateMeetingNewActivity.class);
        intent.putExtra("doc_info", doc_info);
        intent.putExtra("check_in_id", roomId);
        intent.putExtra("patient_number", patient_number);//问诊编码
        intent.putExtra("TITLE", "视频问诊");
        intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
        intent.putExtra("online_again", isEnterAgain);
        startActivity(intent);
        finish();
    }

    /**
     * Copies the picked patient into the form. Unlike load_patient it also stores customer_id and
     * trims every text value before showing it.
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
            // Age 未知 (unknown) or a negative value leaves the age field as it was; an age such as
            // 35.0 is shown as 35.
            if (user.person_age.equals("未知") || Integer.parseInt(user.person_age.replace(".0", "")) < 0) {

            } else {
                InputFilterUtils.setEditTextValueAndInputFilter(etAge, StringUtil.trim(String.valueOf(user.person_age.replace(".0", ""))), InputFilterUtils.EditTextType.AGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputFilterUtils.setEditTextValueAndInputFilter(etTel, StringUtil.trim(user.tel), InputFilterUtils.EditTextType.PHONE);
        InputFilterUtils.setEditTextValueAndInputFilter(etCard, StringUtil.trim(user.id_card), InputFilterUtils.EditTextType.IDCARD);
        // Same region rule as load_patient: the patient's own region and address win, and only an
        // empty patient address falls back to the login user's one when is_display_address is 1.
        province_id = StringUtil.trim(user.pro_id);
        province_name = StringUtil.trim(user.pro);
        city_id = StringUtil.trim(user.city_id);
        city_name = StringUtil.trim(user.city);
        area_id = StringUtil.trim(user.area_id);
        area_name = StringUtil.trim(user.area);
        String addressStr = province_name + city_name + area_name;
        if ("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
            if (TextUtils.isEmpty(addressStr) && TextUtils.isEmpty(StringUtil.trim(user.address))) {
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
                tvArea.setText(addressStr);
                etAddress.setText(StringUtil.trim(user.address));
            }
        } else {
            tvArea.setText(addressStr);
            etAddress.setText(StringUtil.trim(user.address));
        }
    }

    /**
     * Sends the current attachment set as JSON so the upload screen starts from it; the result
     * returns through UPFJ in onActivityResult.
     */
    public void goTOupFJ() {
        if (!HelpUtils.isFastClick()) {
            Intent intent = new Intent(this, UploadFJImgActivity.class);
            if (fuJianInitBean != null) {
                intent.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
            }
            startActivityForResult(intent, UPFJ);
        }
    }

    /**
     * Current attachments grouped by kind. It is replaced by the upload screen's result and
     * appended to by get_chufang_info, and it is never null, since it starts as an empty bean.
     */
    private FuJianInitBean fuJianInitBean = new FuJianInitBean();

    /**
     * Rebuilds the attachment preview. All slots are hidden first, then up
     * to four thumbnails are shown in list order. With no attachments the upload radio group
     * returns with "no upload" selected; with any, it is replaced by the view/edit entry.
     */
    private void showFujian() {
        // fujianListAll is rebuilt from fuJianInitBean on every call, so any earlier order or
        // contents are dropped.
        fujianListAll.clear();
        fujianListAll.addAll(getAllFujianList(fuJianInitBean));
        layImg.setVisibility(View.GONE);
        layImgFj1.setVisibility(View.GONE);
        layImgFj2.setVisibility(View.GONE);
        layImgFj3.setVisibility(View.GONE);
        layImgFj4.setVisibility(View.GONE);
        layCkfj.setVisibility(View.GONE);
        radioGroupFJ.setVisibility(View.VISIBLE);
        radioNoup.setChecked(true);
        if (fujianListAll.size() > 0) {
            layCkfj.setVisibility(View.VISIBLE);
            radioGroupFJ.setVisibility(View.GONE);
            layImg.setVisibility(View.VISIBLE);
            layImgFj1.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(fujianListAll.get(0).content).into(imgfj1);
            // The slot label depends on type: cf_img is labelled history records and check_report
            // is labelled check results.
            if ("cf_img".equals(fujianListAll.get(0).type)) {
                textFj1.setText("历史病历");
            }
            if ("check_report".equals(fujianListAll.get(0).type)) {
                textFj1.setText("检查检验");
            }
            // Each thumbnail opens the whole list in the photo viewer at its own index, so the
            // third slot opens at position 2.
            layImgFj1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent = new Intent(WzOnlineActivity.this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            });
            if (fujianListAll.size() > 1) {
                layImgFj2.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(fujianListAll.get(1).content).into(imgfj2);
                if ("cf_img".equals(fujianListAll.get(1).type)) {
                    textFj2.setText("历史病历");
                }
                if ("check_report".equals(fujianListAll.get(1).type)) {
                    textFj2.setText("检查检验");
                }
                layImgFj2.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        Intent intent = new Intent(WzOnlineActivity.this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                        intent.putExtra("position", 1);
                        startActivity(intent);
                    }
                });
                if (fujianListAll.size() > 2) {
                    layImgFj3.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(fujianListAll.get(2).content).into(imgfj3);
                    if ("cf_img".equals(fujianListAll.get(2).type)) {
                        textFj3.setText("历史病历");
                    }
                    if ("check_report".equals(fujianListAll.get(2).type)) {
                        textFj3.setText("检查检验");
                    }
                    layImgFj3.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            Intent intent = new Intent(WzOnlineActivity.this, PhotoViewMoreActivity.class);
                            intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                            intent.putExtra("position", 2);
                            startActivity(intent);
                        }
                    });
                    if (fujianListAll.size() > 3) {
                        layImgFj4.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(fujianListAll.get(3).content).into(imgfj4);
                        if ("cf_img".equals(fujianListAll.get(3).type)) {
                            textFj4.setText("历史病历");
                        }
                        if ("check_report".equals(fujianListAll.get(3).type)) {
                            textFj4.setText("检查检验");
                        }
                        layImgFj4.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                Intent intent = new Intent(WzOnlineActivity.this, PhotoViewMoreActivity.class);
                                intent.putExtra("fujianlist", JsonUtils.x2json(fujianListAll));
                                intent.putExtra("position", 3);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Flat attachment list rebuilt by showFujian; doSubmit sends from it, and the thumbnails pass
     * it to the photo viewer as JSON.
     */
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();

    /**
     * Takes at most the first two entries of each kind, history photos first, and skips any whose
     * content is null. For example, three cf_img entries and one check_report give three items: cf
     * 0, cf 1, check 0.
     */
    public List<FuJianInitBean.FujianBean> getAllFujianList(FuJianInitBean bean) {
        List<FuJianInitBean.FujianBean> list = new ArrayList<>();
        if (bean.cf_img != null && bean.cf_img.size() > 0) {
            if (bean.cf_img.get(0).content != null) {
                list.add(bean.cf_img.get(0));
            }
            if (bean.cf_img.size() > 1 && bean.cf_img.get(1).content != null) {
                list.add(bean.cf_img.get(1));
            }
        }
        if (bean.check_report != null && bean.check_report.size() > 0) {
            if (bean.check_report.get(0).content != null) {
                list.add(bean.check_report.get(0));
            }
            if (bean.check_report.size() > 1 && bean.check_report.get(1).content != null) {
                list.add(bean.check_report.get(1));
            }
        }

        return list;
    }

    /**
     * Link span used for the agreement text; it holds the href label that onClick matches to
     * choose a page.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String string) {
            clickString = string;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Paints the link in the top bar colour with no underline, replacing the default
            // URLSpan styling.
            int color = getResources().getColor(R.color.topbar_bg);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The two labels open the registration agreement and the privacy summary in
            // H5WebViewActivity; any other label does nothing.
            if (clickString.equals("用户注册协议")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "用户注册协议");
                intent.putExtra("URL", "yaoshizcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            } else if (clickString.equals("法律声明和隐私政策")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "隐私政策摘要");
                intent.putExtra("URL", "privacyzy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Fetches the prescription PDF list for this check_in_id and opens PdfListActivity with it; an
     * empty list shows a toast saying the doctor has not issued a prescription.
     */
    void get_pdf_url() {
        showProgressDialog();
        NetTool.getApi()
                .init_cf_url(check_in_id, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@NonNull BaseResp<Object> objectBaseResp) {

                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            try {
                                String json = JsonUtils.x2json(objectBaseResp.data);
                                List<WzOnlineInitBean.Dzcf> pdfUrls = JsonUtils.json2List(json, WzOnlineInitBean.Dzcf.class);
                                if (pdfUrls != null && pdfUrls.size() > 0) {
                                    Intent i = new Intent(WzOnlineActivity.this, PdfListActivity.class);
                                    i.putExtra("check_in_id", check_in_id);
                                    i.putExtra("pdf_urls", (Serializable) pdfUrls);
                                    startActivity(i);
                                } else {
                                    ToastUtil.show("医生未开具处方");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析pdf数据异常");
                            }
                        } else {
                            ToastUtil.show(objectBaseResp.msg);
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
     * Only warns: unlike submit, it shows toasts for ages outside the configured range but blocks
     * nothing. Text that does not parse as an int is ignored.
     */
    Runnable ageRun = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(etAge.getText().toString())) {
                try {
                    int age = Integer.parseInt(etAge.getText().toString());
                    if (DYApplication.appConfigBean != null) {
                        if (age < DYApplication.appConfigBean.getMin_limit_age()) {
                            ToastUtil.show("根据互联网医院要求，患者年龄不得小于" + DYApplication.appConfigBean.getMin_limit_age() + "岁");
                        }
                        if (age > DYApplication.appConfigBean.getMax_limit_age()) {
                            ToastUtil.show("根据互联网医院要求，患者年龄不得大于" + DYApplication.appConfigBean.getMax_limit_age() + "岁");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };
    /**
     * 解析身份证号码，回填年龄和性别
     *
     * @param idcard 身份证号码
     */
    private void idcard_parsing(String idcard) {
        showProgressDialog();
        NetTool.getApi().idcard_parsing(idcard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@NonNull BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            try {
                                if (objectBaseResp.data != null) {
                                    String jsonString = JsonUtils.x2json(objectBaseResp.data);
                                    IDCardParseBean iDCardParseBean = JsonUtils.json2Class(jsonString, IDCardParseBean.class);
                                    // Age is filled only when the server returns one; sex falls
                                    // back to male unless the result says 女 (female).
                                    if (!TextUtils.isEmpty(iDCardParseBean.age)) {
                                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, iDCardParseBean.age, InputFilterUtils.EditTextType.AGE);
                                    }
                                    if ("女".equals(iDCardParseBean.sex)) {
                                        radio_nv.setChecked(true);
                                    } else {
                                        radio_nan.setChecked(true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(objectBaseResp.msg);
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
