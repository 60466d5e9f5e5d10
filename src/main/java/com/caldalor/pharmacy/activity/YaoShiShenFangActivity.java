/*
 * Shows one prescription review record and lets the user pass it, reject it with a reason,
 * quick-sign it or void it, then moves on to the next pending record. initView reads the record
 * ids from the intent and starts check_records_info_init_lk, whose response fills sfBean and
 * drives setData, which shows or hides each section depending on which fields are present. Pass
 * and reject go through clickBtn, which may first show the qualification prompt decided by
 * showWsTip, and end in check_records_save_lk; quick sign goes through qf_data_init and
 * QFActivity. A successful submit calls thisOrder_finish, which drops the head of the shared
 * DYApplication.list_sf_next queue. take_next_order then relaunches this activity for the next
 * entry, or, when the queue is empty, loads today's pending list of up to 50 records and closes if
 * that list is empty or the load fails.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.MedicinalAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.NextSFLoad20Event;
import com.caldalor.pharmacy.model.QFdataBean;
import com.caldalor.pharmacy.model.YaoShiSFBean;
import com.caldalor.pharmacy.model.YssfListItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 药师审方
 */

public class YaoShiShenFangActivity extends NewBaseActivity {
    @BindView(R.id.img_sign1)
    ImageView imgSign1;

    @BindView(R.id.cv_lay_pdf)
    CardView cvLayPdf;
    @BindView(R.id.text_no)
    TextView textNo;
    @BindView(R.id.btn_pass)
    Button btnPass;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.btn_not)
    Button btnNot;
    @BindView(R.id.edit_shuoming)
    EditText editShuoming;

    @BindView(R.id.img_yycf)
    ImageView imgYycf;
    @BindView(R.id.lay_yycf)
    LinearLayout layYycf;
    @BindView(R.id.text_yycf)
    TextView textYycf;
    @BindView(R.id.img_jcjybg)
    ImageView imgJcjybg;
    @BindView(R.id.lay_jcjybg)
    LinearLayout layJcjybg;
    @BindView(R.id.text_jcjybg)
    TextView textJcjybg;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;
    @BindView(R.id.cv_xiyao)
    CardView cv_xiyao;
    @BindView(R.id.cv_zhongyao)
    CardView cv_zhongyao;
    @BindView(R.id.rl_xy)
    RecyclerView rlXy;
    //中药处方
    @BindView(R.id.rl_med)
    RecyclerView rlMed;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.lay_bohui)
    LinearLayout layBohui;
    @BindView(R.id.lay_xiyao)
    LinearLayout layXiyao;
    @BindView(R.id.lay_zhongyao)
    LinearLayout layZhongyao;
    @BindView(R.id.lay_reson)
    LinearLayout layReson;
    @BindView(R.id.text_reson)
    TextView textReson;
    @BindView(R.id.lay_btn)
    LinearLayout layBtn;
    @BindView(R.id.lay_sign_pic_1)
    LinearLayout laySignPic1;
    @BindView(R.id.tv_sign_name_1)
    TextView tvSignName1;
    @BindView(R.id.tv_sign_value_1)
    TextView tv_sign_value_1;
    @BindView(R.id.img_sign2)
    ImageView imgSign2;
    @BindView(R.id.tv_sign_name_2)
    TextView tvSignName2;
    @BindView(R.id.tv_sign_value_2)
    TextView tv_sign_value_2;
    @BindView(R.id.lay_sign_pic_2)
    LinearLayout laySignPic2;
    @BindView(R.id.lay_sign_pic_3)
    LinearLayout laySignPic3;
    @BindView(R.id.tv_sign_name_3)
    TextView tvSignName3;
    @BindView(R.id.tv_sign_value_3)
    TextView tv_sign_value_3;
    @BindView(R.id.img_sign3)
    ImageView imgSign3;
    @BindView(R.id.lay_sign_pic_4)
    LinearLayout laySignPic4;
    @BindView(R.id.tv_sign_name_4)
    TextView tvSignName4;
    @BindView(R.id.tv_sign_value_4)
    TextView tv_sign_value_4;
    @BindView(R.id.img_sign4)
    ImageView imgSign4;
    @BindView(R.id.lay_sign_pic_5)
    LinearLayout laySignPic5;
    @BindView(R.id.tv_sign_name_5)
    TextView tvSignName5;
    @BindView(R.id.tv_sign_value_5)
    TextView tv_sign_value_5;
    @BindView(R.id.img_sign5)
    ImageView imgSign5;
    @BindView(R.id.text_pc_content)
    TextView textPcContent;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_lz_status)
    TextView tv_lz_status;
    @BindView(R.id.tv_yb_num)
    TextView tv_yb_num;
    @BindView(R.id.lay_yb_lz)
    LinearLayout layYbLz;
    @BindView(R.id.tv_lz_fail_reason)
    TextView tv_lz_fail_reason;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;

    @BindView(R.id.checkbox_1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox_2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox_3)
    CheckBox checkbox3;

    @BindView(R.id.text_yf_content)
    TextView textYfContent;
    @BindView(R.id.text_js_num)
    TextView textJsNum;
    @BindView(R.id.text_yl_num)
    TextView textYlNum;
    @BindView(R.id.iv_invalid)
    TextView iv_invalid;
    @BindView(R.id.tv_submitter)
    TextView tv_submitter;
    @BindView(R.id.ll_yycf_memo)
    LinearLayout ll_yycf;
    @BindView(R.id.ll_jcjybg_memo)
    LinearLayout ll_jcjybg_memo;
    @BindView(R.id.tv_jianzhu_shuoming)
    TextView tv_jianzhu_shuoming;
    @BindView(R.id.tv_fuyao_shuoming)
    TextView tv_fuyao_shuoming;
    @BindView(R.id.img_jcjybg_2)
    ImageView imgJcjybg2;
    @BindView(R.id.img_jcjybg_3)
    ImageView imgJcjybg3;
    @BindView(R.id.img_yycf_2)
    ImageView imgYycf2;
    @BindView(R.id.img_yycf_3)
    ImageView imgYycf3;
    @BindView(R.id.ll_fuyao_shuoming)
    LinearLayout ll_fuyao_shuoming;
    @BindView(R.id.ll_jianzhu_shuoming)
    LinearLayout ll_jianzhu_shuoming;
    @BindView(R.id.lay_yun)
    RelativeLayout layYun;
    @BindView(R.id.text_yun)
    TextView textYun;
    @BindView(R.id.lay_sign_pic_fh)
    LinearLayout lay_sign_pic_fh;
    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;
    @BindView(R.id.tv_sign_value_1_pt)
    TextView tv_sign_value_1_pt;
    @BindView(R.id.img_sign1_pt)
    ImageView img_sign1_pt;
    @BindView(R.id.tv_sign_name_1_pt)
    TextView tv_sign_name_1_pt;
    @BindView(R.id.lay_sign_pic_1_ptby)
    LinearLayout lay_sign_pic_1_ptby;
    @BindView(R.id.cv_supplement)
    CardView cv_supplement;
    @BindView(R.id.lay_supplement)
    LinearLayout lay_supplement;
    @BindView(R.id.text_supplement)
    TextView text_supplement;
    @BindView(R.id.cv_submitter)
    CardView cv_submitter;
    @BindView(R.id.lay_submitter)
    RelativeLayout lay_submitter;
    @BindView(R.id.ll_under_tenant_name)
    LinearLayout ll_under_tenant_name;
    @BindView(R.id.tv_under_tenant_name)
    TextView tv_under_tenant_name;
    @BindView(R.id.lay_advice)
    RelativeLayout lay_advice;
    @BindView(R.id.text_advice)
    TextView text_advice;
    @BindView(R.id.lay_gms)
    RelativeLayout lay_gms;
    @BindView(R.id.text_gms)
    TextView text_gms;
    @BindView(R.id.lay_xbs)
    RelativeLayout lay_xbs;
    @BindView(R.id.text_xbs)
    TextView text_xbs;
    @BindView(R.id.lay_wcn)
    LinearLayout lay_wcn;
    @BindView(R.id.lay_zhusu)
    RelativeLayout layZhusu;
    @BindView(R.id.text_zhusu)
    TextView textZhusu;
    /**
     * Id of the record on screen, taken from the intent extra cf_id. It is sent with every server
     * call here and added to list_sf_taked_ids after a successful submit.
     */
    private String cf_id;
    /**
     * "zycf" selects the rlMed grid built from zy_med_list and the diag code "zy". Any other
     * value, null included, uses the rlXy list built from med_list and "xy".
     */
    private String item_type;
    /**
     * Parsed response of check_records_info_init_lk; it stays null until that call returns. It is
     * read by the PDF click handler, by showWsTip and by setData.
     */
    private YaoShiSFBean sfBean;
    /**
     * Backing list for YaoShiListAdapter. setData replaces it with the server's med list before
     * creating the adapter, so getItemCount and onBindViewHolder see those rows.
     */
    private ArrayList<YaoShiSFBean.MedListBean> mGoodsinCart = new ArrayList<>();
    private String status;
    private String check_in_id = null;
    private String his_records_id = null;
    /**
     * Sent as the reason argument of check_records_save_lk. onActivityResult sets it from
     * RejectReasonActivity before a type 0 submit. doPass empties it on entry, so a reason typed
     * for an abandoned reject is not sent with a type 1 pass.
     */
    private String bohui_reson = "";//驳回原因
    /**
     * Matched in onActivityResult. The quick-sign flow uses the literal 11, so the two request
     * codes must stay different.
     */
    private static final int REJECT_REASON_REQUESTC_CODE = 101;
    private String start_date;
    private String end_date;
    private YaoShiListAdapter yaoShiListAdapter;

    /**
     * Cached result of showWsTip that clickBtn reads to decide whether the qualification prompt
     * comes before the action.
     */
    private boolean showWSTip = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing here re-reads DYApplication.sfwSxxTipBean and the stored day marker each
        // time the screen comes back to the foreground. On the first resume sfBean is still null,
        // because the load started in initView delivers its result later on the main thread, so
        // the value stays false until setData recomputes it.
        showWSTip = showWsTip();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenfang);
        // Binding must happen before initView, which writes tvStatus and attaches listeners to the
        // bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // "1" marks a launch made by take_next_order. On any other launch (extra missing or
        // different) the shared queue is cleared, so the first successful submit from a manually
        // opened record finds it empty and goes through loadList. The value is also forwarded to
        // the server by check_records_info_init_lk.
        is_auto_next = getIntent().getStringExtra("is_auto_next");
        if (!"1".equals(is_auto_next)) {
            DYApplication.list_sf_next.clear();
        }
        check_in_id = getIntent().getStringExtra("check_in_id");
        his_records_id = getIntent().getStringExtra("his_records_id");
        cf_id = getIntent().getStringExtra("cf_id");
        item_type = getIntent().getStringExtra("item_type");
        status = getIntent().getStringExtra("status");
        // The status passed in is shown at once; setData overwrites it if the server returns a
        // non-empty status.
        if (!TextUtils.isEmpty(status)) {
            tvStatus.setText(status);
        }
        // The load starts before the listeners below are attached; the listeners only read sfBean
        // when clicked.
        check_records_info_init_lk();
        cvLayPdf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    // If this is clicked before the record has loaded, sfBean is null; the
                    // exception is caught and printed, and nothing opens.
                    if (TextUtils.isEmpty(sfBean.getInfo().cf_pdf)) {
                        ToastUtil.show("处方生成中");
                    } else {
                        Intent intent = new Intent(YaoShiShenFangActivity.this, PdfYSSFActivity.class);
                        intent.putExtra("check_in_id", check_in_id);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // iv_invalid only becomes visible through the role and status rule at the end of setData.
        iv_invalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                invalidPrescription();
            }
        });
    }

    /**
     * initView overwrites this with the intent extra, which can be null.
     */
    private String is_auto_next = "0";

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_pass, R.id.btn_sign, R.id.btn_not, R.id.lay_chat_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pass:// 通过
                if (HelpUtils.isFastClick()) return;
                clickBtn(0);
                break;
            case R.id.btn_sign:
                if (HelpUtils.isFastClick()) return;
                clickBtn(2);
                break;
            case R.id.btn_not:// 驳回
                if (HelpUtils.isFastClick()) return;
                clickBtn(1);
                break;
            case R.id.lay_chat_record:
                Intent intent = new Intent(this, ChatRecordActivity.class);
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Decides whether clickBtn must show the qualification prompt, using the loaded record and the
     * shared DYApplication.sfwSxxTipBean. The result is false unless the record's cf_status is
     * "5", the identity is not "phar_clerk", and the tip bean exists with a perfection_status
     * other than "200". Past those checks, "500" can show once per day per user, "510" shows at
     * random with rate percent odds, and "600" returns true. Any other status, and any exception,
     * yield false.
     */
    boolean showWsTip() {
        try {

            if (sfBean == null || sfBean.getInfo() == null) {//没有处方信息
                return false;
            }
            if (!"5".equals(sfBean.getInfo().cf_status)) {
                return false;
            }
            if ("phar_clerk".equals(DYApplication.identity)) {//店员则不进行判断
                return false;
            }
            if (DYApplication.sfwSxxTipBean == null) {
                return false;
            }
            if ("200".equals(DYApplication.sfwSxxTipBean.perfection_status)) {
                return false;
            }
            if ("500".equals(DYApplication.sfwSxxTipBean.perfection_status)) {//每天提示一次
                // The marker is today's value from DateUtils.getToday10 followed by the user id.
                // clickBtn stores it when the prompt is due, so a later evaluation on the same day
                // by the same user finds a match and falls through to false.
                String current_date = DateUtils.getToday10() + DYApplication.getInstance().loginUser_DY.id;
                if (!((String) SPUtil.getData(mContext, "sf_ws_tipDay", "")).equals(current_date)) {
                    return true;
                }
            }
            if ("510".equals(DYApplication.sfwSxxTipBean.perfection_status)) {//根据 rate 提示
                // nextInt(100) yields 0 to 99, so a rate of "30" is true for 30 of the 100 values,
                // about a 30 percent chance per evaluation. "0" is never true and "100" or more is
                // always true. A non-numeric or null rate throws and lands in the catch, which
                // returns false.
                int rate = Integer.parseInt(DYApplication.sfwSxxTipBean.rate);
                Random rand = new Random();
                int rand_num = rand.nextInt(100);
                if (rand_num < rate) {
                    return true;
                }
            }
            if ("600".equals(DYApplication.sfwSxxTipBean.perfection_status)) {//不展示下次,不可以操作
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //点击按钮触发
    void clickBtn(int doType) {
        // When the prompt is due, the user must answer a two-button dialog before doType runs (0
        // pass, 1 reject, 2 quick sign); otherwise the action runs at once. The day marker is
        // saved first, and that stored value is what limits status "500" to one prompt per day.
        if(showWSTip){
            String current_date = DateUtils.getToday10() + DYApplication.getInstance().loginUser_DY.id;
            if (!((String) SPUtil.getData(mContext, "sf_ws_tipDay", "")).equals(current_date)) {
                SPUtil.saveData(mContext, "sf_ws_tipDay", current_date);
            }
            // random chooses the button layout. The listener below reads finalRandom: with 0,
            // confirm opens YaoShiAuthNewActivity and cancel runs the action, and the label "完善信息"
            // goes in the fourth argument; with 1, both the labels and the branches swap. The
            // label swap here and the branch choice in confirm and cancel must stay in step.
            int random = new Random().nextInt(2);
            String rightButStr = "继续审核";
            String leftButStr = "完善信息";
            //随机调换两个按钮的文字
            if(random != 0){
                String tem = leftButStr;
                leftButStr = rightButStr;
                rightButStr = tem;
            }
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
            bt_cancel.setTextColor(getResources().getColor(R.color.topbar_bg));
            String msgStr = "为了确保符合互联网医院的相关规定，并避免因资料不全而受到监管部门的处罚，请您在审核处方前完成个人资质信息的备案工作。";
            if (DYApplication.sfwSxxTipBean != null) {
                  // Status "600" forces random to 0, so confirm leads to YaoShiAuthNewActivity,
                  // and it hides bt_cancel. The fourth label is reset because after a swap it
                  // would read "继续审核".
                  if ("600".equals(DYApplication.sfwSxxTipBean.perfection_status)) {//不展示下次,不可以操作
                      random = 0;
                      leftButStr = "完善信息";
                      bt_cancel.setVisibility(View.GONE);
                  }
                // A non-empty alert_msg from the server replaces the default message text.
                if(!TextUtils.isEmpty(DYApplication.sfwSxxTipBean.alert_msg)){
                    msgStr = DYApplication.sfwSxxTipBean.alert_msg;
                }
            }
            // An effectively final copy is needed because the anonymous listener captures it;
            // random itself is reassigned above.
            int finalRandom = random;
            twoBtnWhiteTipView.showHtmlDialog("提示", msgStr, rightButStr, leftButStr, new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    if (finalRandom == 0) {
                        // Opening the information screen also finishes this one, so the record is
                        // left unprocessed and is not removed from the queue.
                        startActivity(new Intent(YaoShiShenFangActivity.this, YaoShiAuthNewActivity.class));
                        finish();
                    } else {
                        if (doType == 0) {
                            doPass();
                        }
                        if (doType == 1) {
                            doNot();
                        }
                        if (doType == 2) {
                            doSign();
                        }
                    }

                }

                @Override
                public void cancel() {
                    if (finalRandom == 0) {
                        if (doType == 0) {
                            doPass();
                        }
                        if (doType == 1) {
                            doNot();
                        }
                        if (doType == 2) {
                            doSign();
                        }
                    } else {
                        startActivity(new Intent(YaoShiShenFangActivity.this, YaoShiAuthNewActivity.class));
                        finish();
                    }
                }
            });
        }else{
            if (doType == 0) {
                doPass();
            }
            if (doType == 1) {
                doNot();
            }
            if (doType == 2) {
                doSign();
            }
        }
    }

    void doPass() {
        // Nothing is submitted unless DYApplication.isYaofang_user is set. A user whose
        // signature_status is not "1" only gets a prompt whose confirm opens SignSetActivity.
        bohui_reson = ""; //这里清空一下，防止是审方通过，填写了不通过的信息
            if (DYApplication.isYaofang_user) {
                if (!"1".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
                    TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                    tipView.showDialog("提示", "您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传", "稍后上传", "立即上传", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            startActivity(new Intent(mContext, SignSetActivity.class));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    // Only a user with isYaoshi_user set and isUnder_Yaoshi_user unset gets an
                    // extra confirmation dialog. Everyone else who passes the signature check
                    // submits type 1 at once.
                    if (DYApplication.isYaoshi_user && !DYApplication.isUnder_Yaoshi_user) {
                        TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                        tipView.showHtmlDialog("提示", "确定审方通过？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                bohui_reson = "";//这里清空一下，防止是审方通过，填写了不通过的信息
                                check_records_save_lk(1);//前面判断是否已签名，无需再判断
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        return;
                    } else {
                        bohui_reson = "";//这里清空一下，防止是审方通过，填写了不通过的信息
                        check_records_save_lk(1);//前面判断是否已签名，无需再判断
                    }


                }
            }
    }

    void doSign() {
        // Quick sign makes no role or signature check of its own; the flow continues in QFActivity
        // and returns through onActivityResult with request code 11.
        qf_data_init();
    }

    void doNot() {
            // Uses the same isYaofang_user and signature gates as doPass. The reason is collected
            // in RejectReasonActivity, and the actual submit happens in onActivityResult.
            if (DYApplication.isYaofang_user) {
                if (!"1".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
                    TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                    tipView.showDialog("提示", "您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传", "稍后上传", "立即上传", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            startActivity(new Intent(mContext, SignSetActivity.class));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    Intent intent = new Intent(YaoShiShenFangActivity.this, RejectReasonActivity.class);
                    intent.putExtra("PARAM_WHERE_FROM", RejectReasonActivity.VALUE_WHERE_FROM.PHARMACIST);
                    startActivityForResult(intent, REJECT_REASON_REQUESTC_CODE);
                }
            }

    }

    void check_records_save_lk(int type) {
        // diag is "zy" only when item_type is "zycf", otherwise "xy". type 1 passes and 0 rejects
        // with bohui_reson. btnPass's current label, which setData takes from button_process, is
        // sent with the call.
        String diag = "zycf".equals(item_type) ? "zy" : "xy";
        NetTool.getApi().yaoshi_sf_presi(cf_id, diag, DYApplication.getInstance().loginUser_DY.doctor_id, type, bohui_reson, btnPass.getText().toString(), null, DYApplication.getInstance().loginUser_DY.tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@io.reactivex.annotations.NonNull BaseResp<Object> onData) {
                        // The next record opens only after the server accepts the result.
                        if ("success".equals(onData.status) && "200".equals(onData.encode)) {
                            thisOrder_finish();
                        } else {
                            // On a refusal the screen stays on this record, so the user can try
                            // again.
                            ToastUtil.show(onData.msg);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        // Network or parse errors show a fixed failure toast, and the screen stays
                        // on the record.
                        ToastUtil.show("提交失败");
                    }
                });
    }

    void thisOrder_finish() {
        // Runs after a successful pass or reject, and after QFActivity returns RESULT_OK. The
        // queue head is the entry take_next_order opened this screen for. After a manual launch
        // the queue was cleared in initView, so there is nothing to remove.
        try {
            if (DYApplication.list_sf_next.size() > 0) {
                DYApplication.list_sf_next.remove(0);
            }

            // After the add, reaching a size of 5 drops the oldest entry, so at most four ids are
            // kept. take_next_order drops a queue head whose id appears here.
            list_sf_taked_ids.add(cf_id);
            if (list_sf_taked_ids.size() >= 5) {
                list_sf_taked_ids.remove(0);
            }


            take_next_order();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while advancing closes the screen instead of leaving the user on a
            // record that has already been handled.
            finish();
        }
    }

    void check_records_info_init_lk() {
        // Routes on encode. "success" with "200" fills the screen. "503" skips to the next queued
        // record. "40410" and "40420" show a prompt that leads to YaoShiAuthNewActivity or
        // MyUserInfoActivity. Anything else toasts the server message or a default.
        showProgressDialog("加载中");
        NetTool.getApi().check_records_info_init_lk(check_in_id, his_records_id, item_type, DYApplication.getInstance().loginUser_DY.tenant_id, DYApplication.getInstance().loginUser_DY.doctor_id, cf_id, is_auto_next)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onData(@io.reactivex.annotations.NonNull Object onData) {
                        // Dismissed before any branch, so the spinner is gone on every outcome,
                        // including the parse-error catch.
                        dismissProgressDialog();
                        try {
                            // The response arrives untyped and is round-tripped through JSON into
                            // YaoShiSFBean. A null or unparsable result throws, and the catch
                            // reports it as a parse-error toast.
                            String json = JsonUtils.x2json(onData);
                            sfBean = JsonUtils.json2Class(json, YaoShiSFBean.class);
                            if ("success".equals(sfBean.getStatus()) && "200".equals(sfBean.getEncode())) {
                                if (sfBean != null) {
                                    setData();
                                }
                            } else if ("503".equals(sfBean.getEncode())) {//跳过当前记录
                                // After a manual launch the queue is empty, so take_next_order
                                // falls through to loadList and fetches today's pending list.
                                if (DYApplication.list_sf_next.size() > 0) {
                                    DYApplication.list_sf_next.remove(0);
                                }
                                take_next_order();
                            } else if ("40410".equals(sfBean.getEncode())) {//资料不完善
                                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                                // With bt_cancel hidden, the dialog offers only the button that
                                // leads to the information screen and finishes this one.
                                bt_cancel.setVisibility(View.GONE);
                                twoBtnWhiteTipView.showDialog("提示", sfBean.getMsg(), "稍后上传", "完善信息", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        startActivity(new Intent(mContext, YaoShiAuthNewActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            } else if ("40420".equals(sfBean.getEncode())) {//跳转到个人信息页面
                                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                                bt_cancel.setVisibility(View.GONE);
                                twoBtnWhiteTipView.showDialog("提示", sfBean.getMsg(), "稍后上传", "完善信息", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        Intent intent = new Intent(mContext, MyUserInfoActivity.class);
                                        intent.putExtra("need_load", true);
                                        intent.putExtra("from_me", true);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            } else {
                                if (!TextUtils.isEmpty(sfBean.getMsg())) {
                                    ToastUtil.show(sfBean.getMsg());
                                } else {
                                    ToastUtil.show("获取数据失败");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("解析数据异常");
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Holds the last page parsed by loadList; its entries are appended to the shared queue.
     */
    private YssfListItem listData;

    private void setData() {
        // Called only after a "200" response, once per activity instance, because
        // check_records_info_init_lk runs only from initView. Most sections are only made visible
        // when their field is non-empty, so they keep their layout visibility otherwise.
        if (sfBean.getInfo() != null) {
            // Recomputed here because cf_status is only known now; the earlier value from onResume
            // was false.
            showWSTip = showWsTip();
            if("1".equals(sfBean.getInfo().is_pregnant) && !TextUtils.isEmpty(sfBean.getInfo().pregnant_status)){
                layYun.setVisibility(View.VISIBLE);
                textYun.setText(sfBean.getInfo().pregnant_status);
            }
            if (sfBean.button_process != null && sfBean.button_process.size() > 0) {
                for (int i = 0; i < sfBean.button_process.size(); i++) {
                    // btn_type "0" configures btnNot. Any other type configures btnSign when
                    // is_quick_sign is "1", else btnPass. A button that no entry names keeps its
                    // layout visibility, and a later entry of the same kind overwrites an earlier
                    // title.
                    if ("0".equals(sfBean.button_process.get(i).btn_type)) {//不通过


                        btnNot.setVisibility(View.VISIBLE);
                        btnNot.setText(sfBean.button_process.get(i).btn_title);
                    } else {
                        if ("1".equals(sfBean.button_process.get(i).is_quick_sign)) {
                            btnSign.setVisibility(View.VISIBLE);
                            btnSign.setText(sfBean.button_process.get(i).btn_title);
                        } else {
                            btnPass.setVisibility(View.VISIBLE);
                            btnPass.setText(sfBean.button_process.get(i).btn_title);
                        }

                    }

                }
            }
            // Only the two exact values get an icon; any other value, including null, leaves the
            // icon invisible but still writes the raw text.
            if ("男".equals(sfBean.getInfo().getSex())) {
                ivSex.setVisibility(View.VISIBLE);
                Glide.with(ivSex).load(R.drawable.icon_sex_man).into(ivSex);
            } else if ("女".equals(sfBean.getInfo().getSex())) {
                ivSex.setVisibility(View.VISIBLE);
                Glide.with(ivSex).load(R.drawable.icon_sex_woman).into(ivSex);
            } else {
                ivSex.setVisibility(View.INVISIBLE);
            }
            tv_sex.setText(sfBean.getInfo().getSex());
            // Age and unit are joined with no separator, for example "3" and "岁" give "3岁".
            tvAge.setText(sfBean.getInfo().getAge() + sfBean.getInfo().getAge_unit());
            tvName.setText(sfBean.getInfo().getReal_name());
            textChoosedZd.setText(sfBean.getInfo().getDiagnosis());
            if (sfBean != null && !TextUtils.isEmpty(sfBean.under_tenant_name)) {
                tv_under_tenant_name.setText(sfBean.under_tenant_name);
                tv_under_tenant_name.setVisibility(View.VISIBLE);
                ll_under_tenant_name.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(sfBean.getInfo().getStatus())) {
                tvStatus.setText(sfBean.getInfo().getStatus());
            }
            if (!TextUtils.isEmpty(sfBean.getInfo().getChief())){
                layZhusu.setVisibility(View.VISIBLE);
                textZhusu.setVisibility(View.VISIBLE);
                textZhusu.setText(sfBean.getInfo().getChief());
            }
            if (!TextUtils.isEmpty(sfBean.getInfo().allergic_history)) {
                lay_gms.setVisibility(View.VISIBLE);
                text_gms.setVisibility(View.VISIBLE);
                text_gms.setText(sfBean.getInfo().allergic_history);
            }
            if (!TextUtils.isEmpty(sfBean.getInfo().medical_history)) {
                lay_xbs.setVisibility(View.VISIBLE);
                text_xbs.setVisibility(View.VISIBLE);
                text_xbs.setText(sfBean.getInfo().medical_history);
            }
            if (!TextUtils.isEmpty(sfBean.operatorName)) {
                cv_submitter.setVisibility(View.VISIBLE);
                tv_submitter.setText(sfBean.operatorName);
            }
            if (!TextUtils.isEmpty(sfBean.getInfo().advice)) {
                text_advice.setText(sfBean.getInfo().advice);
            }
            // This is a substring test, so "1" and "10" both show lay_wcn.
            if (!TextUtils.isEmpty(sfBean.show_minors) && sfBean.show_minors.contains("1")) {
                lay_wcn.setVisibility(View.VISIBLE);
            }
        }
        if ("zycf".equals(item_type)) {
            if (sfBean.zy_med_list != null) {
                cv_zhongyao.setVisibility(View.VISIBLE);
                if (sfBean.zy_med_list.list != null && sfBean.zy_med_list.list.size() > 0) {
                    // The last argument turns on risk tips only when show_risk_tip is "1". The
                    // grid uses four columns.
                    MedicinalAdapter medicinalAdapter = new MedicinalAdapter(mContext, sfBean.zy_med_list.list, false, "1".equals(sfBean.zy_med_list.show_risk_tip));
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                    rlMed.setLayoutManager(gridLayoutManager);
                    rlMed.setAdapter(medicinalAdapter);
                }

                tvSign.setText(sfBean.zy_med_list.technology);
                textJsNum.setText(sfBean.zy_med_list.qty);
                textYfContent.setText(sfBean.zy_med_list.usage);
                textYlNum.setText(sfBean.zy_med_list.qty_usage);
                textPcContent.setText(sfBean.zy_med_list.frequency);
                // Unlike most sections, the two instruction rows are set both ways, shown when the
                // text is non-empty and hidden when it is empty.
                if (TextUtils.isEmpty(sfBean.getInfo().take_meds_point)) {
                    ll_fuyao_shuoming.setVisibility(View.GONE);
                } else {
                    ll_fuyao_shuoming.setVisibility(View.VISIBLE);
                    tv_fuyao_shuoming.setText(sfBean.getInfo().take_meds_point);
                }
                if (TextUtils.isEmpty(sfBean.getInfo().remark)) {
                    ll_jianzhu_shuoming.setVisibility(View.GONE);
                } else {
                    ll_jianzhu_shuoming.setVisibility(View.VISIBLE);
                    tv_jianzhu_shuoming.setText(sfBean.getInfo().remark);
                }
            }

        } else {
            if (sfBean.getMed_list() != null && sfBean.getMed_list().size() > 0) {
                cv_xiyao.setVisibility(View.VISIBLE);
                // The list is replaced before the adapter is created, so its first count reflects
                // the server rows; an empty or null med_list leaves cv_xiyao in its layout state.
                mGoodsinCart = sfBean.getMed_list();
                yaoShiListAdapter = new YaoShiListAdapter();
                rlXy.setAdapter(yaoShiListAdapter);
            }

        }

        if (sfBean.getData() != null) {
            // At most the first three images of yc_cf_img and of yc_check_img are shown; later
            // entries are ignored. Each click handler re-reads the list from sfBean when clicked,
            // opens PhotoViewActivity without delete, and ignores fast repeat clicks.
            if (sfBean.getData().getYc_cf_img() != null && sfBean.getData().getYc_cf_img().size() > 0) {
                layYycf.setVisibility(View.VISIBLE);
                Glide.with(imgYycf).load(sfBean.getData().getYc_cf_img().get(0)).into(imgYycf);
                imgYycf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_cf_img().get(0));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (sfBean.getData().getYc_cf_img() != null && sfBean.getData().getYc_cf_img().size() > 1) {
                Glide.with(imgYycf2).load(sfBean.getData().getYc_cf_img().get(1)).into(imgYycf2);
                imgYycf2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_cf_img().get(1));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (sfBean.getData().getYc_cf_img() != null && sfBean.getData().getYc_cf_img().size() > 2) {
                Glide.with(imgYycf3).load(sfBean.getData().getYc_cf_img().get(2)).into(imgYycf3);
                imgYycf3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_cf_img().get(2));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(sfBean.getData().getYc_cf_remark())) {
                ll_yycf.setVisibility(View.VISIBLE);
                // The remark is shown after a fixed prefix, and only when non-empty.
                textYycf.setText("处方备注：" + sfBean.getData().getYc_cf_remark());
            }
            if (sfBean.getData().getYc_check_img() != null && sfBean.getData().getYc_check_img().size() > 0) {
                layJcjybg.setVisibility(View.VISIBLE);
                Glide.with(imgJcjybg).load(sfBean.getData().getYc_check_img().get(0)).into(imgJcjybg);
                imgJcjybg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_check_img().get(0));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (sfBean.getData().getYc_check_img() != null && sfBean.getData().getYc_check_img().size() > 1) {
                Glide.with(imgJcjybg2).load(sfBean.getData().getYc_check_img().get(1)).into(imgJcjybg2);
                imgJcjybg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_check_img().get(1));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (sfBean.getData().getYc_check_img() != null && sfBean.getData().getYc_check_img().size() > 2) {
                Glide.with(imgJcjybg3).load(sfBean.getData().getYc_check_img().get(2)).into(imgJcjybg3);
                imgJcjybg3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_check_img().get(2));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(sfBean.getData().getYc_check_remark())) {
                ll_jcjybg_memo.setVisibility(View.VISIBLE);
                textJcjybg.setText("检查检验备注：" + sfBean.getData().getYc_check_remark());
            }
        }

        textNo.setText(sfBean.getPatient_number());

        // Each log entry adds two lines, its time and then its reason after "驳回原因：". Two entries
        // give four lines in textReson.
        if (sfBean.getCheck_log() != null && sfBean.getCheck_log().size() > 0) {
            layReson.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < sfBean.getCheck_log().size(); i++) {
                stringBuffer.append(sfBean.getCheck_log().get(i).getTime() + "\n");
                stringBuffer.append("驳回原因：" + sfBean.getCheck_log().get(i).getReson() + "\n");
            }
            textReson.setText(stringBuffer.toString());
        }
        // The first five sign_config entries fill the five signature slots in order; extra entries
        // are ignored. A non-empty name is shown in full-width parentheses, so "X" becomes "（X）".
        // The third entry's title is also copied into tv_sign_name_1_pt.
        if (sfBean.sign_config != null && sfBean.sign_config.size() > 0) {
            laySignPic1.setVisibility(View.VISIBLE);
            tvSignName1.setText(sfBean.sign_config.get(0).title);
            if (!TextUtils.isEmpty(sfBean.sign_config.get(0).name)) {
                tv_sign_value_1.setText(String.format("（%s）", sfBean.sign_config.get(0).name));
            }
            Glide.with(mContext).load(sfBean.sign_config.get(0).img).into(imgSign1);
            if (sfBean.sign_config.size() > 1) {
                laySignPic2.setVisibility(View.VISIBLE);
                tvSignName2.setText(sfBean.sign_config.get(1).title);
                if (!TextUtils.isEmpty(sfBean.sign_config.get(1).name)) {
                    tv_sign_value_2.setText(String.format("（%s）", sfBean.sign_config.get(1).name));
                }
                Glide.with(mContext).load(sfBean.sign_config.get(1).img).into(imgSign2);
            }
            if (sfBean.sign_config.size() > 2) {
                laySignPic3.setVisibility(View.VISIBLE);
                tvSignName3.setText(sfBean.sign_config.get(2).title);
                tv_sign_name_1_pt.setText(sfBean.sign_config.get(2).title);
                if (!TextUtils.isEmpty(sfBean.sign_config.get(2).name)) {
                    tv_sign_value_3.setText(String.format("（%s）", sfBean.sign_config.get(2).name));
                }
                Glide.with(mContext).load(sfBean.sign_config.get(2).img).into(imgSign3);
            }
            if (sfBean.sign_config.size() > 3) {
                laySignPic4.setVisibility(View.VISIBLE);
                tvSignName4.setText(sfBean.sign_config.get(3).title);
                if (!TextUtils.isEmpty(sfBean.sign_config.get(3).name)) {
                    tv_sign_value_4.setText(String.format("（%s）", sfBean.sign_config.get(3).name));
                }
                Glide.with(mContext).load(sfBean.sign_config.get(3).img).into(imgSign4);
            }
            if (sfBean.sign_config.size() > 4) {
                laySignPic5.setVisibility(View.VISIBLE);
                tvSignName5.setText(sfBean.sign_config.get(4).title);
                if (!TextUtils.isEmpty(sfBean.sign_config.get(4).name)) {
                    tv_sign_value_5.setText(String.format("（%s）", sfBean.sign_config.get(4).name));
                }
                Glide.with(mContext).load(sfBean.sign_config.get(4).img).into(imgSign5);
            }
        }
        if (sfBean.getInfo() != null) {
            // The supplement card needs is_long_cf to be exactly "1" and a non-empty
            // long_cf_notice.
            if (!TextUtils.isEmpty(sfBean.getInfo().is_long_cf) && "1".equals(sfBean.getInfo().is_long_cf) && !TextUtils.isEmpty(sfBean.getInfo().long_cf_notice)) {
                cv_supplement.setVisibility(View.VISIBLE);
                text_supplement.setText(sfBean.getInfo().long_cf_notice);
            }

        }

        if (sfBean.getInfo() != null &&  !StringUtils.isEmpty(sfBean.getInfo().hospital_icon)) {
                Glide.with(mContext).load(sfBean.getInfo().hospital_icon).into(iv_hospital_icon);
        }


        //非看诊、非视频且处方已处理时显示聊天记录入口
        if (!StringUtils.isEmpty(sfBean.getCheck_type()) && !sfBean.getCheck_type().contains("看诊")
                && sfBean.getInfo() != null && !"视频".equals(sfBean.getInfo().cp_type)
                && ("已审核".equals(sfBean.getInfo().getStatus())
                || "已调配".equals(sfBean.getInfo().getStatus())
                || "已完成".equals(sfBean.getInfo().getStatus())
                || "不通过".equals(sfBean.getInfo().getStatus()))) {
            // Because contains is used, any check_type that includes "看诊" hides the entry. A null
            // info or an empty check_type hides it too.
            layChatRecord.setVisibility(View.VISIBLE);
        } else {
            layChatRecord.setVisibility(View.GONE);
        }

        // The void button needs isYaofang_user together with either no isYaoshi_user or
        // isUnder_Yaoshi_user, and one of the five listed statuses. A null status is mapped to ""
        // because a switch on a null String throws NullPointerException.
        if (DYApplication.isYaofang_user && (!DYApplication.isYaoshi_user || DYApplication.isUnder_Yaoshi_user)) {
            if (sfBean != null && sfBean.getInfo() != null) {
                String status = sfBean.getInfo().getStatus();
                switch (status == null ? "" : status) {
                    case "待审核":
                    case "已审核":
                    case "已调配":
                    case "不通过":
                    case "已完成":
                        iv_invalid.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
        if (sfBean.show_insurance_info != null) {
            if (sfBean.show_insurance_info.show_inusrance) {
                layYbLz.setVisibility(View.VISIBLE);
                tv_lz_status.setText(sfBean.show_insurance_info.upload_status);
                tv_yb_num.setText(sfBean.show_insurance_info.hi_rxno);
                // The failure reason line appears only for status "-10"; the upload status and
                // number are shown whenever show_inusrance is true.
                if ("-10".equals(sfBean.show_insurance_info.status)) {
                    tv_lz_fail_reason.setVisibility(View.VISIBLE);
                    tv_lz_fail_reason.setText("失败原因：" + sfBean.show_insurance_info.fail_reason);
                }
            }
        }

        if (sfBean.show_review_temp != null && sfBean.show_review_temp.getIs_show() != null) {
            // is_show 0 shows the PDF card and lay_sign_pic_fh. Any other non-null value shows the
            // template name and image and hides both. A null is_show leaves all three as the
            // layout defines them.
            if (sfBean.show_review_temp.getIs_show() == 0) {//展示电子签名
                cvLayPdf.setVisibility(View.VISIBLE);
                lay_sign_pic_1_ptby.setVisibility(View.GONE);
                lay_sign_pic_fh.setVisibility(View.VISIBLE);
            } else {//展示审方模板
                cvLayPdf.setVisibility(View.GONE);
                lay_sign_pic_1_ptby.setVisibility(View.VISIBLE);
                tv_sign_value_1_pt.setText(sfBean.show_review_temp.getName());//审方模板title
                Glide.with(img_sign1_pt).load(sfBean.show_review_temp.getDigital()).into(img_sign1_pt);
                lay_sign_pic_fh.setVisibility(View.GONE);
            }

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REJECT_REASON_REQUESTC_CODE && resultCode == RESULT_OK) {
            bohui_reson = data.getStringExtra("REJECT_REASON_PARAM");
            Log.e("YaoShiShenFangActivity", "onActivityResult 驳回原因: " + bohui_reson);
            check_records_save_lk(0);
        }
        // 11 must match the request code used in qf_data_init.
        if (requestCode == 11 && resultCode == RESULT_OK) {

            thisOrder_finish();
        }
    }

    /**
     * Resolves img sources for Html.fromHtml in onBindViewHolder. The src text is parsed as an
     * integer drawable resource id and given fixed 66 by 40 pixel bounds; a non-numeric src makes
     * parseInt throw.
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            int id = Integer.parseInt(source);
            //根据id从资源文件中获取图片对象
            drawable = getResources().getDrawable(id);
            drawable.setBounds(0, 0, 66, 40);
            return drawable;
        }
    };

    /**
     * Row holder for YaoShiListAdapter. The constructor binds its six fields through the generated
     * binding, so item_xiyaocf_list must contain all six ids.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_good_num)
        TextView itemGoodNum;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_dcjl)
        TextView item_dcjl;
        @BindView(R.id.item_tianshu)
        TextView item_tianshu;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lists mGoodsinCart in rlXy, reading the field on every bind, so it shows whatever list
     * setData last assigned.
     */
    class YaoShiListAdapter extends RecyclerView.Adapter {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(YaoShiShenFangActivity.this, R.layout.item_xiyaocf_list, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            MyViewHolder holder = (MyViewHolder) (holder1);
            // The title is the name, two spaces, then the packing spec, for example "A" and "10mg"
            // give "A  10mg". Rows classified "OTC" also get an inline image tag resolved by
            // imgGetterFromProject.
            String goodName = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {

                goodName = goodName + mGoodsinCart.get(position).getMed_name();
            }
            goodName = goodName + "  ";
            if (mGoodsinCart.get(position).getPacking_spac() != null) {
                goodName = goodName + mGoodsinCart.get(position).getPacking_spac();
            }
            if ("OTC".equals(mGoodsinCart.get(position).med_classification)) {
                goodName = goodName + " <img src=\"2131231476\"/>";
            }
            holder.itemGoodName.setText(Html.fromHtml(goodName, imgGetterFromProject, null));
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getQty())) {
                // qty is parsed as a double and formatted with the default-locale NumberFormat,
                // then the unit is appended. In an English locale "2.0" becomes "2", "1234.5"
                // becomes "1,234.5", and "0.12345" becomes "0.123". A non-numeric qty throws
                // NumberFormatException.
                holder.itemGoodNum.setText(NumberFormat.getInstance().format(Double.parseDouble(mGoodsinCart.get(position).getQty())) + mGoodsinCart.get(position).getUnit());
            }
            if (mGoodsinCart.get(position).getUsage() != null) {
                holder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            }
            if (mGoodsinCart.get(position).getFrequency() != null) {
                holder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            }
            if (mGoodsinCart.get(position).getSingle_qty() != null) {
                String qty = HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty());
                // The single dose is prefixed with "一次 " and followed by single_unit; null fields
                // leave the recycled view's previous text in place.
                holder.item_dcjl.setText("一次 " + qty + mGoodsinCart.get(position).getSingle_unit());
            }
            if (mGoodsinCart.get(position).getDay_num() != null) {
                holder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num() + " 天");
            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 rather than failing when the list is null.
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }
    }

    void qf_data_init() {
        // The config list is serialized to JSON and handed to QFActivity with request code 11,
        // along with item_type, cf_id and btnSign's current label. The outcome arrives in
        // onActivityResult. A success with null data does nothing, a refusal toasts the server
        // message, and onError only removes the spinner.
        showProgressDialog("加载中");
        NetTool.getApi().get_quick_sign_config(cf_id, item_type, DYApplication.getInstance().loginUser_DY.doctor_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<QFdataBean>>>() {
                    @Override
                    public void onData(BaseResp<List<QFdataBean>> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (resp.data != null) {
                                try {
                                    List<QFdataBean> qFdataBeans = resp.data;
                                    Intent intent = new Intent(YaoShiShenFangActivity.this, QFActivity.class);
                                    intent.putExtra("qFdataBeans", JsonUtils.x2json(qFdataBeans));
                                    intent.putExtra("item_type", item_type);
                                    intent.putExtra("cf_id", cf_id);
                                    intent.putExtra("btn_word", btnSign.getText().toString());
                                    startActivityForResult(intent, 11);
                                } catch (Exception e) {
                                    e.printStackTrace();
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
                    }
                });
    }

    /**
     * Belongs to this instance only; the instance that take_next_order starts begins with an empty
     * list.
     */
    private List<String> list_sf_taked_ids = new ArrayList<>();

    void take_next_order() {
        // Relaunches this activity with the queue head's ids and is_auto_next "1", then finishes
        // the current one. The head stays queued until that next screen handles it. Only the head
        // is checked against list_sf_taked_ids, and an empty queue triggers loadList.
        try {
            if (DYApplication.list_sf_next.size() > 0 && (list_sf_taked_ids.contains(DYApplication.list_sf_next.get(0).getId()))) {
                DYApplication.list_sf_next.remove(0);
            }

            if (DYApplication.list_sf_next.size() == 0) {//审方列表为空
                loadList();
            } else {
                // The event is posted only when exactly 20 entries remain and need_load_20 is set,
                // which loadList does after a full page of 50.
                if (DYApplication.list_sf_next.size() == 20 && DYApplication.need_load_20) {
                    EventBus.getDefault().post(new NextSFLoad20Event());
                }

                Intent intent = new Intent(mContext, YaoShiShenFangActivity.class);
                intent.putExtra("check_in_id", DYApplication.list_sf_next.get(0).getCheck_in_id());
                intent.putExtra("his_records_id", DYApplication.list_sf_next.get(0).getHis_records_id());
                intent.putExtra("item_type", DYApplication.list_sf_next.get(0).getItem_type());
                intent.putExtra("cf_id", DYApplication.list_sf_next.get(0).getId());
                intent.putExtra("is_auto_next", "1");
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 作废处方
     */
    private void invalidPrescription() {
        // Voids the record after confirmation, using the same diag mapping as
        // check_records_save_lk. Success finishes the screen without advancing the queue; a
        // refusal toasts the server message.
        new TwoBtnWhiteTipView(mContext).showDialog("提示", getString(R.string.invalid_prescription_msg), "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                // The fast-click guard sits inside confirm, so a double tap on the dialog button
                // sends at most one void request.
                if (HelpUtils.isFastClick()) return;
                showProgressDialog();
                String diag = "zycf".equals(item_type) ? "zy" : "xy";
                NetTool.getApi().do_void_pres(cf_id, diag, DYApplication.getInstance().loginUser_DY.doctor_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> resp) {
                                dismissProgressDialog();
                                if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                                    ToastUtil.show("处方作废成功");
                                    finish();
                                } else {
                                    ToastUtil.show(resp.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                            }
                        });

            }

            @Override
            public void cancel() {

            }
        });
    }

    private void loadList() {
        // Cleared before the request, so a flag left over from an earlier load cannot post
        // NextSFLoad20Event for this page.
        DYApplication.need_load_20 = false;
        showProgressDialog("加载中");
        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        String timeStr = start_date + " - " + end_date;


        // Requests page 1 with up to 50 pending records for DYApplication.med_type, sorted by
        // "time_asc". The range is "D - D", with D being today's getToday10 value at both ends.
        NetTool.getApi().check_records_list_lk(DYApplication.getInstance().loginUser_DY.tenant_id, DYApplication.getInstance().loginUser_DY.doctor_id, DYApplication.med_type, timeStr, "", "待审核", "time_asc", 1, 50)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@io.reactivex.annotations.NonNull BaseResp<Object> onData) {
                        dismissProgressDialog();
                        if ("success".equals(onData.status) && "200".equals(onData.encode) && onData.data != null) {
                                try {
                                    // The page is read from onData.list through a JSON round trip
                                    // into YssfListItem. A parse failure closes the screen through
                                    // the catch.
                                    listData = new Gson().fromJson(JsonUtils.x2json(onData.list), new TypeToken<YssfListItem>() {
                                    }.getType());
                                    // No pending records left for today, so the review chain ends
                                    // here.
                                    if (listData.list.size() == 0) {
                                        YaoShiShenFangActivity.this.finish();
                                    } else {
                                        DYApplication.list_sf_next.addAll(listData.list);
                                        // A full page of 50 suggests more may follow, so
                                        // need_load_20 lets take_next_order post the reload event
                                        // when 20 entries remain.
                                        if (listData.list.size() >= 50) {
                                            DYApplication.need_load_20 = true;
                                        }

                                        take_next_order();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    YaoShiShenFangActivity.this.finish();
                                }
                        } else {
                            ToastUtil.show(onData.msg);
                            YaoShiShenFangActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // A failed refill ends the chain by closing the screen; the queue stays
                        // empty.
                        YaoShiShenFangActivity.this.finish();

                    }
                });
    }

}
