/*
 * Lists uploaded drug review records for a date range and a status filter, with pull-to-refresh,
 * paged load-more and a button that opens the upload screen. initView finds the views and wires
 * every control. Each control changes start_date, end_date, the type label or page, then calls
 * loadList. loadList maps the label to a status code, queries the server and merges the reply into
 * the shared list behind the adapter. The is_refresh flag marks a pending refresh or load-more,
 * and while it is set the list takes no touches. Returning RESULT_OK from the upload screen
 * reloads the first page.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.NewDrugReviewAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.NewDrugReviewBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.date_select.CustomDatePicker_new;
import com.caldalor.pharmacy.view.date_select.DateFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewDrugReviewActivity extends NewBaseActivity {


    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.tv_help)
    LinearLayout tvHelp;
    /**
     * These views are found by id in initView rather than through ButterKnife, so they stay null
     * until initView runs.
     */
    TextView tv_date;
    TextView tv_type;
    LinearLayout ll_date;
    LinearLayout ll_type;
    LinearLayout layout_emty;
    RecyclerView userListView;
    SmartRefreshLayout mRefresh;
    private NewDrugReviewAdapter mAdapter;
    private CustomDatePicker_new mDatePicker;
    String start_date;
    String end_date;
    /**
     * Backs the adapter directly. loadList replaces its contents for page 1 or appends to them for
     * later pages, then notifies the adapter.
     */
    ArrayList<NewDrugReviewBean.DrugReview> list = new ArrayList<>();
    public static final int REQUEST_CODE_NEW_DRUG_REVIEW = 600;
    /**
     * Set by a refresh or load-more gesture and cleared when its request ends or is skipped. While
     * it is true, the list's touch listener consumes every touch.
     */
    private boolean is_refresh = false;
    /**
     * Page number sent with each request, starting at 1. Load-more advances it first, and failures
     * or empty replies step it back.
     */
    private int page = 1;
    private int limit = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_drug_review);
        ButterKnife.bind(this);
        // initView must run before initData, because loadList reads tv_date, tv_type and mRefresh,
        // which initView assigns.
        initDatePicker();
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        tv_date = (TextView) findView(R.id.tv_date);
        tv_type = (TextView) findView(R.id.tv_type);
        ll_date = (LinearLayout) findView(R.id.ll_date);
        ll_type = (LinearLayout) findView(R.id.ll_type);
        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        tv_date.setText(start_date + "至" + end_date);
        tv_type.setText("全部类型");
        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);
        mAdapter = new NewDrugReviewAdapter(mContext, list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewDrugReviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(NewDrugReviewActivity.this, UploadDrugImageActivity.class);
                // Passes the tapped record's id. The upload button below starts the same screen
                // without an id, and both use the request code that onActivityResult checks.
                intent.putExtra("id", list.get(position).id);
                startActivityForResult(intent, REQUEST_CODE_NEW_DRUG_REVIEW);
            }
        });
        mRefresh.setOnRefreshListener(refreshlayout -> {
            is_refresh = true;
            // A pull restarts at page 1 without the progress dialog.
            page = 1;
            loadList(false);
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                // Advances before loading. If the request fails or returns an empty page, loadList
                // steps page back, so the next load-more asks for the same page again.
                page++;
                loadList(false);
            }
        });
        userListView.setOnTouchListener((view, motionEvent) -> {
            // Returning true consumes the list's own touch events while a load is pending.
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        });
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at today's date. Its callback in initDatePicker checks the
                // chosen range and then reloads.
                mDatePicker.show(DateUtils.getToday10());
            }
        });
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Option order matters: pos indexes this list, and loadList maps the chosen text
                // back to a status by exact string match.
                List<String> unit_list = new ArrayList<>();
                unit_list.add("全部类型");
                unit_list.add("待审核");
                unit_list.add("已驳回");
                unit_list.add("已通过");
                unit_list.add("已作废");
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // A new filter starts again from page 1, with the progress dialog shown.
                        page = 1;
                        tv_type.setText(unit_list.get(pos));
                        loadList(true);

                    }
                });
            }
        });
        //上传
        ll_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(NewDrugReviewActivity.this, UploadDrugImageActivity.class);
                startActivityForResult(intent, REQUEST_CODE_NEW_DRUG_REVIEW);
            }
        });
        tvHelp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(NewDrugReviewActivity.this, StepsHelpActivity.class);
                intent.putExtra("title", "新药申请");
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        // The first load when the screen opens uses page 1 and shows the progress dialog.
        page = 1;
        loadList(true);
    }


    @Override
    public void initEvent() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the date picker together with the activity.
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
    }

    /**
     * Fetches one page of records for start_date, end_date, the current type label and page.
     * isShow is true for the first load and for loads after a filter change, date change or
     * upload, and false for pull and load-more.
     */
    private void loadList(boolean isShow) {
        // A call inside the fast-click window returns at once without loading or showing the
        // dialog; a pending refresh or load-more is ended and its page step taken back.
        if (HelpUtils.isFastClick()) {
            if (is_refresh) {
                is_refresh = false;
                if (page > 1) page--;
                mRefresh.finishRefresh();
                mRefresh.finishLoadmore();
            }
            return;
        }
        if (isShow) {
            showProgressDialog("加载中");
        }
        tv_date.getText().toString();
        String drugclass = tv_type.getText().toString();
        String status = "-1";
        int kind = -1;
        // Maps the type label to an index. A label outside these five leaves kind at -1 and status
        // at "-1", the same status the all-types entry sends.
        switch (drugclass) {
            case "全部类型":
                kind = 0;
                break;
            case "待审核":
                kind = 1;
                break;
            case "已驳回":
                kind = 2;
                break;
            case "已通过":
                kind = 3;
                break;
            case "已作废":
                kind = 4;
                break;
        }
        // Turns the index into the server's status code. For example, the third option ("已驳回")
        // gives kind 2 and status "5", while index 0 sends "-1".
        switch (kind) {
            case 2:
                status = "5";
                break;
            case 3:
                status = "10";
                break;
            case 0:
                status = "-1";
                break;
            case 1:
                status = "0";
                break;
            case 4:
                status = "15";
                break;
        }

        // The request runs on a new thread, and its callbacks return on the main thread, where
        // they update views and the list.
        NetTool.getApi().new_medicine_photos_list_app(DYApplication.under_tenant_id, start_date, end_date, status, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<NewDrugReviewBean>>() {
                    @Override
                    public void onData(BaseResp<NewDrugReviewBean> rep) {
                        dismissProgressDialog();
                        // Both finish calls run on every reply, so the indicator stops whichever
                        // gesture started the load.
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Only a reply whose status is "success" and whose encode is "200" changes
                        // the list. Any other reply keeps the current rows and, past page 1,
                        // undoes the page step.
                        if (("success").equals(rep.status) && ("200").equals(rep.encode)) {
                            if (rep.data != null) {
                                if (page == 1) list.clear();
                                // An empty later page is not kept as the current page. For
                                // example, if page 3 returns no rows, page goes back to 2, so the
                                // next load-more requests page 3 again.
                                if (rep.data.list != null && rep.data.list.size() == 0 && page > 1) {
                                    page--;
                                }
                                if (rep.data.list != null) list.addAll(rep.data.list);
                                mAdapter.notifyDataSetChanged();
                                // The empty view shows only when the merged list has no rows. A
                                // null data field leaves both the list and the empty view
                                // unchanged.
                                if (list.size() == 0) {
                                    layout_emty.setVisibility(View.VISIBLE);
                                } else {
                                    layout_emty.setVisibility(View.GONE);
                                }

                            }
                        } else if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the page step is undone, and the dialog and both indicators
                        // are cleared just as on success, so another pull or load-more can start.
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        if (page > 1) page--;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }


    private void initDatePicker() {

        // Selectable dates run from the start of 1980 up to the moment the picker is built.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long startTime, long endTime) {
                // A rejected range shows a message and returns before any field changes, so the
                // previous dates and rows stay.
                if (endTime < startTime) {
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }
                try {
                    if (DateFormatUtils.getYearFromLong(endTime) == DateFormatUtils.getYearFromLong(startTime)) {
                        // Counts whole days between the two timestamps, truncated. A gap of 91
                        // days passes, while 92 or more is rejected, and a range across two
                        // calendar years is rejected whatever its length.
                        long day = (endTime - startTime) / 1000 / 86400;
                        if (day >= 92) {
                            ToastUtil.show("最多可搜索3个月内数据，请修改搜索时间");
                            return;
                        }
                    } else {
                        ToastUtil.show("不支持跨年查询，请修改搜索时间");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only an accepted range reaches this point. Both dates are stored as strings for
                // the request, the label is updated and the list reloads from page 1.
                end_date = DateFormatUtils.long2Str(endTime, false);
                start_date = DateFormatUtils.long2Str(startTime, false);
                tv_date.setText(start_date + "至" + end_date);
                page = 1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);

        mDatePicker.setCancelable(false);
        mDatePicker.setScrollLoop(false);// 不允许循环滚动
        mDatePicker.setCanShowAnim(false);// 不显示滚动动画
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return from the upload screen, whether opened from a row or from the
        // upload button, reloads page 1 with the progress dialog.
        if (requestCode == REQUEST_CODE_NEW_DRUG_REVIEW
                && resultCode == RESULT_OK) {
            page = 1;
            loadList(true);
        }

    }

}
