/*
 * Builds one lazily created Retrofit client for the main API and hands out its Api proxy through
 * getApi, the only public entry point. The OkHttp client runs every request through
 * LogInterceptorNew, which rewrites POST bodies so each one carries a ver form field holding the
 * app's version number. Gson converts payloads, and the RxJava2 adapter lets Api methods return
 * observables. logRequest and logResponse write a request or a response to the log, splitting long
 * text into 3072-character pieces.
 */
package com.caldalor.pharmacy.net;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.util.HelpUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import zuo.biao.library.util.Log;

public class NetTool {
    /**
     * Declared volatile so that the double-checked locking in getHelper publishes a fully built
     * instance to other threads.
     */
    private static volatile NetTool netTool;
    private Api mAPI;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static String REQUEST_TAG="网络请求";
    /**
     * Private, because the single instance comes from getHelper. Read and write timeouts are 60
     * seconds, and OkHttp will not silently retry a failed connection, so such failures reach the
     * subscriber as errors.
     */
    private NetTool() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);
        httpClient.addInterceptor(new LogInterceptorNew());
        httpClient.retryOnConnectionFailure(false);
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(com.caldalor.pharmacy.util.Constant.getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mAPI=retrofit.create(Api.class);
    }
    /**
     * Checks once without the lock for the common case and again inside it, so two threads racing
     * on first use still build only one NetTool.
     */
    private static NetTool getHelper(){
        if (netTool==null){
            synchronized (NetTool.class){
                if (netTool==null){
                    netTool=new NetTool();
                }
            }
        }
        return netTool;
    }
    /**
     * The proxy is built on the first call, so Constant.getApiUrl() is read once and later changes
     * to it are not picked up.
     */
    public static Api getApi() {
        return getHelper().mAPI;
    }


    /**
     * Does a linear scan of the encoded field names, so key must already be in encoded form to
     * match; "ver" has nothing to encode, so it matches as written.
     */
    private static boolean containsParam(FormBody requestBody,String key) {
        for (int i = 0; i < requestBody.size(); i++) {
            String encodedName = requestBody.encodedName(i);
            if (key.equals(encodedName)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 发送请求前打印请求信息
     * @param request 请求实体
     */
    private static void logRequest(Request request) {
        Log.e(REQUEST_TAG + "开始","[-----");
        Log.e(REQUEST_TAG + "method", request.method());
        Log.e(REQUEST_TAG + "url", request.url().toString());
        Log.e(REQUEST_TAG + "header", request.headers().toString());
        // GET requests carry no body, so logging stops after the headers.
        if (request.method().equals("GET"))
            return;

        try {
            final RequestBody requestBody = request.body();
            final Buffer buffer = new Buffer();
            // Serialises the body into a fresh buffer and URL-decodes it as UTF-8, so form fields
            // such as a%20b appear as a b; a malformed escape throws and is swallowed by the
            // catch.
            requestBody.writeTo(buffer);
            String charset = String.valueOf(UTF8);
            String str = URLDecoder.decode(buffer.readString(UTF8), charset);
            buffer.flush();
            buffer.close();
            if (!TextUtils.isEmpty(str)) {
                // Text of up to 3072 characters goes out in one log line. Longer text loops: each
                // pass logs the first 3072 characters and removes that chunk from str with
                // replace, and the remainder is logged after the loop, so 7000 distinct characters
                // log as 3072, 3072 and 856.
                if (str.length() <= 3 * 1024) {
                    Log.e(REQUEST_TAG + "参数", str);
                } else {
                    String child;
                    while (str.length() > 3 * 1024) {
                        child = str.substring(0, 3 * 1024);
                        str = str.replace(child, "");
                        Log.e(REQUEST_TAG + "参数", child);
                    }
                    Log.e(REQUEST_TAG + "参数", str);
                }
            } else {
                // Reached only for an empty body, so the placeholder 无 is logged instead.
                str=TextUtils.isEmpty(str)?"无":str;
                Log.e(REQUEST_TAG + "参数", str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 发送请求后，打印服务器返回的数据
     *
     * @param response response
     */
    private static void logResponse(Response response) {
        try {
            // The elapsed time is the gap between OkHttp's send and receive timestamps, so it does
            // not include reading the body.
            final long chainMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            Log.e(REQUEST_TAG + "响应时间", String.format("%dms", chainMs));
            final ResponseBody responseBody = response.body();
            final BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer, then reads a clone so the body stays
            // unread for whoever consumes the response later.
            source.request(Long.MAX_VALUE);
            final Buffer buffer = source.buffer();
            Charset charset = UTF8;
            final MediaType contentType = responseBody.contentType();
            // Uses the charset named in Content-Type, and falls back to UTF-8 when there is none
            // or it is unsupported.
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String result = buffer.clone().readString(charset);
            if (result.length() <= 3 * 1024) {
                Log.e(REQUEST_TAG + "返回值", result);

            } else {
                String child;
                while (result.length() > 3 * 1024) {
                    child = result.substring(0, 3 * 1024);
                    result = result.replace(child, "");
                    Log.e(REQUEST_TAG + "返回值", child);
                }
                Log.e(REQUEST_TAG + "返回值", result);
            }
            Log.e(REQUEST_TAG + "结束","-----]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rewrites POST requests so the form sent to the server includes ver; requests with other
     * methods pass through untouched.
     */
    private static class LogInterceptorNew implements Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request=chain.request();
            try {
                if ("POST".equals(request.method())){
                    FormBody form_body=null;
                    // A body counts as present unless it is null or reports length 0, and an
                    // unknown length of -1 still counts as present. With no body, the request gets
                    // a new form holding only ver.
                    if (request.body() != null && (request.body()==null||request.body().contentLength()!=0L)) {
                        // Copies each field in its encoded form, so nothing is encoded twice, and
                        // appends ver only when the caller sent none, so a caller's own value
                        // wins.
                        if (request.body() instanceof FormBody) {
                            FormBody formBody =(FormBody) request.body();
                            FormBody.Builder bodyBuilder = new FormBody.Builder();
                            for (int i = 0; i < formBody.size(); i++) {
                                bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                            }
                            boolean cd = containsParam(formBody, "ver");
                            if (!cd) {
                                bodyBuilder.addEncoded("ver", HelpUtils.getVerNumber(DYApplication.packageVersion()));
                            }
                            form_body = bodyBuilder.build();
                        }
                    } else {
                        //无参数
                        form_body = new FormBody.Builder().addEncoded("ver", HelpUtils.getVerNumber(DYApplication.packageVersion())).build();
                    }
                    // Replaces the body while keeping the URL and headers. form_body is still null
                    // here when the body was not a form; if building the new request throws, the
                    // catch leaves request unchanged and that version is sent.
                    request = request.newBuilder().post(form_body).build();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return chain.proceed(request);
        }
    }

}
