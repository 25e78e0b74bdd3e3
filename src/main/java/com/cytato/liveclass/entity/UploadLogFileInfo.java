package com.cytato.liveclass.entity;

/**
 * Log-upload policy from UrlConfig.FC_UPLOAD_LOG_FILE: sign "1" asks the client to upload its log
 * folder to the address in upload.
 */
public class UploadLogFileInfo {
    private String sign;
    private String upload;

    public String getSign() {
        return sign;
    }

    public String getUpload() {
        return upload;
    }
}
