package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.caldalor.pharmacy.ChatTest.chip;
import static com.caldalor.pharmacy.ChatTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.activity.ChatTwYzActivity;
import com.caldalor.pharmacy.activity.KfjlYaoFangActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.PaySPTaoCanActivity;
import com.caldalor.pharmacy.activity.PdfListActivity;
import com.caldalor.pharmacy.activity.SySpNumActivity;
import com.caldalor.pharmacy.activity.TaoCanListActivity;
import com.caldalor.pharmacy.activity.UploadFJImgActivity;
import com.caldalor.pharmacy.activity.WenZhenFuWuActivity;
import com.caldalor.pharmacy.activity.WzDoctorListActivity;
import com.caldalor.pharmacy.activity.WzOnlineActivity;
import com.caldalor.pharmacy.activity.WzOnlinePayActivity;
import com.caldalor.pharmacy.model.PdfText;
import com.caldalor.pharmacy.model.WzOnlineInitBean;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.trtc.BaseCallNewActivity;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingNewActivity;
import com.tencent.liteav.meeting.ui.YaoShiWaitingCreateMeetingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;

/** J23, J24, J38: video consultation and its meeting (TRTC stand-in), video packages, the scripted pre-consultation. */
public class VideoTest extends AppTest {

    /** Like waitUntil, but lets the app's clock run on, for work the screens post with a delay. */
    static void ticking(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> { later(100); return condition.getAsBoolean(); });
    }

    /** Waits, with the clock running, until the app starts the given screen, then runs it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        ticking(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return launch(cls, found[0]);
    }

    /** The consultation's state on the stand-in, as the consultation screen reads it. */
    static String status(String checkInId) {
        try {
            return stub("api_app/api_his_check_in/check_in_online_init_lk", new JSONObject().put("check_in_id", checkInId)).getJSONObject("data").getString("status");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A photo in the app's files, as the system picker hands one back. */
    static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "attachment.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Picks the doctor in the list's given row and fills the registration form as the user does. */
    static WzOnlineActivity register(int row) {
        WzDoctorListActivity list = launch(WzDoctorListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_doctor);
        waitUntil(() -> rv.getChildCount() > row);
        later(1100);
        rv.getChildAt(row).findViewById(R.id.tv_registered).performClick();
        WzOnlineActivity form = follow(list, WzOnlineActivity.class);
        type(form, R.id.et_name, "王小明");
        type(form, R.id.et_age, "35");
        type(form, R.id.et_tel, "13900000009");
        ((CheckBox) form.findViewById(R.id.iv_check)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.rb_fu)).setChecked(true);
        return form;
    }

    /** J23: a doctor is picked, the free registration is made with a history photo and a check report, the pharmacist waits, the doctor joins on the stand-in, the meeting runs and hanging up returns to the main screen; the finished consultation, reopened from the records, shows each photo under its own label and the prescriptions. */
    @Test
    public void videoConsultationWaitsForTheDoctorMeetsAndHangsUp() throws Exception {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WzOnlineActivity form = register(0);
        later(1100);
        ((RadioButton) form.findViewById(R.id.radio_up)).setChecked(true);
        UploadFJImgActivity up = follow(form, UploadFJImgActivity.class);
        for (int[] slot : new int[][]{{R.id.img_cftp_1, R.id.img_cftp_close_1}, {R.id.img_jcjybg_1, R.id.img_jcjybg_close_1}}) {
            click(up, slot[0]);
            Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
            shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
            waitUntil(() -> up.findViewById(slot[1]).getVisibility() == View.VISIBLE);
        }
        up.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(form).receiveResult(new Intent(form, UploadFJImgActivity.class), shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_img_fj1).getVisibility());
        click(form, R.id.btn_gh);
        WaitingCreateMeetingNewActivity waiting = follow(form, WaitingCreateMeetingNewActivity.class);
        String room = text(waiting, R.id.tv_room_number);
        later(1100);
        waitUntil(() -> text(waiting, R.id.tv_wait_doctor_num).equals("0人"));

        assertEquals("success", stub("stub/doctor/accept", new JSONObject().put("id", room)).getString("status"));
        later(10000);
        BaseCallNewActivity call = next(waiting, BaseCallNewActivity.class);
        assertTrue(waiting.isFinishing());
        TextView remote = call.findViewById(R.id.tv_remote_name);
        waitUntil(() -> "张医生".equals(remote.getText().toString()));
        assertEquals("[\"doctor_3001\",\"operator_1001\"]", stub("stub/trtc/members", new JSONObject().put("room", room)).getJSONObject("data").getJSONArray("members").toString());

        click(call, R.id.tv_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        waitUntil(() -> call.isFinishing());
        assertFalse(main.isFinishing());
        waitUntil(() -> status(room).equals("已完成"));

        KfjlYaoFangActivity records = launch(KfjlYaoFangActivity.class);
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        View[] mine = new View[1];
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        for (int p = 0; p < rows.getAdapter().getItemCount() && mine[0] == null; p++) {
            rows.scrollToPosition(p);
            later(100);
            for (int i = 0; i < rows.getChildCount(); i++) if (texts(rows.getChildAt(i)).contains("王小明")) mine[0] = rows.getChildAt(i);
        }
        later(1100);
        mine[0].findViewById(R.id.rl_main).performClick();
        WzOnlineActivity again = follow(records, WzOnlineActivity.class);
        waitUntil(() -> text(again, R.id.text_fj_1).length() > 0);
        assertEquals("历史病历", text(again, R.id.text_fj_1));
        assertEquals("检查检验", text(again, R.id.text_fj_2));
        click(again, R.id.lay_pdf);
        PdfListActivity pdf = follow(again, PdfListActivity.class);
        assertEquals(room, pdf.getIntent().getStringExtra("check_in_id"));
    }

    /** The prescription screen opened on one prescription whose PDF is at the given address. */
    private static void openPrescription(String pdfPath) {
        WzOnlineInitBean.Dzcf rx = new WzOnlineInitBean.Dzcf();
        rx.cfPdfPath = pdfPath;
        rx.pdfText = new PdfText();
        ArrayList<WzOnlineInitBean.Dzcf> list = new ArrayList<>();
        list.add(rx);
        launch(PdfListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PdfListActivity.class).putExtra("check_in_id", "6004").putExtra(PdfListActivity.PDF_LIST_DATA_PARAM, list));
    }

    /** J23: a prescription link that is no PDF (the stand-in links a picture) fails to load, and the loading dialog closes instead of blocking the screen. */
    @Test
    public void prescriptionThatFailsToLoadClosesTheLoadingDialog() {
        openPrescription(server.baseUrl() + "files/cf_6104.png");
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** J23: the prescription screen opens and shows its loading dialog at once while the download still waits for the server. */
    @Test
    public void prescriptionOpensWhileItsDownloadWaits() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            long start = System.currentTimeMillis();
            openPrescription("http://localhost:" + silent.getLocalPort() + "/cf.pdf");
            assertTrue(System.currentTimeMillis() - start < 5000);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** J23: a history photo taken while the attachment screen was rebuilt (the camera had the memory) still fills its slot. */
    @Test
    public void attachmentPhotoFillsItsSlotAfterTheScreenIsRebuilt() throws Exception {
        login("yaoshi01", "Abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<UploadFJImgActivity> c = Robolectric.buildActivity(UploadFJImgActivity.class).setup();
        click(c.get(), R.id.img_cftp_1);
        Intent pick = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        c.recreate();
        shadowOf(c.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.img_cftp_close_1).getVisibility());
    }

    /** Signs in the pharmacist with camera and microphone granted and readies a paper prescription's room for a pharmacist; returns the room. */
    private String pharmacistRoom() throws Exception {
        login("yaoshi01", "Abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String room = stub("api_app/api_video_room/be_ready", new JSONObject().put("room_type", "zzcfPharAudit").put("link_id", "7201").put("join_role", "customer")
                .put("role_id", "1001")).getJSONObject("data").getJSONObject("room_info").getString("room_id");
        return room;
    }

    /** J23: the pharmacist's waiting screen, as a paper prescription's request for a pharmacist opens it: Back offers to go on waiting; the pharmacist's side joins, and its hanging up ends the call. */
    @Test
    public void pharmacistVideoEndsWhenTheOtherSideLeaves() throws Exception {
        String room = pharmacistRoom();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), YaoShiWaitingCreateMeetingActivity.class).putExtra("check_in_id", room).putExtra("is_zxys", true);
        YaoShiWaitingCreateMeetingActivity waiting = launch(YaoShiWaitingCreateMeetingActivity.class, i);
        later(1100);
        waiting.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertFalse(waiting.isFinishing());

        String peer = stub("stub/doctor/accept", new JSONObject().put("id", room)).getJSONObject("data").getString("doctor");
        later(10000);
        BaseCallNewActivity call = next(waiting, BaseCallNewActivity.class);
        ticking(() -> text(call, R.id.tv_remote_name).equals("李药师"));
        stub("stub/trtc/exit", new JSONObject().put("room", room).put("user", peer));
        ticking(call::isFinishing);
    }

    /** J23: a join that the floating window of a call still open turns away goes ahead when the pharmacist, having closed that window, comes back to the waiting screen. */
    @Test
    public void pharmacistJoinTurnedAwayByTheFloatingWindowIsRetried() throws Exception {
        String room = pharmacistRoom();
        ActivityManager.RunningServiceInfo floating = new ActivityManager.RunningServiceInfo();
        floating.service = new ComponentName(RuntimeEnvironment.getApplication(), FloatWindowService.class);
        ShadowActivityManager services = shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        services.setServices(java.util.Collections.singletonList(floating));
        stub("stub/doctor/accept", new JSONObject().put("id", room));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), YaoShiWaitingCreateMeetingActivity.class).putExtra("check_in_id", room).putExtra("is_zxys", true);
        ActivityController<YaoShiWaitingCreateMeetingActivity> c = Robolectric.buildActivity(YaoShiWaitingCreateMeetingActivity.class, i).setup();
        ticking(() -> c.get().getString(R.string.no_enter_meeting).equals(ShadowToast.getTextOfLatestToast()));

        c.pause();
        services.setServices(java.util.Collections.emptyList());
        c.resume();
        next(c.get(), BaseCallNewActivity.class);
    }

    /** J23: the form asks for the agreement, a follow-up visit and a name; a doctor's fee opens the QR payment, which the stand-in never marks paid, and leaving it unpaid closes the registration. */
    @Test
    public void registrationChecksTheFormAndAnUnpaidFeeStopsIt() throws Exception {
        login("yaoshi01", "Abc12345");
        WzOnlineActivity form = register(1);
        ((CheckBox) form.findViewById(R.id.iv_check)).setChecked(false);
        click(form, R.id.btn_gh);
        assertEquals("请先阅读用户注册协议和隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.iv_check)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.rb_chu)).setChecked(true);
        click(form, R.id.btn_gh);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString().contains("只能进行复诊"));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        ((RadioButton) form.findViewById(R.id.rb_fu)).setChecked(true);
        type(form, R.id.et_name, "");
        click(form, R.id.btn_gh);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_name, "王小明");
        click(form, R.id.btn_gh);
        WzOnlinePayActivity pay = follow(form, WzOnlinePayActivity.class);
        assertEquals("20.00", text(pay, R.id.tv_price_pay));
        assertEquals("陈中医", text(pay, R.id.tv_name));
        ShadowToast.reset();
        click(pay, R.id.btn_buy);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        for (int i = 0; i < 3; i++) {
            later(2000);
            waitUntil(() -> true);
        }
        assertTrue(qr.isShowing());
        assertFalse(pay.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(form.isFinishing());
    }

    /** J24: the balance row (is_show_balance "10") shows the store's counts; a package priced by quantity is ordered; WeChat, which pays it, is not on this machine, and the polled order stays unpaid. */
    @Test
    public void packageIsOrderedAndStaysUnpaid() {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        View row = main.findViewById(R.id.ll_sysp_num);
        waitUntil(() -> row.getVisibility() == View.VISIBLE);
        click(main, R.id.ll_sysp_num);
        SySpNumActivity balance = follow(main, SySpNumActivity.class);
        waitUntil(() -> text(balance, R.id.tv_sp_num).equals("2"));
        assertEquals("5", text(balance, R.id.tv_tw_num));
        click(balance, R.id.btn_buy);
        TaoCanListActivity list = follow(balance, TaoCanListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_taocan);
        waitUntil(() -> rv.getChildCount() == 2);
        later(1100);
        rv.getChildAt(0).findViewById(R.id.lay_item).performClick();
        ActivityController<PaySPTaoCanActivity> c = Robolectric.buildActivity(PaySPTaoCanActivity.class, nextIntent(list)).setup();
        PaySPTaoCanActivity pay = c.get();
        waitUntil(() -> pay.findViewById(R.id.btn_buy).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 3; i++) pay.findViewById(R.id.iv_add).performClick();
        waitUntil(() -> "90".equals(HelpUtils.forPointStripTrailingZeros(text(pay, R.id.tv_price_pay))));
        ShadowToast.reset();
        click(pay, R.id.btn_buy);
        later(500);
        waitUntil(() -> true);
        c.pause().resume();
        for (int i = 0; i < 3; i++) {
            later(2000);
            waitUntil(() -> true);
        }
        assertFalse(pay.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** J24: once the store's video consultations are used up, asking for a video in a consultation answers show_video_package, and 立即购买 opens the packages. */
    @Test
    public void usedUpVideoBalanceLeadsToThePackages() throws Exception {
        login("yaoshi01", "Abc12345");
        for (String other : new String[]{"6001", "6002"}) stub("api_app/chat_pro/api_reply/trans_video", new JSONObject().put("checkInId", other));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatTwYzActivity.class).putExtra("check_in_id", "6003").putExtra("pres_id", "6103")
                .putExtra("paitent_name", "吴晓").putExtra("patient_number", "MZ20240003").putExtra("pres_type", "xy");
        ChatTwYzActivity yz = launch(ChatTwYzActivity.class, i);
        ViewGroup chips = yz.findViewById(R.id.chip_group);
        waitUntil(() -> chips.getChildCount() == 2);
        chip(chips, "已确诊并用过").performClick();
        waitUntil(() -> chips.getChildCount() == 3 && chips.getVisibility() == View.VISIBLE);
        chip(chips, "想和医生视频").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("视频问诊次数不足，请购买视频问诊套餐"));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertNotNull(follow(yz, TaoCanListActivity.class));
    }

    /** J38: answering the scripted questions as a follow-up with normal results sends the prescription on leaving; a first visit is told so and sends nothing. */
    @Test
    public void preConsultationSendsThePrescriptionOnlyForAFollowUp() throws Exception {
        login("yaoshi01", "Abc12345");
        String rx = "{\"operator_id\":\"1001\",\"tenant_id\":\"11\",\"record\":{\"person_name\":\"吴小姐\",\"person_sex\":\"女\",\"person_age\":\"40\"},"
                + "\"drug\":[{\"med_name\":\"阿莫西林胶囊\",\"spac\":\"0.25g*24粒\"}]}";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WenZhenFuWuActivity.class).putExtra("dzcfbean", rx).putExtra("doc_name", "张医生");

        WenZhenFuWuActivity first = launch(WenZhenFuWuActivity.class, i);
        click(first, R.id.btn_hd_1_1);
        click(first, R.id.btn_hd_1_1);
        click(first, R.id.btn_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertTrue(first.isFinishing());
        assertEquals(0, records("吴小姐"));

        WenZhenFuWuActivity chat = launch(WenZhenFuWuActivity.class, i);
        click(chat, R.id.btn_hd_1_2);
        click(chat, R.id.btn_hd_2_2);
        click(chat, R.id.btn_hd_3_1);
        click(chat, R.id.btn_exit);
        waitUntil(chat::isFinishing);
        assertEquals(1, records("吴小姐"));
    }

    static int records(String name) throws Exception {
        return stub("api_app/api_case/get_check_list", new JSONObject().put("tenant_id", "11").put("name", name)).getJSONObject("data").getJSONArray("list").length();
    }

    static Intent nextIntent(Activity from) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }
}
