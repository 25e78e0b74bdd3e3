/* Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp, the app's fork), which no registry serves: only the members
   this app calls. Requests go through okhttp3; every callback arrives on the main thread. */
package com.tsy.sdk.myokhttp;

import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.builder.DownloadBuilder;
import com.tsy.sdk.myokhttp.builder.RequestBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class MyOkHttp {
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MyOkHttp() {
        this(new OkHttpClient());
    }

    public MyOkHttp(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public RequestBuilder get() {
        return new RequestBuilder(okHttpClient, mainHandler, RequestBuilder.GET);
    }

    public RequestBuilder post() {
        return new RequestBuilder(okHttpClient, mainHandler, RequestBuilder.POST);
    }

    public RequestBuilder put() {
        return new RequestBuilder(okHttpClient, mainHandler, RequestBuilder.PUT);
    }

    public RequestBuilder delete() {
        return new RequestBuilder(okHttpClient, mainHandler, RequestBuilder.DELETE);
    }

    public RequestBuilder upload() {
        return new RequestBuilder(okHttpClient, mainHandler, RequestBuilder.UPLOAD);
    }

    public DownloadBuilder download() {
        return new DownloadBuilder(okHttpClient, mainHandler);
    }

    /** Cancels every queued or running request made with this tag; a cancelled request reports nothing. */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
