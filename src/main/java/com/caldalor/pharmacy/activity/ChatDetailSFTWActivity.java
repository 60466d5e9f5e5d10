/*
 * Shows a chat limited to one session, identified by the "check_in_id" extra. Only messages tagged
 * with business "yccf" and that check_in_id are shown, ordered by time and then by their seq
 * number. An "end" message hides the input bar and lets the user leave without being asked. When
 * the "is_twwz" extra is true and no such message has arrived, both the back key and the title-bar
 * return ask for confirmation first. onDestroy removes the message listener and logs a
 * "phar_clerk" user out of the UI kit.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.config.CustomHelloTIMUIController;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.ImCustomBean;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatDetailSFTWActivity extends NewBaseActivity {
    private ChatLayout chatLayout;
    private MessageLayout messageLayout;
    ChatInfo mChatInfo;

    /**
     * Runnables posted here run on the main thread, since the handler is created while the
     * activity is constructed.
     */
    TextView tv_history;
    private Handler mHandler = new Handler();
    private V2TIMAdvancedMsgListener mMsgListener;
    /**
     * The session id from the intent; setShowList keeps only messages whose custom data carries
     * this same id.
     */
    private String check_in_id;
    /**
     * When true, leaving before an "end" message requires confirmation in a dialog.
     */
    private boolean is_twwz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatdetail);
        ButterKnife.bind(this);
        chat(getIntent());
        initView();
        initData();
        initEvent();
    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.i("chat", "bundle: " + bundle + " intent: " + intent);
        // Only the title is set here; the session id comes from separate extras read in initData.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo != null) {
            tvBaseTitle.setText(mChatInfo.getChatName());
        }
    }

    @Override
    public void initView() {
        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        chatLayout.setChatInfo(mChatInfo);
        // 禁用多媒体输入按钮
        chatLayout.getInputLayout().disableAudioInput(true);
        // Besides voice input, the extra-input panel is disabled, leaving text input only.
        chatLayout.getInputLayout().disableMoreInput(true);
        messageLayout = chatLayout.getMessageLayout();
        CustomMessageDraw customMessageDraw = new CustomMessageDraw();
        messageLayout.setOnCustomMessageDrawListener(customMessageDraw);

        tv_history = findViewById(R.id.tv_history);

        if (tvBaseTitle.getText().toString().equals("系统消息") || tvBaseTitle.getText().toString().equals("administrator")) {
            tv_history.setVisibility(View.GONE);
        }
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(ChatDetailSFTWActivity.this, ImHistoryActivity.class);
                intent.putExtra("customer_id", mChatInfo.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Both extras are read here, after initView, and the session id is also copied to the
        // shared DYApplication.check_in_id_chat field.
        is_twwz = getIntent().getBooleanExtra("is_twwz", false);
        check_in_id = getIntent().getStringExtra("check_in_id");
        DYApplication.check_in_id_chat = check_in_id;
        // Marks the shared state as this session-restricted chat; the ordinary chat screen sets it
        // to false.
        DYApplication.isSFTW = true;
        chatLayout.setVisibility(View.GONE);
        // The first filter pass and the reveal of the layout happen one second after start, so
        // unfiltered messages are not shown first.
        mHandler.postDelayed(showUIRun, 1000);
        messageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMessages();
            }
        });
        mMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                // Unlike setUIShow, this filters at once with no delay and does not change the
                // layout's visibility.
                setShowList();
            }
        };
        // 添加高级消息监听器。
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    /**
     * Reuses the shared runnable with a 100 ms delay, so a page of older messages is filtered
     * almost at once.
     */
    void setUIShow() {
        mHandler.postDelayed(showUIRun, 100);
    }

    /**
     * One filter pass followed by making the chat layout visible, used by both the startup delay
     * and setUIShow.
     */
    Runnable showUIRun = new Runnable() {
        @Override
        public void run() {
            setShowList();
            //在你的UI线程中更新UI
            chatLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 过滤消息、排序消息
     */
    void setShowList() {
        try {
            // 过滤消息
            ArrayList<MessageInfo> msgList = new ArrayList<>();
            List<MessageInfo> dataSource = messageLayout.getMsgAdapter().getDataSource();
            for (MessageInfo info : dataSource) {
                ImCustomBean imCustomBean = JsonUtils.json2Class(info.getTimMessage().getCloudCustomData(), ImCustomBean.class);
                // A message is kept only if its custom data parses, names this session's
                // check_in_id and has business "yccf"; everything else, including plain messages
                // with no custom data, is dropped.
                if (imCustomBean != null && imCustomBean.check_in_id != null && check_in_id.equals(imCustomBean.check_in_id) && imCustomBean.custom_params != null && "yccf".equals(imCustomBean.custom_params.business)) {
                    msgList.add(info);

                    // Once any kept message has type "end", leaving needs no confirmation and the
                    // input bar is hidden; nothing here sets canLeave back to false.
                    if ("end".equals(imCustomBean.custom_params.type)) {
                        canLeave = true;
                        chatLayout.getInputLayout().setVisibility(View.GONE);
                    }
                }
            }
            // 排序消息
            Collections.sort(msgList, (info1, info2) -> {
                int result = Long.compare(info1.getMsgTime(), info2.getMsgTime());
                if (result != 0) {
                    return result;
                }
                ImCustomBean imCustomBean1 = JsonUtils.json2Class(info1.getTimMessage().getCloudCustomData(), ImCustomBean.class);
                ImCustomBean imCustomBean2 = JsonUtils.json2Class(info2.getTimMessage().getCloudCustomData(), ImCustomBean.class);
                if (imCustomBean1 != null && imCustomBean1.custom_params != null && imCustomBean2 != null && imCustomBean2.custom_params != null) {
                    return Long.compare(imCustomBean1.custom_params.seq, imCustomBean2.custom_params.seq);
                }
                return 0;
            });
            // The adapter's own list object is cleared and refilled, then redrawn and scrolled to
            // the bottom.
            messageLayout.getMsgAdapter().getDataSource().clear();
            messageLayout.getMsgAdapter().getDataSource().addAll(msgList);
            messageLayout.getMsgAdapter().notifyDataSetChanged();
            messageLayout.scrollToEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two seconds after the call, and only when is_twwz is set, a tips-type message with the text
     * "问诊已结束" is appended directly to the adapter list.
     */
    void setUIShowTip() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (is_twwz) {
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setMsgType(MessageInfo.MSG_TYPE_TIPS);
                    messageInfo.setStatus(2);
                    messageInfo.setExtra("问诊已结束");
                    messageLayout.getMsgAdapter().getDataSource().add(messageInfo);
                    messageLayout.getMsgAdapter().notifyDataSetChanged();
                }
            }
        }, 2000);
    }

    /**
     * 初始化消息
     */
    public void loadMessages() {
        MessageInfo msgInfo = null;
        // With any items present, the item at position 1 is the anchor for loading older messages;
        // null requests the first page.
        if (messageLayout.getMsgAdapter().getItemCount() > 0) {
            msgInfo = messageLayout.getMsgAdapter().getItem(1);
        }
        loadChatMessages(msgInfo);
    }

    public void loadChatMessages(final MessageInfo msgInfo) {
        // 获取消息
        chatLayout.getChatManager().loadChatMessages(msgInfo, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Filtering runs again only after a successful older-page load that returned data.
                if (msgInfo != null && data != null) {
                    setUIShow();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage(errMsg);
                // When the first page fails to load, the data provider is removed from the layout.
                if (msgInfo == null) {
                    chatLayout.setDataProvider(null);
                }
            }
        });
    }


    /**
     * Set only by setShowList when an "end" message is seen, and read by leave().
     */
    private boolean canLeave = false;

    /**
     * The title-bar return goes through the same leave check as the back key.
     */
    @Override
    public void onReturnClick(View view) {
        leave();
    }

    // 捕获返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the activity closes only if leave() calls
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Closes at once when this is not an is_twwz session or when an "end" message was seen;
     * otherwise it shows a two-button dialog. Its cancel callback finishes the activity, while
     * confirm does nothing and the chat stays open.
     */
    void leave() {
        if (!is_twwz) {
            finish();
        } else if (canLeave) {
            finish();
        } else {
            new TwoBtnWhiteTipView(mContext).showDialog(
                    "提示",
                    "确定要退出吗？退出后将无法继续接收医生的消息。",
                    "确认退出", "继续问诊",
                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void cancel() {
                            finish();
                        }

                        @Override
                        public void confirm() {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除高级消息监听器。
        if (mMsgListener != null) {
            // The listener sits on the global message manager and would otherwise keep calling
            // into this destroyed activity.
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        }
        // 判断是否是营业员
        if ("phar_clerk".equals(DYApplication.identity)) {
            TUIKit.logout(new IUIKitCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String s, int i, String s1) {

                }
            });
        }
    }

    @Override
    public void initEvent() {

    }

    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            // Only custom elements are handled. Their bytes are parsed as JSON into
            // CustomHelloMessage; a parse failure is logged and nothing is drawn. Only versions 1
            // and 4 reach the drawing controller.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            CustomHelloMessage data = null;
            try {
                data = new Gson().fromJson(new String(customElem.getData()), CustomHelloMessage.class);
            } catch (Exception ignored) {
            }
            if (data == null) {
                Log.e("Custom Data", "No Custom Data: " + new String(customElem.getData()));
                return;
            }
            if (data.version == 1 || data.version == 4) {
                CustomHelloTIMUIController.onDraw(ChatDetailSFTWActivity.this, parent, data);
            }
        }
    }
}
