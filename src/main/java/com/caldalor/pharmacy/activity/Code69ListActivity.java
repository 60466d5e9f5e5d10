/*
 * Lets the user search medicines by a typed key and open the 69-code save screen for one result.
 * The search button, the Enter key, the clear icon and the text watcher all act on the one search
 * box. loadList checks the key, sends get_69_med_list off the main thread and, back on the main
 * thread, replaces mGoodsList and refreshes CodeListAdapter. The adapter reads mGoodsList
 * directly, so that field is the state shared between the network callback and the rows. Tapping a
 * row starts Code69SaveActivity with the row's his_sys_ypzd_id under the "ypzd_id" extra.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.Code69Item;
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

public class Code69ListActivity extends NewBaseActivity {

    RecyclerView userListView;

    private CodeListAdapter mAdapter;
    /**
     * Each successful search assigns a new list here rather than refilling this one. The adapter
     * always reads this field, so the new assignment followed by notifyDataSetChanged is what the
     * rows display.
     */
    private List<Code69Item> mGoodsList = new ArrayList<>();

    /**
     * Made visible only after a successful search returns zero items, and hidden after one that
     * returns rows. Until the first result arrives it keeps whatever visibility the layout gives
     * it.
     */
    LinearLayout layout_emty;//暂无数据

    TextView mTvTitle;

    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three init calls run after setContentView so that findView in initView can resolve
        // the views. initData and initEvent are empty here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code69_list_activity);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        mTvTitle = findView(R.id.tv_title);

        layout_emty = findView(R.id.layout_emty);

        userListView = findView(R.id.recyclerView);
        // The adapter is created and attached before any search has run. getItemCount copes with
        // an empty list, so the screen starts with no rows.
        mAdapter = new CodeListAdapter();
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);

        mEtKey = findView(R.id.et_key);
        mIvClear = findView(R.id.iv_clear);
        mTvSearch = findView(R.id.tv_search);


        // The argument true makes loadList show the progress dialog. NoDoubleClickListener filters
        // repeated taps so they don't start overlapping requests.
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                loadList(true);
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged below, which hides this clear icon
                // again.
                mEtKey.setText("");
                mEtKey.requestFocus();
                //让软键盘弹起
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
                // The clear icon is visible exactly while the box holds at least one character,
                // whitespace included.
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });

        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-down event starts a search. An editor action that arrives
                // without a KeyEvent (event null) returns false and gets default handling. Enter
                // is consumed even when isFastClick suppresses the search.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!HelpUtils.isFastClick()) {
                        loadList(true);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * show controls only the progress dialog; the request is sent either way. Blank text such as "
     * " is rejected first. The length check then counts the untrimmed text, so " a" (two
     * characters) passes while "a" is refused.
     */
    private void loadList(boolean show) {
        final String searchKey = mEtKey.getText().toString();
        if (StringUtils.isTrimEmpty(searchKey)) {
            ToastUtil.show("请输入要搜索的内容");
            return;
        } else if (searchKey.length() < 2) {
            ToastUtil.show("请至少输入2个字符");
            return;
        }

        // Focus moves to the search button and the soft keyboard is hidden before the request, so
        // the keyboard doesn't cover the result list.
        mEtKey.clearFocus();
        mTvSearch.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvSearch);

        if (show) {
            showProgressDialog("加载中");
        }
        // Sends the logged-in user's tenant_id, the untrimmed search key and the application-wide
        // under_tenant_id. subscribeOn(io) runs the call off the main thread, and
        // observeOn(mainThread) lets onData update views.
        NetTool.getApi().get_69_med_list(DYApplication.getInstance().loginUser_DY.tenant_id, searchKey, DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> result) {
                        dismissProgressDialog();
                        // Status, encode and non-null data must all hold. Otherwise the server's
                        // msg is shown and the rows from the previous search stay on screen.
                        if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                            // result.data is typed Object, so it is serialized back to JSON and
                            // parsed into Code69Item objects rather than cast.
                            String json = JsonUtils.x2json(result.data);
                            mGoodsList = JsonUtils.json2List(json, Code69Item.class);
                            mAdapter.notifyDataSetChanged();
                            if (mGoodsList.size() == 0) {
                                layout_emty.setVisibility(View.VISIBLE);
                            } else {
                                layout_emty.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.show(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed here as well as in onData, so a failed request
                        // does not leave it showing after BaseObserver's own error handling.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * 列表适配器
     */
    public class CodeListAdapter extends RecyclerView.Adapter<CodeListAdapter.RVViewHolder> {

        @Override
        public RVViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_69code_list, viewGroup, false);
            return new RVViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RVViewHolder viewHolder, int i) {
            // Holders are marked non-recyclable. Each bind also attaches a new click listener that
            // captures this row's item.
            viewHolder.setIsRecyclable(false);
            final Code69Item item = mGoodsList.get(i);

            viewHolder.tv_name.setText(item.med_name);
            // The labels are fixed text followed by the raw field. String concatenation turns a
            // null field into the text "null".
            viewHolder.tv_gg.setText("规格：" + item.spac);
            viewHolder.tv_unit.setText("包装单位：" + item.unit);
            viewHolder.lay_wh.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // item is final, so the listener opens the entry of the row that was bound.
                    // Code69SaveActivity reads the id back under the same "ypzd_id" key.
                    Intent intent = new Intent(Code69ListActivity.this, Code69SaveActivity.class);
                    intent.putExtra("ypzd_id", item.his_sys_ypzd_id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The null check makes the adapter report zero rows if mGoodsList is ever null, for
            // example if json2List returns null.
            return mGoodsList != null ? mGoodsList.size() : 0;
        }

        /**
         * Looks up the four row views once per inflated item layout, so binding only sets text and
         * the click listener.
         */
        class RVViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_gg;
            TextView tv_unit;
            LinearLayout lay_wh;

            public RVViewHolder(View v) {
                super(v);
                tv_name = v.findViewById(R.id.tv_name);
                tv_gg = v.findViewById(R.id.tv_gg);
                tv_unit = v.findViewById(R.id.tv_unit);
                lay_wh = v.findViewById(R.id.lay_wh);
            }
        }
    }

}
