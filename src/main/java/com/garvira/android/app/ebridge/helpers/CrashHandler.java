/*
 * Captures the default uncaught-exception handler when constructed; on a crash it clears its
 * stored i.h(context) result, then passes the thread and throwable to that captured handler.
 */
package com.garvira.android.app.ebridge.helpers;

import android.content.Context;

import androidx.core.app.i;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultUEH;

    private i notificationManager;

    public CrashHandler(Context context) {
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        this.notificationManager = i.h(context);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if(notificationManager != null) {
            notificationManager = null;
        }
        this.defaultUEH.uncaughtException(t, e);
    }
}
