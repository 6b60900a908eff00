/*
 * Forwards SignalR client log messages to an SLF4J logger named after this class, turning each
 * LogLevel into an SLF4J level.
 */
package com.garvira.android.app.ebridge.signalR;

import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.Logger;

import org.slf4j.LoggerFactory;

/**
 * Logger instance for Signalr.
 */
public final class SignalrLogger implements Logger {

    private org.slf4j.Logger gdLog;

    public SignalrLogger() {
        gdLog = LoggerFactory.getLogger(SignalrLogger.class);
    }

    @Override
    public void log(String message, LogLevel level) {
        // Switching on a null enum would throw NullPointerException, so a missing level is logged
        // at debug.
        if (level == null) {
            gdLog.debug(message);
            return;
        }
        switch (level) {
            case Verbose:
                gdLog.trace(message);
                break;
            case Information:
                gdLog.info(message);
                break;
            case Critical:
                gdLog.error(message);
                break;
            // Any level besides Verbose, Information and Critical lands here.
            default:
                gdLog.debug(message);
        }
    }

}
