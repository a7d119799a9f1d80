/*
 * Collects shared-preference names and keys as string constants, so every reader and writer of a
 * stored value uses the same key string and the same preference name.
 */
package com.valsator.fm.xiqu.bean;

public class SpConstance {
    public static final String SP_MAIN = "main";
    public static final String SP_KEY_VIDEO_PLAY = "sp_key_video_play";
    //上次打开时间
    public static final String SP_KEY_LAST_OPEN_TIMESTAMP = "sp_key_last_timestamp";
    //是否是第一次打开应用
    public static final String SP_KEY_FIRST_OPEN_FOR_AD = "sp_key_first_open_for_ad";
    /**
     * 应用运行天数
     */
    public static final String SP_KEY_ACTIVITY_DAYS = "sp_key_activity_days";

    public static final String SP_KEY_USER_INFO = "sp_key_user_info";

    public static final String SP_KEY_PROTOCOL = "sp_key_protocol";

    public static final String PERMISSION_REQUESTED = "permission_requested";
    public static final String SP_KEY_FIRST_USER = "sp_key_first_use";
}
