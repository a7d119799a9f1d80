package com.valsator.fm.xiqu.utils;

import com.tencent.mmkv.MMKV;

/**
 * Key-value storage on MMKV. MMKV.initialize must have run first (MyApplication does it).
 */
public class SpUtils {

    private static MMKV mmkv;

    public static synchronized MMKV getInstance() {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV();
        }
        return mmkv;
    }

    public static void encode(String key, String value) {
        getInstance().encode(key, value);
    }

    public static void encode(String key, int value) {
        getInstance().encode(key, value);
    }

    /**
     * The stored text, or "" when the key is not set.
     */
    public static String decodeString(String key) {
        String value = getInstance().decodeString(key);
        return value == null ? "" : value;
    }

    /**
     * The stored number, or 0 when the key is not set.
     */
    public static int decodeInt(String key) {
        return getInstance().decodeInt(key);
    }
}
