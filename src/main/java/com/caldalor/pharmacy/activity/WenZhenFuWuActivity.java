/*
 * Runs a scripted pre-consultation chat with three answer-button rows. Each tap hides or reveals
 * views already in the layout to show the patient's answer and the next question. The answers set
 * two flags, showTips and doSubmit, which decide what the exit button does: submit the
 * prescription passed in as JSON, show a notice before closing, or just close. The doctor's name
 * and avatar URL come from intent extras and fill the title and six avatar images. scroll_bottom
 * keeps the newest message in view after most answers.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WenZhenFuWuActivity extends NewBaseActivity {
    @BindView(R.id.btn_hd_1_1)
    Button btnHd11;
    @BindView(R.id.btn_hd_1_2)
    Button btnHd12;
    @BindView(R.id.lay_hd_bottom1)
    LinearLayout layHdBottom1;
    @BindView(R.id.text_hd1)
    TextView textHd1;
    @BindView(R.id.text_wt01)
    TextView textWt01;
    @BindView(R.id.btn_hd_2_1)
    Button btnHd21;
    @BindView(R.id.btn_hd_2_2)
    Button btnHd22;
    @BindView(R.id.lay_hd_bottom2)
    LinearLayout layHdBottom2;
    @BindView(R.id.text_hd01)
    TextView textHd01;
    @BindView(R.id.text_wt2)
    TextView textWt2;
    @BindView(R.id.text_hd2)
    TextView textHd2;
    @BindView(R.id.btn_hd_3_1)
    Button btnHd31;
    @BindView(R.id.btn_hd_3_2)
    Button btnHd32;
    @BindView(R.id.lay_hd_bottom3)
    LinearLayout layHdBottom3;
    @BindView(R.id.text_hd3)
    TextView textHd3;
    @BindView(R.id.text_wt3)
    TextView textWt3;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_zw)
    TextView textZw;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;

    @BindView(R.id.text_tips)
    TextView textTips;

    private LinearLayout lay_hd1;
    private LinearLayout lay_wt01;
    private LinearLayout lay_hd01;
    private LinearLayout lay_wt2;
    private LinearLayout lay_hd2;
    private LinearLayout lay__exit;
    private LinearLayout lay_wt02;
    private LinearLayout lay_wt3;
    private LinearLayout lay_hd3;
    private LinearLayout lay_wt04;
    private ScrollView scrollView;
    private TextView text_wt04;
    private TextView text_wt02;
    private TextView text_finish;
    private CircleImageView iv_head_1;
    private CircleImageView iv_head_04;
    private CircleImageView iv_head_01;
    private CircleImageView iv_head_3;
    private CircleImageView iv_head_2;
    private CircleImageView iv_head_02;

    /**
     * Set only when the first question is answered "否" on its follow-up, and read only by the exit
     * handler.
     */
    private boolean showTips = false;//是否温馨提醒
    /**
     * Set only by a "正常" answer to the third question while bean is non-null; it makes exit submit
     * instead of close.
     */
    private boolean doSubmit = false;

    /**
     * Stays null when the "dzcfbean" extra is absent or fails to parse, which keeps doSubmit from
     * ever becoming true.
     */
    DzcfBean bean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wenzhenfuwu);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private String doc_header = "";
    private String doc_name = "";

    @Override
    public void initView() {
        try {
            String dzcfbean = getIntent().getStringExtra("dzcfbean");
            if (dzcfbean != null) {
                bean = JsonUtils.json2Class(dzcfbean, DzcfBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The screen still opens after a parse failure; only the submit path is lost.
            ToastUtil.show("处方解析异常");
        }

        scrollView = (ScrollView) findView(R.id.scrollView);
        lay_hd1 = (LinearLayout) findView(R.id.lay_hd1);
        lay_wt01 = (LinearLayout) findView(R.id.lay_wt01);
        lay_hd01 = (LinearLayout) findView(R.id.lay_hd01);
        lay_wt2 = (LinearLayout) findView(R.id.lay_wt2);
        lay_hd2 = (LinearLayout) findView(R.id.lay_hd2);
        lay__exit = (LinearLayout) findView(R.id.lay__exit);
        lay_wt02 = (LinearLayout) findView(R.id.lay_wt02);
        lay_wt3 = (LinearLayout) findView(R.id.lay_wt3);
        lay_hd3 = (LinearLayout) findView(R.id.lay_hd3);
        lay_wt04 = (LinearLayout) findView(R.id.lay_wt04);
        text_wt04 = (TextView) findView(R.id.text_wt04);
        text_wt02 = (TextView) findView(R.id.text_wt02);
        text_finish = (TextView) findView(R.id.text_finish);
        iv_head_1 = (CircleImageView) findView(R.id.iv_head_1);
        iv_head_04 = (CircleImageView) findView(R.id.iv_head_04);
        iv_head_01 = (CircleImageView) findView(R.id.iv_head_01);
        iv_head_3 = (CircleImageView) findView(R.id.iv_head_3);
        iv_head_2 = (CircleImageView) findView(R.id.iv_head_2);
        iv_head_02 = (CircleImageView) findView(R.id.iv_head_02);
        doc_header = getIntent().getStringExtra("doc_header");
        doc_name = getIntent().getStringExtra("doc_name");
        // TextUtils.isEmpty also treats a missing extra (null) as empty, so the title and avatars
        // keep their layout defaults.
        if (!TextUtils.isEmpty(doc_name)) {
            tvBaseTitle.setText(doc_name);
        }
        if (!TextUtils.isEmpty(doc_header)) {
            // The same URL goes to all six avatar views, one for each doctor message bubble.
            Glide.with(iv_head_1).load(doc_header).into(iv_head_1);
            Glide.with(iv_head_01).load(doc_header).into(iv_head_01);
            Glide.with(iv_head_2).load(doc_header).into(iv_head_2);
            Glide.with(iv_head_02).load(doc_header).into(iv_head_02);
            Glide.with(iv_head_3).load(doc_header).into(iv_head_3);
            Glide.with(iv_head_04).load(doc_header).into(iv_head_04);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Created when the activity is constructed on the main thread, so scroll_bottom's posts run on
     * the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.btn_hd_1_1, R.id.btn_hd_1_2, R.id.btn_hd_2_1, R.id.btn_hd_2_2, R.id.btn_hd_3_1, R.id.btn_hd_3_2, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                // Ignores rapid repeat taps so a submit request or notice dialog is not started
                // twice.
                if (HelpUtils.isFastClick())
                    return;
                // The order of checks matters: a pending submit wins over the notice, and the
                // notice wins over a plain close.
                if (doSubmit) {
                    submit();
                } else if (showTips) {
                    TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                    // The cancel button is hidden, so confirm, which closes the screen, is the
                    // only choice.
                    twoBtnWhiteTipView.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
                    twoBtnWhiteTipView.showDialog("温馨提示", "本院互联网医院在线问医平台目前仅针对复诊患者，且主要提供常见病、慢性病的复诊服务。", null, "确认", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.btn_hd_1_1:
                // The same button serves two stages. On the first tap (lay_wt01 hidden) it records
                // "否" and shows the follow-up question, keeping this button row. On the second tap
                // it ends the chat with the not-a-return-visit message and sets showTips.
                if (lay_wt01.getVisibility() == View.VISIBLE) {
                    layHdBottom1.setVisibility(View.GONE);
                    textHd01.setText("否");
                    lay_hd01.setVisibility(View.VISIBLE);
                    lay__exit.setVisibility(View.VISIBLE);
                    text_finish.setVisibility(View.VISIBLE);
                    text_wt02.setText("您不是复诊，不能为您开药品处方");
                    lay_wt02.setVisibility(View.VISIBLE);
                    showTips = true;
                } else {
                    textHd1.setText("否");
                    lay_hd1.setVisibility(View.VISIBLE);
                    lay_wt01.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_hd_1_2:
                // Shows the answer bubble for whichever stage of question one is on screen, then
                // moves on to question two.
                if (lay_wt01.getVisibility() == View.VISIBLE) {
                    lay_hd01.setVisibility(View.VISIBLE);
                } else {
                    lay_hd1.setVisibility(View.VISIBLE);
                }
                layHdBottom1.setVisibility(View.GONE);
                layHdBottom2.setVisibility(View.VISIBLE);
                lay_wt2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_hd_2_1:
                // Ends the chat here with the lay_wt02 message; neither flag is set, so exit just
                // closes.
                layHdBottom2.setVisibility(View.GONE);
                textHd2.setText("有");
                lay_hd2.setVisibility(View.VISIBLE);
                lay_wt02.setVisibility(View.VISIBLE);
                lay__exit.setVisibility(View.VISIBLE);
                text_finish.setVisibility(View.VISIBLE);
                scroll_bottom();
                break;
            case R.id.btn_hd_2_2:
                // Moves on to question three.
                layHdBottom2.setVisibility(View.GONE);
                layHdBottom3.setVisibility(View.VISIBLE);
                lay_hd2.setVisibility(View.VISIBLE);
                lay_wt3.setVisibility(View.VISIBLE);
                scroll_bottom();
                break;
            case R.id.btn_hd_3_1:
                // Fills in the closing doctor message. A submit is armed only when a prescription
                // was passed in.
                layHdBottom3.setVisibility(View.GONE);
                textHd3.setText("正常");
                lay_hd3.setVisibility(View.VISIBLE);
                text_wt04.setText("医见通互联网医院在线诊疗平台，互联网诊疗仅限部分常见病，慢性病复诊，" +
                        "我已查看您的问诊信息，请在预问诊结束后，点击退出问诊！");
                lay_wt04.setVisibility(View.VISIBLE);
                lay__exit.setVisibility(View.VISIBLE);
                text_finish.setVisibility(View.VISIBLE);
                scroll_bottom();
                if (bean != null) {
                    doSubmit = true;
                }
                break;
            case R.id.btn_hd_3_2:
                // Shows the closing bubble without setting its text or any flag.
                layHdBottom3.setVisibility(View.GONE);
                textHd3.setText("异常");
                lay_hd3.setVisibility(View.VISIBLE);
                lay_wt04.setVisibility(View.VISIBLE);
                lay__exit.setVisibility(View.VISIBLE);
                text_finish.setVisibility(View.VISIBLE);
                scroll_bottom();
                break;
        }
    }


    /**
     * 底部
     */
    void scroll_bottom() {
        // Posted so the scroll runs after the visibility changes have been laid out; scrolling at
        // once could stop short of the new bottom.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);//滚动到底部
            }
        });
    }


    /**
     * Sends the prescription this pre-consultation was opened for, and leaves once it is taken.
     */
    void submit() {
        showProgressDialog();
        NetTool.getApi().submit_dzcf(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // On a failed reply the screen stays open with the server message, so exit
                        // can be tapped again to retry.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            finish();
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets the base observer handle the error, then closes the dialog and
                        // leaves the screen open.
                        dismissProgressDialog();
                    }
                });
    }
}
