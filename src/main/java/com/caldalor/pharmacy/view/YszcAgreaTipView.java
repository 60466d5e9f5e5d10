/*
 * A centered dialog that shows a fixed layout with two buttons. The constructor finds the buttons,
 * blocks closing by outside touch or any key, and clears the platform title divider when one
 * exists. showDialog applies the window animation, the transparent background and the centering
 * before showing the dialog.
 */
package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

public class YszcAgreaTipView extends Dialog {
    TextView btCancel, btConfirm, tv_title;
    Context mContext;

    public YszcAgreaTipView(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.layout_yszcagrea_tip);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);

        setCanceledOnTouchOutside(false);
        // Consuming every key event keeps Back from cancelling the dialog.
        setOnKeyListener((dialog, keyCode, event) -> true);
        int mDividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View mDivider = this.findViewById(mDividerId);
        if (mDivider != null) {//这里需要说明一点，如果没有设置Title，Title栏是不会加载布局的，因此这里要判断是否为空否则会出空指针异常的错误
            mDivider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Window settings are applied on each call and before show(), so they are in place when the
     * dialog appears.
     */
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
