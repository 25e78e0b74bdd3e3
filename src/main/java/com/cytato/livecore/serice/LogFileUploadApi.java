/*
 * Declares the Retrofit endpoints for posting log files; only uploadLogFile2 is called by the
 * upload service.
 */
package com.cytato.livecore.serice;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface LogFileUploadApi {

    /**
     * "." sends the request to the base URL itself; each map key becomes the name of a text part,
     * and the file part keeps the name given when it was built.
     */
    @Multipart
    @POST(".")
    Call<ResponseBody> uploadLogFile2(@PartMap Map<String, RequestBody> uploadParams,
                                      @Part MultipartBody.Part file
    );

    /**
     * Same fields as the map version, but with fixed part names and a path relative to the base
     * URL.
     */
    @Multipart
    @POST("tool/clientdebugfile")
    Call<ResponseBody> uploadLogFile1(@Part("filetype") RequestBody filetype,
                                          @Part("md5") RequestBody md5,
                                          @Part("version") RequestBody version,
                                          @Part("guid") RequestBody guid,
                                          @Part("userid") RequestBody userid,
                                          @Part("instid") RequestBody instid,
                                          @Part("description") RequestBody description,
                                          @Part("ip") RequestBody ip,
                                          @Part MultipartBody.Part file);

    /**
     * The full target URL is passed per call, and the body is sent raw rather than as multipart.
     */
    @POST
    Call<ResponseBody> fileUpload(@Url String url, @Body RequestBody file);
}
