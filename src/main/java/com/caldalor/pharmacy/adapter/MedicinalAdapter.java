/*
 * Binds MedicinalItem entries into rows of name with optional inline icons, quantity plus unit,
 * and usage text. A row tap can open a selector whose choice is written back into the item's
 * special_usage. The six-argument constructor is the only one that sets tsyf_list, order_status
 * and cp_type; with the others order_status stays null, so rows are always disabled. Hidden mode
 * limits the list to two rows and hides their count and usage.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

public class MedicinalAdapter extends RecyclerView.Adapter<MedicinalAdapter.AttentionHolder> {

    private Context mContext;

    List<MedicinalItem> mList;

    //是否隐藏多余药品
    private boolean isHiden = false;

    private List<String> tsyf_list;

    /**
     * Defaults to true; only the four-argument constructor can turn the icons off.
     */
    private boolean isShowFanWeiChao = true;

    public MedicinalAdapter(Context mContext, List<MedicinalItem> mList, boolean isHiden, List<String> tsyf_list, String order_status, String cp_type) {
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
        this.tsyf_list = tsyf_list;
        this.order_status = order_status;
        this.cp_type = cp_type;
    }

    public MedicinalAdapter(Context mContext, List<MedicinalItem> mList, boolean isHiden) {
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
        Log.e("MedicinalAdapter", "MedicinalAdapter: " + mList);
    }

    public MedicinalAdapter(Context mContext, List<MedicinalItem> mList, boolean isHiden, boolean isShowFanWeiChao) {
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
        this.isShowFanWeiChao = isShowFanWeiChao;
        Log.e("MedicinalAdapter", "MedicinalAdapter: " + mList);
    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal, parent, false);
        return new AttentionHolder(view);
    }

    class AttentionHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        public TextView tv_name, tv_usage, tv_count;

        public AttentionHolder(View view) {
            super(view);
            // 初始化
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            tv_name = view.findViewById(R.id.tv_name);
            tv_usage = view.findViewById(R.id.tv_usage);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Html.fromHtml calls this for each img tag; the src text is parsed as an integer resource id,
     * and the drawable is given a 40 by 40 pixel box.
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            Drawable d = mContext.getResources().getDrawable(id);
            d.setBounds(0, 0, 40, 40);
            return d;
        }
    };

    @Override
    public void onBindViewHolder(AttentionHolder holder, int i) {
        MedicinalItem item = mList.get(i);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(item.med_name);
        // Appends up to three img tags after the name when isFan, isWei or isChao equals 1. For
        // example, isFan=1 and isChao=1 gives the name followed by two icons.
        if (isShowFanWeiChao) {
            if (mList.get(i).isFan == 1) {
                stringBuilder.append("<img src=\"2131231670\"/>");
            }
            if (mList.get(i).isWei == 1) {
                stringBuilder.append(" <img src=\"2131231718\"/>");
            }
            if (mList.get(i).isChao == 1) {
                stringBuilder.append(" <img src=\"2131231647\"/>");
            }
        }

        holder.tv_name.setText(Html.fromHtml(stringBuilder.toString(), imgGetterFromProject, null));
        String count = "";
        // The quantity goes through HelpUtils.forPointStripTrailingZeros; if that throws, count
        // keeps only the unit.
        try {
            if (item.qty != null) {
                count += HelpUtils.forPointStripTrailingZeros(item.qty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item.unit != null) {
            count += item.unit;
        }

        holder.tv_count.setText(count);

        // usage wins over special_usage, so a value picked in the selector only shows after a
        // rebind when usage is empty.
        String usage = "";
        if (!TextUtils.isEmpty(mList.get(i).usage)) {
            usage = mList.get(i).usage;
        } else if (!TextUtils.isEmpty(mList.get(i).special_usage)) {
            usage = mList.get(i).special_usage;
        }
        holder.tv_usage.setText(usage);
        // An isStock of "1" overrides the usage text with "缺药" in orangered; the else branch
        // restores black because holders are recycled.
        if ("1".equals(item.isStock)) {
            holder.tv_usage.setText("缺药");
            holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.orangered));
        } else {
            holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Enabled only when DYApplication.isYaofang_user is false and order_status is "接诊中", "不通过"
        // or "已视频"; a null order_status always disables the row.
        if (!DYApplication.isYaofang_user && ("接诊中".equals(order_status) || "不通过".equals(order_status) || "已视频".equals(order_status))) {
            holder.ll_main.setEnabled(true);
        } else {
            holder.ll_main.setEnabled(false);
        }
        holder.ll_main.setOnClickListener(v -> {

            // Even on an enabled row, a "视频" record still in "接诊中" shows a toast and opens no
            // selector.
            if ("视频".equals(cp_type) && "接诊中".equals(order_status)) {
                ToastUtil.show(mContext.getString(R.string.video_diagnose_msg));
                return;
            }

            // Index 0 ("空") is the clear option; the rest are the default choices.
            List<String> list = new ArrayList<String>();
            // 空, 煎服, 先煎, 后下, 包煎, 另煎, 冲服, 烊化, 打碎, 炒制, 溶解, 生汁兑入
            list.add("空");
            list.add("煎服");
            list.add("先煎");
            list.add("后下");
            list.add("包煎");
            list.add("另煎");
            list.add("冲服");
            list.add("烊化");
            list.add("打碎");
            list.add("炒制");
            list.add("溶解");
            list.add("生汁兑入");
            // A non-empty tsyf_list replaces the defaults but keeps "空" first, so index 0 still
            // means clear.
            if (tsyf_list != null && tsyf_list.size() > 0) {
                list.clear();
                list.add("空");
                list.addAll(tsyf_list);
            }
            // mContext must be a BaseActivity, since its fragment manager hosts the selector.
            HelpUtils.showKaifangSeleter(list, ((BaseActivity) mContext).getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Writes to both the view and the shared item, so the caller can read the
                    // choice from its list.
                    if (position == 0) {
                        //清空
                        holder.tv_usage.setText("");
                        mList.get(i).special_usage = "";
                    } else {
                        holder.tv_usage.setText(list.get(position));
                        mList.get(i).special_usage = list.get(position);
                    }
                }
            });
        });
        // isHiden is fixed at construction, and getItemCount limits hidden mode to positions 0 and
        // 1, so every bound row hides its count and usage. INVISIBLE keeps the space they take in
        // the layout.
        if (isHiden) {
            if (i == 0 || i == 1) {
                holder.tv_count.setVisibility(View.INVISIBLE);
                holder.tv_usage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Package-private and set only by the six-argument constructor.
     */
    String order_status;
    private String cp_type;

    @Override
    public int getItemCount() {
        // For example, five items in hidden mode give 2 rows, while one item gives 1.
        if (isHiden && mList.size() > 2) {
            return 2;
        } else {
            return mList.size();
        }
    }
}
