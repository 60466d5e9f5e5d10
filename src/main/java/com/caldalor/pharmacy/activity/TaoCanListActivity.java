/*
 * Fetches a list of packages from the network, shows them in a RecyclerView and opens
 * PaySPTaoCanActivity with the tapped item serialized to JSON. onCreate binds views, creates the
 * adapter and then starts one load. The response replaces the shared list field, which the adapter
 * reads on every count and bind, and notifyDataSetChanged redraws the rows. Each row's layout
 * depends on the item's package_type.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.SPTaoCanItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TaoCanListActivity extends NewBaseActivity {

    private boolean is_refresh = false;
    private int page = 1;
    private int limit = 20;
    /**
     * Created in initView and used by the network callback, so it must exist before loadList's
     * response arrives.
     */
    private TCListAdapter mAdapter;

    @BindView(R.id.rv_taocan)
    RecyclerView rvTaocan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocan_list);
        ButterKnife.bind(this);
        // initView runs before initData so the adapter is already attached when the load starts.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mAdapter = new TCListAdapter();
        rvTaocan.setAdapter(mAdapter);
    }

    /**
     * Shared with the adapter, which reads it directly. A successful load replaces the whole list
     * rather than adding to it, and getItemCount guards against it being null.
     */
    List<SPTaoCanItem> list = new ArrayList<>();
    @Override
    public void initData() {
        loadList(true);
    }

    /**
     * 加载套餐列表
     * @param bShowProgress
     */
    private void loadList(boolean bShowProgress) {
        // With bShowProgress false no dialog is shown, yet both callbacks still call
        // dismissProgressDialog.
        if (bShowProgress) {
            showProgressDialog("加载中");
        }
        // The request runs on the io scheduler and the callback runs on the main thread, so
        // touching the adapter inside it is on the UI thread.
        NetTool.getApi().get_taocan_list(DYApplication.under_tenant_id, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> result) {
                dismissProgressDialog();
                // All three checks must pass; otherwise the server's msg is toasted and the
                // previously loaded list stays on screen.
                if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                    // data arrives as an untyped Object, so it is turned back into JSON and then
                    // parsed into a list of SPTaoCanItem.
                    String strings = JsonUtils.x2json(result.data);
                    list = JsonUtils.json2List(strings, SPTaoCanItem.class);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(result.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // After an error only the dialog is dismissed, so the old list and its rows are
                // left unchanged.
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    /**
     * Holds no data of its own; each call reads the outer activity's list field as it is at that
     * moment.
     */
    public class TCListAdapter extends RecyclerView.Adapter<TCListAdapter.RVViewHolder> {

        @Override
        public RVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_taocan_list, parent, false);
            return new RVViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RVViewHolder holder, int position) {
            // The holder is not returned to the recycling pool, so a row scrolled back into view
            // gets a freshly inflated holder instead of one whose visibility was set by another
            // item.
            holder.setIsRecyclable(false);
            SPTaoCanItem item = list.get(position);
            holder.tv_name.setText(item.title);
            // Type "1" hides the fixed price and shows the minimum price, plus an optional count
            // line. For example, max_video_count "10" and max_price "5" give "10条5元/条". Any other
            // type shows the original price and a "视频问诊N条" line.
            if ("1".equals(item.package_type)) {
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_rmb.setVisibility(View.GONE);
                holder.tv_min_price.setVisibility(View.VISIBLE);
                holder.tv_min_text.setVisibility(View.VISIBLE);
                // If either value is empty the count line is hidden rather than showing a partial
                // text.
                if (TextUtils.isEmpty(item.max_video_count) || TextUtils.isEmpty(item.max_price)) {
                    holder.tv_num.setVisibility(View.GONE);
                } else {
                    holder.tv_num.setText(item.max_video_count+"条"+item.max_price+"元/条");
                    holder.tv_num.setVisibility(View.VISIBLE);
                }
                holder.tv_min_price.setText(HelpUtils.forPointStripTrailingZeros(item.min_price));
            } else {
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_rmb.setVisibility(View.VISIBLE);
                holder.tv_min_price.setVisibility(View.GONE);
                holder.tv_min_text.setVisibility(View.GONE);
                holder.tv_num.setText("视频问诊"+item.video_count+"条");
                holder.tv_price.setText(HelpUtils.forPointStripTrailingZeros(item.original_price));
            }

            // A new listener is set on every bind and captures this row's item. Its JSON goes to
            // the payment screen under "item_info".
            holder.lay_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(TaoCanListActivity.this, PaySPTaoCanActivity.class);
                    intent.putExtra("item_info", JsonUtils.x2json(item));
                    startActivity(intent);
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

        /**
         * Looks up each child view once, when the holder is created; binding then only sets text
         * and visibility.
         */
        class RVViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_price;
            TextView tv_num;
            TextView tv_buy; // un use
            RelativeLayout lay_item;

            TextView tv_min_text;
            TextView tv_min_price;
            TextView tv_rmb;

            public RVViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_price = itemView.findViewById(R.id.tv_price);
                tv_num = itemView.findViewById(R.id.tv_num);
                tv_buy = itemView.findViewById(R.id.tv_buy);
                lay_item = itemView.findViewById(R.id.lay_item);
                tv_min_text = itemView.findViewById(R.id.tv_min_text);
                tv_min_price = itemView.findViewById(R.id.tv_min_price);
                tv_rmb = itemView.findViewById(R.id.tv_rmb);
            }
        }

    }
}
