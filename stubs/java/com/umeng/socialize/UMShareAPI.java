// Stand-in for the Umeng share SDK, which can't be had here. WeChat sign-in (getPlatformInfo)
// answers on the main Looper with the account named by the system properties fm.wechat.openid,
// fm.wechat.name, fm.wechat.avatar (and optional fm.wechat.gender, fm.wechat.province,
// fm.wechat.city); without fm.wechat.openid it answers onError. Sign-out always completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    // Action codes passed to UMAuthListener.
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareConfig shareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    // No platform app is opened, so there is no result to hand back.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openid = System.getProperty("fm.wechat.openid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (platform != SHARE_MEDIA.WEIXIN || TextUtils.isEmpty(openid)) {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable("no " + platform + " account signed in"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                data.put("screen_name", System.getProperty("fm.wechat.name", ""));
                data.put("profile_image_url", System.getProperty("fm.wechat.avatar", ""));
                data.put("gender", System.getProperty("fm.wechat.gender", ""));
                data.put("province", System.getProperty("fm.wechat.province", ""));
                data.put("city", System.getProperty("fm.wechat.city", ""));
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }
}
