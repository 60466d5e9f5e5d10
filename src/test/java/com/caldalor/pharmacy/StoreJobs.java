package com.caldalor.pharmacy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;



import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

/** Steps the store and free-edition job tests share (J25, J29-J34). */
abstract class StoreJobs extends AppTest {

    /** Picks an item of the list dialog on screen. */
    static void pick(String item) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(d).getItems();
        for (int i = 0; i < items.length; i++) if (item.contentEquals(items[i])) { shadowOf(d).clickOnItem(i); waitUntil(() -> true); return; }
        throw new AssertionError("no item " + item);
    }

    /** Opens a list's date filter and picks the range from the given number of days ago to today. */
    static void since(Activity a, int daysAgo) {
        later(1100);
        assertTrue(a.findViewById(R.id.ll_date).performClick());
        Dialog d = ShadowDialog.getLatestDialog();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, -daysAgo);
        View start = d.findViewById(R.id.views_wheels_start);
        int[] ids = {R.id.np_year, R.id.np_month, R.id.np_day};
        int[] values = {c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < 3; i++) { // as the wheels are turned: each narrows the next one's range
            android.widget.NumberPicker p = start.findViewById(ids[i]);
            if (i > 0) p.setMinValue(1);
            if (i == 2) p.setMaxValue(c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
            p.setValue(values[i]);
        }
        assertTrue(d.findViewById(R.id.tv_confirm).performClick());
    }

    /** A small photo in the app's cache, as the system picker hands it on. */
    static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        return f;
    }
}
