/*
 * Holds the server addresses the app calls, plus the parameters every request shares. Most
 * endpoints append an "m=" action to BaseUrl_V1, whose query already holds a t timestamp and ends
 * in "&". Older endpoints append a path to BaseUrl, and a few are full literal addresses.
 * setCommonParams writes device, app, location and environment values into a caller's map. It
 * reads them from MyApplication, LocationUtils, DeviceUtil and other helpers at the moment it is
 * called, so the values reflect state at that time.
 */
package com.valsator.fm.net;

import android.text.TextUtils;

import com.valsator.fm.MyApplication;
import com.valsator.fm.manager.LocationUtils;
import com.valsator.fm.manager.ThirdSdkManager;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.UtilBox;

import java.util.HashMap;

/**
 * All members are static final constants or static methods. The constants are fixed when the class
 * is initialized, so any value that embeds System.currentTimeMillis() keeps that first time for
 * the life of the process.
 */
public class NetRes {

    /**
     * Root for the path-style endpoints, such as LOGIN and GET_HOME_VIDEO_NEW, which append
     * /api/... to it; it uses plain HTTP with an explicit port.
     */
    public static final String BaseUrl = "http://203.0.113.10:9999/gewang";

    private static final String TAG = NetRes.class.getSimpleName();

    /**
     * 新服务器地址
     */
    public static final String BaseUrl_V1_IP = "203.0.113.20";
    /**
     * BaseUrl_V1 and SHARE_URL_V1 are built from this domain rather than from the IP constant
     * above.
     */
    public static final String BaseUrl_V1_DOMAIN = "api.sample-media.example";


    public static final String BaseUrl_V1 = "https://" + BaseUrl_V1_DOMAIN + "/fm?" + "&t=" + System.currentTimeMillis() + "&";

    /**
     * 段子接口
     */
    public static final String BaseUrl_JOKE_V1 = "http://" + "video.sample-media.example" + "/post?" + "&t=" + System.currentTimeMillis() + "&";


    /**
     * Mutates the given map in place with put, so any value the caller already stored under one of
     * these keys is overwritten. A null map throws NullPointerException at the first put. Every
     * value is stored as a String, with numbers converted through String.valueOf.
     */
    public static void setCommonParams(HashMap<String, String> paramsMap) {
        // A fresh millisecond timestamp for each call, unlike the one fixed inside BaseUrl_V1.
        paramsMap.put("t", String.valueOf(System.currentTimeMillis()));
        // The device id comes from DeviceUtil using the application context and is logged just
        // below through DebugUtils.
        paramsMap.put("device", DeviceUtil.getUuid(MyApplication.getApp()));
        DebugUtils.d(TAG, "device------" + paramsMap.get("device"));


        // The channel is stored even when it is empty or null, since HashMap accepts a null value.
        paramsMap.put("channel", MyApplication.getChannel());
        // The isEmpty check guards the equals calls against a null channel. Only the vivo and
        // huawei channels add a debug key, holding the String form of getChannelDebug(); every
        // other channel sends no debug key at all.
        if (!TextUtils.isEmpty(MyApplication.getChannel()) && (MyApplication.getChannel().equals("vivo") || MyApplication.getChannel().equals("huawei"))) {
            paramsMap.put("debug", String.valueOf(MyApplication.getChannelDebug()));
        }
        paramsMap.put("version", MyApplication.getVersionName());
        // A null or empty token is sent as "", so the umeng_token key is always present.
        paramsMap.put("umeng_token", !TextUtils.isEmpty(ThirdSdkManager.getUtoken()) ? ThirdSdkManager.getUtoken() : "");
        paramsMap.put("language", MyApplication.getLanguage());
        // Build.MODEL falls back to "" in the same way, keeping device_info present.
        paramsMap.put("device_info", !TextUtils.isEmpty(android.os.Build.MODEL) ? android.os.Build.MODEL : "");
        paramsMap.put("m_total_gold", String.valueOf(MyApplication.getApp().getM_total_gold()));
        paramsMap.put("system_info", UtilBox.getSystemInfo());
        // When no video count record exists yet, video_index defaults to "0" instead of
        // dereferencing null.
        paramsMap.put("video_index", MyApplication.getApp().getVideoCountRecord() != null ? String.valueOf(MyApplication.getApp().getVideoCountRecord().getVideoIndex()) : "0");
        // The coordinates are whatever LocationUtils holds at call time, converted with
        // String.valueOf; this method makes no check for a missing location.
        paramsMap.put("lat", String.valueOf(LocationUtils.getLat()));
        paramsMap.put("lng", String.valueOf(LocationUtils.getLng()));
        // The root and dual-running states are sent as the flags "1" or "0" rather than as
        // true/false text.
        if (MyApplication.getApp().isRoot()) {
            paramsMap.put("is_root", "1");
        } else {
            paramsMap.put("is_root", "0");
        }
        if (MyApplication.getApp().isDoubleRunning()) {
            paramsMap.put("is_doublerunning", "1");
        } else {
            paramsMap.put("is_doublerunning", "0");
        }


    }

    /**
     * 登录
     */
    public static final String LOGIN = BaseUrl + "/api/login";
    /**
     * 获取首页视频列表
     */
    public static final String GET_HOME_VIDEO_NEW = BaseUrl + "/api/getVideo";
    /**
     * 获取首页视频分类
     */
    public static final String VIDEO_KIND = "http://video.sample-media.example/video?";
    /**
     * 获取该分类下视频列表
     */
    public static final String VIDEO_LIST = "http://video.sample-media.example/video?";
    /**
     * 视频点赞
     */
    public static final String ADD_GOOD = BaseUrl + "/api/videoDigg";
    /**
     * 提交视频观看时长
     */
    public static final String SUBMIT_VIDEO_TIME = BaseUrl + "/api/submitTime";
    /**
     * 视频转发
     */
    public static final String SHARE_VIDEO = BaseUrl + "/api/videoTransmit";
    /**
     * 我的金币
     */
    public static final String TAKE_MONEY = BaseUrl + "/api/getGold";
    /**
     * 会员中心个人信息
     */
    public static final String MINE_CENTER = BaseUrl + "/api/user/personalCenter";
    /**
     * 我的任务
     */
    public static final String MY_JOB = BaseUrl + "/api/task";
    /**
     * 我的金币
     */
    public static final String MY_GOLD = BaseUrl + "/api/user/myGold";
    /**
     * 提现
     */
    public static final String WITH_MONEY = BaseUrl + "/api/user/withdraw";
    /**
     * 获取绑定支付宝
     */
    public static final String BIND_ALI = BaseUrl + "/api/user/bindAlipay";

    /**
     * 商品详情收藏
     */
    public static final String GOODS_COLLECT_PRODUCT_URL = BaseUrl + "?m=collectProduct";
    /**
     * 绑定邀请码
     */
    public static final String BIND_INVITE_CODE = BaseUrl + "/api/user/bindCode";

    /**
     * 分享页面
     */
    public static final String SHARE_URL = BaseUrl + "/web/shareed?";
    /**
     * 微信登录
     */
    public static final String LOGIN_V1 = BaseUrl_V1 + "m=loginByWeChat";
    /**
     * 获取推荐视频列表(新)
     */
    public static final String GET_HOME_VIDEO_V1 = BaseUrl_V1 + "m=getVideoList";
    /**
     * 获取推荐视频列表(新v2)
     */
    public static final String GET_HOME_VIDEO_V2 = BaseUrl_V1 + "m=getVideoListNew";
    /**
     * 获取视频分类
     */
    public static final String VIDEO_KIND_V1 = BaseUrl_V1 + "m=getMenuList";
    /**
     * 获取该分类下视频列表(新)
     */
    public static final String VIDEO_LIST_V1 = BaseUrl_V1 + "m=getVideoList";
    /**
     * 视频点赞
     */
    public static final String ADD_GOOD_V1 = BaseUrl_V1;
    /**
     * 提交视频观看时长
     */
    public static final String SUBMIT_VIDEO_TIME_V1 = ADD_GOOD_V1 + "m=readVideo";
    /**
     * From here on, endpoints extend ADD_GOOD_V1, which equals BaseUrl_V1. Each one therefore
     * shares the fixed t and differs only in the m action; for example, TAKE_MONEY_V1 ends in
     * &m=getGold.
     */
    public static final String SHARE_VIDEO_V1 = ADD_GOOD_V1 + "m=videoTransmit";
    public static final String TAKE_MONEY_V1 = ADD_GOOD_V1 + "m=getGold";
    public static final String MINE_CENTER_V1 = ADD_GOOD_V1 + "m=getUserById";
    public static final String MY_JOB_V1 = ADD_GOOD_V1 + "m=task";
    public static final String MY_GOLD_V1 = ADD_GOOD_V1 + "m=myGold";
    public static final String WITH_MONEY_V1 = ADD_GOOD_V1 + "m=withdraw";
    public static final String BIND_ALI_V1 = ADD_GOOD_V1 + "m=bindAlipay";
    /**
     * 微信授权登页面
     */
    public static final String BIND_WEIXIN_URL = ADD_GOOD_V1 + "m=bindAlipay";
    /**
     * 绑定邀请码
     */
    public static final String BIND_INVITE_CODE_V1 = ADD_GOOD_V1 + "m=bindCode";
    /**
     * 拉取广告配置
     */
    public static final String AD_CONFIG = ADD_GOOD_V1 + "m=getAdConfig";
    /**
     * 广告点击上报
     */
    public static final String AD_CLICKED_REPORT = ADD_GOOD_V1 + "m=advertStatistics";
    /**
     * 获取提现页可提现金额和最小提现金额
     */
    public static final String WITHDRAW_SETTING_URL = ADD_GOOD_V1 + "m=getWithdrawAmount";
    /**
     * 检查版本更新
     */
    public static final String CHECK_UPDATE = ADD_GOOD_V1 + "m=checkVersion";
    /**
     * 获取视频详情
     */
    public static final String GET_VIDEO_DETAIL = ADD_GOOD_V1 + "m=getVideoById";

    /**
     * 帮助页面
     */
    public static final String HELP_URL = ADD_GOOD_V1 + "m=getHelpContent";
    /**
     * 反馈接口
     */
    public static final String FEEDBACK_URL = ADD_GOOD_V1 + "m=sendMessage";
    /**
     * 电商一级
     */
    public static final String ECOMMERCE_LEVEL_1_URL = ADD_GOOD_V1 + "m=getCateList";
    /**
     * 电商二级
     */
    public static final String ECOMMERCE_LEVEL_2_URL = ADD_GOOD_V1 + "m=getElementList";

    /**
     * 商品列表
     */
    public static final String ECOMMERCE_PRODUCET_LIST_URL = ADD_GOOD_V1 + "m=getProductList";
    /**
     * 商品详情
     */
    public static final String GOODS_DETAIL_URL = ADD_GOOD_V1 + "m=getProductById";
    /**
     * 商品详情相关推荐
     */
    public static final String GOODS_ABOUT_RECOMMEND_URL = ADD_GOOD_V1 + "m=getRecommendProduct";
    /**
     * 视频评论
     */
    public static final String VIDEO_COMMENT_URL = ADD_GOOD_V1 + "m=commentVideo";
    /**
     * 获取视频评论列表
     */
    public static final String VIDEO_COMMENT_LIST_URL = ADD_GOOD_V1 + "m=getVideoComment";
    /**
     * 视频发布
     */
    public static final String VIDEO_PUBLISH_URL = ADD_GOOD_V1 + "m=uploadVideo";
    /**
     * 获取提交参数
     */
    public static final String GET_OSS_INFO_URL = ADD_GOOD_V1 + "m=getUploadConfig";
    /**
     * 独享邀请详情
     */
    public static final String INVEST_FRIEND_DETAIL = ADD_GOOD_V1 + "m=getInviteDetail";

    /**
     * 开宝箱
     */
    public static final String OPEN_BOX = ADD_GOOD_V1 + "m=openBox";

    /**
     * 上报接口
     */
    public static final String REPORT_URL = ADD_GOOD_V1 + "m=taskMonitor";
    /**
     * 我发布的视频列表
     */
    public static final String MY_UPLOAD_VIDEOS_URL = ADD_GOOD_V1 + "m=getUploadVideoList";
    /**
     * 我收藏的视频列表
     */
    public static final String MY_COLLECT_VIDEOS_URL = ADD_GOOD_V1 + "m=getTransmitList";

    /**
     * 删除用户的视频
     */
    public static final String DELETE_USER_VIDEO_URL = ADD_GOOD_V1 + "m=deleteUserVideo";

    /**
     * 我独享邀请的好友列表
     */
    public static final String MY_INVESTED_FRIENDS_LIST_URL = ADD_GOOD_V1 + "m=getBindRewardInfo";


    /**************************** 段子 *************************************/
    /**
     * 获取列表
     */
    public static final String JOKE_HOME = ADD_GOOD_V1 + "m=getImageList";

    /**
     * Post list for the joke section; like its neighbours, it goes to the V1 host through
     * ADD_GOOD_V1, not to BaseUrl_JOKE_V1.
     */
    public static final String JOKE = ADD_GOOD_V1 + "m=getPostList";

    /**
     * 段子图片点赞
     */
    public static final String JOKE_PIC_GID = ADD_GOOD_V1 + "m=digImage";

    /**
     * 段子点赞
     */
    public static final String JOKE_DIG = ADD_GOOD_V1 + "m=digPost";

    /**
     * 获取图片阅读时长
     */
    public static final String JOKE_PIC_DURATION = ADD_GOOD_V1 + "m=readImage";
    /**
     * 获取阅读时长
     */
    public static final String JOKE_DURATION = ADD_GOOD_V1 + "m=readPost";

    /**
     * 获取图片评论
     */
    public static final String JOKE_PIC_COMMENT = ADD_GOOD_V1 + "m=getImageComment";

    /**
     * 获取评论
     */
    public static final String JOKE_COMMENT = ADD_GOOD_V1 + "m=getPostComment";

    /**
     * 段子图片分享
     */
    public static final String JOKE_SHARE_PIC = ADD_GOOD_V1 + "m=imageTransmit";
    /**
     * 段子分享
     */
    public static final String JOKE_SHARE = ADD_GOOD_V1 + "m=postTransmit";

    /**
     * 评论图片
     */
    public static final String JOKE_TO_PIC_COMMENT = ADD_GOOD_V1 + "m=commentImage";
    /**
     * 评论
     */
    public static final String JOKE_TO_COMMENT = ADD_GOOD_V1 + "m=commentPost";


    /**
     * 分享(新)
     */
    public static final String SHARE_URL_NEW = "http://video.sample-media.example/product_share?";
    /**
     * Share page on the V1 domain over HTTPS. Unlike BaseUrl_V1, it carries no t parameter and
     * ends in "?", so callers append the first query pair directly.
     */
    public static final String SHARE_URL_V1 = "https://" + BaseUrl_V1_DOMAIN + "/video_share?";

    /**
     * 服务条款
     */
    public static final String AGREEMENT_URL = "http://www.sample-media.example/bj_note.html";
    /**
     * 合作方服务条款
     */
    public static final String AGREEMENT_TZ_URL = "http://www.sample-media.example/partner_note.html";


}
