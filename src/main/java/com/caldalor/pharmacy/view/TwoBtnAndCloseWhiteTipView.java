/*
 * A white dialog with a title, a message, a confirm button, an optional cancel button and a corner
 * close icon. The views are found once in the constructor. Each showDialog call fills the texts,
 * rebinds all three click listeners to the given listener, then shows the dialog centred through
 * TipDialog, so one instance can be shown again with new texts.
 */
package com.caldalor.pharmacy.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

/**
 * Like TwoBtnWhiteTipView, with a close icon in the corner that dismisses and calls close().
 * Outside touches and all keys are ignored.
 */
public class TwoBtnAndCloseWhiteTipView extends TipDialog {
    TextView tv_title, tv_msg, btCancel, btConfirm;
    View imgClose, btnDivider;

    public TwoBtnAndCloseWhiteTipView(Context context) {
        super(context, R.layout.views_two_btn_close_white_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        imgClose = findViewById(R.id.img_close);
        btnDivider = findViewById(R.id.views_btn_divider);
    }

    /**
     * Each of the three controls dismisses first and then makes its one call on the listener.
     */
    public void showDialog(String title, String msg, String cancel_txt, String confirm_txt, OnClickConfirmListener listener) {
        tv_title.setText(title);
        tv_msg.setText(msg);
        // TextUtils.isEmpty treats null and "" alike, hiding the cancel button and its divider;
        // the else branch makes both visible again because an earlier call on this instance may
        // have hidden them.
        if (TextUtils.isEmpty(cancel_txt)) {
            btCancel.setVisibility(View.GONE);
            btnDivider.setVisibility(View.GONE);
        } else {
            btCancel.setText(cancel_txt);
            btCancel.setVisibility(View.VISIBLE);
            btnDivider.setVisibility(View.VISIBLE);
        }
        btConfirm.setText(confirm_txt);
        // A null listener is allowed: the control still dismisses and nothing more happens.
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
        imgClose.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.close();
        });
        showCentered();
    }

    public interface OnClickConfirmListener {
        void confirm();

        void cancel();

        void close();
    }
}
