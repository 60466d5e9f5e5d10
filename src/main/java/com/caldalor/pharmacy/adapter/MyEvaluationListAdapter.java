/*
 * Lists the user's evaluations; each row shows a rating title and a wrapping set of tag chips
 * built from its mx entries. The title's colour is picked by matching its text against three fixed
 * ratings, and only entries with a positive count become chips.
 */
package com.caldalor.pharmacy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.MyEvaluationBean;

import java.util.List;

/**
 * 我的评价
 */
public class MyEvaluationListAdapter extends RecyclerView.Adapter<MyEvaluationListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<MyEvaluationBean> mData;

    public MyEvaluationListAdapter(Context mContext, List<MyEvaluationBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ThisViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_evaluation_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThisViewHolder holder, int position) {
        MyEvaluationBean data = mData.get(position);
        holder.tv_title.setText(data.title);
        // The three listed titles use topbar_bg and any other title falls back to black_text.
        // Matching is exact string equality, so a title with extra spaces takes the default.
        switch (data.title) {
            case "强烈推荐":
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));

                break;
            case "很满意":
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));

                break;
            case "还不错":
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));

                break;
            default:
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.black_text));

                break;
        }
        // Cleared first because a reused holder still has the previous row's chips.
        holder.fl_evaluation.removeAllViews();
        for (int i = 0; i < data.mx.size(); i++) {
            // Entries with a count of zero or less add no chip. Others show as the title followed
            // by the count in brackets, so a title "A" with count 3 reads "A(3)".
            if (data.mx.get(i).count > 0) {
                // Inflated without a parent, so the chip's root layout attributes are dropped and
                // the flexbox gives it default layout params when it is added.
                @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.fl_evaluation, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(String.format("%s(%d)", data.mx.get(i).title, data.mx.get(i).count));
                holder.fl_evaluation.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ThisViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        FlexboxLayout fl_evaluation;

        public ThisViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            fl_evaluation = itemView.findViewById(R.id.fl_evaluation);
        }
    }

}
