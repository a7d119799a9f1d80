// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: a feed ad. Its ad view is the
// placeholder (a grey box saying "Ad"), reported as a video of fixed length that never plays.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTFeedAd extends TTNativeAd {
    private static final double VIDEO_SECONDS = 15;

    private View adView;

    TTFeedAd(Context context) {
        super(context);
    }

    public View getAdView() {
        if (adView == null) {
            adView = StandInAd.placeholder(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return adView;
    }

    public double getVideoDuration() {
        return VIDEO_SECONDS;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        // the placeholder plays no video, so no video events follow
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
