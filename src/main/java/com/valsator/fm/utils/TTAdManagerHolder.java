package com.valsator.fm.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valsator.fm.ad.AdAccountInfo;

/**
 * Starts the TT (Pangle) ad SDK once and hands out its ad manager.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Called from MyApplication and SplashActivity; only the first call starts the SDK.
     */
    public static synchronized void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(AdAccountInfo.AD_TT_APP_ID).build());
            sInit = true;
        }
    }
}
