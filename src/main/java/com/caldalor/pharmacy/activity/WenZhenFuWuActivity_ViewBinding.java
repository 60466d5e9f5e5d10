/*
 * Binds the views of a WenZhenFuWuActivity to its fields and sends clicks on seven views to its
 * onViewClicked(View). The constructor looks up each id in the source view, casts the view to the
 * field's type and assigns it to the target. Six buttons and the exit view also get a debouncing
 * click listener that passes on the clicked view. The binding keeps the target and the seven
 * clickable views so unbind() can clear the fields and detach the listeners. unbind() can run only
 * once: a second call finds the target null and throws.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WenZhenFuWuActivity_ViewBinding implements Unbinder {
  private WenZhenFuWuActivity target;

  /**
   * Each clickable view is also kept here because unbind() nulls the target's fields first and
   * still needs these references to remove the listeners.
   */
  private View viewBtnHd11;

  private View viewBtnHd12;

  private View viewBtnHd21;

  private View viewBtnHd22;

  private View viewBtnHd31;

  private View viewBtnHd32;

  /**
   * The exit view has no field on the target, so this is the only reference unbind() can use to
   * detach its listener.
   */
  private View viewBtnExit;

  public WenZhenFuWuActivity_ViewBinding(WenZhenFuWuActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout. setContentView must already have run, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public WenZhenFuWuActivity_ViewBinding(final WenZhenFuWuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // A layout without any of these ids therefore fails during binding rather than leaving a null
    // field behind.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textZw = Utils.findRequiredViewAsType(source, R.id.text_zw, "field 'textZw'", TextView.class);
    target.textTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'textTips'", TextView.class);
    target.textHd1 = Utils.findRequiredViewAsType(source, R.id.text_hd1, "field 'textHd1'", TextView.class);
    target.textWt2 = Utils.findRequiredViewAsType(source, R.id.text_wt2, "field 'textWt2'", TextView.class);
    target.textHd2 = Utils.findRequiredViewAsType(source, R.id.text_hd2, "field 'textHd2'", TextView.class);
    target.textWt3 = Utils.findRequiredViewAsType(source, R.id.text_wt3, "field 'textWt3'", TextView.class);
    target.textHd3 = Utils.findRequiredViewAsType(source, R.id.text_hd3, "field 'textHd3'", TextView.class);
    View view;
    // The find and the cast are separate steps so the same view can be assigned to the field and
    // also kept for unbinding. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_hd_1_1, "field 'btnHd11' and method 'onViewClicked'");
    target.btnHd11 = Utils.castView(view, R.id.btn_hd_1_1, "field 'btnHd11'", Button.class);
    viewBtnHd11 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once. Passing the clicked view lets one method tell all
    // seven views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hd_1_2, "field 'btnHd12' and method 'onViewClicked'");
    target.btnHd12 = Utils.castView(view, R.id.btn_hd_1_2, "field 'btnHd12'", Button.class);
    viewBtnHd12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layHdBottom1 = Utils.findRequiredViewAsType(source, R.id.lay_hd_bottom1, "field 'layHdBottom1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_hd_2_1, "field 'btnHd21' and method 'onViewClicked'");
    target.btnHd21 = Utils.castView(view, R.id.btn_hd_2_1, "field 'btnHd21'", Button.class);
    viewBtnHd21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hd_2_2, "field 'btnHd22' and method 'onViewClicked'");
    target.btnHd22 = Utils.castView(view, R.id.btn_hd_2_2, "field 'btnHd22'", Button.class);
    viewBtnHd22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layHdBottom2 = Utils.findRequiredViewAsType(source, R.id.lay_hd_bottom2, "field 'layHdBottom2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_hd_3_1, "field 'btnHd31' and method 'onViewClicked'");
    target.btnHd31 = Utils.castView(view, R.id.btn_hd_3_1, "field 'btnHd31'", Button.class);
    viewBtnHd31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hd_3_2, "field 'btnHd32' and method 'onViewClicked'");
    target.btnHd32 = Utils.castView(view, R.id.btn_hd_3_2, "field 'btnHd32'", Button.class);
    viewBtnHd32 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layHdBottom3 = Utils.findRequiredViewAsType(source, R.id.lay_hd_bottom3, "field 'layHdBottom3'", LinearLayout.class);
    target.textWt01 = Utils.findRequiredViewAsType(source, R.id.text_wt01, "field 'textWt01'", TextView.class);
    target.textHd01 = Utils.findRequiredViewAsType(source, R.id.text_hd01, "field 'textHd01'", TextView.class);
    // Only the method is bound for btn_exit, so the view is neither cast nor stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WenZhenFuWuActivity target = this.target;
    // Reading the target into a local and nulling the field before any other work makes a second
    // unbind() throw here instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree once unbinding is done.
    target.ivHead = null;
    target.textName = null;
    target.textZw = null;
    target.textTips = null;
    target.textHd1 = null;
    target.textWt2 = null;
    target.textHd2 = null;
    target.textWt3 = null;
    target.textHd3 = null;
    target.btnHd11 = null;
    target.btnHd12 = null;
    target.layHdBottom1 = null;
    target.btnHd21 = null;
    target.btnHd22 = null;
    target.layHdBottom2 = null;
    target.btnHd31 = null;
    target.btnHd32 = null;
    target.layHdBottom3 = null;
    target.textWt01 = null;
    target.textHd01 = null;

    // Removing the listeners stops the views from holding anonymous classes that still reference
    // the target activity.
    viewBtnHd11.setOnClickListener(null);
    viewBtnHd11 = null;
    viewBtnHd12.setOnClickListener(null);
    viewBtnHd12 = null;
    viewBtnHd21.setOnClickListener(null);
    viewBtnHd21 = null;
    viewBtnHd22.setOnClickListener(null);
    viewBtnHd22 = null;
    viewBtnHd31.setOnClickListener(null);
    viewBtnHd31 = null;
    viewBtnHd32.setOnClickListener(null);
    viewBtnHd32 = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
  }
}
