package com.caldalor.pharmacy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.faceverify.FaceVerifyDescriptionActivity;
import com.caldalor.pharmacy.stub.PharmacyServer;
import com.caldalor.pharmacy.trtc.MeetingManagerNew;
import com.caldalor.pharmacy.util.HelpUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the backend stand-in on 127.0.0.1, reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PharmacyServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) server = PharmacyServer.start(0);
        System.setProperty("pharmacy.api", server.baseUrl()); // one stand-in per Robolectric sandbox
        server.reset();
        freshProcess();
    }

    /**
     * The double-tap guard's last-click time, the meeting manager, the TRTC stand-in (its room and listeners), blankj's
     * Utils (its application and the activities it tracks) and FileProvider's roots (each test has its own directories)
     * are static and outlive a test; each test starts the app afresh, as a new process would.
     */
    private static void freshProcess() throws Exception {
        Field last = HelpUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Field meeting = MeetingManagerNew.class.getDeclaredField("sInstance");
        meeting.setAccessible(true);
        meeting.set(null, null);
        TRTCCloud.destroySharedInstance();
        Utils.init(RuntimeEnvironment.getApplication());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** ButterKnife re-enables clicks from a posted message: let it run before the next test's reset drops it. */
    @After
    public void settle() {
        later(1100);
    }

    /** Runs the main looper (and its delayed work, up to the given time) until the condition holds; network replies arrive on other threads first. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets the app's clock run on, so delayed posts and the double-click guard pass. */
    protected static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Calls the stand-in server as the doctor's side or the relay does (its stub/ endpoints); gives the envelope. */
    static JSONObject stub(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits until the app starts the given screen, then runs it with the intent the app built. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) { found[0] = i; return true; }
            }
            return false;
        });
        return launch(cls, found[0]);
    }

    protected static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** The dialog on screen once it shows the given button text. */
    protected static Dialog dialog(int button, String label) {
        Dialog[] d = new Dialog[1];
        waitUntil(() -> {
            d[0] = ShadowDialog.getLatestDialog();
            return d[0] != null && d[0].isShowing() && d[0].findViewById(button) != null
                    && label.equals(((TextView) d[0].findViewById(button)).getText().toString());
        });
        return d[0];
    }

    protected static void click(Activity a, int id) {
        later(1100);
        View v = a.findViewById(id);
        assertNotNull(v);
        assertTrue(v.performClick());
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen by password, as a user does, and returns the main screen it leads to. */
    protected static MainTabActivity login(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_tel, account);
        type(login, R.id.et_password, password);
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        return follow(login, MainTabActivity.class);
    }

    /** Taps a button of the dialog on screen. */
    protected static void press(Dialog d, int button) {
        later(1100);
        assertTrue(d.findViewById(button).performClick());
        waitUntil(() -> true);
    }

    /** The row at the position of a list, laid out, once the list holds it. */
    protected static View row(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(h);
        return h.itemView;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    protected static void giveBack(Activity caller, Activity screen) {
        waitUntil(screen::isFinishing);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Draws a zigzag stroke across a signature pad with the finger. */
    protected static void sign(View pad) {
        later(100);
        long t = SystemClock.uptimeMillis();
        int w = pad.getWidth(), h = pad.getHeight();
        assertTrue(w > 0 && h > 0);
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.1f, h * 0.2f, 0));
        for (int i = 1; i <= 40; i++)
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.1f + i * 0.02f), h * (i % 2 == 0 ? 0.2f : 0.8f), 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, w * 0.9f, h * 0.5f, 0));
    }

    /** Taps the face check the app opened and returns the main screen it leads to. */
    protected static MainTabActivity passFaceCheck(Activity from) {
        FaceVerifyDescriptionActivity face = follow(from, FaceVerifyDescriptionActivity.class);
        click(face, R.id.tv_face_verify);
        return follow(face, MainTabActivity.class);
    }

    /** The clerk signs in: the other-device prompt, then the face check. */
    protected static MainTabActivity clerk() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_tel, "dianyuan01");
        type(login, R.id.et_password, "Abc12345");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        press(dialog(R.id.bt_confirm, "继续登录"), R.id.bt_confirm);
        return passFaceCheck(login);
    }
}
