package com.video.videocache.file;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the files of a cache folder under a total size. Touching a file marks it as just used;
 * then the least recently used files of its folder are deleted until the rest fit in maxSize.
 */
public class TotalSizeLruDiskUsage implements DiskUsage {

    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void touch(File file) throws IOException {
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null) {
            return;
        }
        // Newest first, so the oldest are dropped once the running total is too big.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
            if (total > maxSize && !f.equals(file)) {
                f.delete();
            }
        }
    }
}
