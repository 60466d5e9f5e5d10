/*
 * Binds EditContentActivity's confirm TextView and content EditText from its layout by resource
 * id, and nulls both again in unbind. Building the binding fails if either view is missing or has
 * the wrong type. A second unbind throws IllegalStateException.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class EditContentActivity_ViewBinding implements Unbinder {
  private EditContentActivity target;

  public EditContentActivity_ViewBinding(EditContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditContentActivity_ViewBinding(EditContentActivity target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
  }

  @Override
  public void unbind() {
    EditContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.editContent = null;
  }
}
