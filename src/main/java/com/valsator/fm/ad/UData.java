/*
 * Sends analytics events through Umeng's MobclickAgent.onEvent. Each report method fills a HashMap
 * of string parameters under Um_Key_* names and sends it under a Um_Event_* id. Most inputs pass
 * through TextUtils.isEmpty, so null or empty values are sent as "". Where used, the user id is
 * read from the "userId" preference and the user level is always "". Registration is sent at most
 * once, guarded by a stored flag.
 */
package com.valsator.fm.ad;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.SharedPreferenceUtil;

import java.util.HashMap;

public class UData {
    public static final String PLATFORM_TT = "头条";
    public static final String PLATFORM_GTD = "广点通";
    public static final String Location_KP = "开屏";
    public static final String Location_LV = "长视频列表";
    public static final String Location_LV_C = "长视频评论";
    public static final String Location_SV = "短视频";
    public static final String Location_SV_C = "短视频评论";

    /**
     * Used only by the log line in reportRegisterSuccess.
     */
    private static final String TAG = UData.class.getSimpleName();
    /**
     * These key and id strings are the names under which parameters and events are recorded in
     * Umeng. KEY_UserID is shared by the click, exposure, login, register, pay and video events.
     */
    private static final String KEY_ADID = "Um_key_ADID";
    private static final String KEY_ADLocation = "Um_key_ADLocation";
    private static final String KEY_ADCategory = "Um_key_ADCategory";
    private static final String KEY_UserID = "Um_Key_UserID";
    private static final String KEY_UserLevel = "Um_Key_UserLevel";
    /**
     * Click and exposure send the same five parameters and differ only in this event id.
     */
    private static final String ID_ADClick = "Um_Event_ADClick";
    private static final String ID_ADExposure = "Um_Event_ADExposure";

    private static final String ID_LoginFailed = "Um_Event_LoginFailed";
    private static final String ID_LoginSuc = "Um_Event_LoginSuc";
    private static final String KEY_Reasons = "Um_Key_Reasons";
    private static final String KEY_LoginType = "Um_Key_LoginType";

    private static final String ID_RegisterSuc = "Um_Event_RegisterSuc";
    private static final String KEY_RegisterType = "Um_Key_RegisterType";

    /**
     * Sent by reportWithdraw.
     */
    private static final String ID_PaySuc = "Um_Event_PaySuc";
    private static final String KEY_PayMoney = "Um_Key_PayMoney";
    private static final String KEY_DiscountType = "Um_Key_DiscountType";

    private static final String ID_VideoPlay = "Um_Event_VideoPlay";
    private static final String KEY_VideoName = "Um_Key_VideoName";
    private static final String KEY_VideoID = "Um_Key_VideoID";
    private static final String KEY_Duration = "Um_Key_Duration";
    private static final String KEY_Rate = "Um_Key_Rate";
    private static final String KEY_SourceChannel = "Um_Key_SourceChannel";

    /**
     * 广告点击事件上报
     */
    public static void reportAdClick(Context context, String aid, String location, String category){
        // The user id comes from preferences, not from the caller; if it has never been stored, it
        // is sent as "".
        String userId = SharedPreferenceUtil.getStringData("userId");
        String userLevel = "";//预留     暂时为空字符串
        HashMap<String,String> map = new HashMap<String,String>();
        // TextUtils.isEmpty is true for both null and "", so a null aid, location or category is
        // sent as "".
        map.put(KEY_ADID,!TextUtils.isEmpty(aid)?aid:"");
        map.put(KEY_ADLocation,!TextUtils.isEmpty(location)?location:"");
        map.put(KEY_ADCategory,!TextUtils.isEmpty(category)?category:"");
        map.put(KEY_UserID,!TextUtils.isEmpty(userId)?userId:"");
        map.put(KEY_UserLevel,!TextUtils.isEmpty(userLevel)?userLevel:"");
        MobclickAgent.onEvent(context,ID_ADClick,map);
    }

    /**
     * 广告曝光上报
     */
    public static void reportAdExposure(Context context, String aid, String location, String category){
        // Builds the same parameters as reportAdClick, including the stored user id and the empty
        // level.
        String userId = SharedPreferenceUtil.getStringData("userId");
        String userLevel = "";//预留     暂时为空字符串
        HashMap<String,String> map = new HashMap<String,String>();
        map.put(KEY_ADID,!TextUtils.isEmpty(aid)?aid:"");
        map.put(KEY_ADLocation,!TextUtils.isEmpty(location)?location:"");
        map.put(KEY_ADCategory,!TextUtils.isEmpty(category)?category:"");
        map.put(KEY_UserID,!TextUtils.isEmpty(userId)?userId:"");
        map.put(KEY_UserLevel,!TextUtils.isEmpty(userLevel)?userLevel:"");
        MobclickAgent.onEvent(context,ID_ADExposure,map);
    }

    /**
     * 登录失败上报
     */
    public static void reportLoginFailed(Context context, String reasons){
        // Carries only the reason and no user id.
        HashMap<String,String> map = new HashMap<String,String>();
        map.put(KEY_Reasons,!TextUtils.isEmpty(reasons)?reasons:"");
        MobclickAgent.onEvent(context,ID_LoginFailed,map);
    }

    /**
     * 登录成功上报
     */
    public static void reportLoginSuc(Context context, String type, String userId){
        // Unlike the other reports, the user id here is the caller's argument, not the stored
        // preference.
        HashMap<String,String> map = new HashMap<String,String>();
        map.put(KEY_LoginType,!TextUtils.isEmpty(type)?type:"");
        map.put(KEY_UserID,!TextUtils.isEmpty(userId)?userId:"");
        MobclickAgent.onEvent(context,ID_LoginSuc,map);
    }

    /**
     * 注册成功上报
     */
    public static void reportRegisterSuccess(Context context){
        // Returns early if this event was already sent, or if either the user id or the WeChat
        // openId is missing, so nothing is sent before login data is stored.
        if(SharedPreferenceUtil.getBooleanData("wx_login_reported")
                || TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))
                || TextUtils.isEmpty(SharedPreferenceUtil.getStringData("wx_openId"))){
            return;
        }
        DebugUtils.d(TAG,"register !");
        // The flag is saved before sending, so every later call returns at the guard, even in a
        // new session.
        SharedPreferenceUtil.SaveData("wx_login_reported",true);
        HashMap<String,String> map = new HashMap<String,String>();
        map.put(KEY_RegisterType, "WeChat");
        // KEY_UserID here carries the WeChat openId, not the stored userId.
        map.put(KEY_UserID, SharedPreferenceUtil.getStringData("wx_openId"));
        MobclickAgent.onEvent(context,ID_RegisterSuc,map);
    }

    /**
     * 提现上报
     */
    public static void reportWithdraw(Context context, String payMoney, String disCountType){
        String userId = SharedPreferenceUtil.getStringData("userId");
        String userLevel = "";//预留     暂时为空字符串
        HashMap<String,String> map = new HashMap<String,String>();
        map.put(KEY_UserID, !TextUtils.isEmpty(userId)?userId:"");
        map.put(KEY_UserLevel, !TextUtils.isEmpty(userLevel)?userLevel:"");
        // payMoney and disCountType are stored as given, with no empty check; HashMap accepts
        // null, so a null value stays null in the map.
        map.put(KEY_PayMoney, payMoney);
        map.put(KEY_DiscountType, disCountType);
        MobclickAgent.onEvent(context,ID_PaySuc,map);
    }

    /**
     * 视频播放上报
     * @param context
     * @param videoName  视频名称
     * @param videoId    视频ID
     * @param duration   播放时长
     * @param rate   播放比例
     * @param sourceChannel    来源
     */
    public static void reportVideoPlay(Context context,String videoName,String videoId,String duration,String rate,String sourceChannel){
        // The user id and the empty level are added as in the ad reports; duration and rate are
        // strings passed through, with null turned into "".
        String userId = SharedPreferenceUtil.getStringData("userId");
        String userLevel = "";//预留     暂时为空字符串
        HashMap<String,String> map = new HashMap<String,String>();
        map.put(KEY_VideoName,!TextUtils.isEmpty(videoName)?videoName:"");
        map.put(KEY_VideoID,!TextUtils.isEmpty(videoId)?videoId:"");
        map.put(KEY_UserID,!TextUtils.isEmpty(userId)?userId:"");
        map.put(KEY_UserLevel,!TextUtils.isEmpty(userLevel)?userLevel:"");
        map.put(KEY_Duration,!TextUtils.isEmpty(duration)?duration:"");
        map.put(KEY_Rate,!TextUtils.isEmpty(rate)?rate:"");
        map.put(KEY_SourceChannel,!TextUtils.isEmpty(sourceChannel)?sourceChannel:"");
        // Sends the seven video parameters under the video play event id.
        MobclickAgent.onEvent(context,ID_VideoPlay,map);
    }
}
