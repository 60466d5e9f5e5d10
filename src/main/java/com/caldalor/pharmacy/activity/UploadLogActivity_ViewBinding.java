/*
 * Finds the upload screen's date row, date text and save button by id and stores them in its
 * fields, then sets them back to null on unbind. The one-argument constructor searches from the
 * window's decor view. unbind clears target, so a second call throws.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class UploadLogActivity_ViewBinding implements Unbinder {
    private UploadLogActivity target;

    public UploadLogActivity_ViewBinding(UploadLogActivity target) {
        // Uses the decor view as the root so the whole window's view tree is searched.
        this(target, target.getWindow().getDecorView());
    }

    public UploadLogActivity_ViewBinding(UploadLogActivity target, View source) {
        this.target = target;

        target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    }

    @Override
    public void unbind() {
        UploadLogActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_date = null;
        target.tv_date = null;
        target.tv_save = null;
    }
}
