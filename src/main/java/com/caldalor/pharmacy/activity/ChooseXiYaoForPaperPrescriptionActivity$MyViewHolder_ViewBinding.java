/*
 * Fills the twelve view fields of a search-result row, including the usage, frequency, dosage and
 * unit views and their two containers, from the row's layout, then sets all of them back to null
 * in unbind. A lookup throws when an id is absent or has another view type, and its error message
 * names the field. Unbinding twice throws, because target is already null on the second call.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ChooseXiYaoForPaperPrescriptionActivity$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the row between construction and unbind; null afterwards marks the binding as cleared.
   */
  private ChooseXiYaoForPaperPrescriptionActivity.MyViewHolder target;

  @UiThread
  public ChooseXiYaoForPaperPrescriptionActivity$MyViewHolder_ViewBinding(
      ChooseXiYaoForPaperPrescriptionActivity.MyViewHolder target, View source) {
    this.target = target;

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
    // divider is looked up as a plain View, so no type check applies to it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ChooseXiYaoForPaperPrescriptionActivity.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
