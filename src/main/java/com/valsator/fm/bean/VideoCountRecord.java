/*
 * Pairs a timestamp with a video index as a Serializable record; both default to zero when unset.
 */
package com.valsator.fm.bean;

import java.io.Serializable;

public class VideoCountRecord implements Serializable {

    private long timestamp;//记录时间
    private int videoIndex;//视频的第多少个
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }
}
