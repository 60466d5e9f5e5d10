/*
 * Butter Knife binding that fills the selector's RecyclerView and title TextView from its layout
 * and sets both back to null on unbind.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class MFCitySelectorActivity_ViewBinding implements Unbinder {
  private MFCitySelectorActivity target;

  @UiThread
  public MFCitySelectorActivity_ViewBinding(MFCitySelectorActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MFCitySelectorActivity_ViewBinding(MFCitySelectorActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MFCitySelectorActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvTitle = null;
  }
}
