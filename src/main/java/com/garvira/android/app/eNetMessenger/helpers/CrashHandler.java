/*
 * Forwards uncaught exceptions to whatever default handler existed when this object was built.
 * Before forwarding, it drops its reference to the object returned by y.k(context).
 */
package com.garvira.android.app.eNetMessenger.helpers;

import android.content.Context;
import android.support.v4.app.y;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultUEH;
    private y notificationManager;

    public CrashHandler(Context context) {
        super();
    
        // The handler is read at construction, so the object must be built before it is installed
        // as the default handler.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        
        notificationManager = y.k(context);
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (notificationManager != null) {
            notificationManager = null;
        }
        
        // pass the exception on to the previous default handler
        defaultUEH.uncaughtException(t, e);
    }
}
