/*
 * Watches for content changes and, on each change, reads one download's progress from
 * DownloadManager. It queries the single id given to setDownloadId, so that must be called first,
 * since it otherwise stays 0. It sends the status, percent done and URI to the handler. Once the
 * download reports success, it removes that URI from DownloadUtils.URL_MAP.
 */
package com.valsator.fm.dy;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

public class DownloadChangeObserver extends ContentObserver {

    private Context context;
    private DownloadManager downloadManager;
    private Handler handler = null;
    private int downloadId;
    private int currentLength;
    private int totalLength;
    private int status;
    private String downloadUrl;

    public DownloadChangeObserver(Context context, Handler handler) {
        // Passing the handler to the superclass means onChange is delivered on that handler's
        // thread.
        super(handler);
        this.handler = handler;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = null;
        try {
            // The filter matches one download id, so at most the first row is read.
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                // 已经下载的字节数
                currentLength = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总需下载的字节数
                totalLength = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                downloadUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    int downloadProgress = 0;
                    // An unknown or zero total leaves progress at 0 and avoids dividing by zero;
                    // 512 of 2048 bytes gives 0.25, which becomes 25.
                    if (totalLength > 0) {
                        float fraction = currentLength * 1.0f / totalLength;
                        downloadProgress = (int) (fraction * 100);
                    }
                    // Receivers get what = 1, arg1 = the DownloadManager status, arg2 = the
                    // percent and obj = the URI string.
                    msg.arg1 = status;
                    msg.arg2 = downloadProgress;
                    msg.obj = downloadUrl;
                    handler.sendMessage(msg);
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // Only a successful status clears the URI, so pending or failed downloads keep
                    // their URL_MAP entry.
                    if (DownloadUtils.URL_MAP.containsKey(downloadUrl)) {
                        DownloadUtils.URL_MAP.remove(downloadUrl);
                    }
                }
            }
        } catch (Exception e) {
            // Any query or column error is printed and dropped, and no message is sent for that
            // change.
            e.printStackTrace();
        } finally {
            // The cursor is closed even when reading it threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets which download later onChange calls query; a later call replaces the earlier id.
     */
    public void setDownloadId(int id) {
        this.downloadId = id;
    }
}
