/*
 * Binds ShiYongAppActivity's layPage to lay_page, found under the window decor view or a given
 * root, and clears it in unbind, which throws IllegalStateException on a second call.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ShiYongAppActivity_ViewBinding implements Unbinder {
  private ShiYongAppActivity target;

  public ShiYongAppActivity_ViewBinding(ShiYongAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShiYongAppActivity_ViewBinding(ShiYongAppActivity target, View source) {
    this.target = target;

    target.layPage = Utils.findRequiredViewAsType(source, R.id.lay_page, "field 'layPage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShiYongAppActivity target = this.target;
    // The check runs before target is cleared, so only the first unbind proceeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layPage = null;
  }
}
