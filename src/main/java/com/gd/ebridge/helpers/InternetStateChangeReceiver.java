/*
 * Reacts to connectivity-change and device-idle-mode broadcasts by checking whether the device is
 * online and acting on the result. onReceive filters by action: connectivity changes go straight
 * to handleInternetState, while idle-mode changes do so only when PowerManager reports the device
 * is no longer idle. When offline, handleInternetState enqueues a one-time CacheUploadWorkManager
 * job that waits for a connected network and posts a status message. When online, it reconnects
 * messaging if that is disconnected and then notifies the application.
 */
package com.gd.ebridge.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import core.app.common.messaging.MessagingManager;
import core.app.common.util.AppUtils;

import com.gd.ebridge.application.MainApplication;
import com.gd.ebridge.network.CacheUploadWorkManager;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@link InternetStateChangeReceiver} receives a network status broadcast by Android OS.
 * The application monitors incoming broadcasts to detect when the network connection becomes
 * available or unavailable.
 */
public final class InternetStateChangeReceiver extends BroadcastReceiver {
    public final Logger logger = LoggerFactory.getLogger(InternetStateChangeReceiver.class);

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        // Both branches compare the action string, so a broadcast without an action has nothing to
        // match and is dropped.
        if (intent.getAction() == null) {
            return;
        }

        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            handleInternetState(context, intent);
        } else if ("android.os.action.DEVICE_IDLE_MODE_CHANGED".equals(intent.getAction())
                && Build.VERSION.SDK_INT >= 23) {

            // If the service lookup returns anything other than a PowerManager, the value is
            // folded into null, so the log prints null and no handling follows.
            Object systemService = context.getSystemService("power");
            if (!(systemService instanceof PowerManager)) {
                systemService = null;
            }
            PowerManager powerManager = (PowerManager) systemService;
            logger.info("Device idle mode changed - isDeviceIdleMode: "
                    + (powerManager != null ? Boolean.valueOf(powerManager.isDeviceIdleMode()) : null)
                    + ", intent: " + intent.getData());

            // Only the transition out of idle mode re-checks the network; entering idle mode is
            // logged and otherwise ignored.
            if (powerManager != null
                    && !powerManager.isDeviceIdleMode()) {
                handleInternetState(context, intent);
            }
        }
    }

    public final void handleInternetState(Context context, Intent intent) {
        Context applicationContext = context.getApplicationContext();
        MainApplication mainApplication = !(applicationContext instanceof MainApplication) ? null : (MainApplication) applicationContext;
        // Online state is read once, so the log, the offline scheduling and the final
        // onInternetConnected call all act on the same value within one broadcast.
        boolean isOnline = AppUtils.isOnline(context);

        if (isOnline) {
            logger.info("Internet connected.");
        }

        if (!isOnline) {
            logger.debug(String.format("Internet: %s", intent.getAction()));

            logger.info("No internet connection!");
            logger.info("Scheduling WorkManager");

            // The job may start only when a network is connected, and no sooner than 10 seconds
            // after enqueue; each offline broadcast enqueues another request, since plain enqueue
            // does not replace earlier ones.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(CacheUploadWorkManager.class)
                    .setConstraints(constraints)
                    .setInitialDelay(10, TimeUnit.SECONDS)
                    .build();

            WorkManager workManager = WorkManager.getInstance(context);
            workManager.enqueue(oneTimeWorkRequest);

            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
            AppUtils.sendStatusMessage(instance, "No internet connection");

        } else if (mainApplication != null) {
            // reconnect secure messaging if it is not connected
            MessagingManager mqttManager = mainApplication.getMessagingManager();
            // A null manager means there is no connection to restore, so no status message is sent
            // and no connect is attempted.
            if (mqttManager != null && !mqttManager.isConnected()) {
                LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
                AppUtils.sendStatusMessage(instance, "Secure Messaging connecting...");
                mainApplication.getMessagingService().connect(null);
            }
        }

        // Runs on every online broadcast, after any reconnect attempt has started; if the
        // application context is not a MainApplication, online handling only logs.
        if (isOnline && mainApplication != null) {
            mainApplication.onInternetConnected();
        }
    }
}
