/*
 * Binds ChooseYaopinActivity's search box, result list, chosen-item list, empty-state panel and
 * bottom bar to the activity's fields through Butter Knife. It also routes seven clickable views
 * to the activity's one onViewClicked handler. The constructor looks up each view and keeps every
 * clicked view in its own private field. unbind nulls the sixteen activity fields and removes all
 * seven listeners. Every lookup is required, so binding must come after the activity's layout is
 * set.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ChooseYaopinActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null also marks the binding as already released.
   */
  private ChooseYaopinActivity target;

  /**
   * These seven fields hold only the views that get a click listener, so unbind can remove those
   * listeners later. They are assigned in a different order than they are declared, which unbind
   * does not rely on.
   */
  private View view7f09088c;

  private View view7f09140e;

  private View view7f09088a;

  private View view7f0908d7;

  private View view7f0905b1;

  private View view7f0901e0;

  private View view7f09125a;

  public ChooseYaopinActivity_ViewBinding(ChooseYaopinActivity target) {
    // Searches from the window's decor view, so this overload works only once the activity's
    // content view contains every required id.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseYaopinActivity_ViewBinding(final ChooseYaopinActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. It is first found as a plain view, then cast to
    // the field's type where a field exists, and then given a listener.
    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshDrug = Utils.findRequiredViewAsType(source, R.id.refresh_drug, "field 'refreshDrug'", TextView.class);
    target.layoutEmty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layoutEmty'", LinearLayout.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    target.textNumType = Utils.findRequiredViewAsType(source, R.id.text_num_type, "field 'textNumType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_bottom, "field 'layBottom' and method 'onViewClicked'");
    target.layBottom = Utils.castView(view, R.id.lay_bottom, "field 'layBottom'", RelativeLayout.class);
    view7f09088c = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a fast double
    // tap reaches onViewClicked once. The handler receives the tapped view, which is the only way
    // it can tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerViewChoosed = Utils.findRequiredViewAsType(source, R.id.recyclerView_choosed, "field 'recyclerViewChoosed'", RecyclerView.class);
    target.layListChoosed = Utils.findRequiredViewAsType(source, R.id.lay_list_choosed, "field 'layListChoosed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_list_choosed_all, "field 'layListChoosedAll' and method 'onViewClicked'");
    target.layListChoosedAll = Utils.castView(view, R.id.lay_list_choosed_all, "field 'layListChoosedAll'", RelativeLayout.class);
    view7f0908d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgLanzi = Utils.findRequiredViewAsType(source, R.id.img_lanzi, "field 'imgLanzi'", ImageView.class);
    target.textAllNum = Utils.findRequiredViewAsType(source, R.id.text_all_num, "field 'textAllNum'", TextView.class);
    target.laySousuo = Utils.findRequiredViewAsType(source, R.id.lay_sousuo, "field 'laySousuo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_barcode, "field 'iv_scan_barcode' and method 'onViewClicked'");
    target.iv_scan_barcode = Utils.castView(view, R.id.iv_scan_barcode, "field 'iv_scan_barcode'", ImageView.class);
    view7f0905b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClicked'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view7f09140e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lay_bg, btn_clear and text_submit have no field in the activity. Only their click is bound,
    // and the view is kept here just so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.lay_bg, "method 'onViewClicked'");
    view7f09088a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_submit, "method 'onViewClicked'");
    view7f09125a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseYaopinActivity target = this.target;
    // A second unbind throws here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.ivClear = null;
    target.recyclerView = null;
    target.refreshDrug = null;
    target.layoutEmty = null;
    target.tvUnread = null;
    target.textNumType = null;
    target.layBottom = null;
    target.recyclerViewChoosed = null;
    target.layListChoosed = null;
    target.layListChoosedAll = null;
    target.imgLanzi = null;
    target.textAllNum = null;
    target.laySousuo = null;
    target.iv_scan_barcode = null;
    target.tv_search = null;

    // Listeners are removed before the stored views are dropped. This way no view that outlives
    // the binding keeps a listener that still refers to the activity.
    view7f09088c.setOnClickListener(null);
    view7f09088c = null;
    view7f0908d7.setOnClickListener(null);
    view7f0908d7 = null;
    view7f0905b1.setOnClickListener(null);
    view7f0905b1 = null;
    view7f09140e.setOnClickListener(null);
    view7f09140e = null;
    view7f09088a.setOnClickListener(null);
    view7f09088a = null;
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f09125a.setOnClickListener(null);
    view7f09125a = null;
  }
}
