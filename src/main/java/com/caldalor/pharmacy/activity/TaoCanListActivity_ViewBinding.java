/*
 * Binds the activity's package RecyclerView from the layout, and on unbind nulls it; calling
 * unbind twice throws.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class TaoCanListActivity_ViewBinding implements Unbinder {
    private TaoCanListActivity target;

    public TaoCanListActivity_ViewBinding(TaoCanListActivity target) {
        // Lookups start from the decor view, so the content view must already be set before this
        // is built.
        this(target, target.getWindow().getDecorView());
    }

    public TaoCanListActivity_ViewBinding(TaoCanListActivity target, View source) {
        this.target = target;

        target.rvTaocan = Utils.findRequiredViewAsType(source, R.id.rv_taocan, "field 'rvTaocan'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TaoCanListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTaocan = null;
    }
}
