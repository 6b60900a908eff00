package com.garvira.android.app.ebridge.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.application.MainApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives a notification when the network state or the device idle mode has changed and
 * starts the sign on process if there is a connection to the internet.
 */
public class InternetStateChangeReceiver extends BroadcastReceiver {

    private Logger gdLog = LoggerFactory.getLogger(getClass());

    /**
     * synchronized covers only dispatch. The work runs on new threads, so two broadcasts can run
     * internetStateChanged concurrently, and the sign-on lock check is what stops a second
     * sign-on.
     */
    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) return;

        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // onReceive runs on the main thread, so the work is moved off it. NullPointerException
            // and StackOverflowError from it are caught and logged.
            new Thread(() -> {
                try {
                    internetStateChanged(context, intent);
                } catch (NullPointerException | StackOverflowError e) {
                    gdLog.error("Internet state check failed", e);
                }
            }, "internet-state-changed").start();
        } else if (intent.getAction().equals("android.os.action.DEVICE_IDLE_MODE_CHANGED") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Idle-mode broadcasts exist only from API 23. Only leaving idle mode triggers a
            // check.
            PowerManager powerManager =
                    (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null && !powerManager.isDeviceIdleMode()) {
                new Thread(() -> {
                    try {
                        internetStateChanged(context, intent);
                    } catch (NullPointerException | StackOverflowError e) {
                        gdLog.error("Internet state check failed", e);
                    }
                }, "idle-state-changed").start();
            }
        }
    }

    private void internetStateChanged(Context context, Intent intent) {
        // Assumes the application context is MainApplication. Any other type throws
        // ClassCastException.
        MainApplication mainApplication = (MainApplication) context.getApplicationContext();

        // When offline, the status broadcast is sent every time, regardless of online status.
        if (!AppStatus.isNetworkConnectionAvailable(context)) {
            gdLog.debug(String.format("Internet: %s", intent.getAction()));
            gdLog.info("Internet: No internet connection!!!");
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "No internet connection");
        } else if (!MainApplication.Companion.getOnlineStatus()
                && !mainApplication.getSignOnLock()
                && MainActivity.hasPermissionToAccessStorage) { // Don't start second sign on process (on sign on lock)
            // Reached only when offline, with no sign-on lock held and storage permission granted.
            // In every other case nothing happens.
            gdLog.info("Online! Starting sign on process");
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "Secure Messaging connecting...");
            // Start sign-in process
            mainApplication.getSignOnManager().executeSignOnProcess(null);
        }
    }
}
