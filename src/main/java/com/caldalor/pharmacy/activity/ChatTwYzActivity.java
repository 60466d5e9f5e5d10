/*
 * Runs a scripted pre-consultation chat for one check-in record. It loads the patient's details
 * and drug list, then asks the server for questions one at a time and shows each question's
 * answers as tappable chips. Each chosen answer goes back through send_msg, whose reply does one
 * of these: appends the next question with new chips, ends the chat as a reject, wraps up the
 * automatic chat, hands off to a live text chat with the doctor, or starts a video consultation.
 * After a reject or wrap-up, the stored conversation is replayed into the list at half-second
 * steps, and a Handler then polls a bounded number of times for the prescription result. Every row
 * is drawn from the shared msg_list by MsgListAdapter, while canLeave and isyz decide how leaving
 * and the doctor avatar behave.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingNewActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.application.UserInfo;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DocWzMsgBean;
import com.caldalor.pharmacy.model.DocWzextBean;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.model.IMAnswerBean;
import com.caldalor.pharmacy.model.PaitentYzMsgBean;
import com.caldalor.pharmacy.model.RoomBean;
import com.caldalor.pharmacy.model.YZwzMsgItem;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.IMReaskView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatTwYzActivity extends NewBaseActivity {
    /**
     * Request code for the package-purchase screen. onActivityResult matches it to bring the
     * answer chips back, whatever result code comes back.
     */
    private static final int BAYTAOCAN = 11;
    private RecyclerView rv_chat_list;
    private MsgListAdapter mAdapter;
    /**
     * Created when the activity is constructed, so it posts to the main looper. It paces the
     * replayed messages, runs the result polling and delays the hand-off to the text chat.
     */
    private Handler handler = new Handler();
    /**
     * Chip container for the current question's answers. It is hidden as soon as one chip is
     * tapped and shown again by most failure paths, so the patient can answer again after a
     * network or parse error.
     */
    private FlexboxLayout flSelDiag;
    /**
     * Backing list for MsgListAdapter. Every append or clear here is followed by a notify call on
     * mAdapter, which keeps the RecyclerView in step with the list.
     */
    private ArrayList<YZwzMsgItem> msg_list = new ArrayList<>();
    /**
     * check_in_id comes from the launching Intent and keys every server request in this screen.
     * pres_id and pres_type are passed on to the text chat, the video request and the prescription
     * detail screen.
     */
    private String check_in_id, pres_id, pres_type;
    private String paitent_name;
    private String patient_number;
    /**
     * Becomes true once the conversation has ended or the result polling has run out. Until then
     * leave() asks for confirmation before closing.
     */
    private boolean canLeave = false;
    /**
     * Filled asynchronously by get_doctor_info, so it may still be null when other steps run.
     * clearList and the adapter test for null before using it.
     */
    private DoctorInfoBean doctorInfoBean;
    /**
     * True while the scripted pre-consultation is shown. clearList sets it to false, which
     * switches doctor rows from the fixed avatar to the doctor's own photo and changes the exit
     * prompt text.
     */
    private boolean isyz = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_tw_yz);

        // Views and the adapter are set up before initData starts any request, because every reply
        // callback writes into msg_list and notifies mAdapter.
        initView();
        initData();
    }

    @Override
    public void initView() {
        flSelDiag = (FlexboxLayout) findViewById(R.id.chip_group);
        rv_chat_list = findViewById(R.id.rv_chat_list);
        mAdapter = new MsgListAdapter();
        rv_chat_list.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // All five extras are read once here. An extra that is missing leaves its field null.
        check_in_id = getIntent().getStringExtra("check_in_id");
        pres_id = getIntent().getStringExtra("pres_id");
        pres_type = getIntent().getStringExtra("pres_type");
        paitent_name = getIntent().getStringExtra("paitent_name");
        patient_number = getIntent().getStringExtra("patient_number");

        // These two requests run in parallel with no ordering between them, so the first question
        // can appear before the doctor's details are known.
        im_chat_init();
        get_doctor_info();
    }

    @Override
    public void onReturnClick(View view) {
        // The toolbar back button and the hardware back key both go through leave(), so the exit
        // confirmation applies to either one.
        leave();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and stops the default finish. leave() then decides
        // whether to close at once or to ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the chip row for one server question, with one chip per entry in current_answer. A
     * tap hides the row and branches on pass and next_ques. A pass of 0 opens a follow-up dialog.
     * A passing answer is either sent on, ends the automatic chat, or offers a switch to a live
     * text or video consultation. The only caller is send_msg, which calls it only when
     * current_answer is non-empty.
     */
    private void showAnswer(IMAnswerBean imAnswerBean) {
        Log.e("showAnswer", "imAnswerBean text = " + JsonUtils.x2json(imAnswerBean));
        // Chips from the previous question are removed first, so only the answers to the latest
        // question can be tapped.
        flSelDiag.removeAllViews();
        flSelDiag.setVisibility(View.VISIBLE);
        for (int i = 0; i < imAnswerBean.current_answer.size(); i++) {
            // Inflated without a parent, so the chip gets its layout params from the FlexboxLayout
            // when it is added.
            final View view = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.fl_sel_spus_item_yz, null);
            final TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(imAnswerBean.current_answer.get(i).answer);
            // Options styled prescribe are marked green when the chip is built. Any tapped chip
            // gets the same look in its listener before the row is hidden.
            if ("prescribe".equals(imAnswerBean.current_answer.get(i).style)) {
                tv_name.setBackground(getResources().getDrawable(R.drawable.radius_green_qm_bg));
                tv_name.setTextColor(getResources().getColor(R.color.topbar_bg));
            }
            flSelDiag.addView(view);
            // Copy of the loop index for the click listener, since the anonymous class can capture
            // only effectively final locals.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hiding the row right away keeps a second tap from sending another answer
                    // while the request is in flight. The error paths make the row visible again.
                    flSelDiag.setVisibility(View.GONE);
                    tv_name.setBackground(getResources().getDrawable(R.drawable.radius_green_qm_bg));
                    tv_name.setTextColor(getResources().getColor(R.color.topbar_bg));
                    final IMAnswerBean.CurrentAnswerBean answerBean = imAnswerBean.current_answer.get(finalI);
                    // With pass 0 the tapped answer itself is not sent. Instead the follow-up
                    // question in repeat_question is shown in a dialog, and nothing happens at all
                    // if that field is null.
                    if (answerBean.pass == 0) {//失败  显示下个问题
                        if (answerBean.repeat_question != null) {
                            try {
                                final IMReaskView tipView = new IMReaskView(ChatTwYzActivity.this);
                                final FlexboxLayout layout = tipView.findViewById(R.id.chip_group_im);
                                layout.setJustifyContent(JustifyContent.CENTER);
                                //按照pass把数组排位 pass为0的在前面
                                if (answerBean.repeat_question.answer_style.get(0).pass != 0) {
                                    // Only the first two entries take part. If index 0 passes, it
                                    // trades places with index 1. For example, [pass 1, pass 0]
                                    // becomes [pass 0, pass 1], while [pass 0, pass 1] stays as it
                                    // is. The list is reordered in place, so the indices used by
                                    // the listeners below follow the swapped order.
                                    Collections.swap(answerBean.repeat_question.answer_style, 0, 1);
                                }
                                // The names i, tv_name and finalI below are new locals of this
                                // listener and hide the outer chip's variables. Each dialog option
                                // therefore binds its own index and label.
                                for (int i = 0; i < answerBean.repeat_question.answer_style.size(); i++) {
                                    final View itemView = LayoutInflater.from(ChatTwYzActivity.this.getApplicationContext()).inflate(R.layout.fl_sel_spus_item_yz, null);
                                    final TextView tv_name = itemView.findViewById(R.id.tv_name);
                                    tv_name.setText(answerBean.repeat_question.answer_style.get(i).answer);
                                    tv_name.setBackground(getResources().getDrawable(R.drawable.radius_gray_line_5));
                                    tv_name.setTextColor(getResources().getColor(R.color.black_text));
                                    layout.addView(itemView);
                                    final int finalI = i;
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            tipView.dismiss();
                                            // Each dialog option carries its own pass flag, and
                                            // the text sent is parent_answer rather than the
                                            // option label, echoed as a patient bubble. Once the
                                            // server accepts it, send_msg asks for the next
                                            // question when pass is non-zero, or calls
                                            // send_msg_reject when it is false.
                                            boolean pass = answerBean.repeat_question.answer_style.get(finalI).pass != 0;
                                            send_msg(answerBean.repeat_question.answer_style.get(finalI).parent_answer, imAnswerBean.ques_no, pass, true);
                                        }
                                    });
                                }
                                // Inside this listener finalI is still the outer chip's index,
                                // because the inner one is scoped to the loop. The dialog title is
                                // therefore the repeat question of the tapped answer.
                                tipView.showDialog(imAnswerBean.current_answer.get(finalI).repeat_question.question);
                            } catch (Exception e) {
                                // Any exception while building the dialog is logged and reported
                                // with a parse-error toast.
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        }
                    } else {//成功
                        // A passing answer is sent unless it hands off to a live consultation.
                        // With auto_chat it is sent without a patient bubble. Any other next_ques
                        // value sends it with a bubble and waits for the next question in the
                        // reply.
                        if (!"human_video".equals(imAnswerBean.current_answer.get(finalI).next_ques) && !"human_chat".equals(imAnswerBean.current_answer.get(finalI).next_ques)) {
                            if ("auto_chat".equals(imAnswerBean.current_answer.get(finalI).next_ques)) {
                                send_msg(imAnswerBean.current_answer.get(finalI).answer, imAnswerBean.ques_no, true, false);
                            } else {
                                send_msg(imAnswerBean.current_answer.get(finalI).answer, imAnswerBean.ques_no, true, true);
                            }
                        }
                        // The wrap-up request is issued right after the send_msg above without
                        // waiting for its reply, so the two replies may arrive in either order.
                        if ("auto_chat".equals(imAnswerBean.current_answer.get(finalI).next_ques)) {//结束自动会话
                            send_msg_complete_patient();
                        }
                        // The dialog asks whether to add more information. confirm finds the
                        // auto_chat options of this question and submits each one, followed by the
                        // wrap-up request; if no option has auto_chat, nothing is sent. cancel
                        // starts login_im, which ends in the doctor's text chat screen.
                        if ("human_chat".equals(imAnswerBean.current_answer.get(finalI).next_ques)) {//转人工
                            TwoBtnWhiteTipView twoBtnTipDialog = new TwoBtnWhiteTipView(mContext);
                            twoBtnTipDialog.showDialog("提示", "如选择补充信息但未回复医生，处方可能被驳回。请问您是否需要补充信息？", "补充其他信息", "直接开方", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    for (IMAnswerBean.CurrentAnswerBean bean : imAnswerBean.current_answer) { // 去补充
                                        if ("auto_chat".equals(bean.next_ques)) {//结束自动会话
                                            send_msg(bean.answer, imAnswerBean.ques_no, true, false);
                                            send_msg_complete_patient();
                                        }
                                    }
                                }

                                @Override
                                public void cancel() { // 直接开方
                                    login_im();
                                }
                            });
                        }
                        // Uses the same confirm path as human_chat; only cancel differs. cancel
                        // calls send_msg_trans_video with the tapped answer, so that answer is
                        // submitted only after the server accepts the video request.
                        if ("human_video".equals(imAnswerBean.current_answer.get(finalI).next_ques)) {//转人工
                            TwoBtnWhiteTipView twoBtnTipDialog = new TwoBtnWhiteTipView(mContext);
                            twoBtnTipDialog.showDialog("提示", "确定提交视频问诊吗？", "去视频", "直接开方", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    for (IMAnswerBean.CurrentAnswerBean bean : imAnswerBean.current_answer) { // 去补充
                                        if ("auto_chat".equals(bean.next_ques)) {//结束自动会话
                                            send_msg(bean.answer, imAnswerBean.ques_no, true, false);
                                            send_msg_complete_patient();
                                        }
                                    }
                                }

                                @Override
                                public void cancel() {
                                    send_msg_trans_video(imAnswerBean.current_answer.get(finalI).answer, imAnswerBean.ques_no);
                                }
                            });
                        }
                    }

                }
            });
        }
    }

    /**
     * Submits one answer for question ques_no and handles the reply on the main thread. When the
     * server accepts it, sendCustomMsg echoes content as a patient bubble. ispass then decides
     * between two paths: the reply is parsed as the next question (a doctor bubble plus new
     * chips), or send_msg_reject ends the chat. A reply with an empty msg adds nothing and shows
     * no chips.
     */
    private void send_msg(final String content, String ques_no, final boolean ispass, final boolean sendCustomMsg) {
        NetTool.getApi().get_yz_im_ques(check_in_id, content, ques_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        // Success needs both status "success" and encode "200", the same check
                        // used by every request in this class. Any other reply shows the server's
                        // msg and re-enables the chips.
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode)) {
                            try {
                                if (sendCustomMsg) {
                                    YZwzMsgItem msgItemC = new YZwzMsgItem();
                                    msgItemC.item_type = "customer";
                                    msgItemC.MsgContent = content;
                                    msg_list.add(msgItemC);
                                    mAdapter.notifyDataSetChanged();
                                }
                                if (ispass) {
                                    // The untyped data is serialised to JSON and parsed again to
                                    // map it onto IMAnswerBean.
                                    IMAnswerBean imAnswerBean = JsonUtils.json2Class(JsonUtils.x2json(baseBean.data), IMAnswerBean.class);
                                    if (imAnswerBean != null && !TextUtils.isEmpty(imAnswerBean.msg)) {
                                        YZwzMsgItem msgItemDoc = new YZwzMsgItem();
                                        msgItemDoc.item_type = "doc";
                                        msgItemDoc.MsgContent = imAnswerBean.msg;
                                        msg_list.add(msgItemDoc);
                                        mAdapter.notifyDataSetChanged();
                                        // Scrolling is posted so it runs after the RecyclerView
                                        // has handled the insert. The target is the last row, at
                                        // item count minus one.
                                        rv_chat_list.post(() -> rv_chat_list.smoothScrollToPosition(mAdapter.getItemCount() - 1));
                                        if (imAnswerBean.current_answer != null && imAnswerBean.current_answer.size() > 0) {
                                            showAnswer(imAnswerBean);
                                        }
                                    }

                                } else {//驳回
                                    send_msg_reject();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure shows the previous question's chip row again, so
                                // the patient can tap once more.
                                flSelDiag.setVisibility(View.VISIBLE);
                                ToastUtil.show("解析数据异常");
                            }
                        } else {
                            ToastUtil.show(baseBean.msg);
                            flSelDiag.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        flSelDiag.setVisibility(View.VISIBLE);
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Switches the screen from the scripted assistant to the doctor. isyz goes false, the title
     * takes the doctor's name if it has loaded, and all rows are dropped before the server's
     * stored conversation is appended.
     */
    void clearList() {
        isyz = false;
        if (doctorInfoBean != null) {
            tvBaseTitle.setText(doctorInfoBean.name);
        }
        msg_list.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called after a failing answer is accepted. It fetches the patient-side transcript, clears
     * the list and replays each entry as a patient bubble 500 ms apart. The last entry adds the
     * end tip, allows leaving and starts result polling half a second later. For example, three
     * messages land at 0, 500 and 1000 ms, and the first poll runs at 1500 ms. An empty transcript
     * leaves the list cleared, with no end tip and no polling.
     */
    private void send_msg_reject() {
        NetTool.getApi().get_yz_reject_chat(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode)) {
                            try {
                                clearList();
                                List<DocWzMsgBean> list = JsonUtils.json2List(JsonUtils.x2json(baseBean.data), DocWzMsgBean.class);
                                if (!list.isEmpty()) {
                                    for (int i = 0; i < list.size(); i++) {
                                        final DocWzMsgBean msg = list.get(i);
                                        final int finalI = i;
                                        // Each entry is scheduled i*500 ms after this reply, so
                                        // the entries keep their order and the loop itself returns
                                        // at once.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                YZwzMsgItem msgItemC = new YZwzMsgItem();
                                                msgItemC.item_type = "customer";
                                                msgItemC.MsgContent = msg.content;
                                                msg_list.add(msgItemC);
                                                mAdapter.notifyDataSetChanged();
                                                // finalI marks the last scheduled entry. Its delay
                                                // is the largest, so it runs after every other
                                                // replayed bubble and the end tip comes last.
                                                if (finalI == list.size() - 1) {//最后一条
                                                    YZwzMsgItem msgItemDoc = new YZwzMsgItem();
                                                    msgItemDoc.item_type = "doc";
                                                    msgItemDoc.message_type = "end_tip";
                                                    msgItemDoc.MsgContent = "问诊已结束，请等待医生审核结果，点击“问诊记录”查看历史处方";
                                                    msg_list.add(msgItemDoc);
                                                    mAdapter.notifyDataSetChanged();
                                                    canLeave = true;
                                                    //轮询处方结果
                                                    handler.postDelayed(run_get_rsult, 500);
                                                }
                                            }
                                        }, i * 500);
                                    }
                                }
                            } catch (Exception e) {
                                // Errors here are only logged; no toast is shown.
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(baseBean.msg);
                            flSelDiag.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        flSelDiag.setVisibility(View.VISIBLE);
                        ToastUtil.show("获取数据失败");
                    }
                });
    }


    /**
     * Hands the consultation over to a live text chat. The server returns the doctor's IM id,
     * which becomes a one-to-one ChatInfo titled with the doctor's name. ChatDetailSFTWActivity is
     * then started and this screen finishes. It closes the progress dialog opened by login_im on
     * both success and failure. doctorInfoBean must already be loaded: its name is read inside the
     * try block, and a null there ends in the parse-error toast.
     */
    private void send_msg_trans_im() {
        NetTool.getApi().get_yz_trans_im(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        dismissProgressDialog();
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode) && baseBean.data != null) {
                            try {
                                Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(baseBean.data));
                                // A reply without doctor_im_id makes map.get return null, so
                                // toString throws and the catch below reports a parse error.
                                final String doctor_im_id = map.get("doctor_im_id").toString();
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                                chatInfo.setId(doctor_im_id);
                                chatInfo.setChatName(doctorInfoBean.name);
                                // pres_id and pres_type go into static fields on DYApplication
                                // rather than the Intent. Only chatInfo, check_in_id and the
                                // is_twwz flag travel as extras.
                                DYApplication.pres_id = pres_id;
                                DYApplication.pres_type = pres_type;
                                Intent intent = new Intent(ChatTwYzActivity.this, ChatDetailSFTWActivity.class);
                                intent.putExtra("chatInfo",
                                        chatInfo);
                                intent.putExtra("check_in_id", check_in_id);
                                intent.putExtra("is_twwz", true);
                                startActivity(intent);
                                // Finishing here removes this screen from the back stack, so back
                                // from the chat does not return to the questionnaire.
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                flSelDiag.setVisibility(View.VISIBLE);
                                ToastUtil.show("解析数据异常");
                            }
                        } else {
                            ToastUtil.show(baseBean.msg);
                            flSelDiag.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        flSelDiag.setVisibility(View.VISIBLE);
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Asks the server whether a video consultation can start. On success, the answer is submitted
     * without a patient bubble and change_video_status opens the waiting room. Status
     * show_video_package leads to a purchase prompt whose confirm callback calls loadTaocanList.
     * Any other reply shows the message and brings the chips back.
     */
    private void send_msg_trans_video(final String answer, final String ques_no) {
        showProgressDialog();
        NetTool.getApi().get_yz_trans_video(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        // Closes the progress dialog opened at the start of this method, whatever
                        // the reply.
                        dismissProgressDialog();
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode)) { // 发消息并开启视频问诊
                            send_msg(answer, ques_no, true, false);
                            change_video_status();
                        } else if ("show_video_package".equals(baseBean.status) && "200".equals(baseBean.encode)) {
                            // This branch also requires encode "200"; only the status text
                            // separates it from success. The chips are shown before the prompt, so
                            // they stay available whichever button is used.
                            flSelDiag.setVisibility(View.VISIBLE);
                            TwoBtnWhiteTipView twoBtnTipDialog = new TwoBtnWhiteTipView(mContext);
                            twoBtnTipDialog.showDialog("提示", "" + baseBean.msg, "取消", "立即购买", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    loadTaocanList();
                                }

                                @Override
                                public void cancel() {
                                    flSelDiag.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            ToastUtil.show(baseBean.msg);
                            flSelDiag.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        flSelDiag.setVisibility(View.VISIBLE);
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Checks with the server for the tenant in DYApplication.under_tenant_id, then opens
     * TaoCanListActivity for a result. Network errors only close the progress dialog.
     */
    private void loadTaocanList() { //加载套餐列表
        showProgressDialog("加载中");
        String customer_id = DYApplication.under_tenant_id;
        String under_clinic_id = "1";
        NetTool.getApi().get_taocan_list(customer_id, under_clinic_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        dismissProgressDialog();
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode)) {
                            Intent intent = new Intent(ChatTwYzActivity.this, TaoCanListActivity.class);
                            // The result comes back to onActivityResult under BAYTAOCAN, which
                            // only shows the chips again; the video request is not repeated by
                            // itself.
                            startActivityForResult(intent, BAYTAOCAN);
                        } else {
                            TwoBtnWhiteTipView twoBtnTipDialog = new TwoBtnWhiteTipView(mContext);
                            // Hiding bt_cancel before showDialog turns the two-button view into a
                            // single-button notice with the server's message. Both callbacks are
                            // empty.
                            twoBtnTipDialog.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
                            twoBtnTipDialog.showDialog("提示", "" + baseBean.msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                }

                                @Override
                                public void cancel() {
                                }
                            });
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
     * Ends the automatic chat. It fetches the patient-side transcript, clears the list and replays
     * it as patient bubbles 500 ms apart. When the last entry is shown it calls
     * send_msg_complete_doc, so the doctor-side messages follow. An empty transcript stops the
     * sequence there, with no doctor messages and no polling.
     */
    private void send_msg_complete_patient() {
        NetTool.getApi().get_yz_complete_msg_patient(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode) && baseBean.data != null) {
                            try {
                                clearList();
                                List<DocWzMsgBean> list = JsonUtils.json2List(JsonUtils.x2json(baseBean.data), DocWzMsgBean.class);
                                if (!list.isEmpty()) {
                                    for (int i = 0; i < list.size(); i++) {
                                        final DocWzMsgBean msg = list.get(i);
                                        final int finalI = i;
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                YZwzMsgItem msgItemC = new YZwzMsgItem();
                                                msgItemC.item_type = "customer";
                                                msgItemC.MsgContent = msg.content;
                                                msg_list.add(msgItemC);
                                                mAdapter.notifyDataSetChanged();
                                                // Chaining from inside the last Runnable makes the
                                                // doctor-side request start only after all patient
                                                // bubbles are added. With three entries, that is
                                                // 1000 ms after the reply.
                                                if (finalI == list.size() - 1) {// 发完了
                                                    send_msg_complete_doc();
                                                }
                                            }
                                        }, i * 500);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                flSelDiag.setVisibility(View.VISIBLE);
                                ToastUtil.show("解析数据异常");
                            }
                        } else {
                            ToastUtil.show(baseBean.msg);
                            flSelDiag.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        flSelDiag.setVisibility(View.VISIBLE);
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Second half of the wrap-up. It appends the doctor-side transcript as doctor bubbles 500 ms
     * apart, without clearing the list. After the last bubble it adds the end tip, sets canLeave
     * and schedules the first result poll 500 ms later. Failures are only logged or toasted and do
     * not show the chips again.
     */
    private void send_msg_complete_doc() {
        NetTool.getApi().get_yz_complete_msg_doctor(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode) && baseBean.data != null) {
                            try {
                                List<DocWzMsgBean> list = JsonUtils.json2List(JsonUtils.x2json(baseBean.data), DocWzMsgBean.class);
                                if (!list.isEmpty()) {
                                    for (int i = 0; i < list.size(); i++) {
                                        final DocWzMsgBean msg = list.get(i);
                                        final int finalI = i;
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                YZwzMsgItem msgItemC = new YZwzMsgItem();
                                                msgItemC.item_type = "doc";
                                                msgItemC.MsgContent = msg.content;
                                                msg_list.add(msgItemC);
                                                mAdapter.notifyDataSetChanged();
                                                if (finalI == list.size() - 1) {//最后一条
                                                    YZwzMsgItem msgItemDoc = new YZwzMsgItem();
                                                    msgItemDoc.item_type = "doc";
                                                    msgItemDoc.message_type = "end_tip";
                                                    msgItemDoc.MsgContent = "问诊已结束，请等待医生审核结果，点击“问诊记录”查看历史处方";
                                                    msg_list.add(msgItemDoc);
                                                    mAdapter.notifyDataSetChanged();
                                                    canLeave = true;
                                                    //轮询处方结果
                                                    handler.postDelayed(run_get_rsult, 500);
                                                }
                                            }
                                        }, i * 500);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(baseBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Counts result polls. It is shared by run_get_rsult and get_sf_result, which sets it to 7
     * once a result arrives, and it is never reset.
     */
    int run_times = 0;
    /**
     * Each run counts one poll, fires get_sf_result and queues itself again 5 s later while the
     * count is below seven. Started 500 ms after the end tip, polls run at 0.5, 5.5, 10.5, 15.5,
     * 20.5, 25.5 and 30.5 s, and then no more are queued.
     */
    Runnable run_get_rsult = new Runnable() {
        @Override
        public void run() {
            run_times++;
            get_sf_result();
            if (run_times < 7) {
                handler.postDelayed(run_get_rsult, 5 * 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面关闭后不再轮询处方结果
        handler.removeCallbacks(run_get_rsult);
    }

    /**
     * Requests the prescription result once. A non-empty list ends polling at once and appends
     * each message: type cf becomes a prescription card built from the JSON in ext, and any other
     * type becomes a plain doctor bubble. An empty list or a failed status matters only once
     * run_times is above 6; then the screen becomes leavable and the busy notice is shown.
     */
    private void get_sf_result() {
        NetTool.getApi().get_yz_cf_result(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode) && baseBean.data != null) {
                            try {
                                List<DocWzMsgBean> list = JsonUtils.json2List(JsonUtils.x2json(baseBean.data), DocWzMsgBean.class);
                                if (!list.isEmpty()) {
                                    // Once a result is shown, back closes the screen without
                                    // asking.
                                    canLeave = true;
                                    // removeCallbacks drops the next queued poll. Setting
                                    // run_times to 7 also keeps run_get_rsult from queueing again
                                    // should it still run.
                                    run_times = 7;
                                    handler.removeCallbacks(run_get_rsult); //停止获取结果
                                    for (DocWzMsgBean msg : list) {
                                        if ("cf".equals(msg.type)) {
                                            // ext holds a separate JSON string. It is parsed into
                                            // DocWzextBean for the patient name, sex, age and
                                            // diagnosis on the card.
                                            DocWzextBean bean = JsonUtils.json2Class(msg.ext, DocWzextBean.class);
                                            YZwzMsgItem msgItemC = new YZwzMsgItem();
                                            msgItemC.item_type = "doc";
                                            msgItemC.message_type = "cfxq";
                                            msgItemC.customer_name = bean.person_name;
                                            msgItemC.customer_sex = bean.person_sex;
                                            msgItemC.customer_age = bean.person_age;
                                            msgItemC.diagnosis = bean.diagnosis;
                                            msg_list.add(msgItemC);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            YZwzMsgItem msgItemC = new YZwzMsgItem();
                                            msgItemC.item_type = "doc";
                                            msgItemC.MsgContent = msg.content;
                                            msg_list.add(msgItemC);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    rv_chat_list.post(() -> rv_chat_list.smoothScrollToPosition(mAdapter.getItemCount() - 1));
                                } else {
                                    // Only a reply that arrives after the seventh poll has been
                                    // counted ends the wait here. Earlier empty replies are
                                    // ignored, and the next scheduled poll tries again.
                                    if (run_times > 6) {
                                        canLeave = true;
                                        showBackTip();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (run_times > 6) {
                                canLeave = true;
                                showBackTip();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Single-button notice with the cancel button hidden. Its confirm callback closes the screen.
     */
    void showBackTip() {
        TwoBtnWhiteTipView twoBtnTipDialog = new TwoBtnWhiteTipView(mContext);
        twoBtnTipDialog.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
        twoBtnTipDialog.showDialog("提示", "医生当前正在忙碌中，请返回列表等待审核结果，感谢您的理解！", null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * First step of the chat. It loads the patient's name, sex, age and drug list and adds them as
     * a patient summary card (message_type hzxx). It then calls send_msg with empty content and
     * question "1" to fetch the opening question. If this request fails, no question or chips
     * appear, since send_msg is called only on success.
     */
    private void im_chat_init() {
        NetTool.getApi().get_yz_im_patient_info_msg(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode) && baseBean.data != null) {
                            try {
                                PaitentYzMsgBean bean = JsonUtils.json2Class(JsonUtils.x2json(baseBean.data), PaitentYzMsgBean.class);
                                YZwzMsgItem msgItemC = new YZwzMsgItem();
                                msgItemC.item_type = "customer";
                                msgItemC.message_type = "hzxx";
                                msgItemC.customer_name = bean.patient.person_name;
                                msgItemC.customer_sex = bean.patient.person_sex;
                                msgItemC.customer_age = bean.patient.person_age;
                                msgItemC.message_med = bean.drugs;
                                msg_list.add(msgItemC);
                                mAdapter.notifyDataSetChanged();
                                send_msg("", "1", true, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(baseBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Prepares the live text chat. For the phar_clerk identity, it first fetches an IM signature
     * and account for the logged-in user's doctor_id, then logs in through loginIM. For any other
     * identity, it only sets the patient's nickname on the IM profile and calls send_msg_trans_im
     * directly. The progress dialog opened here is closed by send_msg_trans_im or by whichever
     * step fails.
     */
    private void login_im() {
        showProgressDialog();
        if ("phar_clerk".equals(DYApplication.identity)) {
            NetTool.getApi().get_im_sign(DYApplication.getInstance().loginUser_DY.doctor_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> baseBean) {
                            if ("success".equals(baseBean.status) && "200".equals(baseBean.encode) && baseBean.data != null) {
                                try {
                                    Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(baseBean.data));
                                    // A missing sign or im_account key makes toString throw. The
                                    // catch then closes the dialog and shows the chips, without a
                                    // toast.
                                    final String sign = map.get("sign").toString();
                                    final String im_account = map.get("im_account").toString();
                                    loginIM(sign, im_account);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dismissProgressDialog();
                                    flSelDiag.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtil.show(baseBean.msg);
                                dismissProgressDialog();
                                flSelDiag.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.show("获取数据失败");
                            dismissProgressDialog();
                            flSelDiag.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
            v2TIMUserFullInfo.setNickname(paitent_name);
            // setSelfInfo gets a null callback, so the hand-off request starts without waiting for
            // its outcome.
            V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, null);
            send_msg_trans_im();
        }
    }

    /**
     * Logs in to the TUIKit IM library with the fetched account and signature, recording the
     * account on UserInfo first. On success it turns on auto-login, sets the patient's nickname
     * and schedules trans_imRun. On failure it shows the error code and message, closes the dialog
     * and shows the chips again.
     */
    void loginIM(String sign, String im_account) {
        UserInfo.getInstance().setUserId(im_account);
        TUIKit.login(im_account, sign, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("TUIKit.login", "onError");
                ToastUtils.showShort("登录im失败" + ", errCode = " + errCode + ", errInfo = " + errMsg);
                dismissProgressDialog();
                flSelDiag.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object data) {
                Log.e("TUIKit.login", "onSuccess");
                UserInfo.getInstance().setAutoLogin(true);
                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                v2TIMUserFullInfo.setNickname(paitent_name);
                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, null);
                // The hand-off runs one second later through trans_imRun on the handler, rather
                // than being called directly.
                handler.postDelayed(trans_imRun, 1000);
            }
        });
    }

    Runnable trans_imRun = new Runnable() {
        @Override
        public void run() {
            send_msg_trans_im();
        }
    };

    /**
     * Closes at once when canLeave is set. Otherwise it asks first, with a prompt that depends on
     * isyz: one text before clearList and another after. In this dialog the cancel callback
     * finishes the screen and the confirm callback does nothing.
     */
    void leave() {
        if (canLeave) {
            finish();
        } else {
            String tip = isyz ? "退出后将会结束咨询，无法开具处方，确认退出?" : "确定要退出吗？退出后将无法继续接收医生的消息。";
            TwoBtnWhiteTipView twoBtnTipDialog = new TwoBtnWhiteTipView(mContext);
            twoBtnTipDialog.showDialog("提示", tip, "确认退出", "继续问诊", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
    }

    /**
     * Loads the doctor's profile into doctorInfoBean. It is used for the title after clearList,
     * the avatar in doctor rows, the text-chat name and the doc_info extra for the video screen.
     * If the request fails, doctorInfoBean stays null and at most the server message is shown.
     */
    private void get_doctor_info() {
        NetTool.getApi().get_yz_doctor_info(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode) && baseBean.data != null) {
                            try {
                                doctorInfoBean = JsonUtils.json2Class(JsonUtils.x2json(baseBean.data), DoctorInfoBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(baseBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void change_video_status() {
        showProgressDialog();
        // The literals "rx" and "customer" are sent as given, together with the logged-in user's
        // id, pres_id and pres_type. The last two parameters are null.
        NetTool.getApi().video_be_ready("rx", check_in_id, "customer", DYApplication.getInstance().loginUser_DY.id, pres_id, pres_type, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseBean) {
                        dismissProgressDialog();
                        if ("success".equals(baseBean.status) && "200".equals(baseBean.encode)) {
                            // check_in_id serves as the room id unless the reply carries a
                            // non-empty room_info.room_id. A parse failure also keeps this
                            // fallback, so loginMeeting runs whenever the status check passes.
                            String roomId = check_in_id;
                            try {
                                if (baseBean.data != null) {
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(baseBean.data), RoomBean.class);
                                    if (roomBean != null && roomBean.room_info != null && !TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                        roomId = roomBean.room_info.room_id;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loginMeeting(roomId);
                        } else {
                            ToastUtil.show(baseBean.msg);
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
     * Starts the video waiting screen with the doctor profile as JSON, the room id under the
     * check_in_id key, the patient number, and fixed title and description texts. It then finishes
     * this screen.
     */
    private void loginMeeting(String roomId) {
        Intent intent = new Intent(mContext, WaitingCreateMeetingNewActivity.class);
        intent.putExtra("doc_info", JsonUtils.x2json(doctorInfoBean));
        intent.putExtra("check_in_id", roomId);
        intent.putExtra("patient_number", patient_number);
        intent.putExtra("TITLE", "视频问诊");
        intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the package-list request code is handled. Whatever the purchase screen returns, the
        // chips are shown again so the patient can try the video option once more.
        switch (requestCode) {
            case BAYTAOCAN:
                flSelDiag.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Renders msg_list with one row layout that holds both a patient bubble and a doctor bubble,
     * switching their visibility by item_type and message_type. Patient rows are either the hzxx
     * summary card or plain text. Doctor rows are a prescription card (cfxq), an end tip (end_tip)
     * or plain text. As an inner class it reads msg_list, isyz and doctorInfoBean straight from
     * the activity.
     */
    public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.ImViewHolder> {
        @Override
        public ImViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_tw_list, parent, false);
            return new ImViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImViewHolder holder, int position) {
            // position indexes msg_list directly, so every change to the list must be followed by
            // a notify call before the next layout.
            final YZwzMsgItem item = msg_list.get(position);
            if ("customer".equals(item.item_type)) {
                holder.lay_custom.setVisibility(View.VISIBLE);
                holder.lay_doc.setVisibility(View.GONE);
                //处理用药信息
                if ("hzxx".equals(item.message_type)) {
                    holder.lay_hzxx.setVisibility(View.VISIBLE);
                    holder.text_custom.setVisibility(View.GONE);
                    holder.tv_yp_xq.setText(item.message_med);
                    // The summary line joins name, sex and age with four spaces between them, and
                    // the drug list goes into its own text view.
                    holder.tv_hz_name.setText(item.customer_name + "    " + item.customer_sex + "    " + item.customer_age);
                } else {
                    holder.lay_hzxx.setVisibility(View.GONE);
                    holder.text_custom.setVisibility(View.VISIBLE);
                    holder.text_custom.setText(item.MsgContent);
                }
            } else {
                holder.lay_doc.setVisibility(View.VISIBLE);
                holder.lay_custom.setVisibility(View.GONE);
                // While isyz is true every doctor row shows the fixed avatar. After clearList the
                // doctor's head_img is loaded, with the default avatar as placeholder and error
                // image, or the default alone when no URL is known. isyz is read at bind time, so
                // rows rebound after the switch change their avatar too.
                if (isyz) {
                    Glide.with(mContext).load(R.drawable.ic_head_yz).into(holder.iv_head_doc);
                } else if (doctorInfoBean != null && !TextUtils.isEmpty(doctorInfoBean.head_img)) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.icon_head_default)
                            .error(R.drawable.icon_head_default);
                    Glide.with(mContext).load(doctorInfoBean.head_img).apply(options).into(holder.iv_head_doc);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_head_default).into(holder.iv_head_doc);
                }
                //处理处方信息
                if ("cfxq".equals(item.message_type)) {
                    holder.tv_end_tip.setVisibility(View.GONE);
                    holder.lay_cfxq.setVisibility(View.VISIBLE);
                    holder.text_doc.setVisibility(View.GONE);
                    holder.tv_diag_cfxq.setText(item.diagnosis);
                    holder.tv_hz_name_cfxq.setText(item.customer_name + "    " + item.customer_sex + "    " + item.customer_age);
                    // The listener is set again on every bind. It opens the prescription detail,
                    // using JisuwzZYActivity for pres_type "zy" and JisuwzActivity otherwise. It
                    // passes check_in_id as id, and pres_id only when non-empty, then finishes
                    // this screen.
                    holder.btn_ckxq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> mapData = new HashMap();
                            mapData.put("id", check_in_id);
                            if (!TextUtils.isEmpty(pres_id)) {
                                mapData.put("pres_id", pres_id);
                            }
                            Intent intent;
                            if ("zy".equals(pres_type)) {
                                intent = new Intent(DYApplication.getInstance(), JisuwzZYActivity.class);
                            } else {
                                intent = new Intent(DYApplication.getInstance(), JisuwzActivity.class);
                            }
                            intent.putExtra("map_info", mapData);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if ("end_tip".equals(item.message_type)) {
                    // end_tip rows hide both bubbles and the card and show only the tip text, even
                    // though the item is typed as a doctor row.
                    holder.lay_cfxq.setVisibility(View.GONE);
                    holder.lay_doc.setVisibility(View.GONE);
                    holder.lay_custom.setVisibility(View.GONE);
                    holder.tv_end_tip.setVisibility(View.VISIBLE);
                    holder.tv_end_tip.setText(item.MsgContent);
                } else {
                    holder.tv_end_tip.setVisibility(View.GONE);
                    holder.lay_cfxq.setVisibility(View.GONE);
                    holder.text_doc.setVisibility(View.VISIBLE);
                    holder.text_doc.setText(item.MsgContent);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (msg_list != null) {
                return msg_list.size();
            }
            return 0;
        }

        /**
         * Looks up every sub-view of item_chat_tw_list once, so binding does not repeat the
         * findViewById calls.
         */
        class ImViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lay_custom;
            ImageView iv_head_custom;
            ImageView img_custom;
            TextView text_custom;
            LinearLayout lay_doc;
            ImageView iv_head_doc;
            ImageView img_doc;
            TextView text_doc;
            LinearLayout lay_hzxx;
            TextView tv_yp_xq;
            TextView tv_hz_name;
            TextView btn_ckxq;
            TextView tv_hz_name_cfxq;
            TextView tv_diag_cfxq;
            LinearLayout lay_cfxq;
            TextView tv_end_tip;


            public ImViewHolder(View itemView) {
                super(itemView);

                lay_custom = itemView.findViewById(R.id.lay_custom);
                iv_head_custom = itemView.findViewById(R.id.iv_head_custom);
                img_custom = itemView.findViewById(R.id.img_custom);
                text_custom = itemView.findViewById(R.id.text_custom);
                lay_doc = itemView.findViewById(R.id.lay_doc);
                iv_head_doc = itemView.findViewById(R.id.iv_head_doc);
                img_doc = itemView.findViewById(R.id.img_doc);
                text_doc = itemView.findViewById(R.id.text_doc);
                lay_hzxx = itemView.findViewById(R.id.lay_hzxx);
                tv_yp_xq = itemView.findViewById(R.id.tv_yp_xq);
                tv_hz_name = itemView.findViewById(R.id.tv_hz_name);

                btn_ckxq = itemView.findViewById(R.id.btn_ckxq);
                tv_hz_name_cfxq = itemView.findViewById(R.id.tv_hz_name_cfxq);
                tv_diag_cfxq = itemView.findViewById(R.id.tv_diag_cfxq);
                lay_cfxq = itemView.findViewById(R.id.lay_cfxq);
                tv_end_tip = itemView.findViewById(R.id.tv_end_tip);
            }
        }
    }
}
