/*
 * Packs the log folder into an archive and uploads it to a log endpoint. Each intent is handled on
 * the IntentService worker thread. zipLogFolder writes logs.zip inside the log folder, and the
 * upload runs only if that archive exists. The archive is sent as a multipart POST with metadata
 * parts built from the intent's "userid" and "streamId" extras. A latch holds the worker thread
 * until the reply arrives, and after a successful reply the log folder is removed.
 */
package com.cytato.weiduan.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cytato.weiduan.manager.LiveClassManager;
import com.cytato.weiduan.utils.ApiService;
import com.cytato.weiduan.utils.FileMd5;
import com.cytato.weiduan.utils.ZipUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 将日志文件进行上传
 */
public class LogFileUpLoadService extends IntentService {

    /**
     * Set on every onHandleIntent call and read later by the response callback; logFolder is the
     * directory that callback deletes.
     */
    private File zipFile;
    private File logFolder;

    public LogFileUpLoadService() {
        super("LogFileUpLoadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String userid = intent.getStringExtra("userid");
        String roomId = intent.getStringExtra("streamId");
        // If the log folder is missing, no archive is written. If zipping throws, ZipUtils2
        // deletes the partial archive. In both cases the exists check below fails and nothing is
        // uploaded.
        zipLogFolder();
        zipFile = new File(ZipUtils2.zipPath);
        logFolder = new File(ZipUtils2.logFolder);
        if (zipFile.exists()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // The client logs full request and response bodies, retries on connection failure and
            // uses a 15 second connect timeout; a new client is built for every intent.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor).
                    retryOnConnectionFailure(true).connectTimeout(15L, TimeUnit.SECONDS).build();
            // uploadLogFile is declared with the relative path ".", so the request goes to this
            // base URL itself.
            ApiService service = new Retrofit.Builder().baseUrl("https://api.lessons.example/tool/clientdebugfile/")
                    .client(okHttpClient).build().create(ApiService.class);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), zipFile);
            // The file part is named "dump" and carries the archive's own name, logs.zip.
            MultipartBody.Part body = MultipartBody.Part.createFormData("dump", zipFile.getName(), requestFile);
            // The hash covers the same file that is sent; FileMd5 returns an empty string if the
            // file cannot be read.
            String md5 = FileMd5.computeMd5(zipFile);
            Map<String, RequestBody> paramMap = new HashMap<>();
            MediaType textType = MediaType.parse("text/plain");
            RequestBody fileTypeBody = RequestBody.create(textType, "log");
            RequestBody md5Body = RequestBody.create(textType, md5);
            RequestBody versionBody = RequestBody.create(textType, "android" + LiveClassManager.getInstance().versionName());
            RequestBody streamIdBody = RequestBody.create(textType, roomId);
            RequestBody useridBody = RequestBody.create(textType, userid);
            // For a streamId of "r1", the description part is "r1_wcrlog".
            RequestBody descriptionBody = RequestBody.create(textType, roomId + "_wcrlog");
            // The ip part always carries this fixed literal rather than any address read from the
            // device.
            RequestBody ipBody = RequestBody.create(textType, "127.0.0.1");
            paramMap.put("filetype", fileTypeBody);
            paramMap.put("md5", md5Body);
            paramMap.put("version", versionBody);
            paramMap.put("guid", useridBody);
            paramMap.put("streamId", streamIdBody);
            paramMap.put("description", descriptionBody);
            paramMap.put("ip", ipBody);

            // enqueue is asynchronous, and the callback runs on an OkHttp thread. onHandleIntent
            // waits on the latch until the reply and any cleanup are done, because IntentService
            // stops itself once this method returns.
            final CountDownLatch latch = new CountDownLatch(1);
            Call<ResponseBody> call = service.uploadLogFile(paramMap, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A successful response deletes the whole log folder, the zip with it. An HTTP
                    // error status or a network failure keeps the folder, so the next run zips it
                    // again.
                    if (logFolder != null && response.isSuccessful()) {
                        try {
                            // The finally block releases the latch even if deletion throws, and
                            // the catch below releases it if the thread cannot be started, so
                            // every path counts down exactly once.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        deleteRecursively(logFolder);
                                    } finally {
                                        latch.countDown();
                                    }
                                }
                            }).start();
                        } catch (Exception e) {
                            latch.countDown();
                        }
                    } else {
                        latch.countDown();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    latch.countDown();
                }
            });
            try {
                // There is no timeout here, so the wait lasts as long as the OkHttp call takes to
                // succeed or fail.
                latch.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the method returns at once; a deletion thread
                // already started may still be running.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 对日志文件夹进行压缩
     */
    private void zipLogFolder() {
        File logFile = new File(ZipUtils2.logFolder);
        if (logFile.exists()) {
            ZipUtils2 appZip = new ZipUtils2();
            // addFiles skips .zip files, so a logs.zip left by an earlier run is not packed into
            // the new one; zipFiles then overwrites it.
            appZip.addFiles(logFile);
            appZip.zipFiles(ZipUtils2.zipPath);
        }
    }

    /*
     * 递归删除文件或文件夹
     */
    private boolean deleteRecursively(File file) {
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory. The first failure returns false and leaves the remaining entries in place.
        // The caller ignores the result.
        if (file.isDirectory()) {
            for (String name : file.list()) {
                boolean success = deleteRecursively(new File(file, name));
                if (!success) {
                    return false;
                }
            }
        }
        return file.delete();
    }
}
