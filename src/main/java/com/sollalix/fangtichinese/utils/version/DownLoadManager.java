/*
 * Runs file downloads through the application's shared MyOkHttp client and turns its
 * DownloadResponseHandler events into the ProgressCallBack sequence. load calls onStart
 * synchronously, and the library then writes the body to the callback's directory and file name.
 * When it finishes, the saved file is wrapped in a ResponseBody that opens the file lazily, passed
 * to onSuccess, and followed by onCompleted. A failure becomes onError with an IOException. The
 * single instance holds no download state of its own.
 */
package com.sollalix.fangtichinese.utils.version;

import com.sollalix.fangtichinese.config.SollaLixApplication;
import com.tsy.sdk.myokhttp.response.DownloadResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

/**
 * Downloads a URL into the file named by the ProgressCallBack through the app's MyOkHttp
 * client. onSuccess gets a body that reads the saved file.
 */
public class DownLoadManager {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile DownLoadManager instance;

    private DownLoadManager() {
    }

    public static DownLoadManager getInstance() {
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null) {
                    instance = new DownLoadManager();
                }
            }
        }
        return instance;
    }

    public void load(String url, final ProgressCallBack<ResponseBody> callBack) {
        callBack.onStart();
        SollaLixApplication.getInstance().getMyOkHttp().download()
                .url(url)
                .fileDir(callBack.getDestFileDir())
                .fileName(callBack.getDestFileName())
                .tag(callBack)
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File downloadFile) {
                        callBack.onSuccess(fileBody(downloadFile));
                        callBack.onCompleted();
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        // An unknown length (-1) is not reported: callers divide by the total.
                        if (totalBytes > 0) {
                            callBack.progress(currentBytes, totalBytes);
                        }
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        // The failure path reports onError only; onCompleted is not called here.
                        callBack.onError(new IOException(error_msg));
                    }
                });
    }

    /**
     * A body over the saved file, opened only when it is read.
     */
    private static ResponseBody fileBody(final File file) {
        return new ResponseBody() {
            // Created on the first source() call and then kept, so repeated calls share one read
            // position in the file.
            private BufferedSource source;

            @Override
            public MediaType contentType() {
                // No media type is known for a file read back from disk.
                return null;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public BufferedSource source() {
                if (source == null) {
                    try {
                        source = Okio.buffer(Okio.source(file));
                    } catch (FileNotFoundException e) {
                        // If the file cannot be opened when it is read, the body reads as empty
                        // instead of throwing.
                        source = new Buffer();
                    }
                }
                return source;
            }
        };
    }
}
