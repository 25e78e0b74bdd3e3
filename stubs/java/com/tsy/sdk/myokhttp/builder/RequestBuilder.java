/* Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no registry serves: the request builder behind
   get()/post()/put()/delete()/upload(). GET and DELETE send params in the query, POST and PUT as a form,
   upload as multipart/form-data with the files. */
package com.tsy.sdk.myokhttp.builder;

import android.os.Handler;

import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestBuilder {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int UPLOAD = 4;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler;
    private final int method;
    private String url;
    private Object tag;
    private Map<String, String> headers;
    private Map<String, String> params;
    private Map<String, File> files;

    public RequestBuilder(OkHttpClient okHttpClient, Handler mainHandler, int method) {
        this.okHttpClient = okHttpClient;
        this.mainHandler = mainHandler;
        this.method = method;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestBuilder files(Map<String, File> files) {
        this.files = files;
        return this;
    }

    public void enqueue(final JsonResponseHandler handler) {
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException | NullPointerException e) {
            deliverFailure(null, handler, 0, "invalid request: " + e.getMessage());
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(call, handler, 0, e.toString());
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final int code = response.code();
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliverFailure(call, handler, code, e.toString());
                    return;
                }
                if (!response.isSuccessful()) {
                    deliverFailure(call, handler, code, "fail status=" + code);
                    return;
                }
                final ApiResponse apiResponse;
                try {
                    apiResponse = new ApiResponse(body);
                } catch (RuntimeException notAnEnvelope) {
                    deliverFailure(call, handler, code, "fail parse jsonobject, body=" + body);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled() && handler != null) {
                            handler.onSuccess(code, apiResponse);
                        }
                    }
                });
            }
        });
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), valueOf(header.getValue()));
            }
        }
        if (method == GET || method == DELETE) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("unexpected url: " + url);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), valueOf(param.getValue()));
                }
            }
            builder.url(urlBuilder.build());
            return method == GET ? builder.get().build() : builder.delete().build();
        }
        builder.url(url);
        if (method == UPLOAD) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), valueOf(param.getValue()));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> file : files.entrySet()) {
                    String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                            RequestBody.create(mediaType, file.getValue()));
                }
            }
            return builder.post(multipart.build()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), valueOf(param.getValue()));
            }
        }
        return method == PUT ? builder.put(form.build()).build() : builder.post(form.build()).build();
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    private void deliverFailure(final Call call, final JsonResponseHandler handler, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((call == null || !call.isCanceled()) && handler != null) {
                    handler.onFailure(code, message);
                }
            }
        });
    }
}
