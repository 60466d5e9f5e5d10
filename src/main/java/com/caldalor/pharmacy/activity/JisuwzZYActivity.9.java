package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingNewActivity;
import com.tencent.liteav.meeting.ui.YaoShiWaitingCreateMeetingActivity;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.OperRecord;
import com.caldalor.pharmacy.model.RoomBean;
import com.caldalor.pharmacy.model.ZYinitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonSaveUtil;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Submits the prescription held in bean as a "续方" request. The server reply then decides the next
 * step: video, chat, a follow-up dialog or a resubmission.
 */
public class JisuwzZYActivity extends NewBaseActivity {
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;//视频图文多次选择
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;

    @BindView(R.id.radio_yes_ybcf)
    RadioButton radioYesYbcf;

    DzcfZYBean bean = new DzcfZYBean();

    @BindView(R.id.radio_yun_yes)
    RadioButton radioYunYes;

    String doctor_id = "";
    String check_in_id = null;
    @BindView(R.id.et_yl)
    EditText etYl;
    @BindView(R.id.tv_pc)
    TextView tvPc;
    String status = null;

    String zycf_id=null;
    private boolean isOnceMore=false;//是否再次购买

    private ZYinitBean initBean = null;

    private List<String> tsyf_list = new ArrayList<>();

    private String total_qty = "";
    private String usage = "";
    private boolean is_zxys=false;

    private List<HashMap> listAnswer = new ArrayList<>();

    private String tenant_auditor_type;
    private String guardian_id_card_url;

    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;

    /**
     * Builds the request from bean, the form fields and state left by earlier rounds
     * (tenant_auditor_type, listAnswer). The show_confirm and addinfo branches call this again, so
     * one tap can lead to several submits.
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
        // The radio counts only while its layout is visible. A checked radio inside a hidden
        // layout still sends "0".
        if (layYbcf.getVisibility() == View.VISIBLE && radioYesYbcf.isChecked()) {
            is_yb_present = "1";
        }

        // Falls back to the value stored under "under_tenent_id_DY", with "" as the default, and
        // keeps it in the static field for later submits.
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
                bean.getZ_tenant_id(), "0", bean.getMobile_phone(),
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
                            // Disabled only on success, so every failure branch leaves the button
                            // usable for another try.
                            btnSubmit.setEnabled(false);
                            OperRecord operRecord = JsonUtils.json2Class(JsonUtils.x2json(t.data), OperRecord.class);

                            // When is_notice is 1, the one-button notice comes first.
                            // doSubmitResult then sees the same flag and goes to
                            // customDialogToWhere, never to video or chat.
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

                            // The server wants a confirmation and returns tenant_auditor_type.
                            // Confirming calls doSubmit again, which now sends that value.
                            try {
                                Map map = JsonUtils.json2Map(JsonUtils.x2json(t.data));
                                // If the key is absent, toString throws, and the catch shows the
                                // parse-error toast instead of the dialog.
                                tenant_auditor_type = map.get("tenant_auditor_type").toString();

                                TwoBtnWhiteTipView mTBV = new TwoBtnWhiteTipView(mContext);
                                mTBV.showDialog("提示", t.msg + "", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        doSubmit();
                                    }

                                    @Override
                                    public void cancel() {
                                        // Cleared on cancel so that a later manual submit does not
                                        // carry the auditor type the user declined.
                                        tenant_auditor_type = null;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        } else if ("addinfo".equals(t.status) && "200".equals(t.encode) && t.data != null) {

                            try {
                                // showTips fills listAnswer with the pregnancy answer and
                                // resubmits. The answers go out only on that call and later ones,
                                // because nothing clears listAnswer after a submit.
                                showTips();

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        } else if ("fail".equals(t.status) && "200".equals(t.encode)) {
                            // Failures reported with encode 200 or 500 get a one-button dialog.
                            // Any other unmatched reply falls through to a toast.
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
                        // Also dismissed on error, since onData does not run in that case.
                        dismissProgressDialog();
                    }
                });
    }

    void showTips(){
        // Cleared first so that repeated addinfo rounds send exactly one pregnancy answer instead
        // of appending duplicates.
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
     * Reads the cached init data from JsonSaveUtil.app_zy_init_param. Parse errors are swallowed,
     * so loading the prescription below still runs.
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
                    // The first usage entry becomes the default and prefills dosage and frequency.
                    usage=initBean.usage.get(0).usage_name;
                    setYfYlPc(usage);
                }
                // The special-usage list is replaced only when the new data has entries. An empty
                // or missing list keeps the previous contents.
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
            // yc_cf_id is "1" only for a repeat purchase, and null otherwise.
            if(isOnceMore){
                yc_cf_id="1";
            }

            get_chufang_info(zycf_id, "zy", yc_cf_id);
        }
    }

    /**
     * Both fields are cleared first, so a usage with no matching zy_param entry leaves them empty.
     * The first matching entry wins, and name must not be null.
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

    private OperRecord mOperRecord;
    private DoctorInfoBean doctorInfoBean;

    private void doSubmitResult(OperRecord operRecord){
        // The notice flag takes priority over cp_type. The video and chat branches store the
        // record in mOperRecord, which get_doctor_info and the video steps read later.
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
     * Expects mOperRecord to be set. On success with doctor_info, video records go on to
     * prepareIntoVideo and other types to gotoChat. A missing doctor_info or a parse failure ends
     * silently once the progress dialog closes.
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

    private void prepareIntoVideo(){
        // When is_zxys is set, notify_phar runs instead of the video-ready request.
        if(is_zxys){
            notify_phar();
        }else {
            change_video_status();
        }
    }

    private void change_video_status(){
        showProgressDialog();
        NetTool.getApi().video_be_ready("rx", mOperRecord.check_in_id, "customer", DYApplication.getInstance().loginUser_DY.id, mOperRecord.zycf_id,"zy",null, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {

                            // Defaults to this activity's check_in_id field, not
                            // mOperRecord.check_in_id. A non-empty room_id from the response
                            // replaces it, and a parse failure keeps the default.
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

    private void loginMeeting(String meetingId) {
        Intent intent = new Intent(mContext, WaitingCreateMeetingNewActivity.class);
        intent.putExtra("doc_info", JsonUtils.x2json(doctorInfoBean));
        intent.putExtra("check_in_id", meetingId);
        intent.putExtra("patient_number", mOperRecord.patient_number);
        intent.putExtra("TITLE", "视频问诊");
        intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
        startActivity(intent);
        // finish() takes this form off the back stack, so leaving the meeting does not return to
        // the submitted form.
        finish();
    }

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
        mTBV.showDialog("提示", getString(R.string.invalid_prescription_msg), "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                // isFastClick stops a double tap from sending two void requests.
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
                                        // The activity closes only after the server confirms the
                                        // void. On failure it stays open and shows the server
                                        // message.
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
}
