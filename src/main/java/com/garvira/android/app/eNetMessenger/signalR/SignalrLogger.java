/*
 * Forwards SignalR client log messages to an SLF4J logger named after this class, mapping each
 * SignalR level to an SLF4J level.
 */
package com.garvira.android.app.eNetMessenger.signalR;

import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.Logger;

import org.slf4j.LoggerFactory;

public final class SignalrLogger implements Logger {
    private org.slf4j.Logger gdLog = LoggerFactory.getLogger(SignalrLogger.class);

    @Override
    public void log(String message, LogLevel logLevel) {
        // A null level, like any level not matched below, is logged at debug.
        if(logLevel != null) {
            switch (logLevel) {
                case Information:
                    gdLog.info(message);
                    break;
                case Critical:
                    gdLog.error(message);
                    break;
                // Verbose maps to trace, the most detailed SLF4J level.
                case Verbose:
                    gdLog.trace(message);
                    break;
                default:
                    gdLog.debug(message);
            }
        } else {
            gdLog.debug(message);
        }
    }
}
