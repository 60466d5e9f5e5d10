/*
 * Connects three views of MedListDZCFZYActivity's layout to that activity's fields and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, so it works only
 * after setContentView. Utils.findRequiredViewAsType throws when an id is missing or has the wrong
 * type, and the quoted field name goes into that error message.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class MedListDZCFZYActivity_ViewBinding implements Unbinder {
    private MedListDZCFZYActivity target;

    public MedListDZCFZYActivity_ViewBinding(MedListDZCFZYActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MedListDZCFZYActivity_ViewBinding(MedListDZCFZYActivity target, View source) {
        this.target = target;
        target.rlAlreadySel = Utils.findRequiredViewAsType(source, R.id.rl_already_sel, "field 'rlAlreadySel'", RecyclerView.class);
        target.et_qty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'et_qty'", EditText.class);
        target.tv_usage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tv_usage'", TextView.class);
    }

    @Override
    public void unbind() {
        MedListDZCFZYActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlAlreadySel = null;
        target.et_qty = null;
        target.tv_usage = null;
    }
}
