package com.video.videocache.file;

/**
 * Interface for generating file name upon url.
 *
 */
public interface FileNameGenerator {

    /**
     * Returns the name of the cache file used for the given url.
     */
    String generate(String url);
}
