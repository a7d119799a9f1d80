/*
 * Callback that receives a loaded bitmap together with the URL it came from.
 */
package com.valsator.fm.utils;

import android.graphics.Bitmap;

public interface BitmapDownloadListener {
    void onLoadBitmap(String url, Bitmap bitmap);
}
