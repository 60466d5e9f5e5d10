/*
 * Shows an HTML message passed in the "link" extra inside a DWebView, stretching images to the
 * screen width. initView rewrites every img tag's attributes with Jsoup before loading the markup.
 * Once the page finishes loading, the WebViewClient runs a script that also sets img styles, so
 * images are constrained both in the markup and in the rendered page.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import wendu.dsbridge.DWebView;

public class SystemMessageActivity extends NewBaseActivity {

    DWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemmessage);

        initView();
        initData();
        initEvent();


    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.webView);

        // 详情html结构
        String mLink = getIntent().getStringExtra("link");

        final WebSettings webSettings = mWebView.getSettings();

        //设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);

        //和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadWithOverviewMode(true);

        //设置文本缩放
        webSettings.setTextZoom(250);

        mWebView.setWebViewClient(new ArticleWebViewClient());
        mWebView.loadDataWithBaseURL(null, getNewContent(mLink), "text/html", "UTF-8", null);
    }

    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links open in this same WebView instead of being handed to another app. Returning
            // true tells WebView the load has already been handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }
    }

    /**
     * For example "<p><img src=a.png></p>" comes back as a full html/head/body document whose img
     * carries width="100%", max-width="100%" and height="auto". Markup without img tags is only
     * normalised.
     */
    public String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%")
                    .attr("max-width", "100%")
                    .attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * 让页面中的图片宽度自适应屏幕
     */
    private void imgReset() {
        mWebView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++) " + "{"
                + "var img = objs[i];  "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto'; "
                + "}" + "})()");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
