package com.valsator.fm.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.valsator.fm.manager.ApkDownLoadManager;
import com.valsator.fm.utils.DebugUtils;

import java.io.File;
import java.util.HashSet;

/**
 * Bound service for the task page's APK downloads. The download itself, and the install prompt
 * after it, are ApkDownLoadManager's; this keeps track of which addresses are still loading.
 */
public class DownLoadService extends Service {
    private static final String TAG = DownLoadService.class.getSimpleName();
    /**
     * The folder ApkDownLoadManager saves into, under external storage.
     */
    private static final String LOAD_DIR = "com.sanmiao.sound";

    private final HashSet<String> mLoadingUrls = new HashSet<>();
    private final Loader mLoader = new Loader();

    public class Loader extends Binder {

        /**
         * True from startLoad until the saved file is a complete APK.
         */
        public boolean isLoading(String url) {
            if (TextUtils.isEmpty(url) || !mLoadingUrls.contains(url)) {
                return false;
            }
            if (isLoaded(url)) {
                mLoadingUrls.remove(url);
                return false;
            }
            return true;
        }

        public void startLoad(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            DebugUtils.d(TAG, "load:" + url);
            mLoadingUrls.add(url);
            // The package is not known here, so "" lets the manager load it whatever is installed.
            ApkDownLoadManager.getInstance().submitLoadApk(url, fileName(url), "");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mLoader;
    }

    private static String fileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * A file that is still being written does not read as an APK yet.
     */
    private boolean isLoaded(String url) {
        File apk = new File(new File(Environment.getExternalStorageDirectory(), LOAD_DIR), fileName(url));
        return apk.exists()
                && getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_ACTIVITIES) != null;
    }
}
