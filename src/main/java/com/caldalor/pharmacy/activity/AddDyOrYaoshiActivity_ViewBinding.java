/*
 * Looks up the activity's input views by id under a root view, stores them in its fields, and
 * sends clicks on the sex, tvZhlx and save views to the activity's onViewClicked. unbind reverses
 * this by clearing those fields and the click listeners. Each lookup is required, so a missing id
 * or a view of the wrong type fails at bind time. unbind may run only once per binding.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class AddDyOrYaoshiActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null once bindings are cleared.
   */
  private AddDyOrYaoshiActivity target;

  private View tvSexView;

  private View tvZhlxView;

  private View tvSaveView;

  public AddDyOrYaoshiActivity_ViewBinding(AddDyOrYaoshiActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddDyOrYaoshiActivity_ViewBinding(final AddDyOrYaoshiActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The description string appears in the exception if R.id.tv_sex is missing, naming both the
    // field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted reset runs,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhlx, "field 'tvZhlx' and method 'onViewClicked'");
    target.tvZhlx = Utils.castView(view, R.id.tv_zhlx, "field 'tvZhlx'", TextView.class);
    tvZhlxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etZh = Utils.findRequiredViewAsType(source, R.id.et_zh, "field 'etZh'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPwdSure = Utils.findRequiredViewAsType(source, R.id.et_pwd_sure, "field 'etPwdSure'", EditText.class);
    target.checkEye = Utils.findRequiredViewAsType(source, R.id.check_eye, "field 'checkEye'", CheckBox.class);
    target.checkEye2 = Utils.findRequiredViewAsType(source, R.id.check_eye2, "field 'checkEye2'", CheckBox.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", LinearLayout.class);
    target.tvSettelZh = Utils.findRequiredViewAsType(source, R.id.tv_settel_zh, "field 'tvSettelZh'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // tv_save gets only a click handler and no activity field, so the view is kept here solely to
    // detach the listener later.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddDyOrYaoshiActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etName = null;
    target.tvSex = null;
    target.tvZhlx = null;
    target.etZh = null;
    target.etPassword = null;
    target.etPwdSure = null;
    target.checkEye = null;
    target.checkEye2 = null;
    target.tvHelp = null;
    target.tvSettelZh = null;
    target.container = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvZhlxView.setOnClickListener(null);
    tvZhlxView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
