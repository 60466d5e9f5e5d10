package com.caldalor.pharmacy.view;

import android.content.Context;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

/**
 * Ad load failure notice: cancel (退出) and confirm (重试) dismiss and then notify.
 * Outside touches and all keys are ignored.
 */
public class GGErrorTipView extends TipDialog {
    TextView btCancel, btConfirm;

    public GGErrorTipView(Context context) {
        super(context, R.layout.views_gg_error_tip);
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
