package com.video.videocache.headers;

import java.util.Map;

/**
 * Added to allow customisation when constructing
 * the Http calls to the cache.
 */
public interface HeaderInjector {
    /**
     * Returns extra request headers to add when fetching the given url.
     */
    Map<String, String> addHeaders(String url);
}
