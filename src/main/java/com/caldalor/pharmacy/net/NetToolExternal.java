/*
 * A second lazily created Retrofit client, built like NetTool but pointed at
 * Constant.getFaceApiUrl() with 30-second timeouts, exposing the same Api interface through
 * getApi. Its OkHttp client installs only LogInterceptorNew, which passes each request straight
 * through and returns the response unchanged. logRequest and logResponse format request and
 * response text for the log in 3072-character pieces. LogInterceptorOld and LogInterceptor read
 * the whole response body into a string in order to log it, then rebuild the response from that
 * string, because reading consumes the original body.
 */
package com.caldalor.pharmacy.net;

import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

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

public class NetToolExternal {


    /**
     * Declared volatile so the double-checked locking in getHelper never hands another thread a
     * half-built instance.
     */
    private static volatile NetToolExternal netTool;
    private Api mAPI;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static String REQUEST_TAG="网络请求";

    /**
     * Timeouts are 30 seconds, half of NetTool's, and there is no automatic retry on connection
     * failure, so a dropped connection reaches the subscriber as an error.
     */
    private NetToolExternal() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(30, TimeUnit.SECONDS);
        httpClient.addInterceptor(new LogInterceptorNew());
        httpClient.retryOnConnectionFailure(false);
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(com.caldalor.pharmacy.util.Constant.getFaceApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mAPI=retrofit.create(Api.class);
    }

    /**
     * The second check inside the synchronized block ensures that two threads calling getApi first
     * at the same moment still share a single instance.
     */
    private static NetToolExternal getHelper(){
        if (netTool==null){
            synchronized (NetToolExternal.class){
                if (netTool==null){
                    netTool=new NetToolExternal();
                }
            }
        }
        return netTool;
    }

    /**
     * Every caller shares the one Api proxy. It is built on the first call, so
     * Constant.getFaceApiUrl() is read at that point and never again.
     */
    public static Api getApi() {
        return getHelper().mAPI;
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
        // A GET has no body to show, so only the method, URL and headers are logged.
        if (request.method().equals("GET"))
            return;

        try {
            final RequestBody requestBody = request.body();
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String charset = String.valueOf(UTF8);
            // The body is written to a buffer and URL-decoded as UTF-8, so percent escapes in form
            // fields appear as plain text; a malformed escape throws and is swallowed by the
            // catch.
            String str = URLDecoder.decode(buffer.readString(UTF8), charset);
            buffer.flush();
            buffer.close();
            if (!TextUtils.isEmpty(str)) {
                // Long text is logged in 3072-character chunks. Each loop pass logs the first 3072
                // characters and removes that chunk from str with replace, and whatever is left is
                // logged after the loop.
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
                // Only an empty body reaches this branch, so 无 is logged in its place.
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
            // The timing comes from OkHttp's own send and receive timestamps, not from a clock
            // read here.
            final long chainMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            Log.e(REQUEST_TAG + "响应时间", String.format("%dms", chainMs));
            final ResponseBody responseBody = response.body();
            final BufferedSource source = responseBody.source();
            // source.request pulls the entire body into memory, and reading a clone of the buffer
            // leaves the real body unconsumed for the caller.
            source.request(Long.MAX_VALUE);
            final Buffer buffer = source.buffer();
            Charset charset = UTF8;
            final MediaType contentType = responseBody.contentType();
            // The charset comes from Content-Type when it is present and supported; otherwise
            // UTF-8 is used.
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
     * Adds Connection: close to each request, then logs the URL and the full response text.
     */
    private static class LogInterceptorOld implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request new_request = request.newBuilder().addHeader("Connection", "close").build();
            Response response = chain.proceed(new_request);
            MediaType mediaType = response.body().contentType();
            // string() consumes the body, which is why the response has to be rebuilt below.
            String content = response.body().string();
            Log.e("网络请求 发送------", new_request.url().toString());
            Log.e("网络请求 接收------", content);
            // A body that starts with { is returned in a new ResponseBody with the same media
            // type. Anything else makes the interceptor send the request a second time and return
            // that fresh response unread.
            if (content.startsWith("{") ) {
                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, content))
                        .build();
            } else {
                return chain.proceed(new_request);
            }
        }
    }


    /**
     * Proceeds with the request unchanged and returns the response as received, adding no headers
     * and doing no logging.
     */
    private static class LogInterceptorNew implements Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request=chain.request();
            Response response=chain.proceed(request);
            String url=request.url().toString();
            String cd="api_app/api_login/check_is_bind";
            if (url.contains(cd)){

            }
            return response;
        }
    }
    /**
     * Works like LogInterceptorOld, but writes through XLog and skips logging entirely for the
     * fixed check_is_bind address.
     */
    private static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request new_request = request.newBuilder().addHeader("Connection", "close").build();
            Response response = chain.proceed(new_request);
            MediaType mediaType = response.body().contentType();
            String content = response.body().string();
            if (!"https://www.pharmacy-api.example/gf/api_app/api_login/check_is_bind".equals(new_request.url().toString())) {
                if (("POST").equals(new_request.method())) {
                    StringBuilder builder = new StringBuilder();
                    // Only form bodies are listed, as encoded name=value pairs separated by
                    // commas, so a JSON body produces no send-side log line.
                    if (new_request.body() instanceof FormBody) {
                        FormBody formBody = (FormBody) new_request.body();
                        for (int i = 0; i < formBody.size(); i++) {
                            builder.append(formBody.encodedName(i) + "=" + formBody.encodedValue(i) + ",");
                        }
                        // Drops the trailing comma left by the loop, so a=1,b=2, becomes a=1,b=2.
                        builder.delete(builder.length() - 1, builder.length());

                        XLog.e("网络请求 发送------" + new_request.url().toString() + " : " + builder);
                    }
                }
                XLog.e("网络请求 接收------" + content);
            }
            // Follows the same rule as LogInterceptorOld: a body starting with { is re-wrapped
            // from the string already read, and anything else triggers a second proceed whose
            // response is returned as is.
            if (content.startsWith("{") ) {
                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, content))
                        .build();
            } else {
                return chain.proceed(new_request);
            }
        }
    }
}
