// Stand-in for the Tencent GDT ad SDK, which can't be had here: a self-rendered ad: title "Ad",
// no images, a video-pattern ad whose "video" is the placeholder shown in the MediaView. It plays
// for a fixed length: binding the MediaView reports the video events up to onVideoStart, and
// onVideoCompleted follows after that length.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    // AdPatternType: 2 is a video ad
    private static final int PATTERN_VIDEO = 2;
    private static final int VIDEO_MILLIS = 15000;

    private NativeADMediaListener mediaListener;
    private long startedAt = -1;
    private final Runnable complete = () -> {
        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
    };

    NativeUnifiedADData() {
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getAdPatternType() {
        return PATTERN_VIDEO;
    }

    // App status 0: not installed (the placeholder is no app ad).
    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public double getAppPrice() {
        return 0;
    }

    public int getVideoDuration() {
        return VIDEO_MILLIS;
    }

    public int getVideoCurrentPosition() {
        if (startedAt < 0) {
            return 0;
        }
        return (int) Math.min(VIDEO_MILLIS, SystemClock.elapsedRealtime() - startedAt);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        // no landing page to open, so clicks are left to the app's own views
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> customClickViews) {
        bindAdToView(context, container, logoParams, clickViews);
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        StandInAd.MAIN.removeCallbacks(complete);
        startedAt = -1;
        mediaListener = listener;
        mediaView.removeAllViews();
        View placeholder = StandInAd.placeholder(mediaView.getContext());
        placeholder.setOnClickListener(v -> {
            if (mediaListener != null) {
                mediaListener.onVideoClicked();
            }
        });
        mediaView.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        StandInAd.MAIN.post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoInit();
                mediaListener.onVideoLoading();
                mediaListener.onVideoReady();
                mediaListener.onVideoLoaded(VIDEO_MILLIS);
            }
        });
        startVideo();
    }

    public void startVideo() {
        if (startedAt >= 0 || mediaListener == null) {
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        StandInAd.MAIN.post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
        StandInAd.MAIN.postDelayed(complete, VIDEO_MILLIS);
    }
}
