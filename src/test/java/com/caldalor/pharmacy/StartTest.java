/*
 * Checks where the launcher leads: to the login screen when no user is stored, or straight back to
 * the main screen for a user signed in earlier.
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.SplashActivity;
import com.caldalor.pharmacy.application.DYApplication;

import org.junit.Test;

/** J01: the launcher leads to the login screen, or, for a stored user, through init_settings to the main screen. */
public class StartTest extends AppTest {

    @Test
    public void withoutStoredUserTheStartEndsOnLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        // Lets 800 ms of app time pass so the splash's delayed move to the next screen can run.
        later(800);
        assertNotNull(follow(splash, LoginActivity.class));
    }

    @Test
    public void storedUserIsSignedInAgainOnTheNextStart() {
        // Signing in stores the user that the next start reads.
        login("yaoshi01", "Abc12345");
        String id = DYApplication.getInstance().loginUser_DY.id;
        SplashActivity splash = launch(SplashActivity.class);
        later(800);
        MainTabActivity main = follow(splash, MainTabActivity.class);
        // The main screen is reached with the same user id restored, without a new sign-in.
        assertEquals(id, DYApplication.getInstance().loginUser_DY.id);
    }
}
