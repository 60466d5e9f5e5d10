/*
 * Searches patients by phone number and/or name and returns the tapped patient to the caller as a
 * Serializable extra under "USER". The search box may come prefilled from intent extras, in which
 * case a search runs on open. The search button, the Enter key, pull-to-refresh and load-more all
 * go through `loadList`, which splits the text into a phone part and a name part and fetches one
 * page. `page`, `is_refresh` and `list` are shared by all these paths: page 1 replaces the rows,
 * later pages append, and a failed or empty later page rolls `page` back.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.ClerkPatientListAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.PatientBean;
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

public class ClerkPatientListActivity extends NewBaseActivity {
    public static final String SPACE_STRING = " ";
    /**
     * Matches strings made only of digits, of any length, so "138" and "13800000000" both count as
     * a phone number and anything with a letter counts as a name.
     */
    public static final String REGEX_NUMBER = "[0-9]*";

    public static final String TELPHONE_NUMBER_PARAM = "telphone_number_param";
    public static final String Patient_NAME_PARAM = "patient_name_param";

    TextView mTvTitle;
    LinearLayout layout_emty;

    RecyclerView userListView;

    SmartRefreshLayout mRefresh;
    ClerkPatientListAdapter mAdapter;

    List<PatientBean> list = new ArrayList<>();
    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvSearch;

    /**
     * True while a pull or load-more request is pending; the list's touch listener returns it, so
     * touches are consumed until the reply or error clears it.
     */
    private boolean is_refresh = false;
    /**
     * `page` is 1-based; `limit` rows are requested per page.
     */
    private int page = 1, limit = 15;
    private String telphone_number;
    private String patient_name;

    public static Intent createIntent(Context context, long id) {
        return new Intent(context, ClerkPatientListActivity.class)
                .putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_patient_list_activity);
        // Extras are read before `initView` because `initView` builds the initial search text from
        // them.
        telphone_number = getIntent().getStringExtra(TELPHONE_NUMBER_PARAM);
        patient_name = getIntent().getStringExtra(Patient_NAME_PARAM);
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

        mTvTitle = (TextView) findView(R.id.tv_title);

        layout_emty = (LinearLayout) findView(R.id.layout_emty);

        userListView = (RecyclerView) findView(R.id.recyclerView);

        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);
        mAdapter = new ClerkPatientListAdapter(mContext, list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ClerkPatientListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                // The result is the launching intent plus the chosen `PatientBean`, so the
                // caller's own extras come back too.
                Intent data = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("USER", list.get(pos));
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // A pull always restarts at page 1 without the progress dialog; with an empty search box
        // `loadList` only shows a toast and stops the refresh indicator.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The empty check comes before `page++`, so an empty box does not advance the page
                // without a request that could roll it back.
                if (StringUtils.isTrimEmpty(mEtKey.getText().toString())) {
                    ToastUtil.show("请输入要搜索的内容");
                    is_refresh = false;
                    mRefresh.finishRefresh();
                    mRefresh.finishLoadmore();
                } else {
                    is_refresh = true;
                    page++;
                    loadList(false);
                }
            }
        });

        // Block touches on the list while a refresh or load is in progress
        userListView.setOnTouchListener((v, event) -> is_refresh);

        mEtKey = (EditText) findView(R.id.et_key);
        // With one part missing the two are joined with no separator, for example phone "138" and
        // no name gives "138"; with both present a space is put between them, as in "13800000000
        // Name", so `loadList` can split them again.
        if (StringUtils.isTrimEmpty(patient_name) || StringUtils.isTrimEmpty(telphone_number)) {
            mEtKey.setText(String.format("%s%s", telphone_number == null ? "" : telphone_number,
                    patient_name == null ? "" : patient_name));
        } else {
            mEtKey.setText(String.format("%s %s", telphone_number, patient_name));
        }
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvSearch = (TextView) findView(R.id.tv_search);
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                page = 1;
                loadList(true);
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });
        // Added after the initial `setText`, so filling the box from the extras does not change
        // the clear icon; from then on the icon shows only while the text is non-empty.
        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a real Enter key-down starts a search; IME actions with a null event return
                // false and are left to the default handling, while a suppressed fast repeat is
                // still consumed.
                if ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (!HelpUtils.isFastClick()) {
                        page = 1;
                        loadList(true);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * `is_loading` chooses whether a progress dialog is shown; pull and load-more pass false
     * because the refresh layout shows its own indicator.
     */
    private void loadList(boolean is_loading) {
        String search_content = mEtKey.getText().toString();
        if (StringUtils.isTrimEmpty(search_content)) {
            ToastUtil.show("请输入要搜索的内容");
            is_refresh = false;
            mRefresh.finishRefresh();
            mRefresh.finishLoadmore();
            return;
        }
        // Moving focus to the search button and hiding the keyboard keeps the results visible
        // while they load.
        mEtKey.clearFocus();
        mTvSearch.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvSearch);
        String tenant_id = DYApplication.under_tenant_id;
        String patient_name = "";
        String telphone = "";
        // Split the search text into a phone number (digits only) and a patient name
        if (!TextUtils.isEmpty(search_content)) {
            if (search_content.contains(SPACE_STRING)) {
                // Runs of spaces are collapsed so the split gives no empty tokens between words;
                // for example "Name  138 Other" gives phone "138" and name "Name", because only
                // the first token of each kind is kept.
                search_content = search_content.replaceAll(" +", SPACE_STRING);
                String[] content_arr = search_content.split(SPACE_STRING);
                for (String con : content_arr) {
                    if (TextUtils.isEmpty(telphone) && RegexUtils.isMatch(REGEX_NUMBER, con)) {
                        telphone = con;
                    }
                    if (TextUtils.isEmpty(patient_name) && !RegexUtils.isMatch(REGEX_NUMBER, con)) {
                        patient_name = con;
                    }
                }
            } else if (RegexUtils.isMatch(REGEX_NUMBER, search_content)) {
                telphone = search_content;
            } else {
                patient_name = search_content;
            }
        }
        if (is_loading) {
            showProgressDialog("加载中");
        }
        // Both parts go to the server even when one is empty, along with the tenant id and the
        // page values sent as strings.
        NetTool.getApi().vague_search_person(tenant_id, patient_name, telphone,
                String.valueOf(page), String.valueOf(limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // Loading state is cleared before the reply is checked, so the indicators
                        // stop whether or not the data can be used.
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // The untyped `data` is converted to JSON and then parsed into
                            // `PatientBean` rows.
                            List<PatientBean> otherlist =
                                    JsonUtils.json2List(JsonUtils.x2json(resp.data), PatientBean.class);
                            if (page == 1) {
                                list.clear();
                            }
                            // A later page with no rows is not kept as the current page; for
                            // example page 3 coming back empty sets `page` back to 2, so the next
                            // load-more asks for page 3 again.
                            if (otherlist != null && otherlist.size() == 0 && page > 1) {
                                page--;
                            }
                            list.addAll(otherlist);
                            mAdapter.notifyDataSetChanged();
                            // The empty view follows the total row count, not only the last page,
                            // so an empty later page keeps the existing rows shown.
                            if (list.size() == 0) {
                                layout_emty.setVisibility(View.VISIBLE);
                            } else {
                                layout_emty.setVisibility(View.GONE);
                            }
                        } else {
                            // On a non-success reply the server message is shown, the rows are
                            // left unchanged and a later page is taken back.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        // A failed later page rolls the counter back so the next load-more asks
                        // for it again.
                        if (page > 1) {
                            page--;
                        }
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }

    @Override
    public void initData() {
        // A search runs on open only when the box was prefilled from the extras; otherwise the
        // screen waits for input.
        if (!StringUtils.isTrimEmpty(mEtKey.getText().toString())) {
            loadList(true);
        }
    }

    @Override
    public void initEvent() {
    }

}
