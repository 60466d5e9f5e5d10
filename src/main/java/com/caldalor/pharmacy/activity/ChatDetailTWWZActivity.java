/*
 * Runs a text consultation chat over the Tencent IM SDK, where the other side's messages carry
 * custom JSON data listing answer options. onCreate reads the ChatInfo from the intent, then
 * initView wires the layout and registers a receive listener. When a ChatInfo is present it also
 * starts the consultation on the server; it then asks for camera and audio permissions, and 200 ms
 * later a runnable sets up the chat layout and loads the latest message. Whenever a message holds
 * answer options, showAnswer hides the text input and shows them as chips. Tapping one opens a
 * follow-up dialog or sends a tagged text message, and onDestroy removes the listener and both
 * pending runnables.
 */
package com.caldalor.pharmacy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.application.UserInfo;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.IMAnswerBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.IMReaskView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatDetailTWWZActivity extends NewBaseActivity {


    private ChatLayout chatLayout;
    /**
     * Built while the activity is constructed, so it is bound to the main looper and every
     * runnable posted here runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so onDestroy can remove the exact instance that was registered.
     */
    private V2TIMAdvancedMsgListener msgListener;
    /**
     * Comes from the "chatInfo" extra; the title, server start and listener close-check test it
     * for null, but imrunnable and getLastMsg use it directly.
     */
    ChatInfo mChatInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatdetail_twwz);
        // Must run before initView, because initView and the delayed runnable both read mChatInfo.
        chat(getIntent());
        initView();
    }


    private void chat(Intent intent) {
        // getSerializable returns null when the extra is absent, and the cast passes null through.
        mChatInfo = (ChatInfo) intent.getExtras().getSerializable("chatInfo");

        Log.e("chat", "mChatInfo = " + JsonUtils.x2json(mChatInfo));

    }

    @Override
    public void initView() {
        // Read once here and used later by im_chat_init and by the custom data attached in
        // sendMSG.
        check_in_id = getIntent().getStringExtra("check_in_id");
        flSelDiag = (FlexboxLayout) findViewById(R.id.chip_group);
        chatLayout = (ChatLayout) findViewById(R.id.chat_layout);

        // imrunnable only runs after 200 ms, so chatLayout is set up after the rest of initView
        // has finished.
        handler.postDelayed(imrunnable, 200);

        chatLayout.getTitleBar().setVisibility(View.GONE);
        chatLayout.getInputLayout().disableAudioInput(true); // 禁用语音输入
        // The listener sees new messages from every conversation. Answer options are shown
        // whatever the sender, while the close timer also requires the sender's user ID to equal
        // mChatInfo's id.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                String imAnswer = msg.getCloudCustomData();
                try {
                    IMAnswerBean imAnswerBean = JsonUtils.json2Class(imAnswer, IMAnswerBean.class);

                    if (imAnswerBean != null && imAnswerBean.current_answer != null && imAnswerBean.current_answer.size() > 0) {
                        showAnswer(imAnswerBean);
                    } else if (mChatInfo != null && mChatInfo.getId() != null && mChatInfo.getId().equals(msg.getUserID())) {
                        // A message from this conversation whose custom data parses to no answer
                        // options means the consultation is over, so the screen closes after 3 seconds. Data
                        // that fails to parse is only logged and does not close it.
                        handler.postDelayed(finishRun, 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });


        // Without a ChatInfo the title keeps its default and the server call that starts the
        // consultation is skipped.
        if (mChatInfo != null) {
            tvBaseTitle.setText(mChatInfo.getChatName());
            im_chat_init();
        }
        // If either permission is missing, both are requested together with request code 1.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // 缺少录音或相机权限时请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
        }


    }

    @Override
    protected void onDestroy() {
        // Removing the listener and both callbacks stops a late message or timer from touching
        // views or calling finish after destruction.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        handler.removeCallbacks(imrunnable);
        handler.removeCallbacks(finishRun);
        super.onDestroy();
    }


    /**
     * Sets up the layout for the current conversation, then restores any pending question from the
     * most recent message.
     */
    Runnable imrunnable = new Runnable() {
        @Override
        public void run() {
            chatLayout.initDefault();
            chatLayout.setChatInfo(mChatInfo);
            getLastMsg();
        }
    };

    private void getLastMsg() {
        // A count of 1 with a null last message fetches only the newest message of the C2C
        // conversation. A newest message without options leaves the input visible, and errors are
        // ignored.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(),
                1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> msgList) {
                        if (msgList != null && msgList.size() > 0) {
                            String imAnswer = msgList.get(0).getCloudCustomData();
                            Log.e("getHistoryMessage", "getHistoryMessage imAnswer= " + imAnswer);
                            try {
                                IMAnswerBean imAnswerBean = JsonUtils.json2Class(imAnswer, IMAnswerBean.class);
                                if (imAnswerBean != null && imAnswerBean.current_answer != null && imAnswerBean.current_answer.size() > 0) {
                                    showAnswer(imAnswerBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
    }


    /**
     * The chip container from the main layout; it is shown while options are pending and hidden
     * again on a tap.
     */
    FlexboxLayout flSelDiag;

    /**
     * The bean's list is swapped in place, so the click handlers' indices refer to the new order.
     * For example, [A(pass=1), B(pass=0), C] becomes [B, A, C]. Only the first entry's pass is
     * tested, so two passing options are also swapped.
     */
    private void showAnswer(final IMAnswerBean imAnswerBean) {
        Log.e("showAnswer", "imAnswerBean text = " + JsonUtils.x2json(imAnswerBean));
        chatLayout.getInputLayout().setVisibility(View.GONE);
        // Clears chips from any earlier question so a new message replaces them rather than
        // appending.
        flSelDiag.removeAllViews();
        flSelDiag.setVisibility(View.VISIBLE);
        // 第一个选项为通过项时与第二个交换位置
        if (imAnswerBean.current_answer.size() > 1) {
            if (imAnswerBean.current_answer.get(0).pass != 0) {
                Collections.swap(imAnswerBean.current_answer,
                        0, 1);
            }
        }
        for (int i = 0; i < imAnswerBean.current_answer.size(); i++) {
            final View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fl_sel_spus_item_old, null);
            TextView tv = v.findViewById(R.id.tv_name);
            tv.setText(imAnswerBean.current_answer.get(i).answer);
            // Options with a non-zero pass get the green background and white text.
            if (imAnswerBean.current_answer.get(i).pass != 0) {
                tv.setBackground(getResources().getDrawable(R.drawable.radios_green_bg));
                tv.setTextColor(Color.WHITE);
            }
            flSelDiag.addView(v);
            final int finalI = i;
            // The chips hide on every tap, but the input reappears only through sendMSG. So with
            // repeat_ask of 1 and a null repeat_question, a tap just hides the chips.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flSelDiag.setVisibility(View.GONE);
                    IMAnswerBean.CurrentAnswerBean currentAnser = imAnswerBean.current_answer.get(finalI);
                    if (currentAnser.repeat_ask == 1) {
                        if (currentAnser.repeat_question != null) {
                            try {
                                final IMReaskView tipView = new IMReaskView(ChatDetailTWWZActivity.this);
                                // This local shadows the activity field and refers to the dialog's
                                // own chip group.
                                FlexboxLayout flSelDiag = tipView.findViewById(R.id.chip_group_im);
                                // Follow-up options get the same first/second swap rule as the
                                // main options.
                                if (currentAnser.repeat_question.answer_style.size() > 1
                                        && currentAnser.repeat_question.answer_style.get(0).pass != 0) {
                                    Collections.swap(currentAnser.repeat_question.answer_style,
                                            0, 1);
                                }
                                for (int i = 0; i < currentAnser.repeat_question.answer_style.size(); i++) {
                                    View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fl_sel_spus_item_old, null);
                                    TextView tv = itemView.findViewById(R.id.tv_name);
                                    tv.setText(currentAnser.repeat_question.answer_style.get(i).answer);
                                    if (currentAnser.repeat_question.answer_style.get(i).pass != 0) {
                                        tv.setBackground(getResources().getDrawable(R.drawable.radios_green_bg));
                                        tv.setTextColor(Color.WHITE);
                                    }
                                    flSelDiag.addView(itemView);
                                    final int finalI = i;
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tipView.dismiss();
                                            // Sends the chosen follow-up's parent_answer, not its
                                            // displayed text, under the outer question's ques_no.
                                            sendMSG(currentAnser.repeat_question.answer_style.get(finalI).parent_answer, imAnswerBean.ques_no);
                                        }
                                    });
                                }
                                // The dialog's title is the repeat question of the option that was
                                // tapped.
                                tipView.showDialog(imAnswerBean.current_answer.get(finalI).repeat_question.question);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        }
                    } else {
                        // A plain answer sends its own displayed text together with the question
                        // number.
                        sendMSG(imAnswerBean.current_answer.get(finalI).answer, imAnswerBean.ques_no);
                    }
                }
            });
        }
    }

    /**
     * Posted with a 3-second delay by the listener; it shows an ended-consultation toast and
     * closes the screen.
     */
    Runnable finishRun = new Runnable() {
        @Override
        public void run() {
            ToastUtil.show("问诊已结束");
            finish();
        }
    };

    /**
     * The custom data is a JSON map of check_in_id, ques_no and the user id with its "customer_"
     * prefix removed, for example "customer_42" becomes "42". user_id is left out when the user id
     * is null.
     */
    void sendMSG(String text, String ques_no) {
        MessageInfo msg = new MessageInfo();
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        Map map = new HashMap();
        map.put("check_in_id", check_in_id);
        if (UserInfo.getInstance().getUserId() != null) {
            map.put("user_id", UserInfo.getInstance().getUserId().replace("customer_", ""));
        }
        map.put("ques_no", ques_no);
        v2TIMMessage.setCloudCustomData(JsonUtils.x2json(map));
        msg.setExtra(text);
        // MessageInfo expects the time in seconds, hence the division of the millisecond clock.
        msg.setMsgTime(System.currentTimeMillis() / 1000);
        msg.setSelf(true);
        msg.setTimMessage(v2TIMMessage);
        msg.setFromUser(V2TIMManager.getInstance().getLoginUser());
        msg.setMsgType(0);
        Log.e("sendRun", " sendMessages info = " + JsonUtils.x2json(msg));
        chatLayout.sendMessage(msg, false);
        // Shows the text input again now that the pending question has been answered.
        chatLayout.getInputLayout().setVisibility(View.VISIBLE);
    }


    /**
     * Null if the intent lacks the extra; it is then sent as-is to the server and into the message
     * data.
     */
    private String check_in_id;

    /**
     * Only a response with status "success" and encode "200" keeps the screen open; any other
     * response shows its msg and closes. A network error only dismisses the progress dialog and
     * leaves the screen as it is.
     */
    private void im_chat_init() {
        // 启动IM会话
        showProgressDialog();
        NetTool.getApi().to_patient_begin(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                        } else {
                            ToastUtil.show(baseResp.msg);
                            finish();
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
     * Public and taking a View, the signature the layout's android:onClick attribute requires.
     */
    public void goBack(View view) {
        finish();
    }


}
