/*
 * Groups what an upload client needs into one object: the temporary key pair and security token,
 * the endpoint and bucket, and the object key template. The three credential fields work as a set,
 * because a temporary key pair is used together with its security token.
 */
package com.sollalix.fangtichinese.bean;

/**
 * Temporary OSS upload credentials; object is a key template with placeholders such as <userId>.
 */
public class OssStsBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String bucket;
    /**
     * The placeholders must be replaced before the key is used. String.replace returns the text
     * unchanged when a placeholder is absent, so a misspelled placeholder goes unnoticed.
     */
    private String object;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
