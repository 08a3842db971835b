/*
 * Lazily builds one shared ApiService whose requests go to baseUrl plus baseSpace, with OkHttp
 * body logging, 30-second connect and read timeouts and a small connection pool. Because the
 * service is created only on the first call, baseUrl must be set before then; while baseUrl is
 * empty, apiService stays null and each later call tries again.
 */
package com.galbevio.app.net;

import android.text.TextUtils;

import com.galbevio.app.net.interfaces.ApiService;
import com.galbevio.app.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    public static ApiService apiService;
    public static String baseUrl = "";
    /**
     * retrofit基地址
     */
    public static String baseSpace = "Phoneapi/";

    /**
     * 网络请求时限
     */
    private static final long TIMEOUT = 30;

    /**
     * ApiService 静态对象
     */
    public static ApiService getInstanceApiService() {
        if (apiService == null) {
            synchronized (RetrofitClient.class) {
                if (apiService == null) {
                    // The constructor stores the service in the static field rather than returning
                    // it; the created instance itself is discarded.
                    new RetrofitClient();
                }
            }
        }
        return apiService;
    }

    /**
     * 构建 okhttp 实例
     */
    private RetrofitClient() {
        /*
         *  okhttp设置
         * */
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor(message -> LogUtils.e("Retrofit : " + message)).setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)//连接超时
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)//读取超时
                .connectionPool(new ConnectionPool(5, 1L, TimeUnit.SECONDS))//连接池
                .build();
        // Stopping here keeps Retrofit from being given the bare relative "Phoneapi/" as a base
        // URL, which it rejects because it lacks a scheme.
        if (TextUtils.isEmpty(baseUrl)) return;
        // ScalarsConverterFactory makes every endpoint deliver the raw response body as a String,
        // which RetrofitObserver then decrypts or parses.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + baseSpace)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

}
