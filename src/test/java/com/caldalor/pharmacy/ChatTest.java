/*
 * Drives the consultation and IM chat screens while the test plays the doctor through the server's
 * stub/im endpoints: "reply" puts a message into the pharmacist's IM, and "pull" reads what the
 * app sent to the doctor. Each test logs in, waits until the IM SDK reports the pharmacist's user
 * id, and then opens a chat screen with its intent extras. Results are read from the views' texts,
 * the message adapter's data, the latest dialog and the intents the app starts. Clock control and
 * the click guard come from AppTest, so taps are preceded by later(1100).
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.activity.ChatDetailActivity;
import com.caldalor.pharmacy.activity.ChatDetailSFTWActivity;
import com.caldalor.pharmacy.activity.ChatDetailTWWZActivity;
import com.caldalor.pharmacy.activity.ChatTwYzActivity;
import com.caldalor.pharmacy.activity.ImHistoryActivity;
import com.caldalor.pharmacy.activity.JisuwzActivity;
import com.caldalor.pharmacy.activity.SystemMessageActivity;
import com.caldalor.pharmacy.activity.YaoShiAuthNewActivity;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.view.IMReaskView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J21, J22: text consultation with the doctor and the IM chat with its custom message cards (IM stand-in). */
public class ChatTest extends AppTest {
    /** HelpUtils' double-click guard is static and the clock restarts with each test: pin the guard to this test's clock. */
    @Before
    public void pinClickGuard() {
        // Called only for its side effect; the returned value is discarded.
        HelpUtils.isFastClick();
    }
    /**
     * The %s slot is filled with "" for an ordinary consultation message or with ,"type":"end" for
     * the closing one; for example, String.format(YCCF, "") gives
     * {"check_in_id":"6003","custom_params":{"business":"yccf"}}.
     */
    private static final String YCCF = "{\"check_in_id\":\"6003\",\"custom_params\":{\"business\":\"yccf\"%s}}";

    /** Plays the doctor (or reads the relay) through the stand-in's IM endpoints; gives the envelope's data. */
    static Object im(String path, JSONObject body) throws Exception {
        // Every stub call answers with an envelope, and only its data field is returned; for
        // "pull" that is a JSONArray of messages, which callers cast.
        return stub("stub/im/" + path, body).get("data");
    }

    /**
     * Sends a text from doctor_3001, with cloud passed on as the message's custom-data string
     * (empty when the message has none).
     */
    static void doctorSays(String to, String text, String cloud) throws Exception {
        im("reply", new JSONObject().put("from", "doctor_3001").put("to", to).put("text", text).put("cloud", cloud));
    }

    /**
     * Sends a custom message whose data is the card's JSON turned into a string; the chat decides
     * which card to draw from its businessID.
     */
    static void doctorSends(String to, JSONObject card, String cloud) throws Exception {
        im("reply", new JSONObject().put("from", "doctor_3001").put("to", to).put("type", "custom").put("data", card.toString()).put("cloud", cloud));
    }

    /** Every text shown under v. */
    static List<String> texts(View v) {
        // Walks the tree depth-first, parent before children and children in order, so the
        // resulting order is stable enough for the exact list compared in the last test.
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The texts under v once the pending layout has run. */
    static List<String> shown(View v) {
        // Runs 20 ms of the main looper so that pending layout and binding happen before the texts
        // are read.
        later(20);
        return texts(v);
    }

    static View chip(ViewGroup chips, String answer) {
        // Returns the first child whose texts include the answer exactly; on a miss, the error
        // lists every chip's texts.
        for (int i = 0; i < chips.getChildCount(); i++) if (texts(chips.getChildAt(i)).contains(answer)) return chips.getChildAt(i);
        throw new AssertionError("no chip " + answer + " in " + texts(chips));
    }

    static void send(ChatLayout chat, String text) {
        // Relies on the input layout's child order: index 0 is the edit box and index 1 the
        // control that sends.
        InputLayout input = chat.getInputLayout();
        ((EditText) input.getChildAt(0)).setText(text);
        input.getChildAt(1).performClick();
    }

    static void signedInToIm(String user) {
        // Polls the IM SDK's login user, which the main screen sets after login; the chat screens
        // need it before messages can arrive.
        waitUntil(() -> user.equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** The card CustomHelloTIMUIController drew in the last row of the chat. */
    static View lastCard(ChatLayout chat) {
        // Only rows that are laid out are children of the RecyclerView, so this is the bottom row
        // on screen, and its first child is the card view.
        RecyclerView rows = chat.getMessageLayout();
        return ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0);
    }

    /** The intent of the next screen of that class the app starts (from any context). */
    static Intent started(Class<?> cls) {
        // Unlike follow, this drains the application's started-activity queue rather than one
        // activity's queue, keeping the last matching intent it finds.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A one-to-one conversation with doctor_3001, the same id doctorSays sends from, so the
     * doctor's replies land in this chat.
     */
    static ChatInfo doctorChat() {
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId("doctor_3001");
        info.setChatName("张医生");
        return info;
    }

    private static ActivityController<ChatTwYzActivity> consultation() {
        // These are the extras the consultation screen reads; the key "paitent_name" is spelled as
        // the screen expects.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatTwYzActivity.class).putExtra("check_in_id", "6003").putExtra("pres_id", "6103")
                .putExtra("paitent_name", "吴晓").putExtra("patient_number", "MZ20240003").putExtra("pres_type", "xy");
        // setup() takes the screen through create, start and resume; the controller is returned so
        // that a test can later pause, stop and destroy it.
        return Robolectric.buildActivity(ChatTwYzActivity.class, i).setup();
    }

    private static ChatTwYzActivity openConsultation() {
        return consultation().get();
    }

    /**
     * J21: the pharmacist, signed in to IM by the main screen, answers the scripted questions, hands over to the
     * doctor, sends a message, sees it and the doctor's reply, and a prescription card drawn by CustomHelloTIMUIController;
     * the history lists the exchange, and the doctor's "end" lets the chat close without asking.
     */
    @Test
    public void consultationHandsOverToTheDoctorsChat() throws Exception {
        login("yaoshi01", "Abc12345");
        signedInToIm("user_2001");
        ChatTwYzActivity yz = openConsultation();
        ViewGroup chips = yz.findViewById(R.id.chip_group);
        // The first scripted question offers two answers.
        waitUntil(() -> chips.getChildCount() == 2);
        chip(chips, "已确诊并用过").performClick();
        // After the first answer, the next question brings three chips.
        waitUntil(() -> chips.getChildCount() == 3 && chips.getVisibility() == View.VISIBLE);
        chip(chips, "有，需要补充说明").performClick();
        // The dialog that the second answer raises is declined with bt_cancel, which the test
        // expects to lead on to the doctor's chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        ChatDetailSFTWActivity sftw = follow(yz, ChatDetailSFTWActivity.class);
        later(1100);
        ChatLayout chat = sftw.findViewById(R.id.chat_layout);
        send(chat, "患者对青霉素过敏");
        // Both doctor messages carry the yccf custom data, which ties them to consultation 6003.
        doctorSays("user_2001", "好的，改用阿奇霉素", String.format(YCCF, ""));
        doctorSends("user_2001", new JSONObject().put("businessID", "msg_params").put("version", 1).put("text", "处方已开具")
                .put("check_in_id", "6003").put("pres_id", "6103").put("pres_type", "xy"), String.format(YCCF, ""));
        // The card text is awaited because the card is the last message sent.
        waitUntil(() -> shown(chat).contains("处方已开具"));
        List<MessageInfo> rows = chat.getMessageLayout().getMsgAdapter().getDataSource();
        // The three rows are the pharmacist's message, the doctor's text and the card; for text
        // rows getExtra holds the message text.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).isSelf());
        assertEquals("患者对青霉素过敏", rows.get(0).getExtra());
        assertEquals("好的，改用阿奇霉素", rows.get(1).getExtra());
        assertTrue(shown(chat).containsAll(java.util.Arrays.asList("处方已开具", "查看详情>>")));

        // "after" 0 pulls every message sent to the doctor; the first is the pharmacist's, and its
        // cloud string carries check_in_id 6003.
        JSONArray atDoctor = (JSONArray) im("pull", new JSONObject().put("user", "doctor_3001").put("after", 0));
        assertEquals("患者对青霉素过敏", atDoctor.getJSONObject(0).getString("text"));
        assertEquals("6003", new JSONObject(atDoctor.getJSONObject(0).getString("cloud")).getString("check_in_id"));

        later(1100);
        lastCard(chat).performClick();
        // The card starts JisuwzActivity with a map extra "map_info" whose pres_id matches the
        // card's 6103.
        Intent card = started(JisuwzActivity.class);
        assertEquals("6103", ((java.util.Map<?, ?>) card.getSerializableExtra("map_info")).get("pres_id"));

        click(sftw, R.id.tv_history);
        ImHistoryActivity history = follow(sftw, ImHistoryActivity.class);
        RecyclerView historyRows = history.findViewById(R.id.recyclerView);
        // The history is expected to list the same three messages.
        waitUntil(() -> historyRows.getAdapter().getItemCount() == 3);

        // Before the doctor ends the consultation, back keeps the screen open and shows a dialog,
        // whose confirm button is then tapped.
        sftw.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(sftw.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        doctorSays("user_2001", "问诊已结束", String.format(YCCF, ",\"type\":\"end\""));
        // Hidden input means the "end" message has arrived; after that, back finishes the screen
        // without a dialog.
        waitUntil(() -> chat.getInputLayout().getVisibility() == View.GONE);
        sftw.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(sftw.isFinishing());
    }

    /** J21: a patient not diagnosed before is asked again (IMReaskView); keeping that answer ends the consultation, leaving needs no confirmation, and the closed screen polls no more. */
    @Test
    public void undiagnosedPatientEndsTheConsultation() throws Exception {
        login("yaoshi01", "Abc12345");
        ActivityController<ChatTwYzActivity> screen = consultation();
        ChatTwYzActivity yz = screen.get();
        ViewGroup chips = yz.findViewById(R.id.chip_group);
        waitUntil(() -> chips.getChildCount() == 2);
        chip(chips, "未确诊").performClick();
        IMReaskView reask = (IMReaskView) ShadowDialog.getLatestDialog();
        assertTrue(reask.isShowing());
        chip(reask.findViewById(R.id.chip_group_im), "否，结束问诊").performClick();
        RecyclerView list = yz.findViewById(R.id.rv_chat_list);
        // Each pass scrolls to the newest row, because shown reads only the rows that are laid
        // out.
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(list).toString().contains("问诊已结束");
        });
        list.scrollToPosition(0);
        // The note about the patient not being diagnosed is in the first rows, so the list is
        // scrolled back to the top before reading.
        assertTrue(shown(list).toString().contains("患者未在线下确诊"));
        yz.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(yz.isFinishing());

        // After the screen is destroyed, the loop runs seven 5-second stretches of the clock (35
        // s), with 300 ms of real time between them for replies on network threads; the latest
        // dialog must still be the re-ask dialog.
        screen.pause().stop().destroy();
        for (int poll = 0; poll < 7; poll++) {
            later(5000);
            Thread.sleep(300);
            waitUntil(() -> true);
        }
        assertSame(reask, ShadowDialog.getLatestDialog());
    }

    /** J21: in the doctor-scripted chat the doctor's options become chips; a tap answers with the question number; a message without options closes the screen. */
    @Test
    public void scriptedChatAnswersTheDoctorsOptions() throws Exception {
        login("yaoshi01", "Abc12345");
        signedInToIm("user_2001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailTWWZActivity.class).putExtra("chatInfo", doctorChat()).putExtra("check_in_id", "6003");
        ChatDetailTWWZActivity twwz = launch(ChatDetailTWWZActivity.class, i);
        later(300);
        // The cloud data carries the question number and its options, and each option's answer
        // text becomes a chip.
        doctorSays("user_2001", "是否按原剂量服用？", "{\"ques_no\":\"3\",\"current_answer\":[{\"answer\":\"是\",\"pass\":1},{\"answer\":\"否\",\"pass\":0}]}");
        ViewGroup chips = twwz.findViewById(R.id.chip_group);
        waitUntil(() -> chips.getChildCount() == 2 && chips.getVisibility() == View.VISIBLE);
        chip(chips, "是").performClick();
        JSONArray[] atDoctor = new JSONArray[1];
        // Polls until exactly one message has reached the doctor; checked exceptions are wrapped
        // because a BooleanSupplier cannot throw them.
        waitUntil(() -> {
            try {
                atDoctor[0] = (JSONArray) im("pull", new JSONObject().put("user", "doctor_3001").put("after", 0));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return atDoctor[0].length() == 1;
        });
        // The answer's cloud echoes ques_no "3" and adds the pharmacist's user_id.
        JSONObject answer = new JSONObject(atDoctor[0].getJSONObject(0).getString("cloud"));
        assertEquals("是", atDoctor[0].getJSONObject(0).getString("text"));
        assertEquals("3", answer.getString("ques_no"));
        assertEquals("user_2001", answer.getString("user_id"));
        // An empty cloud means no options; 3100 ms after this message is shown, the screen is
        // expected to be finishing.
        doctorSays("user_2001", "好的，稍后为您开方", "");
        waitUntil(() -> shown(twwz.findViewById(R.id.chat_layout)).contains("好的，稍后为您开方"));
        later(3100);
        assertTrue(twwz.isFinishing());
    }

    /** J21: a message without options from another conversation leaves the doctor-scripted chat open. */
    @Test
    public void scriptedChatStaysOpenForAnotherConversation() throws Exception {
        login("yaoshi01", "Abc12345");
        signedInToIm("user_2001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailTWWZActivity.class).putExtra("chatInfo", doctorChat()).putExtra("check_in_id", "6003");
        ChatDetailTWWZActivity twwz = launch(ChatDetailTWWZActivity.class, i);
        later(300);
        // A message from doctor_3002 with no options; even after 3100 ms, and after the options
        // message that follows, the screen must stay open.
        im("reply", new JSONObject().put("from", "doctor_3002").put("to", "user_2001").put("text", "您好").put("cloud", ""));
        doctorSays("user_2001", "是否按原剂量服用？", "{\"ques_no\":\"3\",\"current_answer\":[{\"answer\":\"是\",\"pass\":1},{\"answer\":\"否\",\"pass\":0}]}");
        ViewGroup chips = twwz.findViewById(R.id.chip_group);
        waitUntil(() -> chips.getChildCount() == 2);
        later(3100);
        assertFalse(twwz.isFinishing());
    }

    /** J22: a physician-verification card opens the qualification filing from the chat. */
    @Test
    public void physicianCardOpensTheQualificationFiling() throws Exception {
        login("yaoshi01", "Abc12345");
        signedInToIm("user_2001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("chatInfo", doctorChat());
        ChatLayout chat = launch(ChatDetailActivity.class, i).findViewById(R.id.chat_layout);
        // A physician_msg card, version 4, which the chat draws with a "去认证>>" link.
        doctorSends("user_2001", new JSONObject().put("businessID", "physician_msg").put("version", 4).put("text", "请完成药师备案"), "");
        waitUntil(() -> shown(chat).contains("去认证>>"));
        later(1100);
        lastCard(chat).performClick();
        started(YaoShiAuthNewActivity.class);
    }

    /**
     * J22 (and J27's system message): the general chat shows the doctor's messages but hides the consultation ("yccf") ones;
     * a system-message card opens SystemMessageActivity, which shows the message's HTML with its web-view client attached.
     */
    @Test
    public void chatShowsCardsAndOpensASystemMessage() throws Exception {
        login("yaoshi01", "Abc12345");
        signedInToIm("user_2001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("chatInfo", doctorChat());
        ChatDetailActivity a = launch(ChatDetailActivity.class, i);
        ChatLayout chat = a.findViewById(R.id.chat_layout);
        doctorSays("user_2001", "您好，有什么可以帮您？", "");
        // Tagged yccf, so the general chat must leave it out.
        doctorSays("user_2001", "本条属于图文问诊", String.format(YCCF, ""));
        doctorSends("user_2001", new JSONObject().put("businessID", "pc_system_msg").put("version", 4).put("text", "系统升级通知")
                .put("link", "<p>今晚系统升级</p><img src=\"http://127.0.0.1/x.png\">"), "");
        waitUntil(() -> shown(chat).contains("系统升级通知") && chat.getVisibility() == View.VISIBLE);
        later(1100);
        // The exact list is the doctor's text, then the card's title and link; the yccf message is
        // absent.
        assertEquals("[您好，有什么可以帮您？, 系统升级通知, 查看详情>>]", shown(chat.getMessageLayout()).toString());

        lastCard(chat).performClick();
        // started() only returns the intent, so the system-message screen is launched here with
        // it.
        SystemMessageActivity sys = launch(SystemMessageActivity.class, started(SystemMessageActivity.class));
        android.webkit.WebView web = sys.findViewById(R.id.webView);
        // Only the class's simple name is compared.
        assertEquals("ArticleWebViewClient", shadowOf(web).getWebViewClient().getClass().getSimpleName());
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("今晚系统升级"));
        // The sent link has no width attribute, so the screen must add width="100%" before it
        // loads the HTML.
        assertTrue(html.contains("width=\"100%\""));
    }
}
