/*
 * Declares Retrofit endpoints for sending log files: a multipart post of a part map and one file
 * part to the base URL, a multipart post of eight named text parts and a file to a path under the
 * base URL, and a post of a raw body to any given URL.
 */
package com.cytato.liveclass.service;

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

//日志文件上传的接口
public interface LogFileUploadApi {


    /**
     * Each part map key becomes a part name; the upload service fills the map with eight text
     * fields and adds the "dump" file part.
     */
    @Multipart
    @POST(".")
    Call<ResponseBody> uploadLogFile2(@PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part filePart
    );

    /**
     * 以单独的表单字段上传日志文件
     *
     * @param filetype    文件类型
     * @param md5         文件的MD5值
     * @param version     应用版本号
     * @param guid        设备/用户标识
     * @param userid      文件上传者的用户标识
     * @param instid      文件上传者的机构标识
     * @param description 文件描述信息
     * @param ip          文件上传者IP地址
     * @param file        要上传的文件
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
                                      @Part MultipartBody.Part file
    );


    @POST
    Call<ResponseBody> fileUpload(@Url String url, @Body RequestBody body);

}
