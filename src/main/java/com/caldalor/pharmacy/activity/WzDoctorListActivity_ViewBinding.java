/*
 * Connects WzDoctorListActivity's three annotated fields to views in its layout and nulls them
 * again on unbind. findRequiredViewAsType fails if an id is missing or has another view type, and
 * the quoted field name appears in that error.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldalor.pharmacy.R;

public class WzDoctorListActivity_ViewBinding implements Unbinder {
  private WzDoctorListActivity target;

  @UiThread
  public WzDoctorListActivity_ViewBinding(WzDoctorListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WzDoctorListActivity_ViewBinding(WzDoctorListActivity target, View source) {
    this.target = target;

    target.rvDoctor = Utils.findRequiredViewAsType(source, R.id.rv_doctor, "field 'rvDoctor'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.layoutEmty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layoutEmty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WzDoctorListActivity target = this.target;
    // Since target is cleared on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDoctor = null;
    target.refresh = null;
    target.layoutEmty = null;
  }
}
