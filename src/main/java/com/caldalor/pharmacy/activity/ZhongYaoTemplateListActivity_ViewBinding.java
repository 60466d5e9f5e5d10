/*
 * ButterKnife view binding for ZhongYaoTemplateListActivity: it assigns only ll_add_template,
 * since the activity finds its other views by hand in initView, and unbind sets that field back to
 * null.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ZhongYaoTemplateListActivity_ViewBinding implements Unbinder {
  private ZhongYaoTemplateListActivity target;

  @UiThread
  public ZhongYaoTemplateListActivity_ViewBinding(ZhongYaoTemplateListActivity target) {
    // Without a source view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhongYaoTemplateListActivity_ViewBinding(ZhongYaoTemplateListActivity target,
      View source) {
    this.target = target;

    target.ll_add_template = Utils.findRequiredViewAsType(source, R.id.ll_add_template, "field 'll_add_template'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhongYaoTemplateListActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_add_template = null;
  }
}
