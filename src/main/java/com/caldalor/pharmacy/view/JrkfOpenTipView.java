package com.caldalor.pharmacy.view;

import android.content.Context;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

/**
 * Asks before turning on the compatible customer-service mode (service page in the browser instead
 * of WeChat). Cancel and confirm (开启) dismiss and then notify.
 * Outside touches and all keys are ignored.
 */
public class JrkfOpenTipView extends TipDialog {
    TextView btCancel, btConfirm;

    public JrkfOpenTipView(Context context) {
        super(context, R.layout.views_jrkf_open_tip);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
    }

    public void showDialog(OnClickConfirmListener listener) {
        btCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.cancel();
        });
        btConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.confirm();
        });
        showCentered();
    }

    public interface OnClickConfirmListener {
        void confirm();

        void cancel();
    }
}
