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
 * Form screen for a patient's identity, guardian (for minors), address, pregnancy stage and
 * consultation type. Most widgets hold their rules in the listeners set up in initView.
 */
public class JisuwzActivity extends NewBaseActivity {
    @BindView(R.id.et_card)
    EditText et_card;

    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;

    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;

    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;

    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;

    @BindView(R.id.et_filename)
    EditText etFilename;

    @BindView(R.id.ll_area)
    LinearLayout ll_area;

    @BindView(R.id.tv_area)
    TextView tvArea;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.et_age)
    EditText etAge;

    @BindView(R.id.tv_help)
    LinearLayout tvHelp;

    @BindView(R.id.checkbox_twwz)
    AppCompatCheckBox checkboxTwwz;

    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;

    @BindView(R.id.lay_edit_wjm)
    LinearLayout lay_edit_wjm;

    @BindView(R.id.lay_camera_jhr)
    LinearLayout lay_camera_jhr;

    @BindView(R.id.lay_jhr)
    LinearLayout lay_jhr;

    @BindView(R.id.radio1)
    RadioButton radio1;

    @BindView(R.id.radio3)
    RadioButton radio3;

    @BindView(R.id.radio_up)
    RadioButton radioUp;

    @BindView(R.id.radio6)
    RadioButton radio6;

    @BindView(R.id.lay_ckfj)
    RelativeLayout layCkfj;

    @BindView(R.id.btn_zxys)
    Button btnZxys;

    @BindView(R.id.checkbox_brq)
    AppCompatCheckBox checkboxBrq;

    @BindView(R.id.checkbox_hyz)
    AppCompatCheckBox checkboxHyz;

    @BindView(R.id.checkbox_byz)
    AppCompatCheckBox checkboxByz;

    @BindView(R.id.radio_nan)
    RadioButton radio_nan;

    @BindView(R.id.radio_nv)
    RadioButton radio_nv;

    @BindView(R.id.lay_yun)
    LinearLayout layYun;

    @BindView(R.id.radio_yun_yes)
    RadioButton radioYunYes;

    @BindView(R.id.radio_yun_no)
    RadioButton radioYunNo;

    @BindView(R.id.lay_hy_xz)
    LinearLayout layHyXz;

    @BindView(R.id.radio_cr)
    RadioButton radio_cr;//成人

    @BindView(R.id.radio_et)
    RadioButton radio_et;//儿童

    @BindView(R.id.iv_invalid)
    TextView iv_invalid;

    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.tv_xing_card)
    TextView tv_xing_card;//带*号的身份证号

    String check_in_id = null;
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    private String guardian_id_card_url;
    private String is_dtp = null;
    private boolean isCsh = false;
    /**
     * Built without a looper argument, so it posts to the thread that creates the activity. The
     * age check therefore runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void initView() {
        // A RadioButton toggles before its click listener runs, so this sees the new state. It
        // undoes an adult pick when the typed age is below 18. Example: age 12, tap adult, and
        // child is checked again.
        radio_cr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String aage = etAge.getText().toString();
                if (!TextUtils.isEmpty(aage)) {
                    // Integer.parseInt throws on text that is not a plain integer. Only the AGE
                    // input filter on etAge keeps this from happening.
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
                String aage = etAge.getText().toString();
                if (!TextUtils.isEmpty(aage)) {
                    // Uses the same boundary as the adult check: 17 and below is a child, 18 and
                    // up is an adult.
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
                // Switching to adult clears every guardian field and the guardian ID photo URL, so
                // guardian data left from a child entry is never kept.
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
                // Recomputed on every adult/child flip, so the ID field hint and star follow
                // card_bt() for the current choice.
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
                // From Android M on, the camera needs runtime permission. Camera and then storage
                // permission must both succeed before the camera opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    Intent intent_cardid = new Intent(mContext, ExternalCameraActivity.class);
                                    // The result comes back under request code 134.
                                    // onActivityResult must use the same number.
                                    startActivityForResult(intent_cardid, 134);
                                }
                            });
                        }
                    });
                } else {
                    Intent intent_cardid = new Intent(mContext, ExternalCameraActivity.class);
                    startActivityForResult(intent_cardid, 134);
                }
            }
        });

        //跳到处方帮助页面
        tvHelp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(JisuwzActivity.this, StepsHelpActivity.class);
                intent.putExtra("title", "成药处方");
                startActivity(intent);
            }
        });

        InputFilterUtils.setEditTextValueAndInputFilter(etFilename, "", InputFilterUtils.EditTextType.FILENAME);
        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
        // isYYCF is written in both branches, so a value left over from earlier never carries into
        // this screen.
        if ("1".equals(is_dtp)) {
            tvBaseTitle.setText("医院处方");
            DYApplication.isYYCF = true;
        } else {
            tvBaseTitle.setText("成药处方");
            DYApplication.isYYCF = false;

        }

        //如果身份证是必填就显示身份证框的星号
        if ("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must)) {
            et_card.setHint("必填");
            tv_xing_card.setVisibility(View.VISIBLE);

        }

        //如果is_display_address为1则展示地址
        if ("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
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
                String ages = etAge.getText().toString();
                // A lone "0" is wiped, so the age cannot be zero. The setText("") call fires this
                // watcher again with empty text, which takes the else branch.
                if (ages.length() > 0 && ages.equals("0")) {
                    etAge.setText("");
                } else {
                    etAge.setSelection(etAge.getText().length());

                    // Removing the pending callback before posting debounces typing. Only text
                    // that stays unchanged for 500 ms runs ageRun. Example: typing "3" then "5"
                    // within 500 ms runs it once, for "35".
                    handler.removeCallbacks(ageRun);
                    handler.postDelayed(ageRun, 500L);
                }
            }
        });

        iv_invalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                invalidPrescription();
            }
        });

        tv_delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                deletePrescription();
            }
        });

        // The patient's ID is parsed when the field loses focus. The false argument marks the
        // patient, and true is used for the guardian.
        et_card.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                Log.e("hello", "身份证输入框失去焦点");
                // 处理失去焦点事件
                String cardid = et_card.getText().toString();
                if (!TextUtils.isEmpty(cardid)) {
                    // Accepts both 15- and 18-character ID numbers. An invalid number only shows a
                    // toast and stays in the field.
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
                // An ID number disables manual age entry, because the age is taken from the ID.
                // Clearing the ID turns age entry back on.
                if (!TextUtils.isEmpty(et_card.getText().toString().trim())) {
                    etAge.setEnabled(false);
                    // Reaching 18 characters drops focus, which starts parsing through the focus
                    // listener. A 15-character ID is only parsed when the user leaves the field.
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
                if (!TextUtils.isEmpty(et_card_jhr.getText().toString().trim())) {
                    et_age_jhr.setEnabled(false);
                    // Focus is cleared only while this field holds it. Text set while it is not
                    // focused therefore leaves focus alone.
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
                    if (HelpUtils.isMatchIDCard15And18(et_card_jhr.getText().toString())) {
                        //解析身份证号获取年龄
                        idcard_parsing(et_card_jhr.getText().toString(), true);
                    } else {
                        ToastUtil.show("请输入正确的监护人身份证号");
                    }

                }
            }
        });

        // The two consultation types are exclusive. Checking one unchecks the other and makes the
        // checked one unclickable, so a tap cannot leave both unchecked.
        checkboxTwwz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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


        // This is called after both listeners are attached, so the listener runs and locks this
        // box as the default. Moving it above them would leave it clickable.
        checkboxTwwz.setChecked(true);

        //GMS
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    goEditGms();
                }
            }
        });

        //其他病史
        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    goEditQtbs();
                }
            }
        });

        //处方图片
        radioUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    goTOupFJ();
                }
            }
        });

        //处方图片
        layCkfj.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goTOupFJ();
            }
        });

        //男性
        radio_nan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Choosing male forces "not pregnant" and hides the section. The not-pregnant
                // listener then resets the stage boxes.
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
                if (b) {
                    layYun.setVisibility(View.VISIBLE);
                }
            }
        });

        // The three stage boxes behave like a radio group. The checked one is highlighted and made
        // unclickable, and the other two are unchecked and shown plainly.
        checkboxByz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
                        // The stage section opens only for ages 14 to 65 inclusive. Example: 13
                        // and 66 both get the out-of-range toast, and "yes" stays checked with the
                        // section hidden.
                        if (!TextUtils.isEmpty(etAge.getText().toString()) && Integer.parseInt(etAge.getText().toString()) < 66 && Integer.parseInt(etAge.getText().toString()) > 13) {
                            layHyXz.setVisibility(View.VISIBLE);
                            // While isCsh is true, these prompts are suppressed.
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
        // Resets all three stage boxes to unchecked, clickable and plain. setChecked(false) does
        // not enter the checked branches of their listeners, so they do not interfere.
        radioYunNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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

        // This only shows a notice. The option stays checked and nothing else is blocked.
        radio6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ToastUtil.show("根据国家卫生健康委员会和国家中医药管理局制定的《互联网诊疗管理办法(试行)》第十六条互联网医院不得对首诊患者开展互联网诊疗活动规定，您需要到实体医疗机构就诊后再来互联网医院复诊!");
                }
            }
        });

        //获取药师列表
        btnZxys.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getPharList();
            }
        });

        //编辑文件名
        lay_edit_wjm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The edit screen gets the current file name and check_in_id, which may still be
                // null. Its result returns under request code 133.
                Intent edit = new Intent(mContext, EditWJMActivity.class);
                edit.putExtra("file_name", etFilename.getText().toString());
                edit.putExtra("check_in_id", check_in_id);
                startActivityForResult(edit, 133);
            }
        });
    }

}
