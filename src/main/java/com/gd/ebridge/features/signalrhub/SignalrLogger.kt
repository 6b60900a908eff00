/*
 * Forwards signalr4j client log messages to the app's logging helpers, tagged with this class, and
 * picks info or debug level from the library's level and the message text; null messages are
 * dropped.
 */
package com.gd.ebridge.features.signalrhub

import com.gd.utils.logDebug
import com.gd.utils.logInfo
import com.github.signalr4j.client.LogLevel
import com.github.signalr4j.client.Logger

class SignalrLogger : Logger {
    override fun log(s: String?, level: LogLevel?) {
        // Messages containing "{}" are skipped
        if (s != null && !s.contains("{}")) {
            // Only Information messages can reach info level; every other level, including a null
            // level, goes to debug.
            when (level) {
                LogLevel.Information -> {
                    // The frequent send notice is only logged at debug level
                    if (s.contains("serverSentEvents - Start sending data to the server")) {
                        logDebug(SignalrLogger::class.java, s)
                    } else {
                        logInfo(SignalrLogger::class.java, s)
                    }
                }
                else -> {
                    logDebug(SignalrLogger::class.java, s)
                }
            }
        }
    }
}
