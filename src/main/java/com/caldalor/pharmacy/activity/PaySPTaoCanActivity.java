/*
 * Shows a package for purchase, places its order, hands payment to a WeChat mini program and then
 * polls the order until it ends. The package arrives as JSON in the Intent, and its package_type
 * picks the flow. Type "1" loads quantity price tiers; the user picks a count, and the price is
 * computed locally and sent with the order. Other types fetch a fixed order as soon as the screen
 * opens. spTaoCanItem is replaced by each successful order response and then supplies the
 * mini-program target and the order_id. goToWx sets isGoToWx so that the next onResume starts the
 * status poll, and onStop cancels that poll.
 */
package com.caldalor.pharmacy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.GhfeiItem;
import com.caldalor.pharmacy.model.PayStatusBean;
import com.caldalor.pharmacy.model.SPTaoCanItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 视频号套餐支付
 */
public class PaySPTaoCanActivity extends NewBaseActivity {

    @BindView(R.id.tv_md_name)
    TextView tvMdName;
    @BindView(R.id.tv_tc_name)
    TextView tvTcName;
    @BindView(R.id.tv_tc_num)
    TextView tvTcNum;
    @BindView(R.id.tv_price_pay)
    TextView tvPricePay;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.item_good_num)
    EditText itemGoodNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ll_qty)
    LinearLayout llQty;
    /**
     * Quantity chosen by the user. It starts at 0, the minus button keeps it at 1 or more, and
     * every edit of the text field reads it back in.
     */
    private int num = 0;

    private List<GhfeiItem> ghf_list = new ArrayList<>();//按数量分段的价格列表


    /**
     * WeChat SDK handle. regToWx creates it during onCreate, and goToWx sends the mini-program
     * launch through it.
     */
    IWXAPI api;
    /**
     * Package taken from the Intent. Each successful order response overwrites it, and the new
     * userName, path and order_id are what goToWx and check_status read.
     */
    private SPTaoCanItem spTaoCanItem;
    /**
     * Last result from check_status; only its status text is read.
     */
    private PayStatusBean statusBean;

    /**
     * Set when the mini program is launched and cleared on the next onResume, so polling starts
     * only on the return from WeChat.
     */
    private boolean isGoToWx = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sptc_pay);
        // Binding must come first, because initView and initData both use the bound views.
        // initEvent then creates api before any buy click or order response can reach goToWx.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        btnBuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Type "1" first places an order with the chosen count and price. Other types
                // already got their order from loadInfo when the screen opened, so they go
                // straight to the mini program.
                if ("1".equals(spTaoCanItem.package_type)) {
                    loadInfo_zx();
                } else {
                    goToWx();
                }
            }
        });
        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the count at 1 or more: from 0 or 1 the minus button sets 1, so 0 becomes
                // 1 and 5 becomes 4.
                if (num < 2) {
                    num = 1;
                } else {
                    num--;
                }
                // Setting the text fires afterTextChanged, which reads num back and recomputes the
                // price.
                itemGoodNum.setText(num + "");
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                itemGoodNum.setText(num + "");
            }
        });
        itemGoodNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps num in step with typed input as well as button presses. The price shown
                // here is the value loadInfo_zx later submits as the order price.
                num = getNum();
                tvPricePay.setText(getPrice().toString());
            }
        });
    }

    @Override
    public void initData() {
        // The caller must pass the package as JSON under "item_info". Its id and package_type
        // drive every later request.
        spTaoCanItem = JsonUtils.json2Class(getIntent().getStringExtra("item_info"), SPTaoCanItem.class);

        tvMdName.setText(DYApplication.tenant_name_home);
        tvTcName.setText(spTaoCanItem.title);
        tvTcNum.setText(spTaoCanItem.video_count + "条");
        // Shows the package's original_price until a tier price or an order response replaces it.
        tvPricePay.setText(HelpUtils.forPointStripTrailingZeros(spTaoCanItem.original_price));

        // Quantity mode: the video count line is hidden, the count row is shown and the price
        // tiers are fetched.
        if ("1".equals(spTaoCanItem.package_type)) {
            tvTcNum.setVisibility(View.GONE);
            llQty.setVisibility(View.VISIBLE);
            loadPriceList();
        } else
            loadInfo();
    }

    /**
     * Reads the count from the text field; empty text gives 0, which getPrice turns into a price
     * of 0.
     */
    int getNum() {
        if (TextUtils.isEmpty(itemGoodNum.getText().toString()))
            return 0;
        return Integer.parseInt(itemGoodNum.getText().toString());
    }

    /**
     * Finds the tier whose video_min_count to video_max_count range holds the count. It prices
     * that tier with HelpUtils.chengF on the count and the tier's original_price; a
     * video_max_count of -1 means the tier has no upper bound.
     */
    BigDecimal getPrice() {
        BigDecimal p = new BigDecimal("0");

        // A count of 0 skips the loop and returns 0.
        if (getNum() > 0) {
            for (GhfeiItem item : ghf_list) {
                // "count > min - 1" means count >= min, and "count < max + 1" below means count <=
                // max. With tiers 1..9 and 10..-1, a count of 12 fails the first (12 is not < 10)
                // and matches the second. The loop does not stop on a match, so if ranges overlap
                // the last matching tier in list order sets the price. If no tier matches, the
                // price stays 0.
                if (getNum() > (item.video_min_count - 1)) {
                    if (item.video_max_count == -1) {
                        p = HelpUtils.chengF("" + getNum(), item.original_price);
                    } else {
                        if (getNum() < item.video_max_count + 1) {
                            p = HelpUtils.chengF("" + getNum(), item.original_price);
                        }
                    }
                }
            }

        }
        return p;
    }

    /**
     * 获取视频号套餐的数量分段价格
     */
    private void loadPriceList() {
        showProgressDialog("加载中");
        NetTool.getApi()
                .get_package_info(spTaoCanItem.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                // Replaces the tier list that getPrice reads.
                                ghf_list = JsonUtils.json2List(JsonUtils.x2json(resp.data), GhfeiItem.class);
                                Log.e("onData: ", "ghf_list = " + JsonUtils.x2json(ghf_list));
                                // Rewriting the current count fires the text watcher, so the price
                                // is recomputed against the new tiers; while num is still 0 it
                                // shows 0.
                                itemGoodNum.setText(num + "");

                                // The buy button is made visible only after the tiers have parsed.
                                btnBuy.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        } else if (resp != null && !TextUtils.isEmpty(resp.msg)) {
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
     * 获得视频号套餐信息
     */
    private void loadInfo() {
        showProgressDialog("加载中");
        // Places the order without a count or price. The response replaces spTaoCanItem, and its
        // mini-program target and order_id are used after the buy click.
        NetTool.getApi()
                .buy_sp_taocan(DYApplication.under_tenant_id, spTaoCanItem.id, null, null, DYApplication.getInstance().loginUser_DY.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            spTaoCanItem = JsonUtils.json2Class(JsonUtils.x2json(resp.data), SPTaoCanItem.class);
                            tvTcName.setText(spTaoCanItem.title);
                            tvTcNum.setText(spTaoCanItem.video_count + "条");
                            tvPricePay.setText(HelpUtils.forPointStripTrailingZeros(spTaoCanItem.original_price));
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
     * 按所选数量和价格下单，成功后拉起小程序支付
     */
    private void loadInfo_zx() {
        showProgressDialog("加载中");
        // Sends the current count and the price text on screen, so the submitted price is whatever
        // getPrice last displayed.
        NetTool.getApi()
                .buy_sp_taocan(DYApplication.under_tenant_id, spTaoCanItem.id, "" + getNum(), tvPricePay.getText().toString(), DYApplication.getInstance().loginUser_DY.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // The order response replaces the item before goToWx reads its
                            // userName and path.
                            spTaoCanItem = JsonUtils.json2Class(JsonUtils.x2json(resp.data), SPTaoCanItem.class);
                            goToWx();
                        } else if ("300".equals(resp.encode)) {
                            // Encode "300" reloads the tiers, whose text-watcher run recomputes
                            // the shown price, and shows the server message.
                            loadPriceList();
                            ToastUtil.show(resp.msg);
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

    @Override
    public void initEvent() {
        regToWx();
    }

    private void regToWx() {
        // The receiver below registers again on WeChat's refresh broadcast, so api stays usable
        // for goToWx.
        final String APP_ID = Constant.getWXAppID();
        // 将应用的appId注册到微信
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // 监听微信启动广播，重新注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        }, filter);
    }

    private void goToWx() {
        // Launches the mini program named by the item's userName and path. It then flags the
        // launch so that onResume starts polling on the return.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = spTaoCanItem.userName; // 填小程序原始id
        req.path = spTaoCanItem.path;           ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版 正式版0，测试版1，体验版2
        api.sendReq(req);
        isGoToWx = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGoToWx) {
            isGoToWx = false;
            // Waits 500 ms before the first status check; after that the runnable reposts itself.
            mHandler.postDelayed(runnable, 500);
        }
    }


    /**
     * 每两秒执行一次runnable.
     */
    private Handler mHandler = new Handler();
    /**
     * Each run checks once and then reposts itself. removeCallbacks drops the pending post, which
     * is how check_status and onStop end the loop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            check_status();
            mHandler.postDelayed(runnable, 2000);
        }
    };

    private void check_status() {
        // Polls the order_id from the latest order response. Each of 已付款, 已关闭 and 已取消 stops
        // polling and finishes the activity, while any other status leaves the next run scheduled.
        NetTool.getApi()
                .check_sporder_status(spTaoCanItem.order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            statusBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), PayStatusBean.class);
                            //已付款、已关闭、已取消
                            if ("已付款".equals(statusBean.status)) {
                                mHandler.removeCallbacks(runnable);
                                dismissProgressDialog();
                                // Payment confirmed: the success screen opens before this screen
                                // finishes.
                                ActivityUtils.startActivity(PaySuccessActivity.class);
                                finish();
                            }

                            if ("已关闭".equals(statusBean.status)) {
                                mHandler.removeCallbacks(runnable);
                                dismissProgressDialog();
                                ToastUtil.show("订单已关闭");
                                finish();
                            }

                            if ("已取消".equals(statusBean.status)) {
                                mHandler.removeCallbacks(runnable);
                                dismissProgressDialog();
                                ToastUtil.show("订单已取消");
                                finish();
                            }
                        } else {
                            // A non-success response shows its message and stops polling.
                            ToastUtil.show(resp.msg);

                            mHandler.removeCallbacks(runnable);
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error only shows a toast; the run already posted still fires.
                        ToastUtil.show("获取数据失败，请检查网络");
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops polling while the screen is not visible. isGoToWx was cleared in onResume, so
        // polling does not restart on a later resume unless the mini program is launched again.
        mHandler.removeCallbacks(runnable);
    }
}
