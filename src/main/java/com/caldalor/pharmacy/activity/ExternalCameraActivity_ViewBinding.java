/*
 * Binds ExternalCameraActivity's seven view fields, which include text buttons, images, an upload
 * Button, a NoBouncePhotoView and a tip label, by resource id under the given root. unbind nulls
 * them all. Construction fails on any missing id or type mismatch, so a layout change is caught as
 * soon as the binding is built.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.view.NoBouncePhotoView;

public class ExternalCameraActivity_ViewBinding implements Unbinder {
  private ExternalCameraActivity target;

  public ExternalCameraActivity_ViewBinding(ExternalCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExternalCameraActivity_ViewBinding(ExternalCameraActivity target, View source) {
    this.target = target;

    target.btn_xc = Utils.findRequiredViewAsType(source, R.id.btn_xc, "field 'btn_xc'", TextView.class);
    target.btnPzRe = Utils.findRequiredViewAsType(source, R.id.btn_pz_re, "field 'btnPzRe'", TextView.class);
    target.img_sz_photo = Utils.findRequiredViewAsType(source, R.id.img_sz_photo, "field 'img_sz_photo'", ImageView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.btn_up = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btn_up'", Button.class);
    target.photoView_pic = Utils.findRequiredViewAsType(source, R.id.photoView_pic, "field 'photoView_pic'", NoBouncePhotoView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    ExternalCameraActivity target = this.target;
    // Clearing target before nulling the fields makes any later unbind call throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_xc = null;
    target.btnPzRe = null;
    target.img_sz_photo = null;
    target.img_close = null;
    target.btn_up = null;
    target.photoView_pic = null;
    target.tv_tip = null;
  }
}
