/*
 * Binds MFCFListActivity's ll_cflb field in the ButterKnife style, by default from the window's
 * decor view. unbind clears it and may run once only.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class MFCFListActivity_ViewBinding implements Unbinder {
    private MFCFListActivity target;

    public MFCFListActivity_ViewBinding(MFCFListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MFCFListActivity_ViewBinding(MFCFListActivity target, View source) {
        this.target = target;


        // Throws if ll_cflb is missing or is not a LinearLayout.
        target.ll_cflb = Utils.findRequiredViewAsType(source, R.id.ll_cflb, "field 'll_cflb'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        MFCFListActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_cflb = null;

    }
}
