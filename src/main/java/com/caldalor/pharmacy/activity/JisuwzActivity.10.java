package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingNewActivity;
import com.tencent.liteav.meeting.ui.YaoShiWaitingCreateMeetingActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.ChuFangListItemRemoveEvent;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.model.GaoGkTipsBean;
import com.caldalor.pharmacy.model.IDCardParseBean;
import com.caldalor.pharmacy.model.OperRecord;
import com.caldalor.pharmacy.model.RoomBean;
import com.caldalor.pharmacy.model.WzOnlineInitBean;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.CustomDialogSubmitSuccess;
import com.caldalor.pharmacy.view.GaoGKTipView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class JisuwzActivity extends NewBaseActivity {

    @BindView(R.id.et_age) EditText etAge;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.radio_yun_yes) RadioButton radioYunYes;
    @BindView(R.id.radio_nan) RadioButton radio_nan;
    @BindView(R.id.radio_nv) RadioButton radio_nv;


    String check_in_id = null;
    private String notify_to_doctor_id;
    private boolean is_zxys = false;  //是否在线药事

    private OperRecord mOperRecord;
    /**
     * Removes every locally stored XiyaoBean row whose his_sys_ypzd_id equals pres_id, so all drug
     * lines of that prescription go at once.
     */
    private void deleteDB(String pres_id) {
        DataSupport.deleteAll(XiyaoBean.class, "his_sys_ypzd_id = ? ", pres_id);
    }

    /**
     * Routes the user after a submit. is_notice == 1 wins over cp_type and shows the dialog.
     * "video" fetches doctor info first, "chat" opens the pharmacy chat, and any other type also
     * falls back to the dialog.
     */
    private void doSubmitResult(OperRecord operRecord) {
        if (operRecord != null && 1 == operRecord.is_notice) {
            customDialogToWhere();
        } else if ("video".equals(operRecord.cp_type)) {
            // Stored before the call because get_doctor_info and the later navigation read
            // mOperRecord rather than taking it as a parameter.
            mOperRecord = operRecord;
            get_doctor_info();
        } else if ("chat".equals(operRecord.cp_type)) {
            mOperRecord = operRecord;
            gotoChatYz();
        } else {
            customDialogToWhere();
        }
    }

    @BindView(R.id.tv_no) TextView tv_no;
    //记录是否怀孕后提交
    void showTips() {
        // Cleared first so each submit carries exactly one answer, the pregnancy field, and never
        // repeats an earlier one.
        listAnswer.clear();
        HashMap mapAnswer = new HashMap();
        mapAnswer.put("field", "patient.pregnant");
        // Anything other than "yes" checked, including neither radio button checked, is recorded
        // as "否".
        if (radioYunYes.isChecked()) {
            mapAnswer.put("options", "是");
        } else {
            mapAnswer.put("options", "否");
        }
        listAnswer.add(mapAnswer);
        doSubmit();
    }

    /**
     * Loads the doctor for mOperRecord.check_in_id, then enters video or chat depending on
     * cp_type. mOperRecord must be set before this is called.
     */
    private void get_doctor_info() {
        showProgressDialog();
        NetTool.getApi().get_doctor_info(mOperRecord.check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        // All three conditions are required. A success status with empty data
                        // counts as failure and shows t.msg.
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            try {
                                Object result = t.data;
                                Map<String, Object> tokenMap = JsonUtils.json2Map(JsonUtils.x2json(result));
                                // The bean sits under the "doctor_info" key of the response map.
                                // If that key is missing or parsing throws, the dialog closes and
                                // nothing else happens.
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
        // is_zxys picks the pharmacy-audit video path (notify_phar) instead of the prescription
        // video path.
        if (is_zxys) {
            notify_phar();
        } else {
            change_video_status();
        }
    }


    private DoctorInfoBean doctorInfoBean;
    private void change_video_status() {
        Log.e("JisuwzActivity", "change_video_status: 11");
        showProgressDialog();
        // The request uses mOperRecord.check_in_id and xycf_id. The "rx" and "xy" arguments select
        // the prescription flow.
        NetTool.getApi().video_be_ready("rx", mOperRecord.check_in_id, "customer",DYApplication.getInstance().loginUser_DY.id, mOperRecord.xycf_id, "xy", null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            // The fallback is this activity's check_in_id field, not
                            // mOperRecord's. A missing or empty room_id, or a parse error, still
                            // enters the meeting with that value.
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


    private void loginMeeting(String roomId) {
        // The room id travels under the "check_in_id" extra. The finish() below removes this
        // screen from the back stack.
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
        Intent intent = new Intent(mContext, YaoShiWaitingCreateMeetingActivity.class);
        intent.putExtra("check_in_id", roomId);
        intent.putExtra("is_zxys", is_zxys);
        intent.putExtra("TITLE", "视频问诊");
        intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
        startActivity(intent);
        finish();
    }

    private void invalidPrescription() {
        new TwoBtnWhiteTipView(mContext).showDialog("提示", getString(R.string.invalid_prescription_msg), "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                // isFastClick drops rapid repeat taps, so one confirm sends at most one void
                // request.
                if (!HelpUtils.isFastClick()) {
                    showProgressDialog();
                    // Voids by the xycf_id field with the logged-in user's doctor_id. The screen
                    // closes only on success.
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
        ChatInfo chatInfo = new ChatInfo();
        // Type 1 is a one-to-one chat. The peer id is the doctor id with a "doctor_" prefix, e.g.
        // id 42 gives "doctor_42".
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
        // Extras are looked up by exact key string, so these names, spelling included, must stay
        // identical on the receiving side.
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
     * With is_jhr set, only the guardian age field is filled. Otherwise the patient age and sex
     * are filled from the ID card.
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
                                        // Any sex value other than "女", including null, selects
                                        // the male button.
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
                            // On failure only the guardian age is cleared. Patient fields keep
                            // whatever was typed.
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
                                // Only the first returned prescription is opened. An empty list
                                // shows a toast instead.
                                if (dzcfList != null && dzcfList.size() > 0) {
                                    Intent pdfIntent = new Intent(JisuwzActivity.this, PdfActivity.class);
                                    pdfIntent.putExtra("pdf_url", dzcfList.get(0).cfPdfPath);
                                    pdfIntent.putExtra("check_in_id", check_in_id);
                                    pdfIntent.putExtra("sign_data", (Serializable) (dzcfList.get(0).signData));
                                    // need_jg is added only when pdfText exists. Without it the
                                    // extra is absent rather than false.
                                    if (dzcfList.get(0).pdfText != null)
                                        pdfIntent.putExtra("need_jg", 1 == dzcfList.get(0).pdfText.remote_review_sign);
                                    pdfIntent.putExtra("prescription_details_param",dzcfList.get(0).pdfText);
                                    // Passes the text currently shown in tv_no, so it must already
                                    // be filled when this runs.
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
        showProgressDialog();
        // Unlike change_video_status, this uses the activity's check_in_id and xycf_id fields. It
        // also passes notify_to_doctor_id so that doctor is notified.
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

                            // There is no fallback room here. Without a non-empty room_id the user
                            // gets a toast and stays on this screen.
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
        // Not cancelable, so the user must choose one of the two buttons to leave the dialog.
        new CustomDialogSubmitSuccess.Builder(mContext, R.style.NormalDialogStyle)
                .setView(R.layout.dialog_submit_success)
                .setTitle("提交成功，待医生审核")
                .setMessage("请您耐心等待医生审核完成后，再进行药师审核。")
                .setPositiveButton("去审核", view -> {
                    showProgressDialog();
                    // The 2000 ms delay runs with a progress dialog showing before the list reload
                    // is broadcast and the screen closes. The handler was created with this
                    // activity, so the runnable runs on the main thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Listeners subscribed to this String event refresh the prescription
                            // list. Both buttons post it before finishing.
                            EventBus.getDefault().post("reloadChuFangList");

                            Intent intent = new Intent(JisuwzActivity.this, ChuFangListActivity.class);
                            // type 1 selects which list ChuFangListActivity shows.
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        }
                    }, 2000);
                })
                .setNegativeButton("去查看", view -> {
                    showProgressDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post("reloadChuFangList");
                            finish();
                        }
                    }, 2000);
                })
                .setCancelable(false).show();
    }

    private void deletePrescription() {
        showProgressDialog();
        // Deletes by check_in_id with the "xy" type and the logged-in user's id.
        NetTool.getApi().delete_expired_cf(check_in_id, "xy", DYApplication.getInstance().loginUser_DY.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            ToastUtil.show(getString(R.string.delete_prescription_msg));
                            // delete_position stays -1 unless a list position was supplied. Only a
                            // real position posts the item-removal event.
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
        GaoGKTipView gaoGKTipView = new GaoGKTipView(mContext);
        TextView tvText = (TextView) gaoGKTipView.findViewById(R.id.text_tips);
        RecyclerView rvGgk = (RecyclerView) gaoGKTipView.findViewById(R.id.rv_ggk);
        // list_ggk is replaced before the adapter is created, so the adapter sees this bean's
        // detail list.
        list_ggk = ggkBean.detail;
        rvGgk.setAdapter(new GGKListAdapter());
        gaoGKTipView.showDialog();
    }
    private Handler handler = new Handler();
    @BindView(R.id.et_age_jhr) EditText et_age_jhr;
    /**
     * For each reset entry, every local XiyaoBean row whose mb_id equals org_mb_id gets the new
     * values. An exception stops the loop, and rows already updated stay updated.
     */
    void reset_mbid(OperRecord operRecord) {
        try {
            if (operRecord != null && operRecord.mb_reset != null && operRecord.mb_reset.size() > 0) {
                for (OperRecord.MBNew mbNew : operRecord.mb_reset) {
                    // A fresh bean is used only as a value carrier for updateAll. LitePal writes
                    // only fields that differ from their defaults, so zero or empty new values are
                    // not written.
                    XiyaoBean xiyaoBean = new XiyaoBean();
                    xiyaoBean.setMb_id(mbNew.new_mb.mb_id);
                    xiyaoBean.setUnit(mbNew.new_mb.unit);
                    xiyaoBean.setSingle_qty(mbNew.new_mb.single_qty);
                    xiyaoBean.setSingle_unit(mbNew.new_mb.single_unit);
                    // day_num fills both day_num_ypzd and day_num, keeping the two in step.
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

    DzcfBean bean = new DzcfBean();
    String status = null;
    /**
     * -1 means "no list position". See deletePrescription.
     */
    private int delete_position = -1;

    String xycf_id = null;

    private void loadTaocanList() {
        showProgressDialog("加载中");
        NetTool.getApi()
                .get_taocan_list(DYApplication.under_tenant_id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();

                        // TaoCanListActivity opens only on success. Any other response shows a
                        // one-button notice and keeps this screen.
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            Intent taocanListIntent = new Intent(JisuwzActivity.this, TaoCanListActivity.class);
                            startActivity(taocanListIntent);
                        } else {
                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                            TextView btnCancel = (TextView) twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                            // Hidden and given a null label so the notice shows a single confirm
                            // button. Both callbacks are intentionally empty.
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
     * Each map holds a "field" key and an "options" key. showTips rebuilds the list before every
     * submit.
     */
    private List<HashMap> listAnswer = new ArrayList<>();

    void showToastCustom(String content) {
        LayoutInflater inflater = getLayoutInflater();//调用Activity的getLayoutInflater()
        // Inflated without a parent because the view is handed straight to the Toast.
        View view = inflater.inflate(R.layout.item_flag_info, null); //加载自定义的布局文件
        TextView tvContent = view.findViewById(R.id.tv_name);
        tvContent.setText(content);
        Toast toast = new Toast(mContext);
        toast.setView(view);
        // Centered with zero offsets, unlike the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private ArrayList<GaoGkTipsBean.DetailBean> list_ggk = new ArrayList<>();
}
