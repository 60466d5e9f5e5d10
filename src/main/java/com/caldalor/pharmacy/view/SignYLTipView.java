/*
 * A modal dialog that can be closed only through its cancel and confirm buttons, because outside
 * touches are disabled and every key event is consumed. The constructor inflates the layout and
 * finds the buttons. showDialog then styles the window, binds the caller's listener to both
 * buttons and shows the dialog. Each button dismisses the dialog before it calls the listener.
 */
package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

// 预览
public class SignYLTipView extends Dialog {
    Context mContext;
    TextView btCancel, btConfirm;

    public interface OnClickConfirmListener {
        void cancel();

        void confirm();
    }

    public SignYLTipView(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.layout_signature_yulan);
        btCancel = findViewById(R.id.bt_cancel);
        btConfirm = findViewById(R.id.bt_confirm);
        setCanceledOnTouchOutside(false);
        // Both branches return true, so every key event is consumed, including back.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return true;
        });

        // Looks up the platform title divider by name, and makes it transparent only when this
        // window has one.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    /**
     * Button handlers are reassigned on every call, so only the latest listener receives clicks; a
     * null listener just closes the dialog.
     */
    public void showDialog(OnClickConfirmListener listener) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        btCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });

        btConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.confirm();
            }
        });

        show();
    }

}
