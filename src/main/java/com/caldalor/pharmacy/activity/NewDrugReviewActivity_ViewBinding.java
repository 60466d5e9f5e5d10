/*
 * Finds the upload and help containers by id, casts them to LinearLayout and stores them in the
 * activity's ll_submit and tvHelp fields, and unbind sets both back to null. The activity's other
 * views are looked up in its initView, not here.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class NewDrugReviewActivity_ViewBinding implements Unbinder {
    private NewDrugReviewActivity target;

    public NewDrugReviewActivity_ViewBinding(NewDrugReviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewDrugReviewActivity_ViewBinding(NewDrugReviewActivity target, View source) {
        this.target = target;

        target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewDrugReviewActivity target = this.target;
        // Calling unbind a second time throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_submit = null;
        target.tvHelp = null;
    }
}
