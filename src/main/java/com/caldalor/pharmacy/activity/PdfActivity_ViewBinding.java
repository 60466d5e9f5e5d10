/*
 * Binds PdfActivity's view fields to its layout by id and sets them back to null on unbind. The
 * one-argument constructor searches the activity's decor view, so the content view must already be
 * set. All lookups are required, and the quoted field name labels any error.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.caldalor.pharmacy.R;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  public PdfActivity_ViewBinding(PdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfActivity_ViewBinding(PdfActivity target, View source) {
    this.target = target;

    // imageView is typed as the PhotoView from the Tencent IM UIKit, and pdfView as the PDFView
    // from the barteksc viewer.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", PhotoView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    target.tv_sign_1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_1, "field 'tv_sign_1'", TextView.class);
    target.tv_sign_2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_2, "field 'tv_sign_2'", TextView.class);
    target.tv_sign_3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_3, "field 'tv_sign_3'", TextView.class);
    target.tv_sign_4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_4, "field 'tv_sign_4'", TextView.class);
    target.iv_copy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.imgTxm = Utils.findRequiredViewAsType(source, R.id.img_txm, "field 'imgTxm'", ImageView.class);
    target.tvCodeTxm = Utils.findRequiredViewAsType(source, R.id.tv_code_txm, "field 'tvCodeTxm'", TextView.class);
    // screenshotView uses Utils.findRequiredView, which checks only that the view exists and
    // applies no type check, so the field is a plain View.
    target.screenshotView = Utils.findRequiredView(source, R.id.screenshot, "field 'screenshotView'");
  }

  @Override
  public void unbind() {
    PdfActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.pdfView = null;
    target.tv_sign_1 = null;
    target.tv_sign_2 = null;
    target.tv_sign_3 = null;
    target.tv_sign_4 = null;
    target.iv_copy = null;
    target.iv_download = null;
    target.imgTxm = null;
    target.tvCodeTxm = null;
    target.screenshotView = null;
  }
}
