/*
 * Creates an ApiService proxy from the Retrofit instance that RetrofitClient.getRetrofit returns.
 */
package com.cytato.weiduan.utils;

import com.cytato.weiduan.network.RetrofitClient;

public class ApiFactory {

    public static ApiService getService() {
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }
}
