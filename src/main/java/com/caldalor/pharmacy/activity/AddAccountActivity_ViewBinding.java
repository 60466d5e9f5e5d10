/*
 * Binds the views of AddAccountActivity. It looks up the four required fields of
 * AddAccountActivity in a root view and gives each of the three clickable views a debouncing
 * listener that forwards the tapped view to target.onViewClicked, so the activity tells the taps
 * apart by view. The clickable views are held in fields only so that unbind can detach their
 * listeners; unbind clears every reference it set and must run only once.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

/**
 * Binds AddAccountActivity's four fields and routes the img_clear_account, img_clear_pw and
 * btn_submit taps to its onViewClicked through a debouncing listener.
 */
public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  private View viewImgClearAccount;

  private View viewImgClearPw;

  private View viewBtnSubmit;

  /**
   * Binding from an activity uses its window's decor view as the root in which every id is
   * searched.
   */
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup fails at bind time if the id is missing or has another type; the
    // quoted string names the field in that error.
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", EditText.class);
    target.editPw = Utils.findRequiredViewAsType(source, R.id.edit_pw, "field 'editPw'", EditText.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_clear_account, "method 'onViewClicked'");
    viewImgClearAccount = view;
    // The debouncing listener ignores a tap that arrives while an earlier click is still being
    // handled, so onViewClicked is not run twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_pw, "method 'onViewClicked'");
    viewImgClearPw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAccount = null;
    target.editPw = null;
    target.mIvCheck = null;
    target.mTvTips = null;

    // Detaching the listeners drops the anonymous listeners that hold the activity.
    viewImgClearAccount.setOnClickListener(null);
    viewImgClearAccount = null;
    viewImgClearPw.setOnClickListener(null);
    viewImgClearPw = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
