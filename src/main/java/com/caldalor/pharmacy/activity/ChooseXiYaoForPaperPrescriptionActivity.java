/*
 * Lets the user search drugs by keyword or scanned barcode, set quantities on the results, and
 * gather the chosen drugs in a cart that is handed back to the caller. Two lists drive the screen:
 * mGoodsList feeds the search adapter and mGoodsinCart feeds the cart adapter, and a quantity edit
 * in either one goes through changeListData, which merges it into the cart, recounts totals and
 * badges, and schedules a redraw. A starting cart can arrive in the "cart_yaopin" extra, and a
 * "check_in_id" extra makes the screen view-only. Usage, frequency and unit options come from
 * xy_edit_init, and mXiyaoInitialList keeps an untouched copy of each search result for restoring
 * those fields.
 */
package com.caldalor.pharmacy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.XiYaoInitBean;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.PointLengthFilter;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.SoftKeyBoardListener;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 纸质处方中的选药页面
 */

public class ChooseXiYaoForPaperPrescriptionActivity extends NewBaseActivity {
    /**
     * Request code for ScanActivity; onActivityResult reads a barcode only when this code comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_CODE_BARCODE = 300;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created with the activity on the main thread, so adapterRun always runs on the UI thread
     * after the delay set in changeListData.
     */
    Handler handler = new Handler();
    YaopinListAdapter yaopinListAdapter;
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    @BindView(R.id.lay_list_choosed)
    RelativeLayout layListChoosed;
    @BindView(R.id.recyclerView_choosed)
    RecyclerView recyclerViewChoosed;
    private CartListAdapter cartListAdapter;
    @BindView(R.id.text_all_num)
    TextView textAllNum;
    @BindView(R.id.text_num_type)
    TextView textNumType;
    @BindView(R.id.lay_list_choosed_all)
    RelativeLayout layListChoosedAll;
    @BindView(R.id.img_lanzi)
    ImageView imgLanzi;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_scan_barcode)
    ImageView iv_scan_barcode;
    @BindView(R.id.layout_emty)
    LinearLayout layoutEmty;
    @BindView(R.id.ll_add_med)
    LinearLayout ll_add_med;
    @BindView(R.id.tv_add_med)
    TextView tv_add_med;
    @BindView(R.id.lay_bottom)
    RelativeLayout layBottom;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.lay_sousuo)
    LinearLayout laySousuo;
    /**
     * Backs YaopinListAdapter. Each successful search replaces the whole list object, and a manual
     * add replaces its contents with the cart, so the adapter must always read this field and
     * never keep a reference to the list.
     */
    ArrayList<XiyaoBean> mGoodsList = new ArrayList<>();
    /**
     * The cart. It backs CartListAdapter and is the list returned by text_submit. Entries added by
     * hand have no his_sys_ypzd_id and are matched by med_name instead.
     */
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    /**
     * Deep copy of the last search result, taken after every num_incart is zeroed and before cart
     * values are copied in, so it keeps the server's own usage, frequency and dosage for
     * resetXiYaoData.
     */
    private ArrayList<XiyaoBean> mXiyaoInitialList = new ArrayList<>();//药品初始数据
    /**
     * Posted with a delay instead of being called from a text watcher, so the rebind runs after
     * the watcher returns. When the cart panel is visible it refreshes the search list; otherwise
     * it refreshes the cart list.
     */
    Runnable adapterRun = new Runnable() {
        @Override
        public void run() {
            if (layListChoosedAll.getVisibility() == View.VISIBLE) {
                yaopinListAdapter.notifyDataSetChanged();
            } else {
                cartListAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Sum of num_incart across the cart. changeListData rebuilds it from zero each time, and
     * text_submit returns it as "goods_incart_num".
     */
    private int goods_incart_num = 0;
    /**
     * When set, this is a view-only session: the search bar, bottom bar, cart panel and scan
     * button are hidden, and search rows are locked in onBindViewHolder.
     */
    private String check_in_id = null;
    /**
     * Read in initData. When true, search results with the same name, spec and unit are collapsed
     * into one entry.
     */
    private boolean isCheckQC = false;

    /**
     * Filled asynchronously by xy_edit_init. Until it arrives, the usage, frequency and unit
     * pickers do nothing because of their null checks.
     */
    private XiYaoInitBean initBean = null;
    /**
     * Only the value "1" enables hiding the usage and dosage rows when a quantity is zero.
     */
    private String is_dtp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_xiyao_for_paper_prescription);
        // Views must be bound before initView, because it uses every @BindView field.
        ButterKnife.bind(this);
        is_dtp = getIntent().getStringExtra("is_dtp");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        cartListAdapter = new CartListAdapter();
        yaopinListAdapter = new YaopinListAdapter();
        recyclerView.setAdapter(yaopinListAdapter);
        recyclerViewChoosed.setAdapter(cartListAdapter);

        // Keeps the bottom bar and search list above the soft keyboard by giving both a bottom
        // margin equal to the keyboard height, then puts the margins back to 0 when the keyboard
        // hides.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layBottom.getLayoutParams();
                layoutParams.bottomMargin = height;
                layBottom.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                layoutParams2.bottomMargin = height;
                recyclerView.setLayoutParams(layoutParams2);
            }

            @Override
            public void keyBoardHide(int height) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layBottom.getLayoutParams();
                layoutParams.bottomMargin = 0;
                layBottom.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                layoutParams2.bottomMargin = 0;
                recyclerView.setLayoutParams(layoutParams2);

                cartListAdapter.notifyDataSetChanged();
                yaopinListAdapter.notifyDataSetChanged();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空输入框
                etKey.setText("");
                etKey.requestFocus();
                HelpUtils.showSoftInput(mContext, etKey);
            }
        });

        // With quick search on, each non-empty change searches with no progress dialog, and
        // loadList still drops keys shorter than 2 characters. With it off, only Enter or
        // tv_search starts a search.
        if (HelpUtils.isQuickSearch(mContext)) {
            etKey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        ivClear.setVisibility(View.VISIBLE);
                        loadList(false);
                    } else {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            etKey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        ivClear.setVisibility(View.VISIBLE);
                    } else {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Only a hardware or IME Enter that arrives as a KeyEvent with ACTION_DOWN triggers a
        // search. Editor actions with a null event return false, so default handling applies.
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        //处理事件
                        loadList();
                        return true;
                    }
                }
                return false;
            }
        });

        // Starting cart from the caller. mGoodsList is a shallow clone, so both lists hold the
        // same XiyaoBean objects at first, and an edit through either adapter changes the shared
        // bean.
        if (getIntent().getSerializableExtra("cart_yaopin") != null) {
            mGoodsinCart = (ArrayList<XiyaoBean>) getIntent().getSerializableExtra("cart_yaopin");
            mGoodsList = (ArrayList<XiyaoBean>) mGoodsinCart.clone();
            if (mGoodsinCart != null) {
                for (int i = 0; i < mGoodsinCart.size(); i++) {
                    try {
                        // qty is parsed as a double and truncated, so "2.0" gives 2 and "2.9"
                        // gives 2. If qty is missing or not a number, the catch skips that item,
                        // which is then left out of the total.
                        int goods_num = (int) Double.parseDouble(mGoodsinCart.get(i).getQty());
                        mGoodsinCart.get(i).setNum_incart(goods_num);
                        goods_incart_num += goods_num;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                textAllNum.setText("\u5171" + goods_incart_num + "\u4ef6");
                // The badge counts distinct cart entries, not units, and shows "99+" above 99. For
                // example, 120 entries show "99+", while textAllNum carries the unit total.
                if (mGoodsinCart.size() > 99) {
                    tvUnread.setText("99+");
                } else {
                    tvUnread.setText("" + mGoodsinCart.size());
                }
                if (mGoodsinCart.size() <= 0) {
                    tvUnread.setVisibility(View.GONE);
                } else {
                    tvUnread.setVisibility(View.VISIBLE);
                }
                textNumType.setText("" + mGoodsinCart.size());
                yaopinListAdapter.notifyDataSetChanged();
                cartListAdapter.notifyDataSetChanged();
            }
        }
        check_in_id = getIntent().getStringExtra("check_in_id");
        // View-only mode hides every control that could change the cart.
        if (check_in_id != null) {
            laySousuo.setVisibility(View.GONE);
            layBottom.setVisibility(View.GONE);
            layListChoosedAll.setVisibility(View.GONE);
            iv_scan_barcode.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // SPUtil.getData returns an Object with false as the default, and it is cast to boolean
        // here.
        isCheckQC = (boolean) SPUtil.getData(mContext, "setting_search_qc_json_DY", false);
        xy_edit_init();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_clear, R.id.lay_bottom, R.id.text_submit, R.id.lay_bg, R.id.ll_add_med, R.id.tv_search,
            R.id.iv_scan_barcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_barcode://扫描条形码
                startScanBarcode();
                break;
            case R.id.btn_clear:
                // With an empty cart, clear just closes the panel and skips the confirm dialog.
                if (mGoodsinCart.size() == 0) {
                    layListChoosedAll.setVisibility(View.GONE);
                    return;
                }
                new TwoBtnWhiteTipView(mContext).showDialog("\u63d0\u793a", "\u786e\u8ba4\u6e05\u7a7a\u5417\uff1f", "\u53d6\u6d88", "\u786e\u8ba4", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        clearCart();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            // Closes the cart panel and hides the keyboard using the window's decor view token.
            case R.id.lay_bg:
                layListChoosedAll.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.lay_bottom:
                if (layListChoosedAll.getVisibility() == View.GONE) {
                    layListChoosedAll.setVisibility(View.VISIBLE);
                } else {
                    layListChoosedAll.setVisibility(View.GONE);
                }
                break;
            // Hands back the cart list itself plus the unit total, then closes the screen.
            case R.id.text_submit:
                Intent intent = new Intent();
                intent.putExtra("choosed_yaopin", mGoodsinCart);
                intent.putExtra("goods_incart_num", goods_incart_num);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_add_med:
                // Manual add builds a bean with only a name and quantity 1 and no his_sys_ypzd_id,
                // so changeListData matches it by name. Adding the same name again sets that entry
                // back to 1 rather than 2. The search list is then replaced with the cart contents
                // so the new entry is visible.
                String med_name = etKey.getText().toString();
                if (!TextUtils.isEmpty(med_name)) {
                    XiyaoBean goodsBean = new XiyaoBean();
                    goodsBean.setMed_name(med_name);
                    goodsBean.setNum_incart(1);
                    changeListData(goodsBean);
                    if (mGoodsList == null) {
                        mGoodsList = new ArrayList<>();
                    }
                    mGoodsList.clear();
                    mGoodsList.addAll(mGoodsinCart);
                    yaopinListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_search:
                loadList(true);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the total, badges and cart to empty, zeroes num_incart on each bean in the search list,
     * closes the panel and redraws both lists.
     */
    void clearCart() {
        goods_incart_num = 0;
        tvUnread.setVisibility(View.GONE);
        tvUnread.setText("0");
        textAllNum.setText("\u5171" + goods_incart_num + "\u4ef6");
        mGoodsinCart.clear();
        for (int j = 0; j < mGoodsList.size(); j++) {
            mGoodsList.get(j).setNum_incart(0);
        }
        textNumType.setText("" + mGoodsinCart.size());
        cartListAdapter.notifyDataSetChanged();
        layListChoosedAll.setVisibility(View.GONE);
        yaopinListAdapter.notifyDataSetChanged();
    }

    //重置药品数据 需要将数据恢复成最初数据
    private void resetXiYaoData(XiyaoBean xiyaoBean) {
        // Looks up the bean's his_sys_ypzd_id in the last search snapshot and copies back usage,
        // frequency, single_qty and single_unit. Nothing changes if the id is null or is not in
        // the snapshot.
        for (XiyaoBean xiyao : mXiyaoInitialList) {
            if (xiyao.getHis_sys_ypzd_id() != null && xiyao.getHis_sys_ypzd_id().equals(xiyaoBean.getHis_sys_ypzd_id())) {
                Log.e("hello", "resetXiYaoData: \u91cd\u7f6e\u836f\u54c1\u6570\u636e");
                xiyaoBean.setUsage(xiyao.getUsage());
                xiyaoBean.setFrequency(xiyao.getFrequency());
                xiyaoBean.setSingle_qty(xiyao.getSingle_qty());
                xiyaoBean.setSingle_unit(xiyao.getSingle_unit());
                break;
            }
        }
    }

    //刷新用法、频次、剂量显示
    private void refreshUsageView(XiyaoBean xiyaoBean, MyViewHolder viewHolder) {
        // Empty usage or frequency shows the placeholder label. A null single_qty or single_unit
        // leaves whatever text the view already had.
        if (!TextUtils.isEmpty(xiyaoBean.getUsage())) {
            viewHolder.item_yongfa.setText(xiyaoBean.getUsage());
        } else {
            viewHolder.item_yongfa.setText("\u7528\u6cd5");
        }
        if (!TextUtils.isEmpty(xiyaoBean.getFrequency())) {
            viewHolder.item_pinci.setText(xiyaoBean.getFrequency());
        } else {
            viewHolder.item_pinci.setText("\u7528\u836f\u9891\u6b21");
        }
        if (xiyaoBean.getSingle_qty() != null) {
            viewHolder.item_dcjl.setText(HelpUtils.forPointStripTrailingZeros(xiyaoBean.getSingle_qty()));
        }
        if (xiyaoBean.getSingle_unit() != null) {
            viewHolder.item_single_unit.setText(xiyaoBean.getSingle_unit());
        }
    }

    /**
     * An empty field counts as 0. Otherwise the text is parsed as a double and truncated, so "3.7"
     * gives 3. Text that is not a number throws NumberFormatException, which is not caught here.
     */
    private int getInputNum(EditText editText) {
        String text = editText.getText().toString();
        return TextUtils.isEmpty(text) ? 0 : (int) Double.parseDouble(text);
    }

    /**
     * Returns the first cart entry with the same non-null id, or null when the bean is not in the
     * cart. Hand-added entries are never found, since they have no id.
     */
    private XiyaoBean findCartBean(XiyaoBean bean) {
        for (XiyaoBean xiyaoBean : mGoodsinCart) {
            if (xiyaoBean.getHis_sys_ypzd_id() != null && xiyaoBean.getHis_sys_ypzd_id().equals(bean.getHis_sys_ypzd_id())) {
                return xiyaoBean;
            }
        }
        return null;
    }

    //改变列表数据后
    private void changeListData(XiyaoBean goodsBean) {
        // The total is rebuilt from zero at the end. The match uses his_sys_ypzd_id when goodsBean
        // has one and med_name when it does not, and the matched entry takes goodsBean's count.
        // Example: cart [A:2, B:1] and A set to 0 removes A and gives a total of 1. An unmatched
        // bean with a count above 0 is appended.
        goods_incart_num = 0;

        int hasIn = 0;

        for (int j = 0; j < mGoodsinCart.size(); j++) {
            if (!TextUtils.isEmpty(goodsBean.getHis_sys_ypzd_id())) {
                if (goodsBean.getHis_sys_ypzd_id().equals(mGoodsinCart.get(j).getHis_sys_ypzd_id())) {
                    mGoodsinCart.get(j).setNum_incart(goodsBean.getNum_incart());
                    if (goodsBean.getNum_incart() == 0) {
                        // Removing inside the loop is fine because the break right after ends the
                        // iteration.
                        mGoodsinCart.remove(j);
                        cartListAdapter.notifyDataSetChanged();
                    }
                    hasIn = 1;
                    break;
                }
            } else {
                if (goodsBean.getMed_name() != null && goodsBean.getMed_name().equals(mGoodsinCart.get(j).getMed_name())) {
                    mGoodsinCart.get(j).setNum_incart(goodsBean.getNum_incart());
                    if (goodsBean.getNum_incart() == 0) {
                        mGoodsinCart.remove(j);
                        cartListAdapter.notifyDataSetChanged();
                    }
                    hasIn = 1;
                    break;
                }
            }

        }

        if (hasIn == 0 && goodsBean.getNum_incart() > 0) {
            // The bean is added by reference, so later edits through the search row also change
            // this cart entry.
            mGoodsinCart.add(goodsBean);
        }
        for (int i = 0; i < mGoodsinCart.size(); i++) {
            int goods_num = mGoodsinCart.get(i).getNum_incart();
            goods_incart_num += goods_num;
        }
        // The badge is hidden when the cart is empty and shown otherwise; its text is set
        // separately below.
        if (mGoodsinCart.size() == 0) {
            tvUnread.setVisibility(View.GONE);
        } else {
            tvUnread.setVisibility(View.VISIBLE);
        }
        if (mGoodsinCart.size() > 99) {
            tvUnread.setText("99+");
        } else {
            tvUnread.setText("" + mGoodsinCart.size());
        }
        textAllNum.setText("\u5171" + goods_incart_num + "\u4ef6");
        textNumType.setText("" + mGoodsinCart.size());
        handler.postDelayed(adapterRun, 100);//加载
    }

    private void loadList() {
        loadList(true);
    }

    private void loadList(boolean isShowLoading) {
        loadList(isShowLoading, 0, "");
    }

    // type 0：按输入框关键词搜索；其他：按传入的条形码搜索
    private void loadList(boolean isShowLoading, int type, String codeStr) {

        // Type 0 searches the keyword box and any other type searches codeStr. A keyword shorter
        // than 2 characters clears the results without a request: "a" gives an empty list. Barcode
        // searches skip this length check.
        if (type == 0 && etKey.getText().toString().length() < 2) {
            mGoodsList.clear();
            yaopinListAdapter.notifyDataSetChanged();
            return;
        }
        if (isShowLoading) showProgressDialog("\u52a0\u8f7d\u4e2d");
        String key;
        if (type == 0) {
            key = etKey.getText().toString();
        } else {
            key = codeStr;
        }

        // The request runs on the IO scheduler and its callbacks run on the main thread, so the UI
        // can be updated directly in onData and onError.
        NetTool.getApi().xy_py_meds_list(DYApplication.getInstance().loginUser_DY.tenant_id, key, DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // The dialog is dismissed only when this call showed it.
                        if (isShowLoading) dismissProgressDialog();
                        // The list is replaced only when status is "success", encode is "200" and
                        // data is non-null. Any other response leaves the current results on
                        // screen.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                Gson gson = new Gson();
                                // baseResp.data is typed as Object, so it is turned back into JSON
                                // and parsed into a new XiyaoBean list.
                                mGoodsList = gson.fromJson(JsonUtils.x2json(baseResp.data), new TypeToken<ArrayList<XiyaoBean>>() {
                                }.getType());

                                if (mGoodsList != null) {
                                    // Results are grouped by the string med_name+spac+unit, and
                                    // the entry with the larger integer his_sys_ypzd_id is kept.
                                    // Example: ids 5 and 9 with the same key leave only 9. After a
                                    // removal, i steps back so the same position is scanned again.
                                    // An id that is not an integer throws, and the catch leaves
                                    // the list only partly collapsed.
                                    if (isCheckQC) {
                                        try {
                                            //过滤掉相同名称和规格的数据
                                            for (int i = 0; i < mGoodsList.size(); i++) {
                                                for (int j = i + 1; j < mGoodsList.size(); j++) {
                                                    if ((mGoodsList.get(i).getMed_name() + mGoodsList.get(i).getSpac() + mGoodsList.get(i).getUnit())
                                                            .equals(mGoodsList.get(j).getMed_name() + mGoodsList.get(j).getSpac() + mGoodsList.get(j).getUnit())) {
                                                        if (Integer.parseInt(mGoodsList.get(i).getHis_sys_ypzd_id()) > Integer.parseInt(mGoodsList.get(j).getHis_sys_ypzd_id())) {
                                                            mGoodsList.remove(j);
                                                        } else {
                                                            mGoodsList.remove(i);
                                                        }
                                                        i--;
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Counts are zeroed before the snapshot, so mXiyaoInitialList
                                    // never holds cart quantities.
                                    for (int i = 0; i < mGoodsList.size(); i++) {
                                        mGoodsList.get(i).setNum_incart(0);
                                    }

                                    mXiyaoInitialList = CloneUtils.deepClone(mGoodsList, GsonUtils.getListType(XiyaoBean.class));

                                    // Copies count and usage fields from each cart entry with a
                                    // matching id into the fresh result beans, so a new search
                                    // still shows what is already chosen. Hand-added cart entries
                                    // have no id and are never matched.
                                    for (XiyaoBean xiyaoBean : mGoodsinCart) {//选中列表显示
                                        for (XiyaoBean listBean : mGoodsList) {
                                            if (xiyaoBean.getHis_sys_ypzd_id() != null && xiyaoBean.getHis_sys_ypzd_id().equals(listBean.getHis_sys_ypzd_id())) {
                                                listBean.setNum_incart(xiyaoBean.getNum_incart());
                                                listBean.setUsage(xiyaoBean.getUsage());
                                                listBean.setFrequency(xiyaoBean.getFrequency());
                                                listBean.setSingle_qty(xiyaoBean.getSingle_qty());
                                                listBean.setSingle_unit(xiyaoBean.getSingle_unit());
                                            }
                                        }
                                    }
                                }
                                // An empty or unparsed result shows the prompt for adding the
                                // typed name by hand.
                                if (mGoodsList != null && mGoodsList.size() > 0) {
                                    ll_add_med.setVisibility(View.GONE);
                                } else {
                                    ll_add_med.setVisibility(View.VISIBLE);
                                    tv_add_med.setText("\u6682\u65e0\u836f\u54c1\uff0c\u53ef\u70b9\u51fb\u6dfb\u52a0");
                                }
                                yaopinListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isShowLoading) dismissProgressDialog();
                    }
                });
    }

    /**
     * 开始扫条形码
     */
    private void startScanBarcode() {
        // From API 23 on, the camera permission dialog runs first, and the scanner opens only in
        // its onSuccess callback. Older versions open it directly.
        if (Build.VERSION.SDK_INT >= 23) {//照相权限
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {//照相权限 接口回调
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_BARCODE);
                }
            });

        } else {
            Intent intent = new Intent(mContext, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BARCODE);
        }
    }

    /**
     * Search-row holder. Besides quantity controls, it has the usage, frequency, dosage and unit
     * views and the two containers that is_dtp shows or hides.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_good_num)
        EditText itemGoodNum;
        @BindView(R.id.item_type)
        TextView item_type;
        @BindView(R.id.iv_sub)
        ImageView iv_sub;
        @BindView(R.id.iv_add)
        ImageView iv_add;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_dcjl)
        EditText item_dcjl;
        @BindView(R.id.item_single_unit)
        TextView item_single_unit;
        @BindView(R.id.ll_usage)
        LinearLayout ll_usage;
        @BindView(R.id.ll_dcjl)
        LinearLayout ll_dcjl;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Renders mGoodsList. Each row's listeners capture its position and read mGoodsList at the
     * time of the event, so they act on whatever bean sits at that index then.
     */
    class YaopinListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = View.inflate(ChooseXiYaoForPaperPrescriptionActivity.this, R.layout.item_search_xiyao, null);
            return new MyViewHolder(itemView);
        }

        /**
         * Every bind adds fresh focus and text listeners. Rows are marked non-recyclable, so a
         * row's views are not handed to another position.
         */
        @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.setIsRecyclable(false);
            // The label is med_name, or drug_name when med_name is empty, plus " " and spac when
            // present.
            String medName = "";
            if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name())) {
                medName = medName + mGoodsList.get(position).getMed_name();
            } else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name())) {
                medName = medName + mGoodsList.get(position).getDrug_name();
            }
            if (!TextUtils.isEmpty(mGoodsList.get(position).getSpac())) {
                medName = medName + " " + mGoodsList.get(position).getSpac();
            }
            viewHolder.itemGoodName.setText(medName);
            if (mGoodsList.get(position).getUnit() != null) {
                viewHolder.item_type.setText(mGoodsList.get(position).getUnit());
            }
            // On losing focus, the dosage text is run through HelpUtils.forPointStripTrailingZeros
            // and written back. Empty text is left alone.
            viewHolder.item_dcjl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        EditText editText = (EditText) view;//失去焦点
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            viewHolder.item_dcjl.setText(HelpUtils.forPointStripTrailingZeros(editText.getText().toString()));
                        }
                    }
                }
            });
            // A non-empty dosage is stored on both the cart entry with the same id and the list
            // bean, because these may be separate objects after a new search.
            viewHolder.item_dcjl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {//正在输入
                }

                @Override
                public void afterTextChanged(Editable editable) {//输入完成
                    if (!TextUtils.isEmpty(editable.toString())) {
                        for (XiyaoBean xiyaoBean : mGoodsinCart) {
                            if (xiyaoBean.getHis_sys_ypzd_id() != null &&
                                    xiyaoBean.getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                                xiyaoBean.setSingle_qty(HelpUtils.forPointStripTrailingZeros(editable.toString()));
                                break;
                            }
                        }
                        mGoodsList.get(position).setSingle_qty(HelpUtils.forPointStripTrailingZeros(editable.toString()));
                    }

                }
            });
            InputFilter[] filters = {new PointLengthFilter(4)};
            viewHolder.item_dcjl.setFilters(filters);
            viewHolder.item_dcjl.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            try {
                // The shown quantity comes from qty, not num_incart, truncated so "2.0" shows 2.
                // With is_dtp "1", a zero quantity hides the usage and dosage rows and restores
                // the snapshot values.
                if (!TextUtils.isEmpty(mGoodsList.get(position).getQty())) {
                    int qty = (int) Double.parseDouble(mGoodsList.get(position).getQty());
                    viewHolder.itemGoodNum.setText("" + qty);
                    if ("1".equals(is_dtp)) {
                        if (qty == 0) {
                            viewHolder.ll_usage.setVisibility(View.GONE);
                            viewHolder.ll_dcjl.setVisibility(View.GONE);
                            resetXiYaoData(mGoodsList.get(position));
                        } else {
                            viewHolder.ll_usage.setVisibility(View.VISIBLE);
                            viewHolder.ll_dcjl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshUsageView(mGoodsList.get(position), viewHolder);

            // View-only mode hides the plus and minus buttons and disables every editable field.
            // Text colours are set explicitly so the disabled fields keep the normal text colour.
            if (check_in_id != null) {//查询时所选药品不可编辑
                viewHolder.iv_sub.setVisibility(View.INVISIBLE);
                viewHolder.iv_add.setVisibility(View.INVISIBLE);
                viewHolder.itemGoodNum.setEnabled(false);

                viewHolder.item_yongfa.setEnabled(false);
                viewHolder.item_yongfa.setTextColor(getResources().getColor(R.color.black_text));
                viewHolder.item_pinci.setEnabled(false);
                viewHolder.item_pinci.setTextColor(getResources().getColor(R.color.black_text));
                viewHolder.item_dcjl.setEnabled(false);
                viewHolder.item_dcjl.setTextColor(getResources().getColor(R.color.black_text));
                viewHolder.item_single_unit.setEnabled(false);
                viewHolder.item_single_unit.setTextColor(getResources().getColor(R.color.black_text));

            }
            // Plus raises the number only while it is below max_qty, or when max_qty is empty.
            // Example: max "5" with 4 shown becomes 5, and a further tap shows the limit toast.
            // Setting the text fires the itemGoodNum watcher, which updates the cart.
            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = getInputNum(viewHolder.itemGoodNum);
                    if (TextUtils.isEmpty(mGoodsList.get(position).getMax_qty()) || num < (int) Double.parseDouble(mGoodsList.get(position).getMax_qty())) {
                        for (int i = 0; i < mGoodsinCart.size(); i++) {
                            if (mGoodsinCart.get(i).getHis_sys_ypzd_id() != null)//等于null的时候是手工添加的药品
                                if (mGoodsinCart.get(i).getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                                    break;
                                }
                        }
                        num++;
                        viewHolder.itemGoodNum.setText("" + num);
                    } else {
                        String drug_name = "";
                        if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name())) {
                            drug_name = drug_name + mGoodsList.get(position).getMed_name();
                        } else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name())) {
                            drug_name = drug_name + mGoodsList.get(position).getDrug_name();
                        }
                        ToastUtil.show(drug_name + "\u6700\u591a\u80fd\u5f00" + (int) Double.parseDouble(mGoodsList.get(position).getMax_qty()));
                    }
                }
            });
            // Minus stops at 0. The new text goes through the quantity watcher like any typed
            // value.
            viewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = getInputNum(viewHolder.itemGoodNum);
                    if (num <= 0) return;
                    num--;
                    viewHolder.itemGoodNum.setText("" + num);
                }
            });
            // Every quantity change on a search row, typed or from plus and minus, ends up in the
            // cart through this watcher. Empty text is ignored, so clearing the field keeps the
            // old count, and text that is not a number throws.
            viewHolder.itemGoodNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        //手动输入大于最大可开数量时取最大值
                        for (int i = 0; i < mGoodsinCart.size(); i++) {
                            if (mGoodsinCart.get(i).getHis_sys_ypzd_id() != null)//等于null的时候是手工添加的药品
                                if (mGoodsinCart.get(i).getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                                    break;
                                }
                        }
                        int goods_num = (int) Double.parseDouble(editable.toString());
                        // A value above max_qty shows a toast and is replaced with max. That
                        // setText fires this watcher again with the capped value. Example: typing
                        // 12 with max 10 stores 10.
                        if (!TextUtils.isEmpty(mGoodsList.get(position).getMax_qty())) {
                            int max = (int) Double.parseDouble(mGoodsList.get(position).getMax_qty());
                            if (goods_num > max) {
                                String drug_name = "";
                                if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name())) {
                                    drug_name = drug_name + mGoodsList.get(position).getMed_name();
                                } else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name())) {
                                    drug_name = drug_name + mGoodsList.get(position).getDrug_name();
                                }
                                ToastUtil.show(drug_name + "\u6700\u591a\u80fd\u5f00" + max);
                                viewHolder.itemGoodNum.setText("" + max);
                                goods_num = max;
                            }
                        }
                        // With is_dtp "1", a count of 0 hides the usage rows and puts the snapshot
                        // values back on the bean and on screen before the cart update.
                        if ("1".equals(is_dtp)) {
                            if (goods_num == 0) {
                                Log.e("hello", "afterTextChanged: \u5242\u91cf\u4e3a0");
                                viewHolder.ll_usage.setVisibility(View.GONE);
                                viewHolder.ll_dcjl.setVisibility(View.GONE);
                                //剂量为0时不显示用法、剂量、重置数据
                                resetXiYaoData(mGoodsList.get(position));
                                refreshUsageView(mGoodsList.get(position), viewHolder);
                            } else {
                                viewHolder.ll_usage.setVisibility(View.VISIBLE);
                                viewHolder.ll_dcjl.setVisibility(View.VISIBLE);
                            }
                        }

                        mGoodsList.get(position).setNum_incart(goods_num);
                        changeListData(mGoodsList.get(position));

                    }
                }
            });

            //用法
            viewHolder.item_yongfa.setOnClickListener(view -> {
                // The picker lists the dict_name of each usage option. The chosen value goes on
                // the list bean and on the cart entry with the same id, and then the whole list is
                // redrawn.
                if (initBean != null && initBean.getUsage() != null && initBean.getUsage().size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < initBean.getUsage().size(); i++) {
                        list.add(initBean.getUsage().get(i).getDict_name());
                    }

                    HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {

                        @Override
                        public void onItemClick(int pos) {
                            mGoodsList.get(position).setUsage(list.get(pos));
                            XiyaoBean cartBean = findCartBean(mGoodsList.get(position));
                            if (cartBean != null) cartBean.setUsage(list.get(pos));
                            yaopinListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });

            //用药频次
            viewHolder.item_pinci.setOnClickListener(view -> {
                // Same flow as usage, but it fills frequency from initBean's frequency options.
                if (initBean != null && initBean.getFrequency() != null && initBean.getFrequency().size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < initBean.getFrequency().size(); i++) {
                        list.add(initBean.getFrequency().get(i).getDict_name());
                    }

                    HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {

                        @Override
                        public void onItemClick(int pos) {
                            mGoodsList.get(position).setFrequency(list.get(pos));
                            XiyaoBean cartBean = findCartBean(mGoodsList.get(position));
                            if (cartBean != null) cartBean.setFrequency(list.get(pos));

                            yaopinListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
            //单服用量带出的单位选择
            viewHolder.item_single_unit.setOnClickListener(view -> {
                // Same flow again, reading the public unit list and dict_name fields directly.
                if (initBean != null && initBean.unit != null && initBean.unit.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < initBean.unit.size(); i++) {
                        list.add(initBean.unit.get(i).dict_name);
                    }

                    HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {

                        @Override
                        public void onItemClick(int pos) {
                            mGoodsList.get(position).setSingle_unit(list.get(pos));
                            XiyaoBean cartBean = findCartBean(mGoodsList.get(position));
                            if (cartBean != null) cartBean.setSingle_unit(list.get(pos));

                            yaopinListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });


            // The last row hides its divider.
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return mGoodsList != null ? mGoodsList.size() : 0;
        }
    }

    /**
     * Cart-row holder. It binds only the name, quantity, unit, plus, minus and divider views of
     * the shared row layout.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_good_num)
        EditText itemGoodNum;
        @BindView(R.id.item_type)
        TextView item_type;//单位
        @BindView(R.id.iv_sub)
        ImageView iv_sub;
        @BindView(R.id.iv_add)
        ImageView iv_add;
        @BindView(R.id.divider)
        View divider;

        public CartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Renders mGoodsinCart with the same row layout as the search list, but without usage or
     * dosage controls.
     */
    class CartListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = View.inflate(ChooseXiYaoForPaperPrescriptionActivity.this, R.layout.item_search_xiyao, null);
            return new CartViewHolder(itemView);
        }

        @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final CartViewHolder viewHolder = (CartViewHolder) holder;
            viewHolder.setIsRecyclable(false);
            String medName = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                medName = medName + mGoodsinCart.get(position).getMed_name();
            } else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())) {
                medName = medName + mGoodsinCart.get(position).getDrug_name();
            }
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getSpac())) {
                medName = medName + " " + mGoodsinCart.get(position).getSpac();
            }
            viewHolder.itemGoodName.setText(medName);
            try {
                // As in search rows, the shown number comes from qty and is truncated. A qty that
                // is not a number is skipped by the catch.
                if (!TextUtils.isEmpty(mGoodsinCart.get(position).getQty())) {
                    int qty = (int) Double.parseDouble(mGoodsinCart.get(position).getQty());
                    viewHolder.itemGoodNum.setText("" + qty);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getUnit())) {
                viewHolder.item_type.setText(mGoodsinCart.get(position).getUnit());
            }
            // Plus is capped by max_qty in the same way as in search rows, and the quantity
            // watcher does the cart update.
            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = getInputNum(viewHolder.itemGoodNum);
                    String maxQty = mGoodsinCart.get(position).getMax_qty();
                    if (TextUtils.isEmpty(maxQty) || num < (int) Double.parseDouble(maxQty)) {
                        num++;
                        viewHolder.itemGoodNum.setText("" + num);
                    } else {
                        String drug_name = "";
                        if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                            drug_name = drug_name + mGoodsinCart.get(position).getMed_name();
                        } else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())) {
                            drug_name = drug_name + mGoodsinCart.get(position).getDrug_name();
                        }
                        ToastUtil.show(drug_name + "\u6700\u591a\u80fd\u5f00" + (int) Double.parseDouble(mGoodsinCart.get(position).getMax_qty()));
                    }
                }
            });
            viewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = getInputNum(viewHolder.itemGoodNum);
                    if (num <= 0) return;
                    num--;
                    viewHolder.itemGoodNum.setText("" + num);
                }
            });
            viewHolder.itemGoodNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Example: max "0" and typing 3 shows the toast and keeps the text 3, but stores a
                // count of 0, so changeListData removes the entry. For a max above 0 the text is
                // set to max and this watcher runs again.
                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        //手动输入大于最大可开数量时取最大值
                        if (mGoodsinCart.size() > 0) {
                            int goods_num = (int) Double.parseDouble(editable.toString());
                            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMax_qty())) {
                                int max = (int) Double.parseDouble(mGoodsinCart.get(position).getMax_qty());
                                if (goods_num > max) {
                                    String drug_name = "";
                                    if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                                        drug_name = drug_name + mGoodsinCart.get(position).getMed_name();
                                    } else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())) {
                                        drug_name = drug_name + mGoodsinCart.get(position).getDrug_name();
                                    }
                                    ToastUtil.show(drug_name + "\u6700\u591a\u80fd\u5f00" + max);
                                    if (max > 0) {//最大值为0时，保持输入值
                                        viewHolder.itemGoodNum.setText("" + max);//手动修改
                                    }
                                    goods_num = max;
                                }
                            }
                            mGoodsinCart.get(position).setNum_incart(goods_num);
                            // The cart bean itself is passed in, so changeListData matches it
                            // against itself by id or name. Only a count of 0 changes the list, by
                            // removing the entry.
                            changeListData(mGoodsinCart.get(position));
                        }
                    }
                }
            });
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }
    }


    /**
     * Loads the usage, frequency and unit options once, from initData, behind a progress dialog.
     * initBean is set only on a success response with data; otherwise it stays null and the
     * pickers stay inactive.
     */
    void xy_edit_init() {
        showProgressDialog("\u52a0\u8f7d\u4e2d");
        NetTool.getApi().xy_edit_init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                Gson gson = new Gson();
                                initBean = gson.fromJson(JsonUtils.x2json(baseResp.data), new TypeToken<XiYaoInitBean>() {
                                }.getType());
                            }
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
     * Barcode result: clearing the keyword first only hides the clear icon, because the
     * quick-search watcher skips empty text. The barcode is then searched as type 1, which skips
     * the 2-character minimum.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_BARCODE && resultCode == RESULT_OK) {
            String barcodeContent = data.getStringExtra("RESULT_QRCODE_STRING");
            Log.e(ChooseXiYaoForPaperPrescriptionActivity.class.getSimpleName(), "onActivityResult: \u6761\u5f62\u7801\u626b\u63cf\u7ed3\u679c\uff1a" + barcodeContent);
            etKey.setText("");
            etKey.clearFocus();
            loadList(true, 1, barcodeContent);
        }
    }
}
