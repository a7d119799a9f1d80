package com.video.videocache;

import java.io.File;

/**
 * Listener for cache state.
 *
 */
public interface CacheListener {

    /**
     * @param cacheFile new file fully available for read in cache at this moment.
     * @param url origin url that is cached
     * @param percentsAvailable    percents of available data, {@code 100} means file is fully downloaded.
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
