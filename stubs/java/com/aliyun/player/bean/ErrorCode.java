// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served here: error kinds,
// taken from android.media.MediaPlayer's error codes.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN,
    ERROR_SERVER_DIED,
    ERROR_IO,
    ERROR_MALFORMED,
    ERROR_UNSUPPORTED,
    ERROR_TIMED_OUT
}
