/*
 * Lets staff record a paper prescription and send it to the server: patient details, a photo of
 * the paper that is cropped, compressed and uploaded, and a list of either Western or Chinese
 * medicines. When the intent carries "zzcf_cf_id", the screen instead loads that saved record and
 * shows it read-only, and editing reopens only if the record was rejected. Setup runs initView,
 * initData and initEvent in that order, so the adapter exists before any network result refreshes
 * it. Medicines are kept in three lists: drugBeanList, which the adapter shows and which is sent
 * on submit, and mXiYaoList or mZhongYaoList, which hold the same items in the form each picker
 * screen expects. For a saved record, a pharmacist video call can be started; it goes through
 * server routing, an optional pharmacist choice and a room lookup before the waiting screen opens.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.ui.YaoShiWaitingCreateMeetingActivity;
import com.yalantis.ucrop.UCrop;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.PaperPrescriptionMedicinalAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DrugBean;
import com.caldalor.pharmacy.model.IDCardParseBean;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.PatientBean;
import com.caldalor.pharmacy.model.PharVideoBean;
import com.caldalor.pharmacy.model.RoomBean;
import com.caldalor.pharmacy.model.WzfsInitBean;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.model.ZzfChuFangBean;
import com.caldalor.pharmacy.model.ZzfPersonBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.MyGlideEngine;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.SoftKeyBoardListener;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.CustomDialogSubmitSuccess;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.util.StringUtil;

public class PaperPrescriptionActivity extends NewBaseActivity {
    /**
     * Base file name for crop output. The same name is used on every crop, so each crop overwrites
     * the previous file in the cache directory.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Request code for the image picker. It is passed through gerPermission and goTakePic and
     * comes back in onActivityResult.
     */
    private static final int PICK_PICTURE_CODE = 0x12d;
    /**
     * Request code for the patient list screen. Both switch_load_patient and load_patient use it
     * when they open that screen.
     */
    public static final int SELECT_USER = 210;
    /**
     * Request code for the pharmacist chooser. onActivityResult checks it before its switch,
     * because the switch has no case for it.
     */
    private static final int SELECT_PHAR = 0x012e;
    /**
     * Medicine type codes sent to the server in doSubmit. They are also matched against
     * bean.med_type when a saved record loads.
     */
    private static final String MED_TYPE_XIYAO = "xy";
    private static final String MED_TYPE_ZHONGYAO = "zy";
    private final String TAG = PaperPrescriptionActivity.class.getSimpleName();
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_age)
    EditText etAge;
    /**
     * Not bound by ButterKnife. initView looks it up with findView, so it is null until initView
     * runs, and every listener that uses it is attached after that lookup.
     */
    EditText et_card;
    @BindView(R.id.btn_zxys)
    Button btnZxys;
    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;
    @BindView(R.id.rb_med_xy)
    RadioButton rb_med_xy;
    @BindView(R.id.rb_med_zy)
    RadioButton rb_med_zy;
    @BindView(R.id.rg_med_type)
    RadioGroup rg_med_type;
    @BindView(R.id.tv_choose_user)
    TextView tvChooseUser;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.rv_med)
    RecyclerView rv_med;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_add_med)
    LinearLayout ll_add_med;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Holds the loaded record. It starts as an empty instance, so get_pdf_url, getPharList and
     * notify_phar can read its fields before any load. get_chufang_info replaces it with the
     * parsed server data.
     */
    ZzfChuFangBean bean = new ZzfChuFangBean();
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;
    @BindView(R.id.radio_nan)
    RadioButton radio_nan;
    @BindView(R.id.tv_add_med)
    TextView tv_add_med;
    @BindView(R.id.ll_upload_prescription)
    LinearLayout ll_upload_prescription;
    @BindView(R.id.cl_prescription)
    ConstraintLayout cl_prescription;
    @BindView(R.id.iv_prescription)
    ImageView iv_prescription;
    @BindView(R.id.tv_chufang_img_title)
    TextView tv_chufang_img_title;
    @BindView(R.id.text_tips1)
    TextView textTips1;
    /**
     * Check-in id copied from a loaded record and sent back by doSubmit, so a resubmission refers
     * to the same record. It stays null for a new prescription.
     */
    String zzcf_check_in_id = null;
    /**
     * Set only when a loaded record has a non-empty status. get_chufang_info uses it to decide
     * which controls stay editable.
     */
    String status = null;
    /**
     * Record id from the launching intent. When it is present the screen works in view mode and
     * the pharmacist call APIs use it.
     */
    String zzcf_cf_id = null;
    @BindView(R.id.clayout_no)
    ConstraintLayout clayout_no;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.lay_remark)
    LinearLayout lay_remark;
    @BindView(R.id.et_bcbz)
    EditText etBcbz;
    @BindView(R.id.lay_bcbz)
    LinearLayout layBcbz;
    @BindView(R.id.lay_pdf)
    RelativeLayout layPdf;
    @BindView(R.id.lay_all)
    RelativeLayout lay_all;
    @BindView(R.id.lay_bottom)
    LinearLayout lay_bottom;
    /**
     * The list the adapter displays. initView hands this same instance to setData, so every change
     * clears and refills it in place instead of replacing it. doSubmit sends it as JSON.
     */
    private ArrayList<DrugBean> drugBeanList = new ArrayList<>();
    /**
     * Western medicines in the shape the Western picker uses. It is sent to that picker as the
     * current cart, and result code 101 replaces it with whatever the picker returns.
     */
    private ArrayList<XiyaoBean> mXiYaoList = new ArrayList<>();
    /**
     * Chinese medicines in the shape the Chinese picker uses. It is sent to that picker as JSON
     * and rebuilt from the picker's JSON result.
     */
    private List<MedicinalItem> mZhongYaoList = new ArrayList<>();
    private PaperPrescriptionMedicinalAdapter medicinalAdapter;
    /**
     * Patient snapshot. submit builds a new one just before doSubmit serializes it.
     */
    private ZzfPersonBean zzfPersonBean = null;
    /**
     * Main-thread handler used for the delayed navigation after a successful submit.
     */
    private Handler handler = new Handler();
    /**
     * Set to true before each notify_phar call and forwarded to the meeting waiting screen.
     */
    private boolean is_zxys = false;
    /**
     * Filled only when a patient is picked from a list or found by phone search. It stays null
     * when the details are typed by hand.
     */
    private String customer_id;
    private String person_id;
    /**
     * Tenant settings, read from the preference cache or from the settings API.
     */
    private WzfsInitBean wzfsInitBean;
    /**
     * Pharmacist chosen in the chooser screen. getPharList resets it to null, so the paths that do
     * not name a pharmacist send null to video_be_ready.
     */
    private String notify_to_doctor_id;
    /**
     * Server URL of the prescription image. It is set by a successful upload or by a loaded
     * record's cf_image_url, and cleared by the delete button. submit refuses to continue while it
     * is empty.
     */
    private String img_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_prescription);
        ButterKnife.bind(this);
        // Read before initView because initView uses it to decide whether adapter rows can be
        // deleted.
        zzcf_cf_id = getIntent().getStringExtra("zzcf_cf_id");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // When the soft keyboard opens, the whole layout is lifted by the keyboard height and the
        // bottom bar is hidden. When it closes, the margin goes back to zero and the bar is shown
        // again.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lay_all.getLayoutParams();
                params.bottomMargin = height;
                lay_all.setLayoutParams(params);
                lay_bottom.setVisibility(View.GONE);//隐藏
            }

            @Override
            public void keyBoardHide(int height) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lay_all.getLayoutParams();
                params.bottomMargin = 0;
                lay_all.setLayoutParams(params);
                lay_bottom.setVisibility(View.VISIBLE);//显示
            }
        });
        //设置年龄输入框样式
        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
        // Must be looked up before the focus and text listeners below are attached to it.
        et_card = findView(R.id.et_card);
        // An idcard_is_must value of "1" or "2" on the logged-in user makes the ID number
        // required. The hint says so, and submit enforces the same rule.
        if ("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must)) {
            et_card.setHint("必填");
        }

        // 年龄不允许为 0
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is erased, and the early return skips the cursor move. For example,
                // typing "0" clears the field, while "10" is kept because it does not equal "0".
                // The setText call runs this watcher again with "", which then reaches
                // setSelection(0).
                String age = etAge.getText().toString();
                if (age.length() > 0 && age.equals("0")) {
                    etAge.setText("");
                    return;
                }
                // Puts the cursor at the end after the field's text changes.
                etAge.setSelection(etAge.getText().length());
            }
        });

        // When the field loses focus, a non-empty number that passes the 15/18-character check is
        // sent to idcard_parsing, which fills in age and sex. Any other non-empty value only shows
        // a toast.
        et_card.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                Log.e("hello", "身份证输入框失去焦点");
                if (!TextUtils.isEmpty(et_card.getText().toString())) {
                    if (HelpUtils.isMatchIDCard15And18(et_card.getText().toString())) {
                        //请求识别
                        idcard_parsing(et_card.getText().toString());
                    } else {
                        ToastUtil.show(getString(R.string.idcard_illegal_msg));
                    }
                }
            }
        });

        // 填了身份证后年龄不可编辑，输满18位时失去焦点
        et_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank ID disables the age field. Reaching exactly 18 characters clears
                // focus, which runs the focus listener above and starts ID parsing without the
                // user leaving the field. A 15-character number does not clear focus by itself.
                if (!TextUtils.isEmpty(et_card.getText().toString().trim())) {
                    etAge.setEnabled(false);
                    if (et_card.getText().toString().trim().length() == 18) {
                        et_card.clearFocus();
                    }
                } else {
                    etAge.setEnabled(true);
                }
            }
        });

        // This listener also fires when the code calls setChecked, as get_chufang_info does. Only
        // the label and text sizes change in that case; the isPressed check limits list clearing
        // to real user taps, so a loaded record's lists are not wiped.
        rb_med_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_add_med.setText("添加成药");
                    rb_med_xy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    rb_med_zy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    // Switching to Western by hand drops the Chinese items and the displayed list.
                    // mXiYaoList is left as it was.
                    if (buttonView.isPressed()) {
                        if (mZhongYaoList != null) {
                            mZhongYaoList.clear();
                        }
                        if (drugBeanList != null) {
                            drugBeanList.clear();
                        }
                        medicinalAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        rb_med_zy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_add_med.setText("添加中药");
                    rb_med_xy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    rb_med_zy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    // Switching to Chinese by hand drops the Western items and the displayed list.
                    // mZhongYaoList is left as it was.
                    if (buttonView.isPressed()) {
                        if (mXiYaoList != null) {
                            mXiYaoList.clear();
                        }
                        if (drugBeanList != null) {
                            drugBeanList.clear();
                        }
                        medicinalAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        /* 点击放大 */
        iv_prescription.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(img_url)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img_url);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
            }
        });

        /* 呼叫药师 */
        btnZxys.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getPharList();
            }
        });

        medicinalAdapter = new PaperPrescriptionMedicinalAdapter(mContext);
        // A row's delete removes position p from the display list and from the list of the checked
        // type. The two lists are built from each other in the same order, so the same index
        // refers to the same medicine in both.
        medicinalAdapter.setOnItemClickListener(new PaperPrescriptionMedicinalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int p) {
                switch (rg_med_type.getCheckedRadioButtonId()) {
                    case R.id.rb_med_xy:
                        if (drugBeanList != null && !drugBeanList.isEmpty()) {
                            drugBeanList.remove(p);
                        }
                        if (mXiYaoList != null && !mXiYaoList.isEmpty()) {
                            mXiYaoList.remove(p);
                        }
                        medicinalAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rb_med_zy:
                        if (drugBeanList != null && !drugBeanList.isEmpty()) {
                            drugBeanList.remove(p);
                        }
                        if (mZhongYaoList != null && !mZhongYaoList.isEmpty()) {
                            mZhongYaoList.remove(p);
                        }
                        medicinalAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // The adapter and layout manager are set before the data, which is the live drugBeanList
        // instance. Later notifyDataSetChanged calls depend on that shared instance.
        rv_med.setAdapter(medicinalAdapter);
        rv_med.setLayoutManager(new LinearLayoutManager(mContext));
        medicinalAdapter.setData(drugBeanList);
        // Rows can be deleted only for a new prescription. get_chufang_info may enable deletion
        // again for a rejected record.
        if (TextUtils.isEmpty(zzcf_cf_id)) {
            medicinalAdapter.setCanDelete(true);
        } else {
            medicinalAdapter.setCanDelete(false);
        }
    }

    @Override
    public void initData() {
        // Tenant settings load in both modes, because they decide whether the supplemental-notes
        // field is shown.
        wzfs_init();
        if (!TextUtils.isEmpty(zzcf_cf_id)) {
            // In view mode, submit and the patient chooser are hidden before the record loads.
            // get_chufang_info shows them again only for a rejected record.
            btnSubmit.setVisibility(View.GONE);
            tvChooseUser.setVisibility(View.GONE);
            //此处根据zzcf_cf_id去接口查收详情
            get_chufang_info(zzcf_cf_id);
        }
    }

    @Override
    public void initEvent() {

    }

    void wzfs_init() {
        // Cached settings JSON is stored under "init_tenant_settings". The API is called only when
        // that cache is empty, and wzfs_init_from_api is what fills it.
        String initStr = (String) SPUtil.getData(this, "init_tenant_settings", "");
        if (!TextUtils.isEmpty(initStr)) {
            try {
                wzfsInitBean = JsonUtils.json2Class(initStr, WzfsInitBean.class);
                if (wzfsInitBean != null) {
                    // Only the value "10" shows the supplemental-notes section; any other value
                    // hides it.
                    if ("10".equals(wzfsInitBean.supplement_notes)) {
                        layBcbz.setVisibility(View.VISIBLE);
                    } else {
                        layBcbz.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            wzfs_init_from_api();
        }
    }

    void wzfs_init_from_api() {
        showProgressDialog();
        // Fetches tenant settings. On success the raw JSON is cached first, so later visits read
        // it from preferences, and then the same JSON is parsed to set the notes section's
        // visibility.
        NetTool.getApi().init_wzfs(DYApplication.under_tenant_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> result) {
                dismissProgressDialog();
                if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                    try {
                        SPUtil.saveData(mContext, "init_tenant_settings", JsonUtils.x2json(result.data));
                        wzfsInitBean = JsonUtils.json2Class(JsonUtils.x2json(result.data), WzfsInitBean.class);
                        if (wzfsInitBean != null) {
                            if ("10".equals(wzfsInitBean.supplement_notes)) {
                                layBcbz.setVisibility(View.VISIBLE);
                            } else {
                                layBcbz.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                dismissProgressDialog();
                // On a network failure, a two-button dialog offers refresh or back. Refresh calls
                // wzfs_init, which goes to the API again because the cache is still empty. Back
                // closes the activity.
                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                twoBtnWhiteTipView.showHtmlDialog("提示", "当前网络延迟，请检查网络后点击刷新按钮或返回重新进入", "返回", "刷新", new TwoBtnWhiteTipView.OnClickConfirmListener() {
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

    void get_chufang_info(String id) {
        showProgressDialog();
        // Loads a saved record by id, fills the form from it, and then sets each control's
        // editability from its status.
        NetTool.getApi().zzf_records_init(id).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> result) {
                dismissProgressDialog();
                if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                    try {
                        // The parsed record replaces bean, so later reads of bean in get_pdf_url,
                        // getPharList and notify_phar see this record.
                        bean = JsonUtils.json2Class(JsonUtils.x2json(result.data), ZzfChuFangBean.class);
                        if (bean != null) {
                            // The display list is refilled first. The list for the record's type
                            // is then rebuilt from it, so the picker opens with the saved items.
                            drugBeanList.clear();
                            if (bean.med_list != null) {
                                drugBeanList.addAll(bean.med_list);
                            }
                            medicinalAdapter.notifyDataSetChanged();
                            // A null med_type is mapped to "" so the string switch does not throw.
                            // An unknown type leaves the radio buttons and both type lists as they
                            // were.
                            switch (bean.med_type == null ? "" : bean.med_type) {
                                case MED_TYPE_XIYAO: //西药列表
                                    // Checking the radio from code has isPressed false, so its
                                    // listener does not clear the lists being filled here.
                                    rb_med_xy.setChecked(true);
                                    mXiYaoList.clear();
                                    for (DrugBean db :
                                            drugBeanList) {
                                        XiyaoBean xyb = new XiyaoBean();
                                        xyb.setHis_sys_ypzd_id(db.his_sys_ypzd_id);
                                        xyb.setMed_name(db.med_name);
                                        xyb.setQty(db.qty);
                                        xyb.setUnit(db.unit);
                                        mXiYaoList.add(xyb);
                                    }
                                    break;
                                case MED_TYPE_ZHONGYAO: //中药列表
                                    rb_med_zy.setChecked(true);
                                    mZhongYaoList.clear();
                                    for (DrugBean db :
                                            drugBeanList) {
                                        MedicinalItem mi = new MedicinalItem();
                                        mi.his_sys_ypzd_id = db.his_sys_ypzd_id;
                                        mi.med_name = db.med_name;
                                        mi.qty = db.qty;
                                        mi.unit = db.unit;
                                        mZhongYaoList.add(mi);
                                    }
                                    break;
                            }
                            zzcf_check_in_id = bean.zzcf_check_in_id;
                            InputFilterUtils.setEditTextValueAndInputFilter(etTel, bean.person_mobile, InputFilterUtils.EditTextType.PHONE);
                            // Filling the ID here also runs its text watcher, which disables the
                            // age field when an ID exists.
                            InputFilterUtils.setEditTextValueAndInputFilter(et_card, bean.id_card, InputFilterUtils.EditTextType.IDCARD);
                            if (!TextUtils.isEmpty(bean.status)) {
                                status = bean.status;
                            }

                            // One trailing comma is removed from the reject reason before it is
                            // shown. For example, "a,b," becomes "a,b".
                            if (!TextUtils.isEmpty(bean.reject_reason)) {
                                String reasons = bean.reject_reason;
                                if (reasons.endsWith(",")) {
                                    reasons = reasons.substring(0, reasons.length() - 1);
                                }
                                textTips1.setText(reasons);
                                textTips1.setVisibility(View.VISIBLE);
                            }

                            etName.setText(bean.person_name);
                            InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.person_age, InputFilterUtils.EditTextType.AGE);
                            tvAgeUnit.setText(bean.person_age_unit);
                            // Any value other than "女" (female), null included, is shown as male.
                            if ("女".equals(bean.person_sex)) {
                                radio_nv.setChecked(true);
                            } else {
                                radio_nan.setChecked(true);
                            }
                            // The saved image URL is shown through the same preview method that a
                            // fresh upload uses.
                            img_url = bean.cf_image_url;
                            showHBCImg();
                            tv_chufang_img_title.setText("处方图片");
                            if (!StringUtils.isEmpty(bean.patient_number)) {
                                clayout_no.setVisibility(View.VISIBLE);
                                tv_no.setText(bean.patient_number);
                            }
                            // 备注
                            if (TextUtils.isEmpty(bean.remark)) {
                                lay_remark.setVisibility(View.GONE);
                            } else {
                                lay_remark.setVisibility(View.VISIBLE);
                                et_remark.setText(bean.remark);
                            }
                            // 补充备注
                            if (!TextUtils.isEmpty(bean.supplement_remark)) {
                                etBcbz.setText(bean.supplement_remark);
                            }
                        }
                        // A btn_show value of 1 reveals the call-pharmacist button.
                        if (1 == bean.btn_show) {  //呼叫药师
                            btnZxys.setVisibility(View.VISIBLE);
                        }

                        // Cancelled, awaiting-review, under-review and completed records hide
                        // submit, adding and image removal, and lock the medicine type. A
                        // completed record also shows the PDF entry.
                        if (status != null) {
                            if ("已完成".equals(status)) {
                                layPdf.setVisibility(View.VISIBLE);
                            }
                            if ("已取消".equals(status) || "待审核".equals(status) || "审核中".equals(status) || "已完成".equals(status)) {
                                btnSubmit.setVisibility(View.GONE);
                                ll_add_med.setVisibility(View.GONE);
                                iv_close.setVisibility(View.GONE);
                                medicinalAdapter.setCanDelete(false);
                                for (int i = 0; i < rg_med_type.getChildCount(); i++) {
                                    rg_med_type.getChildAt(i).setEnabled(false);
                                }
                            }
                            // A rejected record reopens every editing control and shows the remark
                            // field even when it is empty. The early return skips the locking
                            // below, so the patient fields stay editable for a resubmission.
                            if ("已驳回".equals(status)) {
                                btnSubmit.setVisibility(View.VISIBLE);
                                tvChooseUser.setVisibility(View.VISIBLE);
                                ll_add_med.setVisibility(View.VISIBLE);
                                iv_close.setVisibility(View.VISIBLE);
                                lay_remark.setVisibility(View.VISIBLE);
                                medicinalAdapter.setCanDelete(true);
                                for (int i = 0; i < rg_med_type.getChildCount(); i++) {
                                    rg_med_type.getChildAt(i).setEnabled(true);
                                }
                                return;
                            }
                        }

                        // Reached for every status except rejected, and also when the status is
                        // null: the patient fields become read-only.
                        etTel.setFocusable(false);
                        etAge.setFocusable(false);
                        etName.setFocusable(false);
                        et_card.setFocusable(false);
                        tvAgeUnit.setEnabled(false);
                        tvAgeUnit.setTextColor(getResources().getColor(R.color.black_text));
                        radio_nv.setEnabled(false);
                        radio_nan.setEnabled(false);
                        et_remark.setEnabled(false);
                        // The hint is cleared so that an empty, disabled notes field shows
                        // nothing.
                        etBcbz.setHint("");
                        etBcbz.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ll_upload_prescription, R.id.iv_close, R.id.btn_submit, R.id.ll_add_med, R.id.tv_choose_user,R.id.iv_close2,R.id.lay_pdf})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.lay_pdf:
                // isFastClick drops a second tap that comes too quickly, so the PDF screen does
                // not open twice.
                if (!HelpUtils.isFastClick()) {
                    get_pdf_url();
                }
                break;
            case R.id.btn_submit://提交处方
                // The same guard keeps a double tap from starting two submissions.
                if (!HelpUtils.isFastClick()) {
                    submit();
                }
                break;
            case R.id.ll_add_med: // 添加药品
                // The picker opened depends on the checked type. The Western cart is passed as a
                // Serializable list and the Chinese one as JSON. Results return under request
                // codes 101 and 102.
                switch (rg_med_type.getCheckedRadioButtonId()) {
                    case R.id.rb_med_xy:
                        Intent intent_xy = new Intent(mContext, ChooseXiYaoForPaperPrescriptionActivity.class);
                        intent_xy.putExtra("cart_yaopin", mXiYaoList);
                        startActivityForResult(intent_xy, 101);
                        break;
                    case R.id.rb_med_zy:
                        Intent intent_zy = new Intent(mContext, ChooseZhongYaoForPaperPrescriptionActivity.class);
                        intent_zy.putExtra("MEDICINAL", JsonUtils.x2json(mZhongYaoList));
                        startActivityForResult(intent_zy, 102);
                        break;
                }
                break;
            case R.id.ll_upload_prescription: //上传处方
                // Asks for permissions first; the picker opens only after they are granted.
                gerPermission(PICK_PICTURE_CODE);
                break;
            case R.id.tv_choose_user: //更换患者
                if (!HelpUtils.isFastClick()) {
                    switch_load_patient();
                }
                break;
            case R.id.iv_close: //删除上传好的图片
                // Clearing the URL brings back the upload placeholder, and submit will refuse
                // until a new image is uploaded.
                if (!TextUtils.isEmpty(img_url)) {
                    img_url = null;
                    ll_upload_prescription.setVisibility(View.VISIBLE);
                    cl_prescription.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Storage permission is asked first, and camera permission only after storage succeeds. The
     * picker opens only when both callbacks succeed. An exception thrown while showing the dialogs
     * is caught and logged.
     */
    private void gerPermission(int reqCode) {
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            goTakePic(reqCode);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goTakePic(int reqCode) {
        // Opens a single-image picker that can also take a photo. Photos are written through the
        // app's file provider authority, and the selection returns to onActivityResult under
        // reqCode.
        Matisse.from(this)
                .choose(MimeType.ofImage())     // 选择 mime 的类型为图片
                .countable(false)               // 展示序号 ：true 选中后展示数字  false 选中后展示对勾
                .maxSelectable(1)               // 最大选择数量为1
                .capture(true)                  // 允许拍照
                // 调用摄像头 需配置 CaptureStrategy 否则会crash
                .captureStrategy(new CaptureStrategy(false, "com.caldalor.pharmacy.fileProvider"))
                .imageEngine(new MyGlideEngine())   // 使用自己的图片加载引擎
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 相机方向
                .forResult(reqCode);
    }

    /**
     * The crop writes to the fixed cache file. setClass sends the UCrop intent to
     * CustomUCropActivity instead of the library's own screen, and the result returns under
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        Log.e("UploadFJImgActivity", "#####uri:" + uri.toString());
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = advancedConfig(uCrop);
        Intent intent = uCrop.getIntent(this);
        intent.setClass(this, CustomUCropActivity.class);
        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    /**
     * 基础配置：裁剪比例
     */
    private UCrop basisConfig(UCrop uCrop) {
        uCrop = uCrop.withAspectRatio(1, 1.20f); // 比例
        return uCrop;
    }

    /**
     * 配置
     *
     * @param uCrop Options类指定一些高级配置
     */
    private UCrop advancedConfig(UCrop uCrop) {
        // JPEG at quality 100, so the crop step adds no compression; Luban compresses afterwards.
        // Free-style cropping is off, so the 1 : 1.2 aspect ratio is fixed.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);  // 设置最终图片的格式
        options.setCompressionQuality(100); //压缩质量  范围是0-100
        options.setHideBottomControls(false); //影藏下面的Controls
        options.setFreeStyleCropEnabled(false);

        options.withAspectRatio(1, 1.20f);

        return uCrop.withOptions(options);
    }

    /**
     * Compresses the cropped file with Luban. Files at or under 200 KB are passed through
     * unchanged, and output goes to the source file's directory. The success callback passes the
     * result on to upLoadImg.
     */
    private void upImg(String filePath) {
        Luban.with(mContext)
                .load(filePath)
                .ignoreBy(200)
                .setTargetDir(new File(filePath).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadImg(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }
                }).launch();
    }

    private void upLoadImg(String filePath) {
        // The dialog opens here, and the upload callbacks close it.
        showProgressDialog();

        // The file is read and base64-encoded on the calling thread, before the background thread
        // starts.
        String img_base64 = PhotoUtils.imageToBase64(filePath);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request runs on the io scheduler, and observeOn delivers its callbacks on
                // the main thread, so views can be updated from onData.
                NetTool.getApi().uploadImg(img_base64, "app", null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> result) {
                        dismissProgressDialog();
                        if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                            // The server returns the image URL as data. It is stored for submit
                            // and shown in the preview.
                            img_url = result.data.toString();
                            showHBCImg();
                        } else if (!TextUtils.isEmpty(result.msg)) {
                            ToastUtil.show(result.msg);
                        } else {
                            ToastUtil.show("数据获取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * Swaps the upload placeholder for the preview container. The image and its delete button are
     * shown only when a URL exists.
     */
    void showHBCImg() {
        ll_upload_prescription.setVisibility(View.GONE);
        cl_prescription.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(img_url)) {
            //利用Glide加载网络图片
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(iv_prescription).load(img_url).apply(requestOptions).into(iv_prescription);
            iv_prescription.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
        }
    }

    void submit() {
        // Submission is refused while the floating meeting window service is running.
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            ToastUtil.show(getString(R.string.no_enter_meeting));
            return;
        }

        // Checks run in order, and the first failure shows a toast and stops, so only one message
        // appears at a time.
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
        //验证年龄
        if (!TextUtils.isEmpty(etAge.getText().toString().trim())) {
            try {
                if (Integer.parseInt(etAge.getText().toString().trim()) > 150) {
                    ToastUtil.show(getString(R.string.age_illegal_msg));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(etTel.getText().toString().trim())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        // Exactly 11 characters are required after trimming; the characters themselves are not
        // checked here.
        if (etTel.getText().toString().trim().length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        // 身份证是必填的，为空不允许提交
        if (("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must)) && TextUtils.isEmpty(et_card.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.idcard_empty_msg));
            return;
        }
        // 输入了身份证必须是正确格式的
        if (!TextUtils.isEmpty(et_card.getText().toString().trim()) && !HelpUtils.isMatchIDCard15And18(et_card.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.idcard_illegal_msg));
            return;
        }
        if (TextUtils.isEmpty(img_url)) {
            ToastUtil.show("请上传处方图片");
            return;
        }
        // The patient ids come from an earlier patient selection and are null if the details were
        // typed by hand. Sex is male unless female is checked.
        zzfPersonBean = new ZzfPersonBean();
        zzfPersonBean.person_id = person_id;
        zzfPersonBean.customer_id = customer_id;
        zzfPersonBean.person_name = etName.getText().toString().trim();
        zzfPersonBean.person_age = etAge.getText().toString();
        zzfPersonBean.age_unit = tvAgeUnit.getText().toString();
        zzfPersonBean.id_card = et_card.getText().toString();
        if (radio_nv.isChecked()) {
            zzfPersonBean.person_sex = "女";
        } else {
            zzfPersonBean.person_sex = "男";
        }
        doSubmit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择呼叫药师
        if (requestCode == SELECT_PHAR) {
            if (resultCode == RESULT_OK && data != null) {
                notify_to_doctor_id = data.getStringExtra("notify_to_doctor_id");
                is_zxys = true;
                notify_phar();
            }
        }
        switch (requestCode) {
            case PICK_PICTURE_CODE:  //处方
                if (resultCode == RESULT_OK && data != null) {
                    // Only the first URI is used, matching the picker's limit of one image.
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris == null || uris.isEmpty()) {
                        return;
                    }
                    startCrop(uris.get(0));
                }
                break;
            case UCrop.REQUEST_CROP: //裁剪
                Log.e("UCrop Result: ", "UCrop.REQUEST_CROP");
                if (resultCode == RESULT_OK && data != null) {
                    Log.e("UCrop Result: ", "UCrop.RESULT_OK");
                    Uri resultUri = UCrop.getOutput(data);
                    // The cropped output URI is turned into a file path, then compressed and
                    // uploaded.
                    upImg(UriUtils.uri2File(resultUri).getPath());
                }
                break;
            case UCrop.RESULT_ERROR:
                Log.e("UCrop Result: ", "UCrop.RESULT_ERROR");
                break;
            case 101:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker's list replaces mXiYaoList. Each display row takes med_name,
                    // falls back to drug_name, and otherwise gets "". The Chinese list is cleared
                    // because a prescription holds only one type.
                    mXiYaoList = (ArrayList<XiyaoBean>) data.getSerializableExtra("choosed_yaopin");
                    drugBeanList.clear();
                    for (XiyaoBean o :
                            mXiYaoList) {
                        String name = "";
                        if (!TextUtils.isEmpty(o.getMed_name())) {
                            name = name + o.getMed_name();
                        } else if (!TextUtils.isEmpty(o.getDrug_name())) {
                            name = name + o.getDrug_name();
                        }
                        DrugBean db = new DrugBean();
                        db.his_sys_ypzd_id = o.getHis_sys_ypzd_id();
                        db.med_name = name;
                        db.qty = o.getQty();
                        db.unit = o.getUnit();
                        drugBeanList.add(db);
                    }
                    medicinalAdapter.notifyDataSetChanged();
                    mZhongYaoList.clear();
                }
                break;
            case 102:
                if (resultCode == RESULT_OK && data != null) {
                    String jsonString = data.getStringExtra("MEDICINAL");

                    // 此处只加入有数量，并且数量是数字的
                    mZhongYaoList.clear();
                    List<MedicinalItem> medicinalItems = JsonUtils.json2List(jsonString, MedicinalItem.class);
                    if (medicinalItems != null) {
                        for (int i = 0; i < medicinalItems.size(); i++) {
                            if (!TextUtils.isEmpty(medicinalItems.get(i).qty)) {
                                try {
                                    Double.parseDouble(medicinalItems.get(i).qty);
                                    mZhongYaoList.add(medicinalItems.get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The display list is rebuilt from the filtered Chinese list, and the Western
                    // list is cleared because only one type is kept.
                    drugBeanList.clear();
                    for (MedicinalItem o :
                            mZhongYaoList) {
                        DrugBean db = new DrugBean();
                        db.his_sys_ypzd_id = o.his_sys_ypzd_id;
                        db.med_name = o.med_name;
                        db.qty = o.qty;
                        db.unit = o.unit;
                        drugBeanList.add(db);
                    }
                    medicinalAdapter.notifyDataSetChanged();
                    mXiYaoList.clear();
                }
                break;
            case SELECT_USER:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle mBundle = data.getExtras();
                    // The chosen patient arrives as a Serializable extra under "USER".
                    user = (PatientBean) mBundle.getSerializable("USER");
                    reSetUser();
                }
                break;
        }
    }

    /**
     * Last patient returned by the patient list screen; reSetUser reads it.
     */
    private PatientBean user;

    /**
     * Copies the chosen patient into the form and keeps person_id and customer_id for submit.
     */
    private void reSetUser() {
        Log.e(TAG, "reSetUser: " + user.toString());
        person_id = user.person_id;
        customer_id = user.customer_id;

        etName.setText(StringUtil.trim(user.person_name));
        if ("女".equals(user.person_sex)) {
            radio_nv.setChecked(true);
        } else {
            radio_nan.setChecked(true);
        }
        try {
            // An age of "未知" (unknown) is skipped. ".0" is removed so that "35.0" becomes "35". A
            // negative or non-integer age leaves the field unchanged.
            if (!user.person_age.equals("未知")) {
                if (Integer.parseInt(user.person_age.replace(".0", "")) >= 0) {
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, StringUtil.trim(String.valueOf(user.person_age.replace(".0", ""))), InputFilterUtils.EditTextType.AGE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Phone and ID go through the helper that applies each field's input filter. Setting the
        // ID also runs its watcher, which may disable the age field.
        InputFilterUtils.setEditTextValueAndInputFilter(etTel, StringUtil.trim(user.tel), InputFilterUtils.EditTextType.PHONE);
        InputFilterUtils.setEditTextValueAndInputFilter(et_card, StringUtil.trim(user.id_card), InputFilterUtils.EditTextType.IDCARD);
    }

    void switch_load_patient() {
        // With fewer than 11 characters in the phone field, the patient list opens pre-filled with
        // what was typed. Otherwise the phone number is searched directly.
        if (StringUtils.length(etTel.getText().toString()) < 11) {
            Intent intent = new Intent(this, ClerkPatientListActivity.class);
            intent.putExtra("telphone_number_param", etTel.getText().toString());
            intent.putExtra("patient_name_param", etName.getText().toString());
            startActivityForResult(intent, SELECT_USER);
        } else {
            load_patient();
        }
    }

    void load_patient() {
        showProgressDialog("加载中...");
        // Searches the first page, up to 15 results, by phone. One match fills the form, several
        // matches open the list screen, and none shows a toast.
        NetTool.getApi().vague_search_person(DYApplication.under_tenant_id, "", etTel.getText().toString(), String.valueOf(1), String.valueOf(15)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> result) {
                dismissProgressDialog();
                if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                    try {
                        List<PatientBean> beans = JsonUtils.json2List(JsonUtils.x2json(result.data), PatientBean.class);
                        if (beans != null && beans.size() > 0) {
                            if (beans.size() == 1) {
                                PatientBean bean = beans.get(0);
                                // A single match with no name is treated as no match, and the form
                                // is left untouched.
                                if (TextUtils.isEmpty(bean.person_name)) {
                                    ToastUtil.show("没有查找到相应的患者");
                                    return;
                                }
                                InputFilterUtils.setEditTextValueAndInputFilter(etTel, bean.tel, InputFilterUtils.EditTextType.PHONE);
                                etName.setText(bean.person_name);
                                // Unlike the other fields, the age is written without the AGE
                                // input filter helper. An age that is missing or not a whole
                                // number after stripping ".0" leaves the field empty.
                                String age = "";
                                try {
                                    if (Integer.parseInt(bean.person_age.replace(".0", "")) >= 0) {
                                        age = bean.person_age.replace(".0", "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                etAge.setText(age);
                                // Null fields in the match keep the values already in the form.
                                if (bean.person_age_unit != null) {
                                    tvAgeUnit.setText(bean.person_age_unit);
                                }
                                if (bean.person_sex != null) {
                                    if ("女".equals(bean.person_sex)) {
                                        radio_nv.setChecked(true);
                                    } else {
                                        radio_nan.setChecked(true);
                                    }
                                }
                                if (bean.id_card != null) {
                                    InputFilterUtils.setEditTextValueAndInputFilter(et_card, bean.id_card, InputFilterUtils.EditTextType.IDCARD);
                                }
                                if (bean.person_id != null) {
                                    person_id = bean.person_id;
                                }
                                if (bean.customer_id != null) {
                                    customer_id = bean.customer_id;
                                }
                            } else {
                                Intent intent = new Intent(PaperPrescriptionActivity.this, ClerkPatientListActivity.class);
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
                    ToastUtil.show(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                dismissProgressDialog();
            }
        });
    }

    void doSubmit() {
        showProgressDialog("加载中");
        // Sends the image URL, the display list as JSON, the type from the radio, the phone, the
        // logged-in user id, the patient JSON, the remark, the tenant, the check-in id (null for a
        // new record) and the supplemental notes.
        NetTool.getApi().zzf_oper_record(img_url, JsonUtils.x2json(drugBeanList), rb_med_xy.isChecked() ? MED_TYPE_XIYAO : MED_TYPE_ZHONGYAO, etTel.getText().toString().trim(), DYApplication.getInstance().loginUser_DY.id, JsonUtils.x2json(zzfPersonBean),et_remark.getText().toString(),DYApplication.under_tenant_id,zzcf_check_in_id,etBcbz.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> result) {
                dismissProgressDialog();
                if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                    // On success a dialog opens and this screen stays open until the user picks a
                    // destination.
                    customDialogToWhere();
                } else {
                    ToastUtil.show(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                ToastUtil.show("数据获取失败");
                dismissProgressDialog();
            }
        });
    }

    private void idcard_parsing(String idcard) {
        showProgressDialog();
        // Asks the server to parse the ID. Age is filled only when the reply has one, and sex is
        // female only for "女" and male otherwise.
        NetTool.getApi().idcard_parsing(idcard).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> result) {
                dismissProgressDialog();
                if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                    try {
                        if (result.data != null) {
                            IDCardParseBean iDCardParseBean = JsonUtils.json2Class(JsonUtils.x2json(result.data), IDCardParseBean.class);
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
                    ToastUtil.show(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Uses the PDF URL of the loaded record. Its entry is visible only for completed records.
     */
    void get_pdf_url() {
        Intent intent = new Intent(this, PdfZzfActivity.class);
        intent.putExtra("pdf_url",bean.pdf_url);
        startActivity(intent);
    }

    /**
     * The success dialog cannot be dismissed. Each button shows progress for 2000 ms, then
     * finishes every activity except MainTabActivity, and opens either the review list or the
     * records list.
     */
    private void customDialogToWhere() {
        new CustomDialogSubmitSuccess.Builder(mContext, R.style.NormalDialogStyle)
                .setView(R.layout.dialog_submit_success)
                .setTitle("提交成功！")
                .setMessage("您的处方已提交成功")
                .setPositiveButton("去审核", v -> {
                    showProgressDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ActivityUtils.finishOtherActivities(MainTabActivity.class);
                            Intent intent = new Intent(mContext, YaoshiShenFangListActivity.class);
                            startActivity(intent);
                        }
                    }, 2000);
                }).setNegativeButton("去查看", v -> {
                    showProgressDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ActivityUtils.finishOtherActivities(MainTabActivity.class);
                            Intent intent = new Intent(mContext, KfjlYaoFangActivity.class);
                            startActivity(intent);
                        }
                    }, 2000);
                }).setCancelable(false)
                .show();
    }

    private void getPharList() {
        // Clearing the earlier choice means the direct-call and "don't specify" paths send no
        // pharmacist id.
        showProgressDialog("加载中");
        notify_to_doctor_id = null;
        // Asks the server how to route the call, using the record id, its medicine type and the
        // "zzcf" scene.
        NetTool.getApi().
                init_phar_video(zzcf_cf_id, bean.med_type, "zzcf").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> result) {
                        dismissProgressDialog();
                        if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                            try {
                                PharVideoBean pharVideoBean = JsonUtils.json2Class(JsonUtils.x2json(result.data), PharVideoBean.class);
                                /**
                                 * 1、如果等待医生字段为wait_video则确定直接呼叫药师跳转到等待界面
                                 * 2、如果等待医生字段为choose_phar 则询问是否指定药师
                                 */
                                if ("wait_video".equals(pharVideoBean.show_page)) {
                                    is_zxys = true;
                                    notify_phar();
                                } else if ("choose_phar".equals(pharVideoBean.show_page)) {
                                    // 询问是否指定药师
                                    TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                    twoBtnWhiteTipView.showDialog("提示", "是否需要指定药师？", "不指定", "指定药师", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            Intent intent = new Intent(PaperPrescriptionActivity.this, ChooseYaoShiListActivity.class);
                                            intent.putExtra("phar_list", JsonUtils.x2json(pharVideoBean.phar_list));
                                            startActivityForResult(intent, SELECT_PHAR);
                                        }

                                        @Override
                                        public void cancel() {
                                            is_zxys = true;
                                            notify_phar();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析药师数据失败");
                            }
                        } else {
                            ToastUtil.show(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        dismissProgressDialog();
                        ToastUtil.show("获取药师数据失败");
                    }
                });
    }

    private void notify_phar() {
        showProgressDialog();
        // Registers the video request with the record's check-in id, the logged-in user, the
        // record id, its type and the optional pharmacist. Success needs only status and encode,
        // and data may be null.
        NetTool.getApi().video_be_ready("zzcfPharAudit", bean.zzcf_check_in_id, "customer", DYApplication.getInstance().loginUser_DY.id, zzcf_cf_id, bean.med_type, null, notify_to_doctor_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> result) {
                dismissProgressDialog();
                if ("success".equals(result.status) && "200".equals(result.encode)) {
                    String room_id = null;
                    try {
                        if (result.data != null) {
                            RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(result.data), RoomBean.class);
                            // The room id is used only when room_info and a non-empty room_id are
                            // both present. Otherwise a toast is shown and no meeting opens.
                            if (roomBean != null && roomBean.room_info != null && !TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                room_id = roomBean.room_info.room_id;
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
                    ToastUtil.show(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                dismissProgressDialog();
            }
        });
    }

    private void loginMeetingForYaoShi(String id) {
        // Passes the room id under "check_in_id" together with the is_zxys flag, then finishes
        // this screen so that going back skips it.
        Intent intent = new Intent(mContext, YaoShiWaitingCreateMeetingActivity.class);
        intent.putExtra("check_in_id", id);
        intent.putExtra("is_zxys", is_zxys);
        intent.putExtra("TITLE", "视频问诊");
        intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
        startActivity(intent);
        finish();
    }
}
