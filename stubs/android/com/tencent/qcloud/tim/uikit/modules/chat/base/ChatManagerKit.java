package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TUIKit's chat manager: fills a chat's MessageLayout from the IM stand-in's history, sends, and
 * appends the conversation's new messages as they arrive.
 */
public class ChatManagerKit {
    private static final int PAGE = 20;
    private final ChatInfo chatInfo;
    private final MessageLayout messageLayout;
    private final V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            boolean group = isGroup();
            if (chatInfo.getId() != null && chatInfo.getId().equals(group ? msg.getGroupID() : msg.getUserID())) {
                show(toMessageInfo(msg));
            }
        }
    };

    public ChatManagerKit(ChatInfo chatInfo, MessageLayout messageLayout) {
        this.chatInfo = chatInfo;
        this.messageLayout = messageLayout;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
    }

    /** lastMessage null: (re)loads the newest page; otherwise puts the page before lastMessage at the top. */
    public void loadChatMessages(final MessageInfo lastMessage, final IUIKitCallBack callBack) {
        V2TIMValueCallback<List<V2TIMMessage>> got = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> newestFirst) {
                List<MessageInfo> infos = new ArrayList<>();
                for (V2TIMMessage msg : newestFirst) {
                    infos.add(0, toMessageInfo(msg));
                }
                MessageListAdapter adapter = messageLayout.getMsgAdapter();
                if (lastMessage == null) {
                    adapter.getDataSource().clear();
                }
                adapter.getDataSource().addAll(0, infos);
                adapter.notifyDataSetChanged();
                if (lastMessage == null) {
                    messageLayout.scrollToEnd();
                }
                if (callBack != null) {
                    callBack.onSuccess(infos);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("ChatManagerKit", code, desc);
                }
            }
        };
        V2TIMMessage last = lastMessage == null ? null : lastMessage.getTimMessage();
        V2TIMMessageManager manager = V2TIMManager.getMessageManager();
        if (isGroup()) {
            manager.getGroupHistoryMessageList(chatInfo.getId(), PAGE, last, got);
        } else {
            manager.getC2CHistoryMessageList(chatInfo.getId(), PAGE, last, got);
        }
    }

    public void sendMessage(final MessageInfo info, boolean retry) {
        show(info);
        boolean group = isGroup();
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), group ? null : chatInfo.getId(), group ? chatInfo.getId() : null,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage msg) {
                        info.setMsgTime(msg.getTimestamp());
                    }

                    // A failure here only shows a toast and leaves the row in the list unchanged,
                    // whereas the real kit marks the message as failed in its row.
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage("发送失败: " + desc);
                    }
                });
    }

    public void destroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
    }

    public static MessageInfo toMessageInfo(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setSelf(msg.isSelf());
        info.setFromUser(msg.getSender());
        info.setMsgTime(msg.getTimestamp());
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra("[自定义消息]");
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(msg.getTextElem().getText());
        }
        return info;
    }

    private boolean isGroup() {
        return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private void show(MessageInfo info) {
        messageLayout.getMsgAdapter().getDataSource().add(info);
        messageLayout.getMsgAdapter().notifyDataSetChanged();
        messageLayout.scrollToEnd();
    }
}
