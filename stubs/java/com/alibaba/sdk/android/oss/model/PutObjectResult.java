// Stand-in for the Aliyun OSS SDK, which can't be had here: what the server answered to an upload.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final int statusCode;
    private final String eTag;
    private final String requestId;

    public PutObjectResult(int statusCode, String eTag, String requestId) {
        this.statusCode = statusCode;
        this.eTag = eTag;
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "PutObjectResult{statusCode=" + statusCode + ", ETag=" + eTag + ", requestId=" + requestId + "}";
    }
}
