/*
 * Binds a list of Gson-parsed maps, one per record, into rows showing clinic number, name, phone,
 * a status colored by its text, age, a sex icon, type, time and an icon chosen by the "operate"
 * key. A tap on the row routes by "type" and "pres_type" to one of three activities, passing
 * either the record's id and status or the whole map with its position. The phone text opens a
 * confirm dialog before the dialer, and the copy icon copies that same text. removeItem edits the
 * list the adapter reads, and the caller passed that list in and so shares it.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.activity.JisuwzActivity;
import com.caldalor.pharmacy.activity.JisuwzZYActivity;
import com.caldalor.pharmacy.activity.WzOnlineActivity;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import java.util.ArrayList;

import zuo.biao.library.util.CommonUtil;

public class KfjlListAdapter extends RecyclerView.Adapter<KfjlListAdapter.ThisViewHolder> {

    private Context mContext;
    /**
     * Held by reference as passed in; getItemCount, binding and removeItem all read this one list,
     * so the caller and the adapter see the same contents.
     */
    private ArrayList<LinkedTreeMap> mData;

    public KfjlListAdapter(Context mContext, ArrayList<LinkedTreeMap> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kfjl_list_new, parent, false);
        return new ThisViewHolder(view);
    }

    /**
     * Looks up each child view once per inflated row, so binding a recycled row only sets values.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        TextView tv_mzh, tv_name, tv_status, tv_tel, tv_time, tv_age, tv_type;
        ImageView iv_sex;
        RelativeLayout rl_main;
        ImageView img_copy,scan_code_state;

        public ThisViewHolder(View view) {
            super(view);
            // 初始化
            tv_mzh = view.findViewById(R.id.tv_mzh);
            rl_main = view.findViewById(R.id.rl_main);
            tv_name = view.findViewById(R.id.tv_name);
            tv_status = view.findViewById(R.id.tv_status);
            tv_tel = view.findViewById(R.id.tv_tel);
            tv_time = view.findViewById(R.id.tv_time);
            iv_sex = view.findViewById(R.id.iv_sex);
            tv_age = view.findViewById(R.id.tv_age);
            tv_type = view.findViewById(R.id.tv_type);
            img_copy = view.findViewById(R.id.img_copy);
            scan_code_state = view.findViewById(R.id.scan_code_state);
        }
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {
        // A missing name leaves that view's text as it was. Clinic number, status, phone, age, time
        // and the scan icon are always given a value.
        final LinkedTreeMap item = mData.get(position);
        // Cleared rather than skipped so a recycled row does not keep the previous record's clinic
        // number.
        if (item.get("patient_number") != null){
            holder.tv_mzh.setText("门诊号：" + item.get("patient_number").toString());
        } else {
            holder.tv_mzh.setText("");
        }
        if (item.get("real_name") != null){
            holder.tv_name.setText(item.get("real_name").toString());
        }
        holder.tv_tel.setText(item.get("mobile_phone") == null ? "" : item.get("mobile_phone").toString());
        // A non-empty status sets both text and color: "接诊中" and "待接诊" each get their own color,
        // "待审核", "已审核" and "已调配" share one, and "已驳回" shares the fallback with any unknown status.
        // A missing or empty status clears the text but leaves whatever color the recycled view
        // had.
        if (item.get("status") != null && !TextUtils.isEmpty(item.get("status").toString())) {
            holder.tv_status.setText(item.get("status").toString());
            if (item.get("status").toString().equals("接诊中")) {
                holder.tv_status.setTextColor(Color.parseColor("#5edb66"));
            } else if (item.get("status").toString().equals("待接诊")) {
                holder.tv_status.setTextColor(Color.parseColor("#ff893a"));
            } else if (item.get("status").toString().equals("待审核")) {
                holder.tv_status.setTextColor(Color.parseColor("#2c93fa"));
            } else if (item.get("status").toString().equals("已审核")) {
                holder.tv_status.setTextColor(Color.parseColor("#2c93fa"));
            } else if (item.get("status").toString().equals("已调配")) {
                holder.tv_status.setTextColor(Color.parseColor("#2c93fa"));
            } else if (item.get("status").toString().equals("已驳回")) {
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            } else {
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            }
        } else {
            holder.tv_status.setText("");
        }
        // "scan", "reg" and "cir" each load a different drawable and show the icon; any other
        // value or a missing key hides it, so a recycled row does not keep a stale icon.
        if (item.get("operate") != null && "scan".equals(item.get("operate").toString())) {
            Glide.with(holder.scan_code_state).load(R.drawable.scan_grey).into(holder.scan_code_state);
            holder.scan_code_state.setVisibility(View.VISIBLE);
        } else if (item.get("operate") != null && "reg".equals(item.get("operate").toString())) {
            Glide.with(holder.scan_code_state).load(R.drawable.scan_blue).into(holder.scan_code_state);
            holder.scan_code_state.setVisibility(View.VISIBLE);
        } else if (item.get("operate") != null && "cir".equals(item.get("operate").toString())) {
            Glide.with(holder.scan_code_state).load(R.drawable.scan_green).into(holder.scan_code_state);
            holder.scan_code_state.setVisibility(View.VISIBLE);
        } else {
            holder.scan_code_state.setVisibility(View.GONE);
        }
        // For example, "35" shows as "35岁"; a missing or empty age shows "未知".
        if (item.get("person_age") != null && !TextUtils.isEmpty(item.get("person_age").toString())) {
            holder.tv_age.setText(item.get("person_age").toString() + "岁");
        } else {
            holder.tv_age.setText("未知");
        }
        // Only "男" and "女" load an icon; any other value or a missing key hides it.
        if (item.get("person_sex") != null) {
            if ("男".equals(item.get("person_sex").toString())) {
                holder.iv_sex.setVisibility(View.VISIBLE);
                Glide.with(holder.iv_sex).load(R.drawable.icon_sex_man).into(holder.iv_sex);
            } else if ("女".equals(item.get("person_sex").toString())) {
                holder.iv_sex.setVisibility(View.VISIBLE);
                Glide.with(holder.iv_sex).load(R.drawable.icon_sex_woman).into(holder.iv_sex);
            } else {
                holder.iv_sex.setVisibility(View.GONE);
            }
        } else {
            holder.iv_sex.setVisibility(View.GONE);
        }
        // Like the name, a missing type leaves the recycled view's old text.
        if (item.get("type") != null) {
            holder.tv_type.setText(item.get("type").toString());
        }
        holder.tv_time.setText(item.get("time") == null ? "" : item.get("time").toString());
        // Replaced on every bind, so the listener always captures the current row's map and its
        // bind-time position.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records without a type do nothing on tap.
                if (item.get("type") != null) {
                    if ("看诊".equals(item.get("type").toString())) {
                        // For "看诊" records, a status equal to the not_prescribe string resource
                        // shows a toast built from "none_cf_reson" instead of opening
                        // WzOnlineActivity, which otherwise receives the id and status as strings.
                        if (item.get("status").toString().equals(mContext.getResources().getString(R.string.not_prescribe))) {
                            ToastUtil.show(String.format("医生未开方，原因是：%s", item.get("none_cf_reson").toString()));
                        } else {
                            Intent intent = new Intent(mContext, WzOnlineActivity.class);
                            intent.putExtra("check_in_id", item.get("id").toString());
                            intent.putExtra("status", item.get("status").toString());
                            holder.rl_main.getContext().startActivity(intent);
                        }
                    } else {
                        // Other types open JisuwzZYActivity when "pres_type" is "zy" and
                        // JisuwzActivity otherwise. Both get the whole map as a Serializable extra
                        // and the adapter position.
                        if ("zy".equals(item.get("pres_type").toString())) {
                            Intent intent = new Intent(mContext, JisuwzZYActivity.class);
                            intent.putExtra("map_info", item);
                            intent.putExtra("position", position);
                            holder.rl_main.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, JisuwzActivity.class);
                            intent.putExtra("map_info", item);
                            intent.putExtra("position", position);
                            holder.rl_main.getContext().startActivity(intent);
                        }
                    }
                }
            }
        });

        // Reads the number from the displayed text, not the map, so it dials exactly what the row
        // shows; empty text, as when "mobile_phone" is missing, does nothing.
        holder.tv_tel.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(holder.tv_tel.getText().toString().trim())) {  //判断电话号码是否为空
                    TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                    twoBtnWhiteTipView.showDialog("拨打电话", "呼叫 " + holder.tv_tel.getText().toString().trim(), "取消", "拨打", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // call is placed by the user there.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + holder.tv_tel.getText().toString().trim()));  //Uri.parse为tel拼接电话号码
                            holder.tv_tel.getContext().startActivity(intent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
        holder.img_copy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(holder.tv_tel.getText().toString().trim())) {  //判断电话号码是否为空
                    // Copies the same trimmed text the dial path uses.
                    CommonUtil.copyText(mContext, holder.tv_tel.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Positions at or beyond the size are ignored. A negative position makes ArrayList.remove
     * throw, which the catch prints.
     */
    public void removeItem(int position) {
        try {
            if (mData != null) {
                if (position < mData.size()) {
                    mData.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds every row from the removed position to the end so their click
                    // listeners capture shifted positions. For example, removing 2 of 5 leaves 4
                    // items and rebinds positions 2 and 3.
                    notifyItemRangeChanged(position, getItemCount());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
