/*
 * Drives the western and herbal quick-prescription forms end to end under Robolectric. Each test
 * signs in, opens a form, walks its picker screens and hands each picker's result back to the form
 * with giveBack, then submits or checks what the form refuses. The static helpers find a started
 * intent, a list row, a view by its text or the showing dialog, and the tests here and herbalForm
 * share them. The static fields that the main screen's replies fill must be set before a form
 * opens, which is why signIn waits for them. settle runs after every test so that the work a tap
 * posted is not dropped.
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.activity.AddMedicinalForZYTemplateActivity;
import com.caldalor.pharmacy.activity.AddMedicinalForZYXFActivity;
import com.caldalor.pharmacy.activity.AddPlcActivity;
import com.caldalor.pharmacy.activity.ChatTwYzActivity;
import com.caldalor.pharmacy.activity.ChooseYaopinActivity;
import com.caldalor.pharmacy.activity.CitySelectorActivity;
import com.caldalor.pharmacy.activity.DiagnosisListMoreActivity;
import com.caldalor.pharmacy.activity.EditContentActivity;
import com.caldalor.pharmacy.activity.JisuwzActivity;
import com.caldalor.pharmacy.activity.JisuwzZYActivity;
import com.caldalor.pharmacy.activity.KfjlYaoFangActivity;
import com.caldalor.pharmacy.activity.MedListDZCFZYActivity;
import com.caldalor.pharmacy.activity.MoreMBActivity;
import com.caldalor.pharmacy.activity.ExternalCameraActivity;
import com.caldalor.pharmacy.activity.ZYDoctorListActivity;
import com.caldalor.pharmacy.activity.ZhongYaoTemplateListActivity;
import com.caldalor.pharmacy.adapter.ClerkPatientListAdapter;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.model.PatientBean;
import com.caldalor.pharmacy.util.JsonSaveUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J17-J19: the quick western and herbal e-prescription forms and the herbal templates. */
public class EPrescriptionTest extends AppTest {

    /** Runs what the last tap posted (ButterKnife re-enables its taps from a posted message, which the reset would drop). */
    @After
    public void settle() {
        later(1100);
    }


    /** Like follow, with the intent passed through a Parcel as the system passes it (Serializable extras arrive as copies). */
    static <T extends Activity> T followParceled(Activity from, Class<T> cls) {
        // A one-slot array carries the matching intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            // Each pass drains the started-intent queue. Intents for other classes, or with no
            // component, are taken off and dropped, and the loop stops at the first intent whose
            // component class name equals cls.
            while ((i = shadowOf(from).getNextStartedActivity()) != null) if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) { found[0] = i; return true; }
            return false;
        });
        // Writing the intent into a Parcel and reading it back rebuilds it the way a real launch
        // does, so the target gets copies of its Serializable extras rather than the caller's own
        // objects.
        Parcel p = Parcel.obtain();
        found[0].writeToParcel(p, 0);
        // The read must start from position zero; without this rewind it would begin after the
        // data just written.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // recycle returns the Parcel to the pool once the copy is built, because the copy no
        // longer reads from it.
        p.recycle();
        return launch(cls, copy);
    }

    /** The first row of a list that shows the text, once the list holds one. */
    static View rowWith(Activity a, int listId, String text) {
        RecyclerView rv = a.findViewById(listId);
        View[] found = new View[1];
        waitUntil(() -> {
            // A RecyclerView only creates its child rows during layout, so every poll measures it
            // at an exact width and an at-most height and lays it out at the measured height
            // before it looks at the children.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            // Only laid-out children are searched, so a row beyond the height limit is not found.
            // Matching is by substring through shows.
            for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), text)) { found[0] = rv.getChildAt(i); return true; }
            return false;
        });
        return found[0];
    }

    /**
     * Searches the view tree depth first and returns true as soon as any TextView at or under v
     * contains text as a substring. For example, a row showing 黄芪20.5g matches 黄芪.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The dialog on screen that holds the view, once it shows. */
    static Dialog dialog(int viewId) {
        try {
            // The dialog counts only if it is the latest one, is showing and contains viewId, so
            // an older dialog still on screen, or one without that view, does not pass.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        } catch (AssertionError e) {
            // The failure is rethrown with the latest toast because these forms report refused
            // input by toast (see westernFormRefusesWrongPatientData), and that text tells why no
            // dialog came.
            throw new AssertionError("no dialog; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Signs in and waits for what the forms read from the main screen's replies when they open: age limits, guardian rules, herbal dictionaries. */
    static void signIn() {
        login("yaoshi01", "Abc12345");
        // Both static fields are filled after login. A form opened earlier would read them while
        // they are still unset.
        waitUntil(() -> DYApplication.jhrSetBean != null && JsonSaveUtil.app_zy_init_param != null);
    }

    /** J17: a new quick western prescription filled from its pickers and submitted as a text consultation opens the consultation; the record keeps the phone. */
    @Test
    public void quickWesternPrescriptionIsSubmittedToTheConsultation() throws Exception {
        signIn();
        JisuwzActivity form = launch(JisuwzActivity.class);
        type(form, R.id.et_name, "孙小明");
        type(form, R.id.et_age, "30");
        type(form, R.id.et_tel, "13900000009");

        click(form, R.id.tv_area);
        CitySelectorActivity city = follow(form, CitySelectorActivity.class);
        // Three levels are picked, each by its first row. After the first two taps the title must
        // change to the next level's title. null marks the last tap, which closes the picker, so
        // no title is awaited for it.
        for (String title : new String[]{"所在市", "所在区", null}) {
            // Lets the previous tap's posted work run, so the next row tap is not ignored (see
            // settle).
            later(1100);
            row(city, R.id.recyclerView, 0).findViewById(R.id.rl_main).performClick();
            if (title != null) waitUntil(() -> title.equals(text(city, R.id.tv_title)));
        }
        giveBack(form, city);
        // The area text joins the names of the first row picked at each of the three levels.
        assertEquals("广东省中山市石岐区", text(form, R.id.tv_area));

        click(form, R.id.lay_add_yaopin);
        ChooseYaopinActivity drugs = follow(form, ChooseYaopinActivity.class);
        type(drugs, R.id.et_key, "胶囊");
        click(drugs, R.id.tv_search);
        row(drugs, R.id.recyclerView, 0).findViewById(R.id.iv_add).performClick();
        // text_num_type shows how many drugs are chosen: 1 after the first add and 2 after the
        // second.
        waitUntil(() -> "1".equals(text(drugs, R.id.text_num_type)));
        // A short pause lets the first add's posted work run before the second row is tapped.
        later(200);
        row(drugs, R.id.recyclerView, 1).findViewById(R.id.iv_add).performClick();
        waitUntil(() -> "2".equals(text(drugs, R.id.text_num_type)));
        row(drugs, R.id.recyclerView, 1).findViewById(R.id.img_mb).performClick();
        MoreMBActivity templates = follow(drugs, MoreMBActivity.class);
        // Deleting in MoreMBActivity and confirming the dialog removes the second drug again, so
        // after giveBack the count falls from 2 to 1.
        click(templates, R.id.btn_del_med);
        // performClick returns true only when the button has a click listener, so this assert also
        // checks that the confirm button is wired.
        assertTrue(dialog(R.id.bt_confirm).findViewById(R.id.bt_confirm).performClick());
        giveBack(drugs, templates);
        assertEquals("1", text(drugs, R.id.text_num_type));
        click(drugs, R.id.text_submit);
        giveBack(form, drugs);
        assertEquals("已选择1种药品", text(form, R.id.text_choosed_yp));
        // The diagnosis is filled in even though this test never opens a diagnosis picker.
        assertEquals("急性上呼吸道感染", text(form, R.id.text_choosed_zd));

        click(form, R.id.text_gms);
        EditContentActivity allergy = follow(form, EditContentActivity.class);
        type(allergy, R.id.edit_content, "青霉素过敏");
        click(allergy, R.id.tv_confirm);
        giveBack(form, allergy);

        form.findViewById(R.id.radio_no_ybcf).performClick();
        click(form, R.id.btn_submit);
        // The consultation screen gets the patient name under the key paitent_name, spelled as it
        // stands.
        assertEquals("孙小明", follow(form, ChatTwYzActivity.class).getIntent().getStringExtra("paitent_name"));
        // The saved record is read back through stub by querying the case list for this tenant and
        // name. The first entry's mobile_phone must equal the phone typed at the start.
        assertEquals("13900000009", stub("api_app/api_case/get_check_list", new JSONObject().put("tenant_id", "11").put("name", "孙小明"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("mobile_phone"));
    }

    /** J17 (ClerkPatientListAdapter): a patient row rebound to a patient without an age unit shows no age, not the last one's. */
    @Test
    public void patientRowWithoutAnAgeUnitShowsNoAge() {
        // The second patient has neither an age nor an age unit set.
        PatientBean aged = new PatientBean(), unaged = new PatientBean();
        aged.person_age = "34";
        aged.person_age_unit = "岁";
        RecyclerView.Adapter adapter = new ClerkPatientListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(aged, unaged));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding the same holder first to the aged patient and then to the other one reproduces a
        // recycled row. The age view must be cleared, not left showing 34岁.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_age)).getText().toString());
    }

    /** J17: once the store's text consultations are spent, a repeat order's submit is refused with the package message. */
    @Test
    public void submitWithNoConsultationsLeftAsksForAPackage() throws Exception {
        signIn();
        // A western text-consultation order by operator 1001 with one drug. It is posted once for
        // each consultation still left.
        JSONObject rx = new JSONObject().put("operator_id", "1001").put("cp_type", "图文").put("record", new JSONObject().put("person_name", "周小梅"))
                .put("drug", new JSONArray().put(new JSONObject().put("his_sys_ypzd_id", "601")));
        // Reads the store's chat_count and posts that many orders. A balance of 3 means three
        // posts and none left; a balance of 0 means no posts.
        for (int n = stub("api_app/api_package/get_tenant_balance", new JSONObject().put("tenant_id", "11")).getJSONObject("data").getInt("chat_count"); n > 0; n--)
            stub("api_app/api_his_check_in/oper_record", rx);
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        // The form is opened as a repeat order. map_info carries the prescription id and type as a
        // Serializable HashMap, and isOnceMore marks the repeat.
        map.put("pres_id", "6101");
        map.put("type", "快速续方");
        JisuwzActivity form = launch(JisuwzActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JisuwzActivity.class)
                .putExtra("map_info", map).putExtra("isOnceMore", true));
        // The patient name appearing shows that the form has loaded prescription 6101 before the
        // test submits.
        waitUntil(() -> "周小梅".equals(text(form, R.id.et_name)));
        form.findViewById(R.id.radio_no_ybcf).performClick();
        click(form, R.id.btn_submit);
        // This refusal comes as a dialog's tv_msg, not as a toast.
        assertEquals("图文问诊次数不足，请购买问诊套餐", ((TextView) dialog(R.id.tv_msg).findViewById(R.id.tv_msg)).getText().toString());
    }

    /** J17/J20: a rejected quick prescription, reopened from the records and sent again, is resubmitted: the notice, then 去查看 opens the records holding it. */
    @Test
    public void rejectedPrescriptionIsResubmittedAndShownInTheRecords() throws Exception {
        login("yaoshi01", "Abc12345");
        // Creates a quick repeat order through the stubbed service. Its data holds xycf_id and
        // check_in_id, which the later steps need.
        JSONObject made = stub("api_app/api_his_check_in/oper_record", new JSONObject().put("operator_id", "1001").put("type", "快速续方").put("mobile_phone", "13900000011")
                .put("record", new JSONObject().put("person_name", "郑小红").put("person_sex", "女").put("person_age", "40").put("diagnosis", "急性上呼吸道感染"))
                .put("drug", new JSONArray("[{\"his_sys_ypzd_id\":\"601\",\"med_name\":\"阿莫西林胶囊\",\"qty\":\"1\",\"usage\":\"口服\",\"frequency\":\"一日三次\",\"day_num\":\"7\"}]"))).getJSONObject("data");
        // Rejects that prescription by its xycf_id, with a reason, so the records list it as
        // rejected.
        stub("api_app/api_records_check/phar_exmaine_pres_save_second", new JSONObject().put("pres_id", made.getString("xycf_id")).put("doc_id", "2001").put("reason", "用法不当"));
        KfjlYaoFangActivity records = launch(KfjlYaoFangActivity.class);
        later(1100);
        rowWith(records, R.id.recyclerView, "郑小红").findViewById(R.id.rl_main).performClick();
        // The records pass the prescription in extras, so the intent goes through a Parcel as it
        // would on a device.
        JisuwzActivity form = followParceled(records, JisuwzActivity.class);
        // Submit becomes visible only once the form has loaded the rejected prescription. For a
        // record under review it stays gone (see recordsOpenPrescriptionsReadOnly).
        waitUntil(() -> form.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.radio_no_ybcf).performClick();
        click(form, R.id.btn_submit);
        // The first dialog confirms the resubmission. The second is the notice, whose 去查看 button
        // has the id cancel and opens the records.
        assertTrue(dialog(R.id.bt_confirm, "确定").findViewById(R.id.bt_confirm).performClick());
        assertTrue(dialog(R.id.cancel, "去查看").findViewById(R.id.cancel).performClick());
        later(2100);
        // The reopened records must show the patient's row with the record number MZ followed by
        // check_in_id; for example, check_in_id 8001 gives MZ8001.
        assertTrue(shows(rowWith(follow(form, KfjlYaoFangActivity.class), R.id.recyclerView, "郑小红"), "MZ" + made.getString("check_in_id")));
    }

    /** The herbal form the TCM doctor list opens for the doctor picked there, with the patient typed in. */
    static JisuwzZYActivity herbalForm() {
        ZYDoctorListActivity doctors = launch(ZYDoctorListActivity.class);
        later(1100);
        // The doctor's row is found by name, and its tv_registered button starts the herbal form
        // for that doctor.
        rowWith(doctors, R.id.rv_doctor, "陈中医").findViewById(R.id.tv_registered).performClick();
        JisuwzZYActivity form = follow(doctors, JisuwzZYActivity.class);
        type(form, R.id.et_name, "孙小明");
        type(form, R.id.et_age, "30");
        type(form, R.id.et_tel, "13900000009");
        return form;
    }

    /** J18: a herbal prescription for the picked TCM doctor, herbs from a template, submitted as a text consultation, opens the consultation. */
    @Test
    public void herbalPrescriptionIsSubmittedToTheConsultation() {
        signIn();
        JisuwzZYActivity form = herbalForm();
        click(form, R.id.lay_add_yaopin);
        AddMedicinalForZYXFActivity herbs = follow(form, AddMedicinalForZYXFActivity.class);
        click(herbs, R.id.ll_import_template);
        ZhongYaoTemplateListActivity templates = follow(herbs, ZhongYaoTemplateListActivity.class);
        later(1100);
        // Importing the 健脾益气方 template fills the herb list with three herbs, which gives the
        // counts checked next.
        rowWith(templates, R.id.recyclerView, "健脾益气方").findViewById(R.id.tv_import).performClick();
        giveBack(herbs, templates);
        // The herb picker's title reads 已选 and the form's text reads 已选择; both count 3.
        assertEquals("已选3味药材", text(herbs, R.id.tvBaseTitle));
        click(herbs, R.id.tv_ok);
        giveBack(form, herbs);
        assertEquals("已选择3味药材", text(form, R.id.text_choosed_yp));

        click(form, R.id.lay_add_zd);
        DiagnosisListMoreActivity diagnoses = follow(form, DiagnosisListMoreActivity.class);
        type(diagnoses, R.id.et_key, "消化不良");
        click(diagnoses, R.id.tv_search);
        // The first search result is selected by tapping its lay_item, and tv_save returns it. The
        // form then shows the diagnosis with its syndrome in brackets.
        row(diagnoses, R.id.recyclerView, 0).findViewById(R.id.lay_item).performClick();
        click(diagnoses, R.id.tv_save);
        giveBack(form, diagnoses);
        assertEquals("功能性消化不良（脾胃虚弱证）", text(form, R.id.text_choosed_zd));

        form.findViewById(R.id.radio_no_ybcf).performClick();
        click(form, R.id.btn_submit);
        // The consultation opens with pres_type zy, which the western path in the first test does
        // not check.
        assertEquals("zy", follow(form, ChatTwYzActivity.class).getIntent().getStringExtra("pres_type"));
    }

    /** J19: in the template list's management mode (which nothing in the app opens), a template is added with its herbs and dose, then edited. */
    @Test
    public void herbalTemplateIsAddedAndEdited() {
        signIn();
        // isEdit set to true opens the list in management mode, which offers the add row and the
        // edit icons used below.
        ZhongYaoTemplateListActivity templates = launch(ZhongYaoTemplateListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ZhongYaoTemplateListActivity.class).putExtra("isEdit", true));
        click(templates, R.id.ll_add_template);
        AddPlcActivity add = follow(templates, AddPlcActivity.class);
        // A new template starts with a default usage and a default amount per dose.
        assertEquals("水煎服", text(add, R.id.tv_usage));
        assertEquals("每次200ml", text(add, R.id.et_qty_usage));
        type(add, R.id.et_mb_name, "黄芪单方");
        click(add, R.id.rl_bjyc);
        AddMedicinalForZYTemplateActivity pick = follow(add, AddMedicinalForZYTemplateActivity.class);
        later(1100);
        android.view.ViewGroup chips = pick.findViewById(R.id.fbl_commonly_used_medicinal);
        waitUntil(() -> chips.getChildCount() > 0);
        // The commonly used herbs are chips in a flow layout. Every chip showing 黄芪 is tapped, and
        // each tap must reach a click listener.
        for (int i = 0; i < chips.getChildCount(); i++) if (shows(chips.getChildAt(i), "黄芪")) assertTrue(chips.getChildAt(i).performClick());
        later(1100);
        ((TextView) row(pick, R.id.rl_already_sel, 0).findViewById(R.id.et_count)).setText("20.50");
        click(pick, R.id.tv_ok);
        giveBack(add, pick);
        click(add, R.id.tv_submit);
        giveBack(templates, add);
        View row = rowWith(templates, R.id.recyclerView, "黄芪单方");
        assertTrue(shows(row, "黄芪20.5g"));

        later(1100);
        row.findViewById(R.id.iv_edit).performClick();
        AddPlcActivity edit = follow(templates, AddPlcActivity.class);
        // The edit icon reopens AddPlcActivity with the saved template. Waiting for its name
        // confirms the template has loaded before the name is retyped.
        waitUntil(() -> "黄芪单方".equals(text(edit, R.id.et_mb_name)));
        type(edit, R.id.et_mb_name, "黄芪汤");
        click(edit, R.id.tv_submit);
        giveBack(templates, edit);
        // The renamed row still shows the herb and its dose, so changing the name leaves the herbs
        // as they were.
        assertTrue(shows(rowWith(templates, R.id.recyclerView, "黄芪汤"), "黄芪20.5g"));
    }

    /** J17/J18: the records open a western prescription read-only, offering 呼叫药师 while it waits for review, and void it there, and a herbal one whose herb list leaves the form as it was. */
    @Test
    public void recordsOpenPrescriptionsReadOnly() {
        login("yaoshi01", "Abc12345");
        KfjlYaoFangActivity records = launch(KfjlYaoFangActivity.class);
        later(1100);
        // MZ20240001 is a western record waiting for review. It opens through a parcelled intent,
        // like a real launch.
        rowWith(records, R.id.recyclerView, "MZ20240001").findViewById(R.id.rl_main).performClick();
        JisuwzActivity western = followParceled(records, JisuwzActivity.class);
        waitUntil(() -> "周小梅".equals(text(western, R.id.et_name)));
        assertEquals("急性上呼吸道感染", text(western, R.id.text_choosed_zd));
        // The form is read-only: submit is gone and btn_zxys, the 呼叫药师 button, is shown.
        assertEquals(View.GONE, western.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.VISIBLE, western.findViewById(R.id.btn_zxys).getVisibility());
        // iv_invalid voids the prescription. Once the dialog is confirmed, the form finishes and
        // toasts that the void succeeded.
        click(western, R.id.iv_invalid);
        later(1100);
        assertTrue(dialog(R.id.bt_confirm).findViewById(R.id.bt_confirm).performClick());
        waitUntil(western::isFinishing);
        assertEquals("处方作废成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        later(1100);
        rowWith(records, R.id.recyclerView, "MZ20240002").findViewById(R.id.rl_main).performClick();
        // The second record is herbal, so it opens JisuwzZYActivity.
        JisuwzZYActivity herbal = followParceled(records, JisuwzZYActivity.class);
        waitUntil(() -> "吴大成".equals(text(herbal, R.id.et_name)));
        assertEquals("已选择2味药材", text(herbal, R.id.text_choosed_yp));
        click(herbal, R.id.lay_add_yaopin);
        MedListDZCFZYActivity herbs = follow(herbal, MedListDZCFZYActivity.class);
        // Row 1 of the herb list is the second herb.
        assertTrue(shows(row(herbs, R.id.rl_already_sel, 1), "党参"));
        // Closing the list with finish and no result must leave the count at 2 味.
        herbs.finish();
        giveBack(herbal, herbs);
        assertEquals("已选择2味药材", text(herbal, R.id.text_choosed_yp));
    }

    /** J17: the form refuses ages outside the limits, a wrong phone or ID number and an under-age guardian, whose ID photo comes back unread and is typed in. */
    @Test
    public void westernFormRefusesWrongPatientData() throws java.io.IOException {
        signIn();
        // CAMERA is granted so the guardian's ID camera opens without a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        JisuwzActivity form = launch(JisuwzActivity.class);
        type(form, R.id.et_name, "孙小明");
        // Each case gives age, phone, ID number and the expected toast. Ages 5 and 121 break the
        // age limits, a ten-digit phone is refused, an ID the app rejects gives
        // idcard_illegal_msg, and age 8 with a child's ID asks for the guardian's ID.
        String[][] cases = {
                {"5", "13900000009", "", "根据互联网医院要求，患者年龄不得小于6岁"},
                {"121", "13900000009", "", "根据互联网医院要求，患者年龄不得大于120岁"},
                {"30", "1390000000", "", "请输入正确的手机号"},
                {"30", "13900000009", "442000199013030028", form.getString(R.string.idcard_illegal_msg)},
                {"8", "13900000009", "442000201605060031", "请输入监护人身份证号"}};
        for (String[] c : cases) {
            type(form, R.id.et_age, c[0]);
            type(form, R.id.et_tel, c[1]);
            type(form, R.id.et_card, c[2]);
            click(form, R.id.btn_submit);
            // The age is the assert message, so a failing case names itself.
            assertEquals(c[0], c[3], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }

        // The last case leaves the guardian section on screen.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_jhr).getVisibility());
        // The guardian ID field cannot be typed into until a photo has been taken.
        assertTrue(!form.findViewById(R.id.et_card_jhr).isFocusable());
        click(form, R.id.lay_camera_jhr);
        ExternalCameraActivity camera = follow(form, ExternalCameraActivity.class);
        click(camera, R.id.btn_xc);
        // pickPhoto supplies an image from which no ID is read. The field is then unlocked so the
        // number can be typed by hand.
        PaperPrescriptionTest.pickPhoto(camera);
        click(camera, R.id.btn_up);
        giveBack(form, camera);
        assertTrue(form.findViewById(R.id.et_card_jhr).isFocusable());
        type(form, R.id.et_card_jhr, "442000200901010019");
        type(form, R.id.et_name_jhr, "孙大明");
        type(form, R.id.et_tel_jhr, "13900000010");
        type(form, R.id.et_age_jhr, "16");
        click(form, R.id.btn_submit);
        // The guardian's age of 16 is under 18, so submit is refused with the guardian-age toast.
        assertEquals("提交失败：监护人年龄未满18周岁，请重新填写。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
