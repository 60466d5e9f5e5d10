/*
 * Finds the pharmacist RecyclerView by R.id.rv_yaoshi in the given root and stores it in the
 * activity's rv_yaoshi field. It throws if that view is missing or is not a RecyclerView. unbind
 * nulls the field and can run only once.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ChooseYaoShiListActivity_ViewBinding implements Unbinder {
  private ChooseYaoShiListActivity target;

  public ChooseYaoShiListActivity_ViewBinding(ChooseYaoShiListActivity target) {
    // The decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseYaoShiListActivity_ViewBinding(ChooseYaoShiListActivity target, View source) {
    this.target = target;

    target.rv_yaoshi = Utils.findRequiredViewAsType(source, R.id.rv_yaoshi, "field 'rv_yaoshi'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseYaoShiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_yaoshi = null;
  }
}
