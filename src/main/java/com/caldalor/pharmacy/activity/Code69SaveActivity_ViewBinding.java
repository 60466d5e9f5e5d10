/*
 * Assigns Code69SaveActivity's three view fields from the layout by id, and nulls them again on
 * unbind. The one-argument constructor searches under the window's decor view, so the content view
 * must already be set. findRequiredViewAsType fails when an id is missing or the view has another
 * class.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class Code69SaveActivity_ViewBinding implements Unbinder {
  private Code69SaveActivity target;

  public Code69SaveActivity_ViewBinding(Code69SaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Code69SaveActivity_ViewBinding(Code69SaveActivity target, View source) {
    this.target = target;

    target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
    target.tv_69code = Utils.findRequiredViewAsType(source, R.id.tv_69code, "field 'tv_69code'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    Code69SaveActivity target = this.target;
    // unbind works once. It nulls target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_scan = null;
    target.tv_69code = null;
    target.tv_save = null;
  }
}
