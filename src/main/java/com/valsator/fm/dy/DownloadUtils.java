package com.valsator.fm.dy;

import java.util.HashMap;
import java.util.Map;

/**
 * Bookkeeping of APK downloads.
 */
public class DownloadUtils {

    /**
     * Package name to the path of its downloaded APK, deleted once the package is installed.
     */
    public static final Map<String, String> PACKAGE_MAP = new HashMap<>();

    /**
     * Download URL to its DownloadManager id, while the download runs.
     */
    public static final Map<String, Long> URL_MAP = new HashMap<>();
}
