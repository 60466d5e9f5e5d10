/*
 * Shows a paged list of doctors for the current tenant and lets the user pick one: tapping an
 * item's button opens JisuwzZYActivity with that doctor's data and closes this screen. onCreate
 * binds the views, then initView wires the adapter, pull-to-refresh and load-more, and initData
 * runs the first load. Each load sends the shared page counter to get_zy_doctor_list, and its
 * callbacks fill the shared list that DocListAdapter reads. The is_refresh flag links the refresh
 * callbacks, the reply handlers and a touch listener that blocks the list while a load is running.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ZYDoctorListActivity extends NewBaseActivity {

    @BindView(R.id.rv_doctor) RecyclerView rvDoctor;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;

    /**
     * Set to true when a pull-refresh or load-more starts and back to false when its reply or
     * error arrives; the touch listener on rvDoctor reads it.
     */
    private boolean is_refresh = false;
    /**
     * One-based page number sent with each request; limit is the page size, 20 doctors per page.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * Filled by the loadList callbacks and read by DocListAdapter, so the adapter must be notified
     * after every change to it.
     */
    List<DoctorInfoBean> list = new ArrayList<>();
    private DocListAdapter mAdapter;
    @BindView(R.id.layout_emty) LinearLayout layoutEmty;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorlist);
        // Binding has to happen before initView, which uses rvDoctor and refresh at once.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mAdapter = new DocListAdapter();
        rvDoctor.setAdapter(mAdapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            // Going back to page 1 makes onData clear the list before adding, so a refresh
            // replaces the rows instead of appending them again.
            page = 1;
            loadList(false);
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                // The page number is advanced before the request is sent; a failed reply or an
                // error steps it back.
                page++;
                loadList(false);
            }
        });
        // Returning true consumes every touch on the list while a load is pending, so it can't be
        // scrolled or tapped until the reply clears is_refresh.
        rvDoctor.setOnTouchListener(((v, event) -> {
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        }));

    }

    @Override
    public void initData() {
        // Only this first load shows the progress dialog; refresh and load-more rely on the
        // refresh layout's own indicators.
        loadList(true);
    }

    private void loadList(boolean is_show) {
        if (is_show) {
            showProgressDialog("加载中");
        }
        // The request runs on an IO thread and the callbacks run on the main thread, so they can
        // update the views directly.
        NetTool.getApi()
            .get_zy_doctor_list(DYApplication.under_tenant_id, page, limit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<BaseResp<List<DoctorInfoBean>>>() {
                @Override public void onData(BaseResp<List<DoctorInfoBean>> resp) {
                    // These steps run on every reply, so both the refresh and the load-more
                    // indicators stop whichever one started the request.
                    dismissProgressDialog();
                    is_refresh = false;
                    refresh.finishRefresh();
                    refresh.finishLoadmore();
                    // A reply that fails any of these checks leaves the list and the empty view
                    // unchanged and takes a load-more page back.
                    if ("success".equals(resp.status)
                        && "200".equals(resp.encode)
                        && resp.data != null) {
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(resp.data);
                        mAdapter.notifyDataSetChanged();
                        // When there are no rows, the whole refresh layout is hidden and the empty
                        // view is shown in its place.
                        if (list.size() == 0) {
                            refresh.setVisibility(View.GONE);
                            layoutEmty.setVisibility(View.VISIBLE);
                        } else {
                            refresh.setVisibility(View.VISIBLE);
                            layoutEmty.setVisibility(View.GONE);
                        }
                    } else if (page > 1) {
                        page--;
                    }
                }

                @Override public void onError(Throwable e) {
                    super.onError(e);
                    // Example: a load-more from page 2 to page 3 that fails sets page back to 2,
                    // so the next pull asks for page 3 again.
                    if (page > 1) {
                        page--;
                    }
                    dismissProgressDialog();
                    is_refresh = false;
                    refresh.finishRefresh();
                    refresh.finishLoadmore();
                }
            });
    }

    public class DocListAdapter extends RecyclerView.Adapter<DocListAdapter.RVViewHolder> {
        @NonNull @Override public RVViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
            int i) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_video_doctor, viewGroup,
                false);
            return new RVViewHolder(v);
        }

        @Override public void onBindViewHolder(@NonNull RVViewHolder rvViewHolder, int i) {
            // The holder is never reused, so a tv_title_1 made visible for one doctor can't carry
            // over to another row.
            rvViewHolder.setIsRecyclable(false);
            final DoctorInfoBean item = list.get(i);
            // Doctors with no head image get the default drawable.
            if (TextUtils.isEmpty(item.head_img)) {
                Glide.with(mContext)
                    .load(R.drawable.icon_head_default)
                    .into(rvViewHolder.img_head);
            } else {
                Glide.with(mContext).load(item.head_img).into(rvViewHolder.img_head);
            }
            rvViewHolder.tv_doctor_name.setText(item.name);
            // The title is only made visible, never hidden, so a row with no office title keeps
            // the view as inflated.
            if (!TextUtils.isEmpty(item.job_on_office)) {
                rvViewHolder.tv_title_1.setVisibility(View.VISIBLE);
                rvViewHolder.tv_title_1.setText(item.job_on_office);
            }
            rvViewHolder.tv_post.setText(item.job_on);
            rvViewHolder.tv_introduction.setText(item.introduce);
            rvViewHolder.tv_registered.setText("续方");
            // The listener closes over this row's item, so each button opens its own doctor.
            rvViewHolder.tv_registered.setOnClickListener(new NoDoubleClickListener() {
                @Override public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(ZYDoctorListActivity.this, JisuwzZYActivity.class);
                    // The whole doctor record is passed as JSON, with doctor_id sent separately;
                    // finish() removes this list from the back stack.
                    intent.putExtra("doc_info", JsonUtils.x2json(item));
                    intent.putExtra("doctor_id", item.doctor_id);
                    startActivity(intent);
                    finish();
                }
            });
        }

        @Override public int getItemCount() {
            // Returns 0 when the list is null.
            return list != null ? list.size() : 0;
        }

        class RVViewHolder extends RecyclerView.ViewHolder {
            TextView tv_doctor_name, tv_title_1, tv_title_2, tv_post, tv_introduction,
                tv_registered;
            CircleImageView img_head;

            public RVViewHolder(View view) {
                super(view);
                tv_doctor_name = (TextView) view.findViewById(R.id.tv_doctor_name);
                img_head = (CircleImageView) view.findViewById(R.id.img_head);
                tv_title_1 = (TextView) view.findViewById(R.id.tv_title_1);
                tv_title_2 = (TextView) view.findViewById(R.id.tv_title_2);
                tv_post = (TextView) view.findViewById(R.id.tv_post);
                tv_introduction = (TextView) view.findViewById(R.id.tv_introduction);
                tv_registered = (TextView) view.findViewById(R.id.tv_registered);
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
