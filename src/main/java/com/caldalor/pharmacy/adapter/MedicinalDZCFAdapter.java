/*
 * Binds MedicinalItem entries into rows with a 1-based sequence number, name, quantity plus unit,
 * and usage or out-of-stock text. There are no icons and no click handling. Hidden mode limits the
 * list to two rows and hides their count and usage.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.util.HelpUtils;

import java.util.List;

public class MedicinalDZCFAdapter extends RecyclerView.Adapter<MedicinalDZCFAdapter.AttentionHolder> {

    private Context mContext;

    private List<MedicinalItem> mList;

    private boolean isHiden = false;

    public MedicinalDZCFAdapter(Context mContext, List<MedicinalItem> mList, boolean isHiden) {
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_dzcf, parent, false);
        return new AttentionHolder(view);
    }

    class AttentionHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        public TextView tv_name, tv_usage, tv_count;
        TextView tv_number;

        public AttentionHolder(View view) {
            super(view);
            // 初始化
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            tv_name = view.findViewById(R.id.tv_name);
            tv_usage = view.findViewById(R.id.tv_usage);
            tv_count = view.findViewById(R.id.tv_count);
            tv_number = view.findViewById(R.id.tv_number);
        }
    }

    @Override
    public void onBindViewHolder(AttentionHolder holder, int i) {
        MedicinalItem item = mList.get(i);
        // Evaluated left to right, so i + 1 is added before the string concatenation; position 0
        // shows "1".
        holder.tv_number.setText(i + 1 + "");
        holder.tv_name.setText(item.med_name);
        // Quantity is formatted by HelpUtils.forPointStripTrailingZeros; if that throws, count
        // falls back to the unit alone.
        String count = "";
        try {
            if (item.qty != null) {
                count += HelpUtils.forPointStripTrailingZeros(item.qty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item.unit != null) {
            count += item.unit;
        }

        holder.tv_count.setText(count);

        // usage is preferred, and special_usage is shown only when usage is empty.
        String usage = "";
        if (!TextUtils.isEmpty(mList.get(i).usage)) {
            usage = mList.get(i).usage;
        } else if (!TextUtils.isEmpty(mList.get(i).special_usage)) {
            usage = mList.get(i).special_usage;
        }
        holder.tv_usage.setText(usage);
        // An isStock of "1" replaces the usage with "缺药" in orangered; the else branch resets
        // black for recycled rows.
        if ("1".equals(item.isStock)) {
            holder.tv_usage.setText("缺药");
            holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.orangered));
        } else {
            holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Only positions 0 and 1 are ever bound in hidden mode, so both rows show just the number
        // and name.
        if (isHiden) {
            if (i == 0 || i == 1) {
                holder.tv_count.setVisibility(View.INVISIBLE);
                holder.tv_usage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, five items in hidden mode give 2 rows; two or fewer show all of them.
        if (isHiden && mList.size() > 2) {
            return 2;
        } else {
            return mList.size();
        }
    }

}
