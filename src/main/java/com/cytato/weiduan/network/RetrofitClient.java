/*
 * Lazily builds one shared Retrofit instance with a Gson converter. The first call fixes the base
 * URL read from Constants, and later calls return that same instance even if the environment
 * changes.
 */
package com.cytato.weiduan.network;

import com.cytato.weiduan.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(Constants.URL.REPORT_URL)
                    .addConverterFactory(GsonConverterFactory.create()); // 添加Gson转换器
            retrofit = builder.build();
        }
        return retrofit;
    }
}
