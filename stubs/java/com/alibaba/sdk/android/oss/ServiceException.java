// Stand-in for the Aliyun OSS SDK, which can't be had here: the server answered with an error
// status; the raw message is the response body.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;
    private final String rawMessage;

    ServiceException(int statusCode, String message, String rawMessage) {
        super(message);
        this.statusCode = statusCode;
        this.rawMessage = rawMessage;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    @Override
    public String toString() {
        return "ServiceException [StatusCode]: " + statusCode + " [Message]: " + getMessage();
    }
}
