/*
 * Checks the privacy-agreement dialog that the login screen raises, and the try-the-app intro. The
 * first test finds each link in the dialog's text by the text its span covers and clicks it. It
 * then follows the H5 screen that the click starts and checks both the URL that screen loaded and
 * the asset file behind it. Finally it agrees on one login screen and declines on a second. The
 * second test runs login → intro → login through the started intents.
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldalor.pharmacy.activity.H5WebViewActivity;
import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.activity.ShiYongAppActivity;
import com.caldalor.pharmacy.view.YszcAgreaTipView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** J03/J04: the privacy agreement on the login screen, its pages, and the try-the-app intro. */
public class AgreementTest extends AppTest {

    /** J03: a first login shows the agreement; its links open the pages shipped in assets; 同意 closes it, 不同意 leaves login. */
    @Test
    public void agreementLinksOpenTheAgreementPages() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof YszcAgreaTipView && tip.isShowing());
        TextView tips = tip.findViewById(R.id.text_tips);
        Spanned text = (Spanned) tips.getText();
        String[][] pages = {{"《用户注册协议》", "yaoshizcxy.html"}, {"《个人信息收集清单》", "grxxsjqd.html"}, {"《个人信息共享清单》", "grgxqd.html"}};
        for (String[] page : pages) {
            // A span is clicked only when the trimmed text it covers equals the whole bracketed
            // title; if no span matches, the follow below waits until it times out.
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class))
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim().equals(page[0])) span.onClick(tips);
            H5WebViewActivity h5 = follow(login, H5WebViewActivity.class);
            // The expected URL has four slashes after "file:", exactly as the string is built
            // here.
            assertEquals("file:////android_asset/" + page[1], shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
            try (InputStream in = h5.getAssets().open(page[1])) {
                // The "\\A" delimiter makes Scanner return the whole file as one token; the
                // brackets are stripped, so 用户注册协议 must appear somewhere in yaoshizcxy.html.
                assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains(page[0].replaceAll("[《》]", "")));
            }
        }
        // The clock moves on 1100 ms, as in click, so the earlier link taps cannot make this tap
        // count as a double click.
        later(1100);
        tip.findViewById(R.id.bt_confirm).performClick();
        assertFalse(tip.isShowing());
        assertFalse(login.isFinishing());

        // The second screen's dialog is the latest one, so its cancel button is pressed; declining
        // finishes that login screen.
        LoginActivity again = launch(LoginActivity.class);
        later(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    /** J04: 试用 on the login screen opens the intro, and a tap on it goes back to login. */
    @Test
    public void tryTheAppIntroLeadsBackToLogin() {
        LoginActivity login = launch(LoginActivity.class);
        // Taping 试用 both finishes the login screen and starts the intro, which the two lines after
        // this check.
        click(login, R.id.btn_shiyong);
        assertTrue(login.isFinishing());
        ShiYongAppActivity intro = follow(login, ShiYongAppActivity.class);
        click(intro, R.id.lay_page);
        follow(intro, LoginActivity.class);
        assertTrue(intro.isFinishing());
    }
}
