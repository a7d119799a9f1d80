// Stand-in for the Tencent GDT ad SDK, which can't be had here: an interstitial ad. Loading
// answers onADReceive; show() opens a dialog holding the placeholder (onADOpened, onADExposure),
// closed by a tap outside or Back (onADClosed).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.util.StandInAd;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.MAIN.post(() -> {
            loaded = true;
            listener.onADReceive();
        });
    }

    public void show() {
        if (!loaded || dialog != null) {
            return;
        }
        View view = StandInAd.placeholder(activity);
        view.setOnClickListener(v -> listener.onADClicked());
        int size = StandInAd.dp(activity, 300);
        dialog = StandInAd.showDialog(activity, view, size, size, () -> {
            dialog = null;
            loaded = false;
            listener.onADClosed();
        });
        StandInAd.MAIN.post(listener::onADOpened);
        StandInAd.MAIN.post(listener::onADExposure);
    }
}
