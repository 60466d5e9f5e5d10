/*
 * Lists saved templates, each showing its name and its meds_str text, in one of two modes fixed at
 * construction. Edit mode shows delete and edit icons and hides the import button; the other mode
 * shows only the import button. Each of the three controls sends the row position to its own
 * OnItemClickListener, and a control whose listener is unset ignores taps. removeItem lets the
 * caller drop a row from the shared list and animate it out.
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
import com.caldalor.pharmacy.model.MedicinalTemplateListBean;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import java.util.ArrayList;

public class ZhongYaoTemplateAdapter extends RecyclerView.Adapter<ZhongYaoTemplateAdapter.ThisViewHolder> {
    private Context mContext;
    /**
     * The caller's list is held by reference, so removeItem also removes the entry from the
     * caller's copy.
     */
    private ArrayList<MedicinalTemplateListBean.MedicinalTemplateList> mData;
    /**
     * The delete, edit and import callbacks share one interface type but are stored and invoked
     * separately.
     */
    private OnItemClickListener onDeleteListener;
    private OnItemClickListener onEditListener;
    private OnItemClickListener onImportListener;
    /**
     * Set only by the constructor and never changed here, so switching modes takes a new adapter.
     */
    private boolean isEdit = false;

    public ZhongYaoTemplateAdapter(Context context, ArrayList<MedicinalTemplateListBean.MedicinalTemplateList> data, boolean isEdit) {
        this.mContext = context;
        this.mData = data;
        this.isEdit = isEdit;
    }

    public void setOnDeleteListener(OnItemClickListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnEditListener(OnItemClickListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void setOnImportListener(OnItemClickListener onImportListener) {
        this.onImportListener = onImportListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public ZhongYaoTemplateAdapter.ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zhong_yao_template, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ZhongYaoTemplateAdapter.ThisViewHolder holder, final int position) {
        MedicinalTemplateListBean.MedicinalTemplateList medicinalTemplateList = mData.get(position);
        // 模板名称
        holder.tv_template_name.setText(medicinalTemplateList.name);
        // 药品
        holder.tv_med.setText(medicinalTemplateList.meds_str);

        // 是否在编辑模式
        if (isEdit) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_edit.setVisibility(View.VISIBLE);
            holder.tv_import.setVisibility(View.GONE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.GONE);
            holder.tv_import.setVisibility(View.VISIBLE);
        }

        // 点击事件
        // 1 删除
        holder.iv_delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onItemClick(position);
                }
            }
        });
        // 2 编辑
        holder.iv_edit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onEditListener != null) {
                    onEditListener.onItemClick(position);
                }
            }
        });

        // 3 导入
        holder.tv_import.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onImportListener != null) {
                    onImportListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Out-of-range positions and a null list are skipped; a negative position throws inside remove
     * and is caught and printed.
     */
    public void removeItem(int position) {
        try {
            if (mData != null && position < mData.size()) {
                mData.remove(position);
                notifyItemRemoved(position);
                // Rebinds the rows from position onward so their captured positions move down. For
                // example, removing index 1 of 4 rebinds the old rows 2 and 3 as 1 and 2.
                notifyItemRangeChanged(position, getItemCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the five child views once per inflated row.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_delete;
        private TextView tv_template_name;
        private TextView tv_med;
        private ImageView iv_edit;
        private TextView tv_import;

        public ThisViewHolder(@NonNull View view) {
            super(view);
            tv_template_name = view.findViewById(R.id.tv_template_name);
            tv_med = view.findViewById(R.id.tv_med);
            tv_import = view.findViewById(R.id.tv_import);
            iv_delete = view.findViewById(R.id.iv_delete);
            iv_edit = view.findViewById(R.id.iv_edit);
        }
    }
}
