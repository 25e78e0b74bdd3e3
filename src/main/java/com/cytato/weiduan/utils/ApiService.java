/*
 * Declares the Retrofit HTTP calls. Methods marked "." post to the base URL of whichever Retrofit
 * instance creates the proxy. Methods taking @Url receive a full URL on each call instead.
 */
package com.cytato.weiduan.utils;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.cytato.weiduan.player.PlayerStringList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @POST(".")
    Call<ResponseBody> postReport(@Body Map map);

    /**
     * Both headers are fixed on every request, and the target address travels in the WS_URL
     * header, not in the path.
     */
    @Headers({"WS_RETIP_NUM: 1", "WS_URL_TYPE: 3"})
    @GET
    Call<ResponseBody> getDispatchInfo(@Url String url, @Header("WS_URL") String wsUrl);

    @GET
    Call<PlayerStringList> getStreamInfo(@Url String url, @Query("host") String pullUrl, @Query("stream") String streamId, @Query("app") String liveId);

    /**
     * Each map entry becomes its own part named by its key, sent alongside the file part.
     */
    @Multipart
    @POST(".")
    Call<ResponseBody> uploadLogFile(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);
}
