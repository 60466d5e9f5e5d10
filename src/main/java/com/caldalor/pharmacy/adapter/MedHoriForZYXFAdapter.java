/*
 * Binds MedicinalItem entries into rows of name and unit, with a divider before every row except
 * the first. A row tap is forwarded to an optional listener set through setOnItemClickListener.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.MedicinalItem;

import java.util.List;

public class MedHoriForZYXFAdapter extends RecyclerView.Adapter<MedHoriForZYXFAdapter.AttentionHolder> {

    private Context mContext;

    private List<MedicinalItem> mList;

    public void setOnItemClickListener(MedHoriForZYXFAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stays null until set; taps are ignored until then.
     */
    private MedHoriForZYXFAdapter.OnItemClickListener onItemClickListener;

    public MedHoriForZYXFAdapter(Context mContext, List<MedicinalItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MedHoriForZYXFAdapter.AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_hori, parent, false);
        return new MedHoriForZYXFAdapter.AttentionHolder(view);
    }

    class AttentionHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        public TextView tv_price, tv_name;
        public View view_divider;

        public AttentionHolder(View view) {
            super(view);
            // 初始化
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            tv_name =  view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            view_divider = view.findViewById(R.id.view_divider);
        }
    }

    @Override
    public void onBindViewHolder(MedHoriForZYXFAdapter.AttentionHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).med_name);
        // The view named tv_price receives the item's unit field.
        holder.tv_price.setText(mList.get(position).unit);
        // Set in both branches because holders are recycled; position 0 hides the divider and
        // every later row shows it, so dividers only sit between rows.
        if(position > 0){
            holder.view_divider.setVisibility(View.VISIBLE);
        } else {
            holder.view_divider.setVisibility(View.GONE);
        }

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the item read from the shared list at the position captured during
                    // this bind.
                    onItemClickListener.OnItemClickListener(mList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The single method shares the interface's name.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(MedicinalItem item);
    }
}
