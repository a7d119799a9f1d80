package com.valsator.fm.utils;

/**
 * The same MMKV storage as xiqu.utils.SpUtils, for callers that import this package.
 */
public class SpUtils {

    public static String decodeString(String key) {
        return com.valsator.fm.xiqu.utils.SpUtils.decodeString(key);
    }

    public static void encode(String key, String value) {
        com.valsator.fm.xiqu.utils.SpUtils.encode(key, value);
    }
}
