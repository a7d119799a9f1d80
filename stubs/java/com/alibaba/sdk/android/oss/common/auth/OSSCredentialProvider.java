// Stand-in for the Aliyun OSS SDK, which can't be had here: source of access credentials.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
