package com.valsator.fm.player;

import android.content.Context;

/**
 * Small helpers for the video player views.
 */
public class NiceUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
