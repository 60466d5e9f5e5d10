package com.caldalor.pharmacy.view;

import android.content.Context;

import com.caldalor.pharmacy.R;

/**
 * Payment QR code dialog: the caller loads the code into iv_qr and dismisses the dialog once the
 * order is paid. The cancel button dismisses. Outside touches and all keys are ignored.
 */
public class PayQRTipView extends TipDialog {

    public PayQRTipView(Context context) {
        super(context, R.layout.views_pay_qr_tip);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
    }

    public void showDialog() {
        showCentered();
    }
}
