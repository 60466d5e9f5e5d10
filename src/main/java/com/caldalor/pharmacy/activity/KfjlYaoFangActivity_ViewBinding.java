/*
 * Looks up KfjlYaoFangActivity's thirteen view fields by ID and clears them all on unbind. The
 * fields are the title tab layout, the ll_cflb and ll_zzflb containers, and a group suffixed _zzf.
 * That group holds a search input with clear and search controls, date and type selectors, and a
 * refresh layout, list and empty view. Construction and unbind must pair up, because the target
 * reference is dropped on the first unbind.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldalor.pharmacy.R;

public class KfjlYaoFangActivity_ViewBinding implements Unbinder {
  private KfjlYaoFangActivity target;

  @UiThread
  public KfjlYaoFangActivity_ViewBinding(KfjlYaoFangActivity target) {
    // The decor view is used as the root so that any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KfjlYaoFangActivity_ViewBinding(KfjlYaoFangActivity target, View source) {
    // Each lookup fails if the ID is missing or the view is not of the given class, so the layout
    // must contain all thirteen views; the quoted field name is what a failure reports.
    this.target = target;

    target.tablayout_title = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'tablayout_title'", TabLayout.class);
    target.ll_cflb = Utils.findRequiredViewAsType(source, R.id.ll_cflb, "field 'll_cflb'", LinearLayout.class);
    target.ll_zzflb = Utils.findRequiredViewAsType(source, R.id.ll_zzflb, "field 'll_zzflb'", LinearLayout.class);
    target.et_key_zzf = Utils.findRequiredViewAsType(source, R.id.et_key_zzf, "field 'et_key_zzf'", EditText.class);
    target.iv_clear_zzf = Utils.findRequiredViewAsType(source, R.id.iv_clear_zzf, "field 'iv_clear_zzf'", ImageView.class);
    target.tv_search_zzf = Utils.findRequiredViewAsType(source, R.id.tv_search_zzf, "field 'tv_search_zzf'", TextView.class);
    target.ll_date_zzf = Utils.findRequiredViewAsType(source, R.id.ll_date_zzf, "field 'll_date_zzf'", LinearLayout.class);
    target.tv_date_zzf = Utils.findRequiredViewAsType(source, R.id.tv_date_zzf, "field 'tv_date_zzf'", TextView.class);
    target.ll_type_zzf = Utils.findRequiredViewAsType(source, R.id.ll_type_zzf, "field 'll_type_zzf'", LinearLayout.class);
    target.tv_type_zzf = Utils.findRequiredViewAsType(source, R.id.tv_type_zzf, "field 'tv_type_zzf'", TextView.class);
    target.refresh_zzf = Utils.findRequiredViewAsType(source, R.id.refresh_zzf, "field 'refresh_zzf'", SmartRefreshLayout.class);
    target.recyclerView_zzf = Utils.findRequiredViewAsType(source, R.id.recyclerView_zzf, "field 'recyclerView_zzf'", RecyclerView.class);
    target.layout_emty_zzf = Utils.findRequiredViewAsType(source, R.id.layout_emty_zzf, "field 'layout_emty_zzf'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KfjlYaoFangActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice;
    // every bound field is then set to null so the activity no longer holds these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout_title = null;
    target.ll_cflb = null;
    target.ll_zzflb = null;
    target.et_key_zzf = null;
    target.iv_clear_zzf = null;
    target.tv_search_zzf = null;
    target.ll_date_zzf = null;
    target.tv_date_zzf = null;
    target.ll_type_zzf = null;
    target.tv_type_zzf = null;
    target.refresh_zzf = null;
    target.recyclerView_zzf = null;
    target.layout_emty_zzf = null;
  }
}
