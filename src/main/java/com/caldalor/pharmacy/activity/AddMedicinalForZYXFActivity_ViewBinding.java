/*
 * Binds an AddMedicinalForZYXFActivity's view fields to views found by id under a source view,
 * including the quantity input, the usage row and the import-template row, and forwards tv_clear
 * clicks to the activity's onClick. Every lookup is required, so a layout missing any of these ids
 * fails at construction. unbind nulls the same set of fields, clears the stored target and
 * detaches the tv_clear listener. A second unbind throws IllegalStateException because the target
 * is already null.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.caldalor.pharmacy.R;

public class AddMedicinalForZYXFActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; becomes null after unbind and doubles as the already-unbound flag.
   */
  private AddMedicinalForZYXFActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for this view.
   */
  private View tvClearView;

  /**
   * Uses the decor view as the lookup root, so call this only after setContentView.
   */
  public AddMedicinalForZYXFActivity_ViewBinding(AddMedicinalForZYXFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMedicinalForZYXFActivity_ViewBinding(final AddMedicinalForZYXFActivity target, View source) {
    this.target = target;

    // Each lookup both finds the view and casts it to the given class; a missing id or a wrong
    // type fails here rather than on first use.
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.rlAlreadySel = Utils.findRequiredViewAsType(source, R.id.rl_already_sel, "field 'rlAlreadySel'", RecyclerView.class);
    target.rlHorizontalList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlHorizontalList'", RecyclerView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", LinearLayout.class);
    target.et_qty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'et_qty'", EditText.class);
    target.tv_usage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tv_usage'", TextView.class);
    target.ll_usage = Utils.findRequiredViewAsType(source, R.id.ll_usage, "field 'll_usage'", LinearLayout.class);
    target.ll_import_template = Utils.findRequiredViewAsType(source, R.id.ll_import_template, "field 'll_import_template'", LinearLayout.class);
    target.fbl_commonly_used_medicinal = Utils.findRequiredViewAsType(source, R.id.fbl_commonly_used_medicinal, "field 'fbl_commonly_used_medicinal'", FlexboxLayout.class);
    target.nsv_med = Utils.findRequiredViewAsType(source, R.id.nsv_med, "field 'nsv_med'", NestedScrollView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.ll_commonly_used_medicinal = Utils.findRequiredViewAsType(source, R.id.ll_commonly_used_medicinal, "field 'll_commonly_used_medicinal'", LinearLayout.class);
    // The tv_clear view is bound only for its click; the description names the method that needs
    // it.
    View view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    // Debouncing filters out rapid repeat taps so one burst of clicks does not call onClick
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMedicinalForZYXFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind trips the check above instead of clearing the fields
    // twice.
    this.target = null;

    target.tvOk = null;
    target.rlAlreadySel = null;
    target.rlHorizontalList = null;
    target.layList = null;
    target.et_qty = null;
    target.tv_usage = null;
    target.ll_usage = null;
    target.ll_import_template = null;
    target.fbl_commonly_used_medicinal = null;
    target.nsv_med = null;
    target.rl_search = null;
    target.ll_commonly_used_medicinal = null;

    // Detaching the listener lets the view drop its reference to the activity.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
