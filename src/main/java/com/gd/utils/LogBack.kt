/*
 * Rebuilds the logback setup at runtime from a level name and a log directory. setRootLevel maps
 * the name to a Level, and for the verbose levels to a roll size as well. configureLogger then
 * waits for the logback context, resets it and attaches new appenders to the root logger: a
 * size-rolled file behind an async queue, Sentry, and logcat only at DEBUG or TRACE.
 */
package com.gd.utils

import ch.qos.logback.classic.AsyncAppender
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.spi.FilterReply
import ch.qos.logback.core.util.FileSize
import io.sentry.logback.SentryAppender
import kotlinx.coroutines.delay
import org.slf4j.LoggerFactory
import java.util.Locale

internal class LogBack() {

    /**
     * Roll size in bytes. It is set only for DEBUG and TRACE/ALL and never cleared, so a later
     * INFO call keeps an earlier size. While it is null, the triggering policy keeps its own
     * default.
     */
    var maxFileSize: FileSize? = null

    companion object {

    }

    internal suspend fun setRootLevel(levelName: String, logDir: String): String {
        val upper = levelName.uppercase(Locale.getDefault())
        // Unknown names stay INFO and "ALL" becomes TRACE. For example, "debug" gives DEBUG with a
        // 50 MiB limit (52428800 bytes) and returns "DEBUG".
        var level = Level.INFO
        when (upper) {
            "INFO" -> {
                level = Level.INFO
            }

            "DEBUG" -> {
                level = Level.DEBUG
                maxFileSize = FileSize((52428800L))
            }

            "TRACE", "ALL" -> {
                level = Level.TRACE
                maxFileSize = FileSize((1024L * 1024L) * 100L)
            }

            "WARN" -> {
                level = Level.WARN
            }

            "OFF" -> {
                level = Level.OFF
            }

            "ERROR" -> {
                level = Level.ERROR
            }

            else -> {
                // nop
            }
        }

        configureLogger(level, logDir)
        return level.toString()
    }

    @Suppress("SpellCheckingInspection")
    private suspend fun configureLogger(level: Level, logDir: String) {
        val sfl4jLogger = org.slf4j.LoggerFactory.getLogger(LogBack::class.java)

        // Null when SLF4J returns a factory other than logback's LoggerContext, or when the lookup
        // throws.
        var loggerContext: LoggerContext? = try {
            LoggerFactory.getILoggerFactory() as? LoggerContext
        } catch (_: Throwable) {
            null
        }

        // The budget is checked before each 500 ms wait: 5000, 4500 … 0 makes 11 tries, about 5.5
        // s, after which configuration is skipped silently.
        var uptime = 5000
        val delayMs = 500L

        // Wait until the logging backend has been initialised
        while (uptime >= 0 && loggerContext == null) {
            loggerContext = try {
                LoggerFactory.getILoggerFactory() as? LoggerContext
            } catch (_: Throwable) {
                null
            }
            uptime -= delayMs.toInt()
            delay(delayMs)
        }

        val lc = loggerContext ?: return
        // Stopping resets the context and detaches earlier appenders, so repeated calls rebuild
        // the appenders rather than stack them.
        lc.stop()

        val fileEnc = PatternLayoutEncoder().apply {
            context = lc
            // ISO-8601 time in UTC with milliseconds, then the thread, the level padded to five
            // characters and the message.
            pattern = "%d{\"yyyy-MM-dd'T'HH:mm:ss,SSSXXX\", UTC} [%thread] %-5level - %msg%n"
            start()
        }

        val fileApp = RollingFileAppender<ILoggingEvent>().apply {
            context = lc
            isAppend = true
            setLazy(true)
            file = "$logDir/eBridge.log"
        }

        // Both policies are started and attached before fileApp.start(), which expects them in
        // place; the rolling policy also needs its parent set.
        SizeBasedTriggeringPolicy<ILoggingEvent>().apply {
            this@LogBack.maxFileSize?.let { setMaxFileSize(it) }
            context = lc
            start()
            fileApp.triggeringPolicy = this
        }

        FixedWindowRollingPolicy().apply {
            context = lc
            setParent(fileApp)
            // Rolls into eBridge.1.log through eBridge.3.log, keeping at most three archives
            // beside the live file.
            setFileNamePattern("$logDir/eBridge.%i.log")
            minIndex = 1
            maxIndex = 3
            start()
            fileApp.rollingPolicy = this
        }

        fileApp.apply {
            encoder = fileEnc
            start()
        }

        val logEnc = PatternLayoutEncoder().apply {
            context = lc
            pattern = "%d{\"yyyy-MM-dd'T'HH:mm:ss,SSSXXX\", UTC} [%thread] %-5level - %msg%n"
            start()
        }

        val tagEnc = PatternLayoutEncoder().apply {
            context = lc
            pattern = "eBridge "
            start()
        }

        val logApp = LogcatAppender().apply {
            context = lc
            encoder = logEnc
            tagEncoder = tagEnc
            start()
        }

        // Only the file appender sits behind this queue; Sentry and logcat run on the caller's
        // thread. A threshold of 0 discards no level when the ten slots fill, so callers block
        // instead.
        val asyncAppender = AsyncAppender().apply {
            context = lc
            name = "ASYNC"
            isIncludeCallerData = false
            discardingThreshold = 0
            queueSize = 10
            addAppender(fileApp)
            start()
        }

        val sentryAppender = SentryAppender().apply {
            context = lc
            // Filters are cleared so that the DropSentryLevelFilter configured here is the only
            // one.
            clearAllFilters()
            addFilter(
                DropSentryLevelFilter().apply {
                    this.level = Level.TRACE
                    onMismatch = FilterReply.DENY
                    start()
                }
            )
            start()
        }

        // If this cast fails, nothing is attached, even though the context was already reset.
        val root = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as? Logger
        root?.apply {
            this.level = level
            addAppender(sentryAppender)
            addAppender(asyncAppender)

            if (level == Level.ALL || level == Level.TRACE || level == Level.DEBUG) {
                addAppender(logApp)
            }
        }
    }

}
