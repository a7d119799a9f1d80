package com.valsator.fm.utils;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;

import java.util.UUID;

public class DeviceUtil {

    private static final String SP_DEVICE_UUID = "device_uuid";

    /**
     * The Android ID, or "" when there is no context or none is set.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A random id made on first use and kept in the preferences. The context is not needed (callers
     * pass null).
     */
    public static synchronized String getUuid(Context context) {
        String uuid = SharedPreferenceUtil.getStringData(SP_DEVICE_UUID);
        if (StringUtil.isBlank(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferenceUtil.SaveData(SP_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * Screen width and height in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new Pair<>(dm.widthPixels, dm.heightPixels);
    }
}
