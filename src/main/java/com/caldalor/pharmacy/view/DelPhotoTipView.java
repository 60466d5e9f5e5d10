/*
 * Shows a centered prompt with cancel and delete buttons and reports the choice through
 * OnClickConfirmListener. The constructor inflates the layout and blocks dismissal by outside
 * touches and keys. showDialog then styles the window, wires the buttons and shows the dialog, so
 * it is the call that should display it.
 */
package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

public class DelPhotoTipView extends Dialog {
    Context mContext;
    TextView tv_title, tv_msg, btCancel, btDel;

    public DelPhotoTipView(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.del_photo_tip_layout);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btDel = (TextView) findViewById(R.id.bt_del);

        setCanceledOnTouchOutside(false);
        // Returning true consumes every key event, back included, so only the two buttons can
        // close the dialog.
        setOnKeyListener((dialog, keyCode, event) -> {

            return true;

        });
    }


    public void showDialog(OnClickConfirmListener listener) {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();

        //窗口居中显示
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        // Both buttons dismiss first and then notify the listener, which may be null.
        btCancel.setOnClickListener(view -> {
            this.dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
        btDel.setOnClickListener(view -> {
            this.dismiss();
            if (listener != null) {
                listener.confirm();
            }
        });


        this.show();
    }


    /**
     * confirm() follows the delete button and cancel() follows the cancel button.
     */
    public interface OnClickConfirmListener {
        void confirm();

        void cancel();

    }
}
