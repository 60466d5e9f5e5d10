/*
 * Shows a paged list of doctors loaded from the server and hands the chosen one on to
 * WzOnlineActivity. onCreate binds the views, sets up the adapter and the pull-to-refresh and
 * load-more listeners, then requests page 1 behind a progress dialog. Each request goes through
 * loadList. Its reply replaces the shared list on page 1 and is appended to it on later pages. The
 * page counter, the is_refresh flag and the list are shared by the listeners, the request
 * callbacks and the inner adapter, which reads list directly to draw its rows.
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

/**
 * @Description 医生列表
 */
public class WzDoctorListActivity extends NewBaseActivity {
    @BindView(R.id.rv_doctor)
    RecyclerView rvDoctor;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * True while a pull-to-refresh or load-more request is in flight, and both request callbacks
     * reset it. The touch listener uses it to swallow touches on the list. The first load started
     * by initData does not set it.
     */
    private boolean is_refresh = false;
    private DocListAdapter mAdapter;
    /**
     * 1-based page sent with each request. Load-more advances it before the call, and a failed
     * load-more moves it back, so after a failure on page 3 the next attempt asks for page 3
     * again.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * Rows drawn by the adapter, in reply order. The list is cleared only when a successful page-1
     * reply with data arrives, so on refresh the old rows stay on screen until the new ones
     * replace them.
     */
    List<DoctorInfoBean> list = new ArrayList<>();
    @BindView(R.id.layout_emty)
    LinearLayout layoutEmty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorlist);
        // Must follow setContentView so the bound views exist before initView uses rvDoctor and
        // refresh.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        mAdapter = new DocListAdapter();
        rvDoctor.setAdapter(mAdapter);

        // Pull-to-refresh restarts from page 1 without the progress dialog; the refresh header is
        // the only indicator.
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {//加载
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                page++;
                loadList(false);
            }
        });
        // Returning true consumes the touch, so the list cannot be scrolled or tapped while
        // is_refresh is set.
        rvDoctor.setOnTouchListener((view, motionEvent) -> {
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        loadList(true);
    }

    /**
     * b only decides whether the blocking progress dialog is shown, and only the first load passes
     * true. Both callbacks dismiss the dialog and stop both indicators whatever b is.
     */
    private void loadList(boolean b) {
        if (b) {
            showProgressDialog("加载中");
        }
        // Queries by the two tenant ids held on DYApplication plus page and limit. The call runs
        // on an IO thread and its results arrive on the main thread, where the views may be
        // touched.
        NetTool.getApi().get_wzdoctor_list(DYApplication.under_tenant_id, DYApplication.getInstance().loginUser_DY.tenant_id, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<DoctorInfoBean>>>() {
                    @Override
                    public void onData(BaseResp<List<DoctorInfoBean>> resp) {
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        // Both status and encode must match. Otherwise the list and views stay as
                        // they were, the indicators are stopped and a load-more page is taken back.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (resp.data != null) {
                                // Page 1 means a first load or a refresh, so the old rows are
                                // dropped. A later page is appended: 20 rows plus a page-2 reply
                                // of 20 gives 40.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(resp.data);
                                mAdapter.notifyDataSetChanged();
                                // A successful but empty result hides the refresh layout with its
                                // list and shows the empty placeholder; any rows bring the list
                                // back.
                                if (list.size() == 0) {
                                    refresh.setVisibility(View.GONE);
                                    layoutEmty.setVisibility(View.VISIBLE);
                                } else {
                                    refresh.setVisibility(View.VISIBLE);
                                    layoutEmty.setVisibility(View.GONE);
                                }
                            }
                        } else if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more steps page back so the same page is asked for next
                        // time; page 1 is left unchanged.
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

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 医生列表
     */
    public class DocListAdapter extends RecyclerView.Adapter<DocListAdapter.RVViewHolder> {


        @NonNull
        @Override
        public RVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_doctor, parent, false);
            return new RVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RVViewHolder holder, int position) {
            // The holder is kept out of the recycle pool, so a tv_title_1 made visible for one
            // doctor is not carried into another doctor's row.
            holder.setIsRecyclable(false);
            final DoctorInfoBean item = list.get(position);
            if (TextUtils.isEmpty(item.head_img)) {
                Glide.with(mContext).load(R.drawable.icon_yaoshi_head).into(holder.img_head);
            } else {
                Glide.with(mContext).load(item.head_img).into(holder.img_head);
            }
            holder.tv_doctor_name.setText(item.name);
            if (!TextUtils.isEmpty(item.job_on_office)) {
                holder.tv_title_1.setVisibility(View.VISIBLE);
                holder.tv_title_1.setText(item.job_on_office);
            }
            holder.tv_post.setText(item.job_on);
            holder.tv_introduction.setText(item.introduce);
            // The chosen doctor goes to WzOnlineActivity as JSON under doc_info and its id under
            // doctor_id. The list is then finished, so going back skips it.
            holder.tv_registered.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(WzDoctorListActivity.this, WzOnlineActivity.class);
                    intent.putExtra("doc_info", JsonUtils.x2json(item));
                    intent.putExtra("doctor_id", item.doctor_id);
                    startActivity(intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        class RVViewHolder extends RecyclerView.ViewHolder {
            TextView tv_doctor_name;
            CircleImageView img_head;
            TextView tv_title_1;
            TextView tv_title_2;
            TextView tv_post;
            TextView tv_introduction;
            TextView tv_registered;

            public RVViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_doctor_name = itemView.findViewById(R.id.tv_doctor_name);
                img_head = itemView.findViewById(R.id.img_head);
                tv_title_1 = itemView.findViewById(R.id.tv_title_1);
                tv_title_2 = itemView.findViewById(R.id.tv_title_2);
                tv_post = itemView.findViewById(R.id.tv_post);
                tv_introduction = itemView.findViewById(R.id.tv_introduction);
                tv_registered = itemView.findViewById(R.id.tv_registered);
            }
        }
    }
}
