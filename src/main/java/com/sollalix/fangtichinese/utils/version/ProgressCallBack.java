package com.sollalix.fangtichinese.utils.version;

/**
 * What a download reports, all on the main thread: onStart before the request, progress while
 * the body is written to destFileDir/destFileName, then onSuccess and onCompleted, or onError.
 */
public abstract class ProgressCallBack<T> {
    private final String destFileDir;
    private final String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(T t);

    public abstract void progress(long progress, long total);

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(Throwable e);

    String getDestFileDir() {
        return destFileDir;
    }

    String getDestFileName() {
        return destFileName;
    }
}
