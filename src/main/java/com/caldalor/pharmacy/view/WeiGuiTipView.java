/*
 * A centered dialog built from its own tip layout, with a title, four tip texts, a check image and
 * cancel and confirm buttons; the constructor caches the views and blocks closing by outside touch
 * or any key. With only a listener, confirm keeps the dialog open and cancel dismisses it. The
 * full overload sets the title and labels, and both buttons dismiss before calling back.
 */
package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

public class WeiGuiTipView extends Dialog {
    TextView tv_title, btCancel, btConfirm;
    ImageView iv_check;
    TextView text_tip1, text_tip2, text_tip3, text_tip4;
    Context mContext;
    String title, msg, confirm_txt, cancel_txt;

    public WeiGuiTipView(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.layout_weigui_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        text_tip1 = (TextView) findViewById(R.id.text_tip1);
        text_tip2 = (TextView) findViewById(R.id.text_tip2);
        text_tip3 = (TextView) findViewById(R.id.text_tip3);
        text_tip4 = (TextView) findViewById(R.id.text_tip4);
        iv_check = (ImageView) findViewById(R.id.iv_check);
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
     * Cancel dismisses and then calls cancel(); confirm calls confirm() without dismissing, so the
     * dialog stays visible until the listener closes it.
     */
    public void showDialog(OnClickConfirmListener listener) {
        Window dialogWindow = getWindow();//设置显示动画
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置对话框背景透明

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//居中
        dialogWindow.setAttributes(lp);

        btCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.cancel();
        });

        btConfirm.setOnClickListener(v -> {
            if (listener != null)
                listener.confirm();
        });
        show();
    }

    /**
     * Writes the title and both button labels, then wires buttons that each dismiss first; calling
     * again replaces the earlier listeners.
     */
    public void showDialog(String title, String msg, String cancel_txt, String confirm_txt, OnClickConfirmListener listener) {
        Window dialogWindow = getWindow();//设置显示动画
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置对话框背景透明

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//居中
        dialogWindow.setAttributes(lp);

        tv_title.setText(title);
        btCancel.setText(cancel_txt);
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
        show();
    }

    /**
     * cancel() always follows a dismiss; confirm() follows one only in the five-argument overload.
     */
    public interface OnClickConfirmListener {
        void confirm();

        void cancel();
    }
}
