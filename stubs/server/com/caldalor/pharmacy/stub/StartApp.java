// The README's start command: runs the app under Robolectric (its host here) from the manifest's launcher, with the
// backend stand-in on 127.0.0.1, and prints each screen it reaches. Run: mvn -q test -Dtest=StartApp
// With -Dstart.account=... -Dstart.password=... it also signs in on the login screen as a user would.
package com.caldalor.pharmacy.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PharmacyServer server = PharmacyServer.start(0);
        System.setProperty("pharmacy.api", server.baseUrl());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        String account = System.getProperty("start.account"), password = System.getProperty("start.password");
        long quiet = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < quiet) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null || next.getComponent() == null) continue;
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            quiet = System.currentTimeMillis() + 10000;
            if (account != null && screen.getClass().getSimpleName().equals("LoginActivity")) {
                int id = screen.getResources().getIdentifier("et_tel", "id", screen.getPackageName());
                ((EditText) screen.findViewById(id)).setText(account);
                ((EditText) screen.findViewById(screen.getResources().getIdentifier("et_password", "id", screen.getPackageName()))).setText(password);
                ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
                screen.findViewById(screen.getResources().getIdentifier("iv_check", "id", screen.getPackageName())).performClick();
                ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
                screen.findViewById(screen.getResources().getIdentifier("tv_login", "id", screen.getPackageName())).performClick();
                account = null;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
