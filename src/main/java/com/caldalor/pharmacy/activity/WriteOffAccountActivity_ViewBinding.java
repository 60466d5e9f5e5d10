/*
 * Binds WriteOffAccountActivity's tv_tips to its tvTips field and sends debounced clicks on
 * tv_write_off to the no-argument onViewClicked(). unbind() clears the field and detaches the
 * listener, and it throws if called a second time.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class WriteOffAccountActivity_ViewBinding implements Unbinder {
  private WriteOffAccountActivity target;

  /**
   * Kept only so unbind() can remove the listener, since the activity has no field for this view.
   */
  private View viewTvWriteOff;

  public WriteOffAccountActivity_ViewBinding(WriteOffAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteOffAccountActivity_ViewBinding(final WriteOffAccountActivity target, View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_write_off, "method 'onViewClicked'");
    viewTvWriteOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WriteOffAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;

    viewTvWriteOff.setOnClickListener(null);
    viewTvWriteOff = null;
  }
}
