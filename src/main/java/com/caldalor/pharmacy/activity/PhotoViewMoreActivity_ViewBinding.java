/*
 * Connects PhotoViewMoreActivity's fields to views in the source root. Clicks on the left arrow,
 * the right arrow and the close button all go to the activity's single onClick, which tells them
 * apart by view id. The three clickable views are kept here so unbind can remove their listeners
 * after clearing the fields.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.caldalor.pharmacy.R;

public class PhotoViewMoreActivity_ViewBinding implements Unbinder {
  private PhotoViewMoreActivity target;

  private View imgLeftView;

  private View imgRightView;

  private View imgCloseView;

  public PhotoViewMoreActivity_ViewBinding(PhotoViewMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewMoreActivity_ViewBinding(final PhotoViewMoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if a required id is missing or has the wrong type. The close button has
    // no field and is looked up only to attach its listener.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'mImageView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // The clicked view p0 is passed through unchanged so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewMoreActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.textName = null;

    // Listeners are removed so taps after unbinding no longer reach the activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
