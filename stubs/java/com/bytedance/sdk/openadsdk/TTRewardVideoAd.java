// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: a reward video. Showing it
// plays nothing; it runs the app's callbacks in the usual order (shown, reward granted, video
// complete, closed), each posted to the main Looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded
    }

    public void showRewardVideoAd(Activity activity) {
        StandInAd.MAIN.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        StandInAd.MAIN.post(() -> {
            if (listener != null) {
                listener.onRewardVerify(true, rewardAmount, rewardName, 0, "");
            }
        });
        StandInAd.MAIN.post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
        StandInAd.MAIN.post(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
