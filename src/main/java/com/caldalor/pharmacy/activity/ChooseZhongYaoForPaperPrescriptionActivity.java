/*
 * Edits a list of medicinal items for a prescription and hands the kept entries back to the caller
 * as JSON. onCreate reads an optional JSON string list and a serialized init object from the
 * intent. It then runs initView, which wires the selected-items adapter and a horizontal
 * suggestion list, and initData, which seeds the selection from the MEDICINAL extra. Text typed in
 * a selection row starts a server search whose results fill the suggestion list; picking a
 * suggestion, or the add row when nothing matches, appends to select_medicinalList. Both lists are
 * shared by reference with their adapters, so each change is followed by notifyDataSetChanged, and
 * select_medicinalList is kept ending with one empty item that serves as the input row.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.MedHoriForZYXFAdapter;
import com.caldalor.pharmacy.adapter.PaperPrescriptionZhongYaoMedicinalSelectedAdapter;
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
import com.caldalor.pharmacy.util.SoftKeyBoardListener;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseZhongYaoForPaperPrescriptionActivity extends NewBaseActivity {
    private MedHoriForZYXFAdapter mHorizontalAdapter;

    @BindView(R.id.tv_ok)
    TextView tvOk;


    @BindView(R.id.rl_already_sel)
    RecyclerView rlAlreadySel;


    @BindView(R.id.rl_list)
    RecyclerView rlHorizontalList;


    /**
     * Selected items plus a trailing empty input row, so the real count shown in the title is
     * size() - 1.
     */
    private List<MedicinalItem> select_medicinalList = new ArrayList<>();

    private PaperPrescriptionZhongYaoMedicinalSelectedAdapter mAlreadySelAdapter;

    /**
     * Current search suggestions, owned jointly with mHorizontalAdapter; it is cleared and
     * refilled in place, never replaced.
     */
    private List<MedicinalItem> medicinalList = new ArrayList<>();

    /**
     * Latest search text from the selected-items adapter; onData compares against it to drop stale
     * responses, and the add row uses it as the new item's name.
     */
    private String medName;

    private List<String> tsyf_list = new ArrayList<>();

    @BindView(R.id.lay_list)
    LinearLayout layList;

    @BindView(R.id.ll_add_med)
    LinearLayout ll_add_med;

    /**
     * Rebuilt on each confirm click from the qualifying rows; confirm_ok builds its own result
     * list independently.
     */
    private DzcfZYBean.CFBean cfBean = new DzcfZYBean.CFBean();

    @BindView(R.id.tv_add_med)
    TextView tv_add_med;

    private WeiGuiTipBean weiGuiTipBean;
    private ZYinitBean initBean;

    /**
     * Puts the id under INTENT_ID only; the tsyf_list, zyinit and MEDICINAL extras read by this
     * activity have to be added by the caller.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, ChooseZhongYaoForPaperPrescriptionActivity.class).putExtra("INTENT_ID", id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_zhongyao_for_paper_prescription);
        ButterKnife.bind(this);
        // Parsed before initView because the adapter is handed this list reference at
        // construction; replacing the field afterwards would leave the adapter holding the old
        // list.
        String s = getIntent().getStringExtra("tsyf_list");
        if (!TextUtils.isEmpty(s)) {
            tsyf_list = JsonUtils.json2List(s, String.class);
        }
        initBean = (ZYinitBean) getIntent().getSerializableExtra("zyinit");
        // initView must run before initData, since initData notifies mAlreadySelAdapter, which
        // initView creates.
        this.initView();
        this.initData();
        this.initEvent();

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {//软键盘弹出的时候
                // Raising the list's bottom margin by the keyboard height keeps the rows above the
                // keyboard.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
                layoutParams.bottomMargin = height;
                layList.setLayoutParams(layoutParams);
            }

            @Override
            public void keyBoardHide(int height) {//软键盘隐藏的时候
                // Closing the keyboard also hides the suggestions and restores the margin to 0.
                rlHorizontalList.setVisibility(View.GONE);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
                layoutParams.bottomMargin = 0;
                layList.setLayoutParams(layoutParams);
            }
        });

        tvOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cfBean.drug_list == null) {
                    cfBean.drug_list = new ArrayList<>();
                }
                // Cleared first so repeated clicks do not accumulate duplicates.
                cfBean.drug_list.clear();
                // the last entry is the empty input row
                for (int i = 0; i < select_medicinalList.size() - 1; i++) {
                    if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                        try {
                            // A row is kept only with a positive quantity and a non-empty name; if
                            // the comparison throws on malformed text, the row is skipped.
                            if (BigDecimalUtils.compareToInt(select_medicinalList.get(i).qty, "0") > 0 && !TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                                cfBean.drug_list.add(select_medicinalList.get(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // confirm_ok filters select_medicinalList again on its own and finishes the
                // activity.
                confirm_ok();
            }
        });
    }


    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        this.tvBaseTitle.setText("已选0味药材");
        mAlreadySelAdapter = new PaperPrescriptionZhongYaoMedicinalSelectedAdapter(this, select_medicinalList, tsyf_list);
        rlAlreadySel.setAdapter(mAlreadySelAdapter);

        mHorizontalAdapter = new MedHoriForZYXFAdapter(mContext, medicinalList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlHorizontalList.setLayoutManager(linearLayoutManager);
        rlHorizontalList.setAdapter(mHorizontalAdapter);

        mAlreadySelAdapter.setPyChangeListener(new PaperPrescriptionZhongYaoMedicinalSelectedAdapter.OnPyChangeListener() {
            @Override
            public void OnPyChangeListener(String name) {
                medName = name;
                loadMedicinal(name);
            }
        });

        mAlreadySelAdapter.setDelListener(new PaperPrescriptionZhongYaoMedicinalSelectedAdapter.OnDelListener() {
            @Override
            public void OnDelListener(int pos) {
                // Title count subtracts the input row, e.g. three items plus input row is size 4;
                // after one removal, size 3 shows 2.
                select_medicinalList.remove(pos);
                mAlreadySelAdapter.notifyDataSetChanged();
                tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");
            }
        });

        mAlreadySelAdapter.setOnCourseEnterListener(new PaperPrescriptionZhongYaoMedicinalSelectedAdapter.OnCourseEnterListener() {
            @Override
            public void OnCourseEnterListener(int pos) {
                try {
                    // Clears every delete flag, then flags the row after pos; if pos is the last
                    // index, get throws, the exception is caught, and the adapter is not notified.
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        select_medicinalList.get(i).show_del = false;
                    }
                    select_medicinalList.get(pos + 1).show_del = true;
                    mAlreadySelAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mHorizontalAdapter.setOnItemClickListener(item -> {
            boolean isExist = false;
            // Duplicate check by his_sys_ypzd_id; rows whose id is null, such as a fresh input
            // row, are skipped.
            for (int i = 0; i < select_medicinalList.size(); i++) {
                if (select_medicinalList.get(i).his_sys_ypzd_id != null) {
                    if (item.his_sys_ypzd_id.equals(select_medicinalList.get(i).his_sys_ypzd_id)) {
                        isExist = true;
                    }
                }
            }
            if (!isExist) {
                // Suggestions are cleared so the picked item is not offered again.
                medicinalList.clear();
                mHorizontalAdapter.notifyDataSetChanged();
                // The input row is removed before appending so the new item lands ahead of it, and
                // a fresh input row is added back at the end.
                select_medicinalList.remove(select_medicinalList.size() - 1);
                for (int i = 0; i < select_medicinalList.size(); i++) {
                    select_medicinalList.get(i).show_del = false;
                }
                // Only the newly added item shows its delete control.
                item.show_del = true;
                select_medicinalList.add(item);
                select_medicinalList.add(new MedicinalItem());
                mAlreadySelAdapter.notifyDataSetChanged();
                tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");
                rlHorizontalList.setVisibility(View.GONE);
            } else {
                ToastUtil.show(getString(R.string.medicinal_exist_msg));
            }
        });
    }


    private void loadMedicinal(String key) {
        // Texts shorter than two characters never reach the server: "d" just hides the
        // suggestions, while "dg" sends a request.
        if (TextUtils.isEmpty(key)) {
            medicinalList.clear();
            mHorizontalAdapter.notifyDataSetChanged();
            rlHorizontalList.setVisibility(View.GONE);
            return;
        }
        if (key != null && key.length() < 2) {
            medicinalList.clear();
            mHorizontalAdapter.notifyDataSetChanged();
            rlHorizontalList.setVisibility(View.GONE);
            return;
        }

        // The request runs on the io scheduler and delivers on the main thread, because onData
        // touches views and adapter lists.
        NetTool.getApi()
                .search_zy(
                        key,
                        "YOUR_SEARCH_KEY",
                        DYApplication.under_tenant_id
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {

                    @Override
                    public void onData(BaseResp<List<MedicinalItem>> baseResp) {
                        // the search text may have changed while the request was running
                        if (!key.equals(medName)) {
                            return;
                        }
                        // Results are applied only when status is "success", encode is "200" and
                        // data is non-null; otherwise the current suggestions stay as they are.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            List<MedicinalItem> medicinalItems = new ArrayList<>();
                            medicinalItems.addAll(baseResp.data);
                            medicinalList.clear();
                            medicinalList.addAll(baseResp.data);
                            mHorizontalAdapter.notifyDataSetChanged();

                            // An empty result hides the suggestions and shows the add row with a
                            // prompt, letting the typed text be added by hand.
                            if (medicinalList != null && medicinalList.size() > 0) {
                                rlHorizontalList.setVisibility(View.VISIBLE);
                                ll_add_med.setVisibility(View.GONE);
                            } else {
                                rlHorizontalList.setVisibility(View.GONE);
                                ll_add_med.setVisibility(View.VISIBLE);
                                tv_add_med.setText("暂无药品，可点击添加");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("MEDICINAL")) {
            // The title count is taken before the input row is appended, so it equals the number
            // of loaded items.
            select_medicinalList.addAll(JsonUtils.json2List(getIntent().getStringExtra("MEDICINAL"), MedicinalItem.class));
            tvBaseTitle.setText("已选" + select_medicinalList.size() + "味药材");
        }
        // Appends the trailing input row that the add, delete and confirm paths rely on.
        select_medicinalList.add(new MedicinalItem());
        mAlreadySelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReturnClick(View v) {
        leave();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and leaves without setResult, so the caller receives RESULT_CANCELED
        // and the edits are discarded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void leave() {
        finish();
    }

    void confirm_ok() {
        Intent intent = new Intent();
        // Drops the input row, then keeps rows with a non-empty name and a quantity that parses
        // above zero: "2.5" is kept, "0" is dropped, "abc" throws NumberFormatException, which is
        // caught, so it is dropped, and an empty quantity is skipped.
        select_medicinalList.remove(select_medicinalList.size() - 1);
        List<MedicinalItem> temp = new ArrayList<>();
        for (int i = 0; i < select_medicinalList.size(); i++) {
            if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                try {
                    if ((Double.valueOf(Double.parseDouble(select_medicinalList.get(i).qty)) > 0 && !TextUtils.isEmpty(select_medicinalList.get(i).med_name))) {
                        temp.add(select_medicinalList.get(i));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Only the filtered copy is returned under MEDICINAL.
        intent.putExtra("MEDICINAL", JsonUtils.x2json(temp));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_clear, R.id.ll_add_med})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_med:
                // Manual add needs search text; the entry gets an empty id, quantity "1" and unit
                // "g", and is inserted ahead of a new input row like a picked suggestion.
                if (!TextUtils.isEmpty(medName)) {
                    select_medicinalList.remove(select_medicinalList.size() - 1);
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        select_medicinalList.get(i).show_del = false;
                    }
                    MedicinalItem medicinalItem = new MedicinalItem();
                    medicinalItem.show_del = true;
                    medicinalItem.med_name = medName;
                    medicinalItem.his_sys_ypzd_id = "";
                    medicinalItem.qty = "1";
                    medicinalItem.unit = "g";


                    select_medicinalList.add(medicinalItem);
                    select_medicinalList.add(new MedicinalItem());

                    mAlreadySelAdapter.notifyDataSetChanged();
                    tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");
                }
                break;
            case R.id.tv_clear:
                // Clearing leaves only the input row, so the title resets to zero.
                select_medicinalList.clear();
                select_medicinalList.add(new MedicinalItem());
                mAlreadySelAdapter.notifyDataSetChanged();
                tvBaseTitle.setText("已选0味药材");
                break;
        }
    }
}
