/*
 * Lets the user search a drug catalogue, set a quantity and usage for each drug, collect up to
 * five distinct drugs in a cart, and hand the cart back to the caller. A keyword or barcode search
 * first queries the local LitePal table, falls back to the network, and caches network results
 * back into that table. Two lists are shared by both adapters and every handler: mGoodsList holds
 * the visible search rows and mGoodsinCart holds the cart, with entries matched by
 * his_sys_ypzd_id. Every quantity edit ends in changeListData, which syncs the two lists,
 * recomputes the badges and posts a delayed adapter refresh. Submitting sends the cart to a server
 * compatibility check, and only a passing result returns it through setResult(12).
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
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
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MoreMBNewItem;
import com.caldalor.pharmacy.model.WeiGuiTipBean;
import com.caldalor.pharmacy.model.XYCheckResult;
import com.caldalor.pharmacy.model.XiYaoInitBean;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.PointLengthFilter;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.SoftKeyBoardListener;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.util.YPSearchInputFilter;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;
import com.caldalor.pharmacy.view.ViolationTipView;
import com.caldalor.pharmacy.view.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 西药下单选择药品
 */
public class ChooseYaopinActivity extends NewBaseActivity {

    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.lay_bottom)
    RelativeLayout layBottom;
    @BindView(R.id.lay_sousuo)
    LinearLayout laySousuo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Empty-state panel, made visible whenever a search leaves mGoodsList empty.
     */
    @BindView(R.id.layout_emty)
    LinearLayout layoutEmty;
    /**
     * Serves as both a hint and a button: its click handler only acts when the label equals the
     * load-more text set by the database search, so the hint text set after a network search makes
     * it inert.
     */
    @BindView(R.id.refresh_drug)
    TextView refreshDrug;
    @BindView(R.id.img_lanzi)
    ImageView imgLanzi;
    /**
     * Badge with the number of distinct drugs in the cart; it shows "99+" above 99 and is hidden
     * when the cart is empty.
     */
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    /**
     * Shows the summed quantity of all cart entries, taken from goods_incart_num.
     */
    @BindView(R.id.text_all_num)
    TextView textAllNum;
    @BindView(R.id.lay_list_choosed)
    RelativeLayout layListChoosed;
    /**
     * Overlay holding the cart list. lay_bottom toggles it, and lay_bg, btn_clear on an empty cart
     * and clearCart close it. Its visibility also decides which list adapterRun refreshes.
     */
    @BindView(R.id.lay_list_choosed_all)
    RelativeLayout layListChoosedAll;
    @BindView(R.id.recyclerView_choosed)
    RecyclerView recyclerViewChoosed;
    /**
     * Plain count of distinct cart entries, shown with no 99+ cap.
     */
    @BindView(R.id.text_num_type)
    TextView textNumType;
    @BindView(R.id.iv_scan_barcode)
    ImageView iv_scan_barcode;

    /**
     * Main-thread handler used to post adapterRun 100 ms later, so list refreshes run after the
     * text-change callback that triggered them has returned.
     */
    Handler handler = new Handler();
    /**
     * Rows of the current search. Each search replaces the whole list object, so callbacks always
     * read the field rather than a saved reference. Rows whose id is in the cart carry the cart's
     * quantity and usage values.
     */
    ArrayList<XiyaoBean> mGoodsList = new ArrayList<>();
    /**
     * Drugs chosen so far, each with its count in num_incart. Entries are looked up by
     * his_sys_ypzd_id. changeListData may insert the search-row object itself, so one object can
     * sit in both lists.
     */
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    /**
     * Deep copy of the latest search result, taken after counts are zeroed but before cart values
     * are merged in. resetXiYaoData reads server-default usage fields back from it.
     */
    private ArrayList<XiyaoBean> mXiyaoInitialList = new ArrayList<XiyaoBean>();//初始数据列表，当重置'用法相关'数据时使用
    public final static int REQUEST_CODE_BARCODE = 300;

    /**
     * Sorts the given list in place by his_sys_ypzd_id parsed as an int, largest first, and
     * returns that same list. For ids "3" and "10", 10 < 3 is false, so compare returns -1 and
     * "10" comes first.
     */
    public static ArrayList<XiyaoBean> listSorting(ArrayList<XiyaoBean> mGoodsList) {
        Collections.sort(mGoodsList, new Comparator<XiyaoBean>() {
            @Override
            public int compare(XiyaoBean goodsListBean01, XiyaoBean goodsListBean02) {
                if (Integer.parseInt(goodsListBean01.getHis_sys_ypzd_id()) < Integer.parseInt(goodsListBean02.getHis_sys_ypzd_id()))
                    return 1;
                else
                    return -1;
            }
        });
        return mGoodsList;
    }

    /**
     * Sum of num_incart over the cart. It is seeded from the qty values of the cart passed in,
     * recomputed by changeListData and by a template deletion, and returned to the caller on
     * submit.
     */
    private int goods_incart_num = 0;
    private CartListAdapter cartListAdapter;
    /**
     * Set from the intent. When it is non-null the screen is read-only: search, the bottom bar,
     * the cart overlay, the scanner and all row editors are hidden or disabled.
     */
    private String check_in_id = null;
    /**
     * Preference read in initData, default false. When true, network results are de-duplicated by
     * name, spec and unit before display.
     */
    private boolean isCheckQC = false;
    /**
     * Dictionary lists (usage, frequency, unit) used by the row pickers. It stays null until
     * xy_edit_init succeeds, and until then the picker clicks do nothing.
     */
    private XiYaoInitBean initBean = null;
    /**
     * An intent value of "1" turns on DTP mode. In this mode day counts start empty and must be
     * filled in, the usage rows hide at quantity 0, template buttons are hidden, and incomplete
     * cart entries block search, scan and submit.
     */
    private String is_dtp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the extras are read because initView, called below, touches the
        // bound views and reads is_dtp and the cart extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_yaopin);
        ButterKnife.bind(this);
        //DTP用
        is_dtp = getIntent().getStringExtra("is_dtp");
        // The raw age string is kept for the server and template requests. If parsing fails, age
        // keeps its -1 default, and isMBinAgeGroup treats -1 as unknown and accepts every age
        // group.
        agestr = getIntent().getStringExtra("age");
        if (!TextUtils.isEmpty(agestr)) {
            try {
                age = Integer.parseInt(agestr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // initView runs before initData, so the adapters exist and the incoming cart is restored
        // before the database is opened and the dictionaries are requested.
        initView();
        initData();
        initEvent();
    }

    YaopinListAdapter yaopinListAdapter;

    /**
     * Runs the keyword search with the loading dialog shown. In the database path, showing the
     * dialog is also what allows the network fallback when nothing is found locally.
     */
    private void loadList() {
        loadList(true);
    }

    /**
     * These hold the last search mode (0 keyword, 1 barcode) and the barcode, so the load-more
     * click can repeat the same search over the network. useDB is not reassigned anywhere, so
     * loadList always goes to the local table.
     */
    private String barCode = "";
    private int searchType = 0;
    private boolean useDB = true;

    /**
     * Switches back to keyword mode and forgets the scanned barcode before searching, so a later
     * load-more repeats this keyword search and not an earlier scan.
     */
    private void loadList(boolean isShowLoading) {
        searchType = 0;
        barCode = "";
        if (useDB) {
            loadListFromDB(isShowLoading, 0, "");
        } else {
            loadListFromNet(isShowLoading, 0, "");
        }
    }

    /**
     * Queries the server catalogue for a keyword or a barcode and replaces mGoodsList with the
     * result. It then optionally de-duplicates, caches the result on a background thread, zeroes
     * the counts, snapshots the list and merges the cart values back in. On failure it shows the
     * server message and leaves mGoodsList as it was.
     */
    private void loadListFromNet(boolean isShowLoading, int searchType, String barcode) {
        refreshDrug.setVisibility(View.GONE);
        // A keyword under two characters clears the list and sends no request. Barcode searches
        // (searchType 1) skip this length check.
        if (searchType == 0 && etKey.getText().toString().length() < 2) {
            mGoodsList.clear();
            yaopinListAdapter.notifyDataSetChanged();
            return;
        }

        if (isShowLoading)
            showProgressDialog("加载中");

        // The keyword or the barcode is converted from full-width to half-width characters before
        // sending, and the same conversion is applied to local queries.
        String key = HelpUtils.fullToHalf(searchType == 0 ? etKey.getText().toString() : barcode);
        NetTool.getApi().xy_py_meds_list(DYApplication.getInstance().loginUser_DY.tenant_id, key, DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            mGoodsList = new Gson().fromJson(JsonUtils.x2json(resp.data), new TypeToken<ArrayList<XiyaoBean>>() {
                            }.getType());

                            // For each pair with equal name+spac+unit, the pair member with the
                            // larger numeric id is kept. Example: A(id 5) at i=0 and B(id 9) at
                            // j=1 give 5 > 9 false, so A is removed; i-- then break makes the loop
                            // re-examine index 0, which now holds B. A non-numeric id throws, the
                            // catch stops de-duplication, and the list is left partly processed.
                            if (isCheckQC) {
                                try {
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
                            if (isShowLoading)
                                dismissProgressDialog();
                            // Guards the case where the data decodes to null; the empty-state
                            // branch below also handles null.
                            if (mGoodsList != null) {
                                // The cache copy is taken before the loop below zeroes the counts
                                // and merges the cart values, so the database receives the rows as
                                // the server sent them.
                                final ArrayList<XiyaoBean> listToCache = CloneUtils.deepClone(mGoodsList, GsonUtils.getListType(XiyaoBean.class));
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        upDateDb(listToCache);
                                    }
                                }).start();
                                // Search rows start at count 0. In DTP mode the day count is
                                // blanked so the user must enter one.
                                for (int i = 0; i < mGoodsList.size(); i++) {
                                    mGoodsList.get(i).setNum_incart(0);
                                    if ("1".equals(is_dtp)) {
                                        mGoodsList.get(i).setDay_num("");
                                    }
                                }

                                // The snapshot is taken after the reset and before the cart merge,
                                // so resetXiYaoData restores server defaults rather than cart
                                // edits.
                                mXiyaoInitialList = CloneUtils.deepClone(mGoodsList, GsonUtils.getListType(XiyaoBean.class));

                                // Rows already in the cart take over the cart's quantity, usage,
                                // dose, unit, template and limits, so a new search shows the
                                // user's current choices for those drugs.
                                for (XiyaoBean itemInCart : mGoodsinCart) {
                                    for (XiyaoBean item : mGoodsList) {
                                        if (itemInCart.getHis_sys_ypzd_id().equals(item.getHis_sys_ypzd_id())) {
                                            item.setNum_incart(itemInCart.getNum_incart());
                                            item.setUsage(itemInCart.getUsage());
                                            item.setFrequency(itemInCart.getFrequency());
                                            item.setSingle_qty(itemInCart.getSingle_qty());
                                            item.setSingle_unit(itemInCart.getSingle_unit());
                                            item.setDay_num(itemInCart.getDay_num());
                                            item.mb_id = itemInCart.mb_id;
                                            item.day_num_ypzd = itemInCart.day_num_ypzd;
                                            item.setUnit(itemInCart.getUnit());
                                            item.setSpac(itemInCart.getSpac());
                                            item.setDiagnosis(itemInCart.getDiagnosis());
                                            item.setIdc_code(itemInCart.getIdc_code());
                                            item.setMax_qty(itemInCart.getMax_qty());
                                        }
                                    }
                                }
                            }

                            if (mGoodsList == null || mGoodsList.size() <= 0) {
                                layoutEmty.setVisibility(View.VISIBLE);
                            } else {
                                layoutEmty.setVisibility(View.GONE);
                                refreshDrug.setVisibility(View.VISIBLE);
                                refreshDrug.setText("如果未找到药品，请先提交新药申请");
                                refreshDrug.setTextColor(getResources().getColor(R.color.black_slight6));
                                //这是条码扫描到的，需要加入购物车
                                if (searchType != 0 && mGoodsList.size() == 1) {
                                    addToCart69code(mGoodsList.get(0));
                                }
                            }
                            yaopinListAdapter.notifyDataSetChanged();

                        } else {
                            // On a non-success response the list keeps its previous contents, and
                            // a toast appears only when the server sent a message.
                            if (isShowLoading)
                                dismissProgressDialog();
                            if (resp != null && !TextUtils.isEmpty(resp.msg)) {
                                ToastUtil.show(resp.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isShowLoading)
                            dismissProgressDialog();
                    }
                });
    }

    /**
     * @param isShowLoading
     * @param searchType    0关键字搜索 1条码搜索
     * @param barCode       条码
     */
    private void loadListFromDB(boolean isShowLoading, int searchType, String barCode) {
        refreshDrug.setVisibility(View.GONE);
        // Same two-character minimum as the network path, again skipped for barcode searches.
        if (searchType == 0 && etKey.getText().toString().length() < 2) {
            mGoodsList.clear();
            yaopinListAdapter.notifyDataSetChanged();
            return;
        }

        if (searchType == 0) {
            mGoodsList = (ArrayList<XiyaoBean>) vagueSearchDB(etKey.getText().toString().trim());
        } else {
            mGoodsList = (ArrayList<XiyaoBean>) searchDBbar_code(barCode);
        }

        // The adapter is notified before the network call so the old rows are not left on screen
        // while the request is in flight.
        if (mGoodsList.size() == 0 && isShowLoading) {
            yaopinListAdapter.notifyDataSetChanged();
            loadListFromNet(isShowLoading, searchType, barCode);
            return;
        }

        // The preparation steps match loadListFromNet: zero the counts, blank the DTP days,
        // snapshot, then merge the cart.
        if (mGoodsList != null) {
            for (int i = 0; i < mGoodsList.size(); i++) {
                mGoodsList.get(i).setNum_incart(0);
                if ("1".equals(is_dtp)) {
                    mGoodsList.get(i).setDay_num("");
                }
            }

            mXiyaoInitialList = CloneUtils.deepClone(mGoodsList, GsonUtils.getListType(XiyaoBean.class));

            for (XiyaoBean itemInCart : mGoodsinCart) {
                for (XiyaoBean item : mGoodsList) {
                    if (itemInCart.getHis_sys_ypzd_id().equals(item.getHis_sys_ypzd_id())) {
                        item.setNum_incart(itemInCart.getNum_incart());
                        item.setUsage(itemInCart.getUsage());
                        item.setFrequency(itemInCart.getFrequency());
                        item.setSingle_qty(itemInCart.getSingle_qty());
                        item.setSingle_unit(itemInCart.getSingle_unit());
                        item.setDay_num(itemInCart.getDay_num());
                        item.mb_id = itemInCart.mb_id;
                        item.day_num_ypzd = itemInCart.day_num_ypzd;
                        item.setUnit(itemInCart.getUnit());
                        item.setSpac(itemInCart.getSpac());
                        item.setDiagnosis(itemInCart.getDiagnosis());
                        item.setIdc_code(itemInCart.getIdc_code());
                        item.setMax_qty(itemInCart.getMax_qty());
                    }
                }
            }
        }

        if (mGoodsList == null || mGoodsList.size() <= 0) {
            layoutEmty.setVisibility(View.VISIBLE);
        } else {
            layoutEmty.setVisibility(View.GONE);
            refreshDrug.setVisibility(View.VISIBLE);
            // This label is what arms the refreshDrug click to run the same search over the
            // network.
            refreshDrug.setText("加载更多");
            refreshDrug.setTextColor(getResources().getColor(R.color.orange_main));
            //这是条码扫描到的，需要加入购物车
            if (searchType != 0 && mGoodsList.size() == 1) {
                addToCart69code(mGoodsList.get(0));
            }
        }
        yaopinListAdapter.notifyDataSetChanged();
    }

    /**
     * Id of the logged-in user. Cached rows store a comma-separated list of user ids, and local
     * searches keep only rows that contain this id.
     */
    private String userId;

    /**
     * Sets up both lists and the keyboard, clear, search and enter handlers, then restores any
     * cart passed in and applies read-only mode when check_in_id is present.
     */
    @Override
    public void initView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        yaopinListAdapter = new YaopinListAdapter();
        cartListAdapter = new CartListAdapter();
        recyclerView.setAdapter(yaopinListAdapter);
        recyclerViewChoosed.setAdapter(cartListAdapter);

        // NoDoubleClickListener filters repeated taps. Only the load-more label triggers a network
        // search, reusing the remembered searchType and barCode.
        refreshDrug.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String text = refreshDrug.getText().toString();
                if ("加载更多".equals(text)) {
                    loadListFromNet(true, searchType, barCode);
                }
            }
        });

        // While the soft keyboard is open, the bottom bar and the search list get a bottom margin
        // equal to the keyboard height, keeping them above it; on hide the margins go back to 0.
        SoftKeyBoardListener.setListener(ChooseYaopinActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                MarginLayoutParams mlp = (MarginLayoutParams) layBottom.getLayoutParams();
                mlp.bottomMargin = height;
                layBottom.setLayoutParams(mlp);

                MarginLayoutParams mlp2 = (MarginLayoutParams) recyclerView.getLayoutParams();
                mlp2.bottomMargin = height;
                recyclerView.setLayoutParams(mlp2);
            }

            @Override
            public void keyBoardHide(int height) {
                MarginLayoutParams mlp = (MarginLayoutParams) layBottom.getLayoutParams();
                mlp.bottomMargin = 0;
                layBottom.setLayoutParams(mlp);

                MarginLayoutParams mlp2 = (MarginLayoutParams) recyclerView.getLayoutParams();
                mlp2.bottomMargin = 0;
                recyclerView.setLayoutParams(mlp2);
            }
        });

        // 显示清除
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher with empty text, which hides this icon and
                // starts no search.
                etKey.setText("");
                etKey.requestFocus();
                HelpUtils.showSoftInput(mContext, etKey);
            }
        });
        // In quick-search mode every non-empty edit runs a local search without the loading
        // dialog, and so without the network fallback. In DTP mode, an incomplete cart blocks the
        // search with a toast.
        if (HelpUtils.isQuickSearch(mContext)) {
            etKey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        // 清除
                        ivClear.setVisibility(View.VISIBLE);
                        if (disableSomeOperation()) {
                            ToastUtil.show(getString(R.string.xiyao_disable_submit_msg));
                            return;
                        }
                        loadList(false);
                    } else {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Without quick search, typing only toggles the clear icon; searching happens through
            // the enter key or the search button.
            etKey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        // 清除
                        ivClear.setVisibility(View.VISIBLE);
                    } else {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            });
        }

        etKey.setFilters(new InputFilter[]{new YPSearchInputFilter()});
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a hardware or IME ENTER key-down event with a non-null KeyEvent starts a
                // search. Editor actions that arrive with a null event return false and are left
                // to the default handling.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (disableSomeOperation()) {
                        ToastUtil.show(getString(R.string.xiyao_disable_submit_msg));
                        return false;
                    }
                    loadList();
                    return true;
                }
                return false;
            }
        });
        //带入已选药品
        if (getIntent().getSerializableExtra("cart_yaopin") != null) {
            mGoodsinCart = (ArrayList<XiyaoBean>) getIntent().getSerializableExtra("cart_yaopin");
            mGoodsList = (ArrayList<XiyaoBean>) mGoodsinCart.clone();
            if (mGoodsinCart != null) {
                for (int i = 0; i < mGoodsinCart.size(); i++) {
                    try {
                        // The cart's qty string is parsed as a double and truncated, so "2.0"
                        // becomes 2. An item whose qty fails to parse keeps its num_incart and
                        // adds nothing to the total.
                        int qty = (int) Double.parseDouble(mGoodsinCart.get(i).getQty());
                        mGoodsinCart.get(i).setNum_incart(qty);
                        goods_incart_num += qty;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                //超过99显示99+
                textAllNum.setText("共" + goods_incart_num + "件");
                if (mGoodsinCart.size() > 99) {
                    tvUnread.setText("99+");
                } else {
                    tvUnread.setText(mGoodsinCart.size() + "");
                }
                if (mGoodsinCart.size() <= 0) {
                    tvUnread.setVisibility(View.GONE);
                } else {
                    tvUnread.setVisibility(View.VISIBLE);
                }
                textNumType.setText(mGoodsinCart.size() + "");
                yaopinListAdapter.notifyDataSetChanged();
                cartListAdapter.notifyDataSetChanged();
            }
        }
        // The read-only mode also takes effect in the adapter, where the add and subtract buttons
        // are hidden and every editor is disabled.
        check_in_id = getIntent().getStringExtra("check_in_id");
        if (check_in_id != null) {
            laySousuo.setVisibility(View.GONE);
            layBottom.setVisibility(View.GONE);
            layListChoosedAll.setVisibility(View.GONE);
            iv_scan_barcode.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Connector.getDatabase opens or creates the LitePal database before any query. The user id
     * and the de-duplication setting are read here, and the dictionary request shows its own
     * loading dialog.
     */
    @Override
    public void initData() {
        Connector.getDatabase();
        userId = DYApplication.getInstance().getLoginUser_DY().id;
        isCheckQC = (boolean) SPUtil.getData(mContext, "setting_search_qc_json_DY", false);
        xy_edit_init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds each search row. Every bind attaches fresh click listeners and text watchers that read
     * mGoodsList.get(position) at event time, so they act on whatever row object sits at that
     * position when the event fires.
     */
    class YaopinListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = View.inflate(ChooseYaopinActivity.this, R.layout.item_search_xiyao, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // A holder marked non-recyclable stays with one position, so the watchers added below
            // are not stacked onto a view reused for another drug.
            viewHolder.setIsRecyclable(false);
            // Guards against binding a position that no longer exists after mGoodsList was
            // replaced.
            if (position < 0 || position >= mGoodsList.size())
                return;

            // The day field is cleared and given its day-count filter first. refreshUsageView
            // fills it later, before the day watcher is attached, so that fill does not write
            // back.
            InputFilterUtils.setEditTextValueAndInputFilter(viewHolder.item_day, "", InputFilterUtils.EditTextType.MEDICATION_DAYS);

            // The display name uses med_name, or drug_name when med_name is empty, followed by a
            // space and spac when present, for example name "X" with spac "10mg" gives "X 10mg".
            String druName = "";
            if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name()))
                druName += mGoodsList.get(position).getMed_name();
            else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name()))
                druName += mGoodsList.get(position).getDrug_name();
            if (!TextUtils.isEmpty(mGoodsList.get(position).getSpac()))
                druName = druName + " " + mGoodsList.get(position).getSpac();

            viewHolder.itemGoodName.setText(druName);
            if (mGoodsList.get(position).getUnit() != null)
                viewHolder.item_type.setText(mGoodsList.get(position).getUnit() + "");

            // Writes a non-empty single dose, after trailing-zero stripping, to both the row and
            // its cart entry. Clearing the field leaves the stored value unchanged. Because this
            // watcher is attached before refreshUsageView, that method's setText also passes
            // through here.
            viewHolder.item_dcjl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String singleQty = s.toString();
                    if (!TextUtils.isEmpty(singleQty)) {
                        for (XiyaoBean itemInCart : mGoodsinCart) {
                            if (itemInCart.getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                                itemInCart.setSingle_qty(HelpUtils.forPointStripTrailingZeros(singleQty));
                                break;
                            }
                        }
                        mGoodsList.get(position).setSingle_qty(HelpUtils.forPointStripTrailingZeros(singleQty));
                    }
                }
            });
            InputFilter[] filters = {new PointLengthFilter(4)};
            viewHolder.item_dcjl.setFilters(filters);
            viewHolder.item_dcjl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // The shown number comes from the row's qty field, not from num_incart. It is set
            // before the quantity watcher is attached, so this initial fill does not reach
            // changeListData. In DTP mode a quantity of 0 hides the usage rows and restores the
            // default usage values.
            try {
                if (!TextUtils.isEmpty(mGoodsList.get(position).getQty())) {
                    int num = (int) Double.parseDouble(mGoodsList.get(position).getQty());
                    viewHolder.itemGoodNum.setText(num + "");
                    if ("1".equals(is_dtp)) {
                        if (num == 0) {
                            viewHolder.ll_usage.setVisibility(View.GONE);
                            viewHolder.ll_dcjl.setVisibility(View.GONE);
                            //重置用法相关数据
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

            //刷新用法相关界面展示
            refreshUsageView(mGoodsList.get(position), viewHolder);

            if (!"1".equals(is_dtp)) {
                viewHolder.img_mb.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_mb.setVisibility(View.GONE);
            }

            // Read-only mode hides the quantity buttons but keeps their space, and it disables
            // every editor with the normal text colour so the values stay readable.
            if (check_in_id != null) {
                viewHolder.iv_sub.setVisibility(View.INVISIBLE);
                viewHolder.iv_add.setVisibility(View.INVISIBLE);
                viewHolder.itemGoodNum.setEnabled(false);
                viewHolder.item_yongfa.setEnabled(false);
                viewHolder.item_yongfa.setTextColor(ChooseYaopinActivity.this.getResources().getColor(R.color.black_text));
                viewHolder.item_pinci.setEnabled(false);
                viewHolder.item_pinci.setTextColor(ChooseYaopinActivity.this.getResources().getColor(R.color.black_text));
                viewHolder.item_dcjl.setEnabled(false);
                viewHolder.item_dcjl.setTextColor(ChooseYaopinActivity.this.getResources().getColor(R.color.black_text));
                viewHolder.item_single_unit.setEnabled(false);
                viewHolder.item_single_unit.setTextColor(ChooseYaopinActivity.this.getResources().getColor(R.color.black_text));
                viewHolder.item_day.setEnabled(false);
                viewHolder.item_day.setTextColor(ChooseYaopinActivity.this.getResources().getColor(R.color.black_text));
                viewHolder.img_mb.setVisibility(View.GONE);
            }

            //加药
            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = 0;
                    try {
                        num = (int) Double.parseDouble(viewHolder.itemGoodNum.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(mGoodsList.get(position).getMax_qty())) {
                        if (num >= (int) Double.parseDouble(mGoodsList.get(position).getMax_qty())) {
                            String druName = "";
                            if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name()))
                                druName += mGoodsList.get(position).getMed_name();
                            else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name()))
                                druName += mGoodsList.get(position).getDrug_name();
                            ToastUtil.show(druName + "最多能开" + (int) Double.parseDouble(mGoodsList.get(position).getMax_qty()));
                            return;
                        }
                    }

                    boolean isNeedStock = false;
                    for (int j = 0; j < mGoodsinCart.size(); j++) {
                        if (mGoodsinCart.get(j).getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                            isNeedStock = true;
                        }
                    }

                    if (mGoodsinCart.size() >= 5 && !isNeedStock) {
                        ToastUtil.show("最多能开5种药品");
                        return;
                    }

                    num++;
                    viewHolder.itemGoodNum.setText("" + num);

                }
            });

            //减药
            viewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = 0;
                    try {
                        num = (int) Double.parseDouble(viewHolder.itemGoodNum.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (num <= 0) {
                        return;
                    }
                    num--;
                    viewHolder.itemGoodNum.setText("" + num);
                }
            });

            // 数量变化时更新列表和购物车
            viewHolder.itemGoodNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        return;
                    }
                    boolean isNeedStock = false;
                    for (int j = 0; j < mGoodsinCart.size(); j++) {
                        if (mGoodsinCart.get(j).getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                            isNeedStock = true;
                        }
                    }
                    // A typed count can bypass the add button's check, so the limit is enforced
                    // again here. The delayed adapterRun redraws the list from the stored data.
                    if (mGoodsinCart.size() >= 5 && !isNeedStock) {
                        handler.postDelayed(adapterRun, 100);
                        ToastUtil.show("最多能开5种药品");
                        return;
                    }

                    // The count is held in a one-element array so the callbacks below can change
                    // it, since captured locals must be effectively final.
                    final int[] num = {(int) Double.parseDouble(s.toString())};

                    if ("1".equals(is_dtp)) {
                        if (num[0] == 0) {
                            Log.e("hello", "afterTextChanged: 剂量为0");
                            viewHolder.ll_usage.setVisibility(View.GONE);
                            viewHolder.ll_dcjl.setVisibility(View.GONE);
                            //重置用法相关数据
                            resetXiYaoData(mGoodsList.get(position));
                            refreshUsageView(mGoodsList.get(position), viewHolder);
                        } else {
                            viewHolder.ll_usage.setVisibility(View.VISIBLE);
                            viewHolder.ll_dcjl.setVisibility(View.VISIBLE);
                        }
                    }
                    // A template is requested only for a positive count on a drug not yet in the
                    // cart whose stored age_group does not fit the patient. Otherwise the count is
                    // clamped and applied locally.
                    if (num[0] > 0 && !isNeedStock && !isMBinAgeGroup(mGoodsList.get(position).age_group)) {   // 推荐法
                        NetTool.getApi().get_mb_by_ypzd_id(mGoodsList.get(position).getHis_sys_ypzd_id(), DYApplication.under_tenant_id, agestr)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseResp<Object>>() {
                                    @Override
                                    public void onData(BaseResp<Object> resp) {
                                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                                            try {
                                                // Only the first returned template is used; its
                                                // usage, dose, limits, spec, unit and age group
                                                // overwrite the row's values.
                                                List<MoreMBNewItem> mbNewItemList = JsonUtils.json2List(JsonUtils.x2json(resp.data), MoreMBNewItem.class);
                                                boolean canAdd = false;
                                                if (mbNewItemList != null && mbNewItemList.size() > 0) {
                                                    canAdd = true;
                                                    mGoodsList.get(position).setMb_id(mbNewItemList.get(0).mb_id);
                                                    mGoodsList.get(position).setFrequency(mbNewItemList.get(0).frequency);
                                                    mGoodsList.get(position).setUsage(mbNewItemList.get(0).usage);
                                                    mGoodsList.get(position).setSingle_qty(mbNewItemList.get(0).single_qty);
                                                    mGoodsList.get(position).setSingle_unit(mbNewItemList.get(0).single_unit);
                                                    mGoodsList.get(position).day_num_ypzd = mbNewItemList.get(0).day_num_ypzd;
                                                    mGoodsList.get(position).setDiagnosis(mbNewItemList.get(0).diagnosis);
                                                    mGoodsList.get(position).setIdc_code(mbNewItemList.get(0).idc_code);
                                                    mGoodsList.get(position).setMax_qty(mbNewItemList.get(0).max_qty);
                                                    mGoodsList.get(position).setSpac(mbNewItemList.get(0).spac);
                                                    mGoodsList.get(position).setUnit(mbNewItemList.get(0).unit);
                                                    mGoodsList.get(position).age_group = mbNewItemList.get(0).age_group;
                                                }
                                                // With no template for this age, the row is set to 0
                                                // and removed from the cart. Setting the text to "0"
                                                // passes through this watcher again and leaves the
                                                // count at 0.
                                                if (!canAdd) {
                                                    ToastUtil.show("系统检测到您所选药品【" + mGoodsList.get(position).getMed_name() + "】与患者当前年龄存在用药适配不符风险；若有相关疑问，可点击【联系客服】进行咨询处理。");
                                                    ChooseYaopinActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mGoodsList.get(position).setNum_incart(0);
                                                            changeListData(mGoodsList.get(position));
                                                            viewHolder.itemGoodNum.setText("0");
                                                        }
                                                    });
                                                } else {
                                                    ChooseYaopinActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The template may bring a new max_qty, so the clamp
                                                            // is done after it is applied. Example: max "5" and
                                                            // typed 8 gives a toast, the count becomes 5, and
                                                            // setText("5") re-enters this watcher with 5.
                                                            if (!TextUtils.isEmpty(mGoodsList.get(position).getMax_qty())) {
                                                                int finalMax = (int) Double.parseDouble(mGoodsList.get(position).getMax_qty());
                                                                if (num[0] > finalMax) {
                                                                    String druName = "";
                                                                    if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name()))
                                                                        druName += mGoodsList.get(position).getMed_name();
                                                                    else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name()))
                                                                        druName += mGoodsList.get(position).getDrug_name();
                                                                    ToastUtil.show(druName + "最多能开" + finalMax);
                                                                    num[0] = finalMax;
                                                                    viewHolder.itemGoodNum.setText(num[0] + "");
                                                                }
                                                            }
                                                            mGoodsList.get(position).setNum_incart(num[0]);
                                                            changeListData(mGoodsList.get(position));
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtil.show("数据解析异常");
                                            }
                                        } else {
                                            ToastUtil.show(resp.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        ToastUtil.show("获取数据失败");
                                    }
                                });
                    } else {
                        // Local path: clamp to max_qty when one is set, then store the count and
                        // sync the cart.
                        if (!TextUtils.isEmpty(mGoodsList.get(position).getMax_qty())) {
                            int finalMax = (int) Double.parseDouble(mGoodsList.get(position).getMax_qty());
                            if (num[0] > finalMax) {
                                String druName = "";
                                if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name()))
                                    druName += mGoodsList.get(position).getMed_name();
                                else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name()))
                                    druName += mGoodsList.get(position).getDrug_name();
                                ToastUtil.show(druName + "最多能开" + finalMax);
                                num[0] = finalMax;
                                viewHolder.itemGoodNum.setText(num[0] + "");
                            }
                        }

                        mGoodsList.get(position).setNum_incart(num[0]);
                        changeListData(mGoodsList.get(position));
                    }
                }
            });

            // Offers the usage names from the dictionary and writes the chosen one to the label,
            // the matching cart entry and the row.
            viewHolder.item_yongfa.setOnClickListener(view -> {
                if (initBean != null && initBean.getUsage() != null && initBean.getUsage().size() > 0) {
                    List<String> usages = new ArrayList<>();
                    for (int i = 0; i < initBean.getUsage().size(); i++)
                        usages.add(initBean.getUsage().get(i).getDict_name());
                    HelpUtils.showKaifangSeleter(usages, getSupportFragmentManager(), new HelpUtils.CallBackListener() {
                        @Override
                        public void onDialogClick(String s, int type1) {
                            viewHolder.item_yongfa.setText(usages.get(type1));
                            for (XiyaoBean itemInCart : mGoodsinCart) {
                                if (itemInCart.getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                                    itemInCart.setUsage(usages.get(type1));
                                    break;
                                }
                            }
                            mGoodsList.get(position).setUsage(usages.get(type1));
                        }
                    });
                }
            });
            // Same picker flow for frequency. The label uses the list entry at type1, while the
            // stored value is the string s passed to the callback.
            viewHolder.item_pinci.setOnClickListener(view -> {
                if (initBean != null && initBean.getFrequency() != null && initBean.getFrequency().size() > 0) {
                    List<String> fqs = new ArrayList<>();
                    for (int i = 0; i < initBean.getFrequency().size(); i++)
                        fqs.add(initBean.getFrequency().get(i).getDict_name());
                    HelpUtils.showKaifangSeleter(fqs, getSupportFragmentManager(), new HelpUtils.CallBackListener() {
                        @Override
                        public void onDialogClick(String s, int type1) {
                            viewHolder.item_pinci.setText(fqs.get(type1));
                            for (XiyaoBean itemInCart : mGoodsinCart) {
                                if (itemInCart.getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                                    itemInCart.setFrequency(s);
                                    break;
                                }
                            }
                            mGoodsList.get(position).setFrequency(s);
                        }
                    });
                }
            });
            // Unit picker fed from the unit dictionary; like the frequency picker it stores the
            // callback string s.
            viewHolder.item_single_unit.setOnClickListener(view -> {
                if (initBean != null && initBean.unit != null && initBean.unit.size() > 0) {
                    // 单位从字典表中取
                    List<String> units = new ArrayList<>();
                    for (int i = 0; i < initBean.unit.size(); i++)
                        units.add(initBean.unit.get(i).dict_name);
                    HelpUtils.showKaifangSeleter(units, getSupportFragmentManager(), new HelpUtils.CallBackListener() {
                        @Override
                        public void onDialogClick(String s, int type1) {
                            viewHolder.item_single_unit.setText(units.get(type1));
                            // 更新购物车列表和未选中的列表
                            for (XiyaoBean itemInCart : mGoodsinCart) {
                                if (itemInCart.getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                                    itemInCart.setSingle_unit(s);
                                    break;
                                }
                            }
                            mGoodsList.get(position).setSingle_unit(s);
                        }
                    });
                }
            });
            // Day counts are stored only in DTP mode. A positive integer is saved in canonical
            // form, so "07" becomes "7", while empty or zero saves "". Non-numeric text throws,
            // the catch skips the update, and the cart entry is not touched.
            viewHolder.item_day.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ("1".equals(is_dtp)) {
                        String dayNum = s.toString();
                        try {
                            if (!TextUtils.isEmpty(dayNum) && Integer.parseInt(dayNum) > 0) {
                                mGoodsList.get(position).setDay_num(String.valueOf(Integer.parseInt(dayNum)));
                            } else {
                                mGoodsList.get(position).setDay_num("");
                            }
                            for (XiyaoBean itemInCart : mGoodsinCart) {
                                if (itemInCart.getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                                    itemInCart.setDay_num(mGoodsList.get(position).getDay_num());
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            // The divider is hidden on the last row only.
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            // Opens the template chooser for this drug, passing its id, display name, current
            // template id and the raw age. The result comes back under SELECT_MB.
            viewHolder.img_mb.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(ChooseYaopinActivity.this, MoreMBActivity.class);
                    intent.putExtra("his_sys_ypzd_id", mGoodsList.get(position).getHis_sys_ypzd_id());
                    intent.putExtra("yp_name", !TextUtils.isEmpty(mGoodsList.get(position).getMed_name()) ? mGoodsList.get(position).getMed_name() : (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name()) ? mGoodsList.get(position).getDrug_name() : ""));
                    intent.putExtra("mb_id", mGoodsList.get(position).mb_id);
                    intent.putExtra("age", agestr);
                    startActivityForResult(intent, SELECT_MB);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGoodsList != null ? mGoodsList.size() : 0;
        }

    }

    /**
     * Binds cart entries inside the overlay, using the same row layout but only the name, count
     * and template views. Count changes here reach changeListData, which removes an entry when its
     * count drops to 0.
     */
    class CartListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = View.inflate(ChooseYaopinActivity.this, R.layout.item_search_xiyao, null);
            return new CartViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final CartViewHolder viewHolder = (CartViewHolder) holder;
            viewHolder.setIsRecyclable(false);

            String druName = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name()))
                druName += mGoodsinCart.get(position).getMed_name();
            else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name()))
                druName += mGoodsinCart.get(position).getDrug_name();
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getSpac()))
                druName = druName + " " + mGoodsinCart.get(position).getSpac();

            viewHolder.itemGoodName.setText(druName);
            // Like the search list, the cart row shows the qty field truncated to an int;
            // num_incart is not read for display.
            try {
                if (!TextUtils.isEmpty(mGoodsinCart.get(position).getQty())) {
                    int qty = (int) Double.parseDouble(mGoodsinCart.get(position).getQty());
                    viewHolder.itemGoodNum.setText(qty + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getUnit()))
                viewHolder.item_type.setText(mGoodsinCart.get(position).getUnit() + "");

            // An empty max_qty maps to Integer.MAX_VALUE, so that item has no upper limit. There
            // is no five-drug check here because the item is already in the cart.
            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = 0;
                    try {
                        num = (int) Double.parseDouble(viewHolder.itemGoodNum.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 未设置最大开药数量时不限制
                    String maxQty = mGoodsinCart.get(position).getMax_qty();
                    int finalMax = TextUtils.isEmpty(maxQty) ? Integer.MAX_VALUE : (int) Double.parseDouble(maxQty);
                    if (num >= finalMax) {
                        String druName = "";
                        if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name()))
                            druName += mGoodsinCart.get(position).getMed_name();
                        else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name()))
                            druName += mGoodsinCart.get(position).getDrug_name();
                        ToastUtil.show(druName + "最多能开" + (int) Double.parseDouble(mGoodsinCart.get(position).getMax_qty()));
                        return;
                    }
                    num++;
                    viewHolder.itemGoodNum.setText("" + num);
                }
            });

            //减药
            viewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = 0;
                    try {
                        num = (int) Double.parseDouble(viewHolder.itemGoodNum.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (num <= 0) {
                        return;
                    }
                    num--;
                    viewHolder.itemGoodNum.setText("" + num);
                }
            });

            // Applies typed or button-driven counts to the cart entry at this position. Empty
            // text, or an empty cart after a removal, is ignored so the position is not read from
            // an empty list.
            viewHolder.itemGoodNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        return;
                    }
                    if (mGoodsinCart.size() <= 0) {
                        return;
                    }
                    int num = (int) Double.parseDouble(s.toString());
                    if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMax_qty())) {
                        int finalMax = (int) Double.parseDouble(mGoodsinCart.get(position).getMax_qty());
                        if (num > finalMax) {
                            String druName = "";
                            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name()))
                                druName += mGoodsinCart.get(position).getMed_name();
                            else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name()))
                                druName += mGoodsinCart.get(position).getDrug_name();
                            ToastUtil.show(druName + "最多能开" + finalMax);
                            num = finalMax;
                            // With max 0, the stored count becomes 0 but the typed text is left as
                            // it is; the entry is still removed by changeListData.
                            if (finalMax > 0) {
                                viewHolder.itemGoodNum.setText(num + "");
                            }
                        }
                    }
                    mGoodsinCart.get(position).setNum_incart(num);
                    changeListData(mGoodsinCart.get(position));
                }
            });

            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            if (!"1".equals(is_dtp)) {
                viewHolder.img_mb.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_mb.setVisibility(View.GONE);
            }

            viewHolder.img_mb.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(ChooseYaopinActivity.this, MoreMBActivity.class);
                    intent.putExtra("his_sys_ypzd_id", mGoodsinCart.get(position).getHis_sys_ypzd_id());
                    intent.putExtra("yp_name", !TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name()) ? mGoodsinCart.get(position).getMed_name() : (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name()) ? mGoodsinCart.get(position).getDrug_name() : ""));
                    intent.putExtra("mb_id", mGoodsinCart.get(position).mb_id);
                    intent.putExtra("age", agestr);
                    startActivityForResult(intent, SELECT_MB);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }
    }

    /**
     * Holds the search-row views, including the usage, frequency, dose, unit and day editors and
     * the two layouts that DTP mode hides at quantity 0.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.iv_sub)
        ImageView iv_sub;
        @BindView(R.id.item_good_num)
        EditText itemGoodNum;

        @BindView(R.id.item_type)
        TextView item_type;

        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.img_mb)
        ImageView img_mb;
        @BindView(R.id.iv_add)
        ImageView iv_add;

        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_dcjl)
        EditText item_dcjl;
        @BindView(R.id.item_single_unit)
        TextView item_single_unit;
        @BindView(R.id.item_day)
        EditText item_day;

        @BindView(R.id.ll_dcjl)
        LinearLayout ll_dcjl;
        @BindView(R.id.ll_usage)
        LinearLayout ll_usage;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the subset of the same row layout that the cart list uses; the usage editors are not
     * bound.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.iv_sub)
        ImageView iv_sub;
        @BindView(R.id.item_good_num)
        EditText itemGoodNum;

        @BindView(R.id.item_type)
        TextView item_type;

        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.img_mb)
        ImageView img_mb;
        @BindView(R.id.iv_add)
        ImageView iv_add;

        public CartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Request code for the template chooser started from either list.
     */
    private static final int SELECT_MB = 15;

    @OnClick({R.id.text_submit, R.id.lay_bg, R.id.lay_bottom, R.id.btn_clear, R.id.tv_search, R.id.iv_scan_barcode, 2131298519})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With an empty cart this only closes the overlay; otherwise the cart is cleared after
            // the user confirms.
            case R.id.btn_clear:
                if (mGoodsinCart.size() == 0) {
                    layListChoosedAll.setVisibility(View.GONE);
                    return;
                }
                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                twoBtnWhiteTipView.showDialog("提示", "确认清空吗？", "取消", "确认", new TwoBtnWhiteTipView.OnClickConfirmListener() {

                    @Override
                    public void confirm() {
                        clearCart();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            // Tapping the backdrop closes the cart overlay and hides the soft keyboard.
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

            // In DTP mode an incomplete cart blocks the search. isFastClick drops repeated taps,
            // and the search runs with the loading dialog, so the network fallback is enabled.
            case R.id.tv_search: // 搜索药品
                if ("1".equals(is_dtp)) {
                    if (disableSomeOperation()) {
                        ToastUtil.show(getString(R.string.xiyao_disable_submit_msg));
                        return;
                    }
                }
                if (HelpUtils.isFastClick()) {
                } else {
                    loadList(true);
                }
                break;
            // Before the server check, each cart item's qty is compared with its max_qty, and the
            // first item over its limit stops the submit with a toast naming the drug, spec, limit
            // and unit.
            case R.id.text_submit: // 提交
                if ("1".equals(is_dtp)) {
                    if (disableSomeOperation()) {
                        ToastUtil.show(getString(R.string.xiyao_disable_submit_msg));
                        return;
                    }
                }
                if (HelpUtils.isFastClick()) {
                } else {
                    for (XiyaoBean item : mGoodsinCart) {
                        int num = (int) Double.parseDouble(item.getQty());
                        //设置了最大开药数量
                        if (!TextUtils.isEmpty(item.getMax_qty())) {
                            int max = (int) Double.parseDouble(item.getMax_qty());
                            if (num > max) {
                                String druName = "";
                                if (!TextUtils.isEmpty(item.getMed_name()))
                                    druName += item.getMed_name();
                                else if (!TextUtils.isEmpty(item.getDrug_name()))
                                    druName += item.getDrug_name();
                                if (!TextUtils.isEmpty(item.getSpac()))
                                    druName += " " + item.getSpac();
                                ToastUtil.show(druName + "最多能开" + max + item.getUnit());
                                return;
                            }
                        }
                    }
                    check_yp();
                }
                break;
            case R.id.iv_scan_barcode: // 扫条码
                if ("1".equals(is_dtp)) {
                    if (disableSomeOperation()) {
                        ToastUtil.show(getString(R.string.xiyao_disable_submit_msg));
                        return;
                    }
                }
                startScanBarcode();
                break;
        }
    }

    /**
     * Sends each cart entry's id and name as a JSON list to the compatibility check. Listed
     * conflicts open the warning dialog. With none, a true check returns the cart and total with
     * result code 12 and closes the screen, and a false check shows the server message.
     */
    void check_yp() {
        showProgressDialog("加载中");
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (XiyaoBean item : mGoodsinCart) {
            Map<String, String> map = new HashMap<>();
            map.put("his_sys_ypzd_id", item.getHis_sys_ypzd_id());
            map.put("med_name", item.getMed_name());
            list.add(map);
        }
        NetTool.getApi().check_ypzd_label(JsonUtils.x2json(list)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                XYCheckResult checkResult = JsonUtils.json2Class(JsonUtils.x2json(resp.data), XYCheckResult.class);
                                if (checkResult.xfxw != null && checkResult.xfxw.size() > 0) {
                                    showWeiGuiTips(checkResult.xfxw);
                                } else {
                                    if (checkResult.check) {
                                        Intent intent = new Intent();
                                        intent.putExtra("choosed_yaopin", mGoodsinCart);
                                        intent.putExtra("goods_incart_num", goods_incart_num);
                                        setResult(12, intent);
                                        finish();
                                    } else{
                                        ToastUtil.show(checkResult.msg);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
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
     * Fills the violation dialog with one HTML line per conflicting pair, in the form
     * "<name>与<name><kind> <br>". The trailing "<br>" (four characters) is cut from the last line.
     * Only the confirm button is visible, and both buttons just dismiss the dialog.
     */
    void showWeiGuiTips(List<WeiGuiTipBean.XfxwBean> list) {
        ViolationTipView tipView = new ViolationTipView(mContext);
        TextView tvTitle = tipView.findViewById(R.id.tv_title);
        TextView tvSubTitle = tipView.findViewById(R.id.tv_sub_title);
        TextView textTip1 = tipView.findViewById(R.id.text_tip1);
        TextView textTip2 = tipView.findViewById(R.id.text_tip2);
        TextView btConfirm = tipView.findViewById(R.id.bt_confirm);
        TextView btCancel = tipView.findViewById(R.id.bt_cancel);
        TextView tvWarn = tipView.findViewById(R.id.tv_warn);
        tvTitle.setText("提示");
        tvSubTitle.setText("药品存在配伍禁忌，禁止开方。");
        btConfirm.setBackgroundResource(R.drawable.blue_btn_bg);
        btConfirm.setTextColor(ColorUtils.getColor(R.color.white));
        btConfirm.setText("确定");
        btCancel.setBackgroundResource(R.drawable.blue_btn_bg);
        btCancel.setTextColor(ColorUtils.getColor(R.color.white));
        btCancel.setText("确定并提交");
        btCancel.setVisibility(View.GONE);

        StringBuilder str = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String format = "<font color=\"#ff5900\">%s</font>与<font color=\"#ff5900\">%s</font>%s <br>";
            String str2 = String.format(format, list.get(i).getHis_help_zy_yd_name(), list.get(i).getConflict_his_help_zy_yd_name(), list.get(i).getKind());
            str.append(str2);
        }
        // Only an empty conflict list gives length 0, so any listed conflict makes the text
        // visible.
        if (str.length() > 1) {
            textTip2.setText(Html.fromHtml("以下药材不可同用：<br>" + str.substring(0, str.length() - 4)));
            textTip2.setVisibility(View.VISIBLE);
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
     * Zeroes the total, the badges and every search row's count, empties the cart and closes the
     * overlay. The usage fields on the rows are left as they were.
     */
    void clearCart() {
        goods_incart_num = 0;
        tvUnread.setVisibility(View.GONE);
        tvUnread.setText("0");
        textAllNum.setText("共" + goods_incart_num + "件");
        for (int i = 0; i < mGoodsList.size(); i++) {
            mGoodsList.get(i).setNum_incart(0);
        }
        yaopinListAdapter.notifyDataSetChanged();
        mGoodsinCart.clear();
        textNumType.setText(mGoodsinCart.size() + "");
        cartListAdapter.notifyDataSetChanged();

        layListChoosedAll.setVisibility(View.GONE);
    }

    /**
     * Refreshes one list only: the search list while the cart overlay is visible, and the cart
     * list otherwise.
     */
    Runnable adapterRun = new Runnable() {
        @Override
        public void run() {
            if (layListChoosedAll.getVisibility() == View.VISIBLE)
                yaopinListAdapter.notifyDataSetChanged();
            else
                cartListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 重置用法相关内容
     *
     * @param xiyaoBean
     */
    private void resetXiYaoData(XiyaoBean xiyaoBean) {
        for (XiyaoBean item : mXiyaoInitialList) {
            if (item.getHis_sys_ypzd_id().equals(xiyaoBean.getHis_sys_ypzd_id())) {
                Log.e("hello", "resetXiYaoData: 重置药品数据");
                xiyaoBean.setUsage(item.getUsage());
                xiyaoBean.setFrequency(item.getFrequency());
                xiyaoBean.setSingle_qty(item.getSingle_qty());
                xiyaoBean.setSingle_unit(item.getSingle_unit());
                xiyaoBean.setDay_num(item.getDay_num());
                break;
            }
        }
    }


    /**
     * 刷新用法相关内容
     *
     * @param xiyaoBean
     */
    private void refreshUsageView(XiyaoBean xiyaoBean, MyViewHolder viewHolder) {
        if (!TextUtils.isEmpty(xiyaoBean.getUsage())) {
            viewHolder.item_yongfa.setText(xiyaoBean.getUsage());
        } else {
            viewHolder.item_yongfa.setText("用法");
        }
        if (!TextUtils.isEmpty(xiyaoBean.getFrequency())) {
            viewHolder.item_pinci.setText(xiyaoBean.getFrequency());
        } else {
            viewHolder.item_pinci.setText("用药频次");
        }
        if (xiyaoBean.getSingle_qty() != null) {
            viewHolder.item_dcjl.setText(HelpUtils.forPointStripTrailingZeros(xiyaoBean.getSingle_qty()));
        }
        if (xiyaoBean.getSingle_unit() != null) {
            viewHolder.item_single_unit.setText(xiyaoBean.getSingle_unit());
        }
        String day = "";
        try {
            if (!TextUtils.isEmpty(xiyaoBean.getDay_num())) {
                day = String.valueOf(Double.valueOf(xiyaoBean.getDay_num()).intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.item_day.setText(day);
    }

    /**
     * 禁止锁方和提交相关操作
     *
     * @return true表示不可进行
     */
    private boolean disableSomeOperation() {
        if ("1".equals(is_dtp)) {
            if (mGoodsinCart == null || mGoodsinCart.size() <= 0)
                return false;
            for (XiyaoBean itemInCart : mGoodsinCart) {
                if (itemInCart != null) {
                    try {
                        if (itemInCart.getNum_incart() > 0) {
                            if (TextUtils.isEmpty(itemInCart.getDay_num())
                                    || Integer.parseInt(itemInCart.getDay_num()) <= 0
                                    || TextUtils.isEmpty(itemInCart.getSingle_qty())
                                    || Integer.parseInt(itemInCart.getSingle_qty()) <= 0
                            ) {
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Applies one bean's count to the cart: it updates the matching entry, removes it at 0, or
     * adds the bean when it is new and positive. It then recomputes the total and badges, copies
     * the count onto matching search rows and posts the delayed refresh. Example: cart {A:2, B:1}
     * with B set to 3 gives a total of 5 and a badge of "2".
     */
    private void changeListData(XiyaoBean goodsListBeans) {
        goods_incart_num = 0;
        boolean isNeedStock = false;
        for (int j = 0; j < mGoodsinCart.size(); j++) {
            if (goodsListBeans.getHis_sys_ypzd_id().equals(mGoodsinCart.get(j).getHis_sys_ypzd_id())) {
                isNeedStock = true;
                mGoodsinCart.get(j).setNum_incart(goodsListBeans.getNum_incart());// 完成在购物车列表中的编辑
                if (goodsListBeans.getNum_incart() == 0) {
                    // The loop breaks right after the removal, so the shifted indices are not
                    // visited.
                    mGoodsinCart.remove(j);
                    cartListAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

        if (!isNeedStock) {
            if (goodsListBeans.getNum_incart() > 0) {
                // The bean object itself is added, not a copy, so later edits to the search row
                // also change this cart entry.
                mGoodsinCart.add(goodsListBeans);
            }
        }

        for (int i = 0; i < mGoodsinCart.size(); i++) {
            int qty = mGoodsinCart.get(i).getNum_incart();
            goods_incart_num += qty;
        }
        if (mGoodsinCart.size() == 0) {
            tvUnread.setVisibility(View.GONE);
        } else {
            tvUnread.setVisibility(View.VISIBLE);
        }
        if (mGoodsinCart.size() > 99) {
            tvUnread.setText("99+");
        } else {
            tvUnread.setText(mGoodsinCart.size() + "");
        }
        textAllNum.setText("共" + goods_incart_num + "件");
        textNumType.setText(mGoodsinCart.size() + "");
        for (XiyaoBean item : mGoodsList) {
            if (goodsListBeans.getHis_sys_ypzd_id().equals(item.getHis_sys_ypzd_id())) {
                item.setNum_incart(goodsListBeans.getNum_incart());
            }
        }
        handler.postDelayed(adapterRun, 100);
    }


    /**
     * Adds one unit of a scanned drug, following the same rules as a quantity edit: the five-drug
     * limit, a max_qty clamp and, for a new drug outside its age group, a template fetch. Example:
     * count 2 and max 2 give num 3, which is clamped back to 2 with a toast.
     */
    private void addToCart69code(XiyaoBean item) {
        boolean isNeedStock = false;
        for (int j = 0; j < mGoodsinCart.size(); j++) {
            if (mGoodsinCart.get(j).getHis_sys_ypzd_id().equals(item.getHis_sys_ypzd_id())) {
                isNeedStock = true;
            }
        }
        if (mGoodsinCart.size() >= 5 && !isNeedStock) {
            handler.postDelayed(adapterRun, 100);
            ToastUtil.show("最多能开5种药品");
            return;
        }

        int num = item.getNum_incart() + 1;
        if (!TextUtils.isEmpty(item.getMax_qty())) {
            int max = (int) Double.parseDouble(item.getMax_qty());
            if (num > max) {
                String druName = "";
                if (!TextUtils.isEmpty(item.getMed_name()))
                    druName += item.getMed_name();
                else if (!TextUtils.isEmpty(item.getDrug_name()))
                    druName += item.getDrug_name();
                ToastUtil.show(druName + "最多能开" + max);
                num = max;
            }
        }
        // The count is copied into an effectively final local so the response callback can apply
        // it.
        if (num > 0 && !isNeedStock && !isMBinAgeGroup(item.age_group)) {// 推荐法
            int finalNum = num;
            NetTool.getApi().get_mb_by_ypzd_id(item.getHis_sys_ypzd_id(), DYApplication.under_tenant_id, agestr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> resp) {
                            if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                                try {
                                    List<MoreMBNewItem> mbNewItemList = JsonUtils.json2List(JsonUtils.x2json(resp.data), MoreMBNewItem.class);
                                    boolean canAdd = false;
                                    if (mbNewItemList != null && mbNewItemList.size() > 0) {
                                        canAdd = true;
                                        item.setMb_id(mbNewItemList.get(0).mb_id);
                                        item.setFrequency(mbNewItemList.get(0).frequency);
                                        item.setUsage(mbNewItemList.get(0).usage);
                                        item.setSingle_qty(mbNewItemList.get(0).single_qty);
                                        item.setSingle_unit(mbNewItemList.get(0).single_unit);
                                        item.day_num_ypzd = mbNewItemList.get(0).day_num_ypzd;
                                        item.setDiagnosis(mbNewItemList.get(0).diagnosis);
                                        item.setIdc_code(mbNewItemList.get(0).idc_code);
                                        item.setMax_qty(mbNewItemList.get(0).max_qty);
                                        item.setSpac(mbNewItemList.get(0).spac);
                                        item.setUnit(mbNewItemList.get(0).unit);
                                        item.age_group = mbNewItemList.get(0).age_group;
                                    }
                                    if (!canAdd) {
                                        ToastUtil.show("系统检测到您所选药品【" + item.getMed_name() + "】与患者当前年龄存在用药适配不符风险；若有相关疑问，可点击【联系客服】进行咨询处理。");
                                        ChooseYaopinActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                item.setNum_incart(0);
                                                changeListData(item);
                                            }
                                        });
                                    } else {
                                        ChooseYaopinActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                item.setNum_incart(finalNum);
                                                changeListData(item);
                                                yaopinListAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show("数据解析异常");
                                }
                            } else {
                                ToastUtil.show(resp.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.show("获取数据失败");
                        }
                    });
        } else {
            item.setNum_incart(num);
            changeListData(item);
        }
    }

    /**
     * Writes network results into the local cache on its own thread, building a fresh bean per
     * item with drug_id set from the server id. Existing drug_ids are updated; new ones are saved
     * with this user's id followed by a comma.
     */
    private void upDateDb(ArrayList<XiyaoBean> mGoodsList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = mGoodsList.size();
                for (int i = 0; i < size; i++) {
                    XiyaoBean xiyaoBean = new XiyaoBean();
                    xiyaoBean.setDrug_id("" + mGoodsList.get(i).getId());
                    xiyaoBean.setBar_code(mGoodsList.get(i).getBar_code());
                    xiyaoBean.setMb_id(mGoodsList.get(i).getMb_id());
                    xiyaoBean.setMed_name(mGoodsList.get(i).getMed_name());
                    xiyaoBean.setDrug_name(mGoodsList.get(i).getDrug_name());
                    xiyaoBean.setSpac(mGoodsList.get(i).getSpac());
                    xiyaoBean.setPrice(mGoodsList.get(i).getPrice());
                    xiyaoBean.setHis_sys_ypzd_id(mGoodsList.get(i).getHis_sys_ypzd_id());
                    xiyaoBean.setUnder_tenant_id(mGoodsList.get(i).getUnder_tenant_id());
                    xiyaoBean.setQty(mGoodsList.get(i).getQty());
                    xiyaoBean.setUnit(mGoodsList.get(i).getUnit());
                    xiyaoBean.setSingle_qty(mGoodsList.get(i).getSingle_qty());
                    xiyaoBean.setSingle_unit(mGoodsList.get(i).getSingle_unit());
                    xiyaoBean.setDay_num(mGoodsList.get(i).getDay_num());
                    xiyaoBean.setUsage(mGoodsList.get(i).getUsage());
                    xiyaoBean.setDay_num_ypzd(mGoodsList.get(i).getDay_num_ypzd());
                    xiyaoBean.setFrequency(mGoodsList.get(i).getFrequency());
                    xiyaoBean.setDiagnosis(mGoodsList.get(i).getDiagnosis());
                    xiyaoBean.setIdc_code(mGoodsList.get(i).getIdc_code());
                    xiyaoBean.setMax_qty(mGoodsList.get(i).getMax_qty());
                    xiyaoBean.setNum(mGoodsList.get(i).getNum());
                    xiyaoBean.setNum_incart(mGoodsList.get(i).getNum_incart());
                    xiyaoBean.setInputpy(mGoodsList.get(i).getInputpy());
                    xiyaoBean.age_group = mGoodsList.get(i).age_group;
                    if (dbHasExist(mGoodsList.get(i).getId() + "")) {
                        dbUpDate(mGoodsList.get(i).getId() + "", xiyaoBean);
                    } else {
                        // User lists are stored as ids each followed by a comma, for example
                        // "u1,". dbUpDate appends "u2," to give "u1,u2,".
                        xiyaoBean.setUserId(userId + ",");
                        xiyaoBean.save();
                    }
                }
            }
        }).start();
    }

    /**
     * 条码搜索
     *
     * @param bar_code
     * @return
     */
    private List<XiyaoBean> searchDBbar_code(String bar_code) {
        return DataSupport.where("bar_code = ?", HelpUtils.fullToHalf(bar_code)).find(XiyaoBean.class);
    }

    /**
     * 模糊搜索接口  //有空格切分
     */
    private List<XiyaoBean> vagueSearchDB(String key) {
        key = HelpUtils.fullToHalf(key);
        List<XiyaoBean> allList = new ArrayList<>();
        if (key.contains(" ")) {
            try {
                String[] split = key.split(" ");
                String nameKey = split[0];
                String sapcKey = split[1];
                allList = DataSupport.where("med_name like ? or inputpy like ?", "%" + nameKey + "%", "%" + nameKey + "%").find(XiyaoBean.class);
                Iterator<XiyaoBean> iterator = allList.iterator();
                while (iterator.hasNext()) {
                    String spac = iterator.next().getSpac();
                    if (spac == null || !spac.contains(sapcKey)) {
                        iterator.remove();
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                //若出现数组越界则将不进行任何操作(屏蔽连续输入空格报错)
            }
        } else {
            allList = DataSupport.where("med_name like ? or inputpy like ? or bar_code = ?", "%" + key + "%", "%" + key + "%", key).find(XiyaoBean.class);
        }
        Log.d("asxpgyp", allList.size() + "");
        Iterator<XiyaoBean> iterator = allList.iterator();
        while (iterator.hasNext()) {
            if (!hasCurrentUser(iterator.next().getUserId())) {
                iterator.remove();
            }
        }
        return allList;
    }

    /**
     * Commas on both sides force a whole-id match: for userIds "12,34," and userId "3", ",12,34,"
     * does not contain ",3,", while userId "34" matches.
     */
    private boolean hasCurrentUser(String userIds) {
        return ("," + userIds).contains("," + userId + ",");
    }

    /**
     * True when at least one cached row has this drug_id.
     */
    private boolean dbHasExist(String drug_id) {
        List<XiyaoBean> xiyaoBeans = DataSupport.where("drug_id = ?", drug_id).find(XiyaoBean.class);

        if (xiyaoBeans.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the user list from the first row with this drug_id, appends the current user when it
     * is missing, and writes the new values to every row with that drug_id.
     */
    private void dbUpDate(String drug_id, XiyaoBean xiyaoBean) {

        List<XiyaoBean> xiyaoBeans = DataSupport.where("drug_id = ?", drug_id).find(XiyaoBean.class);

        if (hasCurrentUser(xiyaoBeans.get(0).getUserId())) {
            xiyaoBean.updateAll("drug_id = ?", drug_id);
        } else {
            xiyaoBean.setUserId(xiyaoBeans.get(0).getUserId() + userId + ",");
            xiyaoBean.updateAll("drug_id = ?", drug_id);
        }
    }

    /**
     * From Android M onward, the scanner opens only after the camera permission dialog helper
     * reports success; on older versions it opens directly. The result arrives under
     * REQUEST_CODE_BARCODE.
     */
    void startScanBarcode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(ChooseYaopinActivity.this.mContext, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_BARCODE);
                }
            });
        } else {
            Intent intent = new Intent(ChooseYaopinActivity.this.mContext, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BARCODE);
        }
    }

    /**
     * Loads the usage, frequency and unit dictionaries into initBean. On failure or a non-success
     * response initBean stays as it was, and the pickers keep doing nothing while it is null.
     */
    void xy_edit_init() {
        showProgressDialog("加载中");
        NetTool.getApi().xy_edit_init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            initBean = new Gson().fromJson(JsonUtils.x2json(resp.data), new TypeToken<XiYaoInitBean>() {
                            }.getType());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_BARCODE:
                if (resultCode == RESULT_OK) {
                    // The barcode is stored in the field so that load-more can repeat this barcode
                    // search.
                    barCode = data.getStringExtra("RESULT_QRCODE_STRING");
                    //处理扫描结果
                    Log.e(ChooseYaopinActivity.class.getSimpleName(), "onActivityResult: 条形码扫描结果：" + barCode);
                    // The keyword is cleared before the search; in quick-search mode the empty
                    // text starts no search of its own.
                    etKey.setText("");
                    etKey.clearFocus();
                    searchType = 1;
                    // The barcode search runs with loading shown, so it falls back to the network
                    // when the local table has no match.
                    loadListFromDB(true, searchType, barCode);
                }
                break;
            case SELECT_MB:
                // -1 is Activity.RESULT_OK. A "delete" extra removes that drug from both lists and
                // recomputes the total and badges; otherwise the chosen template's fields are
                // copied onto the matching cart entries and search rows.
                if (resultCode == -1) {
                    String delete = data.getStringExtra("delete");
                    if (!TextUtils.isEmpty(delete)) {
                        Iterator<XiyaoBean> iterator = mGoodsList.iterator();
                        while (iterator.hasNext()) {
                            XiyaoBean next = iterator.next();
                            if (next.getHis_sys_ypzd_id().equals(delete)) {
                                iterator.remove();
                            }
                        }
                        Iterator<XiyaoBean> iterator2 = mGoodsinCart.iterator();
                        while (iterator2.hasNext()) {
                            XiyaoBean next = iterator2.next();
                            if (next.getHis_sys_ypzd_id().equals(delete)) {
                                iterator2.remove();
                            }
                        }
                        goods_incart_num = 0;
                        for (int i = 0; i < mGoodsinCart.size(); i++) {
                            int qty = mGoodsinCart.get(i).getNum_incart();
                            goods_incart_num += qty;
                        }

                        if (mGoodsinCart.size() == 0) {
                            tvUnread.setVisibility(View.GONE);
                        } else {
                            tvUnread.setVisibility(View.VISIBLE);
                        }
                        if (mGoodsinCart.size() > 99) {
                            tvUnread.setText("99+");
                        } else {
                            tvUnread.setText(mGoodsinCart.size() + "");
                        }
                        textAllNum.setText("共" + goods_incart_num + "件");
                        textNumType.setText(mGoodsinCart.size() + "");
                        cartListAdapter.notifyDataSetChanged();
                        yaopinListAdapter.notifyDataSetChanged();
                    } else {
                        // The chosen template arrives as JSON, and its his_sys_ypzd_id selects
                        // which entries to update.
                        MoreMBNewItem newItem = JsonUtils.json2Class(data.getStringExtra("sel_mb"), MoreMBNewItem.class);
                        for (int j = 0; j < mGoodsinCart.size(); j++) {
                            if (mGoodsinCart.get(j).getHis_sys_ypzd_id().equals(newItem.his_sys_ypzd_id)) {
                                mGoodsinCart.get(j).mb_id = newItem.mb_id;
                                mGoodsinCart.get(j).setFrequency(newItem.frequency);
                                mGoodsinCart.get(j).setUsage(newItem.usage);
                                mGoodsinCart.get(j).setSingle_qty(newItem.single_qty);
                                mGoodsinCart.get(j).setSingle_unit(newItem.single_unit);
                                mGoodsinCart.get(j).day_num_ypzd = newItem.day_num_ypzd;
                                mGoodsinCart.get(j).setDiagnosis(newItem.diagnosis);
                                mGoodsinCart.get(j).setIdc_code(newItem.idc_code);
                                mGoodsinCart.get(j).setMax_qty(newItem.max_qty);
                                mGoodsinCart.get(j).setSpac(newItem.spac);
                                mGoodsinCart.get(j).setUnit(newItem.unit);
                                mGoodsinCart.get(j).age_group = newItem.age_group;
                            }
                        }
                        for (int i = 0; i < mGoodsList.size(); i++) {
                            if (mGoodsList.get(i).getHis_sys_ypzd_id().equals(newItem.his_sys_ypzd_id)) {
                                mGoodsList.get(i).mb_id = newItem.mb_id;
                                mGoodsList.get(i).setFrequency(newItem.frequency);
                                mGoodsList.get(i).setUsage(newItem.usage);
                                mGoodsList.get(i).setSingle_qty(newItem.single_qty);
                                mGoodsList.get(i).setSingle_unit(newItem.single_unit);
                                mGoodsList.get(i).day_num_ypzd = newItem.day_num_ypzd;
                                mGoodsList.get(i).setDiagnosis(newItem.diagnosis);
                                mGoodsList.get(i).setIdc_code(newItem.idc_code);
                                mGoodsList.get(i).setMax_qty(newItem.max_qty);
                                mGoodsList.get(i).setSpac(newItem.spac);
                                mGoodsList.get(i).setUnit(newItem.unit);
                                mGoodsList.get(i).age_group = newItem.age_group;
                            }
                        }
                    }

                }
                break;
        }
    }

    /**
     * agestr is the raw age sent to the server and to the template chooser; age is its parsed
     * value, with -1 meaning missing or unparsable.
     */
    private String agestr;
    private int age = -1;

    /**
     * Group "2" fits any age, group "0" fits ages at or above the configured adult age, and group
     * "1" fits ages below it. An empty group or an unknown age also fits. Example: adult age 18,
     * patient age 10, group "0" gives false, which triggers a template fetch.
     */
    private boolean isMBinAgeGroup(String ageGroup) {
        if (TextUtils.isEmpty(ageGroup))
            return true;
        if (age == -1)
            return true;
        if ("2".equals(ageGroup))
            return true;
        if ("0".equals(ageGroup) && age >= DYApplication.appConfigBean.getAdult_age())
            return true;
        if ("1".equals(ageGroup) && age < DYApplication.appConfigBean.getAdult_age())
            return true;
        return false;
    }

    /**
     * Clickable span drawn in the top-bar colour without an underline. A click on it starts a
     * network keyword search only when its text equals the refresh-drug-data label.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.topbar_bg));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            if (clickString.equals("刷新药品数据")) {
                loadListFromNet(true, 0, "");
            }
        }
    }

}
