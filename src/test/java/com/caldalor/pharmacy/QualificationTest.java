package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.activity.MFGGDownZZActivity;
import com.caldalor.pharmacy.activity.MFYjtZZActivity;
import com.caldalor.pharmacy.activity.YjtZZDownActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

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

    /** J33: the paid edition downloads the store's hospital document: a watermarked copy of each page of the bundled PDF, then offers it to WeChat. */
    @Test
    public void paidDownloadWritesTheDocumentAndSharesIt() throws Exception {
        login("yaoshi01", "Abc12345");
        YjtZZDownActivity docs = launch(YjtZZDownActivity.class); // nothing in the app starts it
        click(docs, R.id.tv_gg);
        Dialog share = dialog(R.id.bt_confirm, "去分享");
        String pdf = new String(Files.readAllBytes(new File(docs.getExternalFilesDir(null), "示例互联网医院.pdf").toPath()), "ISO-8859-1");
        assertEquals(1, pdf.split("/Type /Page ").length - 1);
        assertTrue(pdf.contains("/MediaBox [0 0 595 842]"));
        press(share, R.id.bt_confirm);
        Intent send = shadowOf(docs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertEquals("com.tencent.mm", send.getPackage());
    }
}
