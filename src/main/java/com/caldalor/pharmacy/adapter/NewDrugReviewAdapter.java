/*
 * Binds a list of drug-review records to rows of R.layout.item_new_drug_review, and each row shows
 * a rounded photo, a coloured status label, the creation time and the order number. The caller
 * passes the list at construction and keeps the same reference, so later changes to it appear only
 * after the caller notifies the adapter. Tapping a row sends the position captured at bind time to
 * the OnItemClickListener given to setOnItemClickListener. That listener is called without a null
 * check, so it has to be set before rows can be tapped.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.NewDrugReviewBean;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import java.util.ArrayList;

public class NewDrugReviewAdapter extends RecyclerView.Adapter<NewDrugReviewAdapter.ThisViewHolder> {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * Held by reference from the constructor and not copied, so the caller and the adapter share
     * one list.
     */
    private ArrayList<NewDrugReviewBean.DrugReview> mData;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public NewDrugReviewAdapter(Context context, ArrayList<NewDrugReviewBean.DrugReview> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public NewDrugReviewAdapter.ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_drug_review, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewDrugReviewAdapter.ThisViewHolder holder, final int position) {
        NewDrugReviewBean.DrugReview drugReview = mData.get(position);

        // Glide.with(view) ties the load to that view, and RoundedCorners(10) rounds the photo
        // with a 10-pixel radius.
        Glide.with(holder.iv_drug).load(drugReview.photos).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.iv_drug);
        // 状态（0、1.待审核 5.已驳回 10.已通过 15.已作废）
        String status = drugReview.status;
        // A status outside the listed cases matches no branch, so tv_status keeps the text and
        // colour it already had.
        switch (status) {
            case "0":
            case "1":
                holder.tv_status.setText("待审核");
                holder.tv_status.setTextColor(Color.parseColor("#3495F8"));
                break;
            case "5":
                holder.tv_status.setText("已驳回");
                // Only the rejected state takes its colour from a resource; the other states use
                // literal colour strings.
                holder.tv_status.setTextColor(ColorUtils.getColor(R.color.red));
                break;
            case "10":
                holder.tv_status.setText("已通过");
                // Passed and voided rows use the same colour value, so only the label tells them
                // apart.
                holder.tv_status.setTextColor(Color.parseColor("#7B7B7B"));
                break;
            case "15":
                holder.tv_status.setText("已作废");
                holder.tv_status.setTextColor(Color.parseColor("#7B7B7B"));
                break;
        }
        // 时间
        holder.tv_time.setText(drugReview.create_time);
        // 订单号
        holder.tv_order_no.setText(drugReview.order_number);

        // The anonymous listener captures the final position parameter, so a tap reports the index
        // the row had when it was last bound.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets their content.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status;
        private TextView tv_time;
        private ImageView iv_drug;
        private TextView tv_order_no;

        public ThisViewHolder(@NonNull View view) {
            super(view);
            tv_status = view.findViewById(R.id.tv_status);
            tv_time = view.findViewById(R.id.tv_time);
            iv_drug = view.findViewById(R.id.iv_drug);
            tv_order_no = view.findViewById(R.id.tv_order_no);
        }
    }
}
