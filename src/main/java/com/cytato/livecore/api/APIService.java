/*
 * Retrofit interface for the live class backend, covering user, room and class configuration,
 * replays, awards, comments, chat, reporting and log upload. Observable returns are RxJava
 * streams, while Call returns are executed or enqueued by the caller. Bare @GET or @POST methods
 * take the full address through @Url, and "." resolves to the base URL itself.
 */
package com.cytato.livecore.api;

import com.cytato.livecore.entity.Award;
import com.cytato.liveclass.entity.ChatConfig;
import com.cytato.livecore.entity.ClassInfo;
import com.cytato.liveclass.entity.GetReplayDetailResult;
import com.cytato.livecore.entity.RoomLevelConfigInfo;
import com.cytato.liveclass.entity.UploadLogFileInfo;
import com.cytato.liveclass.entity.UserLevelConfigInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Paths beginning with "/" resolve against the base URL's host root, whereas "service/chat" has no
 * leading slash and resolves relative to the base URL's path.
 */
public interface APIService {
    // 请求用户配置
    @POST("/service/ini/user")
    Observable<UserLevelConfigInfo> requestUserConfigure(@Body Map<String, String> body);

    // 请求房间配置
    @POST
    Observable<RoomLevelConfigInfo> requestRoomLevelConfigInfo(@Url String url, @Body Map<String, String> body);

    // 请求上课信息
    @POST
    Observable<ClassInfo> requestClassInfo(@Header("Authorization") String token, @Url String url, @Body Map<String, String> body);

    // 请求回放信息
    @GET("/institution/get/stream/info")
    Observable<GetReplayDetailResult> reuquestReplayDetailResult(@Header("Authorization") String token, @QueryMap Map<String, String> body);

    // 奖励
    @GET("/nova/lesson/{classid}/award")
    Observable<Award> requestAward(@Path("classid") String classid, @Query("target_id") String targetId);

    // 提交评论
    @POST
    Observable<Object> submitComment(@Header("Authorization") String token, @Url String url, @Body Map<String, String> body);

    // 聊天
    @GET("service/chat")
    Observable<ChatConfig> requestChart(@QueryMap Map<String, String> token);



    /**
     * Sends the two fixed headers plus WS_URL taken from the argument, and returns the raw body
     * for the caller to parse.
     */
    @GET
    @Headers({"WS_RETIP_NUM: 1", "WS_URL_TYPE: 3"})
    Call<ResponseBody> NGB_WS(@Url String url, @Header("WS_URL") String commonUrl);
    /**
     * The map entries become query parameters, and the response is left untyped as Object.
     */
    @GET
    Observable<Object> reportDataToKibana(@Url String url, @QueryMap Map<String, String> body);


    /**
     * Posts an already built RequestBody as is, so the caller chooses its content type.
     */
    @POST
    Call<ResponseBody> fileUpload(@Url String url, @Body RequestBody body);

    /**
     * Each PartMap entry becomes a named form part, followed by the single file part, and the
     * request goes to the base URL.
     */
    @Multipart
    @POST(".")
    Call<ResponseBody> uploadLogFile(@PartMap Map<String, RequestBody> parts, @Part MultipartBody.Part file);

    /**
     * The map is sent as the request body through the configured converter, and the result is
     * typed as UploadLogFileInfo.
     */
    @POST("/tool/clientcontroldebug")
    Observable<UploadLogFileInfo> requestUploadLogFileInfo(@Body Map<String, String> body);

    /**
     * The raw Map is serialized by the configured converter and posted to the base URL.
     */
    @POST(".")
    Call<ResponseBody> doreport(@Body Map body);

}
