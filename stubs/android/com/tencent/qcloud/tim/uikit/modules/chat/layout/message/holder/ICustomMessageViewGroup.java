package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/** Stand-in for TUIKit's ICustomMessageViewGroup: the row a custom message's view is put into. */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
