/*
 * Holds two device values, a screen width in dp and a count of use days, in one process-wide
 * instance that callers set and later read back.
 */
package com.valsator.fm.xiqu.manager;

/**
 * 获取设备信息
 */
public class DeviceInfoManager {

    private static final String TAG = DeviceInfoManager.class.getSimpleName();
    private static DeviceInfoManager INSTANCE = new DeviceInfoManager();

    private int screenWidthDp = 0;
    /**
     * Left unset, this reads as 0 until setUseDays is called.
     */
    private int useDays ;

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public int getScreenWidthDp() {
        return screenWidthDp;
    }

    public void setScreenWidthDp(int screenWidthDp) {
        this.screenWidthDp = screenWidthDp;
    }


    public int getUseDays() {
        return useDays;
    }

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }
}
