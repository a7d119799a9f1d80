package com.valsator.fm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valsator.fm.MyApplication;
import com.valsator.fm.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers used across the app.
 */
public class UtilBox {

    /**
     * Money format with two decimals, e.g. 12.5 gives "12.50".
     */
    public static final DecimalFormat ddf = new DecimalFormat("0.00");

    public enum NetType {
        NO_NET, CONNECTED
    }

    /**
     * The progress dialog that dismissDialog closes. Nothing in the app opens one at present.
     */
    private static Dialog dialog;

    /**
     * Feedback for a failed request: shows the no-network hint.
     */
    public static void TER(Context context) {
        if (context != null) {
            ToastUtils.showToast(context, context.getString(R.string.hint_no_net));
        }
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static int dip2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getWindowWith(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static NetType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? NetType.CONNECTED : NetType.NO_NET;
    }

    /**
     * Free bytes on the internal data partition.
     */
    public static long getInternalStorageAvailableSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /**
     * Android version, API level and device, e.g. "Android 10,29,Xiaomi,MI 8".
     */
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT + ","
                + Build.MANUFACTURER + "," + Build.MODEL;
    }

    /**
     * Formats a time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatStamp(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Adds gold to the amount earned on the first day of use; gold earned later is not counted.
     */
    public static void addFirstDayGold(int gold) {
        long firstDay = SharedPreferenceUtil.getLongData(SharedPreferenceUtil.SP_GUIDE_FIRST_DAY_TIMESTAMP);
        if (firstDay != 0 && DateUtils.isSameDay(firstDay, System.currentTimeMillis())) {
            int total = SharedPreferenceUtil.getIntData(SharedPreferenceUtil.SP_GUIDE_FIRST_DAY_GOLD);
            SharedPreferenceUtil.SaveData(SharedPreferenceUtil.SP_GUIDE_FIRST_DAY_GOLD, total + gold);
        }
    }

    /**
     * True once, on the first start after the first day of use; the guide then counts as shown.
     */
    public static boolean isShowGuide() {
        long firstDay = SharedPreferenceUtil.getLongData(SharedPreferenceUtil.SP_GUIDE_FIRST_DAY_TIMESTAMP);
        if (firstDay == 0 || DateUtils.isSameDay(firstDay, System.currentTimeMillis())
                || SharedPreferenceUtil.getBooleanData(SharedPreferenceUtil.SP_GUIDE_IS_SHOWED)) {
            return false;
        }
        SharedPreferenceUtil.SaveData(SharedPreferenceUtil.SP_GUIDE_IS_SHOWED, true);
        return true;
    }

    /**
     * The launch intent of an installed app, or null when it is not installed.
     */
    public static Intent isInstalled(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean isPackageExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when an su binary is found in one of the usual places.
     */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
                "/vendor/bin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hintKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Limits a money field to two decimals and at most integerDigits digits before the point.
     */
    public static void setTwoPoint(final EditText editText, final int integerDigits) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                if (point >= 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, s.length());
                } else if (point < 0 && text.length() > integerDigits) {
                    s.delete(integerDigits, s.length());
                } else if (point > integerDigits) {
                    s.delete(integerDigits, point);
                }
            }
        });
    }
}
