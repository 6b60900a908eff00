package com.gd.remote

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Default [Logger] implementation which sends messages to Platform.get().log.
 */
internal object DefaultHttpLogger : HttpLoggingInterceptor.Logger {
    /**
     * Every message goes straight to OkHttp's platform log with no filtering here.
     */
    override fun log(message: String) {
        Platform.get().log(message)
    }
}
