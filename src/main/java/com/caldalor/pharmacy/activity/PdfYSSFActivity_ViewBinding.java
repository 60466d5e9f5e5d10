/*
 * Binds PdfYSSFActivity's image view, PDF view and download icon by id, and sets them back to null
 * on unbind. The decor-view constructor requires the content view to be set first.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.caldalor.pharmacy.R;

public class PdfYSSFActivity_ViewBinding implements Unbinder {
  private PdfYSSFActivity target;

  public PdfYSSFActivity_ViewBinding(PdfYSSFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfYSSFActivity_ViewBinding(PdfYSSFActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", PhotoView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
  }

  @Override
  public void unbind() {
    PdfYSSFActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.pdfView = null;
    target.iv_download = null;
  }
}
