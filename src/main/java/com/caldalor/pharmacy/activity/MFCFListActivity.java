/*
 * Shows a paged prescription list filtered by keyword, date range and status. initView finds the
 * views, sets today as both ends of the date range and the status to the all-types label, and
 * wires refresh, load-more, search, date and status controls. Each control resets or advances page
 * and then calls loadList. loadList sends the filters with page and limit, parses the reply into
 * MFCFListInfo and appends it to the shared list that CfListAdapter renders; page 1 clears the
 * list first. An empty or failed later page steps page back, so the next load-more asks for the
 * same page again. Tapping a row opens a details screen chosen by med_typ.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MFCFListInfo;
import com.caldalor.pharmacy.model.MFcfItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.date_select.CustomDatePicker_new;
import com.caldalor.pharmacy.view.date_select.DateFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zuo.biao.library.util.CommonUtil;

/**
 * @Description: 处方列表
 */
public class MFCFListActivity extends NewBaseActivity {

    /**
     * Only this field is set by the binding class; every other view is looked up by hand in
     * initView.
     */
    @BindView(R.id.ll_cflb)
    LinearLayout ll_cflb;

    //搜索键
    EditText mEtKey;

    //清理关键字
    ImageView mIvClear;
    TextView mTvSearch;

    RecyclerView userListView;
    private CfListAdapter mAdapter;
    SmartRefreshLayout mRefresh;

    LinearLayout layout_emty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfcf_list);
        ButterKnife.bind(this);
        // mDatePicker stays null until this runs, so it must come before any tap on ll_date can
        // reach it.
        initDatePicker();//时间初始化
        initView();
        initData();
        initEvent();
    }






    @Override
    public void initView() {
        tv_date = (TextView) findView(R.id.tv_date);
        tv_type= (TextView) findView(R.id.tv_type);
        ll_date= (LinearLayout) findView(R.id.ll_date);
        ll_type= (LinearLayout) findView(R.id.ll_type);

        // Both ends start as today, so the first load covers a single day.
        start_date= DateUtils.getToday10();
        end_date= DateUtils.getToday10();
        tv_date.setText(start_date+"至"+end_date);

        tv_type.setText("全部类型");


        layout_emty =(LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);

        mAdapter = new CfListAdapter();
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);
        //刷新
        mRefresh.setOnRefreshListener(refreshlayout -> {
            //刷新动作
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                // page is advanced before the request, and the response handlers step it back when
                // the page comes back empty or fails.
                page++;
                loadList(false);
            }
        });
        userListView.setOnTouchListener((v, event) -> {
            if (is_refresh) {
                // Consuming touches blocks scrolling and tapping the list while a refresh or
                // load-more is running.
                return true;
            }

            return false;
        });
        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvSearch = (TextView) findView(R.id.tv_search);
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A new search always restarts at page 1, so loadList replaces the list instead of
                // appending to it.
                page = 1;
                loadList(true);
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });
        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an enter key-down event triggers a search, and only when isFastClick
                // returns false; the key is consumed either way.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                    if (!HelpUtils.isFastClick()) {
                        page = 1;
                        loadList(true);
                    }
                    return true;
                }

                return false;
            }
        });

        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePicker.show(DateUtils.getToday10());
            }
        });
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions index into this list. The chosen text becomes tv_type's label, and
                // loadList sends that label as status, with the first entry sent as an empty
                // string.
                List<String> unit_list=new ArrayList<>();
                unit_list.add("全部类型");
                unit_list.add("审核中");
                unit_list.add("不通过");
                unit_list.add("接诊中");
                unit_list.add("已完成");
                unit_list.add("已作废");
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        page=1;
                        tv_type.setText(unit_list.get(position));
                        loadList(true);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 with the dialog, so coming back from a details screen shows
        // fresh data and drops any extra pages.
        page = 1;
        loadList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mDatePicker!=null){
            mDatePicker.onDestroy();
        }
    }

    /**
     * Shared state: list is read directly by the adapter, page is 1-based, and each request asks
     * for limit (15) rows.
     */
    private boolean is_refresh = false;
    private List<MFcfItem> list = new ArrayList<>();
    private MFCFListInfo listData;
    String start_date,end_date;
    private int page = 1, limit = 15;
    TextView tv_date,tv_type;
    LinearLayout ll_date,ll_type;
    private void loadList(boolean isshow) {
        // Focus is moved off the search field and the keyboard is hidden before every load.
        mTvSearch.requestFocus();
        HelpUtils.hideSoftInput(getActivity(),mTvSearch);
        if (isshow) {
            showProgressDialog("加载中");
        }
        String keywords = mEtKey.getText().toString();
        // Example: when start and end are both the same day d, the range is sent as "d - d".
        String date_range=start_date+" - "+end_date;
        String status=tv_type.getText().toString();
        // The status label is sent as it is, except the all-types label, which is sent as an empty
        // string.
        if("全部类型".equals(status)){
            status="";
        }

        HashMap<String, String> recMap = new HashMap<>();
        recMap.put("keywords", keywords);
        recMap.put("status", status);
        recMap.put("date_range", date_range);
        // page and limit are sent as decimal strings.
        recMap.put("page", page + "");
        recMap.put("limit", limit + "");

        NetToolMF.getApiMF().get_cf_list(recMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // The dialog is dismissed and both indicators are finished on every
                        // outcome, so the spinners stop even when no dialog was shown.
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();

                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {

                                // data arrives as a generic Object, so it is converted by
                                // JsonUtils.x2json and parsed again into MFCFListInfo with Gson.
                                listData = new Gson().fromJson(JsonUtils.x2json(resp.data), new TypeToken<MFCFListInfo>() {}.getType());

                                if (page == 1) {
                                    list.clear();
                                }

                                // Example: a load-more at page 3 that returns zero rows sets page
                                // back to 2, so the next load-more requests page 3 again.
                                if(listData.data!=null && listData.data.size()==0 && page>1){
                                    page--;
                                }

                                list.addAll(listData.data);
                                mAdapter.notifyDataSetChanged();

                                // The empty-state layout depends on the accumulated list, not on
                                // the last page, so an empty later page keeps earlier rows
                                // visible.
                                if (list.size() == 0) {
                                    layout_emty.setVisibility(View.VISIBLE);
                                }else{
                                    layout_emty.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure also undoes the page step and redraws whatever
                                // rows the list still holds.
                                if (page > 1) {
                                    page--;
                                }
                                mAdapter.notifyDataSetChanged();
                                layout_emty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                                ToastUtil.show("数据加载失败");
                            }
                        } else if ("fail".equals(resp.status) && "400".equals(resp.encode)) {
                            // A token error undoes the page step before tokenError_login runs.
                            if (page > 1) {
                                page--;
                            }
                            tokenError_login();
                        } else {
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error undoes the page step and clears the busy state, as
                        // onData does.
                        if (page > 1) {
                            page--;
                        }
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }

    /**
     * Renders the activity's list directly, so changes made in loadList appear only after
     * notifyDataSetChanged.
     */
    public class CfListAdapter extends RecyclerView.Adapter<CfListAdapter.ThisViewHolder> {

        @Override
        public com.caldalor.pharmacy.activity.MFCFListActivity.CfListAdapter.ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mfcf_list, parent, false);
            return new ThisViewHolder(view);

        }

        @Override
        public void onBindViewHolder(com.caldalor.pharmacy.activity.MFCFListActivity.CfListAdapter.ThisViewHolder holder, int position) {
            // Each bound holder is kept out of the recycle pool.
            holder.setIsRecyclable(false);
            final MFcfItem item = list.get(position);

            //设置图标
            if(item!=null){
                // The sex icon is set only for the two recognised values; any other value leaves
                // its visibility as inflated.
                if ("男".equals(item.patient_sex)) {
                    holder.iv_sex.setVisibility(View.VISIBLE);
                    Glide.with(holder.iv_sex).load(R.drawable.icon_sex_man).into(holder.iv_sex);
                } else if ("女".equals(item.patient_sex)) {
                    holder.iv_sex.setVisibility(View.VISIBLE);
                    Glide.with(holder.iv_sex).load(R.drawable.icon_sex_woman).into(holder.iv_sex);
                }
            }else{
                holder.iv_sex.setVisibility(View.GONE);
            }




            holder.tv_name.setText(item.patient_name);
            holder.tv_age.setText(item.patient_age + "岁");

            holder.tv_tel.setText(item.mobile==null ? "" : item.mobile);

            // Three statuses get the green colour and every other status gets grey; an empty
            // status leaves the text as inflated.
            if (item.status != null && !TextUtils.isEmpty(item.status)) {
                holder.tv_status.setText(item.status);
                if (item.status.equals("审核中") || item.status.equals("接诊中") || item.status.equals("已调配")) {
                    holder.tv_status.setTextColor(Color.parseColor("#4CB9A4"));
                } else {
                    holder.tv_status.setTextColor(Color.parseColor("#A7A7A7"));
                }
            }

            holder.tv_time.setText(item.created_at == null ? "" : item.created_at);
            // Only "xy" gets the first label; any other value, including null, gets the second.
            if ("xy".equals(item.med_typ)) {
                holder.tv_type.setText("成药处方");
            } else {
                holder.tv_type.setText("中药处方");
            }

            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The same med_typ test picks the details screen, so the label and the
                    // destination always match.
                    if ("xy".equals(item.med_typ)) {
                        intent = new Intent(mContext, MFCFxyDetailsActivity.class);
                    } else {
                        intent = new Intent(mContext, MFCFzyDetailsActivity.class);
                    }
                    intent.putExtra("check_in_id", item.check_in_id);
                    startActivity(intent);
                }
            });
            holder.img_copy.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Copies the phone number shown in the row, and only when it is non-blank.
                    if(!TextUtils.isEmpty(holder.tv_tel.getText().toString().trim())){
                        CommonUtil.copyText(mContext,holder.tv_tel.getText().toString().trim());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_main;
            TextView tv_name;
            TextView tv_status;
            TextView tv_tel;
            TextView tv_time;
            ImageView iv_sex;
            TextView tv_age;
            TextView tv_type;
            ImageView img_copy;

            public ThisViewHolder(View itemView) {
                super(itemView);
                rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                iv_sex=itemView.findViewById(R.id.iv_sex);
                tv_age = itemView.findViewById(R.id.tv_age);
                tv_type=itemView.findViewById(R.id.tv_type);
                img_copy=itemView.findViewById(R.id.img_copy);
            }
        }
    }

    private CustomDatePicker_new mDatePicker;
    private void initDatePicker() {

        // The picker allows dates from this fixed start up to the current moment.
        String beginTime = "1980-01-01";
        long beginTimestamp = DateFormatUtils.str2Long(beginTime, false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long starttime,long endtime) {
                // Rules are checked in order: an end before the start, a range that crosses into
                // another year, and a span of 92 days or more are each rejected with a toast.
                if( endtime < starttime){
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }
                try {
                    int s_year=DateFormatUtils.getYearFromLong(endtime);
                    int e_year=DateFormatUtils.getYearFromLong(starttime);
                    if(s_year!=e_year){
                        ToastUtil.show("不支持跨年查询，请修改搜索时间");
                        return;
                    }
                    // The millisecond difference is truncated to whole days. Example: Jan 1 to Apr
                    // 1 in a non-leap year is 90 days and is accepted; Jan 1 to Apr 3 is 92 days
                    // and is rejected.
                    long day_num=(endtime - starttime)/24/3600/1000;
                    if(day_num>=92){
                        ToastUtil.show("最多可搜3个月内数据，请修改搜索时间");
                        return;
                    }
                }catch (Exception e){
                    // If extracting a year throws, the exception is printed and the remaining
                    // checks are skipped, so the range is accepted.
                    e.printStackTrace();
                }

                // Accepted dates replace both ends, the label is updated, and page 1 is reloaded
                // with the dialog.
                end_date= DateFormatUtils.long2Str(endtime,false);
                start_date=DateFormatUtils.long2Str(starttime,false);


                tv_date.setText(start_date+"至"+end_date);

                page=1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);

        mDatePicker.setCancelable(false);

        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }
}
