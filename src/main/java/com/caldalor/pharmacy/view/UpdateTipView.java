/*
 * A centered update prompt with a version line, a content text and cancel and confirm buttons; the
 * constructor caches the views and blocks closing by outside touch or any key. The two show
 * methods differ in which buttons they wire and whether confirm also closes the dialog, so the
 * caller picks the one that matches how the dialog should end.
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

public class UpdateTipView extends Dialog {
    TextView tv_update_version,tv_update_content, btn_update_cancel, btn_update_sure;
    Context mContext;
    String title, msg,confirm_txt, cancel_txt;

    public UpdateTipView(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.layout_update_dialog_simple);
        tv_update_version = (TextView) findViewById(R.id.tv_update_version);
        tv_update_content = (TextView) findViewById(R.id.tv_update_content);
        btn_update_sure = (TextView) findViewById(R.id.btn_update_sure);
        btn_update_cancel = (TextView) findViewById(R.id.btn_update_cancel);

        setCanceledOnTouchOutside(false);
        setOnKeyListener((dialog, keyCode, event) -> true);
        int mDividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View mDivider = this.findViewById(mDividerId);
        if (mDivider != null) {//这里需要说明一点，如果没有设置Title，Title栏是不会加载布局的，因此这里要判断是否为空否则会出空指针异常的错误
            mDivider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Binds only the confirm button, which dismisses the dialog and then calls confirm(). The
     * cancel button gets no listener here, so unless an earlier call on this instance set one, it
     * does nothing.
     */
    public void showDialog(OnClickConfirmListener listener) {
        Window dialogWindow = getWindow();//设置显示动画
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置对话框背景透明

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//居中
        dialogWindow.setAttributes(lp);

        btn_update_sure.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.confirm();
        });
        show();
    }

    /**
     * Fills version and content, lets cancel dismiss without any callback, and leaves the dialog
     * open when confirm is pressed, so the listener is responsible for dismissing it.
     */
    public void showDialog(String version, String content, OnClickConfirmListener listener) {
        Window dialogWindow = getWindow();//设置显示动画
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置对话框背景透明

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//居中
        dialogWindow.setAttributes(lp);

        tv_update_version.setText(version);
        tv_update_content.setText(content);
        btn_update_cancel.setOnClickListener(v -> {
           dismiss();
        });

        btn_update_sure.setOnClickListener(v -> {
            if (listener != null)
                listener.confirm();
        });
        show();
    }

    public interface OnClickConfirmListener {
        void confirm();
    }
}
