/*
 * Binds XuanZhuanTPActivity's image view and five button layouts by looking up each id in a root
 * view, and clears those fields on unbind.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class XuanZhuanTPActivity_ViewBinding implements Unbinder {
  private XuanZhuanTPActivity target;

  public XuanZhuanTPActivity_ViewBinding(XuanZhuanTPActivity target) {
    // With no root given, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public XuanZhuanTPActivity_ViewBinding(XuanZhuanTPActivity target, View source) {
    this.target = target;

    // Throws with the field name in its message if the id is absent or the view has a different
    // type.
    target.imgTp = Utils.findRequiredViewAsType(source, R.id.img_tp, "field 'imgTp'", ImageView.class);
    target.layClose = Utils.findRequiredViewAsType(source, R.id.lay_close, "field 'layClose'", LinearLayout.class);
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.layZuo90 = Utils.findRequiredViewAsType(source, R.id.lay_zuo_90, "field 'layZuo90'", LinearLayout.class);
    target.layYou90 = Utils.findRequiredViewAsType(source, R.id.lay_you_90, "field 'layYou90'", LinearLayout.class);
    target.layXz180 = Utils.findRequiredViewAsType(source, R.id.lay_xz_180, "field 'layXz180'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    XuanZhuanTPActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTp = null;
    target.layClose = null;
    target.layYes = null;
    target.layZuo90 = null;
    target.layYou90 = null;
    target.layXz180 = null;
  }
}
