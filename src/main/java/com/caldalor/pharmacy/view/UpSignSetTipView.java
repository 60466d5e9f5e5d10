/*
 * A centered dialog with a title, a message and cancel and confirm buttons. The constructor
 * inflates the layout once, caches the four views and blocks closing by outside touch or any key,
 * so the dialog only closes through its buttons. Each show method applies the same window styling,
 * optionally fills the texts, binds both buttons and then calls show(). Every button dismisses the
 * dialog first and then calls the OnClickConfirmListener when one was given.
 */
package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

public class UpSignSetTipView extends Dialog {
    TextView tv_title, tv_msg, btCancel, btConfirm;
    Context mContext;
    String title, msg, confirm_txt, cancel_txt;

    public UpSignSetTipView(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.up_sign_tip_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);

        setCanceledOnTouchOutside(false);
        // Returning true consumes every key event, including Back, so the dialog cannot be
        // cancelled from the keyboard.
        setOnKeyListener((dialog, keyCode, event) -> true);
        // Resolves the platform title divider by name at runtime, since it has no public R
        // constant; getIdentifier returns 0 when the name does not exist.
        int mDividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View mDivider = this.findViewById(mDividerId);
        if (mDivider != null) {//这里需要说明一点，如果没有设置Title，Title栏是不会加载布局的，因此这里要判断是否为空否则会出空指针异常的错误
            mDivider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Keeps whatever texts the layout defines and only wires the buttons. Calling any show method
     * again on the same instance replaces the earlier click listeners, because a view holds one
     * OnClickListener at a time.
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
            dismiss();
            if (listener != null)
                listener.confirm();
        });
        show();
    }

    /**
     * Same flow as the listener-only overload, but first overwrites the title, message and both
     * button labels with the given strings.
     */
    public void showDialog(String title, String msg, String cancel_txt, String confirm_txt, OnClickConfirmListener listener) {
        Window dialogWindow = getWindow();//设置显示动画
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置对话框背景透明

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//居中
        dialogWindow.setAttributes(lp);

        tv_title.setText(title);
        tv_msg.setText(msg);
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
     * Renders msg through Html.fromHtml, so tags such as <b> or <br> become styled text instead of
     * literal characters. The left gravity is set on the shared message view, and the other show
     * methods do not reset it, so a later showDialog on the same instance keeps the message
     * left-aligned.
     */
    public void showHtmlDialog(String title, String msg, String cancel_txt, String confirm_txt, OnClickConfirmListener listener) {
        Window dialogWindow = getWindow();//设置显示动画
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);//设置对话框背景透明

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//居中
        dialogWindow.setAttributes(lp);

        tv_title.setText(title);

        tv_msg.setGravity(Gravity.LEFT);
        tv_msg.setText(Html.fromHtml(msg));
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
     * Both callbacks run after dismiss(), so the dialog is already closing when the caller reacts.
     */
    public interface OnClickConfirmListener {
        void confirm();

        void cancel();
    }
}
