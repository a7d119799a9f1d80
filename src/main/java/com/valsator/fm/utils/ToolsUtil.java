package com.valsator.fm.utils;

import java.util.Locale;

public class ToolsUtil {

    /**
     * Formats seconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String timeConversion(int time) {
        int hours = time / 3600;
        int minutes = (time % 3600) / 60;
        int seconds = time % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
