/*
 * ButterKnife view binding for ZYDoctorListActivity: the constructor looks up the three required
 * views in the source view and assigns them to the activity's fields, and unbind sets them back to
 * null.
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

public class ZYDoctorListActivity_ViewBinding implements Unbinder {
  private ZYDoctorListActivity target;

  @UiThread
  public ZYDoctorListActivity_ViewBinding(ZYDoctorListActivity target) {
    // Without a source view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYDoctorListActivity_ViewBinding(ZYDoctorListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has the wrong type; the quoted field
    // name is used in that error.
    target.rvDoctor = Utils.findRequiredViewAsType(source, R.id.rv_doctor, "field 'rvDoctor'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.layoutEmty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layoutEmty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYDoctorListActivity target = this.target;
    // Unbinding can only happen once; a second call throws because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDoctor = null;
    target.refresh = null;
    target.layoutEmty = null;
  }
}
