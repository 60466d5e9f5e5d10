package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.caldalor.pharmacy.application.DYApplication;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for TUIKit's InputLayout: a text box (child 0) and a send button (child 1) that sends through the ChatLayout it sits in.
 * A typed message carries the consultation of the chat (DYApplication.check_in_id_chat) in its cloudCustomData, as the
 * doctor's messages do, so the chat screens' filters keep it.
 */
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
            V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
            // The chat screens hand the consultation on through DYApplication (check_in_id_chat, isSFTW, "yccf" business).
            if (DYApplication.check_in_id_chat != null) {
                try {
                    JSONObject params = new JSONObject().put("check_in_id", DYApplication.check_in_id_chat).put("business", DYApplication.isSFTW ? "yccf" : "");
                    msg.setCloudCustomData(new JSONObject().put("check_in_id", DYApplication.check_in_id_chat).put("custom_params", params).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            ((ChatLayout) getParent()).sendMessage(ChatManagerKit.toMessageInfo(msg), false);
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
