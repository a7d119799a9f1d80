package com.video.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * DiskUsage for tracking disk usage while work with files. Implementation must be thread-safe.
 *
 */
public interface DiskUsage {

    /**
     * Touches passed file. Adds file to this {@link DiskUsage} if it is not into yet.
     *
     * @param file file to touch.
     */
    void touch(File file) throws IOException;

}
