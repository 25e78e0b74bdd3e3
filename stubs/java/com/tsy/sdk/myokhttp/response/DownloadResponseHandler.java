/* Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), which no registry serves: the download handler;
   every method runs on the main thread. */
package com.tsy.sdk.myokhttp.response;

import java.io.File;

public abstract class DownloadResponseHandler {
    public abstract void onFinish(File downloadFile);

    /** totalBytes is -1 while the server has not said the length. */
    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(String error_msg);
}
