/*
 * Static helpers that send asynchronous HTTP requests through the one MyOkHttp instance held by
 * SollaLixApplication. Each method picks a verb (POST, multipart-style upload, GET, PUT, download
 * or DELETE) and sets the URL. It then adds whichever headers, parameters and files it accepts,
 * tags the request with the caller's Context and enqueues it. The result is delivered to the given
 * handler rather than returned, so callers react inside onSuccess or onFailure.
 */
package com.sollalix.fangtichinese.httpservice;

import android.content.Context;
import android.os.Environment;

import com.sollalix.fangtichinese.config.SollaLixApplication;
import com.tsy.sdk.myokhttp.response.DownloadResponseHandler;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;
import java.util.Map;

public class ApiHttpClient {
    /**
     * Base address of the remote service, kept here as a constant for callers that build endpoint
     * URLs.
     */
    public static final String API_URL = "https://api.app.example";

    //Post提交数据请求方法,含头
    public static void post(String url, Map<String, String> heards, Map<String, String> parma, JsonResponseHandler jsonResponseHandler,Context context) {
        // The Context passed in becomes the request tag, so all requests from one screen carry the
        // same tag.
        SollaLixApplication.getInstance().getMyOkHttp().post().url(url)
                .headers(heards).params(parma).tag(context).enqueue(jsonResponseHandler);
    }

    //upload上传文件
    public static void upLoad(String url, Map<String, String> heards,Map<String,String>parma,Map<String,File>files, JsonResponseHandler jsonResponseHandler,Context context) {
        // Sends the form parameters and the file map in one request, with the same headers, tag
        // and handler as post.
        SollaLixApplication.getInstance().getMyOkHttp().upload().url(url)
                .headers(heards).params(parma).files(files).tag(context).enqueue(jsonResponseHandler);
    }


    /**
     * GET with a parameter map; the builder adds params to the request, while the shorter overload
     * below sends only the URL and headers.
     */
    public static void get(String url, Map<String, String> heards, Map<String, String> parma, JsonResponseHandler jsonResponseHandler, Context context) {
        SollaLixApplication.getInstance().getMyOkHttp().get().url(url)
                .headers(heards).params(parma).tag(context).enqueue(jsonResponseHandler);
    }
    /**
     * 普通Get方法
     *
     * @param url                 请求地址
     * @param jsonResponseHandler 拿到的响应结果
     */
    public static void get(String url, Map<String, String> heards, JsonResponseHandler jsonResponseHandler, Context context) {
        // Overload for URLs that already carry everything they need, so no params call is made.
        SollaLixApplication.getInstance().getMyOkHttp().get().url(url)
                .headers(heards).tag(context).enqueue(jsonResponseHandler);
    }

    public static void put(String url, Map<String, String> heards, Map<String, String> parma, JsonResponseHandler jsonResponseHandler,Context context) {
        SollaLixApplication.getInstance().getMyOkHttp().put().url(url)
                .headers(heards).params(parma).tag(context).enqueue(jsonResponseHandler);
    }

    /**
     * 下载
     */
    public static void download(String url, DownloadResponseHandler downloadResponseHandler, Context context) {
        // The name is fixed, so every download through this method goes to the same path and a
        // later file takes the place of an earlier one.
        String fileName = "SollaLixPDF.pdf";
        // A folder under external storage, e.g. "<storage root>/sollalix/update/SollaLixPDF.pdf".
        String fileDir = Environment.getExternalStorageDirectory()+ "/sollalix/update";

        // Progress and completion are reported through downloadResponseHandler, not through a JSON
        // handler like the other methods.
        SollaLixApplication.getInstance().getMyOkHttp().download().url(url).fileDir(fileDir).fileName(fileName).tag(context)
                .enqueue(downloadResponseHandler);

    }



    /**
     * DELETE takes headers only, so any arguments must already be encoded in the URL.
     */
    public static void delete(String url, Map<String, String> heards, JsonResponseHandler jsonResponseHandler,Context context) {
        SollaLixApplication.getInstance().getMyOkHttp().delete().url(url)
                .headers(heards).tag(context).enqueue(jsonResponseHandler);
    }


}
