/*
 * Shows two tabbed, paged lists that are fetched from the server, filtered by keyword, date range
 * and status, and updated live by events. The first list holds rows as generic Gson maps. The
 * second holds typed ZzfChuFangItem rows and is loaded only the first time its tab is selected.
 * Each list has its own page counter, busy flag and date strings, which the date picker, search,
 * filter and pull-to-refresh callbacks change before calling loadList or loadList_zzf. EventBus
 * handlers patch a row's status in place or remove a row from the first list. ButterKnife.bind
 * must run before initView, and initView must run before initData, because the loaders read views
 * that are bound or found there.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.KfjlListAdapter;
import com.caldalor.pharmacy.adapter.ZzfListAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.ChuFangListItemRemoveEvent;
import com.caldalor.pharmacy.model.WmJsonBean;
import com.caldalor.pharmacy.model.ZzfChuFangItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity with two lists under tablayout_title: ll_cflb for tab 0 and ll_zzflb for tab 1,
 * switched by visibility.
 */
public class KfjlYaoFangActivity extends NewBaseActivity {

    /**
     * Views of the first tab, looked up with findView in initView rather than bound by
     * ButterKnife, so they are null until initView runs.
     */
    TextView tv_date, tv_type;
    LinearLayout ll_date, ll_type;
    /**
     * Query range sent with every loadList request; set to today in initView and replaced only
     * when a date picker selection passes validation.
     */
    String start_date, end_date;
    LinearLayout layout_emty;
    RecyclerView userListView;
    SmartRefreshLayout mRefresh;

    TextView mTvSearch;
    ImageView mIvClear;
    EditText mEtKey;

    /**
     * Server rows kept as Gson LinkedTreeMaps; onWmJsonBean reads their "id" key and writes their
     * "status" key.
     */
    ArrayList<LinkedTreeMap> list = new ArrayList<>();
    private KfjlListAdapter mAdapter;
    /**
     * True while a pull-refresh or load-more request is in flight; the RecyclerView touch listener
     * uses it to swallow touches until loadList's callbacks reset it.
     */
    private boolean is_refresh = false;
    /**
     * One-based page index; load-more increments it before requesting, and loadList rolls it back
     * on an empty page or an error.
     */
    private int page = 1;
    /**
     * Page size sent to the server as the limit.
     */
    private int limit = 15;

    private CustomDatePicker_new mDatePicker,mDatePicker_zzf;

    /**
     * ButterKnife fields for the tab bar and the second list; they stay null until
     * ButterKnife.bind in onCreate.
     */
    @BindView(R.id.tablayout_title)
    TabLayout tablayout_title;
    @BindView(R.id.ll_cflb)
    LinearLayout ll_cflb;
    @BindView(R.id.ll_zzflb)
    LinearLayout ll_zzflb;

    @BindView(R.id.tv_date_zzf)
    TextView tv_date_zzf;
    @BindView(R.id.tv_type_zzf)
    TextView tv_type_zzf;
    @BindView(R.id.ll_date_zzf)
    LinearLayout ll_date_zzf;
    @BindView(R.id.ll_type_zzf)
    LinearLayout ll_type_zzf;
    /**
     * Date range of the second list, kept apart from start_date and end_date so the two tabs
     * filter independently.
     */
    private String start_date_zzf, end_date_zzf;

    @BindView(R.id.layout_emty_zzf)
    LinearLayout layout_emty_zzf;
    @BindView(R.id.recyclerView_zzf)
    RecyclerView recyclerView_zzf;
    @BindView(R.id.refresh_zzf)
    SmartRefreshLayout refresh_zzf;
    @BindView(R.id.et_key_zzf)
    EditText et_key_zzf;
    @BindView(R.id.tv_search_zzf)
    TextView tv_search_zzf;
    @BindView(R.id.iv_clear_zzf)
    ImageView iv_clear_zzf;

    /**
     * Backing list shared by reference with mAdapter_zzf; every change to it is followed by a
     * notify call on that adapter.
     */
    ArrayList<ZzfChuFangItem> list_zzf = new ArrayList<>();
    private ZzfListAdapter mAdapter_zzf;
    private boolean is_refresh_zzf = false;
    private int page_zzf = 1;
    private int limit_zzf = 15;

    /**
     * 是否点击过纸质处方tab
     */
    private boolean hasClickZzfTab = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kfjl_list_activity);

        // Must come before initView, which immediately uses the @BindView fields such as
        // tablayout_title and tv_date_zzf.
        ButterKnife.bind(this);

        // Both pickers are built before any click listener that shows them can fire.
        initDatePicker();
        initDatePicker_zzf();

        initView();
        // Starts the first load of the first list only; the second list waits until its tab is
        // selected.
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tv_date = (TextView) findView(R.id.tv_date);
        tv_type = (TextView) findView(R.id.tv_type);
        ll_date = (LinearLayout) findView(R.id.ll_date);
        ll_type = (LinearLayout) findView(R.id.ll_type);

        // Both ends default to today, giving a one-day range shown as "start至end".
        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        tv_date.setText(start_date + "至" + end_date);
        tv_type.setText("全部类型");

        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);

        // The adapter holds the same list instance, so loadList mutates list and then calls
        // notifyDataSetChanged instead of handing over a new list.
        mAdapter = new KfjlListAdapter(mContext, list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);
        // Pull-to-refresh reloads page 1 without the progress dialog and marks the list busy so
        // touches are ignored until the reply arrives.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // 刷新
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        // Load-more requests the next page; if that page fails or comes back empty, loadList
        // decrements page again so the same page is retried next time.
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                page++;
                loadList(false);
            }
        });
        // Returning true consumes every touch while a refresh or load-more is pending, so rows
        // can't be tapped while list is about to change.
        userListView.setOnTouchListener((view, motionEvent) -> {
            if (is_refresh) {
                return true;
            }
            return false;
        });

        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvSearch = (TextView) findView(R.id.tv_search);
        // Search restarts at page 1 with the progress dialog; it does not set is_refresh, so the
        // list stays touchable.
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                page = 1;
                loadList(true);
            }
        });
        // Clearing the keyword does not reload; it only empties the field, focuses it and opens
        // the keyboard.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });
        // Shows the clear icon only while the keyword field has text.
        mEtKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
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
        // Only an Enter key-down with a non-null event starts a search; it is consumed even when
        // isFastClick throttles it, while any other action returns false and keeps default IME
        // handling.
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
                // The picker is re-shown each time with today's date; its callback in
                // initDatePicker decides whether the new range is accepted.
                mDatePicker.show(DateUtils.getToday10());
            }
        });
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked label itself becomes the status filter: onItemClick puts
                // unit_list.get(pos) into tv_type, and loadList sends that text, except "全部类型",
                // which becomes an empty filter.
                List<String> unit_list = new ArrayList();
                unit_list.add("全部类型");
                unit_list.add("待提交");
                unit_list.add("待接诊");
                unit_list.add("接诊中");
                unit_list.add("待审核");
                unit_list.add("已审核");
                unit_list.add("已调配");
                unit_list.add("已驳回");
                unit_list.add("已取消");
                unit_list.add("已完成");
                unit_list.add("已作废");
                // The last option comes from a string resource, so its text, and therefore the
                // filter value sent, depends on the current locale's resources.
                unit_list.add(getResources().getString(R.string.not_prescribe));
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        page = 1;
                        tv_type.setText(unit_list.get(pos));
                        loadList(true);
                    }
                });
            }
        });

        //tablayout
        for (int i = 0; i < tablayout_title.getTabCount(); i++) {
            // Styles each tab's existing text, 18 for tab 0, which starts selected, and 16 for the
            // rest; onTabSelected and onTabUnselected keep the same sizes.
            TabLayout.Tab tab_one = tablayout_title.getTabAt(i);
            if (tab_one != null) {
                if (i == 0) {
                    tab_one.setText(SpanUtils.with(null).append(tab_one.getText()).setFontSize(18, true).create());
                } else {
                    tab_one.setText(SpanUtils.with(null).append(tab_one.getText()).setFontSize(16, true).create());
                }
            }
        }
        // Switching tabs only toggles visibility and restyles the text; neither list is reloaded
        // except the second tab's first load.
        tablayout_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    tab.setText(SpanUtils.with(null).append(tab.getText()).setFontSize(18, true).create());
                    int pos = tab.getPosition();
                    switch (pos) {
                        case 0://处方列表
                            ll_cflb.setVisibility(View.VISIBLE);
                            ll_zzflb.setVisibility(View.GONE);
                            break;
                        case 1://纸质处方
                            ll_cflb.setVisibility(View.GONE);
                            ll_zzflb.setVisibility(View.VISIBLE);
                            // hasClickZzfTab makes the second list load lazily: the first
                            // selection of tab 1 loads page 1 with a dialog, and later selections
                            // keep whatever is already shown.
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
                    // Returns a tab that is no longer selected to the 16 size.
                    tab.setText(SpanUtils.with(null).append(tab.getText()).setFontSize(16, true).create());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //纸质处方
        start_date_zzf = DateUtils.getToday10();
        // The second tab also starts with a today-to-today range and the "全部类型" filter, which
        // loadList_zzf turns into an empty status.
        end_date_zzf = DateUtils.getToday10();
        tv_date_zzf.setText(start_date_zzf + "至" + end_date_zzf);
        tv_type_zzf.setText("全部类型");

        // Mirrors the first list's setup, using list_zzf, page_zzf and is_refresh_zzf in place of
        // list, page and is_refresh.
        mAdapter_zzf = new ZzfListAdapter(mContext, list_zzf);
        recyclerView_zzf.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView_zzf.setAdapter(mAdapter_zzf);
        // Refresh resets page_zzf to 1 and blocks touches through is_refresh_zzf until
        // loadList_zzf's callbacks clear it.
        refresh_zzf.setOnRefreshListener(refreshLayout -> {
            // 刷新
            is_refresh_zzf = true;
            page_zzf = 1;
            loadList_zzf(false);
        });
        refresh_zzf.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh_zzf = true;
                page_zzf++;
                loadList_zzf(false);
            }
        });
        // Same touch gate as the first list, driven by is_refresh_zzf.
        recyclerView_zzf.setOnTouchListener((view, motionEvent) -> {
            if (is_refresh_zzf) {
                return true;
            }
            return false;
        });

        tv_search_zzf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                page_zzf = 1;
                loadList_zzf(true);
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
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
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
        // Same Enter-key rule as the first keyword field, applied to et_key_zzf and loadList_zzf.
        et_key_zzf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                    if (!HelpUtils.isFastClick()) {
                        page_zzf = 1;
                        loadList_zzf(true);
                    }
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
                // The second list offers a shorter set of statuses; as with the first, the chosen
                // label is sent as the status filter.
                List<String> unit_list = new ArrayList();
                unit_list.add("全部类型");
                unit_list.add("待审核");
                unit_list.add("已审核");
                unit_list.add("已调配");
                unit_list.add("已完成");
                unit_list.add("已驳回");
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        page_zzf = 1;
                        tv_type_zzf.setText(unit_list.get(pos));
                        loadList_zzf(true);
                    }
                });
            }
        });

    }

    @Override
    public void initData() {
        // Loads page 1 with the dialog; it is called once from onCreate after initView.
        page = 1;
        loadList(true);
    }

    @Override
    public void initEvent() {
    }

    /**
     * Lets each date picker release its resources; both checks allow for a picker that was never
     * created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
        if (mDatePicker_zzf != null) {
            mDatePicker_zzf.onDestroy();
        }
    }


    /**
     * Reads the keyword, status label and the stored date strings, then requests one page;
     * show_dialog is true for user-started searches and false for pull gestures that show their
     * own indicator.
     */
    private void loadList(boolean show_dialog) {
        // Moves focus to the search button before hiding the keyboard, so the keyword field loses
        // focus.
        mTvSearch.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvSearch);
        if (show_dialog) {
            showProgressDialog("加载中");
        }
        String key = mEtKey.getText().toString();
        String date = tv_date.getText().toString();
        String type = tv_type.getText().toString();
        // "全部类型" is the no-filter choice and is sent as an empty type.
        if (type.equals("全部类型")) {
            type = "";
        }
        // Sends the logged-in user's tenant_id and the app-wide under_tenant_id with the filters;
        // the call runs on a new thread and its result is delivered on the main thread, so the
        // callbacks can touch views.
        NetTool.getApi().get_chufang_list(DYApplication.getInstance().loginUser_DY.tenant_id, DYApplication.under_tenant_id, start_date, end_date, key, type, limit, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // Runs on every reply, successful or not, so the dialog, busy flag and
                        // both pull indicators are always cleared before the body is checked.
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Both status "success" and encode "200" are required; for any other reply
                        // the list stays as it was.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                try {
                                    Gson gson = new Gson();
                                    // data arrives as an untyped object, so it is turned back into
                                    // JSON, read as a map, and its "list" entry is parsed a second
                                    // time into rows of string-keyed maps.
                                    HashMap<String, Object> hashMap = gson.fromJson(JsonUtils.x2json(baseResp.data), new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    ArrayList<LinkedTreeMap> re_list = gson.fromJson(JsonUtils.x2json(hashMap.get("list")), new TypeToken<ArrayList<LinkedTreeMap<String, Object>>>() {
                                    }.getType());
                                    // Page 1 replaces the contents, while later pages append to
                                    // them.
                                    if (page == 1) {
                                        list.clear();
                                    }
                                    // Example: if page becomes 4 and the server returns 0 rows,
                                    // page drops back to 3, so the next load-more asks for page 4
                                    // again instead of moving to 5.
                                    if (re_list != null && re_list.size() == 0 && page > 1) {
                                        page = page - 1;
                                    }
                                    list.addAll(re_list);
                                    mAdapter.notifyDataSetChanged();
                                    // The empty view depends on the total number of rows held, not
                                    // on the size of the last page.
                                    if (list.size() == 0) {
                                        layout_emty.setVisibility(View.VISIBLE);
                                    } else {
                                        layout_emty.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        // Undoes a load-more's increment, e.g. page 3 that fails goes back to 2;
                        // page 1 is never lowered.
                        if (page > 1) {
                            page = page - 1;
                        }
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    private void initDatePicker() {
        // The picker spans from 1980-01-01 to the current moment.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long beginTimestamp, long endTimestamp) {
                // Checks run in order: end before start, then different years, then a span of 92
                // days or more; any failure shows a toast and keeps the old range.
                if (endTimestamp < beginTimestamp) {
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                } else {
                    try {
                        int eyear = DateFormatUtils.getYearFromLong(endTimestamp);
                        int syear = DateFormatUtils.getYearFromLong(beginTimestamp);
                        if (eyear != syear) {
                            ToastUtil.show("不支持跨年查询，请修改搜索时间");
                            return;
                        } else {
                            // Whole days by integer division, e.g. a span of 91.9 days gives 91
                            // and is accepted, while exactly 92 × 86,400,000 ms gives 92 and is
                            // rejected.
                            long days = (endTimestamp - beginTimestamp) / (24 * 60 * 60 * 1000);

                            if (days >= 92) {
                                ToastUtil.show("最多可搜索3个月内数据，请修改搜索时间");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only an accepted range reaches this point; it is stored as strings, shown as
                // "start至end", and page 1 is reloaded with the dialog.
                end_date = DateFormatUtils.long2Str(endTimestamp, false);
                start_date = DateFormatUtils.long2Str(beginTimestamp, false);
                tv_date.setText(start_date + "至" + end_date);
                page = 1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * 纸质处方
     */
    private void initDatePicker_zzf() {
        // Same bounds and validation as initDatePicker, but it writes the second tab's dates and
        // reloads loadList_zzf.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        mDatePicker_zzf = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long beginTimestamp, long endTimestamp) {
                if (endTimestamp < beginTimestamp) {
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                } else {
                    try {
                        int eyear = DateFormatUtils.getYearFromLong(endTimestamp);
                        int syear = DateFormatUtils.getYearFromLong(beginTimestamp);
                        if (eyear != syear) {
                            ToastUtil.show("不支持跨年查询，请修改搜索时间");
                            return;
                        } else {
                            long days = (endTimestamp - beginTimestamp) / (24 * 60 * 60 * 1000);

                            if (days >= 92) {
                                ToastUtil.show("最多可搜索3个月内数据，请修改搜索时间");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                end_date_zzf = DateFormatUtils.long2Str(endTimestamp, false);
                start_date_zzf = DateFormatUtils.long2Str(beginTimestamp, false);
                tv_date_zzf.setText(start_date_zzf + "至" + end_date_zzf);
                page_zzf = 1;
                loadList_zzf(true);
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker_zzf.setCancelable(false);
        mDatePicker_zzf.setScrollLoop(false);
        mDatePicker_zzf.setCanShowAnim(false);
    }

    /**
     * Works like loadList, but the API returns a typed list, so rows are added directly without a
     * JSON round trip, and only under_tenant_id is sent, not the user's tenant_id.
     */
    private void loadList_zzf(boolean show_dialog) {
        tv_search_zzf.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), tv_search_zzf);
        if (show_dialog) {
            showProgressDialog("加载中");
        }
        String keyword = et_key_zzf.getText().toString();
        String status = tv_type_zzf.getText().toString();
        if (status.equals("全部类型")) {
            status = "";
        }
        NetTool.getApi().
                get_zzf_chufang_list(DYApplication.under_tenant_id, start_date_zzf, end_date_zzf, keyword, status, limit_zzf, page_zzf)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<ZzfChuFangItem>>>() {
                    @Override
                    public void onData(BaseResp<List<ZzfChuFangItem>> baseResp) {
                        // Resets the dialog, busy flag and indicators on every reply, before the
                        // status check.
                        dismissProgressDialog();
                        is_refresh_zzf = false;
                        refresh_zzf.finishRefresh();
                        refresh_zzf.finishLoadmore();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                try {
                                    if (page_zzf == 1) {
                                        list_zzf.clear();
                                    }
                                    // Example: page_zzf 2 returning 0 items goes back to 1, so the
                                    // next load-more requests page 2 again.
                                    if (baseResp.data != null && baseResp.data.size() == 0 && page_zzf > 1) {
                                        page_zzf = page_zzf - 1;
                                    }
                                    // Appends after the page-1 clear above, so page 1 replaces the
                                    // rows and later pages extend them.
                                    list_zzf.addAll(baseResp.data);
                                    mAdapter_zzf.notifyDataSetChanged();
                                    if (list_zzf.size() == 0) {
                                        layout_emty_zzf.setVisibility(View.VISIBLE);
                                    } else {
                                        layout_emty_zzf.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh_zzf = false;
                        // Rolls back a failed load-more's increment; unlike loadList, no failure
                        // toast is shown here.
                        if (page_zzf > 1) {
                            page_zzf = page_zzf - 1;
                        }
                        refresh_zzf.finishRefresh();
                        refresh_zzf.finishLoadmore();
                    }
                });
    }

    /**
     * socket返回数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmJsonBean(WmJsonBean message) {
        // Handles server push messages on the main thread: only e equal to "n" is handled, and the
        // action picks which list to patch.
        try {
            if (message == null) {
                return;
            }
            String e = message.e;
            if ("n".equals(e)) {
                if ("cf_list_status".equals(message.p.action)) {//店员处方列表
                    Log.e("socket：", "店员处方列表状态变化");
                    // Rows are matched only if the list is non-empty and the message carries both
                    // an id and a status.
                    if (list != null && list.size() > 0) {
                        if (message.p.params != null && !TextUtils.isEmpty(message.p.params.check_in_id) && !TextUtils.isEmpty(message.p.params.status)) {
                            for (int i = 0; i < list.size(); i++) {
                                //找到对应的项去修改
                                if (list.get(i).get("id").toString().equals(message.p.params.check_in_id)) {
                                    list.get(i).put("status", message.p.params.status);
                                    mAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                } else if ("paper_cf_status".equals(message.p.action)) {//纸质处方列表
                    Log.e("socket：", "纸质处方列表状态变化");
                    // Same in-place update for the second list, matched on each item's zzcf_cf_id.
                    if (list_zzf != null && list_zzf.size() > 0) {
                        if (message.p.params != null && !TextUtils.isEmpty(message.p.params.zzcf_cf_id) && !TextUtils.isEmpty(message.p.params.status)) {
                            for (int i = 0; i < list_zzf.size(); i++) {
                                //找到对应的项去修改
                                if (list_zzf.get(i).zzcf_cf_id.equals(message.p.params.zzcf_cf_id)) {
                                    // Writes the new status straight into the shared list_zzf
                                    // item, which mAdapter_zzf reads when the row is rebound.
                                    list_zzf.get(i).status = message.p.params.status;
                                    mAdapter_zzf.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知删除列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChuFangListItemRemoveEvent(ChuFangListItemRemoveEvent event) {
        // Negative positions are ignored; removal applies only to the first list's adapter, at the
        // index given in the event.
        if (event == null || event.position < 0) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.removeItem(event.position);
        }
    }
}
