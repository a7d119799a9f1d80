// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: init records the config;
// the ad manager is one shared instance.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager sManager = new TTAdManager();
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        sConfig = config;
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
