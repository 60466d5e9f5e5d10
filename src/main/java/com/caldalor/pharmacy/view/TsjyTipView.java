package com.caldalor.pharmacy.view;

import android.content.Context;

import com.caldalor.pharmacy.R;

/**
 * Complaint/suggestion QR code dialog: the caller loads the code into img_qr (long press saves it).
 * The close button dismisses. Outside touches and all keys are ignored.
 */
public class TsjyTipView extends TipDialog {

    public TsjyTipView(Context context) {
        super(context, R.layout.views_tsjy_tip);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> dismiss());
    }

    public void showDialog() {
        showCentered();
    }
}
