/*
 * Binds MFSFListActivity's refresh and ll_sflb fields to views looked up by id, and nulls them
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldalor.pharmacy.R;

public class MFSFListActivity_ViewBinding implements Unbinder {
    private MFSFListActivity target;

    public MFSFListActivity_ViewBinding(MFSFListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MFSFListActivity_ViewBinding(MFSFListActivity target, View source) {
        this.target = target;

        // Lookup fails at bind time when the id is absent or the view has another type.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.ll_sflb = Utils.findRequiredViewAsType(source, R.id.ll_sflb, "field 'll_sflb'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MFSFListActivity target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.ll_sflb = null;
    }
}
