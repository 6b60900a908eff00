/*
 * Routes each OkHttp logging-interceptor message to the app's debug log, tagged with this class.
 */
package com.gd.remote

import com.gd.utils.logDebug
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptorLogger : HttpLoggingInterceptor.Logger {
  override fun log(message: String) {
    logDebug(LoggingInterceptorLogger::class.java, message, null)
  }
}
