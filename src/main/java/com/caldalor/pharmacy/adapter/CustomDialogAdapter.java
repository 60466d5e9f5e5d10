/*
 * Shows a list of text entries, one per row from custom_dialog_recycle_item. Each entry may be any
 * CharSequence, so styled text such as a SpannableStringBuilder keeps its spans. Every row has a
 * divider below it except the last.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;

import java.util.List;

public class CustomDialogAdapter extends RecyclerView.Adapter<CustomDialogAdapter.ThisViewHolder> {
    private Context mContext;
    /**
     * The wildcard type accepts lists of String or of spanned text alike. The list is only read
     * here.
     */
    private List<? extends CharSequence> mData;

    public CustomDialogAdapter(Context mContext, List<? extends CharSequence> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_recycle_item, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThisViewHolder holder, final int position) {
        CharSequence s = mData.get(position);
        holder.tv_content.setText(s);
        // The divider is hidden only on the final row. For example, with 3 entries, positions 0
        // and 1 show it and position 2 hides it.
        holder.divider.setVisibility((position == getItemCount() -1) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        View divider;
        public ThisViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
