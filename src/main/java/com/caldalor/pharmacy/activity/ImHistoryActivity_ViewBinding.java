/*
 * Binds ImHistoryActivity's three view fields by ID and clears them again. The one-argument
 * constructor searches the activity's decor view, and the two-argument constructor searches any
 * given root. Each required lookup fails on a missing or wrongly typed view. unbind nulls the
 * fields and the target, so a second call throws IllegalStateException.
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

public class ImHistoryActivity_ViewBinding implements Unbinder {
  private ImHistoryActivity target;

  @UiThread
  public ImHistoryActivity_ViewBinding(ImHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImHistoryActivity_ViewBinding(ImHistoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.layoutEmty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layoutEmty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.layoutEmty = null;
  }
}
