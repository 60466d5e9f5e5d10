/*
 * Binds a list of prescription items to rows of the item_zzf layout and wires each row's taps.
 * Each row shows the patient's name, phone, outpatient number, age, sex icon, time, and a status
 * whose text color depends on its value. The ViewHolder caches the row's views once, and
 * onBindViewHolder fills them and re-attaches listeners on every bind. Tapping the row opens
 * PaperPrescriptionActivity with the item's zzcf_cf_id. Tapping the phone number shows a confirm
 * dialog before opening the dialer, and the copy button copies the number.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.activity.PaperPrescriptionActivity;
import com.caldalor.pharmacy.model.ZzfChuFangItem;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import java.util.ArrayList;

import zuo.biao.library.util.CommonUtil;

public class ZzfListAdapter extends RecyclerView.Adapter<ZzfListAdapter.ThisViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, not copied, so the caller's list backs the adapter and changes to it only
     * show after a notify call.
     */
    private ArrayList<ZzfChuFangItem> mData;

    public ZzfListAdapter(Context context, ArrayList<ZzfChuFangItem> data){
        mContext = context;
        mData = data;
    }
    /**
     * Looks up each row's views once per inflated row, so rebinding a recycled row needs no
     * findViewById.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder{

        TextView tv_name,tv_status,tv_tel,tv_time,tv_age,tv_type,tv_mzh;
        RelativeLayout rl_main;
        ImageView iv_sex;
        LinearLayout  img_copy;

        public ThisViewHolder(View itemview) {
            super(itemview);

            tv_mzh = itemview.findViewById(R.id.tv_mzh);
            rl_main = itemview.findViewById(R.id.rl_main);
            tv_name = itemview.findViewById(R.id.tv_name);
            tv_status = itemview.findViewById(R.id.tv_status);
            tv_tel = itemview.findViewById(R.id.tv_tel);
            tv_time = itemview.findViewById(R.id.tv_time);

            iv_sex = itemview.findViewById(R.id.iv_sex);
            tv_age = itemview.findViewById(R.id.tv_age);
            tv_type = itemview.findViewById(R.id.tv_type);
            img_copy = itemview.findViewById(R.id.img_copy);
        }
    }


    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zzf, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThisViewHolder holder, int position) {
        // Position lies in 0..size-1 as reported by getItemCount.
        final ZzfChuFangItem item = mData.get(position);

        holder.tv_name.setText(item.person_name);
        holder.tv_tel.setText(item.person_mobile);
        // The else branch clears the text because holders are recycled; without it a previous
        // item's number would stay visible.
        if(!TextUtils.isEmpty(item.patient_number)){
            holder.tv_mzh.setText("门诊号："+item.patient_number);
        }else {
            holder.tv_mzh.setText("");
        }
        if(!TextUtils.isEmpty(item.status)){
            holder.tv_status.setText(item.status);
            // Any other non-empty status gets the same color as the last named one. An empty
            // status clears the text but keeps whatever color the recycled view last had.
            if(item.status.equals("接诊中")){
                holder.tv_status.setTextColor(Color.parseColor("#5edb66"));
            }else if(item.status.equals("待接诊")){
                holder.tv_status.setTextColor(Color.parseColor("#ff893a"));
            }else if(item.status.equals("审核中")){
                holder.tv_status.setTextColor(Color.parseColor("#2c93fa"));
            }else if(item.status.equals("已驳回")){
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            }else {
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            }
        }else {
            holder.tv_status.setText("");
        }

        // For example, an age of "35" shows as "35岁", while a null or empty age shows the fallback
        // text.
        if(!TextUtils.isEmpty(item.person_age)){
            holder.tv_age.setText(item.person_age + "岁");
        }else {
            holder.tv_age.setText("未知");
        }

        // A null or unknown sex hides the icon. Only 男 and 女 load an image.
        if(item.person_sex != null){
            if("男".equals(item.person_sex)){
                holder.iv_sex.setVisibility(View.VISIBLE);
                Glide.with(holder.iv_sex)
                        .load(R.drawable.icon_sex_man)
                        .into(holder.iv_sex);
            }else if("女".equals(item.person_sex)){
                holder.iv_sex.setVisibility(View.VISIBLE);
                Glide.with(holder.iv_sex)
                        .load(R.drawable.icon_sex_woman)
                        .into(holder.iv_sex);
            }else {
                holder.iv_sex.setVisibility(View.GONE);
            }
        }else {
            holder.iv_sex.setVisibility(View.GONE);
        }
        holder.tv_time.setText(item.time);

        // Listeners are reset on each bind so a recycled holder captures the current item rather
        // than the one it showed before.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, PaperPrescriptionActivity.class);
                intent.putExtra("zzcf_cf_id", item.zzcf_cf_id);
                holder.rl_main.getContext().startActivity(intent);
            }
        });

        holder.tv_tel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Reads the number from the displayed TextView, not the item, so a null mobile
                // bound as empty text shows no dialog.
                if(!TextUtils.isEmpty(holder.tv_tel.getText().toString().trim())){
                    new TwoBtnWhiteTipView(mContext).showDialog("拨打电话", "呼叫 " +holder.tv_tel.getText().toString().trim(), "取消", "拨打", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {

                            // ACTION_DIAL only fills the number into the dialer, and the user
                            // still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + holder.tv_tel.getText().toString().trim());
                            intent.setData(data);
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
            public void onNoDoubleClick(View view) {
                // Uses the same guard as the phone tap, so an empty number copies nothing.
                if(!TextUtils.isEmpty(holder.tv_tel.getText().toString().trim())){
                    CommonUtil.copyText(mContext,holder.tv_tel.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mData.size();
    }
}
