package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

/**
 * Two-button white dialog without a title. showDialog(listener) keeps the layout's texts (the
 * logout question); the other overload sets them. Outside touches and all keys are ignored.
 */
public class TwoBtnWhiteNoTitleTipView extends Dialog {
    TextView tv_msg, btCancel, btConfirm;
    Context mContext;

    public TwoBtnWhiteNoTitleTipView(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_two_btn_no_title_tip);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);

        setCanceledOnTouchOutside(false);
        setOnKeyListener((dialog, keyCode, event) -> true);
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
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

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
        show();
    }

    public interface OnClickConfirmListener {
        void confirm();

        void cancel();
    }
}
