/*
 * Binds the activity's `recyclerView` and `mTvTitle` fields to the views with ids recyclerView and
 * tv_title inside a source view, by default the window's decor view. The views are required: a
 * lookup that fails raises an error naming the field. `unbind` nulls both fields and works once,
 * throwing if it is called again.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class CitySelectorActivity_ViewBinding implements Unbinder {
    private CitySelectorActivity target;

    public CitySelectorActivity_ViewBinding(CitySelectorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CitySelectorActivity_ViewBinding(CitySelectorActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CitySelectorActivity target = this.target;
        // A second unbind finds `target` already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mTvTitle = null;
    }
}
