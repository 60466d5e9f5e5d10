/*
 * Covers the free edition's prescription records: the list, the western and herbal detail screens
 * with their drug lists, voiding and deleting, a record removed before it opens, and the issued
 * prescription image with its copy and download. Each test calls records, which logs in and opens
 * a fresh list, then taps a row to follow into its details. The list is opened again after a
 * change, so its first row or its empty view shows the result.
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.activity.MFCFListActivity;
import com.caldalor.pharmacy.activity.MFCFxyDetailsActivity;
import com.caldalor.pharmacy.activity.MFCFzyDetailsActivity;
import com.caldalor.pharmacy.activity.MFPDFCreateActivity;
import com.caldalor.pharmacy.activity.MFxyListActivity;
import com.caldalor.pharmacy.activity.MFzyListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J30: the free edition's prescription records, their details and drug lists, voiding and deleting, and the issued prescription. */
public class FreeRecordsTest extends StoreJobs {

    static MFCFListActivity records() {
        login("free01", "Abc12345");
        // Runs the work posted during login before the list opens.
        later(1100);
        return launch(MFCFListActivity.class);
    }

    /** J30: today's western record opens with its drugs; it is voided, then deleted, and the list follows. */
    @Test
    public void aRecordIsVoidedThenDeleted() {
        MFCFListActivity list = records();
        View r = row(list, R.id.recyclerView, 0);
        assertEquals("审核中", ((TextView) r.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("成药处方", ((TextView) r.findViewById(R.id.tv_type)).getText().toString());
        r.findViewById(R.id.rl_main).performClick();
        MFCFxyDetailsActivity detail = follow(list, MFCFxyDetailsActivity.class);
        waitUntil(() -> "林小雨".equals(text(detail, R.id.et_name)));
        // A western record still under review offers no issued-prescription entry.
        assertEquals(View.GONE, detail.findViewById(R.id.lay_pdf).getVisibility());
        click(detail, R.id.lay_add_yaopin);
        MFxyListActivity drugs = follow(detail, MFxyListActivity.class);
        // The drug name is shown with its strength and pack size.
        assertEquals("阿莫西林胶囊0.25g*24粒", ((TextView) row(drugs, R.id.rv_xy, 0).findViewById(R.id.tv_med_name)).getText().toString());

        click(detail, R.id.iv_invalid);
        waitUntil(detail::isFinishing);
        list = records();
        r = row(list, R.id.recyclerView, 0);
        assertEquals("已作废", ((TextView) r.findViewById(R.id.tv_status)).getText().toString());
        r.findViewById(R.id.rl_main).performClick();
        MFCFxyDetailsActivity voided = follow(list, MFCFxyDetailsActivity.class);
        // The delete button appears only once the voided record's details have loaded.
        waitUntil(() -> voided.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        click(voided, R.id.tv_delete);
        waitUntil(voided::isFinishing);
        MFCFListActivity after = records();
        // Deleting the only record leaves the list empty.
        waitUntil(() -> after.findViewById(R.id.layout_emty).getVisibility() == View.VISIBLE);
    }

    /** J30: a record deleted elsewhere after the list showed it opens to an error, and its drug row then does nothing. */
    @Test
    public void aRecordDeletedMeanwhileOpensWithoutDrugs() throws Exception {
        MFCFListActivity list = records();
        View r = row(list, R.id.recyclerView, 0);
        // This stub call, with result -3 for check-in 8001, is made before the row is tapped. The
        // details then toast 处方不存在.
        stub("api_app/api_audit/pres_exam", new JSONObject().put("check_in_id", "8001").put("result", "-3"));
        r.findViewById(R.id.rl_main).performClick();
        MFCFxyDetailsActivity detail = follow(list, MFCFxyDetailsActivity.class);
        waitUntil(() -> "处方不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.lay_add_yaopin);
        // With no prescription loaded, tapping the drug row starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** J30: a completed herbal record shows its herbs and issues the prescription image, whose text is copied (and not written to the log) and image saved. */
    @Test
    public void aCompletedRecordIssuesThePrescription() {
        MFCFListActivity list = records();
        row(list, R.id.recyclerView, 0);
        since(list, 2);
        // The second row is the completed herbal record.
        View r = row(list, R.id.recyclerView, 1);
        assertEquals("中药处方", ((TextView) r.findViewById(R.id.tv_type)).getText().toString());
        r.findViewById(R.id.rl_main).performClick();
        MFCFzyDetailsActivity detail = follow(list, MFCFzyDetailsActivity.class);
        // The lay_pdf entry shows only for a completed record.
        waitUntil(() -> detail.findViewById(R.id.lay_pdf).getVisibility() == View.VISIBLE);
        click(detail, R.id.lay_add_yaopin);
        MFzyListActivity herbs = follow(detail, MFzyListActivity.class);
        // et_qty holds the dose count of 7, and the second herb row holds that herb's weight.
        assertEquals("7", text(herbs, R.id.et_qty));
        assertEquals("15g", ((TextView) row(herbs, R.id.rv_zy, 1).findViewById(R.id.item_good_num)).getText().toString());

        click(detail, R.id.lay_pdf);
        MFPDFCreateActivity pdf = follow(detail, MFPDFCreateActivity.class);
        // Each poll first runs 100 ms of posted work. The image is ready once the loading layout
        // lay_pdf_all is gone.
        waitUntil(() -> { later(100); return pdf.findViewById(R.id.lay_pdf_all).getVisibility() == View.GONE; });
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.lay_pdf_show).getVisibility());
        click(pdf, R.id.iv_copy);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text carries the phone and each herb with its weight, followed by the dose
        // count, e.g. 当归10g 茯苓15g 剂数：7.
        assertTrue(copied, copied.contains("电话：13900000012") && copied.contains("处方：当归10g 茯苓15g 剂数：7"));
        // No log line under the tag PdfListActivity may contain the phone.
        assertTrue(ShadowLog.getLogsForTag("PdfListActivity").stream().noneMatch(l -> l.msg.contains("13900000012")));
    }

    /** J30: a tap on download before the prescription image is drawn says so instead of crashing. */
    @Test
    public void downloadBeforeTheImageIsDrawnSaysSo() {
        MFCFListActivity list = records();
        row(list, R.id.recyclerView, 0);
        since(list, 2);
        row(list, R.id.recyclerView, 1).findViewById(R.id.rl_main).performClick();
        MFCFzyDetailsActivity detail = follow(list, MFCFzyDetailsActivity.class);
        waitUntil(() -> detail.findViewById(R.id.lay_pdf).getVisibility() == View.VISIBLE);
        click(detail, R.id.lay_pdf);
        MFPDFCreateActivity pdf = follow(detail, MFPDFCreateActivity.class);
        // Download is tapped at once, without the wait for the image that
        // aCompletedRecordIssuesThePrescription makes.
        pdf.findViewById(R.id.iv_download).performClick();
        assertEquals("图片未生成，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
