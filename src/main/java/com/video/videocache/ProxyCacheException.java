/*
 * Checked exception for proxy caching failures. Each constructor appends the version suffix to its
 * message, and the cause-only form uses a fixed default text.
 */
package com.video.videocache;

/**
 * Exception, that declares about any error while proxying.
 *
 */
public class ProxyCacheException extends Exception {

    private static final String LIBRARY_VERSION = ". Version: 1.0";

    public ProxyCacheException(String message) {
        super(message + LIBRARY_VERSION);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message + LIBRARY_VERSION, cause);
    }

    public ProxyCacheException(Throwable cause) {
        super("No explanation error" + LIBRARY_VERSION, cause);
    }
}
