/*
 * Drives the new-drug application screens as a signed-in pharmacist. One test files an application
 * with a picked photo and sees it listed; the other filters a week's list by status and resubmits
 * a rejected application. Each test starts at NewDrugReviewActivity, opens UploadDrugImageActivity
 * by a tap and follows it. The list's counts are only checked after the upload screen's result has
 * been handed back to it. The 1100 ms pauses come before taps that follow another tap.
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.activity.NewDrugReviewActivity;
import com.caldalor.pharmacy.activity.UploadDrugImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** J25: new-drug applications: the list, a new application with photos, a rejected one resubmitted. */
public class NewDrugTest extends StoreJobs {

    @Test
    public void anApplicationWithAPhotoIsSubmittedAndListed() throws Exception {
        login("yaoshi01", "Abc12345");
        later(1100);
        NewDrugReviewActivity list = launch(NewDrugReviewActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The list starts empty, so the single row expected at the end can only be the application
        // filed here.
        waitUntil(() -> list.findViewById(R.id.layout_emty).getVisibility() == View.VISIBLE);

        click(list, R.id.ll_submit);
        UploadDrugImageActivity up = follow(list, UploadDrugImageActivity.class);
        // Submitting with no image is refused with a toast, and the screen stays open for the
        // photo step.
        click(up, R.id.tv_ok);
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());

        // Granted before the slot is tapped, so no permission request stands between the tap and
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(up, R.id.img_hbc_1);
        // The picker intent is taken from Robolectric's started-for-result queue and passed back
        // unchanged to receiveResult, which matches it to its request code.
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Slot 1's close icon appears once the picked photo sits in that slot.
        waitUntil(() -> up.findViewById(R.id.img_hbc_close_1).getVisibility() == View.VISIBLE);
        click(up, R.id.tv_ok);
        waitUntil(up::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());

        later(1100);
        // The finished screen's result is not delivered to the list by itself; this hands
        // RESULT_OK to the list for its request to the upload screen.
        shadowOf(list).receiveResult(new Intent(list, UploadDrugImageActivity.class), Activity.RESULT_OK, null);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
    }

    /** J25: over the last week the list holds a passed and a rejected application; the status filter narrows it; the passed one is read-only, the rejected one shows its reason and is resubmitted for review. */
    @Test
    public void aRejectedApplicationIsResubmitted() {
        login("yaoshi01", "Abc12345");
        later(1100);
        NewDrugReviewActivity list = launch(NewDrugReviewActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Sets the list's start 6 days back, the span in which the test expects both a passed and
        // a rejected application.
        since(list, 6);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        click(list, R.id.ll_type);
        pick("已通过");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        later(1100);
        // Opening the passed application shows it without its submit bar, since a passed
        // application cannot be changed.
        row(list, R.id.recyclerView, 0).performClick();
        UploadDrugImageActivity passed = follow(list, UploadDrugImageActivity.class);
        waitUntil(() -> "维生素C片".equals(text(passed, R.id.tv_med_name)));
        assertEquals(View.GONE, passed.findViewById(R.id.ll_ok).getVisibility());

        click(list, R.id.ll_type);
        pick("已驳回");
        // Going from the passed filter to the rejected one leaves the count at 1, so the wait keys
        // on the row's status text instead.
        waitUntil(() -> "已驳回".equals(((android.widget.TextView) row(list, R.id.recyclerView, 0).findViewById(R.id.tv_status)).getText().toString()));
        later(1100);
        row(list, R.id.recyclerView, 0).performClick();
        UploadDrugImageActivity rejected = follow(list, UploadDrugImageActivity.class);
        waitUntil(() -> "照片不清晰，请重新拍摄".equals(text(rejected, R.id.tv_reject_content)));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.ll_ok).getVisibility());
        click(rejected, R.id.tv_ok);
        giveBack(list, rejected);
        // The filter is still on rejected, so the resubmitted application leaves the list and 0
        // rows remain.
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        click(list, R.id.ll_type);
        pick("待审核");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
    }
}
