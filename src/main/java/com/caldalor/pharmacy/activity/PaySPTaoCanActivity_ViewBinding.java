/*
 * Binds each of PaySPTaoCanActivity's view fields to its layout view by id, and sets them all back
 * to null on unbind. The one-argument constructor searches the activity's decor view, so
 * setContentView must already have run.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class PaySPTaoCanActivity_ViewBinding implements Unbinder {
  private PaySPTaoCanActivity target;

  public PaySPTaoCanActivity_ViewBinding(PaySPTaoCanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySPTaoCanActivity_ViewBinding(PaySPTaoCanActivity target, View source) {
    this.target = target;

    // Every view is required; Utils.findRequiredViewAsType fails on a missing id or a wrong type,
    // and the quoted field name goes into its error message.
    target.tvMdName = Utils.findRequiredViewAsType(source, R.id.tv_md_name, "field 'tvMdName'", TextView.class);
    target.tvTcName = Utils.findRequiredViewAsType(source, R.id.tv_tc_name, "field 'tvTcName'", TextView.class);
    target.tvTcNum = Utils.findRequiredViewAsType(source, R.id.tv_tc_num, "field 'tvTcNum'", TextView.class);
    target.tvPricePay = Utils.findRequiredViewAsType(source, R.id.tv_price_pay, "field 'tvPricePay'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.ivSub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", EditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.llQty = Utils.findRequiredViewAsType(source, R.id.ll_qty, "field 'llQty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaySPTaoCanActivity target = this.target;
    // unbind may run only once: target is cleared before the fields, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMdName = null;
    target.tvTcName = null;
    target.tvTcNum = null;
    target.tvPricePay = null;
    target.btnBuy = null;
    target.ivSub = null;
    target.itemGoodNum = null;
    target.ivAdd = null;
    target.llQty = null;
  }
}
