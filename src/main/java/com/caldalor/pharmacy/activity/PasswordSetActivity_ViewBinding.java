/*
 * Connects PasswordSetActivity to its layout. The constructor looks up each view by id, stores the
 * six text views in the activity's fields, and routes clicks on the three clear icons and the
 * submit button to the activity's single onClick. The four clickable views are kept so that unbind
 * can detach their listeners and clear the activity's fields; unbind works only once.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class PasswordSetActivity_ViewBinding implements Unbinder {
  private PasswordSetActivity target;

  private View imgClearPwOldView;
  private View imgClearPwNewView;
  private View imgClearPwSureView;
  private View btnSubmitView;

  public PasswordSetActivity_ViewBinding(PasswordSetActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordSetActivity_ViewBinding(final PasswordSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.editPwOld = Utils.findRequiredViewAsType(source, R.id.edit_pw_old, "field 'editPwOld'", EditText.class);
    target.editPwNew = Utils.findRequiredViewAsType(source, R.id.edit_pw_new, "field 'editPwNew'", EditText.class);
    target.editPwSure = Utils.findRequiredViewAsType(source, R.id.edit_pw_sure, "field 'editPwSure'", EditText.class);
    target.textTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'textTips'", TextView.class);
    target.textTip1 = Utils.findRequiredViewAsType(source, R.id.text_tip_1, "field 'textTip1'", TextView.class);
    target.textTip2 = Utils.findRequiredViewAsType(source, R.id.text_tip_2, "field 'textTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_clear_pw_old, "method 'onClick'");
    imgClearPwOldView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap on a clear icon or the submit button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cler_pw_new, "method 'onClick'");
    imgClearPwNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_pw_sure, "method 'onClick'");
    imgClearPwSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordSetActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPwOld = null;
    target.editPwNew = null;
    target.editPwSure = null;
    target.textTips = null;
    target.textTip1 = null;
    target.textTip2 = null;

    // Detaching listeners drops the references from these views back to the activity.
    imgClearPwOldView.setOnClickListener(null);
    imgClearPwOldView = null;
    imgClearPwNewView.setOnClickListener(null);
    imgClearPwNewView = null;
    imgClearPwSureView.setOnClickListener(null);
    imgClearPwSureView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
