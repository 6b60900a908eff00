/*
 * A Logback filter that, once started, denies events from loggers matching the Sentry or PubNub
 * subscribe-worker regex, and otherwise returns onMatch or onMismatch by exact level.
 */
package com.gd.utils

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.filter.AbstractMatcherFilter
import ch.qos.logback.core.spi.FilterReply

class DropSentryLevelFilter : AbstractMatcherFilter<ILoggingEvent>() {
    var level: Level? = null

    override fun decide(event: ILoggingEvent): FilterReply =
        if (!isStarted) FilterReply.NEUTRAL
        else if (event.loggerName?.contains("io.sentry|com.pubnub.api.workers.SubscribeMessageWorker".toRegex()) == true) FilterReply.DENY
        else if (event.level == level) onMatch!!
        else onMismatch!!

    /**
     * Without a level the filter never starts, so decide stays NEUTRAL.
     */
    override fun start() {
        if (level != null) super.start()
    }
}
