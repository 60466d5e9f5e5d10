/*
 * Binds the activity's view fields and click handlers to views in a layout and releases them
 * again. The constructor finds each required view by id, casts it, assigns it to the activity's
 * field, and routes clicks on the add row and clear button to the activity's onClick through
 * debouncing listeners. unbind reverses this, and may be called only once.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ChooseZhongYaoForPaperPrescriptionActivity_ViewBinding implements Unbinder {
  private ChooseZhongYaoForPaperPrescriptionActivity target;

  private View viewAddMed;

  private View viewClear;

  @UiThread
  public ChooseZhongYaoForPaperPrescriptionActivity_ViewBinding(
      ChooseZhongYaoForPaperPrescriptionActivity target) {
    // With no source view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseZhongYaoForPaperPrescriptionActivity_ViewBinding(
      final ChooseZhongYaoForPaperPrescriptionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is absent or the view has the wrong type; tv_ok gets no
    // click handler here because the activity sets its own.
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.rlAlreadySel = Utils.findRequiredViewAsType(source, R.id.rl_already_sel, "field 'rlAlreadySel'", RecyclerView.class);
    target.rlHorizontalList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlHorizontalList'", RecyclerView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_med, "field 'll_add_med' and method 'onClick'");
    target.ll_add_med = Utils.castView(view, R.id.ll_add_med, "field 'll_add_med'", LinearLayout.class);
    viewAddMed = view;
    // The debouncing listener drops clicks that come in too quickly after one another before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_add_med = Utils.findRequiredViewAsType(source, R.id.tv_add_med, "field 'tv_add_med'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseZhongYaoForPaperPrescriptionActivity target = this.target;
    // A second call throws IllegalStateException because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.rlAlreadySel = null;
    target.rlHorizontalList = null;
    target.layList = null;
    target.ll_add_med = null;
    target.tv_add_med = null;

    // Listeners are detached so the views stop holding references to the activity.
    viewAddMed.setOnClickListener(null);
    viewAddMed = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
