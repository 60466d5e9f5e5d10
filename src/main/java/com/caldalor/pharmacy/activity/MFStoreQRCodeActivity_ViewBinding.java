/*
 * Connects the QR code activity to its layout. The constructor looks up four views in a source
 * view, stores them in the activity's fields and routes taps on tv_save to the activity's onClick;
 * unbind reverses all of this. The one-argument constructor uses the window's decor view as the
 * source, so setContentView must have run first.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class MFStoreQRCodeActivity_ViewBinding implements Unbinder {
    private MFStoreQRCodeActivity target;

    /**
     * The save view is kept separately so unbind can still remove its click listener after the
     * activity's field has been cleared.
     */
    private View tvSaveView;

    public MFStoreQRCodeActivity_ViewBinding(MFStoreQRCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MFStoreQRCodeActivity_ViewBinding(final MFStoreQRCodeActivity target, View source) {
        this.target = target;

        target.rl_qrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rl_qrcode'", RelativeLayout.class);
        target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", LinearLayout.class);
        tvSaveView = view;
        // DebouncingOnClickListener filters rapid repeated taps before forwarding them to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    public void unbind() {
        MFStoreQRCodeActivity target = this.target;
        // Clearing target makes a second unbind throw instead of working on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_qrcode = null;
        target.iv_qrcode = null;
        target.tv_save = null;
        target.tv_name = null;

        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
