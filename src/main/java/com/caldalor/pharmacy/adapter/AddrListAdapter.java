/*
 * Shows a list of AddrItem entries in a RecyclerView as rows of region names, each built from the
 * item_nation_list layout. Rows are bound by position, and the divider is hidden on the first row.
 * A tap on a row reports its position to the listener set through setOnItemClickListener.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.AddrItem;

import java.util.List;

public class AddrListAdapter extends RecyclerView.Adapter<AddrListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<AddrItem> mData;
    /**
     * Optional. When it is null, row taps are ignored. It is read at tap time, so a listener set
     * after binding still receives clicks.
     */
    private OnItemClick onItemClick;
    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public AddrListAdapter(Context mContext, List<AddrItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nation_list, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThisViewHolder holder, final int position) {
        // The first row has no line above it. The else branch is needed because a recycled holder
        // may have hidden the line earlier.
        if (position==0){
            holder.view_line.setVisibility(View.GONE);
        }else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_nation.setText(mData.get(position).getRegion_name());
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Reports the position captured when the row was bound, not the holder's
                    // current adapter position.
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData must be non-null. The list is kept by reference, so changes to it appear after the
        // adapter is notified.
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        TextView tv_nation;
        View view_line;
        public ThisViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            view_line = itemView.findViewById(R.id.view_line);
            tv_nation = itemView.findViewById(R.id.tv_nation);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

}
