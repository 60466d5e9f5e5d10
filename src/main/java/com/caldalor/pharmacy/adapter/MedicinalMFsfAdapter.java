/*
 * Shows one read-only row per herbal drug entry. The name is rendered as HTML whose img tags load
 * drawable resources, and the quantity plus unit and the special usage fill two further columns. A
 * hidden mode, fixed at construction, caps the list at two rows and blanks their count and usage
 * columns; getItemCount and onBindViewHolder both read that same flag to do this.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.MFSFDetailsInfo;
import com.caldalor.pharmacy.util.HelpUtils;

import java.util.List;

/**
 * 中药处方详情适配器
 */
public class MedicinalMFsfAdapter extends RecyclerView.Adapter<MedicinalMFsfAdapter.AttentionHolder> {
    /**
     * Used both to inflate rows and to resolve drawables in imgGetterFromProject.
     */
    private Context mContext;
    private List<MFSFDetailsInfo.ZyDrugsBean.MxBean> mList;

    /**
     * Fixed per instance; getItemCount and onBindViewHolder both read it.
     */
    private boolean isHiden = false;
    private boolean isShowFanWeiChao = true;
    private List<String> tsyf_list;
    private String cp_type;
    String order_status;

    public MedicinalMFsfAdapter(Context mContext, List<MFSFDetailsInfo.ZyDrugsBean.MxBean> mList, boolean isHiden) {
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
        Log.e("MedicinalAdapter", "MedicinalAdapter: " + mList);
    }

    public MedicinalMFsfAdapter(Context mContext, List<MFSFDetailsInfo.ZyDrugsBean.MxBean> mList, boolean isHiden, List<String> tsyf_list, String order_status,String cp_type) {
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
        this.tsyf_list = tsyf_list;
        this.order_status = order_status;
        this.cp_type = cp_type;
    }

    public MedicinalMFsfAdapter(Context mContext, List<MFSFDetailsInfo.ZyDrugsBean.MxBean> mList, boolean isHiden, boolean isShowFanWeiChao) {
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
        this.isShowFanWeiChao = isShowFanWeiChao;
        Log.e("MedicinalAdapter", "MedicinalAdapter: " + mList);
    }

    @NonNull
    @Override
    public AttentionHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new AttentionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_medicinal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttentionHolder holder, int i) {

        MFSFDetailsInfo.ZyDrugsBean.MxBean data = mList.get(i);

        String med_name = data.med_name;
        // The name may carry img tags; imgGetterFromProject turns each src into an inline
        // drawable.
        holder.tv_name.setText(Html.fromHtml(med_name + "", imgGetterFromProject, null));


        String count = "";
        // A null qty leaves count empty, and any exception from the formatting call is printed and
        // also leaves it empty.
        try {
            if (data.qty != null) {
                count = HelpUtils.forPointStripTrailingZeros(data.qty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The unit is appended with no space, so a formatted qty of 10 with unit g reads "10g";
        // with qty null only the unit shows.
        count = data.unit != null ? count + data.unit : count;
        holder.tv_count.setText(count);
        holder.tv_usage.setText(data.zy_special_usage);

        // Rows here are display-only; the container is set disabled on every bind.
        holder.ll_main.setEnabled(false);

        // In hidden mode getItemCount stops at two rows, so positions 0 and 1 are the only ones
        // ever bound, and both get count and usage set INVISIBLE, which keeps their space in the
        // layout unlike GONE.
        if (isHiden) {
            if (i == 0) {
                holder.tv_count.setVisibility(View.INVISIBLE);
                holder.tv_usage.setVisibility(View.INVISIBLE);
            } else if (i == 1) {
                holder.tv_count.setVisibility(View.INVISIBLE);
                holder.tv_usage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Html.fromHtml calls this once per img tag. The src must be a decimal resource id, since
     * Integer.parseInt throws on anything else. The bounds are set to 40 by 40 pixels because a
     * drawable without bounds would give the image span no size.
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        //声明一个ImageGetter对象。该对象的getDrawable(String s)回调方法里用于加载图片资源
        public Drawable getDrawable(String s) {
            int rId = Integer.parseInt(s);
            Drawable drawable = mContext.getResources().getDrawable(rId);
            drawable.setBounds(0, 0, 40, 40);
            return drawable;
        }
    };

    @Override
    public int getItemCount() {
        // For example, hidden with five items gives 2, hidden with one item gives 1, and not
        // hidden always gives the full list size.
        if (isHiden && mList.size() > 2) {
            return 2;
        } else {
            return mList.size();
        }
    }

    /**
     * Holds the four views looked up once per inflated row.
     */
    class AttentionHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        public TextView tv_name;
        public TextView tv_count;
        public TextView tv_usage;

        public AttentionHolder(@NonNull View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_usage = itemView.findViewById(R.id.tv_usage);
        }
    }

}
