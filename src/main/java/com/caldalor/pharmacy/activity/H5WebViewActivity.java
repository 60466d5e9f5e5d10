/*
 * Shows a page in a DWebView titled from the TITLE extra. When TYPE is "1" it loads a packaged
 * asset by file name; otherwise it loads a URL with JavaScript, DOM storage and wide viewport
 * turned on. When Constant.isYHT() is true, some page names are swapped for their _yht variants
 * before loading. Pages call pushView through the "android" JavaScript interface to open another
 * instance of this activity for a named page. The chrome client moves fullscreen page content into
 * a separate container and hides the title bar, and Back walks the web history before closing.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.util.Constant;

import wendu.dsbridge.DWebView;

public class H5WebViewActivity extends NewBaseActivity {

    DWebView mWebView;
    private FrameLayout mLayout;
    TextView mTvTitle;
    private boolean isFirstLoad = true; //仅第一次加载显示"加载中..."
    private LinearLayout lay_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_webview);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Empty container that holds a page's fullscreen custom view while one is shown. It stays
        // hidden otherwise.
        mLayout = (FrameLayout) findViewById(R.id.fl_video);
        lay_title = (LinearLayout) findViewById(R.id.lay_title);
        mTvTitle = (TextView) findView(R.id.tv_title);
        mWebView = (DWebView) findView(R.id.webView);
        final String title = getIntent().getStringExtra("TITLE");
        String url = getIntent().getStringExtra("URL");
        final String type = getIntent().getStringExtra("TYPE");
        // Only the exact names below are swapped. For example, "privacyzy.html" becomes
        // "privacyzy_yht.html", and any other URL loads unchanged.
        if (Constant.isYHT()){
            if ("yaoshizcxy.html".equals(url)){
                url = "yaoshizcxy_yht.html";
            }
            if ("privacyzy.html".equals(url)){
                url = "privacyzy_yht.html";
            }
            if ("yyqxqd.html".equals(url)){
                url = "yyqxqd_yht.html";
            }
            if ("grgxqd.html".equals(url)){
                url = "grgxqd_yht.html";
            }
            if ("https://www.app-vendor.example/gf/privacy_pharmacy.html".equals(url)){
                url = "https://www.app-vendor.example/gf/privacy_yht.html";
            }
        }
        mTvTitle.setText(title);
        if ("1".equals(type)) {
            mWebView.loadUrl("file:////android_asset/" + url);
            //让js和安卓交互
            mWebView.addJavascriptInterface(this, "android");
        }else {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(this, "android");
            mWebView.getSettings().setUseWideViewPort(true);//使用宽视口
            mWebView.getSettings().setLoadWithOverviewMode(true);//设置WebView是否使用预览模式加载界面。
            mWebView.getSettings().setAllowFileAccess(true); //设置可以访问文件
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//设置布局方式
            mWebView.getSettings().setDomStorageEnabled(true);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, lets an https page load http subresources. Older versions
                // skip this call.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                    view.loadUrl(url);
                    return true;
                }
            });
            mWebView.setWebChromeClient(new H5WebViewActivity.MyWebChromeClient());
            // The page load starts here, before the progress-tracking client below is installed.
            mWebView.loadUrl(url);
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Only the first page start shows the dialog, so later link navigations load
                    // without it. Every finished page dismisses it.
                    if(isFirstLoad) {
                        showProgressDialog("加载中...");
                        isFirstLoad = false;
                    }
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * WebView中点击界面中某个超链接就是去其他界面跳转
     */
    @JavascriptInterface
    public void pushView(String name){
        // An empty or null name is ignored and opens nothing.
        if(TextUtils.isEmpty(name)) {
            return;
        }
        // Each known name sets TITLE and URL. A name matching none of the branches still starts
        // the activity with only TYPE set.
        Intent intent = new Intent(getActivity(),H5WebViewActivity.class);
        if ("yyqxqd".equals(name)){
            intent.putExtra("TITLE", "应用权限说明");
            if (Constant.isYHT()){
                intent.putExtra("URL","yyqxqd_yht.html");
            }else {
                intent.putExtra("URL","yyqxqd.html");
            }
        }
        if ("grxxsjqd".equals(name)){
            intent.putExtra("TITLE", "个人信息收集清单");
            intent.putExtra("URL","grxxsjqd.html");
        }
        if ("grgxqd".equals(name)){
            intent.putExtra("TITLE", "个人信息共享清单");
            if (Constant.isYHT()){
                intent.putExtra("URL","grgxqd_yht.html");
            }else {
                intent.putExtra("URL","grgxqd.html");
            }
        }
        if ("yaoshizcxy".equals(name)){
            intent.putExtra("TITLE", "用户注册协议");
            if (Constant.isYHT()){
                intent.putExtra("URL","yaoshizcxy_yht.html");
            }else {
                intent.putExtra("URL","yaoshizcxy.html");
            }
        }
        // TYPE "1" is set for every name, then the privacy branch overrides it to "0", because its
        // URL is remote rather than an asset file.
        intent.putExtra("TYPE", "1");
        if ("privacy".equals(name)||"privacy_yht".equals(name)){
            intent.putExtra("TITLE", "隐私政策");
            if (Constant.isYHT()){
                intent.putExtra("URL","https://www.app-vendor.example/gf/privacy_yht.html");
            }else {
                intent.putExtra("URL","https://www.app-vendor.example/gf/privacy_pharmacy.html");
            }
            intent.putExtra("TYPE", "0");
        }
        getActivity().startActivity(intent);
    }

    /**
     * Tracks at most one fullscreen view at a time in mCustomView. While it is set, the title bar
     * is hidden and mLayout is visible.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // If a fullscreen view is already showing, the new one is refused at once through its
            // callback, and the current view stays.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            lay_title.setVisibility(View.GONE);
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = callback;
            mLayout.addView(mCustomView);
            mLayout.setVisibility(View.VISIBLE);
            // Brings the container above the WebView so the fullscreen content covers the page.
            mLayout.bringToFront();
        }


        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Does nothing if no fullscreen view is showing. Otherwise it restores the title bar
            // and hides the container.
            if (mCustomView == null)
                return;
            lay_title.setVisibility(View.VISIBLE);
            mCustomView.setVisibility(View.GONE);
            mLayout.removeView(mCustomView);
            mCustomView = null;
            mLayout.setVisibility(View.GONE);
            // Exceptions from the callback are ignored.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's title replaces the TITLE extra unless DYApplication.isMianFei is set or
            // the reported title equals one of the two privacy URLs.
            if (!DYApplication.isMianFei&&!"https://www.app-vendor.example/gf/privacy_pharmacy.html".equals(title)&&!"https://www.app-vendor.example/gf/privacy_yht.html".equals(title)){
                mTvTitle.setText(title);
            }

        }

        /**
         * Non-null only while a fullscreen view is attached to mLayout.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait removes fullscreen and forces it off. Landscape does the reverse, so the status
        // bar hides only in landscape.
        switch (newConfig.orientation) {
            //Activity处于竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            //Activity处于横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both clients and destroys the WebView, then nulls the field so the check skips
        // this work if it is reached again.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Each Back press steps back one page in the WebView's history. Only when there is no
        // earlier page does Back close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {


    }
}
