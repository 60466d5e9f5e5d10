package com.caldalor.pharmacy.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

/**
 * Follow-up question in the chat: the caller adds one answer chip per option to the FlexboxLayout
 * chip_group_im and dismisses the dialog when a chip is tapped. It has no other way out: outside
 * touches and all keys are ignored, so an answer must be chosen.
 */
public class IMReaskView extends Dialog {
    Activity mContext;
    TextView tv_title;

    public IMReaskView(Activity context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_im_reask);
        tv_title = (TextView) findViewById(R.id.tv_title);

        setCanceledOnTouchOutside(false);
        setOnKeyListener((dialog, keyCode, event) -> true);
    }

    public void showDialog(String question) {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        tv_title.setText(question);
        show();
    }
}
