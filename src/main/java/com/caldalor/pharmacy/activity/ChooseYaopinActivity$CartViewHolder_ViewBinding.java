/*
 * Wires the views of a cart row into a ChooseYaopinActivity.CartViewHolder through Butter Knife,
 * and releases them later. The constructor finds each view by id inside the row's root view and
 * stores it in a holder field. unbind then nulls the same seven fields. Each binding object serves
 * one holder and can be unbound only once.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ChooseYaopinActivity$CartViewHolder_ViewBinding implements Unbinder {
  private ChooseYaopinActivity.CartViewHolder target;

  public ChooseYaopinActivity$CartViewHolder_ViewBinding(ChooseYaopinActivity.CartViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is not in the row layout,
    // so the layout must keep all of these ids.
    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", TextView.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", EditText.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.img_mb = Utils.findRequiredViewAsType(source, R.id.img_mb, "field 'img_mb'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseYaopinActivity.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a second unbind finds null and throws.
    this.target = null;

    target.itemGoodName = null;
    target.itemGoodNum = null;
    target.item_type = null;
    target.iv_sub = null;
    target.iv_add = null;
    target.divider = null;
    target.img_mb = null;
  }
}
