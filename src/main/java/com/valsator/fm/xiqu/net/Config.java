package com.valsator.fm.xiqu.net;

import com.valsator.fm.utils.RSACrypt;

import java.util.HashMap;

public class Config {

    /**
     * Not final, so it can be reassigned at runtime.
     */
    public static String HOST = System.getProperty("fm.server", "https://api.example") + "/fm";

    public static final String URL_ = "/xiqu?m=getXiQuRepertoryListByCategory";//分页获取戏曲剧目

    public static final String URL_RECOMMEND = "/xiqu?m=recommendXiQuVideoList";//获取推荐视频

    public static final String URL_NEW = "/xiqu?m=getXiQuVideoNewList";//新上传视频

    public static final String URL_HOT = "/xiqu?m=getXiQuVideoHotList";//最热视频

    public static final String URL_HOT_SETS = "/xiqu?m=recommendXiQuCategoryList";//合集推荐

    /**
     * 广场舞
     */
    public static final String TAG_GCW = "广场舞";
    /**
     * 戏曲综艺
     */
    public static final String TAG_XQZY = "戏曲综艺";
    /**
     * 养生健康
     */
    public static final String TAG_YSJK = "养生健康";

    /**
     * 公钥
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxu0ok3zvL3X+m6NtDjLoB6y8UuT0GmqE1UsuYspFsAkjkcppbMESf+tpbsV3P2pFnu1K4LLvhIG5PSaRNAxMWIgdGW7cqFmGJZInCR8LUYur23DQ33t9jL6JCFfxpKX/7/H8VhvBn5GEQcJYQlhhTk0eTrJleo5/YwpF8GCRNaQIDAQAB";


    /**
     * 对传递参数进行加密
     *
     * @param content      加密信息
     * @return 加密信息
     */
    public static String encryptByPublicKey(String content) {
        // If encryption fails for any reason, null is returned.
        // A null content ends in the catch and returns null.
        try {
            // getBytes uses the platform default charset.
            byte[] encodedData = RSACrypt.encryptByPublicKey(content.getBytes(), PUBLIC_KEY);
            return RSACrypt.encode(encodedData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void setCommonParams(HashMap<String, String> params) {
    }

    private static final String TAG = "Config";
}
