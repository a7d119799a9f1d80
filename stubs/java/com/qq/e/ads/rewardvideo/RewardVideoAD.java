// Stand-in for the Tencent GDT ad SDK, which can't be had here: a reward video. Loading answers
// onADLoad and onVideoCached; the ad stays valid for 30 minutes. Showing it plays nothing; it
// runs the app's callbacks in the usual order (shown, exposed, reward, video complete, closed),
// each posted to the main Looper.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.StandInAd;

public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.MAIN.post(() -> {
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    // On the SystemClock.elapsedRealtime() clock; 0 before a load.
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        StandInAd.MAIN.post(listener::onADShow);
        StandInAd.MAIN.post(listener::onADExpose);
        StandInAd.MAIN.post(listener::onReward);
        StandInAd.MAIN.post(listener::onVideoComplete);
        StandInAd.MAIN.post(listener::onADClose);
    }
}
