/*
 * Shows a read-only list of MFSFDetailsInfo.ZyDrugsBean.MxBean items decoded from the cart_zy
 * extra, plus a total quantity and a usage text taken as plain strings from the zy_qty_total and
 * zy_qty_usage extras. initView must run first, since initData fills those views and notifies the
 * adapter, which reads zyDrugs on every call.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.MFSFDetailsInfo;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MFzyListActivity extends NewBaseActivity {

    private RecyclerView rvZy;
    private ZyListAdapter zyListAdapter;
    private List<MFSFDetailsInfo.ZyDrugsBean.MxBean> zyDrugs = new ArrayList<>();

    private TextView etQty, tvUsage;
    private LinearLayout llUsage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfzy_list);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        rvZy = findViewById(R.id.rv_zy);
        zyListAdapter = new ZyListAdapter();
        rvZy.setAdapter(zyListAdapter);
        etQty = findViewById(R.id.et_qty);
        llUsage = findViewById(R.id.ll_usage);
        tvUsage = findViewById(R.id.tv_usage);
    }

    @Override
    public void initData() {
        try{
            // All three steps share one try: if decoding throws, the list keeps its initial empty
            // value, the quantity and usage views are left unset, and the stack trace is printed.
            zyDrugs = JsonUtils.json2List(getIntent().getStringExtra("cart_zy"), MFSFDetailsInfo.ZyDrugsBean.MxBean.class);
            zyListAdapter.notifyDataSetChanged();
            etQty.setText(getIntent().getStringExtra("zy_qty_total"));
            tvUsage.setText(getIntent().getStringExtra("zy_qty_usage"));
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void initEvent() {

    }

    public class ZyListAdapter extends RecyclerView.Adapter<ZyListAdapter.ThisViewHolder> {


        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mfzy_list, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {

            // Holders are not recycled. This matters because item_ts_yf is written only when a
            // special usage exists, so a reused holder could otherwise keep the previous row's
            // text.
            holder.setIsRecyclable(false);
            MFSFDetailsInfo.ZyDrugsBean.MxBean  info = zyDrugs.get(position);
            // The quantity is formatted by HelpUtils.forPointStripTrailingZeros and the unit is
            // appended directly. The name gets a 1-based index, so position 0 shows "1" and two
            // spaces before the name.
            holder.item_good_num.setText(HelpUtils.forPointStripTrailingZeros(info.qty)+  info.unit);
            holder.tv_med_name.setText( (position + 1) + "  " + info.med_name);

            // An empty or null special usage leaves item_ts_yf with whatever text the layout
            // defines.
            if (!TextUtils.isEmpty(info.zy_special_usage)){
                holder.item_ts_yf.setText(info.zy_special_usage);
            }

        }

        @Override
        public int getItemCount() {
            return zyDrugs.size();
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {

            TextView item_good_num,  tv_med_name, item_ts_yf;

            public ThisViewHolder(View itemView) {
                super(itemView);
                item_good_num = itemView.findViewById(R.id.item_good_num);
                tv_med_name = itemView.findViewById(R.id.tv_med_name);
                item_ts_yf = itemView.findViewById(R.id.item_ts_yf);
            }

        }

    }
}
