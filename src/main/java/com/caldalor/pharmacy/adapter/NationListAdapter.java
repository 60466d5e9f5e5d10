/*
 * Shows nation names as tappable rows and reports the tapped name, not its index, through
 * OnItemClick. The divider line is hidden on the first row only.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;

import java.util.List;

public class NationListAdapter extends RecyclerView.Adapter<NationListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<String> mData;
    private OnItemClick onItemClick;

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(String nation);
    }

    public NationListAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ThisViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_nation_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThisViewHolder holder, int position) {
        // Set in both branches because holders are reused; position 0 has no divider, and every
        // later row shows one.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_nation.setText(mData.get(position));

        // The click reads the name at the position captured at bind time; with no listener set,
        // the tap is ignored.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(mData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per string, duplicates included.
        return mData.size();
    }


    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        View view_line;
        TextView tv_nation;

        public ThisViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            view_line = itemView.findViewById(R.id.view_line);
            tv_nation = itemView.findViewById(R.id.tv_nation);
        }
    }

}
