/*
 * Shows one paper prescription for review and lets a pharmacy user approve or reject it. On
 * creation it reads the prescription id from the intent and requests the record, and setData fills
 * the patient fields, the drug list, the prescription image and the pass and reject buttons.
 * Approving calls zzf_examine, either directly or after a confirm dialog. Rejecting first opens
 * RejectReasonActivity, and onActivityResult stores the returned reason before zzf_reject sends
 * it. After either action succeeds, the screen opens a fresh instance of itself for any next_cf_id
 * the server returns, then finishes.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.PaperPrescriptionMedicinalAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DrugBean;
import com.caldalor.pharmacy.model.ZzfShenFangBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

public class PaperPrescriptionShenFangActivity extends NewBaseActivity {

    private static final String TAG = PaperPrescriptionActivity.class.getSimpleName();
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.btn_pass)
    Button btnPass;
    @BindView(R.id.btn_not)
    Button btnNot;
    @BindView(R.id.text_no)
    TextView textNo;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.lay_btn)
    LinearLayout layBtn;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_under_tenant_name)
    LinearLayout ll_under_tenant_name;
    @BindView(R.id.tv_under_tenant_name)
    TextView tv_under_tenant_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.rv_med)
    RecyclerView rv_med;
    @BindView(R.id.iv_prescription)
    ImageView iv_prescription;
    @BindView(R.id.lay_remark)
    LinearLayout lay_remark;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.view_divider_med)
    View view_divider_med;
    @BindView(R.id.text_ypxx)
    TextView text_ypxx;
    /**
     * Prescription id from the launching intent's zzcf_cf_id extra, or null if the extra is
     * absent. It is sent with the logged-in doctor_id in all three requests here.
     */
    private String zzcf_cf_id;
    private PaperPrescriptionMedicinalAdapter medicinalAdapter;
    /**
     * setData clears and refills this list in place, then notifies medicinalAdapter, which was
     * handed this list in initView.
     */
    private ArrayList<DrugBean> drugBeanList = new ArrayList<>();
    /**
     * Set from cf_image_url in setData. Until the record loads it is null, so taps on the image
     * open nothing.
     */
    private String img_url;
    /**
     * Request code for the reject-reason screen; onActivityResult matches it to start zzf_reject.
     */
    private static final int REJECT_REASON_REQUESTC_CODE = 101;
    /**
     * Rejection reason returned by RejectReasonActivity and sent by zzf_reject; it starts empty.
     */
    private String bohui_reson="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_prescription_shenfang);
        // Must run before initView, which uses rv_med and iv_prescription injected by this call.
        ButterKnife.bind(this);
        initView();
        // initData starts the record request, so the views are empty until its response arrives.
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        zzcf_cf_id = getIntent().getStringExtra("zzcf_cf_id");

        medicinalAdapter = new PaperPrescriptionMedicinalAdapter(mContext);
        medicinalAdapter.setData(drugBeanList);
        rv_med.setAdapter(medicinalAdapter);//设置适配器
        rv_med.setLayoutManager(new LinearLayoutManager(mContext));
        // This is set after ButterKnife.bind, so it replaces the binding's listener on the image.
        // Image taps therefore come here rather than to onViewClicked.
        iv_prescription.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(!TextUtils.isEmpty(img_url)){
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img_url);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        check_records_info_init_lk();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Both action buttons do nothing when DYApplication.isYaofang_user is false. When the user's
     * signature_status is not "1", they show a dialog whose confirm button opens SignSetActivity,
     * instead of acting.
     */
    @OnClick({R.id.btn_pass, R.id.btn_not, R.id.iv_prescription})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_not:
                if(!DYApplication.isYaofang_user){
                    return;
                }
                if (!"1".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
                    new TwoBtnWhiteTipView(mContext).showDialog("提示", "您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传", "稍后上传", "立即上传",
                                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            Intent intent = new Intent(mContext, SignSetActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    }
                            );
                } else {
                    // The reason is collected first; the rejection request is sent only from
                    // onActivityResult, with RESULT_OK.
                    Intent intent = new Intent(this, RejectReasonActivity.class);
                    intent.putExtra("PARAM_WHERE_FROM",RejectReasonActivity.VALUE_WHERE_FROM.PHARMACIST);
                    startActivityForResult(intent,REJECT_REASON_REQUESTC_CODE);
                }
                break;
            case R.id.btn_pass:
                // Only the pass path adds this fast-click check, on top of the debouncing listener
                // installed by the binding.
                if (HelpUtils.isFastClick()) {
                    return;
                }
                if(!DYApplication.isYaofang_user){
                    return;
                }
                if (!"1".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
                    new TwoBtnWhiteTipView(mContext).showDialog("提示", "您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传", "稍后上传", "立即上传",
                                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            Intent intent = new Intent(mContext, SignSetActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    }
                            );
                } else if(DYApplication.isYaoshi_user && !DYApplication.isUnder_Yaoshi_user){

                    // Users with isYaoshi_user set and isUnder_Yaoshi_user clear must confirm
                    // first. Any other user who gets past the checks above approves at once.
                    new TwoBtnWhiteTipView(mContext).showHtmlDialog("提示", "确定审方通过？",
                            "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    zzf_examine();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                } else {
                    zzf_examine();
                }
                break;
            case R.id.iv_prescription:
                break;
        }

    }

    //医生审方通过

    private void zzf_examine() {
        // The progress dialog is dismissed in both onData and onError, so every outcome closes it.
        showProgressDialog("加载中");
        NetTool.getApi().zzf_examine(zzcf_cf_id, DYApplication.getInstance().loginUser_DY.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> msg) {

                        dismissProgressDialog();
                        try {
                            // Success needs status "success" and encode "200" together. Otherwise
                            // the server message is toasted and the screen stays open.
                            if ("success".equals(msg.status) && "200".equals(msg.encode)) {
                                // Disabled so a second approval cannot start before the screen
                                // finishes.
                                btnPass.setEnabled(false);
                                Map map = null;

                                try {
                                    // msg.data is converted to JSON and then to a map. A parse
                                    // failure leaves map null, and the screen simply finishes
                                    // without opening a next prescription.
                                    map = JsonUtils.json2Map(JsonUtils.x2json(msg.data));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // For example, data {"next_cf_id":"123"} opens a new review screen
                                // for 123 before this one finishes. A missing or empty next_cf_id
                                // only finishes.
                                if (map != null && map.get("next_cf_id") != null && !TextUtils.isEmpty(map.get("next_cf_id").toString())) {
                                    Intent intent = new Intent(mContext, PaperPrescriptionShenFangActivity.class);
                                    intent.putExtra("zzcf_cf_id", map.get("next_cf_id").toString());
                                    startActivity(intent);
                                }
                                PaperPrescriptionShenFangActivity.this.finish();

                            } else {
                                ToastUtil.show(msg.msg);
                            }

                        } catch (Exception e) {
                            // Any exception while handling a success also closes the screen.
                            e.printStackTrace();
                            PaperPrescriptionShenFangActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        // On a network error the screen stays open, so the user can press the
                        // button again.
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    //医生审方驳回

    private void zzf_reject() {
        // Same flow as zzf_examine, but it also sends bohui_reson. It must run after
        // onActivityResult has set that field.
        showProgressDialog("加载中");
        NetTool.getApi().zzf_reject(zzcf_cf_id, DYApplication.getInstance().loginUser_DY.doctor_id,bohui_reson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> msg) {

                        dismissProgressDialog();
                        try {
                            if ("success".equals(msg.status) && "200".equals(msg.encode)) {
                                btnPass.setEnabled(false);
                                Map map = null;

                                try {
                                    map = JsonUtils.json2Map(JsonUtils.x2json(msg.data));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (map != null && map.get("next_cf_id") != null && !TextUtils.isEmpty(map.get("next_cf_id").toString())) {
                                    Intent intent = new Intent(mContext, PaperPrescriptionShenFangActivity.class);
                                    intent.putExtra("zzcf_cf_id", map.get("next_cf_id").toString());
                                    startActivity(intent);
                                }
                                PaperPrescriptionShenFangActivity.this.finish();

                            } else {
                                ToastUtil.show(msg.msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            PaperPrescriptionShenFangActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Loads the prescription record for zzcf_cf_id. It is called once from initData, and the
     * action buttons stay hidden until setData shows them.
     */
    void check_records_info_init_lk() {
        showProgressDialog("加载中");

        NetTool.getApi().zzf_check_records_init(zzcf_cf_id, DYApplication.getInstance().loginUser_DY.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> msg) {
                        dismissProgressDialog();
                        // Unlike the two action calls, a null data payload counts as failure here.
                        if ("success".equals(msg.status) && "200".equals(msg.encode) && msg.data != null) {
                            try {
                                ZzfShenFangBean resultBean = JsonUtils.json2Class(JsonUtils.x2json(msg.data), ZzfShenFangBean.class);
                                // A null parse result leaves the views as they were, with no
                                // message.
                                if (resultBean != null) {
                                    setData(resultBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");
                            }
                        } else {
                            // The server message is preferred, and the generic failure text is
                            // used when it is empty.
                            if (!TextUtils.isEmpty(msg.msg)) {
                                ToastUtil.show(msg.msg);
                            } else {
                                ToastUtil.show("获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    private void setData(ZzfShenFangBean resultBean) {
        if (resultBean.button_process != null && resultBean.button_process.size() > 0) {
            for (int i = 0; i < resultBean.button_process.size(); i++) {
                // An entry with btn_type "0" configures the reject button. Any other type
                // configures the pass button, unless is_quick_sign is "1". Buttons are only ever
                // shown here, never hidden again, and when several entries hit the same button the
                // last title wins.
                if ("0".equals(resultBean.button_process.get(i).btn_type)) {
                    btnNot.setVisibility(View.VISIBLE);
                    btnNot.setText(resultBean.button_process.get(i).btn_title);
                } else {
                    if(!"1".equals(resultBean.button_process.get(i).is_quick_sign)){
                        btnPass.setVisibility(View.VISIBLE);
                        btnPass.setText(resultBean.button_process.get(i).btn_title);
                    }
                }
            }
        }


        // "男" selects the man icon and "女" selects the woman icon. Any other value hides the icon.
        if ("男".equals(resultBean.person_sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_man).into(ivSex);
        } else if ("女".equals(resultBean.person_sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_woman).into(ivSex);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift.
            ivSex.setVisibility(View.INVISIBLE);
        }

        tv_sex.setText(resultBean.person_sex);
        // Age and unit are joined with no separator. For example, person_age "5" and
        // person_age_unit "m" display "5m".
        tvAge.setText(resultBean.person_age + resultBean.person_age_unit);
        tvName.setText(resultBean.person_name);
        //处方旗下租户名称
        if (!TextUtils.isEmpty(resultBean.name)) {
            // The tenant row is only shown here, never hidden, so it stays hidden when the name is
            // empty.
            tv_under_tenant_name.setText(resultBean.name);
            tv_under_tenant_name.setVisibility(View.VISIBLE);
            ll_under_tenant_name.setVisibility(View.VISIBLE);
        }
        tvStatus.setText(resultBean.status);
        textNo.setText(resultBean.patient_number);
        // The remark block is hidden entirely when there is no remark.
        if (TextUtils.isEmpty(resultBean.remark)) {
            lay_remark.setVisibility(View.GONE);
        } else {
            lay_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(resultBean.remark);
        }
        // Clearing first means a reload replaces the list instead of appending duplicates. A null
        // med_list leaves the list empty.
        drugBeanList.clear();
        if (resultBean.med_list != null) {
            drugBeanList.addAll(resultBean.med_list);
        }
        medicinalAdapter.notifyDataSetChanged();
        // The divider above the drug list appears only when there is at least one drug.
        if (drugBeanList != null && !drugBeanList.isEmpty()) {
            view_divider_med.setVisibility(View.VISIBLE);
        } else {
            view_divider_med.setVisibility(View.GONE);
        }

        // Kept for the image click handler in initView.
        img_url = resultBean.cf_image_url;
        Glide.with(iv_prescription).load(resultBean.cf_image_url).into(iv_prescription);
        // Null is mapped to "" because switching on a null String throws. Values other than "xy"
        // and "zy" leave the label unchanged.
        switch (resultBean.med_type == null ? "" : resultBean.med_type) {
            case "xy":
                text_ypxx.setText("成药处方");
                break;
            case "zy":
                text_ypxx.setText("中药处方");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拒接发药
        if(requestCode == REJECT_REASON_REQUESTC_CODE && resultCode==RESULT_OK){
            // Stored in the field before the call, because zzf_reject reads bohui_reson rather
            // than taking it as an argument.
            bohui_reson = data.getStringExtra("REJECT_REASON_PARAM");

            Log.e("YaoShiShenFangActivity", "onActivityResult 驳回原因: "+bohui_reson);
            zzf_reject();
        }
        if(requestCode==11 && resultCode==RESULT_OK){
            this.finish();
        }
    }
}
