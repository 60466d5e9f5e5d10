package com.caldalor.pharmacy.view;

import android.app.Activity;
import android.widget.TextView;

import com.caldalor.pharmacy.R;

/**
 * Follow-up question in the chat: the caller adds one answer chip per option to the FlexboxLayout
 * chip_group_im and dismisses the dialog when a chip is tapped. It has no other way out: outside
 * touches and all keys are ignored, so an answer must be chosen.
 */
public class IMReaskView extends TipDialog {
    TextView tv_title;

    public IMReaskView(Activity context) {
        super(context, R.layout.views_im_reask);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    public void showDialog(String question) {
        tv_title.setText(question);
        showCentered();
    }
}
