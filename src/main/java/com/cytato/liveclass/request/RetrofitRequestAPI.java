/*
 * Declares generic Retrofit calls: a GET to any URL with query parameters, a form-encoded POST to
 * any URL with fields, and a POST of a map body to the base URL.
 */
package com.cytato.liveclass.request;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitRequestAPI {

    @GET()
    Call<ResponseBody> getMethod(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> postMethod(@Url String url, @FieldMap Map<String,String> map);

    //url中的 . 表示请求根路径
    @POST(".")
    Call<ResponseBody> doPost(@Body Map postParam);
}
