/*
 * Binds the etInfo field and sends clicks on the save view to the activity's no-argument
 * onViewClicked. unbind nulls the field, detaches the listener and throws if it is called a second
 * time.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class UpdatePatientInfoActivity_ViewBinding implements Unbinder {
    private UpdatePatientInfoActivity target;

    /**
     * Holds the save view only so that unbind can remove its listener.
     */
    private View view7f09140b;

    public UpdatePatientInfoActivity_ViewBinding(UpdatePatientInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listener below captures it.
     */
    public UpdatePatientInfoActivity_ViewBinding(final UpdatePatientInfoActivity target, View source) {
        this.target = target;

        View view;
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        view7f09140b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the clicked view p0 is dropped.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePatientInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInfo = null;

        view7f09140b.setOnClickListener(null);
        view7f09140b = null;
    }
}
