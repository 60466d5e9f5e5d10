/*
 * Shows a chat screen built on the Tencent IM UI kit for the conversation passed in the "chatInfo"
 * extra, hiding messages tagged with business "yccf". onCreate reads the extra, builds the chat
 * layout, then initData hides the layout and schedules a filter pass that shows it one second
 * later. Each received message or older-page load schedules another delayed pass, which rebuilds
 * the adapter's list in place. A listener registered on the global message manager is removed in
 * onDestroy, and a custom draw listener renders custom messages of versions 1 and 4.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.config.CustomHelloTIMUIController;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.ImCustomBean;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailActivity extends NewBaseActivity {
    private ChatLayout chatLayout;
    private MessageLayout messageLayout;
    /**
     * Filled from the intent by chat(); initView and the history button both read it.
     */
    ChatInfo mChatInfo;
    TextView tv_history;

    /**
     * Created while the activity is constructed, so posted runnables run on the main thread and
     * may touch views.
     */
    private Handler mHandler = new Handler();
    private V2TIMAdvancedMsgListener mMsgListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatdetail);
        ButterKnife.bind(this);
        // chat() has to run before initView(), since initView passes mChatInfo to the chat layout
        // and tests the title that chat() sets.
        chat(getIntent());
        initView();
        initData();
        initEvent();
    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.i("chat", "bundle: " + bundle + " intent: " + intent);
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo != null) {
            tvBaseTitle.setText(mChatInfo.getChatName());
            List<String> users = new ArrayList<>();
            users.add(mChatInfo.getId());
            // Looks up the profile of the chat partner; on success the first result's self
            // signature is stored in the shared DYApplication.check_in_id_chat field.
            V2TIMManager.getInstance().getUsersInfo(users, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    DYApplication.check_in_id_chat = v2TIMUserFullInfos.get(0).getSelfSignature();
                }

                @Override
                public void onError(int code, String des) {
                    // A failed lookup only shows a toast with the error text and dismisses any
                    // progress dialog; the chat still opens.
                    ToastUtil.show("请求失败:" + des);
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void initView() {
        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        chatLayout.setChatInfo(mChatInfo);
        chatLayout.getInputLayout().disableAudioInput(true);
        messageLayout = chatLayout.getMessageLayout();
        CustomMessageDraw customMessageDraw = new CustomMessageDraw();
        messageLayout.setOnCustomMessageDrawListener(customMessageDraw);

        tv_history = findViewById(R.id.tv_history);
        // The history entry is hidden when the title is "系统消息" or "administrator", which works
        // only because chat() set the title first.
        if (tvBaseTitle.getText().toString().equals("系统消息") || tvBaseTitle.getText().toString().equals("administrator")) {
            tv_history.setVisibility(View.GONE);
        }
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so one burst of taps opens one history screen.
                if (HelpUtils.isFastClick()) return;
                Intent intent = new Intent(ChatDetailActivity.this, ImHistoryActivity.class);
                intent.putExtra("customer_id", mChatInfo.getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void initData() {
        // Marks the shared state as the ordinary chat; the SFTW variant sets this flag to true.
        DYApplication.isSFTW = false;
        // Kept hidden until the first delayed filter pass, so the unfiltered list is not shown
        // first.
        chatLayout.setVisibility(View.GONE);
        setUIShow();
        messageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMessages();
            }
        });
        // Every new message schedules another delayed filter pass so that "yccf" messages arriving
        // later are removed as well.
        mMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                Log.e("onRecvNewMessage: ", "onRecvNewMessage = " + JsonUtils.x2json(msg));
                setUIShow();
            }
        };
        // 添加高级消息监听器。
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    /**
     * Each call posts its own runnable; three messages within a second cause three separate filter
     * passes, each one second after its trigger.
     */
    void setUIShow() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setShowList();
                chatLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * The kept messages are collected into a new list first, because the adapter's list is cleared
     * afterwards and cannot be changed during the loop. A message is dropped only when its cloud
     * custom data parses and custom_params.business equals "yccf"; data that does not parse keeps
     * the message. Any exception is printed and leaves the list as it was.
     */
    void setShowList() {
        try {
            // 过滤消息
            ArrayList<MessageInfo> msgList = new ArrayList<>();
            List<MessageInfo> dataSource = messageLayout.getMsgAdapter().getDataSource();
            for (MessageInfo info : dataSource) {
                ImCustomBean imCustomBean = JsonUtils.json2Class(info.getTimMessage().getCloudCustomData(), ImCustomBean.class);
                if (imCustomBean != null && imCustomBean.custom_params != null && imCustomBean.custom_params.business != null && "yccf".equals(imCustomBean.custom_params.business)) {
                    continue;
                }
                msgList.add(info);
            }
            // The adapter's own list object is cleared and refilled rather than replaced, then the
            // whole list is redrawn and scrolled to the bottom.
            messageLayout.getMsgAdapter().getDataSource().clear();
            messageLayout.getMsgAdapter().getDataSource().addAll(msgList);
            messageLayout.getMsgAdapter().notifyDataSetChanged();
            messageLayout.scrollToEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化消息
     */
    public void loadMessages() {
        MessageInfo msgInfo = null;
        // With any items present, the item at position 1 is the anchor for loading older messages;
        // with none, null asks for the first page.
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
                // Filtering is scheduled again only when an older page was requested and data came
                // back.
                if (msgInfo != null && data != null) {
                    setUIShow();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastLongMessage(errMsg);
                // When the first page fails to load, the data provider is removed from the layout.
                if (msgInfo == null) {
                    chatLayout.setDataProvider(null);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除高级消息监听器。
        if (mMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        }
    }

    @Override
    public void initEvent() {

    }

    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            // Only custom elements are handled. Their bytes are parsed as JSON into
            // CustomHelloMessage; a parse failure is logged with the raw text and nothing is
            // drawn. Only versions 1 and 4 are passed on to the drawing controller.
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
                CustomHelloTIMUIController.onDraw(ChatDetailActivity.this, parent, data);
            }
        }
    }
}
