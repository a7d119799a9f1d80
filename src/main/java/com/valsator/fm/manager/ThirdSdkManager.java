/*
 * Holds static settings for the analytics, push and share SDKs and forwards activity lifecycle
 * events to them. init stores the context. setChannel has to come before init0, which reads the
 * context and channel to initialize the SDKs and register the share platform keys. The lifecycle
 * hooks report events only once the preference agreement_dialog_showed_v1 is true.
 */
package com.valsator.fm.manager;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.SharedPreferenceUtil;

public class ThirdSdkManager {
    private static final String TAG = ThirdSdkManager.class.getSimpleName();
    /**
     * Empty until it is set, and init0 reads whatever value it holds at call time.
     */
    private static String channel = "";
    private static String utoken = "";
    private static Context mContext;

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        ThirdSdkManager.channel = channel;
    }

    public static String getUtoken() {
        return utoken;
    }

    public static void setUtoken(String utoken) {
        ThirdSdkManager.utoken = utoken;
    }

    public static void init(Context context) {
        mContext = context;
    }

    public static void init0() {
        UMShareAPI.get(mContext);
        UMConfigure.init(mContext, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        // Page collection is manual, so screens have to report their own page starts and ends.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // SDK logging is turned on only when DebugUtils.sDebug is set.
        if (DebugUtils.sDebug) {
            UMConfigure.setLogEnabled(true);
        }
    }

    private static int notificationId = 100;

    public static void onPageStart(Activity activity) {
        // Push app-start and the analytics resume and pause calls are skipped until the agreement
        // flag is stored as true.
        if (SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1")) {
            PushAgent.getInstance(activity).onAppStart();
        }
    }

    public static void onResume(Activity activity) {
        if (SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1")) {
            MobclickAgent.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1")) {
            MobclickAgent.onPause(activity);
        }
    }
}
