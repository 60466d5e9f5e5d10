package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.activity.ChatRecordActivity;
import com.caldalor.pharmacy.activity.Code69ListActivity;
import com.caldalor.pharmacy.activity.Code69SaveActivity;
import com.caldalor.pharmacy.activity.JisuwzActivity;
import com.caldalor.pharmacy.activity.KfjlYaoFangActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.PaperPrescriptionShenFangActivity;
import com.caldalor.pharmacy.activity.PdfActivity;
import com.caldalor.pharmacy.activity.PdfYSSFActivity;
import com.caldalor.pharmacy.activity.QFActivity;
import com.caldalor.pharmacy.activity.RejectReasonActivity;
import com.caldalor.pharmacy.activity.ScanActivity;
import com.caldalor.pharmacy.activity.YaoShiAuthNewActivity;
import com.caldalor.pharmacy.activity.YaoShiShenFangActivity;
import com.caldalor.pharmacy.activity.YaoshiShenFangListActivity;
import com.caldalor.pharmacy.model.TabJumpEvent;
import com.caldalor.pharmacy.view.date_select.CustomDatePicker_new;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** J14, J16, J20, J28: the pharmacist's review of e- and paper prescriptions, the prescription records and the 69-code upkeep. */
public class ReviewTest extends AppTest {

    /** The review list the main screen opens on TabJumpEvent(2) (a notification click), once its first page shows. */
    private static YaoshiShenFangListActivity reviewList(MainTabActivity main) {
        EventBus.getDefault().post(new TabJumpEvent(2));
        YaoshiShenFangListActivity list = follow(main, YaoshiShenFangListActivity.class);
        row(list, R.id.recyclerView, 0);
        return list;
    }

    /** Taps the row of a list and runs the screen it opens. */
    private static <T extends Activity> T open(Activity a, int list, int position, int tap, Class<T> cls) {
        View row = row(a, list, position);
        later(1100);
        assertTrue(row.findViewById(tap).performClick());
        return follow(a, cls);
    }

    private static String status(Activity a, int list, int position) {
        return ((TextView) row(a, list, position).findViewById(R.id.tv_status)).getText().toString();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The reason screen a review screen opens: tick its first reason and hand it back. */
    private static void rejectWithFirstReason(Activity caller) {
        click(caller, R.id.btn_not);
        RejectReasonActivity reason = follow(caller, RejectReasonActivity.class);
        ViewGroup reasons = reason.findViewById(R.id.fl_reason);
        waitUntil(() -> reasons.getChildCount() == 4);
        ((CheckBox) reasons.getChildAt(0).findViewById(R.id.cb_name)).setChecked(true);
        click(reason, R.id.btn_submit);
        assertEquals("诊断与用药不符", shadowOf(reason).getResultIntent().getStringExtra("REJECT_REASON_PARAM"));
        giveBack(caller, reason);
    }

    /** J14: a waiting e-prescription is opened from the review list, passed after the confirmation, the next one opens, and the passed one shows its PDF. */
    @Test
    public void passAnEPrescriptionAndViewItsPdf() {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        YaoshiShenFangListActivity list = reviewList(main);
        YaoShiShenFangActivity sf = open(list, R.id.recyclerView, 0, R.id.rl_main, YaoShiShenFangActivity.class);
        waitUntil(() -> text(sf, R.id.tv_name).length() > 0);
        assertEquals("周小梅", text(sf, R.id.tv_name));
        assertEquals("急性上呼吸道感染", text(sf, R.id.text_choosed_zd));
        assertEquals(1, ((RecyclerView) sf.findViewById(R.id.rl_xy)).getAdapter().getItemCount());
        click(sf, R.id.btn_pass);
        press(dialog(R.id.bt_confirm, "确定"), R.id.bt_confirm);
        YaoShiShenFangActivity next = follow(sf, YaoShiShenFangActivity.class);
        waitUntil(() -> "吴大成".equals(text(next, R.id.tv_name)));

        YaoshiShenFangListActivity again = reviewList(main);
        assertEquals("已审核", status(again, R.id.recyclerView, 0));
        YaoShiShenFangActivity done = open(again, R.id.recyclerView, 0, R.id.rl_main, YaoShiShenFangActivity.class);
        waitUntil(() -> text(done, R.id.tv_name).length() > 0);
        assertEquals("已审核", text(done, R.id.tv_status));
        assertEquals(View.GONE, done.findViewById(R.id.btn_pass).getVisibility());
        click(done, R.id.cv_lay_pdf);
        PdfYSSFActivity pdf = follow(done, PdfYSSFActivity.class);
        waitUntil(() -> ((ImageView) pdf.findViewById(R.id.image_view)).getDrawable() != null);
    }

    /** J14: a reject needs a reason (an empty one is refused) and records it; the quick sign refuses a pharmacist without a signature and signs with the one chosen. */
    @Test
    public void rejectWithAReasonAndQuickSign() {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        YaoShiShenFangActivity sf = open(reviewList(main), R.id.recyclerView, 0, R.id.rl_main, YaoShiShenFangActivity.class);
        waitUntil(() -> text(sf, R.id.tv_name).length() > 0);
        click(sf, R.id.btn_not);
        RejectReasonActivity empty = follow(sf, RejectReasonActivity.class);
        click(empty, R.id.btn_submit);
        assertEquals("请选择或填写驳回原因", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        rejectWithFirstReason(sf);

        YaoShiShenFangActivity next = follow(sf, YaoShiShenFangActivity.class);
        waitUntil(() -> "吴大成".equals(text(next, R.id.tv_name)));
        assertEquals(View.VISIBLE, next.findViewById(R.id.btn_sign).getVisibility());
        click(next, R.id.btn_sign);
        QFActivity qf = follow(next, QFActivity.class);
        Spinner doctors = qf.findViewById(R.id.spinner_1);
        waitUntil(() -> doctors.getSelectedItemPosition() == 1);
        doctors.setSelection(2);
        waitUntil(() -> "未上传签名".equals(ShadowToast.getTextOfLatestToast()) && doctors.getSelectedItemPosition() == 1);
        assertEquals("李药师", doctors.getSelectedItem());
        click(qf, R.id.btn_qf);
        giveBack(next, qf);
        follow(next, YaoShiShenFangActivity.class);

        YaoshiShenFangListActivity list = reviewList(main);
        assertEquals("不通过", status(list, R.id.recyclerView, 0));
        assertEquals("已审核", status(list, R.id.recyclerView, 1));
    }

    /** J14: a pass or a quick sign the server refuses (another pharmacist handled the record meanwhile) is shown, and the record and the signing choices stay open. */
    @Test
    public void aRefusedPassStaysOnTheRecord() throws Exception {
        YaoShiShenFangActivity sf = open(reviewList(login("yaoshi01", "Abc12345")), R.id.recyclerView, 0, R.id.rl_main, YaoShiShenFangActivity.class);
        waitUntil(() -> "周小梅".equals(text(sf, R.id.tv_name)));
        stub("api_app/api_records_check/phar_exmaine_pres_save_second", new JSONObject().put("pres_id", "6101").put("doc_id", "2005").put("result_number", 1));
        click(sf, R.id.btn_pass);
        press(dialog(R.id.bt_confirm, "确定"), R.id.bt_confirm);
        waitUntil(() -> "该处方已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sf.isFinishing());

        click(sf, R.id.btn_sign);
        QFActivity qf = follow(sf, QFActivity.class);
        waitUntil(() -> ((Spinner) qf.findViewById(R.id.spinner_1)).getSelectedItemPosition() == 1);
        ShadowToast.reset();
        click(qf, R.id.btn_qf);
        waitUntil(() -> "该处方已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(qf.isFinishing());
    }

    /** J14: a pharmacist whose qualification is not filed (server code 40410) is sent to the qualification screen. */
    @Test
    public void unfiledPharmacistIsSentToQualification() {
        MainTabActivity main = login("yaoshi02", "Abc12345");
        YaoshiShenFangListActivity list = reviewList(main);
        View row = row(list, R.id.recyclerView, 0);
        later(1100);
        row.findViewById(R.id.rl_main).performClick();
        press(dialog(R.id.bt_cancel, "稍后上传"), R.id.bt_cancel);
        YaoShiShenFangActivity sf = follow(list, YaoShiShenFangActivity.class);
        Dialog tip = dialog(R.id.bt_confirm, "完善信息");
        assertEquals(View.GONE, tip.findViewById(R.id.bt_cancel).getVisibility());
        press(tip, R.id.bt_confirm);
        assertNotNull(follow(sf, YaoShiAuthNewActivity.class));
        assertTrue(sf.isFinishing());
    }

    /** J16: on the paper tab a paper prescription is rejected with a reason, the next one opens and is passed; the list shows both. */
    @Test
    public void reviewPaperPrescriptions() {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        YaoshiShenFangListActivity list = reviewList(main);
        com.google.android.material.tabs.TabLayout tabs = list.findViewById(R.id.tablayout_title);
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_sflb_zzf).getVisibility());
        PaperPrescriptionShenFangActivity paper = open(list, R.id.recyclerView_zzf, 0, R.id.rl_main, PaperPrescriptionShenFangActivity.class);
        waitUntil(() -> "周小梅".equals(text(paper, R.id.tv_name)));
        assertEquals("成药处方", text(paper, R.id.text_ypxx));
        rejectWithFirstReason(paper);
        PaperPrescriptionShenFangActivity next = follow(paper, PaperPrescriptionShenFangActivity.class);
        assertTrue(paper.isFinishing());
        waitUntil(() -> "吴大成".equals(text(next, R.id.tv_name)));
        click(next, R.id.btn_pass);
        press(dialog(R.id.bt_confirm, "确定"), R.id.bt_confirm);
        waitUntil(next::isFinishing);

        YaoshiShenFangListActivity again = reviewList(main);
        ((com.google.android.material.tabs.TabLayout) again.findViewById(R.id.tablayout_title)).getTabAt(1).select();
        waitUntil(() -> "已驳回".equals(status(again, R.id.recyclerView_zzf, 0)));
        assertEquals("已完成", status(again, R.id.recyclerView_zzf, 1));
    }

    /** The intent as the started screen gets it from the system, which carries it as a parcel (a Map extra comes back a HashMap). */
    private static Intent parceled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** The records screen, opened as the app opens it after a submission (an intent with no extras), with today's records shown. */
    private static KfjlYaoFangActivity records() {
        login("yaoshi01", "Abc12345");
        KfjlYaoFangActivity kf = launch(KfjlYaoFangActivity.class);
        row(kf, R.id.recyclerView, 0);
        return kf;
    }

    /** The date picker the records screen opens on its date row. */
    private static CustomDatePicker_new datePicker(KfjlYaoFangActivity kf) {
        click(kf, R.id.ll_date);
        return (CustomDatePicker_new) ShadowDialog.getLatestDialog();
    }

    /** J20: the records filtered to one earlier day show that day's prescription; it opens, shows its PDF and its chat record, which pages. */
    @Test
    public void recordsFilterByDateAndOpenPdfAndChat() {
        KfjlYaoFangActivity kf = records();
        CustomDatePicker_new picker = datePicker(kf);
        picker.show(day(-3));
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(day(-3) + "至" + day(-3), text(kf, R.id.tv_date));
        RecyclerView rv = kf.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        View row = row(kf, R.id.recyclerView, 0);
        later(1100);
        row.findViewById(R.id.rl_main).performClick();
        JisuwzActivity form = launch(JisuwzActivity.class, parceled(shadowOf(kf).getNextStartedActivity()));
        waitUntil(() -> form.findViewById(R.id.lay_pdf).getVisibility() == View.VISIBLE);
        click(form, R.id.lay_pdf);
        PdfActivity pdf = follow(form, PdfActivity.class);
        assertTrue(pdf.getIntent().getStringExtra("pdf_url").contains("cf_6104"));

        click(form, R.id.lay_chat_record);
        ChatRecordActivity chat = follow(form, ChatRecordActivity.class);
        RecyclerView lines = chat.findViewById(R.id.rv_chat_record);
        waitUntil(() -> lines.getAdapter().getItemCount() == 1 + 15);
        lines.scrollToPosition(15);
        waitUntil(() -> !lines.canScrollVertically(1));
        View refresh = chat.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 1000}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}})
            refresh.onTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0));
        waitUntil(() -> lines.getAdapter().getItemCount() == 1 + 16);
    }

    /** J20 (PdfActivity): the PDF screen opens and shows its loading dialog at once while the download still waits for the server. */
    @Test
    public void pdfScreenOpensWhileItsDownloadWaits() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            long start = System.currentTimeMillis();
            launch(PdfActivity.class, new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra("pdf_url", "http://localhost:" + silent.getLocalPort() + "/cf.pdf"));
            assertTrue(System.currentTimeMillis() - start < 5000);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** J20 (CustomDatePicker_new): an end before the start and a range across the new year are refused and keep the dates; no day after today can be chosen. */
    @Test
    public void recordDateFilterKeepsItsBounds() {
        KfjlYaoFangActivity kf = records();
        String today = day(0) + "至" + day(0);
        int year = Calendar.getInstance().get(Calendar.YEAR);

        CustomDatePicker_new picker = datePicker(kf);
        ((NumberPicker) picker.findViewById(R.id.views_wheels_end).findViewById(R.id.np_year)).setValue(year - 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());

        picker = datePicker(kf);
        ((NumberPicker) picker.findViewById(R.id.views_wheels_start).findViewById(R.id.np_year)).setValue(year - 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("不支持跨年查询，请修改搜索时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(kf, R.id.tv_date));

        picker = datePicker(kf);
        NumberPicker endYear = picker.findViewById(R.id.views_wheels_end).findViewById(R.id.np_year);
        assertEquals(year, endYear.getMaxValue());
        assertEquals(1980, endYear.getMinValue());
        picker.show((year + 1) + "-01-01");
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(today, text(kf, R.id.tv_date));
    }

    /** J28: a drug is found, its 69-code is typed into the scanner, handed back, saved, and the drug is then found by that code. */
    @Test
    public void saveA69CodeToADrug() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login("yaoshi01", "Abc12345");
        Code69ListActivity found = launch(Code69ListActivity.class); // nothing in the app starts it: its manifest entry
        type(found, R.id.et_key, "氨氯");
        click(found, R.id.tv_search);
        Code69SaveActivity save = open(found, R.id.recyclerView, 0, R.id.lay_wh, Code69SaveActivity.class);
        click(save, R.id.img_scan);
        ScanActivity scan = follow(save, ScanActivity.class);
        type(scan, R.id.et_code, "6901234560036");
        click(scan, R.id.btn_confirm);
        giveBack(save, scan);
        assertEquals("6901234560036", text(save, R.id.tv_69code));
        click(save, R.id.tv_save);
        waitUntil(save::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Code69ListActivity list = launch(Code69ListActivity.class);
        type(list, R.id.et_key, "6901234560036");
        click(list, R.id.tv_search);
        assertEquals("氨氯地平片", ((TextView) row(list, R.id.recyclerView, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** J28: a one-letter search, an empty save and an empty scan are refused on the screens; a code bound to another drug is refused by the server and the screen stays. */
    @Test
    public void code69MistakesAreRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login("yaoshi01", "Abc12345");
        Code69ListActivity list = launch(Code69ListActivity.class);
        type(list, R.id.et_key, "a");
        click(list, R.id.tv_search);
        assertEquals("请至少输入2个字符", ShadowToast.getTextOfLatestToast());

        type(list, R.id.et_key, "氨氯");
        click(list, R.id.tv_search);
        Code69SaveActivity save = open(list, R.id.recyclerView, 0, R.id.lay_wh, Code69SaveActivity.class);
        click(save, R.id.tv_save);
        assertEquals("请扫描69码", ShadowToast.getTextOfLatestToast());
        click(save, R.id.img_scan);
        ScanActivity scan = follow(save, ScanActivity.class);
        click(scan, R.id.btn_confirm);
        assertEquals("请输入条形码", ShadowToast.getTextOfLatestToast());
        type(scan, R.id.et_code, "6901234560012");
        click(scan, R.id.btn_confirm);
        giveBack(save, scan);
        click(save, R.id.tv_save);
        waitUntil(() -> "该条形码已绑定药品【阿莫西林胶囊】".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(save.isFinishing());
    }
}
