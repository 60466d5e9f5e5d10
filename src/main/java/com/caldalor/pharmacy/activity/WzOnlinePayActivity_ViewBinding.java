/*
 * Binds WzOnlinePayActivity's seven view fields by looking up each id in a root view and assigning
 * the result to the matching field, and sets them back to null on unbind.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WzOnlinePayActivity_ViewBinding implements Unbinder {
  private WzOnlinePayActivity target;

  public WzOnlinePayActivity_ViewBinding(WzOnlinePayActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WzOnlinePayActivity_ViewBinding(WzOnlinePayActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing from the layout or the view
    // has a different type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHzName = Utils.findRequiredViewAsType(source, R.id.tv_hz_name, "field 'tvHzName'", TextView.class);
    target.tvPricePay = Utils.findRequiredViewAsType(source, R.id.tv_price_pay, "field 'tvPricePay'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
  }

  @Override
  public void unbind() {
    WzOnlinePayActivity target = this.target;
    // unbind can run once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivHead = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvPrice = null;
    target.tvHzName = null;
    target.tvPricePay = null;
    target.btnBuy = null;
  }
}
