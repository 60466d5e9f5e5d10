package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import zuo.biao.library.util.StringUtil;

/**
 * 极速问诊
 */
public class JisuwzZYActivity extends NewBaseActivity {
    @BindView(R.id.btn_zxys)
    Button btnZxys;
    @BindView(R.id.checkbox_brq)
    AppCompatCheckBox checkboxBrq;
    @BindView(R.id.checkbox_byz)
    AppCompatCheckBox checkboxByz;
    @BindView(R.id.checkbox_hyz)
    AppCompatCheckBox checkboxHyz;
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;
    @BindView(R.id.checkbox_twwz)
    AppCompatCheckBox checkboxTwwz;
    @BindView(R.id.et_address)
    EditText etAddress;         //地址
    @BindView(R.id.et_age)
    EditText etAge;             //年龄
    @BindView(R.id.et_filename)
    EditText etFilename;        //文件名
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;        //监护人年龄
    @BindView(R.id.et_card)
    EditText et_card;           //身份证
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;       //监护人身份证
    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;       //监护人姓名
    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;        //监护手机号
    @BindView(R.id.iv_invalid)
    TextView iv_invalid;
    @BindView(R.id.lay_ckfj)
    RelativeLayout layCkfj;
    @BindView(R.id.lay_hy_xz)
    LinearLayout layHyXz;
    @BindView(R.id.lay_yun)
    LinearLayout layYun;
    @BindView(R.id.lay_camera_jhr)
    LinearLayout lay_camera_jhr;
    @BindView(R.id.lay_jhr)
    LinearLayout lay_jhr;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_help)
    LinearLayout tvHelp;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio6)
    RadioButton radio6;
    @BindView(R.id.radio_up)
    RadioButton radioUp;
    @BindView(R.id.radio_yun_no)
    RadioButton radioYunNo;
    @BindView(R.id.radio_yun_yes)
    RadioButton radioYunYes;
    @BindView(R.id.radio_nan)
    RadioButton radio_nan;
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;
    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.lay_edit_wjm)
    LinearLayout lay_edit_wjm;

    @BindView(R.id.radio_et)
    RadioButton radio_et;
    @BindView(R.id.radio_cr)
    RadioButton radio_cr;
    @BindView(R.id.tv_xing_card)
    TextView tv_xing_card;
    /**
     * Null until a check-in exists. It is passed as-is to EditWJMActivity.
     */
    String check_in_id = null;
    /**
     * Region ids and names start empty. They are filled from the login user's address when address
     * display is on.
     */
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    private boolean isCsh = false;
    /**
     * Created on the thread that builds the activity, so ageRun is posted to the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Cleared whenever "adult" is checked.
     */
    private String guardian_id_card_url;
    /**
     * Wires up every listener and the initial field state. Checked-change listeners must be set
     * before the default selections, because those selections rely on the listeners firing.
     */
    @Override
    public void initView() {
        radio_cr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String age = etAge.getText().toString();
                if (!TextUtils.isEmpty(age)) {
                    // Ages under 18 force "child". The click is reverted by checking radio_et, and
                    // radio_et's click listener forces ages over 17 back to "adult". When the age
                    // is empty, either choice is allowed.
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
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Choosing adult hides the guardian section and clears all guardian input,
                // including the captured ID card image URL, so none of it carries over. Any change
                // here also recomputes whether the patient ID is required, through card_bt().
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

        lay_camera_jhr.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // From Android M, camera and storage permissions are granted at runtime, so the
                // camera opens only after both dialogs succeed. Older versions grant them at
                // install. Request code 134 identifies this result in onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    Intent intent = new Intent(mContext, ExternalCameraActivity.class);
                                    startActivityForResult(intent, 134);
                                }
                            });
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, ExternalCameraActivity.class);
                    startActivityForResult(intent, 134);
                }
            }

        });
        //帮助
        tvHelp.setOnClickListener(new NoDoubleClickListener() {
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

        // When idcard_is_must is "1" or "2", the patient ID is shown as required from the start.
        if ("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must)) {
            et_card.setHint("必填");
            tv_xing_card.setVisibility(View.VISIBLE);
        }
        //是否显示地址
        if ("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
            ll_area.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            // The stored region and detail address prefill the form only when the login user has
            // an address. Otherwise the fields keep their empty defaults.
            if (DYApplication.getInstance().loginUser_DY.address != null) {
                province_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province_id);
                province_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province);
                city_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city_id);
                city_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city);
                area_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area_id);
                area_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area);
                // The area label is the province, city and area names joined with no separator.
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

            @Override
            public void afterTextChanged(Editable s) {
                tvAgeUnit.getText().toString();
                String mString = etAge.getText().toString();
                // An age of exactly "0" is wiped. The setText("") fires this watcher again with an
                // empty string, which falls to the else branch and still schedules ageRun.
                if (mString.length() > 0 && mString.equals("0")) {
                    etAge.setText("");
                } else {
                    // Keeps the cursor at the end after text is set from code, such as an age
                    // filled in from an ID card.
                    etAge.setSelection(etAge.getText().length());
                    handler.removeCallbacks(ageRun);
                    // Remove-then-post debounces the age lookup, so ageRun runs once, 500 ms after
                    // the last edit. Without the removeCallbacks, each keystroke would queue its
                    // own run.
                    handler.postDelayed(ageRun, 500);
                }
            }
        });
        //作废
        iv_invalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                invalidPrescription();
            }
        });
        //删除
        tv_delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                deletePrescription();
            }
        });
        //当身份证失去焦点的时候去识别身份证的信息
        et_card.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // 此处为失去焦点时的处理内容
                Log.e("hello", "身份证输入框失去焦点");
                if (!TextUtils.isEmpty(et_card.getText().toString())) {
                    if (HelpUtils.isMatchIDCard15And18(et_card.getText().toString())) {
                        // The second argument is false for the patient's ID and true for the
                        // guardian's. Invalid or partial numbers only show a toast and are never
                        // parsed.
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
                    // While an ID number is present the age cannot be typed, since the ID parse
                    // fills it. Emptying the field enables typing again.
                    etAge.setEnabled(false);
                    if (et_card.getText().toString().trim().length() == 18) {
                        // Clearing focus at 18 characters fires the focus listener on et_card,
                        // which validates and parses the number without the user leaving the
                        // field. A 15-digit number is parsed only on a real focus loss.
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

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_card_jhr.getText().toString().trim())) {
                    et_age_jhr.setEnabled(false);
                    if (et_card_jhr.getText().toString().trim().length() == 18) {
                        // Focus is cleared only if the field holds it, so the guardian's ID parse
                        // runs at most once per focus loss.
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
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Image-text and video consultation are exclusive. The checked box is made
                // unclickable so a tap cannot clear it, which means exactly one stays selected.
                // Unchecking the other box fires its listener with false, and that listener does
                // nothing.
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

        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    goEditGms();
                }
            }
        });


        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    goEditQtbs();
                }
            }
        });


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
            public void onNoDoubleClick(View v) {
                goTOupFJ();
            }
        });

        //是不是选中性别（男）
        radio_nan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The three pregnancy and nursing stages are exclusive in the same way. The chosen
                // box turns blue and unclickable, and the other two go back to black on gray and
                // become clickable.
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
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        // Stage choice opens only for ages 14 to 65 inclusive. For example, 13 and
                        // 66 both get the out-of-range toast. An age that does not parse is caught
                        // here and shows neither toast.
                        if (!TextUtils.isEmpty(etAge.getText().toString())
                            && Integer.parseInt(etAge.getText().toString()) < 66 &&
                            Integer.parseInt(etAge.getText().toString()) > 13) {
                            layHyXz.setVisibility(View.VISIBLE);

                            // When isCsh is true, both toasts are skipped and only the visibility
                            // change happens.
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
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This resets all three stage boxes to unchecked, clickable and unstyled, so a
                // later "yes" starts from a clean state.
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
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Shown only as a notice. Checking this option blocks nothing here.
                    ToastUtil.show("根据国家卫生健康委员会和国家中医药管理局制定的《互联网诊疗管理办法(试行)》第十六条互联网医院不得对首诊患者开展互联网诊疗活动规定，您需要到实体医疗机构就诊后再来互联网医院复诊!");
                }
            }
        });
        //获取药师列表
        btnZxys.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                getPharList();
            }
        });
        lay_edit_wjm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(mContext, EditWJMActivity.class);
                intent.putExtra("file_name", etFilename.getText().toString());
                intent.putExtra("check_in_id", check_in_id);
                // Request code 0x85 (133) identifies the file-name edit result. The current name
                // and check_in_id are passed along.
                startActivityForResult(intent, 0x85);
            }
        });
    }

}
