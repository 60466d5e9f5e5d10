/*
 * Binds the activity's view fields by looking up each resource id inside a root view and assigning
 * the result, then clears them again in unbind. The one-argument constructor uses the window's
 * decor view as that root, so it must run after the activity has set its content view. Each lookup
 * throws an error that names the field if the id is absent or the view has a different type.
 * unbind clears the stored target before the fields, so a second call throws instead of clearing
 * twice.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldalor.pharmacy.R;

public class YaoshiShenFangListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind; null means the bindings were already cleared.
   */
  private YaoshiShenFangListActivity target;

  public YaoshiShenFangListActivity_ViewBinding(YaoshiShenFangListActivity target) {
    // The decor view contains the whole window, so every id from the layout passed to
    // setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public YaoshiShenFangListActivity_ViewBinding(YaoshiShenFangListActivity target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tablayout_title = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'tablayout_title'", TabLayout.class);
    target.ll_sflb = Utils.findRequiredViewAsType(source, R.id.ll_sflb, "field 'll_sflb'", LinearLayout.class);
    target.ll_sflb_zzf = Utils.findRequiredViewAsType(source, R.id.ll_sflb_zzf, "field 'll_sflb_zzf'", LinearLayout.class);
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
  public void unbind() {
    YaoshiShenFangListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to each bound view, so these fields no longer hold the old
    // view hierarchy.
    target.refresh = null;
    target.tablayout_title = null;
    target.ll_sflb = null;
    target.ll_sflb_zzf = null;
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
