/*
 * Shows a read-only list of MFCFinfo.XyDrugsBean items that the caller passes as a JSON string in
 * the cart_yaopin extra. initView builds the adapter before initData decodes the extra, replaces
 * the list and calls notifyDataSetChanged. The adapter reads the xyDrugs field on every call, so
 * replacing the reference is enough to show the new items.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.MFCFinfo;
import com.caldalor.pharmacy.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MFxyListActivity extends NewBaseActivity {

    private RecyclerView rvXy;
    private XyListAdapter xyListAdapter;
    /**
     * Starts empty so getItemCount returns 0 if a layout pass happens before initData; initData
     * replaces this list rather than filling it.
     */
    private List<MFCFinfo.XyDrugsBean> xyDrugs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfxy_list);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        rvXy = findViewById(R.id.rv_xy);
        xyListAdapter = new XyListAdapter();
        rvXy.setAdapter(xyListAdapter);
    }

    @Override
    public void initData() {
        xyDrugs = JsonUtils.json2List(getIntent().getStringExtra("cart_yaopin"), MFCFinfo.XyDrugsBean.class);
        xyListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initEvent() {

    }

    public class XyListAdapter extends RecyclerView.Adapter<XyListAdapter.ThisViewHolder> {


        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mfxy_list, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {

            // Holders are kept out of the recycle pool, so each bound row keeps its own views
            // instead of being rebound for another position.
            holder.setIsRecyclable(false);

            MFCFinfo.XyDrugsBean info = xyDrugs.get(position);
            holder.item_good_num.setText(info.qty);
            holder.item_type.setText(info.unit);
            // Name and specification are joined with no separator between them.
            holder.tv_med_name.setText(info.med_name + info.spac);

        }

        @Override
        public int getItemCount() {
            return xyDrugs.size();
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {

            TextView item_good_num, item_type, tv_med_name;

            public ThisViewHolder(View itemView) {
                super(itemView);
                item_good_num = itemView.findViewById(R.id.item_good_num);
                item_type = itemView.findViewById(R.id.item_type);
                tv_med_name = itemView.findViewById(R.id.tv_med_name);

            }

        }

    }
}
