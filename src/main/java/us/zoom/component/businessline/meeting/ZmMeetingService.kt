/*
 * Runs the meeting business line as an Android foreground service driven by intents whose
 * "ARGS_EXTRA" bundle carries a commandType. onCreate checks a one-shot config marker, registers
 * the meeting handler and goes foreground with an ongoing notification. onStartCommand then
 * dispatches the init, release, media projection, microphone and connected-device commands. Each
 * foreground type update rebuilds the notification, recomputes the type mask from the current type
 * plus the media projection state, and re-posts it under the same notification id. onDestroy
 * releases once, guarded by released, then calls terminateProcess, which exits the process unless
 * a subclass overrides it.
 */
package us.zoom.component.businessline.meeting

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.component.blbase.blcore.ipc.meeting.Meeting2PTIPCPort
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.BluetoothDeviceHelper
import us.zoom.proguard.ConfigApi
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingBusinessLineHandler
import us.zoom.proguard.MeetingEnvironment
import us.zoom.proguard.MeetingServiceEvent
import us.zoom.proguard.NotificationIds
import us.zoom.proguard.PermissionHelper
import us.zoom.proguard.PtServiceBinder
import us.zoom.videomeetings.R

public open class ZmMeetingService : Service() {
    /**
     * Set at the end of doReleaseMeeting, so a release command followed by onDestroy tears
     * everything down only once.
     */
    private var released: Boolean = false
    /**
     * Connected in doInitMeeting with the two callbacks below and disconnected in
     * doReleaseMeeting.
     */
    private val businessLineHelper: PtServiceBinder = PtServiceBinder(IZmBusinessLine.Meeting.ordinal, AppContextHolder.getServiceConnectionConfig())

    /**
     * Receives empty strings when the bundle lacks these arguments, because onStartCommand
     * defaults them to "". The PT process monitor starts only in multi-process mode, and the IPC
     * port is initialized before the PT connection and the controller init.
     */
    private final fun doInitMeeting(commandLine: String, ptServiceName: String) {
        Logger2.info(TAG, "doInitMeeting called, commandLine=" + commandLine + ", ptServiceName=" + ptServiceName);
        if (isMultiProcess()) {
            MeetingEnvironment.getPtProcessMonitor().startMonitor(applicationContext, ptServiceName);
        }
        Meeting2PTIPCPort.getInstance().initialize();
        businessLineHelper.connect(applicationContext, ptServiceName, ::onPTServiceConnected, ::onPTServiceDisconnected);
        AppContextHolder.getMeetingController().init(commandLine, 2, isMultiProcess());
    }

    /**
     * Steps run in order: drop the PT connection, cancel the notification, release the controller
     * and holder, unregister the handler registered in onCreate, clear the process id and ready
     * keys, then stopSelf. The flag is set last, so if a step throws, a later call repeats the
     * whole sequence.
     */
    private final fun doReleaseMeeting() {
        if (!this.released) {
            logMessage("doReleaseMeeting");
            businessLineHelper.disconnect(applicationContext);
            removeNotification();
            AppContextHolder.getMeetingController().release();
            AppContextHolder.release();
            MeetingEnvironment.getBusinessLineRegistry().unregister(applicationContext, IZmBusinessLine.Meeting.ordinal);
            ConfigApi.remove(applicationContext, "meeting_process_id");
            ConfigApi.remove(applicationContext, "meeting_ready");
            stopSelf();
            this.released = true;
        }
    }

    private final fun onPTServiceConnected(name: ComponentName?, binder: IBinder?) {
        Logger2.info(TAG, "onPTServiceConnected called");
    }

    /**
     * Stopping here leads to onDestroy, which releases the meeting and, in multi-process mode,
     * ends the process.
     */
    private final fun onPTServiceDisconnected(name: ComponentName?) {
        Logger2.info(TAG, "onPTServiceDisconnected called");
        stopSelf();
    }

    /**
     * Does nothing below Android 14 or when no notification can be built. For example, a start on
     * a mask of 0x82 gives 0xA2, and a stop on 0xA2 gives 0x82. Only a start dispatches
     * MediaProjectionStarted, carrying commandRequestId, or -1 if the bundle lacks it.
     */
    private final fun startMediaProjection(start: Boolean, bundle: Bundle) {
        if (ZmOsUtils.isAtLeastU()) {
            var foregroundServiceType = computeForegroundServiceType();
            // 0x20: FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
            if (start) {
                foregroundServiceType = foregroundServiceType or 0x20;
            } else {
                foregroundServiceType = foregroundServiceType and 0x20.inv();
            }
            logMessage("doMediaProjection, start=" + start + ", foregroundServiceType=" + foregroundServiceType);
            val notification = createNotification();
            if (notification != null) {
                startForeground(NotificationIds.getMeetingNotificationId(), notification, foregroundServiceType);
                if (start) {
                    val commandRequestId = bundle.getInt("commandRequestId", -1);
                    AppContextHolder.getEventDispatcher().dispatch(AppContextHolder.getCoroutineScope(), MeetingServiceEvent.MediaProjectionStarted(commandRequestId));
                }
            }
        }
    }

    /**
     * Both microphone commands land here, and nothing changes without Android 14 and the
     * RECORD_AUDIO grant. For example, a computed mask of 0x02 becomes 0x82.
     */
    private final fun addMicrophoneType() {
        if (ZmOsUtils.isAtLeastU() && PermissionHelper.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            // 0x80: FOREGROUND_SERVICE_TYPE_MICROPHONE
            val foregroundServiceType = computeForegroundServiceType() or 0x80;
            logMessage("doAddMicrophoneType, foregroundServiceType=" + foregroundServiceType);
            val notification = createNotification();
            if (notification != null) {
                try {
                    startForeground(NotificationIds.getMeetingNotificationId(), notification, foregroundServiceType);
                } catch (e: Exception) {
                    // If the combined mask is rejected, the notification is re-posted with the
                    // media playback type alone, and the other bits are dropped.
                    startForeground(NotificationIds.getMeetingNotificationId(), notification, getLegacyServiceType());
                }
            }
        }
    }

    /**
     * Follows the microphone pattern with the connected-device bit and the BLUETOOTH_CONNECT
     * grant, so 0x02 becomes 0x12. The scan runs only after a notification was built and posted.
     */
    private final fun addConnectedDeviceType(isNeedScanBtDevice: Boolean) {
        if (ZmOsUtils.isAtLeastU() && PermissionHelper.hasPermission(this, "android.permission.BLUETOOTH_CONNECT")) {
            // 0x10: FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            val foregroundServiceType = computeForegroundServiceType() or 0x10;
            logMessage("doAddConnectedDeviceType, isNeedScanBtDevice=" + isNeedScanBtDevice + ", foregroundServiceType=" + foregroundServiceType);
            val notification = createNotification();
            if (notification != null) {
                try {
                    startForeground(NotificationIds.getMeetingNotificationId(), notification, foregroundServiceType);
                } catch (e: Exception) {
                    startForeground(NotificationIds.getMeetingNotificationId(), notification, getLegacyServiceType());
                }
                if (isNeedScanBtDevice) {
                    BluetoothDeviceHelper.getInstance().scanDevices();
                }
            }
        }
    }

    /**
     * Passes only when the stored value equals the key's own name; any other value fails.
     */
    private final fun isLegalService(context: Context): Boolean {
        return ConfigApi.get(context, "meeting_legal") == "meeting_legal";
    }

    private final fun logMessage(message: String) {
        Logger2.info(TAG, message + ", this=" + this);
    }

    // FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
    @RequiresApi(29)
    private final fun getLegacyServiceType(): Int {
        return 2;
    }

    open fun isMultiProcess(): Boolean {
        return true;
    }

    /**
     * Exits the whole runtime, not just the service.
     */
    open fun terminateProcess() {
        logMessage("terminateMeetingProcess");
        Runtime.getRuntime().exit(0);
    }

    /**
     * Returns the registry's binder for the Meeting ordinal, under which onCreate registers a
     * MeetingBusinessLineHandler.
     */
    override fun onBind(intent: Intent?): IBinder? {
        logMessage("onBind");
        return MeetingEnvironment.getBusinessLineRegistry().getBinder(IZmBusinessLine.Meeting.ordinal);
    }

    override fun onCreate() {
        logMessage("onCreate");
        // The marker is removed once seen, so a later creation passes only if it is written again.
        // On failure the stop waits one second, and the rest of onCreate, including registration
        // and the foreground start, still runs.
        if (isLegalService(applicationContext)) {
            ConfigApi.remove(applicationContext, "meeting_legal");
        } else {
            logMessage("onCreate: illegal service, stop it in 1s");
            AppContextHolder.getCoroutineScope().launch {
                delay(1000L);
                stopSelf();
            };
        }
        super.onCreate();
        MeetingEnvironment.getBusinessLineRegistry().register(applicationContext, IZmBusinessLine.Meeting.ordinal, MeetingBusinessLineHandler());
        AppContextHolder.initialize();
        startForegroundNotification();
    }

    override fun onDestroy() {
        logMessage("onDestroy");
        super.onDestroy();
        doReleaseMeeting();
        terminateProcess();
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logMessage("onStartCommand");
        // A missing intent or bundle becomes an empty Bundle, which gives empty strings and a
        // commandType of -1. The no-op types, and any type not listed, only log.
        val bundleExtra = intent?.getBundleExtra("ARGS_EXTRA") ?: Bundle();
        val commandLine = bundleExtra.getString("ARG_COMMAND_LINE") ?: "";
        val ptServiceName = bundleExtra.getString("ARG_PT_SERVICE_NAME") ?: "";
        val commandType = bundleExtra.getInt("commandType", -1);
        if (commandType == ZmMeetingCtrl.COMMAND_INIT_MEETING) {
            doInitMeeting(commandLine, ptServiceName);
        } else if (commandType == ZmMeetingCtrl.COMMAND_RELEASE_MEETING) {
            doReleaseMeeting();
        } else if (commandType != ZmMeetingCtrl.COMMAND_NOOP && commandType != ZmMeetingCtrl.COMMAND_NOOP_SECONDARY) {
            if (commandType == ZmMeetingCtrl.COMMAND_START_MEDIA_PROJECTION) {
                startMediaProjection(true, bundleExtra);
            } else if (commandType == ZmMeetingCtrl.COMMAND_STOP_MEDIA_PROJECTION) {
                startMediaProjection(false, bundleExtra);
            } else if (commandType == ZmMeetingCtrl.COMMAND_UPDATE_MICROPHONE) {
                addMicrophoneType();
            } else if (commandType == ZmMeetingCtrl.COMMAND_ADD_MICROPHONE) {
                addMicrophoneType();
            } else if (commandType == ZmMeetingCtrl.COMMAND_ADD_CONNECTED_DEVICE_AND_SCAN) {
                addConnectedDeviceType(true);
            } else if (commandType == ZmMeetingCtrl.COMMAND_ADD_CONNECTED_DEVICE) {
                addConnectedDeviceType(false);
            }
        }
        // START_NOT_STICKY
        return 2;
    }

    override fun onTaskRemoved(intent: Intent?) {
        logMessage("onTaskRemoved, intent=" + intent);
        super.onTaskRemoved(intent);
        // The service stops only for a launcher MAIN intent or an exact ZmMainMeetingActivity
        // class name, so a subclass such as ZmSingleProcessMeetingActivity does not match. A null
        // intent never stops it.
        val isLauncherIntent = ("android.intent.action.MAIN" == intent?.getAction()) && (intent?.getCategories()?.contains("android.intent.category.LAUNCHER") == true);
        val className = intent?.getComponent()?.getClassName();
        val isMeetingIntent = ZmMainMeetingActivity::class.java.name == className;
        logMessage("onTaskRemoved, isLauncherIntent=" + isLauncherIntent + ", isMeetingIntent=" + isMeetingIntent);
        if (isLauncherIntent || isMeetingIntent) {
            stopSelf();
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        logMessage("onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * The media playback bit is always set, and the projection bit follows the media projection
     * state. For example, a current mask of 0x80 gives 0x82 when projection is inactive and 0xA2
     * when it is active.
     */
    @RequiresApi(33)
    private final fun computeForegroundServiceType(): Int {
        var foregroundServiceType = getForegroundServiceType();
        // 2: FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, 0x20: FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
        val withMediaPlayback = foregroundServiceType or 2;
        if (AppContextHolder.getMediaProjectionState().isActive()) {
            foregroundServiceType = foregroundServiceType or 0x22;
        } else {
            foregroundServiceType = withMediaPlayback and 0x20.inv();
        }
        logMessage("getCurrentForegroundServiceType foregroundServiceType=" + foregroundServiceType);
        return foregroundServiceType;
    }

    /**
     * Returns null only when no NotificationManager is available on Android 8+, and every caller
     * then skips startForeground.
     */
    private final fun createNotification(): Notification? {
        val strAppName = getString(R.string.zm_app_name_in_app_675433);
        val strMessage = getString(R.string.zm_msg_conf_in_progress);
        val iconResId = R.drawable.meeting_notification_icon;
        val color = getColor(R.color.zm_v1_gray_B200);
        val builder = if (ZmOsUtils.isAtLeastO()) {
            val systemService = getSystemService("notification");
            val notificationManager = systemService as? NotificationManager;
            if (notificationManager == null) {
                return null;
            }
            // Create the service notification channel when it does not exist yet
            val notificationChannel = kotlin.io.path.a_2.b(notificationManager);
            if (notificationChannel == null) {
                com.fasterxml.jackson.databind.ext.a_2.h();
                val channel = com.google.android.play.core.appupdate.internal.a_2.C(getResources().getString(R.string.zm_service_notification_channel_name_43235));
                if (channel.canShowBadge()) {
                    com.google.android.play.core.appupdate.internal.a_2.w(channel);
                }
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            NotificationCompat.Builder(this);
        }
        // Ongoing and alert-once, so the repeated posts under one id replace the notification
        // without alerting again.
        builder.setWhen(0L);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setColor(color);
        builder.setContentTitle(strAppName);
        builder.setContentText(strMessage);
        builder.setSmallIcon(iconResId);
        return builder.build();
    }

    /**
     * A missing manager is skipped, and a failing cancel is only logged.
     */
    private final fun removeNotification() {
        val systemService = getSystemService("notification");
        val notificationManager = systemService as? NotificationManager;
        if (notificationManager == null) {
            return;
        }
        try {
            notificationManager.cancel(NotificationIds.getMeetingNotificationId());
        } catch (e: Exception) {
            Logger2.error(TAG, "removeNotification failed, MEETING_NOTIFICATION_ID");
        }
    }

    /**
     * Below Android 14, the two-argument form uses the types declared in the manifest.
     */
    private final fun startForegroundNotification() {
        val notification = createNotification();
        if (notification != null) {
            if (ZmOsUtils.isAtLeastU()) {
                startForeground(NotificationIds.getMeetingNotificationId(), notification, computeForegroundServiceType());
            } else {
                startForeground(NotificationIds.getMeetingNotificationId(), notification);
            }
        }
    }

    companion object {
        private const val TAG: String = "ZmMeetingService";
        private const val NOTIFICATION_CHANNEL_ID: String = "zoom_service_notification_channel_id";
    }
}
