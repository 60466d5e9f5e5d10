package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.ChuFangListItemRemoveEvent;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.ExcessiveDrugBean;
import com.caldalor.pharmacy.model.ExcessiveDrugResult;
import com.caldalor.pharmacy.model.JhrBean;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.RoomBean;
import com.caldalor.pharmacy.model.WenTiItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.CustomDialogSubmitSuccess;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 急速问诊 -  中药
 */
public class JisuwzZYActivity extends NewBaseActivity {
    private List<MedicinalItem> mGoodsinCart = new ArrayList<>();
    DzcfZYBean bean = new DzcfZYBean();

    String check_in_id = null;
    String status = null;
    String zycf_id = null;

    /**
     * listData holds the questions, and listAnswer holds one answer map per question at the same
     * index.
     */
    private List<WenTiItem> listData = new ArrayList<>();
    private List<HashMap> listAnswer = new ArrayList<>();
    private Handler handler = new Handler();

    private String notify_to_doctor_id;
    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;
    private String guardian_id_card_url;
    @BindView(R.id.radio_cr)
    RadioButton radio_cr;

    //检查处方禁忌、超量、重复用药，有问题时提示，否则继续检查总量
    void check_cf_sub_num(DzcfZYBean.CFBean cfBean) {

        showProgressDialog("加载中");
        NetTool.getApi()
                .check_cf_sub_num(JsonUtils.x2json(cfBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Only a success status with code "200" and non-null data lets the chain
                        // go on; a success with null data shows the server message and stops.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            ExcessiveDrugBean notifyBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), ExcessiveDrugBean.class);

                            // A hit in any of the four lists shows the tips and ends the chain
                            // here. Only a response with all four lists empty, or one that does
                            // not parse, moves on to the total-quantity check.
                            if (notifyBean != null && (CollectionUtils.isNotEmpty(notifyBean.ban_eat)
                                    || CollectionUtils.isNotEmpty(notifyBean.pass_submit_num)
                                    || CollectionUtils.isNotEmpty(notifyBean.same_meds)
                                    || CollectionUtils.isNotEmpty(notifyBean.repeat_meds)
                                    )) {
                                //超量的; 禁忌的
                                showExcessDrugTips(notifyBean);
                            } else {
                                // The checks run in a fixed order: contraindication, excess and
                                // repeat first, then total quantity, then the per-drug check. Each
                                // step starts only after the previous one comes back clean.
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
                            // Only the first result is shown, even when several are returned. An
                            // empty list is the clean case and passes the drug list on to the next
                            // check.
                            if (total_agent != null && total_agent.size() > 0) {
                                ExcessiveDrugResult drugResult = total_agent.get(0);
                                // When the list is non-empty but its first entry is null, neither
                                // a tip nor the next check follows.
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

                            // The room id stays null unless the parsed room info has a non-empty
                            // id. A parse exception is swallowed and ends up in the same "no room"
                            // toast.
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


                    // A network failure here only closes the progress dialog; no toast is shown.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Not cancelable, so the dialog can only be left through one of its two buttons.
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
                        // Both buttons show the progress dialog for 2000 ms before acting.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                String room_id = null;
                                // The branch depends on check_in_id, not on room_id. initMeeting
                                // always receives a null room id from here.
                                if (!StringUtils.isEmpty(check_in_id)) {
                                    initMeeting(room_id);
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
                                startActivity(new Intent(JisuwzZYActivity.this, ZyChufangListActivity.class));
                            }
                        }, 2000);
                    }
                })
                .setCancelable(false)
                .show();
    }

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
                            // delete_position keeps its -1 default unless set. The removal event
                            // is posted only for a real list position, and it is posted before
                            // finish().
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
                        // On success the response body is not used; the list screen loads its own
                        // data.
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            startActivity(new Intent(JisuwzZYActivity.this, TaoCanListActivity.class));
                        } else {
                            TwoBtnWhiteTipView twoBtnView = new TwoBtnWhiteTipView(mContext);
                            // With the cancel button hidden and both callbacks empty, the dialog
                            // only shows the server message.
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
     * The list is cleared before every rebuild, so more_diag holds at most one diagnosis.
     */
    private List<HashMap> hashMapList = new ArrayList<>();
    private String more_diag, diagnosisOfmed;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;

    /**
     * 从已选药品中匹配一个诊断
     */
    void setZDFromMed() {
        MedicinalItem firstMed = matchDiagnosis(mGoodsinCart);
        if (firstMed != null && !TextUtils.isEmpty(firstMed.diagnosis)) {
            hashMapList.clear();
            HashMap hashMap = new HashMap();
            hashMap.put("diagnosis", firstMed.diagnosis);
            // The item field idc_code is sent under the key "icd_code".
            hashMap.put("icd_code", firstMed.idc_code);
            hashMapList.add(hashMap);
            more_diag = JsonUtils.x2json(hashMapList);
            diagnosisOfmed = firstMed.diagnosis;
            textChoosedZd.setText(diagnosisOfmed);
        } else {
            // When no drug matches or the match has no diagnosis, more_diag is still serialised
            // from the empty list and the shown diagnosis is blanked.
            hashMapList.clear();
            more_diag = JsonUtils.x2json(hashMapList);
            diagnosisOfmed = "";
            textChoosedZd.setText("");
        }
    }

    /**
     * -1 means no list position was passed in; deletePrescription posts no removal event in that
     * case.
     */
    private int delete_position = -1;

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
                                // The URL is taken as returned, even when it is empty or null.
                                guardian_id_card_url = jhrBean.guardian_id_card_url;

                                // Each field is overwritten only when the server value is
                                // non-empty, so any existing input is kept otherwise.
                                if (!TextUtils.isEmpty(jhrBean.guardian_id_card)) {
                                    et_card_jhr.setText(jhrBean.guardian_id_card);
                                }
                                if (!TextUtils.isEmpty(jhrBean.guardian_mobile_phone)) {
                                    et_tel_jhr.setText(jhrBean.guardian_mobile_phone);
                                }
                                if (!TextUtils.isEmpty(jhrBean.guardian_name)) {
                                    et_name_jhr.setText(jhrBean.guardian_name);
                                    // The age is filled only together with the name. It is parsed
                                    // as a double and truncated, so "12.0" and "12.7" both show
                                    // 12. A null or non-numeric age throws into the catch below,
                                    // and the name set just before it stays.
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
     * Returns true when minors_idcard_is_must is "1" and radio_cr is unchecked, or when the user's
     * idcard_is_must is "1" or "2". Any other value, including null, gives false.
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

    public class WTListAdapter extends RecyclerView.Adapter<WTListAdapter.ThisViewHolder> {

        @Override
        public JisuwzZYActivity.WTListAdapter.ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wenti_list, parent, false);
            JisuwzZYActivity.WTListAdapter.ThisViewHolder vh = new ThisViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final JisuwzZYActivity.WTListAdapter.ThisViewHolder holder, final int position) {
            // Holders are not recycled, so a listener or checked radio from one row cannot carry
            // over to another.
            holder.setIsRecyclable(false);//设为false，就是不做复用;
            final WenTiItem wenTiItem = listData.get(position);
            if (!TextUtils.isEmpty(wenTiItem.title)) {
                holder.text_wt.setText(wenTiItem.title);
            }
            // Options are applied only when there are at least two. With fewer, the row keeps its
            // layout defaults. Only the first five options are shown.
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

            // listAnswer must hold one map per listData entry, in the same order, or get(position)
            // throws. The chosen option text is stored under "options", and a later pick replaces
            // it.
            holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.radio01:
                            wenTiItem.is_answer = true;
                            // is_answer is set even when the option list is too short to record
                            // the text.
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
            // Returns 0 rather than throwing when listData is null.
            if (listData != null) {
                return listData.size();
            } else {
                return 0;
            }
        }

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


    @Override
    public void initEvent() {

    }

}
