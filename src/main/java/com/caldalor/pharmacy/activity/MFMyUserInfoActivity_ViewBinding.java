/*
 * Connects MFMyUserInfoActivity's annotated fields and click handler to views found under a root
 * view, and undoes that wiring on unbind. The one-argument constructor uses the activity's decor
 * view as the root. Clicks on tv_sex and tv_save both reach onViewClicked through
 * DebouncingOnClickListener, while img_back is only assigned to a field.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class MFMyUserInfoActivity_ViewBinding implements Unbinder {
    private MFMyUserInfoActivity target;

    /**
     * These are kept so unbind can detach the click listeners it set.
     */
    private View tvSexView;
    private View tvSaveView;

    public MFMyUserInfoActivity_ViewBinding(MFMyUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MFMyUserInfoActivity_ViewBinding(final MFMyUserInfoActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        View view;
        // tv_sex serves as both a field and a click source, so one lookup feeds both. A missing
        // view makes the findRequired calls fail with the given description string.
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
        target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
        tvSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MFMyUserInfoActivity target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tvSex = null;
        target.tv_birthday = null;
        target.img_back = null;

        // The listeners are removed so the views no longer hold callbacks into the activity after
        // unbinding.
        tvSexView.setOnClickListener(null);
        tvSexView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
