/*
 * Uploads a zipped log archive in the background and removes the local logs when the server
 * accepts it. onHandleIntent reads the log path, user, institution, class and target URL from the
 * intent extras, zips the log folder, and sends the archive as a multipart POST with text fields
 * describing it. zipFilePath is set by zipFolder and read right after it, and file is kept so the
 * upload callback can delete it. The method blocks on a latch until the callback finishes,
 * including any deletion.
 */
package com.cytato.livecore.serice;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cytato.livecore.utils.DevicesUtils;
import com.cytato.livecore.utils.MD5Util;
import com.cytato.livecore.utils.UITools;
import com.cytato.livecore.utils.ZipUtils;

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

public class LiveCoreLogFileUpLoadService extends IntentService {
    /**
     * Output path set by zipFolder; null until it has run.
     */
    private String zipFilePath;
    private File file;
    private File zipFile;
    private final static String WCRLOG = "_wcrlog";
    private static final String ANDROID = "android";
    private static final String UPLOAD_SUC = "Upload success";
    private static final String UPLOAD_ERR = "Upload error";
    private static final String UPLOAD_URL = "https://test-api.example/";

    public LiveCoreLogFileUpLoadService() {
        super("LiveCoreLogFileUpLoadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // All five extras are read without defaults.
        String filePath = intent.getStringExtra("logFilePath");
        String useridStr = intent.getStringExtra("userid");
        String instidStr = intent.getStringExtra("instid");
        String classidStr = intent.getStringExtra("classid");
        String uploadUrl = intent.getStringExtra("uploadurl");

        file = new File(filePath);
        // If the log path does not exist nothing is zipped or uploaded, and any exception while
        // zipping also ends the request early.
        if (file.exists()){
            try {
                zipFolder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }else {
            return;
        }
        try {
            zipFile = new File(zipFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(uploadUrl +"/")
                .client(client)
                .build();
        LogFileUploadApi logFileUploadApi = retrofit.create(LogFileUploadApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), zipFile);
        // The archive goes in a form part named "dump", using the zip file's own name as the
        // filename.
        MultipartBody.Part fileMultiPart = MultipartBody.Part.createFormData("dump", zipFile.getName(), body);

        Map<String, RequestBody> fileUploadArgs = new HashMap<>();
        MediaType textType = MediaType.parse("text/plain");
        RequestBody filetype = RequestBody.create(textType, "log");
        // md5 version guid userid ip description filetype instid


        RequestBody md5 = RequestBody.create(textType, MD5Util.md5FromFile(zipFile));
        // The version field is "android" followed directly by the app version from DevicesUtils,
        // with no separator.
        RequestBody version = RequestBody.create(textType, ANDROID + DevicesUtils.getVersion(getApplicationContext()));
        RequestBody guid = RequestBody.create(textType, useridStr);
        RequestBody userid = RequestBody.create(textType, useridStr);
        RequestBody instid = RequestBody.create(textType, instidStr);
        // description is the class id with "_wcrlog" appended, so class 42 gives "42_wcrlog".
        RequestBody description = RequestBody.create(textType, classidStr + WCRLOG);
        RequestBody ip = RequestBody.create(textType, "127.0.0.1");  //TODO 获取真实ip

        fileUploadArgs.put("filetype",filetype);
        fileUploadArgs.put("md5",md5);
        fileUploadArgs.put("version",version);
        fileUploadArgs.put("guid",guid);
        fileUploadArgs.put("userid",userid);
        fileUploadArgs.put("instid",instid);
        fileUploadArgs.put("description",description);
        fileUploadArgs.put("ip",ip);


        // IntentService stops itself once onHandleIntent returns, so it waits for the reply and
        // any cleanup.
        final CountDownLatch latch = new CountDownLatch(1);
        Call<ResponseBody> call2 =  logFileUploadApi.uploadLogFile2(fileUploadArgs,fileMultiPart);
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a successful HTTP status triggers deletion; an error status or a network
                // failure leaves the logs in place.
                if(file != null && response.isSuccessful()){
                    UITools.runOnIOThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Deletion runs on an IO thread rather than the callback thread;
                                // the finally releases the latch even if deleteDir throws, so
                                // onHandleIntent cannot wait forever on a delete error.
                                deleteDir(file);
                            } finally {
                                latch.countDown();
                            }
                        }
                    });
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
            // await has no timeout, so this thread is held until one of the callback paths counts
            // down.
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the exception; the method then returns
            // without waiting further.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Deletes depth-first: children go before the directory itself, since a non-empty directory
     * cannot be deleted. The first failing child stops the walk and returns false, leaving the
     * remaining entries. A plain file skips the loop and is deleted directly.
     */
    private boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // 目录此时为空，可以删除
        return dir.delete();
    }


    /**
     * The archive is built from ZipUtils.SOURCE_FOLDER into ZipUtils.OUTPUT_ZIP_FILE; the path
     * from the intent is only checked for existence here and deleted after a successful upload.
     */
    private void zipFolder() {
        File sourceFile = new File(ZipUtils.SOURCE_FOLDER);
        ZipUtils appZip = new ZipUtils();
        appZip.generateFileList(sourceFile);
        appZip.zipIt(ZipUtils.OUTPUT_ZIP_FILE);
        zipFilePath = ZipUtils.OUTPUT_ZIP_FILE;
    }

}
