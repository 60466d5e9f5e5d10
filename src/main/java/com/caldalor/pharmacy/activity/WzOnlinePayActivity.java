/*
 * Shows a doctor's details and a consultation order, both passed in as JSON intent extras, and
 * lets the user pay by scanning a QR code. Tapping the buy button shows the QR image in a
 * PayQRTipView dialog, sets polling and starts a Handler loop that calls check_status every two
 * seconds. check_status asks the server for the order's state through NetTool. A paid order
 * returns RESULT_OK and finishes; a closed or cancelled order shows a toast, dismisses the dialog
 * and finishes; an unsuccessful response stops the loop. onStop removes the pending run and
 * onStart reposts it while polling is true, so the loop runs only while the screen is visible.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.model.PayStatusBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.PayQRTipView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/*
 问诊在线支付
 */
public class WzOnlinePayActivity extends NewBaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_hz_name)
    TextView tvHzName;
    @BindView(R.id.tv_price_pay)
    TextView tvPricePay;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    /**
     * Created during activity construction on the main thread, so the runnable and each
     * check_status call start on the main thread.
     */
    private Handler mHandler = new Handler();
    DoctorInfoBean doctorInfoBean;
    PayQRTipView tipView;
    /**
     * Filled from the ghf_map extra; it stays null if the map is null or parsing throws, and an
     * empty value makes the buy button refuse to start payment.
     */
    private String qrcode_url;
    /**
     * Order id sent on every status check; it comes from the same map as qrcode_url.
     */
    private String order_id;
    private PayStatusBean statusBean;
    /**
     * Set true when the QR dialog is shown and false when the server answers unsuccessfully;
     * onStart reads it to decide whether to resume the loop.
     */
    private boolean polling;
    /**
     * Each run sends one status request and queues itself again, so the loop continues until some
     * path calls removeCallbacks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            check_status();
            // The repost happens right after the request is sent, not after the reply, so requests
            // go out every two seconds however long each takes; a later removeCallbacks in
            // check_status cancels this queued post.
            mHandler.postDelayed(this, 2000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzonline_pay);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        try {
            // Any exception in this block, such as a missing map key whose null value has toString
            // called on it, lands in the catch, which hides the buy button so payment cannot
            // start.
            doctorInfoBean = JsonUtils.json2Class(getIntent().getStringExtra("doc_info_detail"), DoctorInfoBean.class);
            Glide.with(mContext).load(doctorInfoBean.head_img).into(ivHead);
            tvName.setText(doctorInfoBean.name);
            tvTel.setText(doctorInfoBean.job_on_office + " | " + doctorInfoBean.professional);

            Map map = JsonUtils.json2Map(getIntent().getStringExtra("ghf_map"));
            if (map != null) {
                tvHzName.setText(map.get("hz_name").toString());
                // The same amount fills both the price and the amount-to-pay fields.
                tvPrice.setText(HelpUtils.formatFen(map.get("amount").toString()));
                tvPricePay.setText(HelpUtils.formatFen(map.get("amount").toString()));

                qrcode_url = map.get("qrcode_url").toString();
                order_id = map.get("order_id").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("数据解析异常");
            btnBuy.setVisibility(View.GONE);
        }

        btnBuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // qrcode_url is empty when initView failed to read the order map.
                if (TextUtils.isEmpty(qrcode_url)) {
                    ToastUtil.show("订单异常,请退出重试");
                    return;
                }
                tipView = new PayQRTipView(mContext);
                ImageView iv_qr;
                iv_qr = tipView.findViewById(R.id.iv_qr);
                Glide.with(mContext).load(qrcode_url).into(iv_qr);
                tipView.showDialog();
                // Setting the flag before posting lets onStart resume the loop if the user leaves
                // the screen while the dialog is open.
                polling = true;
                mHandler.postDelayed(runnable, 2000);//每两秒执行一次runnable.
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    private void check_status() {
        NetTool.getApi().check_order_status(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // A reply counts only when status is "success", encode is "200" and data
                        // is present; any other reply goes to the else branch and stops polling.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // data arrives as a generic object, so it is turned back into JSON and
                            // then parsed as a PayStatusBean.
                            statusBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), PayStatusBean.class);
                            // Status strings are matched exactly; any status other than paid,
                            // closed or cancelled leaves the loop running.
                            if ("已付款".equals(statusBean.status)) {
                                mHandler.removeCallbacks(runnable);
                                // RESULT_OK tells the calling screen that the order has been paid.
                                setResult(RESULT_OK);
                                finish();
                            }
                            if ("已关闭".equals(statusBean.status)) {
                                mHandler.removeCallbacks(runnable);
                                ToastUtils.showShort("订单已关闭");
                                if (tipView != null) {
                                    tipView.dismiss();
                                }
                                finish();
                            }
                            if ("已取消".equals(statusBean.status)) {
                                mHandler.removeCallbacks(runnable);
                                ToastUtils.showShort("订单已取消");
                                if (tipView != null) {
                                    tipView.dismiss();
                                }
                                finish();
                            }
                        } else {
                            // Shows the server's message and ends polling for good, since polling
                            // is false and onStart will not restart it.
                            ToastUtil.show(resp.msg);
                            mHandler.removeCallbacks(runnable);
                            polling = false;
                            if (tipView != null) {
                                tipView.dismiss();
                            }
                        }
                    }

                    // A network error only shows a toast; the loop is not removed, so the next run
                    // two seconds later retries.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShort("获取数据失败，请检查网络");
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (polling) {
            // Removing first keeps at most one run queued.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 2000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops whenever the screen is no longer visible and restarts in onStart if it was
        // running.
        mHandler.removeCallbacks(runnable);
    }
}
