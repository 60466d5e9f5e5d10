/*
 * Lists the usage templates of one drug. onCreate reads the intent extras before initView and
 * initData, because the request and the selection marking both use them. initData fills the shared
 * list from get_mb_by_ypzd_id, marks the template whose mb_id matches the current one, and
 * refreshes MbAdapter. A row tap serialises that item back to the caller, while the delete button
 * asks for confirmation and returns only the drug id; both results finish the page.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MoreMBNewItem;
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

/**
 * The usage templates of one drug for the patient's age (extras "his_sys_ypzd_id", "yp_name",
 * "mb_id" = the current template, "age"). Picking one returns RESULT_OK with "sel_mb" (JSON
 * MoreMBNewItem); removing the drug returns RESULT_OK with "delete" = his_sys_ypzd_id.
 */
public class MoreMBActivity extends NewBaseActivity {

    /**
     * Drug id; it is also copied into templates that arrive without one.
     */
    private String his_sys_ypzd_id;
    /**
     * Id of the template in use; it may be empty, in which case no row is marked current.
     */
    private String mb_id;
    private String age;
    /**
     * Backing list of MbAdapter; it is cleared and refilled on every success reply, never
     * replaced.
     */
    private final List<MoreMBNewItem> list = new ArrayList<>();
    private MbAdapter adapter;
    private TextView tv_mb_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_mb);
        his_sys_ypzd_id = getIntent().getStringExtra("his_sys_ypzd_id");
        mb_id = getIntent().getStringExtra("mb_id");
        age = getIntent().getStringExtra("age");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ((TextView) findView(R.id.tv_yp_name)).setText(getIntent().getStringExtra("yp_name"));
        tv_mb_empty = findView(R.id.tv_mb_empty);
        RecyclerView rv_mb = findView(R.id.rv_mb);
        rv_mb.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MbAdapter();
        rv_mb.setAdapter(adapter);
        findView(R.id.btn_del_med).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Deleting needs a second confirmation; cancel just closes the dialog.
                new TwoBtnWhiteTipView(mContext).showDialog("提示", "确认删除该药品吗？", "取消", "确认", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent();
                        intent.putExtra("delete", his_sys_ypzd_id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        showProgressDialog("加载中");
        // Asks for the templates of this drug with DYApplication.under_tenant_id and the age
        // extra.
        NetTool.getApi().get_mb_by_ypzd_id(his_sys_ypzd_id, DYApplication.under_tenant_id, age)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // A success reply without data still clears the list and shows the empty
                        // text; a failure keeps the old list and toasts resp.msg.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            list.clear();
                            if (resp.data != null) {
                                list.addAll(JsonUtils.json2List(JsonUtils.x2json(resp.data), MoreMBNewItem.class));
                            }
                            for (MoreMBNewItem item : list) {
                                // is_select is recomputed for every item, so a row is marked only
                                // when mb_id is non-empty and equals its mb_id.
                                item.is_select = !TextUtils.isEmpty(mb_id) && mb_id.equals(item.mb_id);
                                // Items without their own his_sys_ypzd_id inherit the page's, so
                                // the returned sel_mb carries the drug id the caller passed.
                                if (TextUtils.isEmpty(item.his_sys_ypzd_id)) {
                                    item.his_sys_ypzd_id = his_sys_ypzd_id;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // The empty hint is set after the list is refreshed, so it matches the
                            // current item count.
                            tv_mb_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * The chosen item travels back as JSON with is_select and the filled-in his_sys_ypzd_id.
     */
    private void select(MoreMBNewItem item) {
        Intent intent = new Intent();
        intent.putExtra("sel_mb", JsonUtils.x2json(item));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Turns null into "" so that missing fields do not print as "null" in the row text.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    class MbAdapter extends RecyclerView.Adapter<MbAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_mb_diagnosis, tv_mb_usage;

            Holder(View view) {
                super(view);
                tv_mb_diagnosis = view.findViewById(R.id.tv_mb_diagnosis);
                tv_mb_usage = view.findViewById(R.id.tv_mb_usage);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_more_mb, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            MoreMBNewItem item = list.get(position);
            // E.g. a current template with diagnosis "感冒" and age_group "儿童" reads
            // "【当前】适应症：感冒（儿童）"; an empty age_group drops the brackets.
            holder.tv_mb_diagnosis.setText((item.is_select ? "【当前】" : "") + "适应症：" + text(item.diagnosis)
                    + (TextUtils.isEmpty(item.age_group) ? "" : "（" + item.age_group + "）"));
            // Fields join without separators, e.g. single_qty "2" and single_unit "片" give "每次2片";
            // a null field prints as nothing.
            holder.tv_mb_usage.setText("用法：" + text(item.usage) + "  频次：" + text(item.frequency)
                    + "  每次" + text(item.single_qty) + text(item.single_unit) + "  天数：" + text(item.day_num_ypzd));
            // A new listener is set on each bind, so a recycled row always selects the item it
            // currently shows.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    select(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
