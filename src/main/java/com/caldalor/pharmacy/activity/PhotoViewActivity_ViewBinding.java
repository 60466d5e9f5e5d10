/*
 * Binds PhotoViewActivity's image and delete views by id and routes taps on the image to
 * onViewClicked. The image view is also kept here so that unbind can detach its listener.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.gcssloop.widget.RCRelativeLayout;
import com.caldalor.pharmacy.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  private View photoviewView;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.photoview, "field 'mImageView' and method 'onViewClicked'");
    target.mImageView = Utils.castView(view, R.id.photoview, "field 'mImageView'", PhotoView.class);
    photoviewView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rl_del = Utils.findRequiredViewAsType(source, R.id.rl_del, "field 'rl_del'", RCRelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.rl_del = null;

    // Detaching the listener keeps a later tap from calling into the released activity.
    photoviewView.setOnClickListener(null);
    photoviewView = null;
  }
}
