/*
 * Walks the free edition's store certification from the "Me" tab. The form first loads the stored
 * region; saving without a licence photo is refused. The test then picks a new province, city and
 * district, attaches a photo through the picker and the rotation screen, and submits. Finally it
 * reopens "Me" and checks that the store is under review and the form is locked. Results of child
 * screens reach the form through giveBack.
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.caldalor.pharmacy.activity.MFCitySelectorActivity;
import com.caldalor.pharmacy.activity.MFMDRenZhengActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.XuanZhuanTPActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J32: the free edition's store certification: region, licence photo, submission, then read-only while under review. */
public class StoreCertTest extends StoreJobs {

    /**
     * Walks the list's rows from index 0 until a row's tv_nation text equals name, lets 1100 ms of
     * app time pass, then clicks that row's rl_main; there is no upper bound on the index.
     */
    static void tap(Activity a, int list, String name) {
        for (int i = 0; ; i++) {
            View r = row(a, list, i);
            if (name.equals(((TextView) r.findViewById(R.id.tv_nation)).getText().toString())) { later(1100); r.findViewById(R.id.rl_main).performClick(); return; }
        }
    }

    /** J32: from "Me", the store picks a new district and a licence photo and submits; "Me" then shows it under review and the form is locked. */
    @Test
    public void theStoreIsSubmittedForCertification() throws Exception {
        MainTabActivity main = login("free01", "Abc12345");
        waitUntil(() -> "未上传".equals(text(main, R.id.tv_mdxx_status)));
        click(main, R.id.ll_mdrz);
        MFMDRenZhengActivity form = follow(main, MFMDRenZhengActivity.class);
        // The form is prefilled with the store's current region before anything is edited.
        waitUntil(() -> "广东省中山市石岐区".equals(text(form, R.id.tv_add_ss)));
        click(form, R.id.tv_save);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        click(form, R.id.tv_add_ss);
        MFCitySelectorActivity city = follow(form, MFCitySelectorActivity.class);
        // Province, then city, then district; the title turns to 所在区 only once the district list
        // has replaced the city list.
        tap(city, R.id.recyclerView, "广东省");
        tap(city, R.id.recyclerView, "广州市");
        waitUntil(() -> "所在区".equals(text(city, R.id.tv_title)));
        tap(city, R.id.recyclerView, "越秀区");
        giveBack(form, city);
        assertEquals("广东省广州市越秀区", text(form, R.id.tv_add_ss));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(form, R.id.iv_image_3);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answers the picker's request with photo() as if the user had chosen it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        XuanZhuanTPActivity turn = follow(form, XuanZhuanTPActivity.class);
        click(turn, R.id.lay_yes);
        giveBack(form, turn);
        // tv_3 becomes visible once the rotated photo is attached to the licence slot.
        waitUntil(() -> form.findViewById(R.id.tv_3).getVisibility() == View.VISIBLE);
        click(form, R.id.tv_save);
        waitUntil(form::isFinishing);
        assertEquals("认证申请已提交，等待审核", ShadowToast.getTextOfLatestToast());

        // A fresh main screen reloads the certification status from the server.
        MainTabActivity again = launch(MainTabActivity.class);
        waitUntil(() -> "审核中".equals(text(again, R.id.tv_mdxx_status)));
        click(again, R.id.ll_mdrz);
        MFMDRenZhengActivity locked = follow(again, MFMDRenZhengActivity.class);
        // Under review, the form hides its bottom bar with the save button, so nothing can be
        // submitted again.
        waitUntil(() -> locked.findViewById(R.id.lay_bottom).getVisibility() == View.GONE);
        assertEquals("广东省广州市越秀区", text(locked, R.id.tv_add_ss));
    }
}
