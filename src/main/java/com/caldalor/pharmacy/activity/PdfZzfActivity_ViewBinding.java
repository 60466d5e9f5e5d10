/*
 * Binds the views of PdfZzfActivity's layout to its fields; ButterKnife.bind locates this class by
 * its name. The constructor fills each field from its id in source, which by default is the
 * window's decor view, and every lookup is required, so a missing id or a wrong view type fails at
 * bind time instead of leaving a null field.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.caldalor.pharmacy.R;

public class PdfZzfActivity_ViewBinding implements Unbinder {
    private PdfZzfActivity target;

    public PdfZzfActivity_ViewBinding(PdfZzfActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PdfZzfActivity_ViewBinding(PdfZzfActivity target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", PDFView.class);
        target.tv_sign_1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_1, "field 'tv_sign_1'", TextView.class);
        target.tv_sign_2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_2, "field 'tv_sign_2'", TextView.class);
        target.tv_sign_3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_3, "field 'tv_sign_3'", TextView.class);
        target.tv_sign_4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_4, "field 'tv_sign_4'", TextView.class);
        target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
        target.iv_chufang = Utils.findRequiredViewAsType(source, R.id.iv_chufang,"field 'iv_chufang'",ImageView.class);
    }

    @Override
    public void unbind() {
        PdfZzfActivity target = this.target;
        // unbind works only once: it clears target first, so a second call throws, and then nulls
        // each view field so the activity keeps no view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tv_sign_1 = null;
        target.tv_sign_2 = null;
        target.tv_sign_3 = null;
        target.tv_sign_4 = null;
        target.iv_download = null;
        target.iv_chufang = null;
    }


}
