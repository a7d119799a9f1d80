/*
 * Defines numeric analytics event ids for ad requests and related errors, and reports them to
 * Umeng through MobclickAgent.onEvent as decimal strings. onEvent builds an id from a placement
 * base plus a platform digit and an event-type digit, so the per-platform constants list exactly
 * the ids it can send. adReportUmeng does the same for pull events, keyed by a platform name.
 * Calls with an unknown action or platform name send nothing.
 */
package com.valsator.fm.ad;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AdACode {

    /**
     * Event-type values, added as the ones digit of every placement id; success is 1 in both 1011
     * and 2041, for example.
     */
    public static final int E_TOTAL = 0;
    public static final int E_SUCCESS = 1;
    public static final int E_FAIL = 2;
    public static final int E_SHOW = 3;
    public static final int E_CLICKED = 4;

    /**
     * E_PULL_EVENT plus each of these equals the base that adReportUmeng adds its type to: 8100
     * for toutiao, 8200 for tencent and 8300 for baidu.
     */
    public static final int E_PULL_PLATFORM_TT = 100;
    public static final int E_PULL_PLATFORM_GDT = 200;
    public static final int E_PULL_PLATFORM_BAIDU = 300;

    /**
     * Each placement block follows base + platform * 10 + type, with platform 1 for GDT, 2 for BD,
     * 3 for OW and 4 for TT, so E_SPLASH_TT_SHOW is 1000 + 4 * 10 + 3 = 1043.
     */
    public static final int E_SPLASH = 1000;//开屏
    public static final int E_SPLASH_TT_TOTAL = 1040; //总次数
    public static final int E_SPLASH_TT_SUCCESS = 1041; //请求成功
    public static final int E_SPLASH_TT_FAIL = 1042; // 请求失败
    public static final int E_SPLASH_TT_SHOW = 1043; //展示
    public static final int E_SPLASH_TT_CLICKED = 1044; //点击

    public static final int E_SPLASH_GDT_TOTAL = 1010; //总次数
    public static final int E_SPLASH_GDT_SUCCESS = 1011; //请求成功
    public static final int E_SPLASH_GDT_FAIL = 1012; // 请求失败
    public static final int E_SPLASH_GDT_SHOW = 1013; //展示
    public static final int E_SPLASH_GDT_CLICKED = 1014; //点击

    public static final int E_SPLASH_BD_TOTAL = 1020; //总次数
    public static final int E_SPLASH_BD_SUCCESS = 1021; //请求成功
    public static final int E_SPLASH_BD_FAIL = 1022; // 请求失败
    public static final int E_SPLASH_BD_SHOW = 1023; //展示
    public static final int E_SPLASH_BD_CLICKED = 1024; //点击

    public static final int E_SPLASH_OW_TOTAL = 1030; //总次数
    public static final int E_SPLASH_OW_SUCCESS = 1031; //请求成功
    public static final int E_SPLASH_OW_FAIL = 1032; // 请求失败
    public static final int E_SPLASH_OW_SHOW = 1033; //展示
    public static final int E_SPLASH_OW_CLICKED = 1034; //点击


    /**
     * Same layout with base 2000; here the failure constants are spelled FAILED but still end in
     * 2.
     */
    public static final int E_HOME = 2000;
    public static final int E_HOME_TT_TOTAL = 2040; //总次数
    public static final int E_HOME_TT_SUCCESS = 2041; //请求成功
    public static final int E_HOME_TT_FAILED = 2042; // 请求失败
    public static final int E_HOME_TT_SHOW = 2043; //展示
    public static final int E_HOME_TT_CLICKED = 2044; //点击

    public static final int E_HOME_GDT_TOTAL = 2010; //总次数
    public static final int E_HOME_GDT_SUCCESS = 2011; //请求成功
    public static final int E_HOME_GDT_FAILED = 2012; //请求失败
    public static final int E_HOME_GDT_SHOW = 2013; //展示
    public static final int E_HOME_GDT_CLICKED = 2014; //点击

    public static final int E_HOME_BD_TOTAL = 2020; //总次数
    public static final int E_HOME_BD_SUCCESS = 2021; //请求成功
    public static final int E_HOME_BD_FAILED = 2022; // 请求失败
    public static final int E_HOME_BD_SHOW = 2023; //展示
    public static final int E_HOME_BD_CLICKED = 2024; //点击

    public static final int E_HOME_OW_TOTAL = 2030; //总次数
    public static final int E_HOME_OW_SUCCESS = 2031; //请求成功
    public static final int E_HOME_OW_FAILED = 2032; // 请求失败
    public static final int E_HOME_OW_SHOW = 2033; //展示
    public static final int E_HOME_OW_CLICKED = 2034; //点击


    public static final int E_VIDEO = 3000;
    public static final int E_VIDEO_TT_TOTAL = 3040; //总次数
    public static final int E_VIDEO_TT_SUCCESS = 3041; //请求成功
    public static final int E_VIDEO_TT_FAIL = 3042; //请求失败
    public static final int E_VIDEO_TT_SHOW = 3043; //展示
    public static final int E_VIDEO_TT_CLICKED = 3044; //点击

    public static final int E_VIDEO_GDT_TOTAL = 3010; //总次数
    public static final int E_VIDEO_GDT_SUCCESS = 3011; //请求成功
    public static final int E_VIDEO_GDT_FAIL = 3012; //请求失败
    public static final int E_VIDEO_GDT_SHOW = 3013; //展示
    public static final int E_VIDEO_GDT_CLICKED = 3014; //点击

    public static final int E_VIDEO_BD_TOTAL = 3020; //总次数
    public static final int E_VIDEO_BD_SUCCESS = 3021; //请求成功
    public static final int E_VIDEO_BD_FAIL = 3022; //请求失败
    public static final int E_VIDEO_BD_SHOW = 3023; //展示
    public static final int E_VIDEO_BD_CLICKED = 3024; //点击

    public static final int E_VIDEO_OW_TOTAL = 3030; //总次数
    public static final int E_VIDEO_OW_SUCCESS = 3031; //请求成功
    public static final int E_VIDEO_OW_FAIL = 3032; //请求失败
    public static final int E_VIDEO_OW_SHOW = 3033; //展示
    public static final int E_VIDEO_OW_CLICKED = 3034; //点击

    /**
     * Base 4000; with platform digits 1 to 4 and types 0 to 4, its ids stay within 4010–4044,
     * below the next block at 4100.
     */
    public static final int E_VIDEO_OVER = 4000;
    public static final int E_VIDEO_OVER_TT_TOTAL = 4040; //总次数
    public static final int E_VIDEO_OVER_TT_SUCCESS = 4041; //请求成功
    public static final int E_VIDEO_OVER_TT_FAIL = 4042; //请求失败
    public static final int E_VIDEO_OVER_TT_SHOW = 4043; //展示
    public static final int E_VIDEO_OVER_TT_CLICKED = 4044; //点击

    public static final int E_VIDEO_OVER_GDT_TOTAL = 4010; //总次数
    public static final int E_VIDEO_OVER_GDT_SUCCESS = 4011; //请求成功
    public static final int E_VIDEO_OVER_GDT_FAIL = 4012; //请求失败
    public static final int E_VIDEO_OVER_GDT_SHOW = 4013; //展示
    public static final int E_VIDEO_OVER_GDT_CLICKED = 4014; //点击

    public static final int E_VIDEO_OVER_BD_TOTAL = 4020; //总次数
    public static final int E_VIDEO_OVER_BD_SUCCESS = 4021; //请求成功
    public static final int E_VIDEO_OVER_BD_FAIL = 4022; //请求失败
    public static final int E_VIDEO_OVER_BD_SHOW = 4023; //展示
    public static final int E_VIDEO_OVER_BD_CLICKED = 4024; //点击

    public static final int E_VIDEO_OVER_OW_TOTAL = 4030; //总次数
    public static final int E_VIDEO_OVER_OW_SUCCESS = 4031; //请求成功
    public static final int E_VIDEO_OVER_OW_FAIL = 4032; //请求失败
    public static final int E_VIDEO_OVER_OW_SHOW = 4033; //展示
    public static final int E_VIDEO_OVER_OW_CLICKED = 4034; //点击


    /**
     * This block starts at 4100 rather than 5000, so platform values must stay below 10:
     * video-over with platform 10 and type 0 would give 4100, the same id as this base.
     */
    public static final int E_SIGNED = 4100;
    public static final int E_SIGNED_TT_TOTAL = 4140; //总次数
    public static final int E_SIGNED_TT_SUCCESS = 4141; //请求成功
    public static final int E_SIGNED_TT_FAIL = 4142; //请求失败
    public static final int E_SIGNED_TT_SHOW = 4143; //展示
    public static final int E_SIGNED_TT_CLICKED = 4144; //点击

    public static final int E_SIGNED_GDT_TOTAL = 4110; //总次数
    public static final int E_SIGNED_GDT_SUCCESS = 4111; //请求成功
    public static final int E_SIGNED_GDT_FAIL = 4112; //请求失败
    public static final int E_SIGNED_GDT_SHOW = 4113; //展示
    public static final int E_SIGNED_GDT_CLICKED = 4114; //点击

    public static final int E_SIGNED_BD_TOTAL = 4120; //总次数
    public static final int E_SIGNED_BD_SUCCESS = 4121; //请求成功
    public static final int E_SIGNED_BD_FAIL = 4122; //请求失败
    public static final int E_SIGNED_BD_SHOW = 4123; //展示
    public static final int E_SIGNED_BD_CLICKED = 4124; //点击

    public static final int E_SIGNED_OW_TOTAL = 4130; //总次数
    public static final int E_SIGNED_OW_SUCCESS = 4131; //请求成功
    public static final int E_SIGNED_OW_FAIL = 4132; //请求失败
    public static final int E_SIGNED_OW_SHOW = 4133; //展示
    public static final int E_SIGNED_OW_CLICKED = 4134; //点击


    /**
     * Adding these actions to the 8100/8200/8300 bases gives ids such as 8111 for a toutiao
     * success; none of them fall inside the placement blocks, which all end below 8000.
     */
    public static final int E_PULL_EVENT = 8000;
    public static final int E_PULL_ACTION_PULL = 10;
    public static final int E_PULL_ACTION_PULL_SUCCESS = 11;
    public static final int E_PULL_ACTION_PULL_FAILED = 12;
    public static final int E_PULL_ACTION_PULL_CLICKED = 13;
    public static final int E_PULL_ACTION_PULL_SHOWED = 14;

    public static final int E_DNS = 5000;
    public static final int E_DNS_UNKONW = E_DNS + 10;
    public static final int E_DNS_HOST_CHANGED = E_DNS + 11;


    /**
     * Error ids are this base plus a small offset, so 6010–6013 cover response, timeout, status
     * and detail, and the video download errors sit at 6020–6022.
     */
    public static final int E_NET_ERROR = 6000;
    public static final int E_NET_ERROR_RESP = E_NET_ERROR + 10;
    public static final int E_NET_ERROR_TIMEOUT = E_NET_ERROR + 11;
    public static final int E_NET_ERROR_STATUS = E_NET_ERROR + 12;
    public static final int E_NET_ERROR_DETAIL = E_NET_ERROR + 13;

    public static final int E_NET_ERROR_DOWNLOAD_VIDEO_OPEN_FAILED = E_NET_ERROR + 20;
    public static final int E_NET_ERROR_DOWNLOAD_VIDEO_DESTROY = E_NET_ERROR + 21;
    public static final int E_NET_ERROR_DOWNLOAD_VIDEO_DESTROY_RETRY_NET = E_NET_ERROR + 22;

    /**
     * E_PLAYER_ERROR_0 comes to 7010 by the same offset of 10.
     */
    public static final int E_PLAYER_ERROR = 7000;
    public static final int E_PLAYER_ERROR_0 = E_PLAYER_ERROR + 10;

    /**
     * action selects the placement (1 splash, 2 home, 3 video, 4 video over, 5 signed), and the id
     * is that base + pal * 10 + type; any other action logs nothing. For example, action 3, pal 2,
     * type 4 gives 3000 + 20 + 4 = 3024, which is E_VIDEO_BD_CLICKED. Nothing checks pal or type,
     * so out-of-range values produce ids that match no constant.
     */
    public static void onEvent(Context context, int action, int pal, int type) {
        if (action == 1) { // splash
            MobclickAgent.onEvent(context, String.valueOf(E_SPLASH + pal * 10 + type));
        } else if (action == 2) {
            MobclickAgent.onEvent(context, String.valueOf(E_HOME + pal * 10 + type));
        } else if (action == 3) {
            MobclickAgent.onEvent(context, String.valueOf(E_VIDEO + pal * 10 + type));
        } else if (action == 4) { // last video
            MobclickAgent.onEvent(context, String.valueOf(E_VIDEO_OVER + pal * 10 + type));
        } else if (action == 5) {
            MobclickAgent.onEvent(context, String.valueOf(E_SIGNED + pal * 10 + type));
        }
    }

    /**
     * Maps the platform name to a base of 8100, 8200 or 8300 and adds type to it. An unrecognised
     * name sends no event, matching is case-sensitive, and a null name throws NullPointerException
     * because equals is called on it.
     */
    public static void adReportUmeng(Context context, String pal, int type) {
        int code = 0;
        if (pal.equals("toutiao")) {
            code = 8100 + type;
            MobclickAgent.onEvent(context, String.valueOf(code));
        } else if (pal.equals("tencent")) {
            code = 8200 + type;
            MobclickAgent.onEvent(context, String.valueOf(code));
        } else if (pal.equals("baidu")) {
            code = 8300 + type;
            MobclickAgent.onEvent(context, String.valueOf(code));
        }
    }
}
