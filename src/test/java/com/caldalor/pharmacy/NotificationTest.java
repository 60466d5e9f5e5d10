package com.caldalor.pharmacy;

import android.content.Intent;

import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.YaoshiShenFangListActivity;
import com.caldalor.pharmacy.application.NotificationClickReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J39: tapping a notification. */
public class NotificationTest extends AppTest {

    /** J39: a notification tap (its broadcast to NotificationClickReceiver) opens the prescriptions under review from the main screen. */
    @Test
    public void notificationTapOpensTheReviewList() {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), NotificationClickReceiver.class));
        follow(main, YaoshiShenFangListActivity.class);
    }
}
