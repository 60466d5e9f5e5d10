package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

/**
 * Ad load failure notice: cancel (退出) and confirm (重试) dismiss and then notify.
 * Outside touches and all keys are ignored.
 */
public class GGErrorTipView extends Dialog {
    TextView btCancel, btConfirm;
    Context mContext;

    public GGErrorTipView(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_gg_error_tip);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);

        setCanceledOnTouchOutside(false);
        setOnKeyListener((dialog, keyCode, event) -> true);
    }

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
