package com.tencent.liteav.meeting.ui.widget.settingitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Stand-in for the TRTC meeting module's switch row: the item's title and a switch that reports
 * each change to the listener.
 */
public class SwitchSettingItem extends BaseSettingItem {
    private final LinearLayout mView;
    private final Switch mSwitch;

    public SwitchSettingItem(Context context, ItemText itemText, final Listener listener) {
        mView = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText(itemText.title);
        mView.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mSwitch = new Switch(context);
        mSwitch.setOnCheckedChangeListener((button, checked) -> listener.onSwitchChecked(checked));
        mView.addView(mSwitch);
    }

    public SwitchSettingItem setCheck(boolean checked) {
        mSwitch.setChecked(checked);
        return this;
    }

    @Override
    public View getView() {
        return mView;
    }

    public interface Listener {
        void onSwitchChecked(boolean isChecked);
    }
}
