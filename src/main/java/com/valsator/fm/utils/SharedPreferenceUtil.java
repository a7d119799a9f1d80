/*
 * Wraps one app-private SharedPreferences file, named at init, that stores every value as a
 * string. SaveData writes String.valueOf of any object and commits synchronously. Each typed
 * getter reads the string back and parses it, using a default when the key is absent. The key
 * constants name the entries callers read and write, and clearSp blanks the login-related ones.
 */
package com.valsator.fm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedpreference工具类.
 */
public class SharedPreferenceUtil {
    private final static String TAG = SharedPreferenceUtil.class.getSimpleName();
    public static final String SP_USER_ID = "userId";
    public static final String SP_ACCOUNT = "account";
    public static final String SP_INVEST_CODE = "investCode"; // 邀请码
    public static final String SP_UNLOGIN_RECORD_100 = "unlogin_record_100_";
    public static final String SP_GUIDE_IS_SHOWED = "first_day_guide_showed";
    public static final String SP_USER_INFO = "user_info"; // 用户信息
    //中间转换用户信息
    public static final String SP_USER_INFO_SIMPLE = "user_info_simple";
    /**
     * 第一次启动应用的时候时间戳.
     */
    public static final String SP_GUIDE_FIRST_DAY_TIMESTAMP = "first_day_timestamp";
    public static final String SP_GUIDE_FIRST_DAY_GOLD = "first_day_gold"; // 首日百元红包获得的金额数
    public static final String SP_WX_OPENID = "wx_openId"; // 微信用户openId
    public static final String SP_WX_LOGIN_REPORTED = "wx_login_reported"; //是否上报过微信登录
    public static final String SP_WX_LOGIN_REWARD = "wx_login_reward"; // 微信登录奖励

    //用户的总金币数.
    public static final String SP_M_TOTAL_GOLD = "m_total_gold";
    public static final String SP_OPEN_GOLDBOX = "gold_box";
    public static final String JOKE_ID = "joke_id"; //保存实验组对照组
    public static final String HOME_JOKE_ID = "home_joke_id"; //保存首页的实验组对照组
    public static final String AGREEMENT_SHOWED = "agreement_dialog_showed"; //保存用户是否同意协议
    public static final String AGREEMENT_SHOWED_V1 = "agreement_dialog_showed_v1"; //保存用户是否同意协议
    public static final String SP_AD_SHORT_VIDEO_REWARD_POLL = "reward_poll";
    public static final String SP_AD_LONG_VIDEO_REWARD_POLL = "long_reward_poll";
    public static final String SP_AD_SHORT_VIDEO_INTERSTITIAL_POLL = "interstitial_poll"; // 插屏
    public static final String SP_AD_SHORT_VIDEO_NATIVE_POLL = "native_poll"; //信息流
    public static final String SP_AD_LONG_VIDEO_INTERSTITIAL_POLL = "long_interstitial_poll";
    public static final String SP_AD_LONG_VIDEO_NATIVE_POLL = "long_native_poll";
    public static final String SP_AD_SPLASH_POLL = "splash_poll";
    public static final String SP_AD_SPLASH_CONFIG = "splash_config";
    public static final String SP_AD_SIGN_REWARD = "sp_ad_sign_reward";//短视频页签到激励视屏
    public static final String SP_AD_SHORT_VIDEO_OVER_REWARD_POLL = "short_video_over_reward_poll";//短视频全屏广告列表
    public static  final String SP_AD_TT_EPOLL_FEED_SHORT_VIDEO_OVER = "sp_ad_tt_epoll_feed_short_video_over";//穿山甲Feed广告
    public static  final String SP_AD_TT_EPOLL_REWARD_SHORT_VIDEO_OVER = "sp_ad_tt_epoll_reward_short_video_over";//穿山甲激励广告
    public static  final String SP_AD_TT_EPOLL_REWARD_SIGN = "sp_ad_tt_epoll_reward_sign";//短视频页签到广告
    public static  final String SP_AD_TT_EPOLL_DRAW = "sp_ad_tt_epoll_draw";//穿山甲抖音广告
    public static  final String SP_AD_GDT_EPOLL_SHORT_VIDEO_OVER = "sp_ad_gdt_epoll_short_video_over";//优量汇列表全屏广告
    public static  final String SP_AD_GDT_EPOLL_VIDEO_LIST_INSERT = "sp_ad_gdt_epoll_video_list_insert";//优量汇短视频页列表滑动插屏
    public static  final String SP_AD_GDT_EPOLL_LONG_VIDEO_COMMENT = "sp_ad_gdt_epoll_long_video_comment";//优量汇长视频播放页评论上方广告
    public static  final String SP_AD_GDT_EPOLL_SHORT_VIDEO_COMMENT = "sp_ad_gdt_epoll_short_video_comment";//优量汇短视频播放页评论上方广告
    public static  final String SP_AD_BAIDU_EPOLL_SHORT_VIDEO_OVER = "sp_ad_baidu_epoll_short_video_over";//百度全屏视频广告
    public static  final String SP_AD_OPPO_EPOLL_SHORT_VIDEO_OVER = "sp_ad_oppo_epoll_short_video_over";//OPPO全屏视频广告

    public static final String PLATFORM_RECORD = "platform_record_h5_app"; //平台名-app登录自建h5
    //广告弹窗存本地标识.
    public static final String SHOW_ADD_LOAD_DIALOG = "show_load_app_dialog";
    //存是否展示第二个页码.
    public static final String VIDEO_COUNT_RECORD = "video_count_record";
    //是否申请过权限.
    public static final String PERMISSION_REQUESTED = "permission_requested";
    public static final String KEY_TT_AD_INSTALLED_APP = "key_tt_ad_installed_app";
    /**
     * This field is null until init runs. Every other method dereferences it, so init must come
     * first, and a second init switches all calls to the new file.
     */
    public static SharedPreferences preference;

    public static void init(Context context, String name) {
        preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A null value is stored as the text null. A Boolean saved here reads back through
     * getBooleanData, a long through getLongData, and so on.
     */
    public static void SaveData(String key, Object value) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, String.valueOf(value));
        // commit writes on the calling thread, and its success flag is ignored.
        editor.commit();
    }

    public static boolean getBooleanData(String key) {
        // Boolean.valueOf yields true only for the text true, in any letter case, so a missing
        // key, an empty string or any other text gives false.
        return Boolean.valueOf(preference.getString(key, "false"));
    }

    public static String getStringData(String key) {
        return preference.getString(key, "");
    }

    public static int getIntData(String key) {
        // Throws NumberFormatException for text that is not a plain integer, such as 1.5 saved
        // from a double or the empty string that clearSp leaves behind.
        return Integer.valueOf(preference.getString(key, "0"));
    }

    public static double getDoubleData(String key) {
        // Integer text is accepted too, so a stored 5 reads as 5.0; empty text throws.
        return Double.valueOf(preference.getString(key, "0"));
    }

    public static long getLongData(String key) {
        // A value saved from a long round-trips exactly; decimal or empty text throws.
        return Long.valueOf(preference.getString(key, "0"));
    }

    //清除sp里面一些内容
    public static void clearSp() {
        // Blanks the four keys rather than removing them. getStringData then returns empty and the
        // numeric getters throw for them, while other keys such as the WeChat openId stay.
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(SP_USER_ID, "");
        editor.putString(SP_ACCOUNT, "");
        editor.putString(SP_INVEST_CODE, "");
        editor.putString(SP_USER_INFO, "");
        editor.commit();
    }

}
