package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.activity.MFGGDownZZActivity;
import com.caldalor.pharmacy.activity.MFYjtZZActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J33: the hospital qualification documents; in the free edition the download waits behind a reward ad. */
public class QualificationTest extends StoreJobs {

    /** J33: the free edition's download asks for a reward ad; the ad stand-in has none, so it says so, a retry asks again, and the download stays locked. */
    @Test
    public void freeDownloadStaysLockedWithoutTheRewardAd() {
        login("free01", "Abc12345");
        later(1100);
        MFYjtZZActivity docs = launch(MFYjtZZActivity.class);
        assertEquals(View.VISIBLE, docs.findViewById(R.id.tv_gg).getVisibility());
        click(docs, R.id.tv_gg);
        MFGGDownZZActivity ad = follow(docs, MFGGDownZZActivity.class);
        Dialog none = dialog(R.id.bt_confirm, "重试");
        assertEquals("广告加载失败，请检查网络后重试", ((TextView) none.findViewById(R.id.tv_msg)).getText().toString());
        press(none, R.id.bt_confirm);
        assertEquals(MFGGDownZZActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertFalse(none.isShowing());

        MFGGDownZZActivity again = launch(MFGGDownZZActivity.class);
        press(dialog(R.id.bt_cancel, "退出"), R.id.bt_cancel);
        giveBack(docs, again);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
    }
}
