/*
 * Routes each SignalR log message to one slf4j logger and picks the slf4j level from the SignalR
 * level.
 */
package com.garvira.android.app.ebridge.features.signalrhub;

import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.Logger;

import org.slf4j.LoggerFactory;

/***
 * Forwards SignalR log output to slf4j.
 */
public final class SignalrLogger implements Logger {
    /**
     * The logger is named after this class, so all SignalR output shares one slf4j category.
     */
    private org.slf4j.Logger gdLog = LoggerFactory.getLogger(SignalrLogger.class);

    @Override
    public void log(String message, LogLevel level) {
        // The null check comes first because a switch over a null enum throws
        // NullPointerException, so a null level is logged at debug instead.
        if (level != null) {
            switch (level) {
                case Information:
                    gdLog.info(message);
                    break;
                case Critical:
                    gdLog.error(message);
                    break;
                case Verbose:
                    gdLog.trace(message);
                    break;
                default:
                    gdLog.debug(message);
                    break;
            }
        } else {
            gdLog.debug(message);
        }
    }
}
