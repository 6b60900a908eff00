/*
 * Rebuilds logging at runtime for a chosen level name. setRootLevel maps one of seven names to a
 * logback Level, sets the rolling file size for Info, Debug, Trace and All, and then calls
 * configureLogger. configureLogger stops the shared logger context and builds a size-rolled text
 * file appender behind an async queue, plus a logcat appender. It attaches both to the root logger
 * at the chosen level. The maxFileSize field is the only state kept between calls and is read when
 * the triggering policy is built.
 */
package com.garvira.android.app.ebridge.helpers;

import android.os.Environment;

import ch.qos.logback.classic.AsyncAppender;
import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

import org.slf4j.LoggerFactory;

public class LogBack {
    public static final String LEVEL_INFO = "Info";
    public static final String LEVEL_DEBUG = "Debug";
    public static final String LEVEL_ALL = "All";
    public static final String LEVEL_TRACE = "Trace";
    private static final String LEVEL_ERROR = "Error";
    private static final String LEVEL_WARN = "Warn";
    private static final String LEVEL_OFF = "Off";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB), used until a level sets another size.
     */
    private FileSize maxFileSize = new FileSize(20 * 1024 * 1024);

    public LogBack() {
    }

    /**
     * Matching is exact and case-sensitive, so "info" returns false and changes nothing; a null
     * level throws NullPointerException from the string switch.
     */
    public boolean setRootLevel(String level) {

        boolean result = true;
        switch (level) {
            // Off, Error and Warn keep whatever size the field already holds.
            case LEVEL_OFF:
                configureLogger(Level.OFF);
                break;
            case LEVEL_ERROR:
                configureLogger(Level.ERROR);
                break;
            case LEVEL_WARN:
                configureLogger(Level.WARN);
                break;
            case LEVEL_INFO:
                maxFileSize = new FileSize(20 * 1024 * 1024);
                configureLogger(Level.INFO);
                break;
            case LEVEL_DEBUG:
                // The larger size stays in this field. After Debug, Trace or All is chosen, a
                // later Info call on the same instance resets it to the default.
                maxFileSize = new FileSize(50 * 1024 * 1024);
                configureLogger(Level.DEBUG);
                break;
            case LEVEL_TRACE:
                maxFileSize = new FileSize(100 * 1024 * 1024);
                configureLogger(Level.TRACE);
                break;
            case LEVEL_ALL:
                maxFileSize = new FileSize(100 * 1024 * 1024);
                configureLogger(Level.ALL);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private void configureLogger(Level logLevel) {

        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Stopping resets the context, so appenders from an earlier call are not left attached
        // next to the new ones.
        context.stop();
        String appFolder = Environment.getExternalStorageDirectory() +
                "/Android/data/com.garvira.android.app.eNetMessenger/logs/";

        PatternLayoutEncoder encoder1 = new PatternLayoutEncoder();
        encoder1.setContext(context);
        // Lines end in \r\n, and the parentheses are escaped because logback treats bare ones as
        // grouping.
        encoder1.setPattern("%d{MM-dd-yyyy HH:mm:ss.SSS} [%thread] %-5level \\(%logger{36}:%L\\) - %msg\r\n");
        encoder1.start();

        RollingFileAppender fileAppender = new RollingFileAppender();
        fileAppender.setAppend(true);
        fileAppender.setContext(context);
        // With lazy set, log.txt is only created when the first event is written.
        fileAppender.setLazy(true);
        fileAppender.setFile(appFolder + "log.txt");

        SizeBasedTriggeringPolicy triggeringPolicy = new SizeBasedTriggeringPolicy();
        triggeringPolicy.setMaxFileSize(maxFileSize);
        triggeringPolicy.setContext(context);
        triggeringPolicy.start();

        FixedWindowRollingPolicy fwRollingPolicy = new FixedWindowRollingPolicy();
        fwRollingPolicy.setContext(context);
        fwRollingPolicy.setParent(fileAppender);
        fwRollingPolicy.setFileNamePattern(appFolder + "log.%i.txt");
        fwRollingPolicy.setMinIndex(1);
        // Rolling keeps log.txt plus log.1.txt to log.3.txt, so disk use is at most about four
        // times maxFileSize, e.g. 4 x 100 MiB = 400 MiB for Trace.
        fwRollingPolicy.setMaxIndex(3);
        fwRollingPolicy.start();

        fileAppender.setTriggeringPolicy(triggeringPolicy);
        fileAppender.setRollingPolicy(fwRollingPolicy);
        fileAppender.setEncoder(encoder1);
        // The encoder and both policies are started before the appender itself, which is the order
        // logback expects.
        fileAppender.start();

        PatternLayoutEncoder encoder2 = new PatternLayoutEncoder();
        encoder2.setContext(context);
        encoder2.setPattern("[%thread] \\(%F:%L\\) - %m%n");
        encoder2.start();

        PatternLayoutEncoder logcatTagEncoder = new PatternLayoutEncoder();
        logcatTagEncoder.setContext(context);
        // This encoder fixes the logcat tag to "eBridge " for every event.
        logcatTagEncoder.setPattern("eBridge ");
        logcatTagEncoder.start();

        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setContext(context);
        logcatAppender.setEncoder(encoder2);
        logcatAppender.setTagEncoder(logcatTagEncoder);
        logcatAppender.start();

        AsyncAppender asyncAppender = new AsyncAppender();
        asyncAppender.setContext(context);
        asyncAppender.setName("ASYNC");
        // Caller data must be taken on the logging thread, or %L in the file pattern could not
        // find the calling line once the event is queued.
        asyncAppender.setIncludeCallerData(true);
        // With a threshold of 0 no events are dropped by level; when all 256 slots are full, the
        // callers block.
        asyncAppender.setDiscardingThreshold(0);
        asyncAppender.setQueueSize(256);
        asyncAppender.addAppender(fileAppender);
        asyncAppender.start();

        ch.qos.logback.classic.Logger rootLogger = (ch.qos.logback.classic.Logger) (LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME));
        rootLogger.setLevel(logLevel);
        // Only the file output goes through the async queue; logcat output is written on the
        // caller's thread.
        rootLogger.addAppender(asyncAppender);
        rootLogger.addAppender(logcatAppender);
    }

}
