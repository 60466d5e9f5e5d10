/*
 * Binds the seven views named by the activity's @BindView fields, looking each up by id under a
 * root view, and findRequiredViewAsType fails when one is missing or of another type. unbind
 * clears the same fields and may run only once.
 */
package com.tencent.liteav.meeting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class WaitingCreateMeetingNewActivity_ViewBinding implements Unbinder {
    private WaitingCreateMeetingNewActivity target;

    public WaitingCreateMeetingNewActivity_ViewBinding(WaitingCreateMeetingNewActivity target) {
        // Uses the window's decor view as root, so the content view must be set first, as onCreate
        // does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public WaitingCreateMeetingNewActivity_ViewBinding(WaitingCreateMeetingNewActivity target, View source) {
        this.target = target;

        target.tv_mz_number = Utils.findRequiredViewAsType(source, R.id.tv_mz_number, "field 'tv_mz_number'", TextView.class);
        // This id once came from an ad SDK R class (cn.jy.ad.sdk, not in the build); the layout must still
        // contain it.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Chronometer.class);
        target.tv_room_number = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tv_room_number'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.tv_wait_doctor_num = Utils.findRequiredViewAsType(source, R.id.tv_wait_doctor_num, "field 'tv_wait_doctor_num'", TextView.class);
        target.btnCui = Utils.findRequiredViewAsType(source, R.id.btn_cui, "field 'btnCui'", Button.class);
        target.layWaitRs = Utils.findRequiredViewAsType(source, R.id.lay_wait_rs, "field 'layWaitRs'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WaitingCreateMeetingNewActivity target = this.target;
        // Clearing target first makes a second call throw instead of clearing again; afterwards
        // the activity's bound fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_mz_number = null;
        target.tvTime = null;
        target.tv_room_number = null;
        target.btnCancel = null;
        target.tv_wait_doctor_num = null;
        target.btnCui = null;
        target.layWaitRs = null;
    }
}
