package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

/** Stand-in for TUIKit's InputLayout: a text box (child 0) and a send button (child 1) that sends through the ChatLayout it sits in. */
public class InputLayout extends LinearLayout {
    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            ((ChatLayout) getParent()).sendMessage(ChatManagerKit.toMessageInfo(V2TIMManager.getMessageManager().createTextMessage(text)), false);
            input.setText("");
        });
    }

    /** The stand-in has no voice input, so there is nothing to hide. */
    public void disableAudioInput(boolean disable) {
    }

    /** The stand-in has no extra-input panel, so there is nothing to hide. */
    public void disableMoreInput(boolean disable) {
    }
}
