package com.gd.utils

import org.slf4j.LoggerFactory
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.Result

/**
 * Successful results are ignored. Only the exception of a failure is logged.
 */
internal fun logFailure(o: Result<*>, c: Class<*>, s: String? = null) {
    if (o.isFailure) o.exceptionOrNull()
        .also {
            logTrace(c, s, it)
        }
}

/**
 * Timeouts, unknown hosts, refused connections, SSL errors and "Connection closed" messages are
 * dropped outright. They are skipped at every level, because the checks run before any fallback.
 */
internal fun logTrace(c: Class<*>, s: String? = null,
    e: Throwable? = null, o: Any? = null
) {
    if (e != null) {
        when (e) {

            is SocketTimeoutException,
            is UnknownHostException,
            is ConnectException,
            is SSLException
                -> {
                return
            }

            else -> {
                // nop
            }
        }

        if (e.message?.contains("Connection closed", ignoreCase = true) == true) {
            return
        }
    }
    val l = LoggerFactory.getLogger(c)

    // When TRACE is off, this falls through to debug, and o is dropped.
    if (!l.isTraceEnabled) return logDebug(c, s, e)

    if (s != null && e != null && o != null) {
        l.trace(s, e, o)

    } else if (s != null && e != null) {
        l.trace(s, e)

    } else if (s != null && e == null && o != null) {
        l.trace(s, o)

    } else if (s != null && e == null) {
        l.trace(s)

    } else if (s == null && e != null && o != null) {
        l.trace(e.message, e, o)

    } else if (s == null && e != null) {
        l.trace(e.message, e)
    }
}




internal fun logDebug(c: Class<*>, s: String?, e: Throwable? = null) {
    val l = LoggerFactory.getLogger(c)

    // The fallback to error passes null for s, so only the exception message survives.
    if (!l.isDebugEnabled) return logError(c, null, e)

    if (s != null && e != null) {
        l.debug(s, e)

    } else if (s != null && e == null) {
        l.debug(s)

    } else if (s == null && e != null) {
        l.debug(e.message, e)
    }
}

internal fun logInfo(c: Class<*>, s: String?, e: Throwable? = null) {
    val l = LoggerFactory.getLogger(c)

    if (!l.isInfoEnabled) return logWarn(c, s, e)

    if (s != null && e != null) {
        // Only the message is logged, not the stack trace.
        l.info("$s: ${e.message}")

    } else if (s != null && e == null ) {
        l.info(s)

    } else if (s == null && e != null) {
        l.info(e.message)
    }
}

internal fun logWarn(c: Class<*>, s: String?, e: Throwable? = null) {
    val l = LoggerFactory.getLogger(c)

    if (!l.isWarnEnabled) return

    if (s != null && e != null) {
        l.warn("$s: ${e.message}")

    } else if (s != null && e == null) {
        l.warn(s)

    } else if (s == null && e != null) {
        l.warn(e.message)
    }
}

internal fun logError(c: Class<*>, s: String? = null, e: Throwable? = null) {
    val l = LoggerFactory.getLogger(c)

    if (!l.isErrorEnabled) return

    if (s != null && e != null) {
        l.error("$s: ${e.message}")

    } else if (s != null && e == null) {
        l.error(s)

    } else if (s == null && e != null) {
        l.error(e.message)
    }
}


/** The logger class of a tag: a class stands for itself, any other object for its own class. */
@PublishedApi
internal fun Any.logTag(): Class<*> = this as? Class<*> ?: javaClass

internal fun <T> Result<T>.logFailure(c: Class<*>? = null, s: String? = null): Result<T> =
    also { logFailure(it, c ?: Result::class.java, s) }

internal fun <T> Result<T>.logFailure(s: String): Result<T> = logFailure(null, s)

/** The tag is a constructor reference (`::SomeClass`): its class names the logger. */
internal inline fun <reified C, T> Result<T>.logFailure(@Suppress("UNUSED_PARAMETER") c: () -> C, s: String? = null): Result<T> =
    logFailure(C::class.java, s)

internal fun Any.logTrace(data: String?, e: Throwable? = null) = logTrace(logTag(), data, e)
internal fun Any.logDebug(data: String?, e: Throwable? = null) = logDebug(logTag(), data, e)
internal fun Any.logInfo(data: String?, e: Throwable? = null) = logInfo(logTag(), data, e)
internal fun Any.logWarn(data: String?, e: Throwable? = null) = logWarn(logTag(), data, e)
internal fun Any.logError(data: String?, e: Throwable? = null) = logError(logTag(), data, e)

internal fun logError(e: Throwable?, s: String? = null) = logError(e?.javaClass ?: Throwable::class.java, s, e)

internal inline fun <reified C> logDebug(msg: String?, throwable: Throwable? = null) = logDebug(C::class.java, msg, throwable)
internal inline fun <reified C> logInfo(msg: String?, throwable: Throwable? = null) = logInfo(C::class.java, msg, throwable)
internal inline fun <reified C> logError(msg: String?, throwable: Throwable? = null) = logError(C::class.java, msg, throwable)
internal inline fun <reified C> logInfo(@Suppress("UNUSED_PARAMETER") c: () -> C, s: String?, e: Throwable? = null) =
    logInfo(C::class.java, s, e)

internal fun logTraceWithDefaults(c: Class<*>, s: String? = null, throwable: Throwable? = null) = logTrace(c, s, throwable)
internal fun Any.logTraceWithDefaults(s: String?, e: Throwable? = null) = logTrace(logTag(), s, e)
internal inline fun <reified C> logTraceWithDefaults(@Suppress("UNUSED_PARAMETER") c: () -> C, s: String?, e: Throwable? = null) =
    logTrace(C::class.java, s, e)
internal fun logErrorWithDefaults(c: Class<*>, s: String? = null, e: Throwable? = null) = logError(c, s, e)
internal fun Any.logErrorWithDefaults(s: String?, e: Throwable? = null) = logError(logTag(), s, e)

/** Logs a failure as an error, tagged with the class of the constructor reference. */
internal inline fun <reified C> Throwable.logException(@Suppress("UNUSED_PARAMETER") c: () -> C) = logError(C::class.java, null, this)
internal fun Any.logException(exception: Throwable?, s: String? = null) = logError(logTag(), s, exception)
