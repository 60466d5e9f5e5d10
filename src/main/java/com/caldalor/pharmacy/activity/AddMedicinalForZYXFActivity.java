/*
 * Runs a screen for building a list of herbal medicines with quantities, a total dose count and a
 * usage, then returns them to the caller as intent extras. Herbs are added from a tenant's
 * common-herb chips, from pinyin search results shown in a horizontal strip, or by importing a
 * template. The selected list ends with a blank row that the adapter shows as the input row.
 * Saving runs a server check chain (single-dose excess, then total dose count, then incompatible
 * pairs), and confirm_ok returns the result only after each check passes.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.MedHoriForZYXFAdapter;
import com.caldalor.pharmacy.adapter.MedicinalSelectedForZYXFAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.ExcessiveDrugBean;
import com.caldalor.pharmacy.model.ExcessiveDrugResult;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.WeiGuiTipBean;
import com.caldalor.pharmacy.model.ZYinitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.BigDecimalUtils;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.CustomDialog;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.caldalor.pharmacy.view.ViolationTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps select_medicinalList as the shared state between the adapters, the network callbacks and
 * the result intent. Most handlers remove the blank last row, change the list, add a new blank row
 * back and then refresh the title count as size minus one.
 */
public class AddMedicinalForZYXFActivity extends NewBaseActivity {
    /**
     * Request code used to start the template list screen and to recognise its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_IMPORT_TEMPLATE = 210;

    @BindView(R.id.fbl_commonly_used_medicinal)
    FlexboxLayout fbl_commonly_used_medicinal;
    @BindView(R.id.rl_already_sel)
    RecyclerView rlAlreadySel;
    @BindView(R.id.rl_list)
    RecyclerView rlHorizontalList;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.lay_list)
    LinearLayout layList;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.nsv_med)
    NestedScrollView nsv_med;
    @BindView(R.id.et_qty)
    EditText et_qty;
    @BindView(R.id.tv_usage)
    TextView tv_usage;
    @BindView(R.id.ll_usage)
    LinearLayout ll_usage;
    @BindView(R.id.ll_commonly_used_medicinal)
    LinearLayout ll_commonly_used_medicinal;
    @BindView(R.id.ll_import_template)
    LinearLayout ll_import_template;
    /**
     * Selected herbs plus one blank MedicinalItem at the end for the input row, so loops and
     * counts here skip the last index.
     */
    private List<MedicinalItem> select_medicinalList = new ArrayList<>();
    /**
     * Search results for the current key; the horizontal adapter holds this same list, so clearing
     * it and notifying hides stale results.
     */
    private List<MedicinalItem> medicinalList = new ArrayList<>();
    private MedHoriForZYXFAdapter mHorizontalAdapter;
    private MedicinalSelectedForZYXFAdapter mAlreadySelAdapter;
    /**
     * Latest key typed in the input row; loadMedicinal compares it with the key a response was
     * requested for, to drop stale responses.
     */
    private String currentSearchKey;
    /**
     * Decoded from the tsyf_list extra and passed to the selected-list adapter; stays empty when
     * the extra is missing or empty.
     */
    private List<String> tsyf_list = new ArrayList<>();
    /**
     * Result of the last incompatibility check, read by showWeiGuiTips to build its message and to
     * mark the selected herbs.
     */
    private WeiGuiTipBean weiGuiTipBean;
    /**
     * Reused request body for the save checks: qty, usage and drug_list are rebuilt from the
     * screen each time the user saves or leaves.
     */
    private DzcfZYBean.CFBean cfBean = new DzcfZYBean.CFBean();

    private ZYinitBean initBean;
    /**
     * Frequency and per-dose usage are carried through unchanged unless a usage is picked or a
     * template is imported, and both are returned in confirm_ok.
     */
    private String frequency;
    private String qty_usage;

    /**
     * Builds the launch intent, putting the id under the INTENT_ID extra key.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, AddMedicinalForZYXFActivity.class).putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_medicinal_activity);
        ButterKnife.bind(this);
        // Reads all launch extras before initView, because initView passes tsyf_list to the
        // adapter and initData reads the MEDICINAL extra.
        String tsyf_list_str = getIntent().getStringExtra("tsyf_list");
        if (!TextUtils.isEmpty(tsyf_list_str)) {
            tsyf_list = JsonUtils.json2List(tsyf_list_str, String.class);
        }
        initBean = (ZYinitBean) getIntent().getSerializableExtra("zyinit");
        frequency = getIntent().getStringExtra("frequency");
        qty_usage = getIntent().getStringExtra("qty_usage");
        initView();
        initData();
        initEvent();
        // Moves the search bar and the scroll view above the soft keyboard by setting their bottom
        // margins to the reported keyboard height. A height of 0 means the keyboard closed, so the
        // margins go back to 0 and the search bar and result strip are hidden.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    ViewGroup.MarginLayoutParams searchParam = (ViewGroup.MarginLayoutParams) rl_search.getLayoutParams();
                    searchParam.bottomMargin = height;
                    rl_search.setLayoutParams(searchParam);
                    rl_search.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams nsvParam = (ViewGroup.MarginLayoutParams) nsv_med.getLayoutParams();
                    nsvParam.bottomMargin = height;
                    nsv_med.setLayoutParams(nsvParam);
                } else {
                    rlHorizontalList.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) rl_search.getLayoutParams();
                    param.bottomMargin = 0;
                    rl_search.setLayoutParams(param);
                    rl_search.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams nsvParam = (ViewGroup.MarginLayoutParams) nsv_med.getLayoutParams();
                    nsvParam.bottomMargin = 0;
                    nsv_med.setLayoutParams(nsvParam);
                }
            }
        });
        tvOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HelpUtils.hideKeyboard(AddMedicinalForZYXFActivity.this);
                // Copies the total dose count and usage from the views into cfBean, the body sent
                // to every check request.
                cfBean.qty = et_qty.getText().toString();
                cfBean.usage = tv_usage.getText().toString();
                if (cfBean.drug_list == null) {
                    cfBean.drug_list = new ArrayList<>();
                }
                // drug_list is cleared before refilling, so repeated saves never keep entries from
                // an earlier attempt.
                cfBean.drug_list.clear();
                // Stops before the blank last row and keeps only herbs with a name and a quantity
                // above 0. A quantity that BigDecimalUtils cannot compare throws, and the catch
                // skips that herb.
                for (int i = 0; i < select_medicinalList.size() - 1; i++) {
                    if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                        try {
                            if (BigDecimalUtils.compareToInt(select_medicinalList.get(i).qty, "0") > 0
                                    && !TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                                cfBean.drug_list.add(select_medicinalList.get(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // With at least one valid herb, the total dose count must be a positive integer
                // before the check chain starts. With none, the screen closes at once through
                // confirm_ok.
                if (cfBean.drug_list.size() > 0) {
                    if (TextUtils.isEmpty(cfBean.qty) || Integer.parseInt(cfBean.qty) <= 0) {
                        ToastUtil.show("请填写总剂数");
                    } else {
                        check_cf_sub_num(cfBean);
                    }
                } else {
                    //直接退出
                    confirm_ok();
                }
            }
        });
        ll_usage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Built-in usage choices are shown only when the init data carries no usage list;
                // a non-empty server list replaces them all.
                List<String> list = new ArrayList<>();
                list.add("水煎服");
                list.add("外敷");
                list.add("泡脚");
                list.add("代茶饮");
                list.add("外洗");
                list.add("其他");

                // 获取后台初始化的用法
                if (initBean != null && initBean.usage != null && initBean.usage.size() > 0) {
                    list.clear();
                    for (int i = 0; i < initBean.usage.size(); i++) {
                        list.add(initBean.usage.get(i).usage_name);
                    }
                }
                // Picking an entry sets the usage text and looks up the matching frequency and
                // per-dose usage in matchFrequencyAndUsage.
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int value) {
                        tv_usage.setText(list.get(value));
                        // 匹配剂量和频次
                        matchFrequencyAndUsage(list.get(value));
                    }
                });
            }
        });
        ll_import_template.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the template list read-only; the chosen template comes back in
                // onActivityResult under REQUEST_CODE_IMPORT_TEMPLATE.
                Intent intent = new Intent(mContext, ZhongYaoTemplateListActivity.class);
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, REQUEST_CODE_IMPORT_TEMPLATE);
            }
        });
    }

    @Override
    public void initView() {
        // Fills usage and total dose count from the caller's extras so reopening the screen shows
        // the last values.
        tv_usage.setText(getIntent().getStringExtra("usage"));
        et_qty.setText(getIntent().getStringExtra("total_qty"));
        // Starts at 0; initData corrects the count when herbs were passed in.
        tvBaseTitle.setText("已选0味药材");
        mAlreadySelAdapter = new MedicinalSelectedForZYXFAdapter(this, select_medicinalList, tsyf_list);
        rlAlreadySel.setAdapter(mAlreadySelAdapter);
        mHorizontalAdapter = new MedHoriForZYXFAdapter(mContext, medicinalList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlHorizontalList.setLayoutManager(layoutManager);
        rlHorizontalList.setAdapter(mHorizontalAdapter);

        // Runs when the quantity of the row at position changes, and checks only that herb against
        // the limits of the usage whose name matches the usage text. Under 内服 (internal) a herb
        // marked is_ban_eat "1" shows the no-oral tip and stops. Otherwise the limit is
        // homology_in_max_submit_num when isHomology finds every selected herb marked homologous,
        // or else in_max_submit_num. Under 外用 (external) it is out_max_submit_num. An empty limit
        // skips the check.
        mAlreadySelAdapter.setTextChangeListener(position -> {

            // 校验单剂量药材是否超量
            MedicinalItem item = select_medicinalList.get(position);

            if (initBean != null && initBean.usage != null && initBean.usage.size() > 0) {
                for (ZYinitBean.UsageBean usage : initBean.usage) {
                    if (tv_usage.getText().toString().equals(usage.usage_name)) {
                        // usage_way selects the limit field; any other value matches no case and
                        // no tip is shown.
                        switch (usage.usage_way) {
                            case "内服":
                                // 判断单剂量是否超过这个中药的剂量
                                if (!TextUtils.isEmpty(item.qty)) {
                                    // 禁口服
                                    if ("1".equals(item.is_ban_eat)) {
                                        ExcessiveDrugBean bean = new ExcessiveDrugBean();
                                        ExcessiveDrugBean.BanEat passSubmitNum = new ExcessiveDrugBean.BanEat();
                                        passSubmitNum.med_name = item.med_name;
                                        bean.ban_eat = new ArrayList<>();
                                        bean.ban_eat.add(passSubmitNum);
                                        // Builds a one-herb ExcessiveDrugBean so the shared tip
                                        // dialog can show this single herb.
                                        showExcessDrugTips(bean);
                                        return;
                                    }
                                    if (isHomology(select_medicinalList)) {
                                        // 是药食同源,按药食同源的单剂量匹配
                                        if (!TextUtils.isEmpty(item.homology_in_max_submit_num)) {
                                            // A tip is shown when BigDecimalUtils.compare returns
                                            // true for the typed quantity against the limit.
                                            if (BigDecimalUtils.compare(item.qty, item.homology_in_max_submit_num)) {
                                                ExcessiveDrugBean bean = new ExcessiveDrugBean();
                                                bean.pass_submit_num = new ArrayList<>();
                                                ExcessiveDrugBean.PassSubmitNum passSubmitNum = new ExcessiveDrugBean.PassSubmitNum();
                                                passSubmitNum.med_name = item.med_name;
                                                passSubmitNum.unit = item.unit;
                                                passSubmitNum.max_submit_num = item.homology_in_max_submit_num;
                                                bean.pass_submit_num.add(passSubmitNum);
                                                showExcessDrugTips(bean);
                                            }
                                        }
                                    } else {
                                        // 非药食同源,按普通的单剂量匹配
                                        if (!TextUtils.isEmpty(item.in_max_submit_num)) {
                                            if (BigDecimalUtils.compare(item.qty, item.in_max_submit_num)) {
                                                ExcessiveDrugBean bean = new ExcessiveDrugBean();
                                                bean.pass_submit_num = new ArrayList<>();
                                                ExcessiveDrugBean.PassSubmitNum passSubmitNum = new ExcessiveDrugBean.PassSubmitNum();
                                                passSubmitNum.med_name = item.med_name;
                                                passSubmitNum.unit = item.unit;
                                                passSubmitNum.max_submit_num = item.in_max_submit_num;
                                                bean.pass_submit_num.add(passSubmitNum);
                                                showExcessDrugTips(bean);
                                            }
                                        }
                                    }
                                }
                                break;
                            case "外用":
                                // 判断单剂量是否超过这个中药的剂量
                                if (!TextUtils.isEmpty(item.qty)) {
                                    // 外用单剂量
                                    if (!TextUtils.isEmpty(item.out_max_submit_num)) {
                                        if (BigDecimalUtils.compare(item.qty, item.out_max_submit_num)) {
                                            ExcessiveDrugBean bean = new ExcessiveDrugBean();
                                            bean.pass_submit_num = new ArrayList<>();
                                            ExcessiveDrugBean.PassSubmitNum passSubmitNum = new ExcessiveDrugBean.PassSubmitNum();
                                            passSubmitNum.med_name = item.med_name;
                                            passSubmitNum.unit = item.unit;
                                            passSubmitNum.max_submit_num = item.out_max_submit_num;
                                            bean.pass_submit_num.add(passSubmitNum);
                                            showExcessDrugTips(bean);
                                        }
                                    }
                                }
                                break;
                        }
                        // Leaves the loop after the first usage whose name matches, so a later
                        // usage with the same name is never checked.
                        break;
                    }
                }
            }
        });
        mAlreadySelAdapter.setPyChangeListener(new MedicinalSelectedForZYXFAdapter.OnPyChangeListener() {
            @Override
            public void OnPyChangeListener(String key) {
                // Stores the key before searching so the response callback can tell whether the
                // key has changed since.
                currentSearchKey = key;
                loadMedicinal(key);
            }
        });
        mAlreadySelAdapter.setDelListener(new MedicinalSelectedForZYXFAdapter.OnDelListener() {
            @Override
            public void OnDelListener(int position) {
                // After removing the row the title subtracts one for the blank last row, e.g.
                // three herbs plus the blank row gives size 3 and the title "已选3味药材" (3 herbs
                // selected).
                select_medicinalList.remove(position);
                mAlreadySelAdapter.notifyDataSetChanged();
                tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");
            }
        });
        mAlreadySelAdapter.setOnCourseEnterListener(new MedicinalSelectedForZYXFAdapter.OnCourseEnterListener() {
            @Override
            public void OnCourseEnterListener(int position) {
                try {
                    // Only one row shows its delete control at a time: every flag is cleared, then
                    // the row after the entered one is marked. The catch absorbs the out-of-range
                    // index when the next row does not exist.
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        select_medicinalList.get(i).show_del = false;
                    }
                    select_medicinalList.get(position + 1).show_del = true;
                    mAlreadySelAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mHorizontalAdapter.setOnItemClickListener(new MedHoriForZYXFAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(MedicinalItem item) {
                // A herb counts as already added when its his_sys_ypzd_id equals that of any
                // selected row; rows without an id are skipped. A duplicate only shows a toast.
                boolean flag = false;
                //检查是否已经存在
                for (int i = 0; i < select_medicinalList.size(); i++) {
                    if (select_medicinalList.get(i).his_sys_ypzd_id != null) {
                        if (item.his_sys_ypzd_id.equals(select_medicinalList.get(i).his_sys_ypzd_id)) {
                            flag = true;
                        }
                    }
                }
                if (!flag) {
                    // The result strip is emptied first, then the blank row is taken off so the
                    // new herb goes before it and a fresh blank row goes last. Only the new herb
                    // keeps its delete control shown.
                    medicinalList.clear();
                    mHorizontalAdapter.notifyDataSetChanged();
                    select_medicinalList.remove(select_medicinalList.size() - 1);
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        select_medicinalList.get(i).show_del = false;
                    }
                    item.show_del = true;
                    select_medicinalList.add(item);
                    select_medicinalList.add(new MedicinalItem());
                    mAlreadySelAdapter.notifyDataSetChanged();
                    tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");
                    rlHorizontalList.setVisibility(View.GONE);

                    // Scrolls so the newly added row near the end of the selected list is visible.
                    moveUpMedicinalList();
                } else {
                    ToastUtil.show(getString(R.string.medicinal_exist_msg));
                }
            }
        });
    }

    /**
     * Searches herbs for the key typed into the input row and shows the results in the horizontal
     * strip. An empty key, or a single character that takes fewer than 3 bytes in UTF-8, clears
     * the strip without a request: "a" is 1 byte and is skipped, while a single Chinese character
     * is 3 bytes and is searched.
     */
    private void loadMedicinal(String py) {
        if (TextUtils.isEmpty(py)) {
            medicinalList.clear();
            mHorizontalAdapter.notifyDataSetChanged();
            rlHorizontalList.setVisibility(View.GONE);
            return;
        }
        if (py != null && py.length() < 2) {
            if (py.length() == 1) {
                if (py.getBytes(StandardCharsets.UTF_8).length < 3) {
                    //单个英文字母不搜索
                    medicinalList.clear();
                    mHorizontalAdapter.notifyDataSetChanged();
                    rlHorizontalList.setVisibility(View.GONE);
                    return;
                }
            }
        }
        // The key is converted from full-width to half-width characters before it is sent to the
        // search service.
        String finalPy = HelpUtils.fullToHalf(py);
        NetTool.getApi().search_zy(finalPy, "738CE51D1E231C1A", DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
                    @Override
                    public void onData(BaseResp<List<MedicinalItem>> t) {
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            // The key may have changed while the request was in flight. If it has
                            // since been cleared, or shortened to one Latin letter, or changed to
                            // another key, the response is discarded instead of showing results
                            // for an outdated key.
                            if (TextUtils.isEmpty(currentSearchKey)) {
                                //当前搜索条件为空  不显示数据
                                medicinalList.clear();
                                mHorizontalAdapter.notifyDataSetChanged();
                                rlHorizontalList.setVisibility(View.GONE);
                                return;
                            }
                            if (currentSearchKey != null && currentSearchKey.length() < 2) {
                                if (currentSearchKey.getBytes(StandardCharsets.UTF_8).length < 3) {
                                    //单个英文字母不显示数据
                                    medicinalList.clear();
                                    mHorizontalAdapter.notifyDataSetChanged();
                                    rlHorizontalList.setVisibility(View.GONE);
                                    return;
                                }
                            }
                            // Compares the original py, not the converted key, with
                            // currentSearchKey, since currentSearchKey stores the key unconverted.
                            if (!py.equals(currentSearchKey)) {
                                return;
                            }
                            List<MedicinalItem> items = new ArrayList<>();
                            items.addAll(t.data);
                            medicinalList.clear();
                            // Copies into the list the adapter already holds, instead of replacing
                            // it, so the adapter sees the new results.
                            medicinalList.addAll(t.data);
                            mHorizontalAdapter.notifyDataSetChanged();
                            rlHorizontalList.setVisibility(View.VISIBLE);
                        } else {
                            // A failed response shows the server message only when one is present;
                            // the strip keeps its previous contents.
                            if (t != null && !TextUtils.isEmpty(t.msg)) {
                                ToastUtil.show(t.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("MEDICINAL")) {
            // Title is set from the passed herbs before the blank row is added, so size is the
            // true herb count here.
            select_medicinalList.addAll(JsonUtils.json2List(getIntent().getStringExtra("MEDICINAL"), MedicinalItem.class));
            tvBaseTitle.setText("已选" + select_medicinalList.size() + "味药材");
        }
        // Adds the blank input row that the rest of the class expects at the end of the list.
        select_medicinalList.add(new MedicinalItem());
        mAlreadySelAdapter.notifyDataSetChanged();

        // Loads the tenant's common herbs for the chip area once the list is ready.
        tenant_common_meds();
    }

    @Override
    public void onReturnClick(View view) {
        leave();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            // Returning true consumes the back key so the activity is not finished before leave
            // decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the tenant's common herbs and builds one chip per herb. The progress dialog is
     * dismissed on both success and error; a non-success status shows the server message.
     */
    private void tenant_common_meds() {
        showProgressDialog();
        NetTool.getApi().tenant_common_meds(DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
                    @Override
                    public void onData(BaseResp<List<MedicinalItem>> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode)) {
                            if (t.data != null) {
                                initFlexboxLayout(t.data);
                            }
                        } else {
                            ToastUtil.show(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Rebuilds cfBean from the screen with the same filter as the save button. With no valid herbs
     * the screen closes at once. Otherwise a dialog asks whether to save: confirming runs the same
     * checks as the save button, and cancelling discards the selection so an empty list is
     * returned.
     */
    private void leave() {
        cfBean.qty = et_qty.getText().toString();
        cfBean.usage = tv_usage.getText().toString();
        if (cfBean.drug_list == null) {
            cfBean.drug_list = new ArrayList<>();
        }
        cfBean.drug_list.clear();
        for (int i = 0; i < select_medicinalList.size() - 1; i++) {
            if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                try {
                    if (BigDecimalUtils.compareToInt(select_medicinalList.get(i).qty, "0") > 0
                            && !TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                        cfBean.drug_list.add(select_medicinalList.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (cfBean.drug_list.size() > 0) {
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            twoBtnWhiteTipView.showDialog("提示", "是否需要保存", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    // The re-check of drug_list mirrors the save button; the list cannot have
                    // changed since it was filled above.
                    if (cfBean.drug_list.size() > 0) {
                        if (TextUtils.isEmpty(cfBean.qty) || Integer.parseInt(cfBean.qty) <= 0) {
                            ToastUtil.show("请填写总剂数");
                        } else {
                            check_cf_sub_num(cfBean);
                        }
                    } else {
                        //直接退出
                        confirm_ok();
                    }
                }

                @Override
                public void cancel() {
                    if (select_medicinalList != null) {
                        // Replaces the selection with only a blank row, because confirm_ok removes
                        // the last row before building the result.
                        select_medicinalList.clear();
                        select_medicinalList.add(new MedicinalItem());
                    }
                    confirm_ok();
                }
            });
        } else {
            confirm_ok();
        }

    }

    /**
     * Finishes with RESULT_OK, returning the filtered herbs as JSON under MEDICINAL with
     * total_qty, usage, frequency and qty_usage. It first removes the blank last row, so the
     * caller must not have removed it already. A herb is returned only if its qty parses as a
     * double above 0 and it has a name; e.g. qty "0" or "abc" drops the herb.
     */
    void confirm_ok() {
        Intent intent = new Intent();
        select_medicinalList.remove(select_medicinalList.size() - 1);
        List<MedicinalItem> list = new ArrayList<>();
        for (int i = 0; i < select_medicinalList.size(); i++) {
            if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                try {
                    if (Double.valueOf(Double.parseDouble(select_medicinalList.get(i).qty)) > 0
                            && !TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                        list.add(select_medicinalList.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        intent.putExtra("MEDICINAL", JsonUtils.x2json(list));
        intent.putExtra("total_qty", et_qty.getText().toString());
        intent.putExtra("usage", tv_usage.getText().toString());
        intent.putExtra("frequency", frequency);
        intent.putExtra("qty_usage", qty_usage);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_clear)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                // Clears all herbs but keeps the blank input row, resets the title to 0 and
                // scrolls back to the top.
                select_medicinalList.clear();
                select_medicinalList.add(new MedicinalItem());
                mAlreadySelAdapter.notifyDataSetChanged();
                tvBaseTitle.setText("已选0味药材");
                nsv_med.fullScroll(View.FOCUS_UP);
                break;
        }
    }

    //校验配伍禁忌
    void check_med_fwc(List<MedicinalItem> items) {
        // Last check in the save chain: sends the selected herbs to the incompatibility check. An
        // empty or missing conflict list finishes through confirm_ok, and any conflict shows the
        // blocking tip. Failures only show a toast, so the screen stays open.
        showProgressDialog("加载中");
        NetTool.getApi().check_med_fwc(JsonUtils.x2json(items))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<WeiGuiTipBean>>() {
                    @Override
                    public void onData(BaseResp<WeiGuiTipBean> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            weiGuiTipBean = t.data;
                            if (weiGuiTipBean != null) {
                                if ((weiGuiTipBean.getXfxw() == null || weiGuiTipBean.getXfxw().size() <= 0)) {
                                    confirm_ok();
                                } else {
                                    showWeiGuiTips();
                                }
                            }
                        } else {
                            ToastUtil.show(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    //校验超量
    void check_cf_sub_num(DzcfZYBean.CFBean cfBean) {
        // First check in the save chain: asks the server whether any herb exceeds its single-dose
        // limit. Any non-empty ban_eat, pass_submit_num, same_meds or repeat_meds list stops the
        // chain and shows the tip dialog; none passes the same cfBean on to check_cf_qty.
        showProgressDialog("加载中");
        NetTool.getApi().check_cf_sub_num(JsonUtils.x2json(cfBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            // The response data is typed as Object, so it is serialised back to
                            // JSON and parsed as ExcessiveDrugBean.
                            ExcessiveDrugBean excessiveDrugBean = JsonUtils.json2Class(JsonUtils.x2json(t.data), ExcessiveDrugBean.class);
                            if (excessiveDrugBean != null && (CollectionUtils.isNotEmpty(excessiveDrugBean.ban_eat)
                                    || CollectionUtils.isNotEmpty(excessiveDrugBean.pass_submit_num) || CollectionUtils.isNotEmpty(excessiveDrugBean.same_meds)
                                    || CollectionUtils.isNotEmpty(excessiveDrugBean.repeat_meds))) {
                                showExcessDrugTips(excessiveDrugBean);
                            } else {
                                check_cf_qty(cfBean);
                            }
                        } else {
                            ToastUtil.show(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    //校验超总剂数
    void check_cf_qty(DzcfZYBean.CFBean cfBean) {
        // Second check in the save chain: asks whether the total dose count exceeds any herb's
        // limit. A non-empty result shows only its first entry and stops the chain; an empty list
        // moves on to the incompatibility check with the same drug_list.
        showProgressDialog("加载中");
        NetTool.getApi().check_cf_qty(JsonUtils.x2json(cfBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<ExcessiveDrugResult>>>() {
                    @Override
                    public void onData(BaseResp<List<ExcessiveDrugResult>> t) {
                        dismissProgressDialog();
                        if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                            List<ExcessiveDrugResult> excessiveDrugResultList = t.data;
                            if (excessiveDrugResultList != null && excessiveDrugResultList.size() > 0) {
                                // 总剂数不合规显示超量报警
                                ExcessiveDrugResult result = excessiveDrugResultList.get(0);
                                if (result != null) {
                                    showExcessTotalAgentTips(result);
                                }
                            } else {
                                // 合规的情况下，校验配伍禁忌
                                check_med_fwc(cfBean.drug_list);
                            }
                        } else {
                            ToastUtil.show(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Shows the blocking dialog for incompatible pairs. It only dismisses on either button and
     * never calls confirm_ok, so the user must change the herbs before saving again. The
     * single-button look comes from hiding the cancel button.
     */
    void showWeiGuiTips() {
        ViolationTipView tipView = new ViolationTipView(mContext);
        TextView tv_title = tipView.findViewById(R.id.tv_title);
        TextView tv_sub_title = tipView.findViewById(R.id.tv_sub_title);
        TextView tv_tip1 = tipView.findViewById(R.id.text_tip1);
        TextView tv_tip2 = tipView.findViewById(R.id.text_tip2);
        TextView bt_confirm = tipView.findViewById(R.id.bt_confirm);
        TextView bt_cancel = tipView.findViewById(R.id.bt_cancel);
        TextView tv_warn = tipView.findViewById(R.id.tv_warn);

        tv_title.setText("提示");
        tv_sub_title.setText("药品存在配伍禁忌，禁止开方。");
        bt_confirm.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_confirm.setTextColor(ColorUtils.getColor(R.color.white));
        bt_confirm.setText("确定");
        bt_cancel.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_cancel.setTextColor(ColorUtils.getColor(R.color.white));
        bt_cancel.setText("确定并提交");
        bt_cancel.setVisibility(View.GONE);

        if (weiGuiTipBean != null) {
            if (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0) {
                // Each conflict adds "A与B" followed by its kind and a trailing "<br>", with both
                // names coloured, to one HTML string.
                String tipsStr = "";
                for (int j = 0; j < weiGuiTipBean.getXfxw().size(); j++) {

                    tipsStr +=
                            "<font color=\"#ff5900\">"
                                    + weiGuiTipBean.getXfxw().get(j).getHis_help_zy_yd_name()
                                    + "</font>"
                                    + "与"
                                    + "<font color=\"#ff5900\">"
                                    + weiGuiTipBean.getXfxw().get(j).getConflict_his_help_zy_yd_name()
                                    + "</font>"
                                    + weiGuiTipBean.getXfxw().get(j).getKind() + " <br>";

                    // Selected herbs named in any conflict pair, on either side, get sign_status
                    // "是", which the adapter can show after the next refresh.
                    for (int k = 0; k < select_medicinalList.size(); k++) {
                        if (select_medicinalList.get(k).his_help_zy_yd_id != null
                                && weiGuiTipBean.getXfxw().get(j).getHis_help_zy_yd_id() != null
                                && weiGuiTipBean.getXfxw().get(j).getConflict_his_help_zy_yd_id() != null) {
                            if (select_medicinalList.get(k).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(j).getHis_help_zy_yd_id())
                                    || select_medicinalList.get(k).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(j).getConflict_his_help_zy_yd_id())) {
                                select_medicinalList.get(k).sign_status = "是";
                            }
                        }
                    }
                }

                // Cuts the final 4-character "<br>" before the text is rendered as HTML, under a
                // fixed heading line.
                if (tipsStr.length() > 1) {
                    tv_tip2.setText(Html.fromHtml("以下药材不可同用：<br>" + tipsStr.substring(0, tipsStr.length() - 4)));
                    tv_tip2.setVisibility(View.VISIBLE);
                }
            }
        }
        tipView.showDialog(new ViolationTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                tipView.dismiss();
            }

            @Override
            public void cancel() {
                tipView.dismiss();
            }
        });
    }

    /**
     * Builds one coloured paragraph per non-empty problem list (over-limit single dose, no oral
     * use, same herb twice, repeated medication) and shows them in one non-cancelable dialog.
     * Pressing 去修改 (go to edit) refreshes the selected-list adapter.
     */
    void showExcessDrugTips(ExcessiveDrugBean excessiveDrugBean) {
        List<CharSequence> contents = new ArrayList<>();
        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.pass_submit_num)) {
            // 超单剂量
            StringBuilder sb = new StringBuilder();
            for (ExcessiveDrugBean.PassSubmitNum passSubmitNum : excessiveDrugBean.pass_submit_num) {
                // Each over-limit herb adds name, limit with trailing zeros removed, and unit,
                // e.g. limit "30.00" with unit g is shown as 30g.
                sb.append(String.format("%s单剂药材最大使用量%s%s，", passSubmitNum.med_name, HelpUtils.forPointStripTrailingZeros(passSubmitNum.max_submit_num), passSubmitNum.unit));
            }
            CharSequence content = SpanUtils.with(null).append("以下药品超过最大使用量").setForegroundColor(Color.BLACK)
                    .appendLine().append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine().append("超量不能提交，可修改总剂数。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg)).create();
            contents.add(content);
        }
        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.ban_eat)) {
            // 禁口服
            StringBuilder sb = new StringBuilder();
            for (ExcessiveDrugBean.BanEat banEat : excessiveDrugBean.ban_eat) {
                sb.append(banEat.med_name);
                sb.append("，");
            }
            // Replaces the trailing "，" after the last name with the closing phrase, e.g. A，B，
            // becomes A，B不能口服，.
            if (sb.length() > 0) {
                // 去掉最后一个“，”
                sb.deleteCharAt(sb.length() - 1);
                sb.append("不能口服，");
            }
            CharSequence content = SpanUtils.with(null).append("以下药品不能口服").setForegroundColor(Color.BLACK)
                    .appendLine().append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine().append("请修改用法后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg)).create();
            contents.add(content);

        }

        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.same_meds)) {
            // 相同药材
            StringBuilder sb = new StringBuilder();

            // Each group's names are joined with "、" and the last one is removed before the
            // group's suffix and line separator are added, e.g. [[A, B]] gives A、B为相同药材，. All
            // groups share one builder, so each group starts on a new line.
            for (List<String> medNames : excessiveDrugBean.same_meds) {
                for (String sameMedName : medNames) {
                    sb.append(sameMedName).append("、");
                }
                if (sb.length() > 0) {
                    // 去掉最后一个“、”
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("为相同药材，").append(Constant.LINE_SEPARATOR);
                }
            }

            CharSequence content = SpanUtils.with(null).append("以下药品为相同药材重复添加").setForegroundColor(Color.BLACK)
                    .appendLine().append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg)).create();
            contents.add(content);

        }

        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.repeat_meds)) {
            // 重复用药
            StringBuilder sb = new StringBuilder();

            // Same joining as same_meds, with the repeated-medication suffix for each group.
            for (List<String> medNames : excessiveDrugBean.repeat_meds) {
                for (String sameMedName : medNames) {
                    sb.append(sameMedName).append("、");
                }
                if (sb.length() > 0) {
                    // 去掉最后一个“、”
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("重复用药，").append(Constant.LINE_SEPARATOR);
                }
            }

            CharSequence content = SpanUtils.with(null).append("以下药品为重复用药").setForegroundColor(Color.BLACK)
                    .appendLine().append(sb.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg)).create();
            contents.add(content);

        }

        new CustomDialog.Builder(this, R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(contents)
                .setPositiveButton("去修改", view -> mAlreadySelAdapter.notifyDataSetChanged())
                .setCancelable(false)
                .show();
    }

    /**
     * Shows a non-cancelable dialog with the herb name and its maximum total dose count; the
     * button only closes it.
     */
    void showExcessTotalAgentTips(ExcessiveDrugResult result) {
        List<CharSequence> contents = new ArrayList<>();
        if (result != null) {
            CharSequence content = SpanUtils.with(null).append("以下药品总剂数超量").setForegroundColor(Color.BLACK)
                    .appendLine().append(String.format("%s的最大总剂数是%s，", result.med_name, result.max_qty_num)).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine().append("超量不能提交，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg)).create();
            contents.add(content);
        }
        new CustomDialog.Builder(this, R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(contents)
                .setPositiveButton("去修改", null)
                .setCancelable(false)
                .show();
    }

    //判断中药的处方是否药食同源（末尾空行不计）
    private boolean isHomology(List<MedicinalItem> select_medicinalList) {
        // Starts as true, so a list holding only the blank row counts as homologous. Any herb
        // whose is_homology is not "1" gives false, e.g. flags "1", "1", "0" give false.
        boolean isHomology = true;
        for (int i = 0; i < select_medicinalList.size() - 1; i++) {
            if ("1".equals(select_medicinalList.get(i).is_homology)) {
                isHomology = true;
            } else {
                isHomology = false;
                break;
            }
        }
        return isHomology;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Merges a chosen template into the selection after removing the blank row. An imported
        // herb whose his_sys_ypzd_id matches a selected row adds its quantity to that row (empty
        // counts as "0", so 10 plus 5 gives 15 in value) and overwrites special_usage; otherwise
        // it is appended. Appended herbs are compared with later imported ones too, so repeats
        // within the template are merged the same way.
        if (requestCode == REQUEST_CODE_IMPORT_TEMPLATE && resultCode == RESULT_OK) {
            if (data.hasExtra("MEDICINAL")) {
                List<MedicinalItem> list = JsonUtils.json2List(data.getStringExtra("MEDICINAL"), MedicinalItem.class);
                select_medicinalList.remove(select_medicinalList.size() - 1);
                for (MedicinalItem item : list) {
                    boolean isAdd = false;
                    for (int k = 0; k < select_medicinalList.size(); k++) {
                        if (item != null && !TextUtils.isEmpty(item.his_sys_ypzd_id)
                                && select_medicinalList.get(k) != null) {
                            if (item.his_sys_ypzd_id.equals(select_medicinalList.get(k).his_sys_ypzd_id)) {

                                // 已经添加数量相加
                                select_medicinalList.get(k).qty = BigDecimalUtils.
                                        add(TextUtils.isEmpty(item.qty) ? "0" : item.qty, TextUtils.isEmpty(select_medicinalList.get(k).qty) ? "0" : select_medicinalList.get(k).qty, 4);
                                select_medicinalList.get(k).special_usage = item.special_usage;
                                select_medicinalList.get(k).show_del = false;
                                isAdd = true;
                            }
                        }
                    }
                    if (!isAdd) {
                        // 未添加
                        select_medicinalList.add(item);
                        item.show_del = false;
                    }
                }
                // 更新用法
                tv_usage.setText(data.getStringExtra("usage"));
                frequency = data.getStringExtra("frequency");
                qty_usage = data.getStringExtra("qty_usage");
                // Restores the blank input row before the refresh and the title count.
                select_medicinalList.add(new MedicinalItem());
                mAlreadySelAdapter.notifyDataSetChanged();
                tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");
            }
        }
    }

    /**
     * Clears frequency and qty_usage, then copies them from the first zy_param whose usage equals
     * the chosen usage. With no match or no init data both stay empty strings and are returned
     * that way.
     */
    private void matchFrequencyAndUsage(String item) {
        qty_usage = "";
        frequency = "";
        if (initBean != null && initBean.zy_param != null && initBean.zy_param.size() > 0) {
            for (ZYinitBean.ZyParamBean param : initBean.zy_param) {
                if (TextUtils.isEmpty(item))
                    continue;
                if (item.equals(param.usage)) {
                    qty_usage = param.qty_usage;
                    frequency = param.frequency;
                    break;
                }
            }
        }
    }

    private void initFlexboxLayout(List<MedicinalItem> items) {
        // Removes old chips first, so a reload never shows a herb twice.
        fbl_commonly_used_medicinal.removeAllViews();
        String name; //名称
        for (MedicinalItem item : items) {
            name = item.med_name;

            View view = LayoutInflater.from(mContext).inflate(R.layout.fl_sel_commonly_used_item, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(name);
            fbl_commonly_used_medicinal.addView(view);

            // Each chip adds its herb the same way as a search result: duplicates by
            // his_sys_ypzd_id only show a toast, and otherwise the herb goes before the blank row
            // with its delete control shown.
            view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    boolean flag = false;
                    //检查是否已经存在
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        if (select_medicinalList.get(i).his_sys_ypzd_id != null) {
                            if (item.his_sys_ypzd_id.equals(select_medicinalList.get(i).his_sys_ypzd_id)) {
                                flag = true;
                            }
                        }
                    }
                    if (!flag) {
                        medicinalList.clear();
                        mHorizontalAdapter.notifyDataSetChanged();
                        select_medicinalList.remove(select_medicinalList.size() - 1);
                        for (int i = 0; i < select_medicinalList.size(); i++) {
                            select_medicinalList.get(i).show_del = false;
                        }
                        item.show_del = true;
                        select_medicinalList.add(item);
                        select_medicinalList.add(new MedicinalItem());
                        mAlreadySelAdapter.notifyDataSetChanged();
                        tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");
                        rlHorizontalList.setVisibility(View.GONE);

                        moveUpMedicinalList();
                    } else {
                        ToastUtil.show(getString(R.string.medicinal_exist_msg));
                    }
                }
            });
        }
    }

    /**
     * 已选中上移
     */
    private void moveUpMedicinalList() {
        // Scrolls to the list height minus its top margin minus two 60dp rows. E.g. height 1000px,
        // margin 20px and 3px per dp give 1000 - 20 - 360 = 620.
        int origin = ((ViewGroup.MarginLayoutParams) rlAlreadySel.getLayoutParams()).topMargin;
        int height = rlAlreadySel.getHeight() - origin - SizeUtils.dp2px(60) * 2;
        nsv_med.scrollTo(0, height);
    }

    @Override
    public void initEvent() {

    }
}
