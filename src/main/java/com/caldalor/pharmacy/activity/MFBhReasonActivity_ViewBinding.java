/*
 * Binds MFBhReasonActivity's views and submit click in the ButterKnife style. The constructor
 * looks up the required views in source, which by default is the window's decor view, assigns them
 * to the activity's fields and attaches a debounced click listener that forwards to
 * target.onClick. unbind reverses every assignment and may run once only.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.caldalor.pharmacy.R;

public class MFBhReasonActivity_ViewBinding implements Unbinder {
    private MFBhReasonActivity target;

    /**
     * Keeps the submit button so unbind can detach its listener.
     */
    private View view7f09020c;

    public MFBhReasonActivity_ViewBinding(MFBhReasonActivity target) {
        // Looks views up in the decor view, so the activity's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MFBhReasonActivity_ViewBinding(final MFBhReasonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
        // name is used in that error message.
        target.fl_reason = Utils.findRequiredViewAsType(source, R.id.fl_reason, "field 'fl_reason'", FlexboxLayout.class);
        target.edit_shuoming = Utils.findRequiredViewAsType(source, R.id.edit_shuoming, "field 'edit_shuoming'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        view7f09020c = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before forwarding one to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MFBhReasonActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_reason = null;
        target.edit_shuoming = null;

        view7f09020c.setOnClickListener(null);
        view7f09020c = null;
    }
}
