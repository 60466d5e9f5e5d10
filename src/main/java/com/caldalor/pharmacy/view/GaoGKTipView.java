package com.caldalor.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;

/**
 * Drug-limit notice: text_tips holds the notice and rv_ggk the failed rules (the caller sets its
 * adapter). The only button dismisses. Outside touches and all keys are ignored.
 */
public class GaoGKTipView extends Dialog {
    Context mContext;

    public GaoGKTipView(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_gaogk_tip);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> dismiss());
        ((RecyclerView) findViewById(R.id.rv_ggk)).setLayoutManager(new LinearLayoutManager(context));
        setCanceledOnTouchOutside(false);
        setOnKeyListener((dialog, keyCode, event) -> true);
    }

    public void showDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.style_dialog);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        show();
    }
}
