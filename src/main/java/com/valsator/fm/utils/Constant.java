/*
 * Holds an image directory under external storage and a 100 MiB threshold in bytes.
 */
package com.valsator.fm.utils;

import android.os.Environment;

public class Constant {
    public static final String DIR_IMG = Environment.getExternalStorageDirectory() + "/sound";
    public static final long HINT_STORAGE_FULL = 100 * 1024 * 1024;   //100M
}
