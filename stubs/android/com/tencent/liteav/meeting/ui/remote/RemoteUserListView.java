package com.tencent.liteav.meeting.ui.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the TRTC meeting module's remote-user list view. The app only declares a field of
 * this type (trtc/MeetingManagerNew) and never shows one.
 */
public class RemoteUserListView extends FrameLayout {
    public RemoteUserListView(Context context) {
        super(context);
    }

    public RemoteUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
