/*
 * A centered dialog that shows a fixed layout; the constructor finds the two buttons and blocks
 * closing by outside touch or any key, and showDialog applies the window styling and shows it.
 */
package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

public class WenTiTipView extends Dialog {
    TextView btCancel, btConfirm, tv_title;
    Context mContext;

    public WenTiTipView(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.layout_bcwt_tip);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);

        setCanceledOnTouchOutside(false);
        // Returning true consumes Back as well, so no key can close the dialog.
        setOnKeyListener((dialog, keyCode, event) -> true);
    }

    public void showDialog() {
        Window dialogWindow = getWindow();//设置显示动画
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置对话框背景透明

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//居中
        dialogWindow.setAttributes(lp);
        show();
    }

}
