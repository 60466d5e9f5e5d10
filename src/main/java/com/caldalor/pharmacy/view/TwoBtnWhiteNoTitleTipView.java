package com.caldalor.pharmacy.view;

import android.content.Context;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

/**
 * Two-button white dialog without a title. showDialog(listener) keeps the layout's texts (the
 * logout question); the other overload sets them. Outside touches and all keys are ignored.
 */
public class TwoBtnWhiteNoTitleTipView extends TipDialog {
    TextView tv_msg, btCancel, btConfirm;

    public TwoBtnWhiteNoTitleTipView(Context context) {
        super(context, R.layout.views_two_btn_no_title_tip);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
    }

    public void showDialog(String msg, String cancel_txt, String confirm_txt, OnClickConfirmListener listener) {
        tv_msg.setText(msg);
        btCancel.setText(cancel_txt);
        btConfirm.setText(confirm_txt);
        showDialog(listener);
    }

    /**
     * Both buttons dismiss first and then notify the listener.
     */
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
