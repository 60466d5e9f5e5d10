package com.caldalor.pharmacy.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;

/**
 * Drug-limit notice: text_tips holds the notice and rv_ggk the failed rules (the caller sets its
 * adapter). The only button dismisses. Outside touches and all keys are ignored.
 */
public class GaoGKTipView extends TipDialog {

    public GaoGKTipView(Context context) {
        super(context, R.layout.views_gaogk_tip);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> dismiss());
        ((RecyclerView) findViewById(R.id.rv_ggk)).setLayoutManager(new LinearLayoutManager(context));
    }

    public void showDialog() {
        showCentered();
    }
}
