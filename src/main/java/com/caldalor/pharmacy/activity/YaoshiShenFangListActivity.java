/*
 * Shows two paged, filterable lists of records, one per tab of tablayout_title: the direct list,
 * fetched by check_records_list_lk into list, and the zzf list, fetched by get_audit_zzcf_list
 * into list_zzf. Each side keeps its own page counter, keyword box, date range and type filter.
 * Search, filter, date pick, pull-to-refresh and load-more each reset or advance that side's page
 * and call its load method, whose callback clears the rows on page 1, appends on later pages and
 * refreshes the adapter. onCreate must bind views and build both date pickers before initView
 * wires the listeners, and onResume reloads page 1 of whichever tab is showing. Tapping a row
 * opens a detail screen, first offering a signature upload when signature_status isn't "1".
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

import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.YssfListItem;
import com.caldalor.pharmacy.model.ZzfShenFangItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.caldalor.pharmacy.view.date_select.CustomDatePicker_new;
import com.caldalor.pharmacy.view.date_select.DateFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class YaoshiShenFangListActivity extends NewBaseActivity {

    /**
     * Builds the launch intent, storing id as a long extra under the key "INTENT_ID".
     */
    public static Intent createIntent(Context c, long id) {
        return new Intent(c, YaoshiShenFangListActivity.class)
                .putExtra("INTENT_ID", id);
    }

    // 刷新
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * True while a pull-to-refresh or load-more request of the direct list is in flight; the
     * list's touch listener swallows touches while it is set, and both callbacks of loadList clear
     * it.
     */
    private boolean is_refresh = false;
    // 列表
    RecyclerView userListView;
    LinearLayout layout_emty;
    /**
     * 1-based page number sent with each direct-list request; every reset to 1 makes the next
     * response replace list instead of appending to it.
     */
    private int page = 1;
    /**
     * Page size sent as the limit parameter of every direct-list request.
     */
    private int limit = 10;
    /**
     * Last page parsed by loadList; only its list field is used, to merge into list.
     */
    private YssfListItem listData;
    /**
     * Backing rows of YssfListAdapter, which reads them by position, so they are changed only in
     * the main-thread callbacks of loadList and each change is followed by notifyDataSetChanged.
     */
    private List<YssfListItem.ListBean> list = new ArrayList<>();
    private YssfListAdapter mAdapter;
    // 搜索
    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvSearch;
    // 筛选器
    TextView tv_date;
    LinearLayout ll_date;
    TextView tv_type;
    LinearLayout ll_type;
    /**
     * Picker for the direct list's date range; built in initDatePicker, shown by ll_date, released
     * in onDestroy.
     */
    private CustomDatePicker_new mDatePicker;
    /**
     * Range bounds as day strings, both set to today in initView and replaced only by a picker
     * selection that passes its checks.
     */
    private String start_date;
    private String end_date;
    @BindView(R.id.tablayout_title)
    TabLayout tablayout_title;
    @BindView(R.id.refresh_zzf)
    SmartRefreshLayout refresh_zzf;
    @BindView(R.id.recyclerView_zzf)
    RecyclerView recyclerView_zzf;
    @BindView(R.id.layout_emty_zzf)
    LinearLayout layout_emty_zzf;
    @BindView(R.id.et_key_zzf)
    EditText et_key_zzf;
    @BindView(R.id.iv_clear_zzf)
    ImageView iv_clear_zzf;
    @BindView(R.id.tv_search_zzf)
    TextView tv_search_zzf;
    @BindView(R.id.tv_date_zzf)
    TextView tv_date_zzf;
    @BindView(R.id.ll_date_zzf)
    LinearLayout ll_date_zzf;
    @BindView(R.id.tv_type_zzf)
    TextView tv_type_zzf;
    @BindView(R.id.ll_type_zzf)
    LinearLayout ll_type_zzf;
    @BindView(R.id.ll_sflb)
    LinearLayout ll_sflb;
    @BindView(R.id.ll_sflb_zzf)
    LinearLayout ll_sflb_zzf;
    /**
     * Same role as is_refresh, for the zzf list.
     */
    private boolean is_refresh_zzf = false;
    private int page_zzf = 1;
    private int limit_zzf = 10;
    /**
     * Backing rows of ZzfShenFangListAdapter, filled by loadList_zzf the same way list is filled
     * by loadList.
     */
    private List<ZzfShenFangItem.ZzfShenFang> list_zzf = new ArrayList<>();
    private ZzfShenFangListAdapter mAdapter_zzf;
    private CustomDatePicker_new mDatePicker_zzf;
    private String start_date_zzf;
    private String end_date_zzf;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yssf_list_activity);
        // Binding must run before initView, which uses the bound refresh layouts, tab layout and
        // zzf views right away.
        ButterKnife.bind(this);

        // Both pickers are built before initView, so they exist before any date row can be
        // clicked.
        initDatePicker();
        initDatePicker_zzf();
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        tv_date = findView(R.id.tv_date);
        tv_type = findView(R.id.tv_type);
        ll_date = findView(R.id.ll_date);
        ll_type = findView(R.id.ll_type);
        // Both bounds start at today, so the first load asks for a single day.
        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        tv_date.setText(start_date + "至" + end_date);
        tv_type.setText("全部类型");

        layout_emty = findView(R.id.layout_emty);
        //设置列表
        userListView = findView(R.id.recyclerView);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new YssfListAdapter();
        userListView.setAdapter(mAdapter);


        mEtKey = findView(R.id.et_key);
        mIvClear = findView(R.id.iv_clear);
        mTvSearch = findView(R.id.tv_search);
        // 搜索按钮
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                page = 1;
                loadList(true);
            }
        });
        // 刷新
        refresh.setOnRefreshListener(refreshlayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        // 加载
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                // The page is advanced before the request. If that page comes back empty or the
                // request fails, it is stepped back, so the next load-more asks for it again.
                page++;
                loadList(false);
            }
        });
        // 防止上拉越过一页刷新了数据
        userListView.setOnTouchListener((v, event) -> {
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        });
        // Clears the keyword and reopens the keyboard; the text watcher then hides this button
        // because the text is now empty.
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
                // The clear button is shown only while the box has text, and this runs after every
                // edit, including the programmatic setText("") above.
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
        // 搜索的键盘搜索事件
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-down starts a search; editor actions that arrive with a null
                // event fall through and return false, leaving the default handling.
                if ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction())) {
                    page = 1;
                    loadList(true);
                    return true;
                }
                return false;
            }
        });



        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at today rather than at the range currently selected.
                mDatePicker.show(DateUtils.getToday10());
            }
        });
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offered types depend on the role flags: the first branch needs
                // isYaofang_user with both other flags false, the second wins whenever
                // isUnder_Yaoshi_user is true, and the third covers every other case. The
                // all-types entry is first in each branch.
                List<String> unit_list = new ArrayList<>();
                unit_list.add("全部类型");
                if (DYApplication.isYaofang_user && !DYApplication.isYaoshi_user && !DYApplication.isUnder_Yaoshi_user) {
                    unit_list.add("已审核");
                    unit_list.add("已调配");
                    unit_list.add("已完成");
                    unit_list.add("不通过");
                } else if (DYApplication.isUnder_Yaoshi_user) {
                    unit_list.add("待审核");
                    unit_list.add("已审核");
                    unit_list.add("已调配");
                    unit_list.add("已完成");
                    unit_list.add("不通过");
                } else {
                    unit_list.add("待审核");
                    unit_list.add("不通过");
                    unit_list.add("已完成");
                }

                // The chosen label itself becomes the status filter, because loadList reads it
                // back from tv_type; every label but the first is sent to the server as written.
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        tv_type.setText(unit_list.get(position));
                        page = 1;
                        loadList(true);
                    }
                });
            }
        });


        // Tab 0 gets 18sp and the others 16sp, the same selected and unselected sizes the listener
        // below applies, with tab 0 treated as the one selected at start.
        for (int i = 0; i < tablayout_title.getTabCount(); i++) {
            //获得每一个tablayout的tab
            TabLayout.Tab tab = tablayout_title.getTabAt(i);
            if (tab != null) {
                if (i == 0) {
                    tab.setText(SpanUtils.with(null)
                            .append(tab.getText())
                            .setFontSize(18, true)//第二个参数是，字体大小后面的单位是否是sp。
                            .create());
                } else {
                    tab.setText(SpanUtils.with(null)
                            .append(tab.getText())
                            .setFontSize(16, true)//第二个参数是，字体大小后面的单位是否是sp。
                            .create());
                }

            }


        }
        tablayout_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    tab.setText(SpanUtils.with(null)
                            .append(tab.getText())
                            .setFontSize(18, true)//第二个参数是，字体大小后面的单位是否是sp。
                            .create());
                    //获得当前tab的position
                    int position = tab.getPosition();
                    // Each tab shows its own container and hides the other; both lists keep their
                    // rows while hidden.
                    switch (position) {
                        case 0://直接处方
                            ll_sflb.setVisibility(View.VISIBLE);
                            ll_sflb_zzf.setVisibility(View.GONE);
                            break;
                        case 1://转诊单处方
                            ll_sflb.setVisibility(View.GONE);
                            ll_sflb_zzf.setVisibility(View.VISIBLE);
                            // The zzf list is fetched the first time its tab is chosen, with the
                            // dialog; later selections just show what it already holds, and
                            // onResume reloads it whenever this tab is current.
                            if (!hasClickZzfTab) {
                                hasClickZzfTab = true;
                                page_zzf = 1;
                                loadList_zzf(true);
                            }
                            break;

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    tab.setText(SpanUtils.with(null)
                            .append(tab.getText())
                            .setFontSize(16, true)//第二个参数是，字体大小后面的单位是否是sp。
                            .create());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The zzf side starts with the same defaults as the direct side but keeps them in separate
        // fields, so the two filters never affect each other.
        start_date_zzf = DateUtils.getToday10();
        end_date_zzf = DateUtils.getToday10();
        tv_date_zzf.setText(start_date_zzf + "至" + end_date_zzf);
        tv_type_zzf.setText("全部类型");

        //设置列表
        recyclerView_zzf.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter_zzf = new ZzfShenFangListAdapter();
        recyclerView_zzf.setAdapter(mAdapter_zzf);
        tv_search_zzf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                page_zzf = 1;
                loadList_zzf(true);
            }
        });
        // 刷新
        refresh_zzf.setOnRefreshListener(refreshlayout -> {
            is_refresh_zzf = true;
            page_zzf = 1;
            loadList_zzf(false);
        });
        // 加载
        refresh_zzf.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh_zzf = true;
                // Load-more advances page_zzf before the request; loadList_zzf steps it back when
                // that page is empty or the request fails.
                page_zzf++;
                loadList_zzf(false);
            }
        });
        // 防止上拉越过一页刷新了数据
        recyclerView_zzf.setOnTouchListener((v, event) -> {
            if (is_refresh_zzf) {
                return true;
            } else {
                return false;
            }
        });
        iv_clear_zzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_key_zzf.setText("");
                et_key_zzf.requestFocus();
                HelpUtils.showSoftInput(mContext, et_key_zzf);
            }
        });
        et_key_zzf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    iv_clear_zzf.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_zzf.setVisibility(View.GONE);
                }
            }
        });
        // 搜索的键盘搜索事件
        et_key_zzf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction())) {
                    page_zzf = 1;
                    loadList_zzf(true);
                    return true;
                }
                return false;
            }
        });



        ll_date_zzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePicker_zzf.show(DateUtils.getToday10());
            }
        });
        ll_type_zzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the direct list, the zzf type choices are the same for every role.
                List<String> unit_list = new ArrayList<>();
                unit_list.add("全部类型");
                unit_list.add("待审核");
                unit_list.add("已审核");
                unit_list.add("已调配");
                unit_list.add("已完成");
                unit_list.add("已驳回");




                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // As on the direct side, the label is sent as the status filter.
                        tv_type_zzf.setText(unit_list.get(position));
                        page_zzf = 1;
                        loadList_zzf(true);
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
        // Reloads page 1 of the visible tab on each resume, so returning from a detail screen
        // shows current data; the hidden tab isn't reloaded. The progress dialog appears only on
        // the first resume, while isFirst_load is still true.
        int position = tablayout_title.getSelectedTabPosition();
        switch (position) {
            case 0://直接处方
                page = 1;
                loadList(isFirst_load);
                break;
            case 1://转诊单处方
                page_zzf = 1;
                loadList_zzf(isFirst_load);
                break;

        }
        // Cleared after the first resume, so later reloads run without the dialog.
        isFirst_load = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks guard against a picker that was never built.
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
        if (mDatePicker_zzf != null) {
            mDatePicker_zzf.onDestroy();
        }
    }


    // --------- 直接处方逻辑 -----------------------
    // 加载列表
    private void loadList(boolean showLoadProgressDialog) {
        // Moving focus to the search button and hiding the keyboard first means the keyword box
        // loses focus on every load, whatever started it.
        mTvSearch.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvSearch);
        if (showLoadProgressDialog) {
            showProgressDialog("加载中");
        }
        String key = mEtKey.getText().toString();
        // The direct API takes the range as one string joined with " - ", so day strings D1 and D2
        // become "D1 - D2"; the zzf API takes the two bounds separately.
        String time = start_date + " - " + end_date;

        // The status filter is the type label on screen; the all-types label is sent as an empty
        // string.
        String statue = tv_type.getText().toString();
        if ("全部类型".equals(statue)) {
            statue = "";
        }

        // The request runs on a new thread and its result is delivered on the main thread, where
        // the callbacks below touch views and list.
        NetTool.getApi().check_records_list_lk(
                        DYApplication.getInstance().loginUser_DY.tenant_id,
                        DYApplication.getInstance().loginUser_DY.doctor_id,
                        DYApplication.med_type,time,key,
                        statue,"time_asc",
                        page, limit
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // Every response ends the dialog, clears is_refresh and stops both the
                        // refresh and the load-more indicators, since either could have started
                        // this request.
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();

                        // Rows are merged only when status is "success", encode is "200" and data
                        // is present; otherwise the server's msg is shown and list is left as it
                        // was.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {

                            try {
                                // The items are read from resp.list, converted to JSON with
                                // JsonUtils.x2json and parsed as YssfListItem. Any exception while
                                // parsing or merging is caught below and shown as a toast.
                                listData = new Gson().fromJson(JsonUtils.x2json(resp.list), new TypeToken<YssfListItem>() {
                                }.getType());
                                // Page 1 comes from a search, filter, date change, resume or
                                // pull-to-refresh, so the old rows are dropped and the response
                                // replaces them.
                                if (page == 1) {
                                    // 重置数据
                                    list.clear();
                                }

                                // Worked case: list holds 20 rows from pages 1 and 2, load-more
                                // asks for page 3 and gets an empty list; page returns to 2 and
                                // list stays at 20 rows. On page 1 an empty result just leaves
                                // list empty.
                                if (listData != null && listData.list != null && listData.list.size() == 0 && page > 1) {
                                    page--;
                                }
                                if (listData != null && listData.list != null) {
                                    list.addAll(listData.list);
                                }
                                // A full notify is used because rows may have been cleared and
                                // added in the same pass.
                                mAdapter.notifyDataSetChanged();

                                // The placeholder follows the merged list, so it shows only when
                                // no rows are held at all, not when a later page comes back empty.
                                if(list.size()==0){
                                    layout_emty.setVisibility(View.VISIBLE);
                                }else {
                                    layout_emty.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The adapter and placeholder are refreshed even on failure, so
                                // the screen matches whatever list holds at that point.
                                mAdapter.notifyDataSetChanged();
                                layout_emty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                                ToastUtil.show("解析数据异常");
                            }

                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        // A failed page 1 keeps page at 1, and the old rows stay on screen because
                        // list changes only in onData.
                        if (page > 1) {
                            page--;
                        }
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                    }
                });
    }

    /**
     * Renders the rows of list, reading it straight from the activity, so each
     * notifyDataSetChanged shows its current contents.
     */
    public class YssfListAdapter extends RecyclerView.Adapter<YssfListAdapter.ThisViewHolder> {
        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_kfjl_list, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            // Holders are never recycled; binding only ever shows the action labels and sets name
            // and number conditionally, so a reused holder would carry another row's labels or
            // text.
            holder.setIsRecyclable(false);
            YssfListItem.ListBean item = list.get(position);

            // img_xing appears only when is_auto is exactly "0"; any other value, including null,
            // hides it.
            if ("0".equals(item.getIs_auto())) {
                holder.img_xing.setVisibility(View.VISIBLE);
            } else {
                holder.img_xing.setVisibility(View.GONE);
            }
            // Number and name are set only when present, otherwise the layout's default text
            // stays; phone and time fall back to an empty string.
            if (item.patient_number != null) {
                holder.tv_mzh.setText("门诊号：" + item.patient_number);
            }
            if (item.getReal_name() != null)
                holder.tv_name.setText(item.getReal_name());
            holder.tv_tel.setText(item.getMobile_phone() == null ? "" : item.getMobile_phone());
            if (item.getStatus() != null && !TextUtils.isEmpty(item.getStatus())) {
                holder.tv_status.setText(item.getStatus());
                // Three statuses are drawn in one color and any other non-empty status in a
                // second; an empty or null status leaves the text and color untouched.
                if (item.getStatus().equals("待审核") || item.getStatus().equals("已审核") || item.getStatus().equals("已调配")) {
                    holder.tv_status.setTextColor(Color.parseColor("#4CB9A4"));
                } else {
                    holder.tv_status.setTextColor(Color.parseColor("#A7A7A7"));
                }
            }
            holder.tv_time.setText(item.getCf_apply_time() != null ? item.getCf_apply_time() : "");
            // Taps do nothing unless isYaofang_user is set.
            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DYApplication.isYaofang_user) {
                        // If signature_status isn't "1" a two-button prompt appears: confirm opens
                        // SignSetActivity, while cancel still opens the detail screen with this
                        // row's extras, so the user can go on without uploading.
                        if (!"1".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
                            new TwoBtnWhiteTipView(mContext).showDialog("提示", "您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传", "稍后上传", "立即上传", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    startActivity(new Intent(mContext, SignSetActivity.class));
                                }

                                @Override
                                public void cancel() {
                                    Intent intent=new Intent(mContext, YaoShiShenFangActivity.class);
                                    intent.putExtra("check_in_id",item.getCheck_in_id());
                                    intent.putExtra("his_records_id",item.getHis_records_id());
                                    intent.putExtra("cf_id",item.getId());
                                    intent.putExtra("status",item.getStatus());
                                    intent.putExtra("item_type",item.getItem_type());
                                    holder.rl_main.getContext().startActivity(intent);
                                }
                            });
                        } else {
                            // The detail screen receives the row's check-in id, record id, row id,
                            // status and item type under these keys.
                            Intent intent = new Intent(mContext, YaoShiShenFangActivity.class);
                            intent.putExtra("check_in_id", item.getCheck_in_id());
                            intent.putExtra("his_records_id", item.getHis_records_id());
                            intent.putExtra("cf_id", item.getId());
                            intent.putExtra("status", item.getStatus());
                            intent.putExtra("item_type", item.getItem_type());
                            holder.rl_main.getContext().startActivity(intent);
                        }


                    }
                }
            });
            // Up to three doctor_action entries fill tv_status_1 to tv_status_3 in order; entries
            // past the third aren't shown, and labels with no entry keep the layout's visibility.
            if (item.getDoctor_action() != null && item.getDoctor_action().size() > 0) {
                holder.tv_status_1.setVisibility(View.VISIBLE);
                holder.tv_status_1.setText(item.getDoctor_action().get(0));
                if (item.getDoctor_action().size() > 1) {
                    holder.tv_status_2.setVisibility(View.VISIBLE);
                    holder.tv_status_2.setText(item.getDoctor_action().get(1));
                }
                if (item.getDoctor_action().size() > 2) {
                    holder.tv_status_3.setVisibility(View.VISIBLE);
                    holder.tv_status_3.setText(item.getDoctor_action().get(2));
                }
            }
        }


        @Override
        public int getItemCount() {
            if (list == null || list == null) {
                return 0;
            }
            return list.size();
        }

        /**
         * Looks up the row's views once per holder from item_kfjl_list.
         */
        class ThisViewHolder extends RecyclerView.ViewHolder {

            TextView tv_mzh;
            RelativeLayout rl_main;
            TextView tv_name;
            TextView tv_status;
            TextView tv_tel;
            TextView tv_time;
            TextView img_xing;
            TextView tv_status_1;
            TextView tv_status_2;
            TextView tv_status_3;

            public ThisViewHolder(View view) {
                super(view);
                tv_mzh = view.findViewById(R.id.tv_mzh);
                rl_main = view.findViewById(R.id.rl_main);
                tv_name = view.findViewById(R.id.tv_name);
                tv_status = view.findViewById(R.id.tv_status);
                tv_tel = view.findViewById(R.id.tv_tel);
                tv_time = view.findViewById(R.id.tv_time);
                img_xing = view.findViewById(R.id.img_xing);
                tv_status_1 = view.findViewById(R.id.tv_status_1);
                tv_status_2 = view.findViewById(R.id.tv_status_2);
                tv_status_3 = view.findViewById(R.id.tv_status_3);
            }
        }
    }

    // 日期
    private void initDatePicker() {
        // The picker spans from a fixed earliest day to the current moment, so future days can't
        // be picked.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long start, long end) {

                // Selections are checked in order: end before start, different years, then span;
                // any failing check shows a toast and keeps the previous range and rows.
                if (end < start) {
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }

                try {
                    // Only equality of the two years is checked, so which variable holds which
                    // year makes no difference; a range crossing a year boundary is rejected even
                    // if it is one day long.
                    int starY = DateFormatUtils.getYearFromLong(end);
                    int endY = DateFormatUtils.getYearFromLong(start);
                    if (starY != endY) {
                        ToastUtil.show("不支持跨年查询，请修改搜索时间");
                        return;
                    }

                    // The span is counted in whole days, truncated: with both ends at the same
                    // time of day, March 1 to May 31 gives 91 and passes, while March 1 to June 1
                    // gives 92 and is rejected.
                    long cha = end - start;
                    long mt = cha / (1000 * 60 * 60 * 24);
                    if (mt >= 92) {
                        ToastUtil.show("最多可搜索3个月内数据，请修改搜索时间");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Stored in the same day format as the initial values, then page 1 is reloaded
                // with the dialog.
                end_date = DateFormatUtils.long2Str(end, false);
                start_date = DateFormatUtils.long2Str(start, false);
                tv_date.setText(start_date + "至" + end_date);
                page = 1;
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
     * Set once the zzf tab has been chosen, so its tab-triggered load happens only on that first
     * selection.
     */
    private boolean hasClickZzfTab = false;
    /**
     * True until the first onResume, the only reload that shows the progress dialog.
     */
    private boolean isFirst_load = true;

    // --------- 转诊单逻辑 -----------------------
    // 加载列表
    private void loadList_zzf(boolean showLoadProgressDialog) {
        // Follows loadList for the zzf list: same focus and keyboard handling and the same
        // label-to-status rule, but the dates go as two parameters and no tenant, type or sort
        // value is sent.
        tv_search_zzf.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), tv_search_zzf);
        if (showLoadProgressDialog) {
            showProgressDialog("加载中");
        }
        String key = et_key_zzf.getText().toString();
        String statue = tv_type_zzf.getText().toString();
        if ("全部类型".equals(statue)) {
            statue = "";
        }
        NetTool.getApi().get_audit_zzcf_list(
                        DYApplication.getInstance().loginUser_DY.doctor_id,
                        start_date_zzf, end_date_zzf, key, statue,
                        page_zzf, limit_zzf
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        is_refresh_zzf = false;
                        refresh_zzf.finishRefresh();
                        refresh_zzf.finishLoadmore();

                        // Unlike loadList, this parses resp.data, and a response that fails the
                        // check only stops the indicators without a message.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                ZzfShenFangItem item = new Gson().fromJson(JsonUtils.x2json(resp.data),
                                        new TypeToken<ZzfShenFangItem>() {
                                        }.getType());
                                // Page 1 replaces the rows, later pages append, and an empty later
                                // page steps page_zzf back, as in loadList.
                                if (page_zzf == 1) {
                                    // 重置数据
                                    list_zzf.clear();
                                }
                                if (item != null && item.list != null && item.list.size() == 0 && page_zzf > 1) {
                                    page_zzf--;
                                }
                                if (item != null && item.list != null) {
                                    list_zzf.addAll(item.list);
                                }
                                mAdapter_zzf.notifyDataSetChanged();

                                if (list_zzf.size() != 0) {
                                    layout_emty_zzf.setVisibility(View.GONE);

                                } else {
                                    layout_emty_zzf.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                // Failures are only printed; unlike loadList, the adapter isn't
                                // notified and no toast appears.
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh_zzf = false;
                        // As in loadList, a failed load-more steps page_zzf back, so the next
                        // attempt asks for the same page.
                        if (page_zzf > 1) {
                            page_zzf--;
                        }
                        refresh_zzf.finishRefresh();
                        refresh_zzf.finishLoadmore();
                    }
                });
    }

    /**
     * Renders the rows of list_zzf from item_zzf_shenfang_list; name, phone, status and time are
     * set straight from the item.
     */
    public class ZzfShenFangListAdapter extends RecyclerView.Adapter<ZzfShenFangListAdapter.ThisViewHolder> {
        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_zzf_shenfang_list, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            // Not recycled, for the same reason as in YssfListAdapter: the action labels are only
            // ever shown, never hidden.
            holder.setIsRecyclable(false);
            ZzfShenFangItem.ZzfShenFang item = list_zzf.get(position);
            if (item.patient_number != null) {
                holder.tv_mzh.setText("门诊号：" + item.patient_number);
            }
            holder.tv_name.setText(item.person_name);
            holder.tv_tel.setText(item.person_mobile);
            holder.tv_status.setText(item.status_str);

            // The same three statuses get the first color; equals is called on the literals, so a
            // null status_str falls to the second color.
            if ("待审核".equals(item.status_str) || "已审核".equals(item.status_str) || "已调配".equals(item.status_str)) {
                holder.tv_status.setTextColor(Color.parseColor("#4CB9A4"));
            } else {
                holder.tv_status.setTextColor(Color.parseColor("#A7A7A7"));
            }
            holder.tv_time.setText(item.time);
            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gate as the direct list, but the detail screen is
                    // PaperPrescriptionShenFangActivity and only zzcf_cf_id is passed.
                    if (DYApplication.isYaofang_user) {
                        if (!"1".equals(DYApplication.getInstance().loginUser_DY.signature_status)) {
                            new TwoBtnWhiteTipView(mContext).showDialog("提示", "您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传", "稍后上传", "立即上传", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    startActivity(new Intent(mContext, SignSetActivity.class));
                                }

                                @Override
                                public void cancel() {
                                    Intent intent = new Intent(mContext, PaperPrescriptionShenFangActivity.class);
                                    intent.putExtra("zzcf_cf_id", item.zzcf_cf_id);
                                    holder.rl_main.getContext().startActivity(intent);
                                }
                            });
                        } else {
                            Intent intent = new Intent(mContext, PaperPrescriptionShenFangActivity.class);
                            intent.putExtra("zzcf_cf_id", item.zzcf_cf_id);
                            holder.rl_main.getContext().startActivity(intent);
                        }


                    }
                }
            });
            // Same three-label rule as the direct list.
            if (item.doctor_action != null && item.doctor_action.size() > 0) {
                holder.tv_status_1.setVisibility(View.VISIBLE);
                holder.tv_status_1.setText(item.doctor_action.get(0));
                if (item.doctor_action.size() > 1) {
                    holder.tv_status_2.setVisibility(View.VISIBLE);
                    holder.tv_status_2.setText(item.doctor_action.get(1));
                }
                if (item.doctor_action.size() > 2) {
                    holder.tv_status_3.setVisibility(View.VISIBLE);
                    holder.tv_status_3.setText(item.doctor_action.get(2));
                }
            }

        }


        @Override
        public int getItemCount() {
            return list_zzf == null ? 0 : list_zzf.size();
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {

            TextView tv_mzh;
            RelativeLayout rl_main;
            TextView tv_name;
            TextView tv_status;
            TextView tv_tel;
            TextView tv_time;
            TextView img_xing;
            TextView tv_status_1;
            TextView tv_status_2;
            TextView tv_status_3;
            public ThisViewHolder(View view) {
                super(view);
                tv_mzh = view.findViewById(R.id.tv_mzh);
                rl_main = view.findViewById(R.id.rl_main);
                tv_name = view.findViewById(R.id.tv_name);
                tv_status = view.findViewById(R.id.tv_status);
                tv_tel = view.findViewById(R.id.tv_tel);
                tv_time = view.findViewById(R.id.tv_time);
                img_xing=view.findViewById(R.id.img_xing);
                tv_status_1 = view.findViewById(R.id.tv_status_1);
                tv_status_2 = view.findViewById(R.id.tv_status_2);
                tv_status_3 = view.findViewById(R.id.tv_status_3);
            }
        }

    }

    // 日期
    private void initDatePicker_zzf() {
        // Same bounds and checks as initDatePicker, but it writes the zzf range fields and reloads
        // through loadList_zzf, so each tab's range is independent.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        mDatePicker_zzf = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long start, long end) {

                if (end < start) {
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }

                try {
                    int starY = DateFormatUtils.getYearFromLong(end);
                    int endY = DateFormatUtils.getYearFromLong(start);
                    if (starY != endY) {
                        ToastUtil.show("不支持跨年查询，请修改搜索时间");
                        return;
                    }

                    long cha = end - start;
                    long mt = cha / (1000 * 60 * 60 * 24);
                    if (mt >= 92) {
                        ToastUtil.show("最多可搜索3个月内数据，请修改搜索时间");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Reached on a selection that passes, or after a check threw.
                end_date_zzf = DateFormatUtils.long2Str(end, false);
                start_date_zzf = DateFormatUtils.long2Str(start, false);
                tv_date_zzf.setText(start_date_zzf + "至" + end_date_zzf);
                page_zzf = 1;
                loadList_zzf(true);

            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker_zzf.setCancelable(false);
        // 不允许循环滚动
        mDatePicker_zzf.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker_zzf.setCanShowAnim(false);
    }


}
