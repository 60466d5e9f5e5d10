/*
 * Shows a paged, filterable list of records fetched from the server and opens a detail screen when
 * a row is tapped. Every reload goes through loadList, which reads the keyword box, the chosen
 * date range and the status label, sends them with the current page and a page size of 10, and
 * merges the parsed result into the shared list that the inner adapter renders. The search button,
 * the enter key, the status picker, the date picker, onResume and pull-down refresh all reset page
 * to 1 first, while pull-up advances it. The is_refresh flag is set by the two gestures and
 * cleared when a response or error arrives, and while it is set, touches on the list are
 * swallowed.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MFSFListInfo;
import com.caldalor.pharmacy.model.MFsfItem;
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

/**
 * 门诊功能 的列表页
 */
public class MFSFListActivity extends NewBaseActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_sflb)
    LinearLayout ll_sflb;


    TextView tv_date; //日期范围
    TextView tv_type; //类型
    LinearLayout ll_type;
    LinearLayout ll_date;

    /**
     * True only between a pull gesture and its response; searches started with the progress dialog
     * never set it.
     */
    private boolean is_refresh=false;
    /**
     * One-based page number. It is advanced before a load-more request and stepped back when that
     * page comes back empty or the request fails.
     */
    private int page = 1;
    private int limit = 10;
    private String start_date;
    private String end_date;

    RecyclerView userListView;
    private YssfListAdapter mAdapter;
    TextView mTvSearch;
    EditText mEtKey;
    ImageView mIvClear;
    LinearLayout layout_emty;

    /**
     * Rows shown by the adapter, which reads this list directly. It is cleared only when page 1
     * arrives, so later pages append to it.
     */
    private List<MFsfItem> list = new ArrayList<>();
    private MFSFListInfo listData;
    private CustomDatePicker_new mDatePicker;

    /**
     * Builds the launch intent, carrying the given id under the extra key INTENT_ID.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, MFSFListActivity.class).putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfsf_list);
        ButterKnife.bind(this);
        // The picker is built before initView wires up ll_date, so its click handler always finds
        // mDatePicker set.
        initDatePicker();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tv_date=findView(R.id.tv_date);
        tv_type=findView(R.id.tv_type);
        ll_date=findView(R.id.ll_date);
        ll_type=findView(R.id.ll_type);
        // Both ends default to today, so the first query covers the current day only.
        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        tv_date.setText(start_date+"至"+end_date);
        tv_type.setText("全部类型");

        layout_emty=findView(R.id.layout_emty);
        userListView =findView(R.id.recyclerView);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new YssfListAdapter();
        userListView.setAdapter(mAdapter);
        mEtKey=findView(R.id.et_key);
        mIvClear=findView(R.id.iv_clear);
        mTvSearch=findView(R.id.tv_search);


        //搜索 事件
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Restarting at page 1 makes loadList replace the rows instead of appending to
                // them.
                page=1;
                loadList(true);
            }
        });

        //下拉刷新
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh=true;
            page = 1;
            // Passes false so no progress dialog appears, because the refresh header already shows
            // progress.
            loadList(false);
        });
        //上拉加载更多
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh=true;
                // The page is advanced before the request, and loadList undoes this on an empty
                // page or an error.
                page++;
                loadList(false);
            }
        });

        // 刷新中屏蔽列表触摸
        userListView.setOnTouchListener((view, motionEven) -> {
            // Returning true consumes every touch while a pull-triggered load is pending, so rows
            // can't be tapped or scrolled mid-update.
            if(is_refresh){
                return true;
            }else{
                return false;
            }
        });

        //清空
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the box holds text.
                if (editable.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });

        //回车搜索
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // IME actions arrive with a null event, so only a hardware enter key-down starts a
                // search here; returning true marks that event as consumed.
                if (keyEvent != null) {
                    if (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        page=1;
                        loadList(true);
                        return true;
                    }
                }
                return false;
            }
        });

        //日期选择
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens at today, whatever range is currently selected.
                mDatePicker.show(DateUtils.getToday10());
            }
        });

        //类型选择
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final List<String> unit_list = new ArrayList<String>();
                // The first label means no filter: loadList sends it as an empty status, and the
                // other labels are sent exactly as shown.
                unit_list.add("全部类型");
                unit_list.add("审核中");
                unit_list.add("已完成");
                unit_list.add("不通过");
                HelpUtils.showKaifangSeleter(unit_list,getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        tv_type.setText(unit_list.get(position));
                        page=1;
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
        // Runs each time the screen comes to the foreground, including right after onCreate, so
        // the first load happens here and every return refreshes from page 1.
        page=1;
        loadList(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker's resources along with the activity.
        if (null != mDatePicker) {
            mDatePicker.onDestroy();
        }
    }


    //MARK 加载列表数据
    private void loadList( boolean is_load){
        // Focus moves to the search button and the keyboard is hidden before every request.
        mTvSearch.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvSearch);
        if(is_load){
            showProgressDialog("加载中");
        }
        //搜索关键词
        String keywords=mEtKey.getText().toString();
        //开始时间
        String time_kaishi=start_date;
        //结束时间
        String time_jiesu=end_date;
        // The server receives the range as the start and end strings joined by " - ".
        String date_range=time_kaishi+" - "+time_jiesu;

        String status=tv_type.getText().toString();
        if("全部类型".equals(status)){
            status="";
        }

        HashMap map=new HashMap();
        map.put("keywords",keywords);
        map.put("status",status);
        map.put("date_range",date_range);
        map.put("page",page+"");
        map.put("limit",limit+"");

        //Mark 调接口 列表
        NetToolMF.getApiMF().get_sf_list(map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                MFSFListActivity.this.dismissProgressDialog();
                is_refresh=false;
                refresh.finishRefresh();
                refresh.finishLoadmore();
                // Rows are parsed only when the status is success, the code is 200 and data is
                // present. Any other response skips the list update, though the spinners are
                // already stopped.
                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data!=null) {
                    try {
                        // The untyped data is first turned into JSON by JsonUtils.x2json and then
                        // deserialized into MFSFListInfo.
                        listData=new Gson().fromJson(JsonUtils.x2json(resp.data),
                                new TypeToken<MFSFListInfo>() {
                                }.getType());

                        if(page==1){
                            list.clear();
                        }

                        //如果 返回空数据  并且 是翻页的 那就还原page
                        if(listData.data!=null && listData.data.size()==0 && page>1){
                            page--;
                        }
                        if(listData.data!=null){
                            list.addAll(listData.data);
                        }

                        mAdapter.notifyDataSetChanged();

                        // The empty-state layout tracks the total row count, not the size of the
                        // last page.
                        if(list.size()==0){
                            layout_emty.setVisibility(View.VISIBLE);
                        }else{
                            layout_emty.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.show("加载失败");
                    }
                }else if ("fail".equals(resp.status) && "400".equals(resp.encode)) {
                    // A fail status with code 400 is handled as an expired login.
                    tokenError_login();
                } else {
                    ToastUtil.show(resp.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MFSFListActivity.this.dismissProgressDialog();
                is_refresh=false;
                // A failed load-more is undone so that retrying asks for the same page, while a
                // failure on page 1 keeps page at 1.
                if(page>1){
                    page--;
                }
                refresh.finishRefresh();
                refresh.finishLoadmore();
            }
        });
    }



    //日期选择器
    private void initDatePicker() {
        // Dates can be picked from the start of 1980 up to the moment the picker is built.
        String beginTime = "1980-01-01";
        long beginTimestamp = DateFormatUtils.str2Long(beginTime, false);
        long endTimestamp = System.currentTimeMillis();

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long startTime, long endTime) {
                //选择了开始日期　和　结束日期　startTime endTime
                if(endTime<startTime){
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }
                try{
                    int endyear=DateFormatUtils.getYearFromLong(endTime);
                    int startyear=DateFormatUtils.getYearFromLong(startTime);
                    if(endyear!=startyear){
                        ToastUtil.show("不支持跨年查询，请修改搜索时间");
                        return;
                    }
                    long realProcessTime = endTime - startTime;
                    // Days come from integer division of the millisecond gap. For example, the
                    // first of one month to the first of the next is 31 days and passes, while a
                    // gap of 32 days is rejected.
                    long days_huafei=realProcessTime/1000/86400;
                    if(days_huafei>=32){
                        ToastUtil.show("最多可搜索1个月内数据，请修改搜索时间");
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The accepted dates replace the stored range, which the label and the next
                // loadList both read.
                end_date = DateFormatUtils.long2Str(endTime, false);
                start_date = DateFormatUtils.long2Str(startTime, false);

                tv_date.setText(start_date+"至"+end_date);

                page=1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }



    /**
     * Renders rows straight from the activity's list. Callers must call notifyDataSetChanged after
     * changing that list, as loadList does.
     */
    public class YssfListAdapter extends RecyclerView.Adapter<YssfListAdapter.ThisViewHolder> {

        @Override
        public YssfListAdapter.ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mfsf_list, parent, false);
            return new YssfListAdapter.ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(YssfListAdapter.ThisViewHolder holder, int position) {
            // Holders are not recycled, so each bound row gets its own views, and leftover text or
            // colours from an earlier row can't carry over.
            holder.setIsRecyclable(false);
            MFsfItem item = list.get(position);
            holder.tv_name.setText(item.patient_name);
            holder.tv_tel.setText(item.mobile==null?"":(item.mobile));
            // For a null or empty status, the text and colour stay as inflated. The three listed
            // statuses get the first colour and any other status the second.
            if (item.status!=null&&!TextUtils.isEmpty(item.status)) {
                holder.tv_status.setText(item.status);
                if(item.status.equals("审核中") || item.status.equals("已审核") || item.status.equals("已调配")){
                    holder.tv_status.setTextColor(Color.parseColor("#4CB9A4"));
                }else{
                    holder.tv_status.setTextColor(Color.parseColor("#A7A7A7"));
                }

            }
            holder.tv_time.setText(item.created_at!=null?item.created_at:"");
            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Mark 审方详情
                    startActivity(new Intent(mContext,MFSFDetailsActivity.class).putExtra("check_in_id",item.check_in_id));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list != null && list != null ? list.size() : 0;
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            TextView tv_mzh;
            RelativeLayout rl_main;
            TextView tv_name;
            TextView tv_tel;
            TextView tv_status;
            TextView tv_time;
            TextView img_xing;

            public ThisViewHolder(View itemView) {
                super(itemView);
                tv_mzh=itemView.findViewById(R.id.tv_mzh);
                rl_main=itemView.findViewById(R.id.rl_main);
                tv_name=itemView.findViewById(R.id.tv_name);
                tv_status=itemView.findViewById(R.id.tv_status);
                tv_tel=itemView.findViewById(R.id.tv_tel);
                tv_time=itemView.findViewById(R.id.tv_time);
                img_xing=itemView.findViewById(R.id.img_xing);

            }
        }
    }


}
