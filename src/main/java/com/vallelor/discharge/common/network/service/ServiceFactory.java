/*
 * Builds every backend service proxy from one shared Retrofit instance, made on the first create()
 * call and reused afterwards. It uses an OkHttp client with 30-second connect and read timeouts,
 * Gson for bodies and the RxJava adapter so methods return Observables.
 */
package com.vallelor.discharge.common.network.service;

import com.vallelor.discharge.MarsApp;
import com.vallelor.discharge.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建后台接口：地址取自资源里的 server_url
 */
public class ServiceFactory {

    private static Retrofit retrofit;

    /**
     * synchronized keeps two threads from each building a Retrofit on the first call; the base URL
     * is read from resources once, so later changes to server_url need a new process.
     */
    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(MarsApp.getInstance().getString(R.string.server_url))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // All proxies share this one Retrofit and its client.
        return retrofit.create(service);
    }
}
