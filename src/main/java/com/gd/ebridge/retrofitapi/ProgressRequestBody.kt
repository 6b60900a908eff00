/*
 * Wraps an OkHttp request body so that each chunk it writes is reported to an optional listener
 * before being passed on. Content type and length come unchanged from the wrapped body. Writing
 * goes through a buffered forwarding sink, so the listener sees chunk sizes as the buffer hands
 * them on.
 */
package com.gd.ebridge.retrofitapi

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Buffer
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody(
    val delegate: RequestBody
) : RequestBody() {
    var progressListener: ProgressListener? = null

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun writeTo(sink: BufferedSink) {
        val contentLength = this.delegate.contentLength()
        val bufferedSink = object : ForwardingSink(sink) {

            override fun write(source: Buffer, byteCount: Long) {
                // Read on every chunk, so a listener that is set or cleared during a write takes
                // effect from the next chunk.
                val progressListener = this@ProgressRequestBody.progressListener
                if (progressListener != null) {
                    // This is the size of this chunk, not a running total, so a listener that
                    // wants progress must add the sizes up.
                    progressListener.onBytesWritten(byteCount)
                }
                super.write(source, byteCount)
            }
        }.buffer()
        this.delegate.writeTo(bufferedSink)
        // Bytes still held by the buffered wrapper only reach the real sink, and the listener,
        // once it is flushed.
        bufferedSink.flush()
    }

}
