/*
 * Callback interface that receives the byte count of each written chunk.
 */
package com.gd.ebridge.retrofitapi

interface ProgressListener {
    fun onBytesWritten(bytesWritten: Long)
}
