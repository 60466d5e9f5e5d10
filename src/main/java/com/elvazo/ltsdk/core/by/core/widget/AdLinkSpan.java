/*
 * Makes a span of ad text act as a link. On tap it opens a page chosen by the link type: a web
 * view for a URL, or a text page for permission or description details. It then reports the type
 * to an optional callback. Every start goes through the shared BYUtil context with
 * FLAG_ACTIVITY_NEW_TASK, and the span is drawn underlined in a fixed color.
 */
package com.elvazo.ltsdk.core.by.core.widget;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elvazo.ltsdk.core.by.R;
import com.elvazo.ltsdk.core.by.activity.TextInfActivity;
import com.elvazo.ltsdk.core.by.activity.WebViewActivity;
import com.elvazo.ltsdk.core.by.basic.itf.BYAbsCallBack;
import com.elvazo.ltsdk.core.by.basic.util.BYStringUtil;
import com.elvazo.ltsdk.core.by.basic.util.BYUtil;
import com.elvazo.ltsdk.core.by.core.model.LTAdDownloadInfModel;
import com.elvazo.ltsdk.core.by.util.Logger;

public class AdLinkSpan extends ClickableSpan {
    /**
     * Source of the URLs, name and detail text, read fresh on every click.
     */
    LTAdDownloadInfModel info;
    /**
     * Selects what onClick opens: 1 the permission URL, 2 the permission list, 3 the description,
     * 4 the privacy URL; any other value makes a click do nothing.
     */
    int linkType;
    /**
     * Optional; receives linkType only after an activity start returned without throwing.
     */
    BYAbsCallBack<Integer> callback;


    public AdLinkSpan(LTAdDownloadInfModel info, int linkType, BYAbsCallBack<Integer> cb) {
        this.info = info;
        this.linkType = linkType;
        this.callback = cb;
    }

    private void openWebPage(String url, String title) {
        try {
            Intent webActivity = new Intent(BYUtil.getCtx(), WebViewActivity.class);
            webActivity.putExtra("link", url);
            webActivity.putExtra("title", title);
            // The start goes through a shared context rather than an Activity, and Android needs
            // this flag when starting from a non-Activity context.
            webActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BYUtil.getCtx().startActivity(webActivity);
            // Reached only if startActivity did not throw, so a failed start never reports a
            // click.
            if (callback != null) {
                callback.invoke(linkType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            Logger.info("\u70b9\u51fb\u4e86\u8d85\u94fe\u63a5\u6587\u5b57");
            if (linkType == 1) {
                openWebPage(info.permission_url, info.name);
            } else if (linkType == 2) {
                Intent textActivity = new Intent(BYUtil.getCtx(), TextInfActivity.class);
                textActivity.putExtra("pList", info.permissionList);
                textActivity.putExtra("title", info.name);
                textActivity.putExtra("titleSecond", "\u6743\u9650\u8be6\u60c5");
                textActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BYUtil.getCtx().startActivity(textActivity);
                if (callback != null) {
                    callback.invoke(linkType);
                }
            } else if (linkType == 3) {
                // When desc and desc_url are both empty, nothing opens and no callback fires.
                // desc_url wins when set. Otherwise a desc beginning with "http", which also
                // covers "https", is opened as a web page, and any other desc is shown as text.
                if (!BYStringUtil.isEmpty(info.desc) || !BYStringUtil.isEmpty(info.desc_url)) {
                    if (!BYStringUtil.isEmpty(info.desc_url)) {
                        openWebPage(info.desc_url, info.name);
                    } else if (info.desc.startsWith("http")) {
                        openWebPage(info.desc, info.name);
                    } else {
                        Intent textActivity = new Intent(BYUtil.getCtx(), TextInfActivity.class);
                        textActivity.putExtra("desc", info.desc);
                        textActivity.putExtra("title", info.name);
                        textActivity.putExtra("titleSecond", "\u529f\u80fd\u4ecb\u7ecd");
                        textActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BYUtil.getCtx().startActivity(textActivity);
                        if (callback != null) {
                            callback.invoke(linkType);
                        }
                    }
                }
            } else if (linkType == 4) {
                openWebPage(info.privacy_url, info.name);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            // If the color lookup throws, the underline is skipped too and the paint keeps its
            // defaults.
            ds.linkColor = ContextCompat.getColor(BYUtil.getCtx(), R.color.ltmb_ad_by_white);
            ds.setUnderlineText(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
