package com.cytato.livecore.utils;

import com.cytato.liveclass.utils.UrlConfig;
import com.cytato.livecore.api.APIService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit APIService of the SDK, against the config host of the current environment
 * (UrlConfig.CONFIGHOSTURL); calls that carry their own @Url go where it says. Rebuilt when the
 * environment changes the host.
 */
public class ApiUtils {
    private static APIService sService;
    private static String sBaseUrl;

    public static synchronized APIService getAPIService() {
        String baseUrl = UrlConfig.CONFIGHOSTURL + "/";
        if (sService == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            sService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
            sBaseUrl = baseUrl;
        }
        return sService;
    }
}
