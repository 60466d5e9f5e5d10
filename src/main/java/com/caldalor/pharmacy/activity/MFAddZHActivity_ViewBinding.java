/*
 * Binds the add-account screen's views to MFAddZHActivity fields and routes taps on the sex and
 * save views to its onViewClicked. The two clickable views are kept in fields so unbind can remove
 * their listeners after clearing the bound fields.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class MFAddZHActivity_ViewBinding implements Unbinder {
  private MFAddZHActivity target;

  /**
   * Kept only so unbind can detach the listeners; the save view has no field on the activity, only
   * a click binding.
   */
  private View tvSexView;
  private View tvSaveView;

  public MFAddZHActivity_ViewBinding(MFAddZHActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MFAddZHActivity_ViewBinding(final MFAddZHActivity target, View source) {
    this.target = target;

    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // One lookup serves both the tvSex field and its click handler; castView throws if the view is
    // not a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before forwarding the
    // clicked view, so the switch in onViewClicked can tell sex from save by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", LinearLayout.class);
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
    MFAddZHActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etName = null;
    target.tvSex = null;
    target.tv_birthday = null;
    target.tv_get_code = null;
    target.etCode = null;
    target.tvHelp = null;

    // Removing the listeners drops the anonymous classes that still hold the activity as target.
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
