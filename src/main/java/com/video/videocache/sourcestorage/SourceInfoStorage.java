/*
 * Keyed storage of SourceInfo metadata per URL, with lookup, store and release calls.
 */
package com.video.videocache.sourcestorage;

import com.video.videocache.SourceInfo;

/**
 * Metadata storage for {@link com.video.videocache.SourceInfo}
 *
 */
public interface SourceInfoStorage {

    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);

    void release();
}
