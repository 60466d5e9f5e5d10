package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.ExcessiveDrugBean;
import com.caldalor.pharmacy.model.ExcessiveDrugResult;
import com.caldalor.pharmacy.model.IDCardParseBean;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.OperRecord;
import com.caldalor.pharmacy.model.WeiGuiTipBean;
import com.caldalor.pharmacy.model.WzOnlineInitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.CustomDialog;
import com.caldalor.pharmacy.view.ViolationTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JisuwzZYActivity extends NewBaseActivity {

    /**
     * In idcard_parsing this field is hidden by a local variable, and in gotoChat by a parameter,
     * both also named bean.
     */
    DzcfZYBean bean = new DzcfZYBean();
    /**
     * This stays null until assigned, and it is passed as-is to init_cf_url.
     */
    String check_in_id = null;
    String status = null;
    private OperRecord mOperRecord;

    void gotoChat(DoctorInfoBean bean) {
        //聊天界面
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        // The chat id is the doctor id with a "doctor_" prefix; for example, id 42 gives
        // "doctor_42".
        chatInfo.setId("doctor_" + bean.id);
        chatInfo.setChatName(bean.name);
        Intent intent = new Intent(this, ChatDetailTWWZActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // mOperRecord must be assigned before either chat method runs; it is dereferenced here
        // without a check.
        intent.putExtra("check_in_id", mOperRecord.check_in_id);
        startActivity(intent);
        // The activity finishes after opening the chat, so going back does not return to this
        // form.
        finish();
    }

    void gotoChatYz() {
        Intent intent = new Intent(this, ChatTwYzActivity.class);
        intent.putExtra("check_in_id", mOperRecord.check_in_id);
        intent.putExtra("pres_id", mOperRecord.zycf_id);
        intent.putExtra("paitent_name", etName.getText().toString());
        intent.putExtra("patient_number", mOperRecord.patient_number);
        intent.putExtra("pres_type", "zy");
        startActivity(intent);
        finish();
    }

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.radio_nan)
    RadioButton radio_nan;
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;

    private void idcard_parsing(String idcard, final boolean is_jhr) {
        showProgressDialog();
        // The progress dialog opened here is closed in both onData and onError, so every outcome
        // hides it.
        NetTool.getApi().idcard_parsing(idcard).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                // A response counts as successful only when status is "success", encode is "200"
                // and data is non-null. Anything else shows resp.msg.
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                    try {
                        if (resp.data != null) {
                            // resp.data arrives as a generic Object. It is turned back into JSON
                            // and then parsed into IDCardParseBean.
                            IDCardParseBean bean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), IDCardParseBean.class);
                            if (is_jhr) {
                                if (!TextUtils.isEmpty(bean.age)) {
                                    InputFilterUtils.setEditTextValueAndInputFilter(et_age_jhr, bean.age, InputFilterUtils.EditTextType.AGE);
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.age)) {
                                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.age, InputFilterUtils.EditTextType.AGE);
                                }
                                //不是女时默认选男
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
                    ToastUtil.show(resp.msg);
                    // On a failed parse, only the age field chosen by is_jhr is cleared. When
                    // is_jhr is false, the patient's age and sex stay as they were.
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
        NetTool.getApi().init_cf_url(check_in_id, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                    try {
                        List<WzOnlineInitBean.Dzcf> list = JsonUtils.json2List(JsonUtils.x2json(resp.data), WzOnlineInitBean.Dzcf.class);
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(JisuwzZYActivity.this, PdfActivity.class);
                            // Only the first element of the returned list is used, even when the
                            // server sends several.
                            intent.putExtra("pdf_url", list.get(0).cfPdfPath);
                            intent.putExtra("check_in_id", check_in_id);
                            intent.putExtra("sign_data", (Serializable) list.get(0).signData);
                            // need_jg is put into the intent only when pdfText is non-null.
                            // Otherwise the extra is absent rather than false.
                            if (list.get(0).pdfText != null) {
                                intent.putExtra("need_jg", 1 == list.get(0).pdfText.remote_review_sign);
                            }
                            intent.putExtra("prescription_details_param", list.get(0).pdfText);
                            intent.putExtra("mzh_txm", tv_no.getText().toString());
                            startActivity(intent);
                        } else {
                            ToastUtil.show("没获取到电子处方");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("解析pdf数据异常");
                    }
                } else {
                    ToastUtil.show(resp.msg);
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

    void check_med_fwc(final List<MedicinalItem> select_medicinalList) {
        showProgressDialog("加载中");
        NetTool.getApi().check_med_fwc(JsonUtils.x2json(select_medicinalList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<WeiGuiTipBean>>() {
            @Override
            public void onData(BaseResp<WeiGuiTipBean> resp) {
                dismissProgressDialog();
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                    WeiGuiTipBean weiGuiTipBean = resp.data;
                    if (weiGuiTipBean != null) {
                        // A null or empty getXfxw() means no conflicting pairs, so submission goes
                        // ahead at once. When it is non-empty, only the tip is shown and doSubmit
                        // is not reached from here.
                        if (weiGuiTipBean.getXfxw() == null || weiGuiTipBean.getXfxw().size() <= 0) {
                            doSubmit();
                        } else {
                            showWeiGuiTips(select_medicinalList, weiGuiTipBean);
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
                ToastUtil.show("获取数据失败");
            }
        });
    }

    void showWeiGuiTips(List<MedicinalItem> select_medicinalList, WeiGuiTipBean weiGuiTipBean) {
        final ViolationTipView myDialog = new ViolationTipView(mContext);
        TextView tv_title = myDialog.findViewById(R.id.tv_title);
        TextView tv_sub_title = myDialog.findViewById(R.id.tv_sub_title);
        TextView text_tip1 = myDialog.findViewById(R.id.text_tip1);
        TextView text_tip2 = myDialog.findViewById(R.id.text_tip2);
        TextView bt_confirm = myDialog.findViewById(R.id.bt_confirm);
        TextView bt_cancel = myDialog.findViewById(R.id.bt_cancel);
        TextView tv_warn = myDialog.findViewById(R.id.tv_warn);

        tv_title.setText("提示");
        tv_sub_title.setText("药品存在配伍禁忌，禁止开方。");

        bt_confirm.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_confirm.setTextColor(ColorUtils.getColor(R.color.white));
        bt_confirm.setText("确定");
        bt_cancel.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_cancel.setTextColor(ColorUtils.getColor(R.color.white));
        bt_cancel.setText("确定并提交");
        // The second button gets its label and style but stays hidden, so the user can only
        // acknowledge the tip. Both callbacks just dismiss, and nothing is submitted from this
        // dialog.
        bt_cancel.setVisibility(View.GONE);

        if (weiGuiTipBean != null) {
            if (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0) {

                String strTag = "";
                for (int i = 0; i < weiGuiTipBean.getXfxw().size(); i++) {
                    // One line per conflicting pair: both names in orange, then the kind from
                    // getKind(), then a line break. Html.fromHtml below turns the font and br tags
                    // into styled text.
                    strTag = strTag + "<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_name() + "</font>与<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_name() + "</font>" + weiGuiTipBean.getXfxw().get(i).getKind() + " <br>";

                    for (int j = 0; j < select_medicinalList.size(); j++) {
                        // Pairs with a null id on either side are skipped before comparing,
                        // because equals is called on the item's own id.
                        if (select_medicinalList.get(j).his_help_zy_yd_id == null
                                || weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id() == null
                                || weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id() == null) {
                            continue;
                        }
                        if (select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id())
                                || select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id())) {
                            // Each selected item that appears on either side of a conflicting pair
                            // gets sign_status "是". This changes the caller's list in place, so
                            // the flag is still there after the dialog closes.
                            select_medicinalList.get(j).sign_status = "是";
                        }
                    }
                }

                if (strTag.length() > 1) {
                    strTag = strTag.substring(0, strTag.length() - 1);
                    text_tip2.setText(Html.fromHtml("以下药材不可同用：<br>" + strTag));
                    text_tip2.setVisibility(View.VISIBLE);
                }
            }
        }
        myDialog.showDialog(new ViolationTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                myDialog.dismiss();
            }

            @Override
            public void cancel() {
                myDialog.dismiss();
            }
        });
    }

    void showExcessDrugTips(ExcessiveDrugBean result) {
        List<CharSequence> initMessages = new ArrayList<>();
        // Each non-empty category adds one message, in this order: over maximum dose, not for oral
        // use, same medicine, repeated medicine. The dialog is still shown when result is null or
        // every list is empty.
        if (result != null && CollectionUtils.isNotEmpty(result.pass_submit_num)) {
            StringBuilder sb = new StringBuilder();
            for (ExcessiveDrugBean.PassSubmitNum passSubmitNum : result.pass_submit_num) {
                sb.append(String.format("%s单剂药材最大使用量%s%s，", passSubmitNum.med_name, HelpUtils.forPointStripTrailingZeros(passSubmitNum.max_submit_num), passSubmitNum.unit));
            }
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品超过最大使用量").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine()
                    .append("超量不能提交，可修改总剂数。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        if (result != null && CollectionUtils.isNotEmpty(result.ban_eat)) {
            StringBuilder sb = new StringBuilder();
            for (ExcessiveDrugBean.BanEat banEat : result.ban_eat) {
                sb.append(banEat.med_name);
                sb.append("，");
            }
            // The trailing "，" is replaced by the suffix. For example, names A and B give
            // "A，B不能口服，".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                sb.append("不能口服，");
            }
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品不能口服").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine()
                    .append("请修改用法后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        if (result != null && CollectionUtils.isNotEmpty(result.same_meds)) {
            StringBuilder sb = new StringBuilder();
            for (List<String> same_med : result.same_meds) {
                for (String med : same_med) {
                    sb.append(med).append("、");
                }
                // Per group, the last "、" is swapped for the suffix plus a line separator. For
                // example, [[A, B]] gives "A、B为相同药材，" followed by the separator.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("为相同药材，");
                    sb.append(Constant.LINE_SEPARATOR);
                }
            }
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品为相同药材重复添加").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        if (result != null && CollectionUtils.isNotEmpty(result.repeat_meds)) {
            StringBuilder sb = new StringBuilder();
            for (List<String> repeat_med : result.repeat_meds) {
                for (String med : repeat_med) {
                    sb.append(med).append("、");
                }
                // Same joining as the same-medicine block: A and B give "A、B重复用药，" and then a line
                // separator.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("重复用药，");
                    sb.append(Constant.LINE_SEPARATOR);
                }
            }
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品为重复用药").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        new CustomDialog.Builder(this, R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(initMessages)
                .setPositiveButton("去修改", null)
                .setCancelable(false)
                .show();
    }

    void showExcessTotalAgentTips(ExcessiveDrugResult result) {
        List<CharSequence> initMessages = new ArrayList<>();
        // Only one medicine is reported. A null result still opens the dialog, with no message in
        // it.
        if (result != null) {
            initMessages.add(SpanUtils.with(null)
                    .append("以下药品总剂数超量").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(String.format("%s的最大总剂数是%s，", result.med_name, result.max_qty_num)).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine()
                    .append("超量不能提交，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        new CustomDialog.Builder(this, R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(initMessages)
                .setPositiveButton("去修改", null)
                .setCancelable(false)
                .show();
    }

}
