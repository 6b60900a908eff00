package com.garvira.android.app.ebridge.retrofitapi;

/**
 * Interface to monitor the upload progress
 */

public interface ProgressListener {
    /**
     * contentLength may be -1 when the body's length is unknown.
     */
    void update(long bytesWritten, long contentLength);
}
