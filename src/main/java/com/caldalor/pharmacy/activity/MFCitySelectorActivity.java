/*
 * Lets the user pick a province, then a city, then an area, and returns all three to the caller.
 * The province tree with nested cities is fetched once; choosing a province filters its cities
 * locally, and choosing a city fetches that city's areas from the server. list_type records which
 * level is on screen, and the chosen ids and names build up in fields. Picking an area puts all
 * six values into the launching intent, sets it as the result and finishes.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.AddrListAdapter;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.AddrItem;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MFAddrBean;
import com.caldalor.pharmacy.model.MFAreaBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省市区选择页
 */
public class MFCitySelectorActivity extends NewBaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private AddrListAdapter mAdapter;

    /**
     * Province records with their nested children, kept so the city level can be filtered without
     * a request.
     */
    private List<MFAddrBean> listAll = new ArrayList<>();

    /**
     * Rows for the province or city level shown by AddrListAdapter; a province load replaces it,
     * while the city level clears and refills it in place.
     */
    private List<AddrItem> list = new ArrayList<>();
    private List<MFAreaBean> listArea = new ArrayList<>();

    // 1: province, 2: city, 3: area
    int list_type = 1;

    /**
     * Selections made so far, copied into the result when an area is chosen.
     */
    String province_id, province_name, city_id, city_name, area_id, area_name;

    /**
     * Carries addr_id as the long extra "INTENT_ID".
     */
    public static Intent createIntent(Context context, long addr_id) {
        return new Intent(context, MFCitySelectorActivity.class).putExtra("INTENT_ID", addr_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_selector_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    /**
     * Builds a new adapter and click listener over the current list each time the level changes.
     */
    private void bindAdapter() {

        mAdapter = new AddrListAdapter(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AddrListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {

                // Taps are ignored while HelpUtils.isFastClick() returns true.
                if (!HelpUtils.isFastClick()) {

                    // Area-level taps are handled by AreaListAdapter, so only levels 1 and 2 are
                    // handled here.
                    if (list_type == 1) {

                        province_id = list.get(position).getRegion_id();
                        province_name = list.get(position).getRegion_name();
                        loadCityList(list.get(position).getRegion_id());

                    } else if (list_type == 2) {

                        city_id = list.get(position).getRegion_id();
                        city_name = list.get(position).getRegion_name();
                        loadAreaList();

                    }

                }

            }
        });

    }

    private void loadProvinceList() {
        showProgressDialog("加载中...");

        NetToolMF.getApiMF().get_free_city()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> rp) {
                        dismissProgressDialog();

                        if ("success".equals(rp.status) && "200".equals(rp.encode) && rp.data != null) {
                            try {

                                // The same data is parsed twice: as MFAddrBean to keep each
                                // province's children, and as AddrItem for the display rows.
                                listAll = JsonUtils.json2List(JsonUtils.x2json(rp.data), MFAddrBean.class);

                                list = JsonUtils.json2List(JsonUtils.x2json(rp.data), AddrItem.class);

                                mTvTitle.setText("门店地址");
                                list_type = 1;
                                bindAdapter();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A "fail"/"400" response goes to tokenError_login; otherwise rp.msg
                            // is shown, or a fallback text when it is empty.
                            if ("fail".equals(rp.status) && "400".equals(rp.encode)) {
                                tokenError_login();
                            } else {
                                ToastUtil.show(TextUtils.isEmpty(rp.msg) ? "初始化失败" : rp.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Copies the children of each province whose region_id matches, so a province with 12 cities
     * gives 12 rows.
     */
    private void loadCityList(String region_id) {

        mTvTitle.setText("所在市");
        list_type = 2;

        list.clear();
        for (MFAddrBean addrBean : listAll) {
            if(addrBean.region_id.equals(region_id)){
                list.addAll(addrBean.children);
            }
        }

        bindAdapter();

    }

    private void loadAreaList() {
        showProgressDialog("加载中...");

        HashMap<String, String> hashMap = new HashMap<>();
        // Uses the city_id stored by the click handler just before this call.
        hashMap.put("city_id", city_id);

        NetToolMF.getApiMF().get_free_area(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> rp) {
                        dismissProgressDialog();

                        if ("success".equals(rp.status) && "200".equals(rp.encode) && rp.data != null) {
                            try {

                                listArea = JsonUtils.json2List(JsonUtils.x2json(rp.data), MFAreaBean.class);

                                mTvTitle.setText("所在区");
                                list_type = 3;

                                // The area level swaps in its own adapter reading listArea; level
                                // 3 has no further step.
                                AreaListAdapter areaListAdapter = new AreaListAdapter();
                                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                recyclerView.setAdapter(areaListAdapter);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if ("fail".equals(rp.status) && "400".equals(rp.encode)) {
                                tokenError_login();
                            } else {
                                ToastUtil.show(TextUtils.isEmpty(rp.msg) ? "初始化失败" : rp.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });

    }

    @Override
    public void initData() {
        // The picker always starts at the province level.
        loadProvinceList();

    }

    @Override
    public void initView() {
        
    }

    @Override
    public void initEvent() {
        
    }

    public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.ThisViewHolder> {


        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_nation_list, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            // Rows are not recycled, so each position gets its own views and click listener.
            holder.setIsRecyclable(false);

            final MFAreaBean item = listArea.get(position);

            // Only the first row hides its divider.
            if (position == 0) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
            holder.tv_nation.setText(item.areaName);

            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    area_id = item.areaId;
                    area_name = item.areaName;

                    // Reuses the launching intent as the result, so any extras it already holds go
                    // back as well.
                    Intent intent = getIntent();
                    intent.putExtra("province_id", province_id);
                    intent.putExtra("province_name", province_name);

                    intent.putExtra("city_id", city_id);
                    intent.putExtra("city_name", city_name);

                    intent.putExtra("area_id", area_id);
                    intent.putExtra("area_name", area_name);

                    // -1 is Activity.RESULT_OK.
                    setResult(-1, intent);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return listArea.size();
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            View view_line;
            TextView tv_nation;
            RelativeLayout rl_main;
            public ThisViewHolder(@NonNull View itemView) {
                super(itemView);

                rl_main = itemView.findViewById(R.id.rl_main);
                view_line = itemView.findViewById(R.id.view_line);
                tv_nation = itemView.findViewById(R.id.tv_nation);
            }
        }

    }

}
