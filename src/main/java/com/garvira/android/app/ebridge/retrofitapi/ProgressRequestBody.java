/*
 * Wraps an upload body so that each chunk written out passes through a progress listener before
 * being forwarded. The content type and the bytes come from the wrapped body, and only the writing
 * path is intercepted. The listener can be set or replaced at any time through the setter.
 */
package com.garvira.android.app.ebridge.retrofitapi;

/**
 * This request body decorator to track the progress of an upload.
 */
public final class ProgressRequestBody extends okhttp3.RequestBody {

    // ===========================================================
    // Fields
    // ===========================================================

    private final okhttp3.RequestBody requestBody;
    /**
     * Optional; while null, writes go through without any progress reporting.
     */
    private ProgressListener progressListener;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Decorate a request body to provide progress updates.
     *
     *
     * @param requestBody The request body to decorate.
     */
    public ProgressRequestBody(okhttp3.RequestBody requestBody) {
        kotlin.e.b.i.g(requestBody, "requestBody");

        this.requestBody = requestBody;
    }


    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public final ProgressListener getProgressListener() {
        return progressListener;
    }

    public final void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public final okhttp3.MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public final void writeTo(final a.d sink) {
        kotlin.e.b.i.g(sink, "sink");
        // Read once before writing, so the same total goes to every callback; OkHttp uses -1 for
        // an unknown length, and that value is passed on as is.
        final long contentLength = requestBody.contentLength();
        a.d d1 = a.l.b((a.s) (new a.g((a.s) sink) {
            @Override
            public final void write(a.c source, long byteCount) {
                kotlin.e.b.i.g(source, "source");
                // Fetched on every write, so a listener set or cleared mid-upload takes effect
                // from the next chunk.
                ProgressListener progressListener = ProgressRequestBody.this.getProgressListener();

                if (progressListener != null) {
                    // Reports the size of this single write call, not a running total; for
                    // example, chunks of 8192 and 4000 bytes produce updates of 8192 and then
                    // 4000.
                    long bytesWritten = byteCount;
                    progressListener.update(bytesWritten, contentLength);
                }

                // Called after the callback, so the listener hears about each chunk just before it
                // is passed on.
                super.write(source, byteCount);
            }
        }));
        requestBody.writeTo(d1);
        // Flushed before returning so the wrapped body's bytes are pushed on to the sink that was
        // passed in.
        d1.flush();
    }

}
