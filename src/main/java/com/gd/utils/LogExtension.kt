/*
 * Logging helpers over SLF4J with one function per level, plus extension forms that pick the
 * logger class from a receiver, a reified type or a Result. Each level function looks up the
 * logger for its class. When that level is disabled, it hands the call to a more severe one: trace
 * to debug, debug to error, info to warn; warn and error stop there. Trace and debug pass the
 * throwable to SLF4J, while info, warn and error log only the text "message: exception message". A
 * call with neither a message nor an exception logs nothing.
 */
package com.gd.utils

import org.slf4j.LoggerFactory
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.Result

/**
 * Only a failed Result is logged, at trace with its exception; a success is ignored.
 */
internal fun logFailure(result: Result<*>, loggerClass: Class<*>, message: String? = null) {
    if (result.isFailure) result.exceptionOrNull()
        .also {
            logTrace(loggerClass, message, it)
        }
}

internal fun logTrace(loggerClass: Class<*>, message: String? = null,
    e: Throwable? = null, argument: Any? = null
) {
    // Timeouts, unknown hosts, refused connections, SSL errors and any exception whose message
    // contains "Connection closed" in any case are dropped before the level is checked, so they
    // reach no level at all.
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
    val logger = LoggerFactory.getLogger(loggerClass)

    // When TRACE is off, this falls through to debug, and argument is dropped.
    if (!logger.isTraceEnabled) return logDebug(loggerClass, message, e)

    // Here the last parameter is not the throwable, so SLF4J uses e and then argument as
    // placeholder values for message.
    if (message != null && e != null && argument != null) {
        logger.trace(message, e, argument)

    } else if (message != null && e != null) {
        logger.trace(message, e)

    } else if (message != null && e == null && argument != null) {
        logger.trace(message, argument)

    } else if (message != null && e == null) {
        logger.trace(message)

    } else if (message == null && e != null && argument != null) {
        logger.trace(e.message, e, argument)

    } else if (message == null && e != null) {
        logger.trace(e.message, e)
    }
}




/**
 * Example: on a logger set to INFO, logDebug(cls, "x") logs nothing, because logError receives two
 * nulls and matches no branch. logDebug(cls, "x", e) logs e.message at error instead.
 */
internal fun logDebug(loggerClass: Class<*>, message: String?, e: Throwable? = null) {
    val logger = LoggerFactory.getLogger(loggerClass)

    // The fallback to error passes null for message, so only the exception message survives.
    if (!logger.isDebugEnabled) return logError(loggerClass, null, e)

    if (message != null && e != null) {
        logger.debug(message, e)

    } else if (message != null && e == null) {
        logger.debug(message)

    } else if (message == null && e != null) {
        logger.debug(e.message, e)
    }
}

internal fun logInfo(loggerClass: Class<*>, message: String?, e: Throwable? = null) {
    val logger = LoggerFactory.getLogger(loggerClass)

    // With info off, the call becomes a warn call that keeps both the message and the exception.
    if (!logger.isInfoEnabled) return logWarn(loggerClass, message, e)

    if (message != null && e != null) {
        // The stack trace is dropped here; for example, "Sync failed" with an exception message
        // "timeout" logs "Sync failed: timeout".
        logger.info("$message: ${e.message}")

    } else if (message != null && e == null ) {
        logger.info(message)

    } else if (message == null && e != null) {
        logger.info(e.message)
    }
}

internal fun logWarn(loggerClass: Class<*>, message: String?, e: Throwable? = null) {
    val logger = LoggerFactory.getLogger(loggerClass)

    // Warn and error end the fallback chain, so a disabled call is dropped.
    if (!logger.isWarnEnabled) return

    if (message != null && e != null) {
        logger.warn("$message: ${e.message}")

    } else if (message != null && e == null) {
        logger.warn(message)

    } else if (message == null && e != null) {
        logger.warn(e.message)
    }
}

internal fun logError(loggerClass: Class<*>, message: String? = null, e: Throwable? = null) {
    val logger = LoggerFactory.getLogger(loggerClass)

    if (!logger.isErrorEnabled) return

    if (message != null && e != null) {
        logger.error("$message: ${e.message}")

    } else if (message != null && e == null) {
        logger.error(message)

    } else if (message == null && e != null) {
        logger.error(e.message)
    }
}


/** The logger class of a tag: a class stands for itself, any other object for its own class. */
@PublishedApi
internal fun Any.logTag(): Class<*> = this as? Class<*> ?: javaClass

/**
 * Logs through the top-level logFailure and returns the same Result for chaining; when no class is
 * given, the logger is named after Result.
 */
internal fun <T> Result<T>.logFailure(loggerClass: Class<*>? = null, message: String? = null): Result<T> =
    also { logFailure(it, loggerClass ?: Result::class.java, message) }

internal fun <T> Result<T>.logFailure(message: String): Result<T> = logFailure(null, message)

/** The tag is a constructor reference (`::SomeClass`): its class names the logger. */
internal inline fun <reified C, T> Result<T>.logFailure(@Suppress("UNUSED_PARAMETER") tag: () -> C, message: String? = null): Result<T> =
    logFailure(C::class.java, message)

/**
 * The receiver picks the logger through logTag, so inside a class these log under that class, and
 * a Class receiver logs under itself.
 */
internal fun Any.logTrace(data: String?, e: Throwable? = null) = logTrace(logTag(), data, e)
internal fun Any.logDebug(data: String?, e: Throwable? = null) = logDebug(logTag(), data, e)
internal fun Any.logInfo(data: String?, e: Throwable? = null) = logInfo(logTag(), data, e)
internal fun Any.logWarn(data: String?, e: Throwable? = null) = logWarn(logTag(), data, e)
internal fun Any.logError(data: String?, e: Throwable? = null) = logError(logTag(), data, e)

/**
 * The logger is named after the exception's runtime class, or after Throwable when e is null, in
 * which case only the message is logged.
 */
internal fun logError(e: Throwable?, message: String? = null) = logError(e?.javaClass ?: Throwable::class.java, message, e)

/**
 * C is reified only to name the logger, and the lambda tags below are never invoked.
 */
internal inline fun <reified C> logDebug(msg: String?, throwable: Throwable? = null) = logDebug(C::class.java, msg, throwable)
internal inline fun <reified C> logInfo(msg: String?, throwable: Throwable? = null) = logInfo(C::class.java, msg, throwable)
internal inline fun <reified C> logError(msg: String?, throwable: Throwable? = null) = logError(C::class.java, msg, throwable)
internal inline fun <reified C> logInfo(@Suppress("UNUSED_PARAMETER") tag: () -> C, message: String?, e: Throwable? = null) =
    logInfo(C::class.java, message, e)

/**
 * The WithDefaults forms take no argument, so their trace calls never use the three-parameter
 * SLF4J path.
 */
internal fun logTraceWithDefaults(loggerClass: Class<*>, message: String? = null, throwable: Throwable? = null) = logTrace(loggerClass, message, throwable)
internal fun Any.logTraceWithDefaults(message: String?, e: Throwable? = null) = logTrace(logTag(), message, e)
internal inline fun <reified C> logTraceWithDefaults(@Suppress("UNUSED_PARAMETER") tag: () -> C, message: String?, e: Throwable? = null) =
    logTrace(C::class.java, message, e)
internal fun logErrorWithDefaults(loggerClass: Class<*>, message: String? = null, e: Throwable? = null) = logError(loggerClass, message, e)
internal fun Any.logErrorWithDefaults(message: String?, e: Throwable? = null) = logError(logTag(), message, e)

/** Logs a failure as an error, tagged with the class of the constructor reference. */
internal inline fun <reified C> Throwable.logException(@Suppress("UNUSED_PARAMETER") tag: () -> C) = logError(C::class.java, null, this)
/**
 * Same as the receiver's logError, with the exception and the message in swapped order.
 */
internal fun Any.logException(exception: Throwable?, message: String? = null) = logError(logTag(), message, exception)
