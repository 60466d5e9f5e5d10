package com.tencent.liteav.meeting.ui.widget.settingitem;

import android.view.View;

/**
 * Stand-in for the TRTC meeting module's setting row base: a titled row whose view a screen adds
 * to its settings list.
 */
public abstract class BaseSettingItem {
    public abstract View getView();

    public static class ItemText {
        public final String title;
        public final String content;

        public ItemText(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }
}
