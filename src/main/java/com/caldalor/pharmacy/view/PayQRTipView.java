package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.caldalor.pharmacy.R;

/**
 * Payment QR code dialog: the caller loads the code into iv_qr and dismisses the dialog once the
 * order is paid. The cancel button dismisses. Outside touches and all keys are ignored.
 */
public class PayQRTipView extends Dialog {
    Context mContext;

    public PayQRTipView(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_pay_qr_tip);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(false);
        setOnKeyListener((dialog, keyCode, event) -> true);
    }

    public void showDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        show();
    }
}
