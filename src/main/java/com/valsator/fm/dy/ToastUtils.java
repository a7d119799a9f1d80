package com.valsator.fm.dy;

import android.content.Context;

/**
 * Short toast; the same as com.valsator.fm.utils.ToastUtils.showToast.
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        com.valsator.fm.utils.ToastUtils.showToast(context, msg);
    }
}
