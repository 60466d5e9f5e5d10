/*
 * Fills SySpNumActivity's two count text views and its buy button from the layout when ButterKnife
 * binds the activity, and nulls them on unbind. No click listener is bound here; the button's
 * listener is attached in the activity's initView.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class SySpNumActivity_ViewBinding implements Unbinder {
  private SySpNumActivity target;

  public SySpNumActivity_ViewBinding(SySpNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SySpNumActivity_ViewBinding(SySpNumActivity target, View source) {
    this.target = target;

    target.tvTwNum = Utils.findRequiredViewAsType(source, R.id.tv_tw_num, "field 'tvTwNum'", TextView.class);
    target.tvSpNum = Utils.findRequiredViewAsType(source, R.id.tv_sp_num, "field 'tvSpNum'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
  }

  @Override
  public void unbind() {
    SySpNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails the check above and throws.
    this.target = null;

    target.tvTwNum = null;
    target.tvSpNum = null;
    target.btnBuy = null;
  }
}
