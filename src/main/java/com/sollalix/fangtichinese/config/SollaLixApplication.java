/*
 * Sets up process-wide state when the app process starts. It publishes itself through static
 * fields, builds one HTTP client with fixed timeouts, then starts the live-class SDK, Universal
 * Image Loader and Fresco in that order. The static getters and getMyOkHttp return whatever
 * onCreate stored, so they return null if called before onCreate has run.
 */
package com.sollalix.fangtichinese.config;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cytato.liveclass.manager.LiveClassManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tsy.sdk.myokhttp.MyOkHttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: holds the shared HTTP client and starts the live-class SDK and the image
 * loaders. Each library is started on its own, so one that fails does not stop the others.
 */
public class SollaLixApplication extends Application {
    private static final String TAG = "SollaLixApplication";

    /**
     * Assigned in onCreate and never cleared, so it lives as long as the process does.
     */
    private static SollaLixApplication instance;
    public static Context context;
    public static Application application;

    private MyOkHttp myOkHttp;

    public static SollaLixApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public MyOkHttp getMyOkHttp() {
        return myOkHttp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static references are set before any library starts, so anything later in this
        // method that reads getInstance() or getContext() sees non-null values.
        instance = this;
        application = this;
        context = getApplicationContext();

        // Connecting gives up after 15 s, and reads and writes each time out after 30 s; every
        // request made through myOkHttp shares these limits.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        myOkHttp = new MyOkHttp(okHttpClient);

        try {
            // Throwable is caught rather than Exception, so Errors as well as exceptions are
            // logged instead of ending the process during startup; the SDK is then simply left
            // uninitialised.
            LiveClassManager.getInstance().initSDK(this);
        } catch (Throwable e) {
            Log.e(TAG, "live class sdk init failed", e);
        }
        try {
            // Loader threads run two steps below normal priority, so decoding yields to the UI
            // thread. The disk cache is 50 * 1024 * 1024 = 52,428,800 bytes, with file names taken
            // from an MD5 hash of each image URI. LIFO order loads the most recently requested
            // image first. Only one decoded size per URI is kept in memory.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        } catch (Throwable e) {
            Log.e(TAG, "image loader init failed", e);
        }
        try {
            // Encoded images in Java heap buffers, transcoded in Java: the pipeline needs no native library.
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .build());
        } catch (Throwable e) {
            Log.e(TAG, "fresco init failed", e);
        }
    }
}
