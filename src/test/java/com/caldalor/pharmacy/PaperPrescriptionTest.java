/*
 * Checks paper prescriptions entered at the shop. The first test fills in the patient, attaches a
 * cropped photo, adds a western drug by typed barcode, submits and finds the record as pending
 * under the records' second tab. The second test checks the drug picker's add button on a cleared
 * quantity. Child screens are followed as they start and closed through giveBack, which returns
 * their result before the parent's next check. pickPhoto answers whichever picker a screen opened
 * with a freshly written PNG.
 */
package com.caldalor.pharmacy;

import static com.caldalor.pharmacy.EPrescriptionTest.rowWith;
import static com.caldalor.pharmacy.EPrescriptionTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.caldalor.pharmacy.activity.ChooseXiYaoForPaperPrescriptionActivity;
import com.caldalor.pharmacy.activity.CustomUCropActivity;
import com.caldalor.pharmacy.activity.KfjlYaoFangActivity;
import com.caldalor.pharmacy.activity.PaperPrescriptionActivity;
import com.caldalor.pharmacy.activity.ScanActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J15: paper prescriptions submitted from the shop. */
public class PaperPrescriptionTest extends AppTest {

    /** Runs what the last tap posted (ButterKnife re-enables its taps from a posted message, which the reset would drop). */
    @After
    public void settle() {
        // Runs for 1100 ms after each test so that the posted re-enable message is handled.
        later(1100);
    }


    /** Answers the system picker the screen opened with a photo of a prescription. */
    static void pickPhoto(Activity screen) throws IOException {
        // A one-element array lets the lambda passed to waitUntil keep the intent it polls for,
        // since a lambda can only capture effectively final locals.
        Intent[] pick = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so polling until non-null keeps
        // the first started screen and does not lose it.
        waitUntil(() -> (pick[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, pick[0].getAction());
        // The same cache file is written on every call, so a later call replaces the earlier
        // photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rx_photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 300 by 360 bitmap saved as lossless PNG, which is enough for the screen to
            // load and crop.
            Bitmap.createBitmap(300, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Passing the picker's own intent lets receiveResult find the request code the screen
        // used.
        shadowOf(screen).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** J15: a paper prescription with a cropped photo and a scanned drug is submitted, then listed in the records. */
    @Test
    public void paperPrescriptionIsSubmittedAndListed() throws IOException {
        login("yaoshi01", "Abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PaperPrescriptionActivity paper = launch(PaperPrescriptionActivity.class);
        type(paper, R.id.et_name, "孙小明");
        type(paper, R.id.et_age, "30");
        type(paper, R.id.et_tel, "13900000009");

        click(paper, R.id.ll_upload_prescription);
        // The picked photo goes on to the crop screen, which must be followed before its menu can
        // be used.
        pickPhoto(paper);
        CustomUCropActivity crop = follow(paper, CustomUCropActivity.class);
        assertTrue(shadowOf(crop).clickMenuItem(R.id.menu_crop));
        giveBack(paper, crop);
        // The upload row hides once the cropped photo has been put in its place.
        waitUntil(() -> paper.findViewById(R.id.ll_upload_prescription).getVisibility() == View.GONE);

        // The western-drug kind is chosen first; ll_add_med then opens the western drug picker.
        paper.findViewById(R.id.rb_med_xy).performClick();
        click(paper, R.id.ll_add_med);
        ChooseXiYaoForPaperPrescriptionActivity drugs = follow(paper, ChooseXiYaoForPaperPrescriptionActivity.class);
        click(drugs, R.id.iv_scan_barcode);
        ScanActivity scan = follow(drugs, ScanActivity.class);
        // The barcode is typed into the scan screen's field and confirmed, in place of a camera
        // scan.
        type(scan, R.id.et_code, "6901234560012");
        click(scan, R.id.btn_confirm);
        giveBack(drugs, scan);
        // Adds the first row the barcode lookup listed, then submits the picker so the drug
        // reaches the prescription.
        row(drugs, R.id.recyclerView, 0).findViewById(R.id.iv_add).performClick();
        click(drugs, R.id.text_submit);
        giveBack(paper, drugs);
        assertTrue(shows(row(paper, R.id.rv_med, 0), "阿莫西林胶囊"));

        click(paper, R.id.btn_submit);
        // The test presses the dialog's cancel button, after which the records screen is still
        // expected to open.
        assertTrue(EPrescriptionTest.dialog(R.id.cancel).findViewById(R.id.cancel).performClick());
        // 2100 ms pass before the records screen is followed, the time the submit step takes here
        // before opening it.
        later(2100);
        KfjlYaoFangActivity records = follow(paper, KfjlYaoFangActivity.class);
        later(100);
        ((com.google.android.material.tabs.TabLayout) records.findViewById(R.id.tablayout_title)).getTabAt(1).select();
        assertTrue(shows(rowWith(records, R.id.recyclerView_zzf, "孙小明"), "待审核"));
    }

    /** J15: in the western drug picker, a row whose quantity field was cleared counts from 0: the add button puts one in the cart. */
    @Test
    public void clearedQuantityIsRaisedByTheAddButton() {
        login("yaoshi01", "Abc12345");
        PaperPrescriptionActivity paper = launch(PaperPrescriptionActivity.class);
        paper.findViewById(R.id.rb_med_xy).performClick();
        click(paper, R.id.ll_add_med);
        ChooseXiYaoForPaperPrescriptionActivity drugs = follow(paper, ChooseXiYaoForPaperPrescriptionActivity.class);
        type(drugs, R.id.et_key, "胶囊");
        click(drugs, R.id.tv_search);
        View row = row(drugs, R.id.recyclerView, 0);
        ((android.widget.EditText) row.findViewById(R.id.item_good_num)).setText("");
        row.findViewById(R.id.iv_add).performClick();
        // The cart count reads 1 and the total reads one item: 0 + 1.
        waitUntil(() -> "1".equals(text(drugs, R.id.text_num_type)));
        assertEquals("共1件", text(drugs, R.id.text_all_num));
    }
}
