package com.video.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * Doesn't limit any disc usage.
 *
 */
public class UnlimitedDiskUsage implements DiskUsage {

    /**
     * Empty on purpose here: nothing is tracked, so no cached file is removed for size.
     */
    @Override
    public void touch(File file) throws IOException {
    }
}
