/*
 * Assigns DiagnosisListMoreActivity's seven view fields from the layout by id, and nulls them all
 * on unbind. The one-argument constructor looks the views up under the activity window's decor
 * view, so it can only run after the content view is set. Each findRequiredViewAsType call fails
 * when an id is missing or the view has another class, and names the field in its message. unbind
 * clears the target reference first, so a second call throws IllegalStateException rather than
 * clearing the fields again.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldalor.pharmacy.R;

public class DiagnosisListMoreActivity_ViewBinding implements Unbinder {
  private DiagnosisListMoreActivity target;

  public DiagnosisListMoreActivity_ViewBinding(DiagnosisListMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This two-argument form accepts any root view that contains these ids. The assignments have no
   * order dependency on one another.
   */
  public DiagnosisListMoreActivity_ViewBinding(DiagnosisListMoreActivity target, View source) {
    this.target = target;

    target.flSelDiag = Utils.findRequiredViewAsType(source, R.id.fl_sel_diag, "field 'flSelDiag'", FlexboxLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.layDiag = Utils.findRequiredViewAsType(source, R.id.lay_diag, "field 'layDiag'", RelativeLayout.class);
    target.tvYpName = Utils.findRequiredViewAsType(source, R.id.tv_yp_name, "field 'tvYpName'", TextView.class);
    target.rvMb = Utils.findRequiredViewAsType(source, R.id.rv_mb, "field 'rvMb'", RecyclerView.class);
    target.layMbMore = Utils.findRequiredViewAsType(source, R.id.lay_mb_more, "field 'layMbMore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiagnosisListMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSelDiag = null;
    target.tvSave = null;
    target.refresh = null;
    target.layDiag = null;
    target.tvYpName = null;
    target.rvMb = null;
    target.layMbMore = null;
  }
}
