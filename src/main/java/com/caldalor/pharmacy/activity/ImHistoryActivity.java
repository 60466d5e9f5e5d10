/*
 * Shows a paged, bottom-anchored chat history between the logged-in doctor and one customer.
 * initView wires the list and the refresh controls, and initData makes the first request. loadList
 * fetches a page through NetTool on the io scheduler and handles the reply on the main thread. The
 * page counter, the is_refresh flag and the list field are shared by the listeners, the response
 * callbacks and the adapter, so the page number of a reply decides whether the list is replaced
 * (page 1) or extended. The static ClassicsHeader labels are swapped in initView and restored in
 * onDestroy.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.ImHistoryItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ImHistoryActivity extends NewBaseActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_emty)
    LinearLayout layoutEmty;

    /**
     * Backing data shared with ImListAdapter; index 0 is the first item of page 1, and it is drawn
     * at the bottom because the layout is reversed.
     */
    ArrayList<ImHistoryItem> list = new ArrayList<>();
    private ImListAdapter mAdapter;
    /**
     * True while a request started by a pull is running; the touch listener uses it to swallow
     * touches, and both response callbacks clear it.
     */
    private boolean is_refresh = false;
    /**
     * 1-based page number sent to the server; page 1 replaces the list and higher pages append to
     * it.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int limit = 20;

    /**
     * Read from the "customer_id" extra; loadList strips the "customer_" text from it in place
     * before sending.
     */
    private String customer_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_history);
        // ButterKnife must bind before initView, which uses refresh and recyclerView; initData
        // then issues the first request with a progress dialog.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        customer_id = getIntent().getStringExtra("customer_id");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With reverse layout plus stack-from-end, position 0 sits at the bottom and later
        // positions stack upward, so items appended from higher pages appear above those already
        // shown, next to the pull-down header.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ImListAdapter();
        recyclerView.setAdapter(mAdapter);

        // These fields are static, so the new labels apply to every ClassicsHeader in the process
        // until onDestroy writes the other set back.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉可以加载";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次加载 M-d HH:mm";
        // Load-more is disabled, so in normal use only the pull-down listener below starts a
        // request.
        refresh.setEnableLoadmore(false);
        // Pulling down asks for the next page, for example page 1 becomes 2; loadList rolls the
        // number back if the request fails.
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page++;
            loadList(false);
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Restarts from page 1, which makes loadList clear the list before it adds the
                // reply.
                is_refresh = true;
                page = 1;
                loadList(false);
            }
        });
        // Returning true consumes the touch, so the list cannot be scrolled while a pull-triggered
        // load is running.
        recyclerView.setOnTouchListener((view, motionEvent) -> {
            if (is_refresh) {
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the static labels changed in initView so that other screens using
        // ClassicsHeader show their usual wording.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";
    }

    /**
     * Requests the current page for this doctor and customer and merges the reply into list;
     * show_loading only controls the progress dialog, which is requested on the first load.
     */
    private void loadList(boolean show_loading) {
        if (show_loading) {
            showProgressDialog("加载中");
        }
        // The field is overwritten, so later pages send the stripped value; for example
        // "customer_42" is sent as "42".
        if (!TextUtils.isEmpty(customer_id)) {
            customer_id = customer_id.replace("customer_", "");
        }
        // Sends the logged-in user's doctor_id, the customer id, the page size and the page
        // number.
        NetTool.getApi().get_im_history(DYApplication.getInstance().loginUser_DY.doctor_id, customer_id, limit, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> objectBaseResp) {
                // The indicators and the in-flight flag are reset before the status check, so they
                // stop whether or not the server accepted the request.
                dismissProgressDialog();
                is_refresh = false;
                refresh.finishRefresh();
                refresh.finishLoadmore();
                // The reply counts only when status is "success" and encode is "200"; any other
                // reply undoes the page increment.
                if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                    if (objectBaseResp.data != null) {
                        try {
                            Gson gson = new Gson();
                            // data arrives as an untyped Object, so JsonUtils.x2json turns it back
                            // into JSON and Gson parses that into ImHistoryItem objects; this
                            // local list shadows the field, hence the qualified references below.
                            ArrayList<ImHistoryItem> list = gson.fromJson(JsonUtils.x2json(objectBaseResp.data), new TypeToken<ArrayList<ImHistoryItem>>() {
                            }.getType());
                            // Page 1 is a fresh load, so earlier items are dropped; higher pages
                            // append after the existing items.
                            if (page == 1) {
                                ImHistoryActivity.this.list.clear();
                            }
                            ImHistoryActivity.this.list.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // Hides the refresh layout and shows the empty view when no items are
                            // loaded at all.
                            if (ImHistoryActivity.this.list.size() == 0) {
                                refresh.setVisibility(View.GONE);
                                layoutEmty.setVisibility(View.VISIBLE);
                            } else {
                                refresh.setVisibility(View.VISIBLE);
                                layoutEmty.setVisibility(View.GONE);
                            }
                            if (page == 1) {
                                // Position 0 is at the bottom in the reversed layout, so a fresh
                                // load shows the bottom of the history.
                                recyclerView.scrollToPosition(0);
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged, and list and page keep their values.
                            e.printStackTrace();
                        }
                    }
                } else if (page > 1) {
                    // Undoes the increment made by the pull so the next pull asks for the same
                    // page again; for example a rejected page 3 leaves page at 2, and the page > 1
                    // guard keeps it at least 1.
                    page--;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                // Same rollback as for a rejected reply; the indicators and the flag are then
                // reset as in onData.
                if (page > 1) {
                    page--;
                }
                is_refresh = false;
                refresh.finishRefresh();
                refresh.finishLoadmore();
            }
        });
    }

    @Override
    public void initData() {
        loadList(true);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Renders list entries as chat rows; each row holds both a customer side and a doctor side,
     * and binding shows only one of them.
     */
    public class ImListAdapter extends RecyclerView.Adapter<ImListAdapter.ImViewHolder> {
        @NonNull
        @Override
        public ImViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_im_list, parent, false);
            return new ImViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImViewHolder holder, int position) {
            // item_type "customer" selects the customer side; any other value, including null,
            // selects the doctor side.
            ImHistoryItem item = list.get(position);
            if ("customer".equals(item.item_type)) {
                //用户
                holder.lay_custom.setVisibility(View.VISIBLE);
                holder.lay_doc.setVisibility(View.GONE);
                // An empty or null avatar URL falls back to the default head drawable.
                if (TextUtils.isEmpty(item.customer_head_img)) {
                    Glide.with(mContext).load(R.drawable.icon_head_default).into(holder.iv_head_custom);
                } else {
                    Glide.with(mContext).load(item.customer_head_img).into(holder.iv_head_custom);
                }
                // message_type "0" shows MsgContent as text; any other value loads mid_attach as
                // an image.
                if ("0".equals(item.message_type)) {
                    //文字
                    holder.img_custom.setVisibility(View.GONE);
                    holder.text_custom.setVisibility(View.VISIBLE);
                    holder.text_custom.setText(item.MsgContent);
                } else {
                    //图片
                    holder.img_custom.setVisibility(View.VISIBLE);
                    holder.text_custom.setVisibility(View.GONE);
                    Glide.with(holder.img_custom).load(item.mid_attach).into(holder.img_custom);
                }
            } else {
                //医生
                holder.lay_doc.setVisibility(View.VISIBLE);
                holder.lay_custom.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.doctor_head_img)) {
                    Glide.with(mContext).load(R.drawable.icon_head_default).into(holder.iv_head_doc);
                } else {
                    Glide.with(mContext).load(item.doctor_head_img).into(holder.iv_head_doc);
                }
                if ("0".equals(item.message_type)) {
                    //文字
                    holder.img_doc.setVisibility(View.GONE);
                    holder.text_doc.setVisibility(View.VISIBLE);
                    holder.text_doc.setText(item.MsgContent);
                } else {
                    //图片
                    holder.img_doc.setVisibility(View.VISIBLE);
                    holder.text_doc.setVisibility(View.GONE);
                    Glide.with(holder.img_doc).load(item.mid_attach).into(holder.img_doc);
                }
            }

            // Both listeners are set again on every bind so a recycled holder opens the current
            // item's max_attach; they do nothing when it is empty, and the viewer is opened with
            // deletion turned off.
            holder.img_doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.max_attach)) {
                        Intent intent = new Intent(ImHistoryActivity.this,
                                PhotoViewActivity.class);
                        intent.putExtra("PATH", item.max_attach);
                        intent.putExtra("can_del", false);
                        startActivity(intent);
                    }
                }
            });
            holder.img_custom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.max_attach)) {
                        Intent intent = new Intent(ImHistoryActivity.this,
                                PhotoViewActivity.class);
                        intent.putExtra("PATH", item.max_attach);
                        intent.putExtra("can_del", false);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        /**
         * Finds both sides' views by ID once per inflated row, so binding only toggles visibility
         * and fills in content.
         */
        class ImViewHolder extends RecyclerView.ViewHolder {

            LinearLayout lay_custom;
            ImageView iv_head_custom;
            ImageView img_custom;
            TextView text_custom;

            LinearLayout lay_doc;
            ImageView iv_head_doc;
            ImageView img_doc;
            TextView text_doc;

            public ImViewHolder(@NonNull View itemView) {
                super(itemView);
                lay_custom = itemView.findViewById(R.id.lay_custom);
                iv_head_custom = itemView.findViewById(R.id.iv_head_custom);
                img_custom = itemView.findViewById(R.id.img_custom);
                text_custom = itemView.findViewById(R.id.text_custom);

                lay_doc = itemView.findViewById(R.id.lay_doc);
                iv_head_doc = itemView.findViewById(R.id.iv_head_doc);
                img_doc = itemView.findViewById(R.id.img_doc);
                text_doc = itemView.findViewById(R.id.text_doc);
            }
        }
    }

}
