package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * Stand-in for TUIKit's ChatLayout: a title bar, the conversation's MessageLayout and an InputLayout, built in code.
 * setChatInfo loads the conversation and keeps it up to date through a ChatManagerKit.
 */
public class ChatLayout extends LinearLayout {
    private final TextView titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatManagerKit chatManager;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TextView(context);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setPadding(0, 24, 0, 24);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initDefault() {
        if (messageLayout.getAdapter() == null) {
            messageLayout.setAdapter(new MessageListAdapter(messageLayout));
        }
    }

    public void setChatInfo(ChatInfo chatInfo) {
        if (chatInfo == null) {
            return;
        }
        initDefault();
        titleBar.setText(chatInfo.getChatName());
        if (chatManager != null) {
            chatManager.destroy();
        }
        chatManager = new ChatManagerKit(chatInfo, messageLayout);
        chatManager.loadChatMessages(null, null);
    }

    /**
     * Returns a plain TextView here. TUIKit's ChatLayout returns its TitleBarLayout, which carries
     * the back and menu buttons.
     */
    public TextView getTitleBar() {
        return titleBar;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        chatManager.sendMessage(msg, retry);
    }

    /** Shows the given messages instead of the loaded ones; null empties the list. */
    public void setDataProvider(List<MessageInfo> messages) {
        List<MessageInfo> data = messageLayout.getMsgAdapter().getDataSource();
        data.clear();
        if (messages != null) {
            data.addAll(messages);
        }
        messageLayout.getMsgAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (chatManager != null) {
            chatManager.destroy();
        }
    }
}
