/*
 * Handles uncaught exceptions by clearing its notification manager reference, then passing the
 * thread and exception to the default handler captured at construction.
 */
package com.gd.ebridge.helpers

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class CrashHandler(context: Context) : Thread.UncaughtExceptionHandler {
    private val defaultHandler: Thread.UncaughtExceptionHandler?
    private var notificationManager: NotificationManagerCompat?

    init {
        notificationManager = NotificationManagerCompat.from(context)
        // If no default handler was set at construction, nothing further runs.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (notificationManager != null) {
            notificationManager = null
        }

        defaultHandler?.uncaughtException(thread, throwable)
    }
}
