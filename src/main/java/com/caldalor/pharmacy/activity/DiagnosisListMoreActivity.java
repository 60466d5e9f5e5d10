/*
 * Searches diagnoses through a paged server query, lets the user toggle results into a selection
 * shown as chips, and returns that selection to the caller as JSON. The selection can arrive in
 * the intent as "jsonstr". When the "is_xy" extra is set, a drug cart from "meds_str" is also
 * loaded. Chips tied to cart drugs then open a second panel of server-supplied options whose
 * dosage choices are written back into the cart entries. The shared state is `list` (search rows),
 * `sel_list` (selection), `mGoodsinCart` (cart) and `mbMorelist` (option rows).
 * `page`/`is_refresh` hold the paging state, and `layDiag`/`layMbMore` swap which panel is
 * visible.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DiagnosisBean;
import com.caldalor.pharmacy.model.MbMoreItem;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.model.YssfListItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Hosts two alternate panels inside one screen. `layDiag` holds the search results and `layMbMore`
 * holds the option cards for one drug-linked chip. Code that shows one of them always hides the
 * other.
 */
public class DiagnosisListMoreActivity extends NewBaseActivity {
    /**
     * Container for the selection chips. `reSetSelSpus` empties and refills it on every selection
     * change.
     */
    @BindView(R.id.fl_sel_diag)
    FlexboxLayout flSelDiag;
    @BindView(R.id.lay_diag)
    RelativeLayout layDiag;

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.lay_mb_more)
    LinearLayout layMbMore;
    /**
     * Shows the medicine name of the cart drug whose `mb_id` matches an option row. It is set
     * while restoring choices in `get_mb_more`.
     */
    @BindView(R.id.tv_yp_name)
    TextView tvYpName;
    @BindView(R.id.rv_mb)
    RecyclerView rvMb;

    /**
     * These views are looked up with `findView` in `initView` rather than bound by ButterKnife.
     * They stay null until `initView` runs.
     */
    RecyclerView userListView;
    LinearLayout layout_emty;
    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvSearch;
    /**
     * Current selection. `initData` replaces it, list-row clicks and chip taps change it, and
     * `submit` serializes it. Entries added from search rows are the same objects held in `list`,
     * not copies.
     */
    private List<DiagnosisBean> sel_list = new ArrayList<>();
    /**
     * Search rows for the current keyword. A page-1 response clears it first, and later pages are
     * appended. `MyRVAdapter` reads it directly.
     */
    private ArrayList<DiagnosisBean> list = new ArrayList<>();
    /**
     * Option rows for the chip last tapped. Each `get_mb_more` response replaces the whole list,
     * and `MyMbRVAdapter` reads this field on every call.
     */
    private ArrayList<MbMoreItem> mbMorelist = new ArrayList<>();
    /**
     * Picks both how the incoming "jsonstr" is parsed in `initData` and which endpoint `loadList`
     * calls.
     */
    private boolean isDocJZ = false;
    private MyRVAdapter mAdapter;
    private MyMbRVAdapter mMbAdapter;

    private YssfListItem listData;
    /**
     * True while a pull-to-refresh or load-more request is running. The touch listener swallows
     * list touches while it is set. Every response path, and the short-keyword early return,
     * clears it again.
     */
    private boolean is_refresh = false;
    private int page = 1;
    /**
     * Paging is 1-based with 50 rows per request. Failure paths step `page` back down, so a
     * retried load-more asks for the same page again.
     */
    private int limit = 50;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Enables the drug-linked behaviour: merging cart diagnoses in `initData`, editable chips, the
     * option panel, and returning the cart in `submit`.
     */
    private boolean is_xy = false;

    /**
     * Cart parsed from the "meds_str" extra. Its entries are changed in place by chip removal and
     * the option panel, then returned whole as "meds_return".
     */
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();

    /**
     * Only stores the id under "INTENT_ID". The extras that `initData` reads ("meds_str",
     * "jsonstr", "isDocJZ", "is_xy") have to be added by the caller.
     */
    public static Intent createIntent(Context context, long lId) {
        return new Intent(context, DiagnosisListMoreActivity.class).putExtra("INTENT_ID", lId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_list_more);
        // Binding must come first. `initView` uses the bound views, and `initData` draws chips
        // into `flSelDiag` using the adapters created in `initView`.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        // Save returns the current selection through `submit` and closes the screen.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyRVAdapter();
        userListView.setAdapter(mAdapter);

        mMbAdapter = new MyMbRVAdapter();
        rvMb.setAdapter(mMbAdapter);


        // Pull-to-refresh restarts from page 1 without a progress dialog. `is_refresh` stays set
        // until one of `loadList`'s completion paths clears it.
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        // Load-more advances to the next page and does not show a progress dialog.
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                // The page is advanced before the request. `onError` and an unsuccessful response
                // undo the step when `page` > 1.
                page++;
                loadList(false);
            }
        });
        // block touches on the list while a refresh is running
        userListView.setOnTouchListener((v, event) -> {
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        });

        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvSearch = (TextView) findView(R.id.tv_search);

        // An explicit search always restarts at page 1 and shows the progress dialog.
        // `NoDoubleClickListener` filters repeated taps.
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                page = 1;
                loadList(true);

            }
        });

        // Clearing the text fires the text watcher, which hides this icon again. The focus and
        // keyboard calls let the user type a new keyword at once.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });

        // In quick-search mode, every edit that leaves text in the box triggers a search with no
        // dialog.
        if (HelpUtils.isQuickSearch(mContext)) {
            mEtKey.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void afterTextChanged(Editable s) {
                    // A one-character keyword still reaches `loadList`, but its two-character
                    // minimum clears the list there instead of querying. For example, typing "a"
                    // empties the results and typing "ab" sends a request.
                    if (s.toString().length() > 0) {
                        mIvClear.setVisibility(View.VISIBLE);
                        loadList(false);

                    } else {
                        mIvClear.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Outside quick-search mode the watcher only toggles the clear icon. Searching then
            // needs the search button or the Enter key.
            mEtKey.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        mIvClear.setVisibility(View.VISIBLE);
                    } else {
                        mIvClear.setVisibility(View.GONE);
                    }
                }
            });
        }
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-down with at least two non-blank characters starts a search.
                // Anything else returns false so the editor handles it normally.
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN
                        && mEtKey.getText().toString().trim().length() > 1) {
                    // `HelpUtils.isFastClick` debounces repeated Enter presses. The key is still
                    // reported as consumed when the search is skipped.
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


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // The cart is only replaced when "meds_str" is present. Otherwise it stays an empty list,
        // and the is_xy merge below finds nothing.
        String mb_str = getIntent().getStringExtra("meds_str");
        if (!TextUtils.isEmpty(mb_str)) {
            mGoodsinCart = (ArrayList<XiyaoBean>) JsonUtils.json2List(mb_str, XiyaoBean.class);
            Log.e("initData: ", "meds_str in** = " + JsonUtils.x2json(mGoodsinCart));
        }


        String jsonstr = getIntent().getStringExtra("jsonstr");
        // Both flags default to false when the caller omits them.
        isDocJZ = getIntent().getBooleanExtra("isDocJZ", false);
        is_xy = getIntent().getBooleanExtra("is_xy", false);
        if (!TextUtils.isEmpty(jsonstr)) {
            try {
                // In this mode the JSON is parsed straight into `DiagnosisBean`. Otherwise it goes
                // through maps, so "icd_code" can be copied to "icd" before conversion.
                if (isDocJZ) {
                    sel_list = JsonUtils.json2List(jsonstr, DiagnosisBean.class);
                } else {
                    List<HashMap> temp_list = new ArrayList<>();
                    temp_list = JsonUtils.json2List(jsonstr, HashMap.class);
                    // copy "icd_code" into the "icd" field expected by DiagnosisBean
                    for (int i = 0; i < temp_list.size(); i++) {
                        (temp_list.get(i)).put("icd", (temp_list.get(i)).get("icd_code"));
                    }
                    // The patched maps are serialized again and parsed into `DiagnosisBean`. Keys
                    // that the bean does not declare are handled however `JsonUtils` handles them.
                    sel_list = JsonUtils.json2List(JsonUtils.x2json(temp_list), DiagnosisBean.class);
                    if (is_xy) {
                        // replace diagnoses that come from drugs in the cart with drug-linked entries
                        ArrayList<XiyaoBean> temp_cart = new ArrayList<>();
                        // Every selection whose text equals a cart drug's diagnosis is flagged,
                        // and that drug is collected once. Matches for one drug occur back to back
                        // in the inner loop, so comparing against the last added drug is enough to
                        // skip duplicates. Example: with cart [A:"x"] and selection ["x","y"], "x"
                        // is flagged and A is collected once.
                        for (XiyaoBean bean : mGoodsinCart) {
                            for (DiagnosisBean diagnosisBean : sel_list) {
                                if (bean.getDiagnosis() != null && bean.getDiagnosis().equals(diagnosisBean.diagnosis)) {
                                    diagnosisBean.is_from_yp = true;
                                    if (temp_cart.isEmpty() || temp_cart.get(temp_cart.size() - 1) != bean) {
                                        temp_cart.add(bean);
                                    }
                                }
                            }
                        }
                        // The iterator's own `remove` deletes the flagged entries without a
                        // concurrent-modification error. Continuing the example, the selection
                        // becomes ["y"].
                        for (Iterator<DiagnosisBean> it = sel_list.iterator(); it.hasNext(); ) {
                            DiagnosisBean diagnosisBean = it.next();
                            if (diagnosisBean.is_from_yp) {
                                it.remove();
                            }
                        }
                        // Each collected drug becomes a new selection carrying its
                        // `his_sys_ypzd_id`, which makes `reSetSelSpus` draw it as an editable
                        // chip. The example ends as ["y", "x" linked to A], with drug-linked
                        // entries always placed last.
                        for (XiyaoBean bean : temp_cart) {
                            DiagnosisBean bean1 = new DiagnosisBean();
                            bean1.diagnosis = bean.getDiagnosis();
                            bean1.icd = bean.getIdc_code();
                            bean1.his_sys_ypzd_id = bean.getHis_sys_ypzd_id();
                            bean1.is_from_yp = true;
                            sel_list.add(bean1);
                        }
                    }
                }

                // Draws chips for whatever `sel_list` holds. A parse exception is only printed,
                // leaving `sel_list` as it was at the point of failure.
                reSetSelSpus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Runs a search for the current keyword on the current `page`. Keywords shorter than two
     * characters clear the results and stop any refresh animation without a request. Otherwise it
     * shows the results panel and hides the keyboard. It then queries the doctor endpoint when
     * `isDocJZ` is set, or the tenant endpoint otherwise.
     */
    private void loadList(boolean is_show_progress) {
        if (mEtKey.getText().toString().length() < 2) {
            list.clear();
            mAdapter.notifyDataSetChanged();
            is_refresh = false;
            refresh.finishRefresh();
            refresh.finishLoadmore();
            return;
        }
        layDiag.setVisibility(View.VISIBLE);
        layMbMore.setVisibility(View.GONE);
        // Focus moves to the search button so the keyboard can be hidden from it.
        mTvSearch.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvSearch);
        if (is_show_progress)
            showProgressDialog("加载中");
        if (isDocJZ) {
            // The doctor search is keyed by the logged-in user's `doctor_id`, so `loginUser_DY`
            // has to be set before a search runs.
            NetTool.getApi().get_zd_list(DYApplication.getInstance().loginUser_DY.doctor_id, mEtKey.getText().toString(), page, limit)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> value) {
                            // Every response first closes the dialog and both refresh animations
                            // and clears `is_refresh`, whatever the outcome.
                            dismissProgressDialog();
                            is_refresh = false;
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                            // A response only counts as success when status is "success", encode
                            // is "200" and data is non-null. Anything else rolls the page back and
                            // shows the server message.
                            if ("success".equals(value.status) && "200".equals(value.encode) && null != value.data) {
                                try {
                                    // `data` arrives as a generic object, so it is serialized to
                                    // JSON and parsed again to get typed beans.
                                    ArrayList<DiagnosisBean> items = (ArrayList) JsonUtils.json2List(JsonUtils.x2json(value.data), DiagnosisBean.class);
                                    if (page == 1)
                                        list.clear();

                                    list.addAll(items);
                                    // Rows whose text equals any selection's text are marked
                                    // `is_sel`. This lets selections made earlier, or passed in,
                                    // show as checked on new pages and new searches. The check
                                    // compares every selection with every row.
                                    if (list != null && list.size() > 0 && sel_list != null && sel_list.size() > 0) {
                                        for (int i = 0; i < sel_list.size(); i++) {
                                            for (int j = 0; j < list.size(); j++) {
                                                if (list.get(j).diagnosis != null && list.get(j).diagnosis.equals(sel_list.get(i).diagnosis)) {
                                                    list.get(j).is_sel = true;
                                                }
                                            }
                                        }
                                    }

                                    mAdapter.notifyDataSetChanged();
                                    // An empty result hides the refresh container, which also
                                    // removes its pull gesture, and shows the empty layout
                                    // instead.
                                    if (list.size() == 0) {
                                        refresh.setVisibility(View.GONE);
                                        layout_emty.setVisibility(View.VISIBLE);
                                    } else {
                                        refresh.setVisibility(View.VISIBLE);
                                        layout_emty.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (page > 1) page--;
                                ToastUtil.show(value.msg);
                            }
                        }

                        // Network failures get the same cleanup as a response, plus the page
                        // rollback. The base observer's `onError` runs first.
                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            dismissProgressDialog();
                            if (page > 1) page--;
                            is_refresh = false;
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                        }
                    });
        } else {
            // The general search is scoped by `DYApplication.under_tenant_id` instead of a doctor
            // id.
            NetTool.getApi().get_diagnosis(DYApplication.under_tenant_id, mEtKey.getText().toString(), page, limit)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> value) {
                            dismissProgressDialog();
                            is_refresh = false;
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                            if ("success".equals(value.status) && "200".equals(value.encode) && null != value.data) {
                                try {
                                    ArrayList<DiagnosisBean> items = (ArrayList) JsonUtils.json2List(JsonUtils.x2json(value.data), DiagnosisBean.class);
                                    if (page == 1)
                                        list.clear();
                                    list.addAll(items);


                                    if (list != null && list.size() > 0 && sel_list != null && sel_list.size() > 0) {
                                        for (int i = 0; i < sel_list.size(); i++) {
                                            for (int j = 0; j < list.size(); j++) {
                                                if (list.get(j).diagnosis != null && list.get(j).diagnosis.equals(sel_list.get(i).diagnosis)) {
                                                    list.get(j).is_sel = true;
                                                }
                                            }
                                        }
                                    }

                                    mAdapter.notifyDataSetChanged();
                                    if (list.size() == 0) {
                                        refresh.setVisibility(View.GONE);
                                        layout_emty.setVisibility(View.VISIBLE);
                                    } else {
                                        refresh.setVisibility(View.VISIBLE);
                                        layout_emty.setVisibility(View.GONE);
                                    }
                                    // This branch also reasserts that the results panel is visible
                                    // after the data arrives.
                                    layDiag.setVisibility(View.VISIBLE);
                                    layMbMore.setVisibility(View.GONE);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (page > 1) page--;
                                ToastUtil.show(value.msg);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            dismissProgressDialog();
                            if (page > 1) page--;
                            is_refresh = false;
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                        }
                    });
        }

    }

    @Override
    public void initEvent() {

    }


    /**
     * Binds `list` rows. A tap toggles the row in and out of `sel_list` and then redraws both the
     * rows and the chips.
     */
    class MyRVAdapter extends RecyclerView.Adapter<MyRVAdapter.MyHolder> {

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_diagnosis_list, parent, false);
            return new MyHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
            holder.tv_centent.setText(list.get(position).diagnosis);
            holder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting removes entries matched by diagnosis text, not by object
                    // identity.
                    if (list.get(position).is_sel) {
                        list.get(position).is_sel = false;


                        if (sel_list != null && sel_list.size() > 0) {
                            // Without `is_xy`, only the first selection with the same text is
                            // removed.
                            if (!is_xy) {
                                for (int i = 0; i < sel_list.size(); i++) {
                                    if (list.get(position).diagnosis != null && list.get(position).diagnosis.equals(sel_list.get(i).diagnosis)) {
                                        sel_list.remove(i);
                                        break;
                                    }
                                }
                            } else {
                                // With `is_xy`, every selection with the same text is removed,
                                // drug-linked chips included. Cart drugs carrying that diagnosis
                                // then lose their diagnosis and `idc_code`.
                                for (Iterator<DiagnosisBean> it = sel_list.iterator(); it.hasNext(); ) {
                                    DiagnosisBean diagnosisBean = it.next();

                                    if (list.get(position).diagnosis != null && list.get(position).diagnosis.equals(diagnosisBean.diagnosis)) {
                                        it.remove();
                                    }
                                }
                                for (XiyaoBean bean : mGoodsinCart) {
                                    if (list.get(position).diagnosis.equals(bean.getDiagnosis())) {
                                        bean.setDiagnosis(null);
                                        bean.setIdc_code(null);
                                    }
                                }
                            }

                        }
                    } else {
                        // Selecting adds the row object itself, so `sel_list` and `list` share it
                        // and its `is_sel` flag.
                        if (sel_list != null) {
                            list.get(position).is_sel = true;
                            sel_list.add(list.get(position));
                        }
                    }
                    notifyDataSetChanged();
                    // The chips are rebuilt after every toggle so their captured indexes match the
                    // new `sel_list`.
                    reSetSelSpus();
                }
            });
            // The check icon follows `is_sel`, which covers both taps and the marking done in
            // `loadList`.
            if (list.get(position).is_sel) {
                holder.iv_sel.setImageDrawable(getDrawable(R.drawable.icon_cell_select));
            } else {
                holder.iv_sel.setImageDrawable(getDrawable(R.drawable.icon_cell_unselect));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        class MyHolder extends RecyclerView.ViewHolder {

            TextView tv_centent;
            ImageView iv_sel;
            RelativeLayout lay_item;

            public MyHolder(@NonNull View itemView) {
                super(itemView);

                tv_centent = (TextView) itemView.findViewById(R.id.tv_centent);
                iv_sel = (ImageView) itemView.findViewById(R.id.iv_sel);
                lay_item = (RelativeLayout) itemView.findViewById(R.id.lay_item);
            }
        }
    }

    /**
     * Returns the selection as JSON under "sel_list". With `is_xy` it also returns the edited cart
     * under "meds_return". The caller has to check for result code 12, since `setResult` is not
     * given `RESULT_OK`.
     */
    void submit() {
        Intent intent = new Intent();
        intent.putExtra("sel_list", JsonUtils.x2json(sel_list));
        if (is_xy) {
            Log.e("submit: ", "sel_list_return = " + JsonUtils.x2json(sel_list));
            intent.putExtra("meds_return", JsonUtils.x2json(mGoodsinCart));
            Log.e("submit: ", "meds_return = " + JsonUtils.x2json(mGoodsinCart));
        }


        setResult(12, intent);
        finish();
    }


    /**
     * Rebuilds every chip from `sel_list`. With `is_xy`, entries that have a `his_sys_ypzd_id` get
     * an editable chip with a close button and highlight. All others get a plain chip that is
     * removed by tapping it. Every handler that changes `sel_list` calls this again, so captured
     * indexes never outlive a change.
     */
    private void reSetSelSpus() {
        flSelDiag.removeAllViews();
        for (int i = 0; i < sel_list.size(); i++) {
            // A copy of the loop index is needed because the listeners can only capture
            // effectively final locals.
            int index = i;
            if (is_xy && !TextUtils.isEmpty(sel_list.get(i).his_sys_ypzd_id)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.fl_sel_spus_item_mb, null);
                TextView tvName = view.findViewById(R.id.tv_name);
                RelativeLayout ivClose = view.findViewById(R.id.iv_close);
                tvName.setText(sel_list.get(i).diagnosis + "      ");
                // `is_cliked` marks the chip whose options are showing in the option panel, and it
                // gets the selected background.
                if (sel_list.get(i).is_cliked) {
                    tvName.setBackground(getDrawable(R.drawable.radius_green_sell_bg));
                } else {
                    tvName.setBackground(getDrawable(R.drawable.radius_green_unsell_bg));
                }
                flSelDiag.addView(view);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the chip whose options are showing switches back to the results
                        // panel, because those option rows no longer belong to any chip.
                        if (sel_list.get(index).is_cliked) {
                            layDiag.setVisibility(View.VISIBLE);
                            layMbMore.setVisibility(View.GONE);
                        }
                        DiagnosisBean it = sel_list.get(index);
                        // Cart drugs linked to this chip through `his_sys_ypzd_id` lose their
                        // diagnosis and `idc_code`.
                        for (XiyaoBean bean : mGoodsinCart) {
                            if (it.his_sys_ypzd_id.equals(bean.getHis_sys_ypzd_id())) {
                                bean.setDiagnosis(null);
                                bean.setIdc_code(null);
                            }
                        }
                        // The chips are redrawn right after removal, so every remaining chip
                        // captures its new index before the list rows are updated.
                        sel_list.remove(index);
                        reSetSelSpus();
                        // unmark the list entry only if no other selection uses the same diagnosis
                        boolean is_have = false;
                        for (Iterator<DiagnosisBean> it2 = sel_list.iterator(); it2.hasNext(); ) {
                            DiagnosisBean diagnosisBean = it2.next();
                            if (diagnosisBean.diagnosis.equals(it.diagnosis)) {
                                is_have = true;
                            }
                        }
                        if (!is_have) {
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).diagnosis.equals(it.diagnosis)) {
                                    list.get(j).is_sel = false;
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // Tapping an editable chip makes it the only one marked `is_cliked`, redraws the
                // chips, and loads that chip's option rows.
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        for (Iterator<DiagnosisBean> it2 = sel_list.iterator(); it2.hasNext(); ) {
                            DiagnosisBean diagnosisBean = it2.next();
                            diagnosisBean.is_cliked = false;
                        }
                        sel_list.get(index).is_cliked = true;
                        reSetSelSpus();
                        get_mb_more(sel_list.get(index).his_sys_ypzd_id);

                    }
                });
            } else {
                // Plain chips have no close button. Tapping one removes it.
                View view = LayoutInflater.from(mContext).inflate(R.layout.fl_sel_spus_item, null);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(sel_list.get(i).diagnosis);
                flSelDiag.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All rows with the same text are unchecked before removal, so a later tap
                        // on the row adds it again.
                        DiagnosisBean it = sel_list.get(index);
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).diagnosis.equals(it.diagnosis)) {
                                list.get(j).is_sel = false;
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                        sel_list.remove(index);
                        reSetSelSpus();

                    }
                });
            }
        }
    }


    /**
     * Fetches option rows for one `his_sys_ypzd_id` and fills each row's display fields with the
     * first offered value. It then overrides those with values already stored on matching cart
     * drugs and switches to the option panel. An empty or unsuccessful response leaves the panel
     * unchanged, and only the dialog is closed.
     */
    private void get_mb_more(String his_sys_ypzd_id) {
        showProgressDialog();
        NetTool.getApi().get_mb_more(DYApplication.under_tenant_id, his_sys_ypzd_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> value) {
                        dismissProgressDialog();
                        if ("success".equals(value.status) && "200".equals(value.encode) && null != value.data) {
                            try {
                                // The field is replaced rather than refilled. This works because
                                // the adapter always reads `mbMorelist` fresh.
                                mbMorelist = (ArrayList<MbMoreItem>) JsonUtils.json2List(JsonUtils.x2json(value.data), MbMoreItem.class);

                                if (mbMorelist != null && mbMorelist.size() > 0) {
                                    // default each option to its first value
                                    for (int i = 0; i < mbMorelist.size(); i++) {
                                        if (mbMorelist.get(i).frequency != null && mbMorelist.get(i).frequency.size() > 0) {
                                            mbMorelist.get(i).frequency_show = mbMorelist.get(i).frequency.get(0).name;
                                            mbMorelist.get(i).frequency_show_value = mbMorelist.get(i).frequency.get(0).value;
                                        }
                                        if (mbMorelist.get(i).usage != null && mbMorelist.get(i).usage.size() > 0) {
                                            mbMorelist.get(i).usage_show = mbMorelist.get(i).usage.get(0);
                                        }
                                        if (mbMorelist.get(i).single_qty != null && mbMorelist.get(i).single_qty.size() > 0) {
                                            // The first dose is turned into a string because the
                                            // `*_show` fields are what the adapter displays and
                                            // parses.
                                            mbMorelist.get(i).single_qty_show = "" + mbMorelist.get(i).single_qty.get(0);
                                        }
                                        if (mbMorelist.get(i).single_unit != null && mbMorelist.get(i).single_unit.size() > 0) {
                                            mbMorelist.get(i).single_unit_show = mbMorelist.get(i).single_unit.get(0);
                                        }


                                    }
                                    // restore the values already chosen for drugs in the cart
                                    for (XiyaoBean xiyaoBean : mGoodsinCart) {
                                        for (MbMoreItem bean : mbMorelist) {
                                            // Rows are matched to cart drugs by `mb_id`. A
                                            // matching row becomes the selected card, and the
                                            // header shows that drug's name. If several drugs
                                            // match, the last one wins.
                                            if (xiyaoBean.mb_id.equals(bean.mb_id)) {
                                                bean.is_select = true;
                                                tvYpName.setText(xiyaoBean.getMed_name());
                                                for (MbMoreItem.PinciBean pinciBean : bean.frequency) {
                                                    if (pinciBean.equals(xiyaoBean.getFrequency())) {
                                                        bean.frequency_show = xiyaoBean.getFrequency();
                                                        bean.frequency_show_value = pinciBean.value;
                                                    }
                                                }

                                                // A stored choice is restored only when the row
                                                // still offers it. Otherwise the first-value default
                                                // set above stays.
                                                if (bean.usage.contains(xiyaoBean.getUsage())) {
                                                    bean.usage_show = xiyaoBean.getUsage();
                                                }
                                                if (bean.single_qty.contains(xiyaoBean.getSingle_qty())) {
                                                    bean.single_qty_show = xiyaoBean.getSingle_qty();
                                                }
                                                if (bean.single_unit.contains(xiyaoBean.getSingle_unit())) {
                                                    bean.single_unit_show = xiyaoBean.getSingle_unit();
                                                }
                                            }
                                        }
                                    }
                                    // The panel switches only once there is at least one row to
                                    // show.
                                    layDiag.setVisibility(View.GONE);
                                    layMbMore.setVisibility(View.VISIBLE);
                                    mMbAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Binds option cards from `mbMorelist`. Each card shows the days a box lasts and the maximum
     * boxes, and offers pickers for frequency, usage, dose and unit. The selected card
     * (`is_select`) mirrors its edits into the linked cart drugs.
     */
    class MyMbRVAdapter extends RecyclerView.Adapter<MyMbRVAdapter.MyMbHolder> {


        @NonNull
        @Override
        public MyMbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mbmore_mx_list, parent, false);
            return new MyMbHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyMbHolder holder, final int position) {
            // Holders are not recycled, so each bind works with views that no earlier row's
            // listeners are attached to.
            holder.setIsRecyclable(false);
            MbMoreItem bean = mbMorelist.get(position);
            holder.itemDiagName.setText(bean.diagnosis);
            // The server's `day_num_ypzd` is shown first. It is replaced below when the day count
            // can be worked out from the current choices.
            holder.itemTianshu.setText("单盒服药天数:" + bean.day_num_ypzd + "天");
            if (!TextUtils.isEmpty(bean.packing_volume) && !TextUtils.isEmpty(bean.single_qty_show) && !TextUtils.isEmpty(bean.day_num_ypzd)) {
                try {
                    // days per box = packing volume / (single dose * frequency)
                    Double packing_volume = Double.parseDouble(bean.packing_volume);
                    // Example: `packing_volume` "24", dose "2" and frequency value "3" give 2 × 3
                    // = 6 per day, so 24 / 6 = 4.0 days after `formatDouble2`. A value that fails
                    // to parse lands in the catch, leaving the server text in place.
                    Double single_qty_show = Double.parseDouble(bean.single_qty_show);
                    Double frequency_show_value = Double.parseDouble(bean.frequency_show_value);
                    Double day_per = single_qty_show * frequency_show_value;
                    Double day_num = HelpUtils.formatDouble2(packing_volume / day_per);
                    holder.itemTianshu.setText("单盒服药天数:" + day_num + "天");
                    // Only the selected card writes its computed day count into cart drugs,
                    // matched by `mb_id`.
                    if (bean.is_select) {
                        for (XiyaoBean it : mGoodsinCart) {
                            if (it.mb_id.equals(bean.mb_id)) {
                                it.day_num_ypzd = day_num + "";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.itemMaxNum.setText("最大盒数:" + bean.max_qty + bean.unit);
            holder.tvPinci.setText(bean.frequency_show + ">");
            holder.tvYongfa.setText(bean.usage_show + ">");
            holder.tvDcjl.setText(bean.single_qty_show + ">");
            holder.tvDcjlUnit.setText(bean.single_unit_show + ">");


            // The frequency picker lists the option names. Picking one stores both its name and
            // its numeric value, the value that feeds the day-count formula on the next bind. For
            // the selected card, the name is also copied to cart drugs matched by
            // `his_sys_ypzd_id`.
            holder.tvPinci.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (bean.frequency != null && bean.frequency.size() > 0) {
                        List<String> items = new ArrayList<>();
                        for (MbMoreItem.PinciBean it : bean.frequency
                        ) {
                            items.add(it.name);
                        }
                        HelpUtils.showKaifangSeleter(items, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                holder.tvPinci.setText(bean.frequency.get(index) + ">");
                                mbMorelist.get(position).frequency_show = bean.frequency.get(index).name;
                                mbMorelist.get(position).frequency_show_value = bean.frequency.get(index).value;
                                mMbAdapter.notifyDataSetChanged();
                                if (bean.is_select) {
                                    for (XiyaoBean it : mGoodsinCart) {
                                        if (it.getHis_sys_ypzd_id().equals(bean.his_sys_ypzd_id)) {
                                            it.setFrequency(bean.frequency.get(index).name);
                                        }
                                    }
                                }

                            }
                        });
                    }
                }
            });
            // The usage picker offers the raw usage strings. The chosen one becomes the shown
            // usage and, for the selected card, the usage of the linked cart drugs.
            holder.tvYongfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (bean.usage != null && bean.usage.size() > 0) {

                        HelpUtils.showKaifangSeleter(bean.usage, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                holder.tvYongfa.setText(bean.usage.get(index) + ">");
                                mbMorelist.get(position).usage_show = bean.usage.get(index);
                                mMbAdapter.notifyDataSetChanged();
                                if (bean.is_select) {
                                    for (XiyaoBean it : mGoodsinCart) {
                                        if (it.getHis_sys_ypzd_id().equals(bean.his_sys_ypzd_id)) {
                                            it.setUsage(bean.usage.get(index));
                                        }
                                    }
                                }

                            }
                        });
                    }
                }
            });
            // The dose picker pairs each quantity with the unit at the same index, so
            // `single_unit` needs at least as many entries as `single_qty`. Picking an index sets
            // both the quantity and, where present, the matching unit, on the row and on the
            // linked cart drugs.
            holder.tvDcjl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (bean.single_qty != null && bean.single_qty.size() > 0) {
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < bean.single_qty.size(); i++) {
                            items.add(bean.single_qty.get(i) + bean.single_unit.get(i));
                        }
                        HelpUtils.showKaifangSeleter(items, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                holder.tvDcjl.setText(bean.single_qty.get(index) + ">");
                                mbMorelist.get(position).single_qty_show = bean.single_qty.get(index);
                                if (bean.single_unit.size() > index) {
                                    mbMorelist.get(position).single_unit_show = bean.single_unit.get(index);
                                }
                                mMbAdapter.notifyDataSetChanged();
                                if (bean.is_select) {
                                    for (XiyaoBean it : mGoodsinCart) {
                                        if (it.getHis_sys_ypzd_id().equals(bean.his_sys_ypzd_id)) {
                                            it.setSingle_qty(bean.single_qty.get(index));
                                            if (bean.single_unit.size() > index) {
                                                it.setSingle_unit(bean.single_unit.get(index));
                                            }
                                        }
                                    }
                                }


                            }
                        });
                    }
                }
            });
            // The unit picker shows the same paired list. Picking an index sets the unit and, when
            // that index exists, the paired quantity.
            holder.tvDcjlUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (bean.single_qty != null && bean.single_qty.size() > 0) {
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < bean.single_qty.size(); i++) {
                            items.add(bean.single_qty.get(i) + bean.single_unit.get(i));
                        }
                        HelpUtils.showKaifangSeleter(items, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                holder.tvDcjlUnit.setText(bean.single_unit.get(index) + ">");
                                mbMorelist.get(position).single_unit_show = bean.single_unit.get(index);
                                if (bean.single_qty.size() > index) {
                                    mbMorelist.get(position).single_qty_show = bean.single_qty.get(index);
                                }
                                mMbAdapter.notifyDataSetChanged();
                                if (bean.is_select) {
                                    for (XiyaoBean it : mGoodsinCart) {
                                        if (it.getHis_sys_ypzd_id().equals(bean.his_sys_ypzd_id)) {
                                            it.setSingle_unit(bean.single_unit.get(index));
                                            if (bean.single_qty.size() > index) {
                                                it.setSingle_qty(bean.single_qty.get(index));
                                            }

                                        }
                                    }
                                }


                            }
                        });
                    }
                }
            });


            // Tapping a card makes it the only selected one. The chip marked `is_cliked` takes the
            // card's diagnosis, `his_sys_ypzd_id` and icd, and the chips are redrawn. Cart drugs
            // matched on the card's `his_sys_ypzd_id` then receive all of the card's current
            // values.
            holder.layItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (MbMoreItem it : mbMorelist) {
                        it.is_select = false;
                    }
                    mbMorelist.get(position).is_select = true;

                    // The rebind requested here runs on a later layout pass, after the loop below
                    // has set `mb_id`. The computed day count then replaces the `day_num_ypzd`
                    // copied below whenever its inputs parse.
                    mMbAdapter.notifyDataSetChanged();
                    for (DiagnosisBean diagnosisBean : sel_list
                    ) {
                        if (diagnosisBean.is_cliked) {
                            diagnosisBean.diagnosis = bean.diagnosis;
                            diagnosisBean.his_sys_ypzd_id = bean.his_sys_ypzd_id;
                            diagnosisBean.icd = bean.idc_code;
                        }
                    }
                    reSetSelSpus();

                    for (XiyaoBean it : mGoodsinCart) {
                        if (it.getHis_sys_ypzd_id().equals(bean.his_sys_ypzd_id)) {
                            it.mb_id = bean.mb_id;
                            it.setFrequency(bean.frequency_show);
                            it.setUsage(bean.usage_show);
                            it.setSingle_qty(bean.single_qty_show);
                            it.setSingle_unit(bean.single_unit_show);
                            it.day_num_ypzd = bean.day_num_ypzd;
                            it.setDiagnosis(bean.diagnosis);
                            it.setIdc_code(bean.idc_code);
                            it.setMax_qty(bean.max_qty);
                            it.setSpac(bean.spac);
                        }
                    }
                }
            });

            // The selected card is drawn with the green styles and white text. All other cards use
            // the gray styles.
            if (bean.is_select) {
                holder.layItem.setBackground(getDrawable(R.drawable.radius_green_line_6));
                holder.layMxTitle.setBackground(getDrawable(R.drawable.radios_green_bg_top6));
                holder.itemDiagName.setTextColor(Color.WHITE);
                holder.itemMaxNum.setTextColor(Color.WHITE);
                holder.itemTianshu.setTextColor(Color.WHITE);
            } else {
                holder.layItem.setBackground(getDrawable(R.drawable.radius_gray_line_6));
                holder.layMxTitle.setBackground(getDrawable(R.drawable.radios_gray_bg_top6));
                holder.itemDiagName.setTextColor(Color.parseColor("#ff333333"));
                holder.itemMaxNum.setTextColor(Color.parseColor("#ff333333"));
                holder.itemTianshu.setTextColor(Color.parseColor("#ff333333"));
            }
        }

        @Override
        public int getItemCount() {
            return mbMorelist.size();
        }


        /**
         * Holds the card's header texts and the four picker fields. `layItem` is the whole card
         * and acts as its selection target.
         */
        class MyMbHolder extends RecyclerView.ViewHolder {

            TextView itemDiagName;
            TextView itemTianshu;
            TextView itemMaxNum;
            RelativeLayout layMxTitle;

            TextView tvPinci;
            TextView tvYongfa;
            TextView tvDcjl;
            TextView tvDcjlUnit;
            LinearLayout layItem;


            public MyMbHolder(@NonNull View itemView) {
                super(itemView);

                itemDiagName = (TextView) itemView.findViewById(R.id.item_diag_name);
                itemMaxNum = (TextView) itemView.findViewById(R.id.item_max_num);
                itemTianshu = (TextView) itemView.findViewById(R.id.item_tianshu);
                layMxTitle = (RelativeLayout) itemView.findViewById(R.id.lay_mx_title);

                tvPinci = (TextView) itemView.findViewById(R.id.tv_pinci);
                tvYongfa = (TextView) itemView.findViewById(R.id.tv_yongfa);
                tvDcjl = (TextView) itemView.findViewById(R.id.tv_dcjl);
                tvDcjlUnit = (TextView) itemView.findViewById(R.id.tv_dcjl_unit);
                layItem = (LinearLayout) itemView.findViewById(R.id.lay_item);
            }
        }
    }
}
