// Stand-in for the Aliyun OSS SDK, which can't be had here: a local failure (network, file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
