/*
 * Lists prescription templates for the current tenant 15 at a time and offers delete, edit, import
 * and create actions on them. onCreate binds ll_add_template, then initView finds the other views
 * by hand, builds ZhongYaoTemplateAdapter over the shared list, and wires the item listeners,
 * refresh, load-more and the add button. loadList fills the list one page at a time. Edit and
 * create open AddPlcActivity for a result, and a RESULT_OK reply reloads from page 1. Import
 * fetches the template's medicinal items, returns them with the template's usage, frequency and
 * dose to the calling screen, and finishes.
 */
package com.caldalor.pharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.ZhongYaoTemplateAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.MedicinalTemplateListBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ZhongYaoTemplateListActivity extends NewBaseActivity {

    /**
     * Request code used for both editing and creating a template, so onActivityResult handles both
     * the same way.
     */
    public static final int REQUEST_CODE_EDIT_TEMPLATE = 600;

    /**
     null template ui
     */
    LinearLayout layout_emty;
    /**
     new plc ui
     */
    @BindView(R.id.ll_add_template)
    LinearLayout ll_add_template;
    /**
     recycler view
     */
    RecyclerView userListView;
    /**
     PLC data
     */
    ArrayList<MedicinalTemplateListBean.MedicinalTemplateList> list = new ArrayList<>();

    private ZhongYaoTemplateAdapter mAdapter;

    SmartRefreshLayout mRefresh;

    /**
     * True from the start of a pull-refresh or load-more until its reply or error arrives; the
     * touch listener on the list reads it.
     */
    private boolean is_refresh = false;
    private int page = 1;
    /**
     * Page size sent with each template_list request; page is one-based.
     */
    private int limit = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhong_yao_template_list);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The isEdit extra defaults to false and is passed on to the adapter unchanged.
        boolean isEdit = getIntent().getBooleanExtra("isEdit",false);
        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);
        mAdapter = new ZhongYaoTemplateAdapter(mContext ,list,isEdit);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);

        mAdapter.setOnDeleteListener(new ZhongYaoTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int positon) {
                new TwoBtnWhiteTipView(mContext).showDialog("提示", "确定删除当前处方模版么？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        // The position is the one captured when the delete button was tapped; the
                        // template id at that position is read only after the user confirms.
                        if (list != null && list.get(positon) != null) {
                            String id = list.get(positon).id;
                            deleteTemplate(id , positon);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
        mAdapter.setOnEditListener(new ZhongYaoTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, AddPlcActivity.class);
                // Passing an existing template id opens AddPlcActivity on that template, while the
                // add button below opens it with no id.
                intent.putExtra("zycf_mb_id", list.get(position).id);
                startActivityForResult(intent, REQUEST_CODE_EDIT_TEMPLATE);
            }
        });
        mAdapter.setOnImportListener(new ZhongYaoTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                importTemplate(list.get(position).id, position);
            }
        });
        //下拉刷新
        mRefresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            // Resetting to page 1 makes onData clear the list before adding the fresh first page.
            page = 1;
            loadList(false);
        });
        //上提加载更多,
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                // page is advanced before the request. An empty or failed reply steps it back in loadList.
                page++;
                loadList(false);
            }
        });

        // Returning true consumes touches on the list while a load is pending, so it can't be
        // scrolled or tapped until is_refresh is cleared.
        userListView.setOnTouchListener(((v, event) -> {
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        }));

        //新建模版
        ll_add_template.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, AddPlcActivity.class);
                startActivityForResult(intent,REQUEST_CODE_EDIT_TEMPLATE);
            }
        });

    }

    @Override
    public void initData() {
        // Always starts from the first page and shows the progress dialog.
        page = 1;
        loadList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void loadList(boolean is_show) {
        if (is_show) showProgressDialog("加载中");
        // limit is passed before page here; the request runs on a new thread and the callbacks run
        // on the main thread.
        NetTool.getApi().template_list(DYApplication.under_tenant_id,limit,page).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<MedicinalTemplateListBean>>() {
                    @Override
                    public void onData(BaseResp<MedicinalTemplateListBean> resp) {
                        // Both indicators are stopped on every reply, whichever action started the
                        // load.
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            if (page == 1) list.clear();
                            // Example: a load-more from page 3 that returns an empty list sets
                            // page back to 2, so the next pull asks for page 3 again.
                            if (resp.data.list != null && resp.data.list.size() == 0 && page > 1) {
                                page--;
                            }
                            // A null inner list adds nothing but still redraws the list and
                            // updates the empty view.
                            if (resp.data.list != null) list.addAll(resp.data.list);
                            mAdapter.notifyDataSetChanged();
                            // Only the empty view is toggled; the refresh layout stays visible so
                            // a pull can still reload.
                            if (list.size() == 0 ) {
                                layout_emty.setVisibility(View.VISIBLE);
                            } else {
                                layout_emty.setVisibility(View.GONE);
                            }
                        } else if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // A failed load-more steps the page back so the same page is asked for
                        // again.
                        if (page > 1) page--;
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }

    @Override
    public void initEvent() {

    }

    private void deleteTemplate(String template_id, final int position) {
        showProgressDialog();
        NetTool.getApi().template_delete(template_id).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            // On success the row is removed through the adapter at the position
                            // captured when delete was tapped; the list is not reloaded.
                            if (position >= 0){
                                mAdapter.removeItem(position);
                            }
                            ToastUtil.show("删除模板成功");
                        } else {
                            // On failure the server's message is shown and the list is left as it
                            // is.
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    private void importTemplate(String template_id, final int position) {
        showProgressDialog();
        NetTool.getApi().template_import(template_id, DYApplication.under_tenant_id).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
                    @Override
                    public void onData(BaseResp<List<MedicinalItem>> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            List<MedicinalItem> medicinalList = new ArrayList<>();
                            // The reply's items are copied into a new list and passed to the
                            // caller as JSON under MEDICINAL.
                            medicinalList.addAll(resp.data);
                            Intent intent = new Intent();
                            intent.putExtra("MEDICINAL", JsonUtils.x2json(medicinalList));
                            // Usage, frequency and dose come from the template row at the tapped
                            // position; dose is sent under the key qty_usage.
                            intent.putExtra("usage", list.get(position).usage);
                            intent.putExtra("frequency", list.get(position).frequency);
                            intent.putExtra("qty_usage", list.get(position).dose);
                            // The result goes back to whichever screen started this one for a
                            // result, and finish() closes this list.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.show(resp.msg);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_EDIT_TEMPLATE:
                // Cancelling the edit or create screen leaves the list as it is; only RESULT_OK
                // reloads it from page 1.
                if (resultCode == Activity.RESULT_OK){
                    page = 1;
                    loadList(true);
                }
                break;
            default:
        }
    }
}
