// Stand-in for the Tencent GDT ad SDK, which can't be had here: a splash ad. fetchAndShowIn
// puts the placeholder into the container and, a second later, ends as a finished splash does
// (onADDismissed); a tap on the skip view ends it at once.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandInAd;

public class SplashAD {
    private static final long SHOW_MILLIS = 1000;
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Activity activity;
    private final View skipView;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.listener = listener;
    }

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, skipView, posId, listener, fetchDelay);
    }

    public void fetchAndShowIn(final ViewGroup container) {
        StandInAd.MAIN.post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            View view = StandInAd.placeholder(activity);
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (skipView != null) {
                skipView.setOnClickListener(v -> dismiss());
            }
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(SHOW_MILLIS);
            StandInAd.MAIN.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }

    public String getAdNetWorkName() {
        return "stand-in";
    }
}
