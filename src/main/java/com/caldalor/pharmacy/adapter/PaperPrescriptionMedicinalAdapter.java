/*
 * Shows a numbered list of drug names in rows of R.layout.item_paper_prescription_medicinal, and
 * each row has a divider and an optional delete icon. The list arrives through setData after
 * construction, and getItemCount reports zero until then. The canDelete flag and the click
 * listener are read at bind time, so changes to them reach rows only when the rows are bound
 * again. Tapping a delete icon only reports the row position to the OnItemClickListener; the
 * adapter removes nothing itself.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.DrugBean;

import java.util.ArrayList;

public class PaperPrescriptionMedicinalAdapter extends RecyclerView.Adapter<PaperPrescriptionMedicinalAdapter.ThisViewHolder> {
    private Context mContext;
    private ArrayList<DrugBean> mData;
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to false, so delete icons stay hidden until setCanDelete(true) is called and the
     * rows are bound again.
     */
    private boolean canDelete = false;

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public PaperPrescriptionMedicinalAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list without copying it and without notifying, so the caller must call a
     * notify method to refresh the rows.
     */
    public void setData(ArrayList<DrugBean> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public PaperPrescriptionMedicinalAdapter.ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_paper_prescription_medicinal, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaperPrescriptionMedicinalAdapter.ThisViewHolder holder, int position) {
        String medName = mData.get(position).med_name;
        // Numbers the rows from 1. For example, position 0 with name "X" shows as "1、X".
        holder.tv_med_name.setText(String.format("%s、%s", position + 1, medName));

        // The divider shows under every row except the last. With three items, positions 0 and 1
        // show it and position 2 hides it.
        if (position < mData.size() - 1) {
            holder.view_divider.setVisibility(View.VISIBLE);
        } else {
            holder.view_divider.setVisibility(View.GONE);
        }

        // The lambda captures the bind-time position and calls the listener without a null check,
        // so a listener must be set while delete icons are visible.
        holder.iv_delete.setOnClickListener(v -> onItemClickListener.onItemClick(position));

        if (canDelete) {
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be attached to a RecyclerView before setData has been
        // called.
        return mData == null ? 0 : mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_med_name;
        private ImageView iv_delete;
        private View view_divider;

        public ThisViewHolder(@NonNull View view) {
            super(view);
            tv_med_name = view.findViewById(R.id.tv_med_name);
            iv_delete = view.findViewById(R.id.iv_delete);
            view_divider = view.findViewById(R.id.view_divider);
        }
    }

}
