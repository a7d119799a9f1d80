/*
 * Downloads video URLs into a size-capped cache directory in the background and reports each URL's
 * state to one listener. A COMMIT message handled on a private HandlerThread records the URL as
 * pending and, if it was not already pending, submits a LoadThread to a two-thread pool. Each
 * LoadThread streams the body into a temporary ".download" file, renames it to the MD5-named cache
 * file when bytes arrived, and posts LOADING, SUCCESS or FAILED messages back to the same handler.
 * The pending list is read and changed only inside handleMessage, so it lives on that one thread.
 * init must run before any download, and getInstance before the static file helpers are used.
 */
package com.valsator.fm.cache;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.video.videocache.file.DiskUsage;
import com.video.videocache.file.Md5FileNameGenerator;
import com.video.videocache.file.TotalSizeLruDiskUsage;
import com.valsator.fm.MyApplication;
import com.valsator.fm.utils.DebugUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCacheManager {

    private static final String TAG = VideoCacheManager.class.getSimpleName();
    /**
     * Only the FAILED, LOADING and SUCCESS codes are posted by the shown code.
     */
    private static final int TYPE_WHAT_COMMIT = 0x01;//提交url
    /**
     * These codes serve both as Message.what values on the handler and as the loadState handed to
     * the listener; FAILED is reported with percent -1, START with 0, SUCCESS with 100 and LOADING
     * with the computed percentage.
     */
    public static final int TYPE_WHAT_FAILED = -0x01;//获取失败
    public static final int TYPE_WHAT_START = 0x02;//开始加载
    public static final int TYPE_WHAT_LOADING = 0x03;//载入中
    public static final int TYPE_WHAT_SUCCESS = 0x04;//加载成功

    /**
     * Only one listener is held, and it is called on the handler thread rather than the main
     * thread, so a listener that touches views has to switch threads itself.
     */
    private DownLoadListener mListener;
    /**
     * URLs with a download in flight; it drops duplicate commits and lets FAILED or SUCCESS reach
     * the listener once per commit. It is only touched on the handler thread, so it needs no
     * locking.
     */
    private LinkedList<String> mPendingUrls = new LinkedList<>();
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Set by init and static so the static path helpers can reach the app cache directory.
     */
    private static Context mContext;
    /**
     * Created in the constructor, so getCacheFile and getTempCacheFile need the singleton to exist
     * before they are called.
     */
    private static Md5FileNameGenerator md5FileNameGenerator;
    /**
     * Caps the tracked cache at 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private DiskUsage mDiskUsage = new TotalSizeLruDiskUsage(50 * 1024 * 1024);

    /**
     * A fixed pool of two, so at most two downloads run at once and later ones wait in the pool's
     * queue.
     */
    private ExecutorService mExecutors;

    public void setListener(DownLoadListener mListener) {
        this.mListener = mListener;
    }

    public interface DownLoadListener {
        void onDownLoadListener(String url, int loadState, int percent);
    }

    private VideoCacheManager() {
        md5FileNameGenerator = new Md5FileNameGenerator();
        mHandlerThread = new HandlerThread(TAG + "-thread");
        mExecutors = Executors.newFixedThreadPool(2);
        // Must come before getLooper below, which returns null for a thread that has not been
        // started.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TYPE_WHAT_COMMIT:
                        // Commits that arrive before init are dropped without any listener call.
                        if (mContext != null) {
                            File cacheDir = getCacheRootDir();
                            if (cacheDir.exists()) {
                                String url = (String) msg.obj;

                                try {//更新第一个文件的访问时间
                                    // Only one entry is touched, the first one File.list returns;
                                    // a touch failure is logged and the commit still goes ahead.
                                    if (cacheDir.list().length > 0)
                                        mDiskUsage.touch(new File(cacheDir, cacheDir.list()[0]));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                DebugUtils.d(TAG, "commit url:" + url);
                                // A URL that is already pending is ignored, so repeated commits of
                                // the same URL start a single download.
                                if (!mPendingUrls.contains(url)) {
                                    mPendingUrls.add(url);
                                    mExecutors.submit(new LoadThread(url));
                                }
                            }
                        }

                        break;
                    case TYPE_WHAT_FAILED:
                        String url = (String) msg.obj;
                        // Reports only while the URL is pending, then removes it, which lets the
                        // same URL be committed again later.
                        if (mPendingUrls.contains(url)) {
                            if (mListener != null) {
                                mListener.onDownLoadListener(url, TYPE_WHAT_FAILED, -0x01);
                                DebugUtils.d(TAG, "load failed url:" + url);
                            }
                            mPendingUrls.remove(url);
                        }
                        break;

                    case TYPE_WHAT_START:
                        if (mListener != null) {
                            mListener.onDownLoadListener((String) msg.obj, TYPE_WHAT_START, 0);
                            DebugUtils.d(TAG, "start load url:" + (String) msg.obj);
                        }
                        break;

                    case TYPE_WHAT_LOADING:
                        if (mListener != null) {
                            // Progress is forwarded without checking the pending list.
                            mListener.onDownLoadListener((String) msg.obj, TYPE_WHAT_LOADING, msg.arg1);
                            DebugUtils.d(TAG, "loading url:" + (String) msg.obj + "----percent:" + msg.arg1);
                        }
                        break;
                    case TYPE_WHAT_SUCCESS:
                        String url1 = (String) msg.obj;
                        if (mPendingUrls.contains(url1)) {
                            if (mListener != null) {
                                mListener.onDownLoadListener(url1, TYPE_WHAT_SUCCESS, 100);
                                DebugUtils.d(TAG, "load success url:" + url1);
                            }
                            // Removed even when no listener is set, so finished URLs never stay
                            // pending.
                            mPendingUrls.remove(url1);
                        }


                        break;
                }
            }
        };

    }

    /**
     * Must be called before the first download or path lookup, since getCacheRootDir dereferences
     * this context.
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static VideoCacheManager getInstance() {
        // The holder class is initialized by the JVM once, lazily and thread-safely, on first
        // access; that also starts the handler thread and the pool.
        return VideoCacheManagerHolder.INSTANCE;
    }

    public void commit(String url) {
    }

    /**
     * Resolves to the video-cache folder inside the app cache directory, creating it on demand.
     */
    private static File getCacheRootDir() {
        File cacheDir = new File(mContext.getCacheDir(), "video-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static File getCacheFile(String url) {
        File cacheDir = getCacheRootDir();
        // The name comes only from the URL, so the same URL always maps to the same cache file.
        String name = md5FileNameGenerator.generate(url);
        return new File(cacheDir, name);
    }

    public static File getTempCacheFile(String url) {
        File cacheDir = getCacheRootDir();
        // A download is written under this name and renamed to getCacheFile(url) only after at
        // least one byte arrived, so a half-written file never carries the final name.
        String name = md5FileNameGenerator.generate(url) + ".download";
        return new File(cacheDir, name);
    }


    /**
     * Submitted to the executor as a Runnable, so run() executes on a pool thread.
     */
    private class LoadThread extends Thread {
        private String url;

        public LoadThread(String url) {
            setName("LoadThread");
            this.url = url;
        }

        @Override
        public void run() {
            super.run();

            File downloadFile = getTempCacheFile(url);
            // A leftover partial file from an earlier attempt is discarded so each download starts
            // from byte zero.
            if (downloadFile.exists()) downloadFile.delete();
            try {
                downloadFile.createNewFile();

                try {
                    final OutputStream output = new FileOutputStream(downloadFile);
                    HttpURLConnection urlConnection = null;
                    InputStream input = null;
                    try {
                        URL uri = new URL(this.url);
                        urlConnection = (HttpURLConnection) uri.openConnection();
                        // 5 second connect and read timeouts; a stalled connection throws into the
                        // catch below and reports FAILED.
                        urlConnection.setConnectTimeout(5000);
                        urlConnection.setReadTimeout(5000);
                        input = new BufferedInputStream(urlConnection.getInputStream());
                        // This is -1 when the server sends no length, and then every LOADING
                        // message carries 0.
                        int totalLength = urlConnection.getContentLength();
                        // Stays at -1 only if the first read hits end of stream, which the check
                        // after the loop treats as a failed, empty download.
                        int progress = -1;
                        byte[] byt = new byte[65536];
                        int length;
                        while ((length = input.read(byt)) != -1) {
                            output.write(byt, 0, length);
                            progress += length;
                            Message loading = mHandler.obtainMessage();
                            loading.obj = this.url;
                            loading.what = TYPE_WHAT_LOADING;
                            // The long multiplication avoids int overflow for bodies over about 21
                            // MB; e.g. totalLength 200000 and a first read of 65536 bytes give
                            // progress 65535 and 6553500 / 200000 = 32 percent.
                            loading.arg1 = totalLength > 0 ? (int) (progress * 100L / totalLength) : 0;
                            // One message is posted per read chunk, so a large file sends many
                            // LOADING messages to the handler.
                            loading.sendToTarget();
                        }

                        if (progress == -1) {
                            if (downloadFile.exists()) downloadFile.delete();
                            Message loading = mHandler.obtainMessage();
                            loading.obj = url;
                            loading.what = TYPE_WHAT_FAILED;
                            loading.sendToTarget();
                            // The -1 to -4 markers in these debug logs tell the four failure paths
                            // apart; only the first two also send an analytics event.
                            DebugUtils.d(TAG + "--failed", "-1:" + this.url);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("url", this.url);
                            MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(6021), map);
                        } else {
                            if (downloadFile.exists() && downloadFile.getPath().endsWith(".download")) {
                                File file = getCacheFile(url);
                                downloadFile.renameTo(file);
                                Message loading = mHandler.obtainMessage();
                                loading.obj = url;
                                loading.what = TYPE_WHAT_SUCCESS;
                                loading.sendToTarget();
                            }
                        }

                    } catch (Exception e) {
                        // Any failure while connecting, reading or writing lands here; the partial
                        // .download file stays until the next attempt for that URL deletes it.
                        Message loading = mHandler.obtainMessage();
                        loading.obj = url;
                        loading.what = TYPE_WHAT_FAILED;
                        loading.sendToTarget();
                        DebugUtils.d(TAG + "--failed", "-2:" + this.url);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("url", this.url);
                        MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(6020), map);
                    } finally {
                        try {
                            // The file stream is closed first, even when the connection was never
                            // opened.
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                } catch (FileNotFoundException e) {
                    // Opening the output stream failed, so nothing was downloaded.
                    Message loading = mHandler.obtainMessage();
                    loading.obj = url;
                    loading.what = TYPE_WHAT_FAILED;
                    loading.sendToTarget();
                    DebugUtils.d(TAG + "--failed", "-3:" + this.url);
                }
            } catch (IOException e) {
                // createNewFile failed before any stream was opened.
                Message loading = mHandler.obtainMessage();
                loading.obj = url;
                loading.what = TYPE_WHAT_FAILED;
                loading.sendToTarget();
                DebugUtils.d(TAG + "--failed", "-4:" + this.url);
            }

        }
    }

    private static class VideoCacheManagerHolder {
        private static final VideoCacheManager INSTANCE = new VideoCacheManager();
    }

    public void quit() {
        // shutdownNow tries to interrupt running downloads and drops queued ones, and quitting the
        // looper discards pending messages. Because INSTANCE is final, the manager cannot be
        // started again after this.
        mExecutors.shutdownNow();
        mHandlerThread.quit();
    }


}
