/*
 * Shows a paged list of notification messages and lets the user open the screen a message refers
 * to. onResume, load-more and a pushed "message" event all reload page 1 through loadList, and
 * each pull-down asks for the next page and puts it above the rows already shown. loadList shares
 * the page, is_refresh and list fields with the listeners and the adapter. It compares the page it
 * requested with the current page so that a page which comes back empty or fails is given back.
 * Tapping an AUDIT or EXAMINE row parses the row's notify_params and starts a details or
 * certification activity.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.config.CustomHelloMessage;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DyImMsgItem;
import com.caldalor.pharmacy.model.DyImMsgListinfo;
import com.caldalor.pharmacy.model.UnreadCount0Event;
import com.caldalor.pharmacy.model.WmJsonBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */

public class MFChatMsgsActivity extends NewBaseActivity {

    @BindView(R.id.rv_chat_record)
    RecyclerView rv_chat_record;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_new_msg)
    TextView tvNewMsg;


    private ImMsgListAdapter mAdapter;

    /**
     * Backing list read directly by ImMsgListAdapter, so every change must be followed by
     * notifyDataSetChanged. Read loads reverse each page and insert it at index 0: page 1 [a,b,c]
     * gives [c,b,a], then page 2 [d,e] gives [e,d,c,b,a].
     */
    ArrayList<DyImMsgItem> list = new ArrayList<>();

    private String chatRecordTime = "";
    /**
     * Last page requested. Pull-down increments it; onResume, load-more and the push event reset
     * it to 1; loadList gives it back after an empty or failed page above 1.
     */
    private int page = 1;
    private int limit = 10;

    /**
     * True while a pull-down or load-more request is in flight. Both onData and onError clear it,
     * so touches are blocked only until a response or error arrives.
     */
    private boolean is_refresh = false;

    private String last_id = "0";
    private boolean is_create = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_msg_dy);

        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        super.initView();

        mAdapter = new ImMsgListAdapter();
        rv_chat_record.setAdapter(mAdapter);
        rv_chat_record.setLayoutManager(new LinearLayoutManager(this));

        final LinearLayoutManager layoutManager = (LinearLayoutManager)rv_chat_record.getLayoutManager();
        rv_chat_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the new-message tip once the last row is fully on screen; with an empty
                // list both sides are -1, so the tip is hidden too.
                if(layoutManager.findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount()-1) ){
                    tvNewMsg.setVisibility(View.GONE);
                }

            }
        });

        // pulling down loads the next (older) page
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Loads without the progress dialog; the refresh header shows progress until
            // finishRefresh.
            is_refresh = true;
            page++;
            loadList(false,"read");
        });

        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                // Load-more does not fetch further down; it resets to page 1, which clears the
                // list and reloads the first page.
                page = 1;
                loadList(false,"read");
            }
        });

        // block touches while a refresh is running
        rv_chat_record.setOnTouchListener((v, event) -> {
            if(is_refresh){
                return true;
            }else{
                return false;
            }

        });

        tvNewMsg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tvNewMsg.setVisibility(View.GONE);
                // Jumps to the last row, where the first page's items are placed.
                rv_chat_record.scrollToPosition(list.size() - 1);
            }
        });

    }


    /**
     * Only an event with e equal to "n", a non-null p and action "message" reloads page 1 quietly;
     * every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmJsonBeanEvent(WmJsonBean jsonBean) {
        if (jsonBean == null) {
            return;
        }

        if ("n".equals(jsonBean.e) && jsonBean.p != null) {
            switch (jsonBean.p.action) {
                case "message":
                    page = 1;
                    loadList(false,"read");
                    break;

            }

        }

    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the screen replaces any older pages with page 1 and shows the progress
        // dialog.
        page = 1;
        loadList(true,"read");
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    /**
     * A "read" action prepends the page, and a first-page read clears the list first; any other
     * action appends, and if rows arrive it shows the new-message tip.
     */
    private void loadList(boolean is_show,String action){
        if(is_show){
            showProgressDialog("加载中");
        }

        // Captured so the callback can tell whether another request has changed page since this
        // one was sent.
        final int reqPage = page;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", ""+reqPage);
        hashMap.put("limit", ""+limit);

        NetToolMF.getApiMF().get_msgs_mf(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> rp) {
                        // Dialog, flag and both refresh indicators are reset before the response
                        // is checked, so a failed request cannot leave them running.
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Success needs status "success", encode "200" and non-null data. A
                        // "fail"/"400" response goes to tokenError_login; any other failure shows
                        // rp.msg.
                        if ("success".equals(rp.status) && "200".equals(rp.encode) && rp.data != null) {
                            try {
                                if(reqPage==1 && "read".equals(action)){
                                    list.clear();
                                }

                                // Turns the untyped data into JSON, then into DyImMsgListinfo.
                                DyImMsgListinfo listinfo = JsonUtils.json2Class(JsonUtils.x2json(rp.data), DyImMsgListinfo.class);
                                List<DyImMsgItem> listNew = listinfo.list;
                                Collections.reverse(listNew);
                                if("read".equals(action)){
                                    list.addAll(0,listNew);
                                }else{
                                    list.addAll(listNew);
                                }
                                chatRecordTime = rp.check_in_time;
                                mAdapter.notifyDataSetChanged();

                                // After a fresh first page, scrolls to the bottom row.
                                if(reqPage==1 && "read".equals(action)){
                                    rv_chat_record.scrollToPosition(list.size() - 1);
                                }

                                // Example: a pull-down requests page 2 and gets 0 items while page
                                // is still 2, so page drops back to 1 and the next pull asks for
                                // page 2 again.
                                if(listNew!=null && listNew.size()==0 && reqPage>1 && page==reqPage && "read".equals(action)){
                                    page--;
                                }

                                if(listNew!=null && listNew.size()>0 && "unread".equals(action)){
                                    tvNewMsg.setVisibility(View.VISIBLE);
                                }

                                // Posted after every response that parses.
                                EventBus.getDefault().post(new UnreadCount0Event());

                            } catch (Exception e) {
                                e.printStackTrace();
                                // The list may already be cleared here, so the view is still told
                                // to redraw.
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Same give-back as for an empty page, and page 1 is never
                            // decremented.
                            if(reqPage>1 && page==reqPage){
                                page--;
                            }
                            if ("fail".equals(rp.status) && "400".equals(rp.encode)) {
                                tokenError_login();
                            } else {
                                ToastUtils.showLong(rp.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // A transport error gives the page back in the same way as a failed
                        // response.
                        if(reqPage>1 && page==reqPage){
                            page--;
                        }
                        ToastUtils.showLong(e.getMessage());
                    }
                });

    }

    /**
     * Binds rows straight from the activity's list field and routes row taps by notify_type.
     */
    public class ImMsgListAdapter extends RecyclerView.Adapter<ImMsgListAdapter.ImViewHolder> {

        @Override
        public ImViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_im_msg_dy_list, parent, false);
            return new ImViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImViewHolder holder, int position) {

            final DyImMsgItem item = list.get(position);

            holder.tv_time.setText(item.created_at);
            holder.test_custom_message_tv.setText(item.notify_msg);

            // Reset first because holders are reused; only AUDIT and EXAMINE rows show the details
            // link.
            holder.text_btn_type.setVisibility(View.GONE);
            // A null notify_type makes the String switch throw; the catch leaves the link hidden.
            try {
                switch (item.notify_type) {
                    case "AUDIT":
                    case "EXAMINE":
                        holder.text_btn_type.setText("查看详情>>");
                        holder.text_btn_type.setVisibility(View.VISIBLE);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            holder.lay_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                    try {
                        // When notify_params parses to a non-null message, AUDIT passes its
                        // check_in_id as a string extra and EXAMINE opens certification with no
                        // extras. Other types do nothing.
                        CustomHelloMessage customizeMessage = JsonUtils.json2Class(item.notify_params, CustomHelloMessage.class);
                        if(customizeMessage!=null){

                            switch (item.notify_type){
                                case "AUDIT":
                                {
                                    Intent intent = new Intent(mContext, MFSFDetailsActivity.class);
                                    intent.putExtra("check_in_id",""+customizeMessage.check_in_id);
                                    startActivity(intent);
                                }
                                break;
                                case "EXAMINE":
                                {
                                    Intent intent = new Intent(mContext, MFMDRenZhengActivity.class);
                                    startActivity(intent);
                                }
                                    break;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list!=null ? list.size() : 0;
        }

        /**
         * Looks up the row views once, when the row is inflated.
         */
        class ImViewHolder extends RecyclerView.ViewHolder {
            CircleImageView iv_head_custom;
            TextView test_custom_message_tv, text_btn_type, tv_time;
            LinearLayout lay_item;
            public ImViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_head_custom = itemView.findViewById(R.id.iv_head_custom);
                test_custom_message_tv = itemView.findViewById(R.id.test_custom_message_tv);
                text_btn_type = itemView.findViewById(R.id.text_btn_type);
                tv_time = itemView.findViewById(R.id.tv_time);
                lay_item = itemView.findViewById(R.id.lay_item);
            }
        }

    }


}
