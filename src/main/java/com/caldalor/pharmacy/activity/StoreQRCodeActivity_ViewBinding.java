/*
 * Binds StoreQRCodeActivity's six view fields to their layout views and routes clicks on the two
 * save views to the activity's onClick, then undoes both on unbind. Each required lookup fails
 * with an exception naming the field if the view is missing or has the wrong type.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class StoreQRCodeActivity_ViewBinding implements Unbinder {
  private StoreQRCodeActivity target;

  /**
   * Kept so unbind can still detach the click listener from the save icon after the activity's
   * field has been nulled; tvSaveClickView below serves the same purpose for the text.
   */
  private View ivSaveClickView;

  private View tvSaveClickView;

  public StoreQRCodeActivity_ViewBinding(StoreQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreQRCodeActivity_ViewBinding(final StoreQRCodeActivity target, View source) {
    this.target = target;

    target.rl_qrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rl_qrcode'", ConstraintLayout.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClick'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a runnable it posts to
    // the main thread has run. The single onClick handles both save views and tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageButton.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreQRCodeActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_qrcode = null;
    target.iv_qrcode = null;
    target.iv_save = null;
    target.tv_save = null;
    target.imgBack = null;
    target.tv_name = null;

    ivSaveClickView.setOnClickListener(null);
    ivSaveClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
