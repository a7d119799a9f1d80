package com.video.videocache;

/**
 * Any source that provide some data with given offset.
 * Kind of sources: file, internet stream, etc.
 *
 */
public interface Source {

    /**
     * Opens source defining start offset.
     * After source is opened you can obtain length from by {@link #length()}.
     * Opened source should be closed with {@link #close()}
     *
     * @param offset start source offset.
     * @throws ProxyCacheException in case of errors
     */
    void open(long offset) throws ProxyCacheException;

    /**
     * Returns whole source length or {@link Integer#MIN_VALUE} if it is unknown.
     *
     * @return length of source or {@link Integer#MIN_VALUE} if it is unknown.
     */
    long length() throws ProxyCacheException;

    /**
     * Reads data to {@code buffer} from source.
     * Returns count of read bytes or {@code -1} if source has ended.
     * Opened source should be closed with {@link #close()}
     *
     * @param buffer buffer for data to read.
     * @return count of read bytes or {@code -1} if source has ended.
     */
    int read(byte[] buffer) throws ProxyCacheException;

    /**
     * Closes source.
     */
    void close() throws ProxyCacheException;

}
