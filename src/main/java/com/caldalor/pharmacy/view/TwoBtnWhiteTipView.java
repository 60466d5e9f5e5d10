package com.caldalor.pharmacy.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

/**
 * White dialog with a title, a message and cancel/confirm buttons. Outside touches and all keys
 * are ignored, so it closes only through its buttons. An empty cancel text hides the cancel button.
 */
public class TwoBtnWhiteTipView extends TipDialog {
    TextView tv_title, tv_msg, btCancel, btConfirm;
    View btnDivider;

    public TwoBtnWhiteTipView(Context context) {
        super(context, R.layout.views_two_btn_white_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        btnDivider = findViewById(R.id.views_btn_divider);
    }

    public void showDialog(String title, String msg, String cancel_txt, String confirm_txt, OnClickConfirmListener listener) {
        showTexts(title, msg, cancel_txt, confirm_txt, listener);
    }

    /**
     * Same as showDialog, but msg is parsed as HTML and laid out from the left.
     */
    public void showHtmlDialog(String title, String msg, String cancel_txt, String confirm_txt, OnClickConfirmListener listener) {
        tv_msg.setGravity(Gravity.START);
        showTexts(title, msg == null ? "" : Html.fromHtml(msg), cancel_txt, confirm_txt, listener);
    }

    /**
     * Both buttons dismiss first and then notify the listener.
     */
    private void showTexts(String title, CharSequence msg, String cancel_txt, String confirm_txt, OnClickConfirmListener listener) {
        tv_title.setText(title);
        tv_msg.setText(msg);
        if (TextUtils.isEmpty(cancel_txt)) {
            btCancel.setVisibility(View.GONE);
        } else {
            btCancel.setText(cancel_txt);
        }
        btnDivider.setVisibility(btCancel.getVisibility());
        btConfirm.setText(confirm_txt);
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
