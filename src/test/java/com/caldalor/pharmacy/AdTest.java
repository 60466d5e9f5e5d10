package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.SplashActivity;

import org.junit.Test;

/** J40: the splash and "Me" ads, from the app's own material (get_ad_info) or the ad SDK stand-in, which has no ad. */
public class AdTest extends AppTest {

    private static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** J40: yikang01's store rotates its splash: first the SDK's turn ("no ad": the splash moves on after 7 s), then its own image with a countdown; "Me" shows its own banner. */
    @Test
    public void splashMovesOnAfterSdkNoAdAndAfterOwnAd() {
        MainTabActivity main = login("yikang01", "Abc12345");
        waitUntil(() -> shown(main, R.id.lay_gg_nb) && shown(main, R.id.banner_gg));

        SplashActivity sdkTurn = launch(SplashActivity.class);
        waitUntil(() -> shown(sdkTurn, R.id.lay_gg_wb) && !shown(sdkTurn, R.id.lay_gg_nb));
        later(6000);
        assertEquals(0, ((ViewGroup) sdkTurn.findViewById(R.id.container)).getChildCount());
        assertNull(shadowOf(sdkTurn).peekNextStartedActivity());
        later(1000);
        follow(sdkTurn, MainTabActivity.class);

        SplashActivity ownTurn = launch(SplashActivity.class);
        waitUntil(() -> shown(ownTurn, R.id.lay_gg_nb) && shown(ownTurn, R.id.img_gg));
        later(3000);
        assertTrue(((TextView) ownTurn.findViewById(R.id.btn_close_nb)).getText().toString().startsWith("跳过("));
        assertNull(shadowOf(ownTurn).peekNextStartedActivity());
        later(5000);
        follow(ownTurn, MainTabActivity.class);
    }
}
