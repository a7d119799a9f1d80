// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: a splash ad. Its view is the
// placeholder; once it is on screen the ad reports onAdShow and, a second later, ends as a
// timed-out splash does (onAdTimeOver).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    private static final long SHOW_MILLIS = 1000;

    private final Context context;
    private View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = StandInAd.placeholder(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            splashView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, TTNativeAd.INTERACTION_TYPE_LANDING_PAGE);
                }
            });
            StandInAd.whenShown(splashView, () -> {
                if (listener != null) {
                    listener.onAdShow(splashView, TTNativeAd.INTERACTION_TYPE_LANDING_PAGE);
                }
                StandInAd.MAIN.postDelayed(() -> {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }, SHOW_MILLIS);
            });
        }
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
