package com.caldalor.pharmacy.net;

import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.util.Constant;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton that holds the ApiMF of the free edition, on the same backend as NetTool. Several of
 * its calls have no body, so the caller is identified by the free-edition token
 * (DYApplication.token, set at login) in the request header "token".
 */
public class NetToolMF {
    private static NetToolMF netTool;
    private final ApiMF mAPI;

    private NetToolMF() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);
        httpClient.addInterceptor(chain -> {
            String token = DYApplication.token;
            return chain.proceed(token == null ? chain.request()
                    : chain.request().newBuilder().header("token", token).build());
        });
        httpClient.retryOnConnectionFailure(false);
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(Constant.getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mAPI = retrofit.create(ApiMF.class);
    }

    public static ApiMF getApiMF() {
        if (netTool == null) {
            synchronized (NetToolMF.class) {
                if (netTool == null) {
                    netTool = new NetToolMF();
                }
            }
        }
        return netTool.mAPI;
    }
}
