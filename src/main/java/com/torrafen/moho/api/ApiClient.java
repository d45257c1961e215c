package com.torrafen.moho.api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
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

    /** The REST server; the system property "moho.api.url" points the app at another one (ApiService.BASE_URL by default). Read again by init(). */
    static String BASE_URL = System.getProperty("moho.api.url", ApiService.BASE_URL);

    public static void init() {
        BASE_URL = System.getProperty("moho.api.url", ApiService.BASE_URL);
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
                .addInterceptor(logging)
                .addInterceptor(ApiClient::toBaseHost)
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    private static void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /** With another server set, the absolute URLs of ApiService (the second host) go to that server too. */
    private static Response toBaseHost(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl base = HttpUrl.parse(BASE_URL);
        if (BASE_URL.equals(ApiService.BASE_URL) || request.url().host().equals(base.host())) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /** Qiniu uploads: with another server set, its /qiniu/ endpoint stands in for the upload host; else the SDK's default. */
    public static Configuration qiniuConfiguration() {
        if (BASE_URL.equals(ApiService.BASE_URL)) {
            return new Configuration.Builder().build();
        }
        HttpUrl base = HttpUrl.parse(BASE_URL);
        return new Configuration.Builder()
                .zone(new FixedZone(new String[]{base.host() + ":" + base.port() + "/qiniu/"}))
                .useHttps(base.isHttps())
                .build();
    }

    public static ApiService getService() {
        return service;
    }

    private static class Holder {
        private static final ApiClient INSTANCE = new ApiClient();
    }
}
