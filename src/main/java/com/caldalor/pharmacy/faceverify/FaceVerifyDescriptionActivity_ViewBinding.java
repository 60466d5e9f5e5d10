/*
 * Connects the activity's two TextViews to their layout ids and sends taps on tv_face_verify to
 * the activity's onClick. unbind reverses this and can run only once.
 */
package com.caldalor.pharmacy.faceverify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class FaceVerifyDescriptionActivity_ViewBinding implements Unbinder {
  private FaceVerifyDescriptionActivity target;

  private View view7f091374;

  public FaceVerifyDescriptionActivity_ViewBinding(FaceVerifyDescriptionActivity target) {
    // With no root view given, this uses the window's decor view to find the ids.
    this(target, target.getWindow().getDecorView());
  }

  public FaceVerifyDescriptionActivity_ViewBinding(FaceVerifyDescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_face_verify, "field 'tv_face_verify' and method 'onClick'");
    target.tv_face_verify = Utils.castView(view, R.id.tv_face_verify, "field 'tv_face_verify'", TextView.class);
    // Keeps the clicked view so unbind can remove its listener.
    view7f091374 = view;
    // DebouncingOnClickListener only passes on clicks that pass its debounce check, through
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_confirm_operation = Utils.findRequiredViewAsType(source, R.id.tv_confirm_operation, "field 'tv_confirm_operation'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceVerifyDescriptionActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_face_verify = null;
    target.tv_confirm_operation = null;

    view7f091374.setOnClickListener(null);
    view7f091374 = null;
  }
}
