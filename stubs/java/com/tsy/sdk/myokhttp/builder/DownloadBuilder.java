/* Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no registry serves: download() streams the
   response body into fileDir/fileName, reporting progress, the finished file or the failure on the main thread. */
package com.tsy.sdk.myokhttp.builder;

import android.os.Handler;
import android.os.SystemClock;

import com.tsy.sdk.myokhttp.response.DownloadResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler;
    private String url;
    private String fileDir;
    private String fileName;
    private Object tag;

    public DownloadBuilder(OkHttpClient okHttpClient, Handler mainHandler) {
        this.okHttpClient = okHttpClient;
        this.mainHandler = mainHandler;
    }

    public DownloadBuilder url(String url) {
        this.url = url;
        return this;
    }

    public DownloadBuilder fileDir(String fileDir) {
        this.fileDir = fileDir;
        return this;
    }

    public DownloadBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void enqueue(final DownloadResponseHandler handler) {
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).get().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            deliverFailure(null, handler, "invalid request: " + e.getMessage());
            return;
        }
        final File file = new File(fileDir, fileName);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(call, handler, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliverFailure(call, handler, "fail status=" + response.code());
                        return;
                    }
                    saveFile(call, body, file, handler);
                } catch (IOException e) {
                    file.delete();
                    deliverFailure(call, handler, e.toString());
                }
            }
        });
    }

    private void saveFile(final Call call, ResponseBody body, final File file, final DownloadResponseHandler handler)
            throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        final long total = body.contentLength();
        long done = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (call.isCanceled()) {
                    throw new IOException("Canceled");
                }
                out.write(buffer, 0, read);
                done += read;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    deliverProgress(call, handler, done, total);
                }
            }
        }
        deliverProgress(call, handler, done, total < 0 ? done : total);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled() && handler != null) {
                    handler.onFinish(file);
                }
            }
        });
    }

    private void deliverProgress(final Call call, final DownloadResponseHandler handler, final long current, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled() && handler != null) {
                    handler.onProgress(current, total);
                }
            }
        });
    }

    private void deliverFailure(final Call call, final DownloadResponseHandler handler, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((call == null || !call.isCanceled()) && handler != null) {
                    handler.onFailure(message);
                }
            }
        });
    }
}
