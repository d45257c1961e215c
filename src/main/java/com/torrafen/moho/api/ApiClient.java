package com.torrafen.moho.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.torrafen.moho.network.api.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiService service = null;
    private static Retrofit retrofit = null;
    private static OkHttpClient client = null;

    @SuppressWarnings("unused")
    private static final String TAG = ApiClient.class.getSimpleName();

    public static void init() {
        initClient();
        initRetrofit();
        service = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    private static void initClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Requests carry access tokens, phone numbers and codes; keep them out of the log
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .a(logging)
                .c(true)
                .a(5, TimeUnit.SECONDS)
                .build();
    }

    private static void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static ApiService getService() {
        return service;
    }

    private static class Holder {
        private static final ApiClient INSTANCE = new ApiClient();
    }
}
