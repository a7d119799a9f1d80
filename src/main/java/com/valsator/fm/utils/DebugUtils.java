/*
 * Routes debug and error logging through one static switch that starts on. Calls to d and e drop
 * null or empty messages.
 */
package com.valsator.fm.utils;

import android.text.TextUtils;
import android.util.Log;

public class DebugUtils {
    /**
     * This field is public and mutable, so code can flip it directly as well as through setDebug.
     */
    public static boolean sDebug = true;
    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sDebug && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

}
