/*
 * Holds a service response as a Serializable object: a success flag, an integer error code, a
 * failure description and a nested Info result. Info carries a bucket name and URL, an object
 * name, and access token, key and secret strings, each with a plain getter and setter.
 */
package com.valsator.fm.bean;

import java.io.Serializable;

public class OSSInfoBean implements Serializable{

    /**
     * Defaults to false, and errorCode to 0, when never set.
     */
    private boolean success;
    private int errorCode;
    private String failDesc;
    /**
     * Null unless set, so reading bucket or credential fields through getResult needs a null check
     * first.
     */
    private Info result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public Info getResult() {
        return result;
    }

    public void setResult(Info result) {
        this.result = result;
    }

    /**
     * Also Serializable, so the whole response, result included, serializes together.
     */
    public static class Info implements Serializable{

        /**
         * All six fields are Strings stored as given, with no checks or defaults.
         */
        private String access_token;
        private String bucket;
        private String bucket_url;
        private String access_key;
        private String object_name;
        private String access_secret;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getBucket_url() {
            return bucket_url;
        }

        public void setBucket_url(String bucket_url) {
            this.bucket_url = bucket_url;
        }

        public String getAccess_key() {
            return access_key;
        }

        public void setAccess_key(String access_key) {
            this.access_key = access_key;
        }

        public String getObject_name() {
            return object_name;
        }

        public void setObject_name(String object_name) {
            this.object_name = object_name;
        }

        public String getAccess_secret() {
            return access_secret;
        }

        public void setAccess_secret(String access_secret) {
            this.access_secret = access_secret;
        }
    }
}
