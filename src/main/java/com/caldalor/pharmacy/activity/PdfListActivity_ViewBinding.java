/*
 * Binds PdfListActivity's view fields to its layout by id and sets them back to null on unbind.
 * The one-argument constructor searches the decor view, so the content view must already be set.
 * Every lookup is required, and the quoted field name labels any error.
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

public class PdfListActivity_ViewBinding implements Unbinder {
  private PdfListActivity target;

  public PdfListActivity_ViewBinding(PdfListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfListActivity_ViewBinding(PdfListActivity target, View source) {
    this.target = target;

    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btnUp'", TextView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", TextView.class);
    // The tv_sign_1 to tv_sign_4 ids fill the fields tvSign1 to tvSign4.
    target.tvSign1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_1, "field 'tvSign1'", TextView.class);
    target.tvSign2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_2, "field 'tvSign2'", TextView.class);
    target.tvSign3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_3, "field 'tvSign3'", TextView.class);
    target.tvSign4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_4, "field 'tvSign4'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", PhotoView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    target.iv_copy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
  }

  @Override
  public void unbind() {
    PdfListActivity target = this.target;
    // unbind may run only once: target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUp = null;
    target.btnDown = null;
    target.tvSign1 = null;
    target.tvSign2 = null;
    target.tvSign3 = null;
    target.tvSign4 = null;
    target.imageView = null;
    target.pdfView = null;
    target.iv_copy = null;
    target.iv_download = null;
  }
}
