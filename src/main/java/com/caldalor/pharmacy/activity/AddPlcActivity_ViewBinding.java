/*
 * Binds the views of the AddPlcActivity layout to that activity's fields and clears them again.
 * The constructor looks up each view by id under a root view and assigns it to the matching field
 * on the target. unbind() must run at most once after binding; it sets every field it filled back
 * to null.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class AddPlcActivity_ViewBinding implements Unbinder {
  private AddPlcActivity target;

  /**
   * Uses the activity window's decor view as the root, so every id is searched across the whole
   * window content.
   */
  public AddPlcActivity_ViewBinding(AddPlcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view is not of the requested class,
   * so a layout missing any of these twelve views fails here rather than later with a null field.
   */
  public AddPlcActivity_ViewBinding(AddPlcActivity target, View source) {
    this.target = target;

    target.etMbName = Utils.findRequiredViewAsType(source, R.id.et_mb_name, "field 'etMbName'", EditText.class);
    target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
    target.etQtyUsage = Utils.findRequiredViewAsType(source, R.id.et_qty_usage, "field 'etQtyUsage'", EditText.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    target.rlBjyc = Utils.findRequiredViewAsType(source, R.id.rl_bjyc, "field 'rlBjyc'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPlcActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.etMbName = null;
    target.rvMedicinal = null;
    target.tvUsage = null;
    target.etQtyUsage = null;
    target.tvFrequency = null;
    target.rlBjyc = null;
    target.tvSubmit = null;
    target.laySubmit = null;
    target.tv1 = null;
    target.tv3 = null;
    target.tv5 = null;
    target.tv6 = null;
  }
}
