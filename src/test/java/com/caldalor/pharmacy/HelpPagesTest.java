package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.caldalor.pharmacy.activity.H5WebViewActivity;
import com.caldalor.pharmacy.activity.MFSysmActivity;
import com.caldalor.pharmacy.activity.NewDrugReviewActivity;
import com.caldalor.pharmacy.activity.StepsHelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J34: the help pages link to outside web pages, which open in the app's WebView without any outside host being fetched. */
public class HelpPagesTest extends StoreJobs {
    private final List<URI> outside = new ArrayList<>();
    private ProxySelector before;

    /** Notes every connection the app's Java networking opens to a host other than the stand-in. */
    @Before
    public void watchOutsideHosts() {
        before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                if (!"127.0.0.1".equals(uri.getHost())) outside.add(uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
    }

    @After
    public void restore() {
        ProxySelector.setDefault(before);
    }

    static String opened(H5WebViewActivity page) {
        WebView web = page.findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** J34: the free edition's usage topics each open their article, and the new-drug how-to opens its video page; nothing is fetched from outside. */
    @Test
    public void helpPagesOpenWithoutFetching() {
        login("yaoshi01", "Abc12345");
        later(1100);
        NewDrugReviewActivity drugs = launch(NewDrugReviewActivity.class);
        click(drugs, R.id.tv_help);
        StepsHelpActivity steps = follow(drugs, StepsHelpActivity.class);
        assertEquals("如何提交新药申请？", text(steps, R.id.tv_type_title));
        click(steps, R.id.tv_goto_vedio);
        H5WebViewActivity video = follow(steps, H5WebViewActivity.class);
        assertEquals("如何提交新药申请？", text(video, R.id.tv_title));
        assertTrue(opened(video).startsWith("https://help-a.example/"));

        MFSysmActivity topics = launch(MFSysmActivity.class);
        assertEquals("如何门店认证", ((android.widget.TextView) row(topics, R.id.rv_sm, 4).findViewById(R.id.tv_title)).getText().toString());
        later(1100);
        row(topics, R.id.rv_sm, 4).findViewById(R.id.lay_item).performClick();
        H5WebViewActivity article = follow(topics, H5WebViewActivity.class);
        assertEquals("如何门店认证", text(article, R.id.tv_title));
        assertTrue(opened(article).startsWith("https://mp.weixin.qq.com/s/"));
        later(5000);
        assertEquals(Collections.emptyList(), outside);
    }
}
