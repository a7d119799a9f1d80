// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: an interstitial ad, shown as
// a dialog holding the placeholder and closed by a tap outside or Back.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTInteractionAd {
    private AdInteractionListener listener;

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        View view = StandInAd.placeholder(activity, StandInAd.dp(activity, 300), StandInAd.dp(activity, 300));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        StandInAd.whenShown(view, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        StandInAd.showDialog(activity, view, StandInAd.dp(activity, 300), StandInAd.dp(activity, 300), () -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
