/*
 * Binds the fourteen views of a medicine row into a ChooseYaopinActivity.MyViewHolder through
 * Butter Knife, and clears them on unbind. It binds the name, quantity, add, subtract, divider and
 * image views that the cart row also has. It also binds the item_yongfa, item_pinci and
 * item_single_unit text views and their ll_usage and ll_dcjl containers, plus the item_dcjl and
 * item_day edit texts. The constructor fills the holder's fields, and unbind nulls the same fields
 * in the same order.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ChooseYaopinActivity$MyViewHolder_ViewBinding implements Unbinder {
  private ChooseYaopinActivity.MyViewHolder target;

  public ChooseYaopinActivity$MyViewHolder_ViewBinding(ChooseYaopinActivity.MyViewHolder target,
      View source) {
    this.target = target;

    // Lookups run top to bottom and stop at the first id missing from the row layout. The
    // exception message includes the quoted field description, so a missing view is easy to trace.
    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", TextView.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", EditText.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.ll_usage = Utils.findRequiredViewAsType(source, R.id.ll_usage, "field 'll_usage'", LinearLayout.class);
    target.ll_dcjl = Utils.findRequiredViewAsType(source, R.id.ll_dcjl, "field 'll_dcjl'", LinearLayout.class);
    target.item_yongfa = Utils.findRequiredViewAsType(source, R.id.item_yongfa, "field 'item_yongfa'", TextView.class);
    target.item_pinci = Utils.findRequiredViewAsType(source, R.id.item_pinci, "field 'item_pinci'", TextView.class);
    target.item_single_unit = Utils.findRequiredViewAsType(source, R.id.item_single_unit, "field 'item_single_unit'", TextView.class);
    target.item_dcjl = Utils.findRequiredViewAsType(source, R.id.item_dcjl, "field 'item_dcjl'", EditText.class);
    target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    // divider is bound as a plain View with no type check, so any widget type under that id is
    // accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.item_day = Utils.findRequiredViewAsType(source, R.id.item_day, "field 'item_day'", EditText.class);
    target.img_mb = Utils.findRequiredViewAsType(source, R.id.img_mb, "field 'img_mb'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseYaopinActivity.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is read into a local and the field is nulled first. A repeated unbind therefore
    // throws instead of quietly nulling the fields of an already released holder a second time.
    this.target = null;

    target.itemGoodName = null;
    target.itemGoodNum = null;
    target.item_type = null;
    target.ll_usage = null;
    target.ll_dcjl = null;
    target.item_yongfa = null;
    target.item_pinci = null;
    target.item_single_unit = null;
    target.item_dcjl = null;
    target.iv_sub = null;
    target.iv_add = null;
    target.divider = null;
    target.item_day = null;
    target.img_mb = null;
  }
}
