/*
 * Wraps an Aliyun OSS client built from STS credentials to upload one local file and report back
 * through two optional listeners. The constructor only stores the credentials. initOSSClient must
 * run before beginupload, because beginupload uses the oss field, which stays null until then.
 * beginupload checks its arguments, starts an asynchronous put, passes byte counts on to
 * ProgressCallback as a percentage, and on success hands the object's URL to uploadResultCallback.
 * A failure is only toasted on the main thread and logged, so the result callback is never called
 * for it.
 */
package com.sollalix.fangtichinese.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;

/**
 * Uploads one file to Aliyun OSS with the temporary STS credentials from util/getSts. The
 * result (the object's public URL) and the progress arrive on the OSS callback thread.
 */
public class OssService {
    /**
     * The application context is kept, so neither the client nor the failure toast holds on to an
     * activity.
     */
    private final Context context;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String endpoint;
    private final String bucket;
    /**
     * The credential fields are final, so fresh STS values need a new OssService followed by
     * another initOSSClient.
     */
    private final String securityToken;
    private OSS oss;
    private uploadResultCallback resultCallBack;
    private ProgressCallback progressCallback;

    public interface uploadResultCallback {
        void getCallBackData(String data);
    }

    public interface ProgressCallback {
        void onProgressCallback(double progress);
    }

    public OssService(Context context, String accessKeyId, String accessKeySecret, String endpoint,
                      String bucket, String securityToken) {
        this.context = context.getApplicationContext();
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.securityToken = securityToken;
    }

    public void initOSSClient() {
        // The key id, secret and security token must come from the same STS response, because the
        // provider signs every request with all three together.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts are 15 s each, up to 5 requests may run at once, and a
        // failed request is retried at most 2 more times.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    public void setResultCallBack(uploadResultCallback callback) {
        resultCallBack = callback;
    }

    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    /**
     * Puts the file at filePath under objectKey. Progress is reported in percent; on success the
     * result callback gets the object's URL. Call initOSSClient first.
     */
    public void beginupload(Context context, String objectKey, String filePath) {
        // An empty key is toasted to the user while an empty path is only logged; in both cases
        // neither callback is called.
        if (TextUtils.isEmpty(objectKey)) {
            ToastUtils.showToast(context, "文件名不能为空");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            Logger.d("请选择文件....");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            // The totalSize > 0 check avoids a division by zero. For example, 256 of 1024 bytes
            // reports 25.0.
            if (progressCallback != null && totalSize > 0) {
                progressCallback.onProgressCallback(currentSize * 100.0 / totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.d("UploadSuccess " + request.getObjectKey());
                if (resultCallBack != null) {
                    // This runs off the main thread, so a listener that updates views must switch
                    // threads itself.
                    resultCallBack.getCallBackData(oss.presignPublicObjectURL(bucket, request.getObjectKey()));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The toast is posted to the main looper because this callback thread cannot show
                // it directly.
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(OssService.this.context, "上传失败,请重试"));
                // Either exception may be null, so each one is checked and logged on its own.
                if (clientException != null) {
                    Logger.e("UploadFailure (client): " + clientException.getMessage());
                }
                if (serviceException != null) {
                    Logger.e("UploadFailure (service): ErrorCode=" + serviceException.getErrorCode()
                            + " RequestId=" + serviceException.getRequestId()
                            + " RawMessage=" + serviceException.getRawMessage());
                }
            }
        });
    }
}
