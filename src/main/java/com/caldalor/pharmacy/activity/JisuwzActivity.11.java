package com.caldalor.pharmacy.activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ColorUtils;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.model.GaoGkTipsBean;
import com.caldalor.pharmacy.model.JhrBean;
import com.caldalor.pharmacy.model.WeiGuiTipBean;
import com.caldalor.pharmacy.model.WenTiItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.ViolationTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JisuwzActivity extends NewBaseActivity {

    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_tel_jhr)
    EditText et_tel_jhr;
    DzcfBean bean = new DzcfBean();
    String status = null;
    private String img1;
    private String guardian_id_card_url;
    private List<WenTiItem> listData = new ArrayList<>();

    void get_jhr(String idcard) {
        showProgressDialog();
        NetTool.getApi().get_person_jhr(idcard).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> baseResp) {
                dismissProgressDialog();
                // Fields are filled only when all three checks pass; otherwise the server's msg is
                // shown as a toast.
                if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                    try {
                        // The untyped data is serialized back to JSON and parsed again to map it
                        // onto JhrBean.
                        JhrBean jhrBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), JhrBean.class);
                        // This is overwritten on every successful lookup, even when the response
                        // has no URL.
                        guardian_id_card_url = jhrBean.guardian_id_card_url;
                        // Empty fields leave the existing input unchanged rather than clearing it.
                        if (!TextUtils.isEmpty(jhrBean.guardian_id_card))
                            et_card_jhr.setText(jhrBean.guardian_id_card);
                        if (!TextUtils.isEmpty(jhrBean.guardian_mobile_phone))
                            et_tel_jhr.setText(jhrBean.guardian_mobile_phone);
                        if (!TextUtils.isEmpty(jhrBean.guardian_name)) {
                            et_name_jhr.setText(jhrBean.guardian_name);
                            // Age may arrive as a decimal string and is truncated, so "35.0"
                            // becomes 35. A null or non-numeric age throws here, after the name,
                            // card and phone are already filled in; the catch below only logs it.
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

    @Override
    public void initEvent() {

    }

    @BindView(R.id.radio_cr)
    RadioButton radio_cr;

    /**
     * 检测监护人身份证是否必填
     */
    private boolean card_bt() {
        // The guardian ID card is required when the minors setting is "1" and radio_cr is
        // unchecked. It is also required whenever the user's idcard_is_must is "1" or "2",
        // whatever radio_cr shows.
        if ("1".equals(DYApplication.jhrSetBean.minors_idcard_is_must) && !radio_cr.isChecked())
            return true;
        if ("1".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must) || "2".equals(DYApplication.getInstance().loginUser_DY.idcard_is_must))
            return true;
        else
            return false;
    }

    /**
     * Index-aligned with listData; WTListAdapter writes each chosen option into the map at the
     * question's position.
     */
    private List<HashMap> listAnswer = new ArrayList<>();

    public class WTListAdapter extends RecyclerView.Adapter<WTListAdapter.ThisViewHolder> {

        @NonNull
        @Override
        public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ThisViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wenti_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ThisViewHolder holder, int i) {
            // Bind never restores the checked radio from the item. Keeping rows out of recycling
            // stops one question's selection from showing on another.
            holder.setIsRecyclable(false);
            final int position = i;
            final WenTiItem item = listData.get(position);
            if (!TextUtils.isEmpty(item.title))
                holder.text_wt.setText(item.title);
            // With fewer than two options, the radio texts and the visibility of radio03–05 stay
            // as the layout inflated them.
            if (item.options != null && item.options.size() > 1) {
                holder.radio01.setText(item.options.get(0));
                holder.radio02.setText(item.options.get(1));
                if (item.options.size() > 2) {
                    holder.radio03.setVisibility(View.VISIBLE);
                    holder.radio03.setText(item.options.get(2));
                } else holder.radio03.setVisibility(View.GONE);
                if (item.options.size() > 3) {
                    holder.radio04.setVisibility(View.VISIBLE);
                    holder.radio04.setText(item.options.get(3));
                } else holder.radio04.setVisibility(View.GONE);
                if (item.options.size() > 4) {
                    holder.radio05.setVisibility(View.VISIBLE);
                    holder.radio05.setText(item.options.get(4));
                } else holder.radio05.setVisibility(View.GONE);
            }
            holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The group's current checked id is read here. After a clear it is -1, which
                    // matches no case, so nothing is recorded.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.radio01:
                            // A question counts as answered even when the chosen index has no
                            // matching option text.
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 0)
                                listAnswer.get(position).put("options", item.options.get(0));
                            break;
                        case R.id.radio02:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 1)
                                listAnswer.get(position).put("options", item.options.get(1));
                            break;
                        case R.id.radio03:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 2)
                                listAnswer.get(position).put("options", item.options.get(2));
                            break;
                        case R.id.radio04:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 3)
                                listAnswer.get(position).put("options", item.options.get(3));
                            break;
                        case R.id.radio05:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 4)
                                listAnswer.get(position).put("options", item.options.get(4));
                            break;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null listData is treated as zero questions.
            if (listData != null)
                return listData.size();
            else
                return 0;
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            TextView text_wt;
            RadioButton radio01, radio02, radio03, radio04, radio05;
            RadioGroup radio_group;

            public ThisViewHolder(@NonNull View itemView) {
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

    /**
     * The dialog is informational only. It lists incompatible drug pairs and never proceeds with
     * submission.
     */
    void showWeiGuiTips(List<WeiGuiTipBean.XfxwBean> listData) {
        final ViolationTipView tipView = new ViolationTipView(mContext);
        TextView tv_title = tipView.findViewById(R.id.tv_title);
        TextView tv_sub_title = tipView.findViewById(R.id.tv_sub_title);
        TextView text_tip1 = tipView.findViewById(R.id.text_tip1);
        TextView text_tip2 = tipView.findViewById(R.id.text_tip2);
        TextView bt_confirm = tipView.findViewById(R.id.bt_confirm);
        TextView bt_cancel = tipView.findViewById(R.id.bt_cancel);
        TextView tv_warn = tipView.findViewById(R.id.tv_warn);
        tv_title.setText("提示");
        tv_sub_title.setText("药品存在配伍禁忌，禁止开方。");
        bt_confirm.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_confirm.setTextColor(ColorUtils.getColor(R.color.white));
        bt_confirm.setText("确定");
        bt_cancel.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_cancel.setTextColor(ColorUtils.getColor(R.color.white));
        String text2 = "";
        for (int i = 0; i < listData.size(); i++) {
            // Each conflict line shows both drug names in orange, followed by the conflict kind.
            text2 += "<font color=\"#ff5900\">" + listData.get(i).getHis_help_zy_yd_name()
                    + "</font>与<font color=\"#ff5900\">" + listData.get(i).getConflict_his_help_zy_yd_name()
                    + "</font>" + listData.get(i).getKind() + " <br>";
        }
        // With an empty list the builder stays empty and text_tip2 keeps its inflated visibility.
        if (text2.length() > 1) {
            text_tip2.setText(Html.fromHtml("以下药材不可同用：<br>" + text2.substring(0, text2.length() - 1)));
            text_tip2.setVisibility(View.VISIBLE);
        }
        bt_cancel.setText("确定并提交");
        // Only the confirm button is shown; both callbacks just close the dialog.
        bt_cancel.setVisibility(View.GONE);
        tipView.showDialog(new ViolationTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                tipView.dismiss();
            }

            @Override
            public void cancel() {
                tipView.dismiss();
            }
        });
    }

    public class GGKListAdapter extends RecyclerView.Adapter<GGKListAdapter.GgkViewHolder> {

        @NonNull
        @Override
        public GgkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_gaogk_tip, parent, false);
            return new GgkViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull GgkViewHolder holder, int position) {
            GaoGkTipsBean.DetailBean bean = list_ggk.get(position);
            holder.tv_med_name.setText("【" + bean.med_name + "】");
            // Each bind creates a fresh inner adapter for that drug's rules. A null rules list
            // shows no rows, because the inner getItemCount returns 0.
            GGKItemListAdapter adapter = new GGKItemListAdapter(bean.rules);
            holder.rv_ggk_item.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            if (list_ggk != null)
                return list_ggk.size();
            else
                return 0;
        }

        class GgkViewHolder extends RecyclerView.ViewHolder {
            TextView tv_med_name;
            RecyclerView rv_ggk_item;

            public GgkViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_med_name = itemView.findViewById(R.id.tv_med_name);
                rv_ggk_item = itemView.findViewById(R.id.rv_ggk_item);
            }
        }
    }


    public class GGKItemListAdapter extends RecyclerView.Adapter<GGKItemListAdapter.GgkitemViewHolder> {

        ArrayList<GaoGkTipsBean.DetailInfoBean> list_ggk_item = new ArrayList<>();

        public GGKItemListAdapter(ArrayList<GaoGkTipsBean.DetailInfoBean> list) {
            // The given list replaces the default empty one; null is tolerated by getItemCount.
            this.list_ggk_item = list;
        }

        @NonNull
        @Override
        public GgkitemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_gaogk_tip_details, parent, false);
            return new GgkitemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull GgkitemViewHolder holder, int position) {
            GaoGkTipsBean.DetailInfoBean itembean = list_ggk_item.get(position);
            holder.tv_title1.setText(itembean.rule_title);
            // Only is_pass == 1 counts as passed. Any other value shows the red icon and fail_msg.
            if (1 == itembean.is_pass) {
                holder.img1.setImageResource(R.drawable.ic_yes_green);
                holder.tv_msg_1.setVisibility(View.GONE);
            } else {
                holder.img1.setImageResource(R.drawable.ic_no_red);
                holder.tv_msg_1.setVisibility(View.VISIBLE);
                holder.tv_msg_1.setText(itembean.fail_msg);
            }
        }

        @Override
        public int getItemCount() {
            if (list_ggk_item != null)
                return list_ggk_item.size();
            else
                return 0;
        }

        class GgkitemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title1, tv_msg_1;
            ImageView img1;
            LinearLayout lay_msg1;

            public GgkitemViewHolder(@NonNull View itemView) {
                super(itemView);
                lay_msg1 = itemView.findViewById(R.id.lay_msg1);
                tv_msg_1 = itemView.findViewById(R.id.tv_msg_1);
                img1 = itemView.findViewById(R.id.img1);
                tv_title1 = itemView.findViewById(R.id.tv_title1);
            }
        }

    }

    /**
     * Rows for GGKListAdapter, one per drug; each carries its own rule list for the nested
     * adapter.
     */
    private ArrayList<GaoGkTipsBean.DetailBean> list_ggk = new ArrayList<>();
}
