/*
 * Fetches the encrypted SDK configuration from the server and applies it. requestInit encrypts the
 * app id into a query argument and sends a non-cached JSON request; the success path decrypts and
 * parses the reply, publishes the package bundles for request building, switches exception
 * reporting, initializes the configured network adapters, flushes queued retry reports and
 * notifies the listener. Failures on the network or during handling go to notifyInitFailure, and
 * listener callbacks are posted to the main thread.
 */
package com.elvazo.ltsdk.core.device;

import android.content.Context;

import com.google.gson.Gson;
import com.elvazo.ltsdk.adapter.imp.platform.base.AdapterBase;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.cache.log.Logger;
import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.bean.bodys.InitRequestBean;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.bean.response.Config;
import com.elvazo.ltsdk.core.core.SdkConfigHolder;
import com.elvazo.ltsdk.core.exce.ExceptionHandler;
import com.elvazo.ltsdk.core.http.root.HttpClientHolder;
import com.elvazo.ltsdk.core.http.root.JsonRequest;
import com.elvazo.ltsdk.core.report.retry.RetryReporter;
import com.elvazo.ltsdk.data.GsonHolder;
import com.elvazo.ltsdk.interfaces.SdkConstants;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;
import com.elvazo.ltsdk.utils.CryptoUtils;
import com.elvazo.ltsdk.utils.ThreadUtils;

/**
 * appId and listener are set by the caller after construction; here appId only feeds the log
 * lines.
 */
public final class SdkInitializer {
    public int appId;
    public SdkInitListener listener;
    public final Context context;

    public SdkInitializer(Context context) {
        this.context = context;
    }

    public final void requestInit(int appId, SdkInitListener listener) {
        InitRequestBean req = new InitRequestBean(String.valueOf(appId), "");
        // The request bean is turned into JSON and encrypted, and the result is appended to the
        // URL as given, without further encoding.
        String args = CryptoUtils.encrypt(GsonHolder.getInstance().gson.toJson(req));
        String url = new String(SdkConstants.baseUrlBytes, java.nio.charset.StandardCharsets.UTF_8) + "/sdk/site/init?args=" + args;

        Logger.log("get conf is media first");
        Gson gson = HttpClientHolder.gson;
        JsonRequest<ADNInfo> httpRequest = new JsonRequest<>(url, ADNInfo.class);
        // Caching is off, so each init asks the server again.
        httpRequest.useCache = false;
        httpRequest.successCallback = (code, resp) -> handleInitResponse(listener, code, resp);
        httpRequest.errorCallback = (code, msg) -> notifyInitFailure(listener, code, msg);
        httpRequest.send();
    }

    public final void handleInitResponse(SdkInitListener listener, int code, ADNInfo resp) {
        Logger.log("end conf is media.");
        try {
            // A null response throws here and ends in the catch below as a failure with code 0.
            String plain = CryptoUtils.decrypt(resp.data);
            Config config = GsonHolder.getInstance().gson.fromJson(plain, Config.class);

            // Save bundle list to in-memory holder
            SdkConfigHolder.bundles = config.getBundles();

            // The bundle list stored just above is what DeviceRequestBuilder falls back to when
            // its own config has none.
            ExceptionHandler handler = ExceptionHandler.getInstance();
            String ecs = config.getEcs();
            // Init ExceptionHandler based on ECS flag
            synchronized (handler) {
                // Reporting is enabled only when ecs equals '0'; null or any other value disables
                // it. Holding the handler's lock makes the started check-and-set atomic, so start
                // runs at most once even if init repeats, while enabled can change on each
                // response.
                ExceptionHandler.enabled = ecs != null && ecs.equals("0");
                if (ExceptionHandler.enabled && !ExceptionHandler.started) {
                    ExceptionHandler.started = true;
                    handler.start();
                }
            }

            // Init media sites based on config
            initMediaSites(config);

            // Flush pending retry reports
            RetryReporter.getInstance().flush();

            // Notify success to listener
            notifyInitSuccess(listener);
        } catch (Exception e) {
            // Exception in decrypt/parse/init ads
            ExceptionHandler.getInstance().handle(e);
            // Failures while handling use code 0 and the exception message, which may be null.
            notifyInitFailure(listener, 0, e.getMessage());
        }
    }

    public final void notifyInitSuccess(SdkInitListener listener) {
        // The success flag is set even with no listener; the callback and log line happen only
        // when a listener is given.
        LTAdSdk.initSuccess = true;
        if (null != listener) {
            ThreadUtils.runOnMainThread(listener::onSdkInitSuccess);
            Logger.log("LTAdSdk init success APPID = [ %s ], SDK version = [ %s ]", appId, "3.4.1");
        }
    }

    public final void notifyInitFailure(SdkInitListener listener, int code, String msg) {
        if (null != listener) {
            // The message gets an 'init error:' prefix, and the callback runs on the main thread.
            ThreadUtils.runOnMainThread(() -> listener.onSdkInitFailed(code, "init error:" + msg));
            Logger.log("LTAdSdk init fail APPID = [ %s ], SDK version = [ %s ], msg = %s", appId, "3.4.1", msg);
        }
    }

    /**
     * Initialize all ADN adapters from config.
     */
    public final void initMediaSites(Config config) {
        // Nothing is initialized without a context or without media sites.
        if (context == null) {
            return;
        }
        if (config.getMediaSite() == null || config.getMediaSite().isEmpty()) {
            return;
        }

        for (Config.MediaSiteBean siteBean : config.getMediaSite()) {
            if (siteBean.getConcatList() == null || siteBean.getConcatList().isEmpty()) {
                continue;
            }

            for (Config.MediaSiteBean.ConcatListBean concat : siteBean.getConcatList()) {
                try {
                    // One adapter is looked up per concat entry; entries with no adapter are
                    // skipped, and an exception in one entry is printed without stopping the
                    // others.
                    AdapterBase adapter = AdapterManager.getInstance().getAdapter(concat);
                    if (adapter == null) {
                        continue;
                    }
                    // This appId is the network's own id from the config, distinct from the SDK
                    // app id field.
                    String appId = concat.getAppId();
                    String appKey = concat.getToken();
                    adapter.init(context, appId, appKey, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
