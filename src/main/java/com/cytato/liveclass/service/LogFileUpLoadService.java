/*
 * Zips the log folder and posts it, with descriptive text fields, to the URL given in the intent,
 * deleting the log path after a successful reply. onHandleIntent reads the extras, builds the zip
 * through zipFolder, sets up an OkHttp client and a Retrofit instance, and sends one multipart
 * request through LogFileUploadApi. It then blocks on a latch until the callback or the deletion
 * thread counts it down, so an upload normally ends before the next queued intent is handled. The
 * file, zipFile and zipFilePath fields carry state between zipFolder and onHandleIntent for the
 * current intent.
 */
package com.cytato.liveclass.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cytato.liveclass.utils.DevicesUtils;
import com.cytato.liveclass.utils.MD5Util;
import com.cytato.liveclass.utils.ZipUtils;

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
 * LogFileUpLoadService 是一个IntentService 因此，系统会在内部启动一个worker线程来处理执行请求上传zip文件。
 * <p>
 * 打包zip格式的log文件，根据传入的参数，执行对应的上传。
 * 收到上传响应后，删除保存的log文件，上传失败什么也不做。
 */

public class LogFileUpLoadService extends IntentService {
    private static final String ANDROID = "android";
    private static final String UPLOAD_URL = "https://test-api.example/";
    private static final String UPLOAD_SUC = "Upload success";
    private static final String UPLOAD_ERR = "Upload error";
    private static final String WCRLOG = "_wcrlog";
    /**
     * Log path of the current intent; the deletion thread removes it through the final copy
     * logDir.
     */
    private File file;
    private File zipFile;
    /**
     * Set by zipFolder and read straight after it to open the archive.
     */
    private String zipFilePath;

    public LogFileUpLoadService() {
        super("LogFileUpLoadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String logFilePath = intent.getStringExtra("logFilePath");
        String userid = intent.getStringExtra("userid");
        String instid = intent.getStringExtra("instid");
        String classid = intent.getStringExtra("classid");
        String uploadurl = intent.getStringExtra("uploadurl");
        file = new File(logFilePath);
        // When the log path does not exist, nothing is zipped, sent or deleted.
        if (file.exists()) {
            //log文件存在，执行ZIP打包的操作
            try {
                // Any zipping failure ends the handling here, so nothing is uploaded or deleted.
                zipFolder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            zipFile = new File(zipFilePath);
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // 打印上传请求的内容
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Retries on connection failure and waits at most 15 seconds to connect; the other
            // timeouts keep OkHttp defaults.
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging)
                    .retryOnConnectionFailure(true).connectTimeout(15, TimeUnit.SECONDS).build();

            //获取retrofit的实例
            Retrofit retrofit = new Retrofit.Builder().baseUrl(uploadurl + "/").client(httpClient).build();
            //拿到API接口实例对象
            LogFileUploadApi api = retrofit.create(LogFileUploadApi.class);
            //zip后的文件封装为FilePart的格式类型
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), zipFile);
            // The zip becomes the part named "dump" under its own file name; OkHttp reads the file
            // only when the body is written.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("dump", zipFile.getName(), requestBody);

            // Each map key becomes a text part name; for example class ID 42 gives description
            // "42_wcrlog", and an app version 1.0 gives version "android1.0".
            Map<String, RequestBody> paramMaps = new HashMap<>();
            MediaType textData = MediaType.parse("text/plain");
            RequestBody filetype = RequestBody.create(textData, ("log"));
            // The checksum is taken from the zip being sent, not from the raw logs.
            RequestBody md5 = RequestBody.create(textData, MD5Util.md5FromFile(zipFile));
            RequestBody version = RequestBody.create(textData, ANDROID + DevicesUtils.getVersion(getApplicationContext()));
            RequestBody guid = RequestBody.create(textData, userid);
            RequestBody userid1 = RequestBody.create(textData, userid);
            RequestBody instid1 = RequestBody.create(textData, instid);
            RequestBody description = RequestBody.create(textData, (classid + WCRLOG));
            RequestBody ip = RequestBody.create(textData, "127.0.0.1");
            paramMaps.put("filetype", filetype);
            paramMaps.put("md5", md5);
            paramMaps.put("version", version);
            paramMaps.put("guid", guid);
            paramMaps.put("userid", userid1);
            paramMaps.put("instid", instid1);
            paramMaps.put("description", description);
            paramMaps.put("ip", ip);
            // Final local copy so the anonymous callback and its thread can reach the same path.
            final File logDir = file;
            // IntentService stops itself once onHandleIntent returns, so it waits on the latch
            // until the reply and any cleanup are done.
            final CountDownLatch latch = new CountDownLatch(1);
            // The call posts to ".", which resolves to the base URL; the slash appended there is
            // needed because Retrofit rejects a base URL that does not end in one.
            Call<ResponseBody> call2 = api.uploadLogFile2(paramMaps, filePart);
            call2.enqueue(new Callback<ResponseBody>() {
                // Only a successful HTTP status deletes the logs; an error status keeps them.
                // Deletion uses its own thread to keep disk work off the callback thread.
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!response.isSuccessful()) {
                        latch.countDown();
                        return;
                    }
                    //删除log文件
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (logDir != null) {
                                    deleteDir(logDir);
                                }
                            } finally {
                                latch.countDown();
                            }
                        }
                    }).start();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure keeps the logs and only releases the wait.
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without the reply; the callback may
                // still run afterwards.
                Thread.currentThread().interrupt();
            }

        }
    }

    /**
     * 删除指定的文件或目录
     */
    private boolean deleteDir(File dir) {
        // Deletes depth first because File.delete removes only an empty directory; the first child
        // that cannot be deleted stops the walk and returns false, leaving the rest in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    private void zipFolder() {
        // Zips ZipUtils.SOURCE_FOLDER into ZipUtils.OUTPUT_ZIP_FILE, listing the files before it
        // writes the archive.
        File srcFolder = new File(ZipUtils.SOURCE_FOLDER);
        ZipUtils appZip = new ZipUtils();
        //产生zip文件目录
        appZip.generateFileList(srcFolder);
        //生成zip文件
        appZip.zipIt(ZipUtils.OUTPUT_ZIP_FILE);
        zipFilePath = ZipUtils.OUTPUT_ZIP_FILE;
    }
}
