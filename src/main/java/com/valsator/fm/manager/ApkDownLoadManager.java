/*
 * Downloads files, mainly APKs, into a fixed folder under external storage and opens the system
 * installer for them. Callers use submitLoadApk on the lazily created singleton. It skips empty,
 * already pending or already installed requests, marks the URL as pending and queues a LoadThread
 * on a one-thread executor, so downloads run one at a time in submission order. The worker sends a
 * message carrying the URL back to the handler, which removes it from the pending set so the URL
 * can be submitted again. A parseable APK that was downloaded earlier is installed without
 * fetching it again.
 */
package com.valsator.fm.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.valsator.fm.MyApplication;
import com.valsator.fm.dy.DownloadUtils;
import com.valsator.fm.utils.DebugUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApkDownLoadManager {
    private Context mContext;
    /**
     * Holds the URLs that are queued or in progress. submitLoadApk checks and adds entries, and
     * mHandler removes them.
     */
    private HashSet<String> mPendingUrls;
    private ExecutorService mExecutor;
    private static final String TAG_T = ApkDownLoadManager.class.getSimpleName();
    /**
     * Folder name appended to the external storage root; both the cache check and the download
     * write path use it.
     */
    private static final String LOAD_DIR = "/com.sanmiao.sound";

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that first calls
     * getInstance. Worker results reach that thread as messages whose data holds the url.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages without a non-empty url are ignored.
            if (msg.getData() == null || TextUtils.isEmpty(msg.getData().getString("url", ""))) {
                return;
            }
            mPendingUrls.remove(msg.getData().get("url"));
            DebugUtils.d(TAG_T, "delete url :" + msg.getData().get("url"));
        }
    };

    /**
     * Holder idiom: the instance is created when the holder class is first used, which is the
     * first getInstance call.
     */
    private static class ApkDownLoadManagerHolder {
        private static ApkDownLoadManager instance = new ApkDownLoadManager();
    }

    private ApkDownLoadManager() {
        // Uses the application context, which outlives any activity; for that reason installAPK
        // has to add FLAG_ACTIVITY_NEW_TASK.
        mContext = MyApplication.getApp();
        mPendingUrls = new HashSet<>();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public static ApkDownLoadManager getInstance() {
        return ApkDownLoadManagerHolder.instance;
    }

    /**
     * apk is a package name checked with isAppInstalled. name is passed to the worker, which
     * records and installs the downloaded package only when name is non-empty.
     */
    public void submitLoadApk(final String url, final String name, final String apk) {
        if (TextUtils.isEmpty(url) || mPendingUrls.contains(url)) {
            return;
        }

        // An installed package stops the request before the URL is marked pending.
        if (isAppInstalled(mContext, apk)) {
            return;
        }

        mPendingUrls.add(url);
        DebugUtils.d(TAG_T, "add url :" + url);

        // LoadThread is used here as a Runnable, so its run executes on the executor's single
        // worker rather than on a new thread.
        mExecutor.execute(new LoadThread(mContext, mHandler, url, name, apk));
    }

    /**
     * Returns true only if the URL ends in .apk, the file named after its last path segment exists
     * in LOAD_DIR, and PackageManager can read that file as an archive; for example,
     * .../files/game.apk maps to LOAD_DIR/game.apk. A file that exists but cannot be parsed is
     * deleted, so the next run downloads it fresh.
     */
    public static boolean isAdApkDownloaded(final Context context, String url) {
        if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
            String name = url.substring(url.lastIndexOf("/") + 1, url.length());
            if (!TextUtils.isEmpty(name)) {
                File apk = new File(Environment.getExternalStorageDirectory(), LOAD_DIR + "/" + name);
                if (apk.exists()) {
                    DebugUtils.d(TAG_T, "apk file is exit");

                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageArchiveInfo(apk.toString(), PackageManager.GET_ACTIVITIES);
                    if (null != info) {
                        return true;
                    } else {
                        apk.delete();
                        return false;
                    }
                } else {
                    DebugUtils.d(TAG_T, "apk file not exit");
                }
            }
        }

        return false;
    }

    private static class LoadThread extends Thread {
        private static final String TAG = LoadThread.class.getSimpleName();
        private Context mContext;
        private Handler mHandler;
        private NotificationManager mNm;
        private String url;
        private String name;
        private String apk;

        public LoadThread(Context ctx, Handler h, String url, String name, String apk) {
            this.mContext = ctx;
            this.mHandler = h;
            this.url = url;
            this.name = name;
            this.apk = apk;
        }

        @Override
        public void run() {
            super.run();

            // Takes the last path segment as the local file name; a URL with no slash keeps the
            // whole string, because lastIndexOf returns -1 and the substring starts at 0.
            String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
            if (filename.endsWith(".apk")) {
                mNm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                File adDir = new File(Environment.getExternalStorageDirectory(), LOAD_DIR);
                if (adDir.exists()) {
                    File adFile = new File(adDir, filename);
                    // Reuse path: the pending entry is released and the installer is opened on the
                    // existing file, with no network access.
                    if (isAdApkDownloaded(mContext, url)) {
                        Message msg = mHandler.obtainMessage();
                        Bundle bd = new Bundle();
                        bd.putString("url", url);
                        msg.setData(bd);
                        msg.sendToTarget();
                        installAPK(mContext, adFile);
                        return;
                    }
                }
            }

            HttpURLConnection connection = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL path = new URL(url);
                connection = (HttpURLConnection) path.openConnection();
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");
                // getContentLength returns -1 when the server sends no length.
                long fileLength = connection.getContentLength();
                input = new BufferedInputStream(connection.getInputStream());
                File adDir = new File(Environment.getExternalStorageDirectory(), LOAD_DIR);
                if (!adDir.exists()) {
                    adDir.mkdirs();
                }
                File adFile = new File(adDir, filename);
                output = new FileOutputStream(adFile);

                byte[] data;
                // APK URLs are read in 30 KB chunks and anything else in 2 KB chunks.
                if (url.endsWith(".apk")) {
                    data = new byte[1024 * 30];
                } else {
                    data = new byte[1024 * 2];
                }
                long total = 0;
                int count;
                int per = 0;
                DebugUtils.d(TAG_T, "start load!");
                if (!TextUtils.isEmpty(name)) {
                    DebugUtils.d(TAG_T, "hashcode:" + name.hashCode());
                }
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    // progress percent; content length may be unknown or below 100 bytes
                    if (fileLength >= 100) {
                        // Integer math on bytes per percent: for a fileLength of 2000 the step is
                        // 20, so after 500 bytes per is 25.
                        per = (int) (total / (fileLength / 100));
                    }
                }

                output.flush();
                output.close();
                input.close();
                DebugUtils.d(TAG, "load success!");
                // The url is released before installing, so a later submit of the same URL is
                // accepted again.
                Message message = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                bd.putString("url", url);
                message.setData(bd);
                message.sendToTarget();
                if (filename.endsWith(".apk")) {
                    PackageManager pm = mContext.getPackageManager();
                    // The archive is read back to learn its real package name, which is not
                    // necessarily the apk argument.
                    PackageInfo info = pm.getPackageArchiveInfo(adFile.toString(), PackageManager.GET_ACTIVITIES);
                    if (null != info) {
                        ApplicationInfo appInfo = info.applicationInfo;
                        if (appInfo != null) {
                            if (!TextUtils.isEmpty(appInfo.packageName) && !TextUtils.isEmpty(name)) {
                                // Maps that package name to the file path in
                                // DownloadUtils.PACKAGE_MAP before the installer is started.
                                DownloadUtils.PACKAGE_MAP.put(appInfo.packageName, adFile.getPath());
                                // Opens the installer only when that package is not already
                                // present.
                                if (!isAppInstalled(mContext, appInfo.packageName)) {
                                    installAPK(mContext, adFile);
                                }
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                // After an I/O failure the url is still released so the download can be retried. A
                // partial file left behind fails the archive check in isAdApkDownloaded later and
                // is deleted there.
                Message message = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                bd.putString("url", url);
                message.setData(bd);
                message.sendToTarget();
            } finally {
                // Closes the streams and drops the connection on each exit from the try block,
                // whether it returns normally or catches an IOException.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and this method turns
     * that into false.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            DebugUtils.d(TAG_T, packagename + " is installed!");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            DebugUtils.d(TAG_T, packagename + " is not installed!");
            return false;
        }
    }

    /**
     * Returns without doing anything if the file no longer exists.
     */
    private static void installAPK(Context context, File file) {
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the context passed in is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
