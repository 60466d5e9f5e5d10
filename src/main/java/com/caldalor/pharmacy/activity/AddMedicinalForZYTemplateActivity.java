/*
 * Lets the user build a list of herbal medicinals and returns it to the caller as JSON under the
 * "MEDICINAL" extra with RESULT_OK. The selected list, shown by mAlreadySelAdapter, always ends
 * with one blank MedicinalItem that serves as the input row. Typing in that row drives
 * loadMedicinal, whose results fill a horizontal suggestion row. Tapping a suggestion or a
 * commonly used chip inserts that item just before the blank row. Leaving by OK, the back key or
 * the return button drops rows without a positive quantity or a name before returning, and soft
 * keyboard changes move the search bar and scroll view above the keyboard.
 */
package com.caldalor.pharmacy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.MedHoriForZYXFAdapter;
import com.caldalor.pharmacy.adapter.MedicinalSelectedForZYXFAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.WeiGuiTipBean;
import com.caldalor.pharmacy.model.ZYinitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.BigDecimalUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on NewBaseActivity for tvBaseTitle, mContext and the progress dialog helpers, none of
 * which are declared here.
 */
public class AddMedicinalForZYTemplateActivity extends NewBaseActivity {
    @BindView(R.id.fbl_commonly_used_medicinal)
    FlexboxLayout fbl_commonly_used_medicinal;
    @BindView(R.id.nsv_med)
    NestedScrollView nsv_med;
    @BindView(R.id.ll_commonly_used_medicinal)
    LinearLayout ll_commonly_used_medicinal;
    @BindView(R.id.lay_list)
    LinearLayout layList;
    @BindView(R.id.rl_already_sel)
    RecyclerView rlAlreadySel;
    @BindView(R.id.rl_list)
    RecyclerView rlHorizontalList;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private MedicinalSelectedForZYXFAdapter mAlreadySelAdapter;//已选
    /**
     * Invariant: the last element is a blank placeholder row, so the number of chosen medicinals
     * is size() - 1. Every add or clear appends the placeholder again, and confirm_ok removes it
     * before filtering.
     */
    private List<MedicinalItem> select_medicinalList = new ArrayList<>();//已选
    /**
     * Backing list of mHorizontalAdapter; holds the latest search results and is cleared whenever
     * a medicinal is picked or a key is too short.
     */
    private List<MedicinalItem> medicinalList = new ArrayList<>();
    /**
     * Parsed from the "tsyf_list" JSON extra in onCreate and handed to the selected-list adapter;
     * stays empty when that extra is missing or empty.
     */
    private List<String> tsyf_list = new ArrayList<>();
    private MedHoriForZYXFAdapter mHorizontalAdapter;//联想
    private ZYinitBean initBean;
    private WeiGuiTipBean weiGuiTipBean;
    /**
     * Scratch holder: leave and the OK handler refill its drug_list with qualifying rows, and
     * leave uses its size to decide whether to ask about saving.
     */
    private DzcfZYBean.CFBean cfBean = new DzcfZYBean.CFBean();

    /**
     * Only puts the id under "INTENT_ID"; the tsyf_list, zyinit and MEDICINAL extras read in
     * onCreate and initData have to be added by the caller separately.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, AddMedicinalForZYTemplateActivity.class).putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_medicinal_template_activity);
        ButterKnife.bind(this);
        String tsyf_0 = getIntent().getStringExtra("tsyf_list");
        if (!TextUtils.isEmpty(tsyf_0)) {
            tsyf_list = JsonUtils.json2List(tsyf_0, String.class);
        }
        initBean = (ZYinitBean) getIntent().getSerializableExtra("zyinit");
        // initView has to run before initData, because initData notifies mAlreadySelAdapter, which
        // initView creates.
        initView();
        initData();
        initEvent();
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the soft keyboard is open. The search bar and the scroll
                // view both get a bottom margin equal to that height so they sit above it; for
                // example, a 700px keyboard gives both a 700px bottom margin.
                if (height > 0) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rl_search.getLayoutParams();
                    mlp.bottomMargin = height;
                    rl_search.setLayoutParams(mlp);
                    rl_search.setVisibility(View.VISIBLE);

                    ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) nsv_med.getLayoutParams();
                    mlp2.bottomMargin = height;
                    nsv_med.setLayoutParams(mlp2);

                } else {
                    // When the keyboard closes, the suggestion row and search bar are hidden and
                    // both margins go back to zero, undoing the branch above.
                    rlHorizontalList.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rl_search.getLayoutParams();
                    mlp.bottomMargin = 0;
                    rl_search.setLayoutParams(mlp);
                    rl_search.setVisibility(View.GONE);

                    ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) nsv_med.getLayoutParams();
                    mlp2.bottomMargin = 0;
                    nsv_med.setLayoutParams(mlp2);
                }
            }
        });
        tvOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (cfBean.drug_list == null) {
                    cfBean.drug_list = new ArrayList<>();
                }
                cfBean.drug_list.clear();
                // The loop stops at size() - 1 so the trailing placeholder is skipped. A row is
                // kept only with a non-empty quantity greater than zero and a non-empty name; any
                // exception from the comparison is caught and that row is left out.
                for (int i = 0; i < select_medicinalList.size() - 1; i++) {
                    if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                        try {
                            if (BigDecimalUtils.compareToInt(select_medicinalList.get(i).qty, "0") > 0 && !TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                                cfBean.drug_list.add(select_medicinalList.get(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // confirm_ok filters the rows again by its own rule and finishes the activity.
                confirm_ok();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {


        tvBaseTitle.setText("已选0味药材");

        mAlreadySelAdapter = new MedicinalSelectedForZYXFAdapter(AddMedicinalForZYTemplateActivity.this, select_medicinalList, tsyf_list);
        rlAlreadySel.setAdapter(mAlreadySelAdapter);
        mHorizontalAdapter = new MedHoriForZYXFAdapter(mContext, medicinalList);
        // Suggestions are laid out as a single horizontal row.
        LinearLayoutManager hManager = new LinearLayoutManager(mContext);
        hManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlHorizontalList.setLayoutManager(hManager);
        rlHorizontalList.setAdapter(mHorizontalAdapter);

        mAlreadySelAdapter.setTextChangeListener(position -> {
            MedicinalItem item = select_medicinalList.get(position);
        });
        mAlreadySelAdapter.setPyChangeListener(new MedicinalSelectedForZYXFAdapter.OnPyChangeListener() {
            @Override
            public void OnPyChangeListener(String s) {
                // The key is stored before searching so that loadMedicinal's callback can tell
                // whether its response still matches what the user has typed.
                currentSearchKey = s;
                loadMedicinal(s);
            }
        });
        mAlreadySelAdapter.setDelListener(new MedicinalSelectedForZYXFAdapter.OnDelListener() {
            @Override
            public void OnDelListener(int index) {
                // index is a position in select_medicinalList. The title subtracts one for the
                // placeholder; for example, removing A from [A, B, blank] leaves size 2, and the
                // title shows 已选1味药材.
                select_medicinalList.remove(index);
                mAlreadySelAdapter.notifyDataSetChanged();
                tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");
            }
        });
        mAlreadySelAdapter.setOnCourseEnterListener(new MedicinalSelectedForZYXFAdapter.OnCourseEnterListener() {
            @Override
            public void OnCourseEnterListener(int index) {
                try {
                    // Clears every delete marker and gives it to the row after index. If index is
                    // the last row, index + 1 is out of range; the exception is caught and the
                    // list isn't refreshed.
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        select_medicinalList.get(i).show_del = false;
                    }
                    select_medicinalList.get(index + 1).show_del = true;
                    mAlreadySelAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mHorizontalAdapter.setOnItemClickListener(new MedHoriForZYXFAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(MedicinalItem medicinalItem) {
                boolean isRepeat = false;//标记是否重复
                // A pick counts as a duplicate when its his_sys_ypzd_id equals that of any
                // selected row; rows whose id is null are not compared.
                for (int i = 0; i < select_medicinalList.size(); i++) {
                    if (select_medicinalList.get(i).his_sys_ypzd_id != null) {
                        if (medicinalItem.his_sys_ypzd_id.equals(select_medicinalList.get(i).his_sys_ypzd_id)) {
                            isRepeat = true;
                        }
                    }
                }
                if (!isRepeat) {
                    medicinalList.clear();
                    mHorizontalAdapter.notifyDataSetChanged();
                    // The placeholder is taken off so the new item lands before it, then added
                    // back. For example, [A, blank] becomes [A, C, blank], and the title reads
                    // 已选2味药材.
                    select_medicinalList.remove(select_medicinalList.size() - 1);
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        select_medicinalList.get(i).show_del = false;
                    }
                    // Only the newly added row shows its delete control.
                    medicinalItem.show_del = true;
                    select_medicinalList.add(medicinalItem);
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

    /**
     * Latest text from the input row, set by the pinyin listener. loadMedicinal's callback checks
     * it to discard stale or too-short searches.
     */
    private String currentSearchKey;

    private void loadMedicinal(String medicinalName) {

        // Keys shorter than two characters never reach the network: "" or "a" clear and hide the
        // suggestions, while "ab" is searched.
        if (TextUtils.isEmpty(medicinalName)) {
            medicinalList.clear();
            mHorizontalAdapter.notifyDataSetChanged();
            rlHorizontalList.setVisibility(View.GONE);
            return;
        } else {
            if (medicinalName != null && medicinalName.length() < 2) {
                medicinalList.clear();
                mHorizontalAdapter.notifyDataSetChanged();
                rlHorizontalList.setVisibility(View.GONE);
                return;
            }
        }

        // The request runs on the io scheduler and the result is delivered on the main thread,
        // since the callback touches views. The tenant comes from DYApplication.under_tenant_id.
        NetTool.getApi().search_zy(medicinalName, "738CE51D1E231C1A", DYApplication.under_tenant_id).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
                    @Override
                    public void onData(BaseResp<List<MedicinalItem>> resp) {
                        // Only a "success" status with encode "200" and non-null data changes the
                        // suggestions; any other reply leaves them as they were.
                        if ("success".equals(resp.status)) {
                            if ("200".equals(resp.encode) && resp.data != null) {
                                // the key may have been shortened while the request was running
                                if (TextUtils.isEmpty(currentSearchKey)) {
                                    medicinalList.clear();
                                    mHorizontalAdapter.notifyDataSetChanged();
                                    rlHorizontalList.setVisibility(View.GONE);
                                    return;
                                } else {
                                    if (currentSearchKey != null && currentSearchKey.length() < 2) {
                                        medicinalList.clear();
                                        mHorizontalAdapter.notifyDataSetChanged();
                                        rlHorizontalList.setVisibility(View.GONE);
                                        return;
                                    }
                                }

                                // Drops the response when the key changed meanwhile; for example,
                                // a reply for "dan" is ignored once the key is "dang".
                                if (!medicinalName.equals(currentSearchKey)) {
                                    return;
                                }

                                List<MedicinalItem> list = new ArrayList<>();
                                list.addAll(resp.data);
                                medicinalList.clear();
                                medicinalList.addAll(resp.data);
                                mHorizontalAdapter.notifyDataSetChanged();
                                rlHorizontalList.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to BaseObserver's handling; the suggestion row keeps its
                        // previous contents.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void initData() {

        // A previous selection arrives as JSON under "MEDICINAL", the same key confirm_ok writes,
        // so the screen can reopen with its earlier result. The title is set before the
        // placeholder is appended, so size() is the real count here.
        if (getIntent().hasExtra("MEDICINAL")) {
            select_medicinalList.addAll(JsonUtils.json2List(getIntent().getStringExtra("MEDICINAL"), MedicinalItem.class));
            tvBaseTitle.setText("已选" + select_medicinalList.size() + "味药材");
        }
        // Appends the blank input row that the rest of the class relies on being last.
        select_medicinalList.add(new MedicinalItem());
        mAlreadySelAdapter.notifyDataSetChanged();

        tenant_common_meds();
    }

    @Override
    public void onReturnClick(View v) {
        leave();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true, so the default handling does not close the
            // screen; leave decides how it finishes.
            case KeyEvent.KEYCODE_BACK:
                leave();
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void tenant_common_meds() {
        // The progress dialog shown here is dismissed in both onData and onError.
        showProgressDialog();
        NetTool.getApi().tenant_common_meds(DYApplication.under_tenant_id).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
                    @Override
                    public void onData(BaseResp<List<MedicinalItem>> resp) {
                        dismissProgressDialog();
                        // On a non-success reply the server message is shown as a toast. A success
                        // reply with null data draws nothing.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (resp.data != null) {
                                initFlexboxLayout(resp.data);
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Counts the rows with a positive quantity and a name, leaving out the placeholder. If there
     * are any, the user is asked whether to save; otherwise the screen finishes right away.
     */
    private void leave() {
        if (cfBean.drug_list == null) {
            cfBean.drug_list = new ArrayList<>();
        }
        cfBean.drug_list.clear();
        for (int i = 0; i < select_medicinalList.size() - 1; i++) {
            if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                try {
                    if (BigDecimalUtils.compareToInt(select_medicinalList.get(i).qty, "0") > 0 && !TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                        cfBean.drug_list.add(select_medicinalList.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (cfBean.drug_list.size() > 0) {
            // Confirm returns the current list. Cancel first resets the list to just the
            // placeholder, so confirm_ok returns an empty JSON list.
            new TwoBtnWhiteTipView(mContext).showDialog("提示", "是否需要保存", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    confirm_ok();
                }

                @Override
                public void cancel() {
                    if (select_medicinalList != null) {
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
     * Keeps rows whose quantity parses as a number above zero and which have a name. A qty of "0"
     * or "" is dropped, and a qty that fails to parse throws, is caught and is skipped. It sets
     * RESULT_OK and finishes even when nothing qualifies.
     */
    void confirm_ok() {
        Intent intent = new Intent();
        // drop the trailing blank input row
        select_medicinalList.remove(select_medicinalList.size() - 1);
        List<MedicinalItem> tempList = new ArrayList<>();
        for (int i = 0; i < select_medicinalList.size(); i++) {
            if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                try {
                    double qty_is = Double.valueOf(Double.parseDouble(select_medicinalList.get(i).qty));
                    if (qty_is > 0 && !TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                        tempList.add(select_medicinalList.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Written under "MEDICINAL", the key initData reads, so the result can be passed straight
        // back in.
        intent.putExtra("MEDICINAL", JsonUtils.x2json(tempList));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_clear})
    public void onClick(View view) {
        // Clearing keeps the placeholder, so the input row stays and the title correctly shows
        // zero; then the view scrolls to the top.
        if (view.getId() == R.id.tv_clear) {
            select_medicinalList.clear();
            select_medicinalList.add(new MedicinalItem());
            mAlreadySelAdapter.notifyDataSetChanged();
            tvBaseTitle.setText("已选0味药材");
            nsv_med.fullScroll(View.FOCUS_UP);

        }
    }

    /**
     * Rebuilds the chip area each time it is called: one inflated chip per commonly used
     * medicinal, labelled with med_name.
     */
    private void initFlexboxLayout(List<MedicinalItem> list) {
        fbl_commonly_used_medicinal.removeAllViews();

        for (MedicinalItem item : list) {
            String tag = item.med_name;


            View itemAliasCase = LayoutInflater.from(mContext).inflate(R.layout.fl_sel_commonly_used_item, null);
            TextView tv_name = itemAliasCase.findViewById(R.id.tv_name);
            tv_name.setText(tag);
            fbl_commonly_used_medicinal.addView(itemAliasCase);

            itemAliasCase.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Same duplicate check and insertion as the suggestion click in initView; the
                    // chip's own item object is the one added to the selection.
                    boolean isRepeat = false;//标记是否重复
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        if (select_medicinalList.get(i).his_sys_ypzd_id != null) {
                            if (item.his_sys_ypzd_id.equals(select_medicinalList.get(i).his_sys_ypzd_id)) {
                                isRepeat = true;
                            }
                        }
                    }
                    if (!isRepeat) {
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
     * Scrolls toward the lower end of the selected list. The target is the list height minus its
     * top margin minus 120dp; for example, a 1000px height, a 20px margin and 180px per 60dp (at
     * 3x density) give 1000 - 20 - 360 = 620.
     */
    private void moveUpMedicinalList() {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rlAlreadySel.getLayoutParams();
        int topMargin = mlp.topMargin;
        int height = rlAlreadySel.getHeight() - topMargin - SizeUtils.dp2px(60) * 2;
        nsv_med.scrollTo(0, height);
    }

}
