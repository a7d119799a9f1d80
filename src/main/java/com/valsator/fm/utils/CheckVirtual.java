package com.valsator.fm.utils;

import com.valsator.fm.MyApplication;

/**
 * Detects an app cloner ("double running"): a cloned app keeps its data inside the cloner's own
 * data folder, e.g. /data/data/<cloner package>/virtual/data/user/0/<this package>.
 */
public class CheckVirtual {

    public static boolean isRunInVirtual() {
        String dataDir = MyApplication.getApp().getApplicationInfo().dataDir;
        String packageName = MyApplication.getApp().getPackageName();
        if (dataDir == null || !dataDir.startsWith("/data/")) {
            return false;
        }
        int end = dataDir.lastIndexOf("/" + packageName);
        String parent = end > 0 ? dataDir.substring(0, end) : dataDir;
        // Another package name (a segment with a dot) above this app's folder means a cloner.
        for (String segment : parent.split("/")) {
            if (segment.contains(".")) {
                return true;
            }
        }
        return false;
    }
}
