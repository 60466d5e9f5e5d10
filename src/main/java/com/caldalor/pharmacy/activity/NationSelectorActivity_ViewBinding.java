/*
 * Looks up the activity's RecyclerView by id and stores it in the recyclerView field, then clears
 * that field when unbind is called. The one-argument constructor searches from the window's decor
 * view.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class NationSelectorActivity_ViewBinding implements Unbinder {
    private NationSelectorActivity target;

    public NationSelectorActivity_ViewBinding(NationSelectorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NationSelectorActivity_ViewBinding(NationSelectorActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NationSelectorActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
