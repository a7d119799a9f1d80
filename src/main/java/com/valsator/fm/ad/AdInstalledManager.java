/*
 * Keeps a single lazily created instance whose TTAdInstalledRecord pairs a time stamp with a set
 * of names, restored from and saved to SharedPreferenceUtil as Gson JSON. A record whose time
 * isn't today gets an empty set, both when init loads it and when add is called, and only add
 * writes the record back.
 */
package com.valsator.fm.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsator.fm.bean.TTAdInstalledRecord;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TimeUtils;

import java.util.HashSet;

/**
 * Keeps the set of app names recorded via add() for the current day, persisted under
 * key_tt_ad_installed_app. init() must run before contains or add, which read installed without a
 * null check.
 */
public class AdInstalledManager {
    private static final String TAG = AdInstalledManager.class.getSimpleName();

    private static class AdInstalledManagerHolder{
        /**
         * The JVM creates this instance on the first getInstance call, when the holder class
         * initializes.
         */
        private static final AdInstalledManager HOLDER = new AdInstalledManager();
    }

    public static AdInstalledManager getInstance() {
       return AdInstalledManagerHolder.HOLDER;
    }

    private TTAdInstalledRecord installed;
    private Gson  gson =  new Gson();

    private AdInstalledManager() {

    }

    public void init() {
        String appInstalled = SharedPreferenceUtil.getStringData("key_tt_ad_installed_app");
        if (!TextUtils.isEmpty(appInstalled)) {
            installed = gson.fromJson(appInstalled, TTAdInstalledRecord.class);
            // 记录不是今天的则清空
            if (TimeUtils.isToday(installed.getTime())) {
                if (null == installed.getTtApps()) {
                    installed.setTtApps(new HashSet<String>());
                }
            } else {
                // A stale record is reset only in memory; the stored JSON keeps the old set until
                // the next add.
                installed.setTime(System.currentTimeMillis());
                installed.setTtApps(new HashSet<String>());
            }
        } else {
            installed = new TTAdInstalledRecord();
            installed.setTime(System.currentTimeMillis());
            installed.setTtApps(new HashSet<String>());
        }
        DebugUtils.d(TAG, "adinstalled:" + appInstalled);
    }

    public boolean contains(String appName) {
        // A record stored without a set gets an empty one here; this path does not check the day.
        if (null != installed.getTtApps()) {
            return installed.getTtApps().contains(appName);
        } else {
            installed.setTtApps(new HashSet<String>());
            return false;
        }
    }

    public void add(String appName) {
        // Example: a record stamped yesterday holding {A}; add(B) clears it and saves {B} stamped
        // now.
        if (null == installed.getTtApps() || !TimeUtils.isToday(installed.getTime())) {
            installed.setTtApps(new HashSet<String>());
        }
        installed.getTtApps().add(appName);
        installed.setTime(System.currentTimeMillis());
        DebugUtils.d(TAG, "add and save app:" + appName);
        // Each add rewrites the whole record under the same key.
        SharedPreferenceUtil.SaveData("key_tt_ad_installed_app", gson.toJson(installed));
    }
}
