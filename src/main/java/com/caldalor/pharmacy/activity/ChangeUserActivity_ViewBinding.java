/*
 * Binds the ChangeUserActivity layout to the activity's fields and routes two views' clicks to the
 * activity's onViewClicked. The constructor fills the fields and attaches debouncing click
 * listeners; the clickable views are also kept in this object so unbind() can detach those
 * listeners later. unbind() may run only once; it clears the fields, the listeners and the kept
 * views.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ChangeUserActivity_ViewBinding implements Unbinder {
  private ChangeUserActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener.
   */
  private View layEditView;

  private View layAddUserView;

  public ChangeUserActivity_ViewBinding(ChangeUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserActivity_ViewBinding(final ChangeUserActivity target, View source) {
    this.target = target;

    View view;
    // lay_edit is used both as the layEdit field and as a click target, so one lookup serves both
    // and is then cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.lay_edit, "field 'layEdit' and method 'onViewClicked'");
    target.layEdit = Utils.castView(view, R.id.lay_edit, "field 'layEdit'", RelativeLayout.class);
    layEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_recyclerView = Utils.findRequiredViewAsType(source, R.id.user_recyclerView, "field 'user_recyclerView'", RecyclerView.class);
    // The layAddUser field is bound to cv_add_user, while the click listener below goes on the
    // separate lay_add_user view.
    target.layAddUser = Utils.findRequiredViewAsType(source, R.id.cv_add_user, "field 'layAddUser'", CardView.class);
    target.textEdit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'textEdit'", TextView.class);
    // This view gets a click handler but is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.lay_add_user, "method 'onViewClicked'");
    layAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layEdit = null;
    target.user_recyclerView = null;
    target.layAddUser = null;
    target.textEdit = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    layEditView.setOnClickListener(null);
    layEditView = null;
    layAddUserView.setOnClickListener(null);
    layAddUserView = null;
  }
}
