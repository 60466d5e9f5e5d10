/*
 * Exercises the "Me" tab and the screens it opens: profile editing for a pharmacist, a doctor and
 * the free edition, qualification filing with rotated, OCR and signature steps, the e-signature
 * pad, store QR codes, photo viewers and patient-detail pickers. Most tests sign in, follow each
 * screen a tap starts, and poll with waitUntil because server answers arrive asynchronously. Three
 * shared helpers close the class: confirm presses a dialog's confirm button, answered waits out
 * progress dialogs, and photo writes a picked image. Native graphics mode gives bitmaps real
 * pixels, so decoded widths and signature strokes can be checked.
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.caldalor.pharmacy.activity.AboutActivity;
import com.caldalor.pharmacy.activity.DoctorUserInfoActivity;
import com.caldalor.pharmacy.activity.MFMyUserInfoActivity;
import com.caldalor.pharmacy.activity.MFShenHeQZActivity;
import com.caldalor.pharmacy.activity.MFSignOnlyActivity;
import com.caldalor.pharmacy.activity.MFStoreQRCodeActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.MyUserInfoActivity;
import com.caldalor.pharmacy.activity.NationSelectorActivity;
import com.caldalor.pharmacy.activity.PhotoViewActivity;
import com.caldalor.pharmacy.activity.PhotoViewMoreActivity;
import com.caldalor.pharmacy.activity.SettingActivity;
import com.caldalor.pharmacy.activity.SignSetActivity;
import com.caldalor.pharmacy.activity.StoreQRCodeActivity;
import com.caldalor.pharmacy.activity.SySpNumActivity;
import com.caldalor.pharmacy.activity.UpdatePatientInfoActivity;
import com.caldalor.pharmacy.activity.XuanZhuanTPActivity;
import com.caldalor.pharmacy.activity.YaoShiAuthNewActivity;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.model.DoctorResp;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.view.TsjyTipView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** J10-J13, J26, J36, J37: the "Me" hub, profile, qualification filing, e-signature, store QR, photo viewers, patient details. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

    /** J10: the signed-in pharmacist's summary, statuses and red dot from the stand-in; the profile row opens the profile and reads the dot. */
    @Test
    public void meHubShowsSummaryAndOpensProfile() {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        // Name and status come with the profile answer; waiting on both lets the checks after this
        // see the loaded hub.
        waitUntil(() -> text(main, R.id.tv_name).contains("李药师") && "已认证".equals(text(main, R.id.tv_wsxx_status)));
        assertEquals("已上传", text(main, R.id.text_sign_status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_sign_dy).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_mdrz).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unread_grxx).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mine_red).getVisibility());
        // Each row id is paired with the screen class it must start; getNextStartedActivity
        // consumes one intent per tap, so each check sees only the latest tap.
        Object[][] entries = {{R.id.ll_auth, YaoShiAuthNewActivity.class}, {R.id.ll_sign_dy, SignSetActivity.class}, {R.id.ll_sysp_num, SySpNumActivity.class},
                {R.id.ll_setting, SettingActivity.class}, {R.id.ll_about_our, AboutActivity.class}};
        for (Object[] e : entries) {
            click(main, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The suggestions row opens a dialog rather than a screen, so the check is on the latest
        // dialog's type.
        click(main, R.id.ll_tsjy);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TsjyTipView);
        click(main, R.id.ll_user_info);
        MyUserInfoActivity info = follow(main, MyUserInfoActivity.class);
        assertEquals("李药师", text(info, R.id.et_name));
        // Opening the profile marks the unread item read, and the hub then hides both the red dot
        // and the unread label.
        waitUntil(() -> main.findViewById(R.id.iv_mine_red).getVisibility() == View.GONE); // the red dot is read
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread_grxx).getVisibility());
    }

    /** J11: the own profile is edited and saved (pharmacist code normalised to Y...), and the hub shows the new name. */
    @Test
    public void ownProfileEditIsSaved() {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        waitUntil(() -> text(main, R.id.tv_name).contains("李药师"));
        click(main, R.id.ll_user_info);
        MyUserInfoActivity info = follow(main, MyUserInfoActivity.class);
        type(info, R.id.et_name, "李晓药");
        // Typed with a lowercase y; the saved value is expected back with an uppercase Y when the
        // profile is reopened.
        type(info, R.id.et_ysdm, "y442000100002");
        click(info, R.id.tv_save);
        confirm();
        waitUntil(info::isFinishing);
        // A new hub instance, so the shown name comes from a fresh load and not from the old
        // screen.
        MainTabActivity again = launch(MainTabActivity.class);
        waitUntil(() -> text(again, R.id.tv_name).contains("李晓药"));
        // need_load makes the reopened profile load its data, so the code shown is the one that
        // was saved.
        MyUserInfoActivity reopened = launch(MyUserInfoActivity.class, new Intent().putExtra("need_load", true));
        waitUntil(() -> "Y442000100002".equals(text(reopened, R.id.et_ysdm)));
    }

    /** J11: the profile's checks refuse an empty name, a changed phone without a 4-digit code and a bad pharmacist code. */
    @Test
    public void ownProfileRefusesBadInput() {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        waitUntil(() -> text(main, R.id.tv_name).contains("李药师"));
        click(main, R.id.ll_user_info);
        MyUserInfoActivity info = follow(main, MyUserInfoActivity.class);
        // Each row gives name, phone, code, pharmacist code and the expected toast. Rows 2 and 3
        // change the phone from its stored value, so a code is demanded and a 2-digit one is
        // refused. Rows 4 and 5 keep the phone and break the pharmacist code: 8 characters, then
        // 13 starting with A.
        String[][] cases = {
                {"", "13800000001", "", "Y442000100002", "请输入姓名"},
                {"李药师", "13800000009", "", "Y442000100002", "请输入验证码"},
                {"李药师", "13800000009", "12", "Y442000100002", "请输入4位验证码"},
                {"李药师", "13800000001", "", "Y4420001", "药师代码必须为13位字符"},
                {"李药师", "13800000001", "", "A442000100002", "药师代码必须以Y开头"}};
        for (String[] c : cases) {
            type(info, R.id.et_name, c[0]);
            type(info, R.id.et_tel, c[1]);
            type(info, R.id.et_yzm, c[2]);
            type(info, R.id.et_ysdm, c[3]);
            click(info, R.id.tv_save);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // No save question came up for any case, so each was stopped by its check before saving.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TwoBtnWhiteTipView);
    }

    /** J11 (doctor profile; date helpers): age and birthday follow each other, and the profile saves with the stored ID photo. */
    @Test
    public void doctorProfileSaves() throws Exception {
        login("yaoshi01", "Abc12345");
        String doctorId = DYApplication.getInstance().loginUser_DY.doctor_id;
        // Reads the doctor record straight through the API and blocks for it, to hand it to the
        // screen in its USER extra.
        DoctorResp me = NetTool.getApi().getDoctorInfo(doctorId, DYApplication.under_tenant_id).blockingFirst().data;
        DoctorUserInfoActivity doc = launch(DoctorUserInfoActivity.class, new Intent().putExtra("USER", me));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so month 2, day 2 is the cut-off the variable's name
        // refers to.
        boolean before0302 = now.get(Calendar.MONTH) < 2 || now.get(Calendar.MONTH) == 2 && now.get(Calendar.DAY_OF_MONTH) < 2;
        // Expected age is the current year minus 1988, less one while before0302 holds; in a month
        // with index above 2 no year is taken off.
        assertEquals(String.valueOf(now.get(Calendar.YEAR) - 1988 - (before0302 ? 1 : 0)), text(doc, R.id.et_age));
        // Focus moves in and out of the age field, since leaving the field is what recomputes the
        // birthday.
        doc.findViewById(R.id.et_age).requestFocus();
        type(doc, R.id.et_age, "30");
        doc.findViewById(R.id.et_address).requestFocus();
        // The birthday keeps today's month and day with the year 30 back, zero-padded; month index
        // 0, day 5 gives "-01-05".
        assertEquals(String.format("%d-%02d-%02d", now.get(Calendar.YEAR) - 30, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)), text(doc, R.id.tv_birthday));
        // head photo: picked, cropped (the test plays the system crop screen: it writes the output), compressed, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(doc, R.id.ll_head);
        Intent pick = shadowOf(doc).getNextStartedActivityForResult().intent;
        shadowOf(doc).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // After the picked photo the screen starts the system crop action with an output Uri in
        // EXTRA_OUTPUT.
        Intent crop = shadowOf(doc).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Moving the photo onto that output path plays the crop screen's work, since no crop app
        // runs here.
        assertTrue(photo().renameTo(new File(out.getPath())));
        // A RESULT_OK with no data then lets the screen compress the cropped file and upload it.
        shadowOf(doc).receiveResult(crop, Activity.RESULT_OK, null);
        answered();
        type(doc, R.id.et_jianjie, "执业药师十年");
        click(doc, R.id.tv_save);
        confirm();
        waitUntil(doc::isFinishing);
        DoctorResp saved = NetTool.getApi().getDoctorInfo(doctorId, DYApplication.under_tenant_id).blockingFirst().data;
        assertEquals("执业药师十年", saved.introduce);
        // The new head image sits under the server's files/app_ path, which shows the uploaded
        // photo was saved to the record.
        assertTrue(saved.head_img.startsWith(server.baseUrl() + "files/app_"));
    }

    /** J11 (free edition): the hub opens the free profile, which loads birthday and sex and saves a new name. */
    @Test
    public void freeEditionProfileSaves() {
        MainTabActivity main = login("free01", "Abc12345");
        waitUntil(() -> "赵店长".equals(text(main, R.id.tv_name)));
        click(main, R.id.ll_user_info);
        MFMyUserInfoActivity info = follow(main, MFMyUserInfoActivity.class);
        // Birthday and sex are checked before editing, so the load has finished when the new name
        // is typed.
        waitUntil(() -> "1990-01-01".equals(text(info, R.id.tv_birthday)) && "男".equals(text(info, R.id.tv_sex)));
        type(info, R.id.et_name, "赵明");
        click(info, R.id.tv_save);
        waitUntil(info::isFinishing);
        MainTabActivity again = launch(MainTabActivity.class);
        waitUntil(() -> "赵明".equals(text(again, R.id.tv_name)));
    }

    /** J12: a first filing: certificate photo (rotated), ID card photos whose OCR fails, a drawn signature, the agreement and typed ID data (checked). */
    @Test
    public void qualificationFilingCompletesWithTypedData() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainTabActivity main = login("yaoshi02", "Abc12345");
        TextView status = main.findViewById(R.id.tv_wsxx_status);
        // This account starts unfiled; after the filing the hub is expected to show it under
        // review.
        waitUntil(() -> "未认证".equals(status.getText().toString()));
        click(main, R.id.ll_auth);
        YaoShiAuthNewActivity auth = follow(main, YaoShiAuthNewActivity.class);
        // The phone field fills from the loaded profile, which marks the screen as ready for the
        // photo slots.
        waitUntil(() -> "13800000005".equals(text(auth, R.id.et_tel)));

        // certificate: picked image -> rotate screen -> upload
        click(auth, R.id.iv_image_3);
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        XuanZhuanTPActivity rotate = follow(auth, XuanZhuanTPActivity.class);
        // 600 ms for the rotate screen to load the image before it is turned.
        later(600);
        click(rotate, R.id.lay_you_90);
        click(rotate, R.id.lay_yes);
        waitUntil(rotate::isFinishing);
        // The result path must decode to an image wider than 200 px; the 400 by 300 source gives
        // 300 after a quarter turn.
        assertTrue(BitmapFactory.decodeFile(shadowOf(rotate).getResultIntent().getStringExtra("xztp_path")).getWidth() > 200);
        giveBack(auth, rotate);
        answered();

        // ID card, both sides: the OCR stand-in fails, the photos upload and the typed fields open
        for (int side : new int[]{R.id.iv_image_6, R.id.iv_image_7}) {
            click(auth, side);
            CameraActivity camera = follow(auth, CameraActivity.class);
            // The camera screen returns with no picture, so recognition gives nothing and the
            // typed ID fields open instead.
            giveBack(auth, camera);
            answered();
        }
        assertEquals(View.VISIBLE, auth.findViewById(R.id.input_idcard).getVisibility());

        // signature drawn on the pad
        click(auth, R.id.iv_image_8);
        // sign draws strokes on the signature pad view.
        sign(auth.findViewById(R.id.sv));
        click(auth, R.id.btn_yl);
        confirm();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        click(auth, R.id.tv_save);
        // Saving before ticking the agreement is refused; iv_check ticks it for the rest of the
        // test.
        assertEquals("请阅读并同意签署《药师注册协议》", ShadowToast.getTextOfLatestToast());
        click(auth, R.id.iv_check);

        // the typed ID data is checked, then filed
        String[][] cases = {{"", "中山市", "请输入身份证号"}, {"44200019850101001", "中山市", "请输入正确身份证号"}, {"442000198501010016", "", "请输入地址"}};
        for (String[] c : cases) {
            type(auth, R.id.et_id_number, c[0]);
            type(auth, R.id.et_address, c[1]);
            click(auth, R.id.tv_save);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(auth, R.id.et_address, "中山市石岐区孙文中路2号");
        click(auth, R.id.tv_save);
        confirm();
        waitUntil(auth::isFinishing);

        MainTabActivity again = launch(MainTabActivity.class);
        TextView st = again.findViewById(R.id.tv_wsxx_status);
        waitUntil(() -> "审核中".equals(st.getText().toString()));
        // The filed ID number is read back from the doctor record with id 2005 to show the typed
        // data reached the server.
        assertEquals("442000198501010016", NetTool.getApi().getDoctorInfo("2005", DYApplication.under_tenant_id).blockingFirst().data.id_card);
    }


    /** J12: a turned certificate photo is still saved after the user leaves the rotate screen and comes back. */
    @Test
    public void rotatedPhotoSavesAfterLeavingAndReturning() throws Exception {
        // The rotate screen is built directly with a path extra, with no login, since it only
        // needs a file to turn.
        ActivityController<XuanZhuanTPActivity> c = Robolectric.buildActivity(XuanZhuanTPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XuanZhuanTPActivity.class).putExtra("path", photo().getPath())).setup();
        later(600);
        click(c.get(), R.id.lay_you_90);
        // A full pause, stop, restart and resume round trip, as when the user leaves the app and
        // returns; the turn must survive it.
        c.pause().stop().restart().start().resume();
        later(600);
        click(c.get(), R.id.lay_yes);
        // Any positive width shows that a decodable image was saved after the round trip.
        assertTrue(BitmapFactory.decodeFile(shadowOf(c.get()).getResultIntent().getStringExtra("xztp_path")).getWidth() > 0);
    }

    /** J12 (ID-card check): leaving the ID-number field checks the number's form and takes the sex from a valid one. */
    @Test
    public void filingChecksIdNumberOnLeavingTheField() {
        MainTabActivity main = login("yaoshi01", "Abc12345");
        waitUntil(() -> "已认证".equals(text(main, R.id.tv_wsxx_status)));
        click(main, R.id.ll_auth);
        YaoShiAuthNewActivity auth = follow(main, YaoShiAuthNewActivity.class);
        waitUntil(() -> "13800000001".equals(text(auth, R.id.et_tel)));
        // Two refused forms: 18 digits and 17 digits. Resetting the toasts first means each assert
        // sees this round's toast only.
        for (String id : new String[]{"442000198813020026", "44200019880302002"}) {
            ShadowToast.reset();
            auth.findViewById(R.id.et_id_number).requestFocus();
            type(auth, R.id.et_id_number, id);
            // Moving focus away from the ID field is what runs the check.
            auth.findViewById(R.id.et_address).requestFocus();
            assertEquals(auth.getString(R.string.idcard_illegal_msg), ShadowToast.getTextOfLatestToast());
        }
        auth.findViewById(R.id.et_id_number).requestFocus();
        type(auth, R.id.et_id_number, "442000198803020015");
        auth.findViewById(R.id.et_address).requestFocus();
        // A valid number fills in the sex field.
        assertEquals("男", text(auth, R.id.tv_sex));
    }

    /** J13: the signature row of the hub opens the e-signature setup; a drawn signature is uploaded and bound. */
    @Test
    public void signatureIsDrawnAndBound() {
        MainTabActivity main = login("yaoshi02", "Abc12345");
        // This account starts with no signature uploaded.
        waitUntil(() -> "未上传".equals(text(main, R.id.text_sign_status)));
        click(main, R.id.ll_sign_dy);
        SignSetActivity set = follow(main, SignSetActivity.class);
        answered();
        click(set, R.id.tv_8);
        View pad = set.findViewById(R.id.sv);
        // 100 ms lets the pad lay out before touches reach it.
        later(100);
        // A stroke of 4 px across and 1 px down, small enough for the pad to refuse it as too
        // simple.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 104, 101, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 104, 101, 0));
        click(set, R.id.btn_yl);
        confirm();
        assertEquals("签名过于简单，请重新签名", ShadowToast.getTextOfLatestToast());
        sign(pad);
        click(set, R.id.btn_yl);
        confirm();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The logged-in user's signature_status turns to "1" after the upload.
        assertEquals("1", DYApplication.getInstance().loginUser_DY.signature_status);
        MainTabActivity again = launch(MainTabActivity.class);
        waitUntil(() -> "已上传".equals(text(again, R.id.text_sign_status)));
    }

    /** J13 (free edition): the audit-signing screen's pad uploads a drawn signature and hands its URL back. */
    @Test
    public void freeEditionSignaturePadReturnsUpload() {
        login("free01", "Abc12345");
        // The free-edition signing screen opens for check-in 8001, the same record the message
        // centre test opens.
        MFShenHeQZActivity qz = launch(MFShenHeQZActivity.class, new Intent().putExtra("check_in_id", "8001"));
        click(qz, R.id.img_ysq_no);
        MFSignOnlyActivity pad = follow(qz, MFSignOnlyActivity.class);
        sign(pad.findViewById(R.id.sv));
        click(pad, R.id.btn_yl);
        confirm();
        giveBack(qz, pad);
        // The returned img_sign must be a URL on the test server, so the drawn signature was
        // uploaded before the pad closed.
        assertTrue(shadowOf(pad).getResultIntent().getStringExtra("img_sign").startsWith(server.baseUrl()));
        assertEquals(View.VISIBLE, qz.findViewById(R.id.lay_ysq_have).getVisibility());
    }

    /** J13 (free edition): a dot tapped after the strokes, as over an i, keeps the signature's bounds, and it uploads. */
    @Test
    public void freeEditionSignatureWithALaterDotUploads() {
        login("free01", "Abc12345");
        MFShenHeQZActivity qz = launch(MFShenHeQZActivity.class, new Intent().putExtra("check_in_id", "8001"));
        click(qz, R.id.img_ysq_no);
        MFSignOnlyActivity pad = follow(qz, MFSignOnlyActivity.class);
        View sv = pad.findViewById(R.id.sv);
        sign(sv);
        // A tap at 5% across and 10% down, near the top left and after the strokes, as the dot
        // over an i.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sv.getWidth() * 0.05f, sv.getHeight() * 0.1f, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, sv.getWidth() * 0.05f, sv.getHeight() * 0.1f, 0));
        click(pad, R.id.btn_yl);
        confirm();
        giveBack(qz, pad);
        assertTrue(shadowOf(pad).getResultIntent().getStringExtra("img_sign").startsWith(server.baseUrl()));
    }

    /** J26: the store QR code row opens the store's code for a resident pharmacist (paid) and the free edition, and saves it. */
    @Test
    public void storeQrCodeShowsAndSaves() {
        MainTabActivity main = login("yaoshi02", "Abc12345");
        waitUntil(() -> text(main, R.id.tv_name).contains("孙药师"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_qrcode).getVisibility());
        click(main, R.id.ll_qrcode);
        StoreQRCodeActivity qr = follow(main, StoreQRCodeActivity.class);
        waitUntil(() -> "康宁大药房（中山店）".equals(text(qr, R.id.tv_name)));
        click(qr, R.id.tv_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A second login in the same test switches to the free edition.
        MainTabActivity free = login("free01", "Abc12345");
        waitUntil(() -> "赵店长".equals(text(free, R.id.tv_name)));
        click(free, R.id.ll_qrcode);
        MFStoreQRCodeActivity mf = follow(free, MFStoreQRCodeActivity.class);
        // Waits only for a name to appear, then asserts the exact one, so a failure reports what
        // was shown.
        waitUntil(() -> text(mf, R.id.tv_name).length() > 0);
        assertEquals("惠民便民药店", text(mf, R.id.tv_name));
    }

    /** J36: a filed document opens in the viewer and can be deleted from it; attachments page left and right. */
    @Test
    public void photoViewersShowDeleteAndPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainTabActivity main = login("yaoshi01", "Abc12345");
        waitUntil(() -> "已认证".equals(text(main, R.id.tv_wsxx_status)));
        click(main, R.id.ll_auth);
        YaoShiAuthNewActivity auth = follow(main, YaoShiAuthNewActivity.class);
        waitUntil(() -> "13800000001".equals(text(auth, R.id.et_tel)));
        click(auth, R.id.iv_image_zcz);
        PhotoViewActivity view = follow(auth, PhotoViewActivity.class);
        // The viewer gets the stored registration image through its PATH extra.
        assertTrue(view.getIntent().getStringExtra("PATH").endsWith("register_2001.png"));
        click(view, R.id.rl_del);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.bt_del).performClick();
        // Confirming the delete dialog finishes the viewer at once.
        assertTrue(view.isFinishing());
        click(auth, R.id.iv_image_zcz); // the slot is empty now: the picker opens
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(auth).getNextStartedActivityForResult().intent.getAction());

        // Two attachments as JSON, each with a type and a content URL on the test server; face
        // comes first.
        String list = "[{\"type\":\"face\",\"content\":\"" + server.baseUrl() + "files/face.png\"},{\"type\":\"tongue\",\"content\":\"" + server.baseUrl() + "files/tongue.png\"}]";
        PhotoViewMoreActivity more = launch(PhotoViewMoreActivity.class, new Intent().putExtra("fujianlist", list));
        assertEquals("面诊", text(more, R.id.text_name));
        // On the first page there is no left arrow; on the last, no right arrow.
        assertEquals(View.GONE, more.findViewById(R.id.img_left).getVisibility());
        click(more, R.id.img_right);
        assertEquals("舌诊", text(more, R.id.text_name));
        assertEquals(View.GONE, more.findViewById(R.id.img_right).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.img_left).getVisibility());
    }

    /** J37: a patient detail is edited and returned (unchanged: cancelled); the nation picker returns the chosen nation. */
    @Test
    public void patientDetailAndNationAreReturned() {
        Intent in = new Intent().putExtra("title", "手机号").putExtra("value", "13900000001").putExtra("input_type", "phone");
        UpdatePatientInfoActivity same = launch(UpdatePatientInfoActivity.class, in);
        click(same, R.id.tv_save);
        // Saving an unchanged value returns RESULT_CANCELED and no value.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());
        UpdatePatientInfoActivity edit = launch(UpdatePatientInfoActivity.class, in);
        assertEquals("手机号", text(edit, R.id.tvBaseTitle));
        type(edit, R.id.et_info, "13900000009");
        click(edit, R.id.tv_save);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("13900000009", shadowOf(edit).getResultIntent().getStringExtra("value"));

        NationSelectorActivity nation = launch(NationSelectorActivity.class);
        RecyclerView rv = nation.findViewById(R.id.recyclerView);
        later(100);
        // The fourth row (index 3); the 100 ms wait before it lets the list lay out its rows.
        rv.getChildAt(3).findViewById(R.id.rl_main).performClick();
        assertEquals("回族", shadowOf(nation).getResultIntent().getStringExtra("nation"));
    }

    /** Presses the confirm button of the dialog on screen. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ok stays null when there is no dialog or it is no longer showing, so the assert below
        // fails.
        View ok = d == null || !d.isShowing() ? null : d.findViewById(R.id.bt_confirm);
        // The failure message carries the latest toast, which usually tells why no dialog came up.
        assertNotNull("no dialog; toast: " + ShadowToast.getTextOfLatestToast(), ok);
        // 1100 ms pass before the tap, as before the other follow-up taps in these tests.
        later(1100);
        assertTrue(ok.performClick());
    }

    /** Waits until no progress dialog is up (the screen's uploads have been answered). */
    static void answered() {
        // Looks at every dialog shown so far and waits until no ProgressDialog among them is still
        // showing.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** A photo in the app's cache, as a picker hands it on. */
    static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A 400 by 300 bitmap in one solid colour, saved as JPEG at quality 90.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 180, 120));
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        // Each call rewrites the same file and returns it, so a test that moves it away gets it
        // back on its next call.
        return f;
    }
}
