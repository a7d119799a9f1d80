// Stand-in for the Aliyun OSS SDK, which can't be had here: upload progress callback.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
