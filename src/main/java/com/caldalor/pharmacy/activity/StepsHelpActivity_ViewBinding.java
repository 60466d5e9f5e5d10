/*
 * Connects StepsHelpActivity's three view fields to views in its layout when
 * ButterKnife.bind(activity) builds this class, and clears them again on unbind.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class StepsHelpActivity_ViewBinding implements Unbinder {
  private StepsHelpActivity target;

  public StepsHelpActivity_ViewBinding(StepsHelpActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, which holds
    // the content set by setContentView. Binding therefore has to come after that call.
    this(target, target.getWindow().getDecorView());
  }

  public StepsHelpActivity_ViewBinding(StepsHelpActivity target, View source) {
    this.target = target;

    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    target.tvGotoVedio = Utils.findRequiredViewAsType(source, R.id.tv_goto_vedio, "field 'tvGotoVedio'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    StepsHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeTitle = null;
    target.tvGotoVedio = null;
    target.ivImg = null;
  }
}
