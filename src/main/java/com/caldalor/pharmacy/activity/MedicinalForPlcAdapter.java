/*
 * Binds a caller-supplied list of MedicinalItem to rows that show the name, the quantity with its
 * unit, and the special usage. The list is kept by reference, not copied, so after changing it the
 * caller must call one of the adapter's notify methods for rows to update.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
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

public class MedicinalForPlcAdapter extends RecyclerView.Adapter<MedicinalForPlcAdapter.AttentionHolder> {
    private Context mContext;
    private List<MedicinalItem> mList;

    public MedicinalForPlcAdapter(Context mContext, List<MedicinalItem> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.item_medicinal, parent, false);
        return new AttentionHolder(view);
    }

    @Override
    public void onBindViewHolder(AttentionHolder holder, int position) {

        MedicinalItem item = mList.get(position);

        holder.tv_name.setText(item.med_name);
        // The quantity string from HelpUtils.forPointStripTrailingZeros is shown with the unit
        // appended and no space between them.
        String qty= HelpUtils.forPointStripTrailingZeros(item.qty);

        holder.tv_count.setText(qty+item.unit);
        // A null special usage is written as an empty string.
        holder.tv_usage.setText(mList.get(position).special_usage == null ? "" : mList.get(position).special_usage);

        // Colours are set from resources on every bind, so each row shows the name in black_text
        // and the count and usage in black_slight9, whatever the item layout declares.
        holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black_text));
        holder.tv_count.setTextColor(mContext.getResources().getColor(R.color.black_slight9));
        holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.black_slight9));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class AttentionHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_main;
        public TextView tv_name, tv_count, tv_usage;


        public AttentionHolder(View view) {
            super(view);

            ll_main = view.findViewById(R.id.ll_main);
            tv_name = view.findViewById(R.id.tv_name);
            tv_count = view.findViewById(R.id.tv_count);
            tv_usage = view.findViewById(R.id.tv_usage);

        }

    }

}
