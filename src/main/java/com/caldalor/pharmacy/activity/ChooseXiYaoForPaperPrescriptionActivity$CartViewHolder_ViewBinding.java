/*
 * Looks up the six views of a cart row in the row's layout and stores them in the matching
 * CartViewHolder fields, then sets those fields back to null in unbind. Each required lookup
 * throws if the id is absent or the view has another type, and the quoted field name goes into
 * that error message.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ChooseXiYaoForPaperPrescriptionActivity$CartViewHolder_ViewBinding implements Unbinder {
  private ChooseXiYaoForPaperPrescriptionActivity.CartViewHolder target;

  @UiThread
  public ChooseXiYaoForPaperPrescriptionActivity$CartViewHolder_ViewBinding(
      ChooseXiYaoForPaperPrescriptionActivity.CartViewHolder target, View source) {
    this.target = target;

    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", TextView.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", EditText.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ChooseXiYaoForPaperPrescriptionActivity.CartViewHolder target = this.target;
    // unbind works once per binding, because the first call nulls target and any later call hits
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGoodName = null;
    target.itemGoodNum = null;
    target.item_type = null;
    target.iv_sub = null;
    target.iv_add = null;
    target.divider = null;
  }
}
