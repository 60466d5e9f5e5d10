/*
 * Binds five status TextViews of SystemPermissionsActivity to their layout views and sends clicks
 * on five row layouts to the activity's single onViewClicked, passing the clicked view so the
 * activity can tell the rows apart. The one-argument constructor uses the window's decor view as
 * the root for every lookup. unbind reverses all of it, nulling the fields and detaching the
 * listeners, and can run only once.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class SystemPermissionsActivity_ViewBinding implements Unbinder {
    private SystemPermissionsActivity target;

    /**
     * Each clickable row view is kept in its own field only so that unbind can remove its listener
     * later; this one holds the camera row.
     */
    private View view7f09021c;

    private View view7f090d53;

    private View view7f091194;

    private View view7f090e3f;

    private View view7f0903b6;

    public SystemPermissionsActivity_ViewBinding(SystemPermissionsActivity target) {
        // Lookups start from the decor view, so the activity's content view must already be set
        // before this runs, or the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public SystemPermissionsActivity_ViewBinding(final SystemPermissionsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted description is used in that error message.
        target.cameraState = Utils.findRequiredViewAsType(source, R.id.camera_state, "field 'cameraState'", TextView.class);
        target.micState = Utils.findRequiredViewAsType(source, R.id.mic_state, "field 'micState'", TextView.class);
        target.storageState = Utils.findRequiredViewAsType(source, R.id.storage_state, "field 'storageState'", TextView.class);
        target.notifyState = Utils.findRequiredViewAsType(source, R.id.notify_state, "field 'notifyState'", TextView.class);
        target.floatingState = Utils.findRequiredViewAsType(source, R.id.floating_state, "field 'floatingState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.camera_layout, "method 'onViewClicked'");
        view7f09021c = view;
        // Every row listener forwards the clicked view unchanged, so the activity has to branch on
        // the view's id to know which permission row was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mic_layout, "method 'onViewClicked'");
        view7f090d53 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.storage_layout, "method 'onViewClicked'");
        view7f091194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.notify_layout, "method 'onViewClicked'");
        view7f090e3f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.floating_layout, "method 'onViewClicked'");
        view7f0903b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SystemPermissionsActivity target = this.target;
        // A second call throws instead of doing nothing, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraState = null;
        target.micState = null;
        target.storageState = null;
        target.notifyState = null;
        target.floatingState = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        view7f09021c.setOnClickListener(null);
        view7f09021c = null;
        view7f090d53.setOnClickListener(null);
        view7f090d53 = null;
        view7f091194.setOnClickListener(null);
        view7f091194 = null;
        view7f090e3f.setOnClickListener(null);
        view7f090e3f = null;
        view7f0903b6.setOnClickListener(null);
        view7f0903b6 = null;
    }
}
