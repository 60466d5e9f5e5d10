/*
 * Binds an AddMedicinalForZYTemplateActivity's view fields to views found by id under a source
 * view, and sends clicks on the tv_clear view to the activity's onClick. The constructor fills
 * every field, so it has to run after the activity's layout exists. unbind reverses the binding:
 * it drops the target, nulls each field and detaches the click listener. A second unbind throws
 * IllegalStateException.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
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

public class AddMedicinalForZYTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private AddMedicinalForZYTemplateActivity target;

  /**
   * The tv_clear view has no field on the activity, so it is kept here only so unbind can remove
   * its listener.
   */
  private View tvClearView;

  /**
   * Looks views up from the window's decor view, so the content view must already be set when this
   * runs.
   */
  public AddMedicinalForZYTemplateActivity_ViewBinding(AddMedicinalForZYTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMedicinalForZYTemplateActivity_ViewBinding(final AddMedicinalForZYTemplateActivity target, View source) {
    this.target = target;

    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.rlAlreadySel = Utils.findRequiredViewAsType(source, R.id.rl_already_sel, "field 'rlAlreadySel'", RecyclerView.class);
    target.rlHorizontalList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlHorizontalList'", RecyclerView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", LinearLayout.class);
    target.fbl_commonly_used_medicinal = Utils.findRequiredViewAsType(source, R.id.fbl_commonly_used_medicinal, "field 'fbl_commonly_used_medicinal'", FlexboxLayout.class);
    target.nsv_med = Utils.findRequiredViewAsType(source, R.id.nsv_med, "field 'nsv_med'", NestedScrollView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.ll_commonly_used_medicinal = Utils.findRequiredViewAsType(source, R.id.ll_commonly_used_medicinal, "field 'll_commonly_used_medicinal'", LinearLayout.class);
    // The description string is what the required-view lookup reports when tv_clear is missing
    // from the layout.
    View view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMedicinalForZYTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails the null check above.
    this.target = null;

    target.tvOk = null;
    target.rlAlreadySel = null;
    target.rlHorizontalList = null;
    target.layList = null;
    target.fbl_commonly_used_medicinal = null;
    target.nsv_med = null;
    target.rl_search = null;
    target.ll_commonly_used_medicinal = null;

    // Removing the listener lets the view drop the anonymous listener, which holds a reference to
    // the activity.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
