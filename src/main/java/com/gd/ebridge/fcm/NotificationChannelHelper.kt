/*
 * Registers the app's notification channels and channel groups, and turns incoming case data into
 * a local broadcast and, unless the case is hidden, a posted notification.
 * `createNotificationChannels` creates the groups first, then each missing channel, then the
 * tracking channel, and finally deletes channels and groups from older id schemes.
 * `broadcastAndGenerateCaseNotification` picks one of those channels from the case's sound name,
 * so its channel ids must match the ones created here. `getSoundUri` applies the same sound-name
 * prefixes to choose a raw sound resource. `shouldAlertAudibly` decides whether a critical alert
 * is played as a repeating alarm through `Ring` instead of the notification's own sound.
 */
package com.gd.ebridge.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.helpers.BroadcastManager
import com.gd.model.workflow.CaseNotificationData
import com.gd.utils.Ring
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the app's notification channels and channel groups, and broadcasts and posts case notifications.
 */
class NotificationChannelHelper(
    private val notificationManager: NotificationManager,
    private val context: Context,
    private val broadcastManager: LocalBroadcastManager,
) {
    /**
     * The cast needs the application context to be a `MainApplication`; any other type throws
     * `ClassCastException` when this helper is constructed.
     */
    val application = (context.applicationContext as MainApplication)

    val packageName: String = context.packageName

    /**
     * Broadcasts case data to the app and, unless the case is hidden, posts the case notification
     * together with its group summary notification.
     */
    suspend fun broadcastAndGenerateCaseNotification(data: CaseNotificationData, messageId: String?) {
        // All work runs on the IO dispatcher, and the caller stays suspended until the broadcast
        // and any notifications are done.
        withContext(Dispatchers.IO) {
            /**
             * We're not on the main thread any longer
             */

            application.dataManager.fetchCaseInfo(data.caseId)

            // Receivers registered for this action on the same `LocalBroadcastManager` get the
            // case fields as extras, and `soundName` travels under the key "sound".
            val intent = Intent("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION").apply {
                putExtra("caseId", data.caseId)
                putExtra("isSilentNotification", data.isSilentNotification)
                putExtra("notificationText", data.notificationText)
                putExtra("message", data.message)
                putExtra("templateGuid", data.templateGuid)
                putExtra("templateRevision", data.templateRevision)
                putExtra("controlName", data.controlName)
                putExtra("sound", data.soundName)
            }
            logInfo(data = "Send case notification broadcast messageId:($messageId)")

            // `sendBroadcastSync` runs any matching receivers before it returns, so they have seen
            // the case before a notification is posted.
            broadcastManager.sendBroadcastSync(intent)

            // Hidden cases still get the broadcast above but return here, so no case or summary
            // notification is posted for them.
            if (data.isHidden()) {
                return@withContext
            }

            logInfo(data = "Case notification is not hidden generate notifications to be displayed on device messageId:($messageId)")

            // Copied into a local `val` so the smart cast to non-null holds in the branches after
            // the null check.
            val soundName: String? = data.soundName
            // The first matching branch wins, and prefix checks ignore case. For example,
            // "ebridgeHigh_2" selects NOTIFICATION_0003_HIGH_2, and a null sound selects the case
            // default channel even for a critical alert. The critical channel is chosen only when
            // a sound name is present and `shouldAlertAudibly()` is true. The prefixes here follow
            // the same order as in `getSoundUri`, so a channel and its sound agree.
            val channelId: String = when {
                soundName == null -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_CASE_DEFAULT_2"
                data.isCriticalAlert && shouldAlertAudibly() -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0007_CASE_CRITICAL_ALERT_1"
                soundName.startsWith("CaseEnd", true) -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_CASE_END_2"
                soundName.startsWith("HighLow", true) -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_CASE_HIGH_LOW_2"
                soundName.startsWith("EbridgeLow", true) -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_LOW_2"
                soundName.startsWith("EbridgeMedium", true) -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_MEDIUM_2"
                soundName.startsWith("EbridgeHigh", true) -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_HIGH_2"
                soundName.startsWith("EbridgeMax", true) -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0006_CASE_MAX_1"
                soundName.startsWith("AcknowledgeSuccess", true) -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0005_CASE_ACKNOWLEDGE_SUCCESS_1"
                soundName.startsWith("AcknowledgeError", true) -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0004_CASE_ERROR_HIGH_2"
                else -> "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_CASE_DEFAULT_2"
            }

            // On Android 8.0 and later, the channel id decides sound, vibration and importance.
            // The builder's sound, vibration, lights and priority settings below take effect only
            // on older releases.
            val caseNotificationBuilder = NotificationCompat.Builder(context, channelId)

            caseNotificationBuilder.apply {
                setColor(ContextCompat.getColor(context, R.color.GdPrimaryDarkBlue))
                setSmallIcon(com.gd.ebridge.R.drawable.ic_case)
                setContentTitle(data.notificationText)
                setGroup("gd_group_key_case")
                setAutoCancel(true)
                // The pattern waits 0 ms and then vibrates for 1000 ms, matching the 1000 ms
                // duration given to the case channels.
                setVibrate(longArrayOf(0, 1000L))
                @Suppress("DEPRECATION")
                setLights(4, 500, 500)
                setDefaults(Notification.DEFAULT_VIBRATE)
                setDefaults(Notification.DEFAULT_LIGHTS)
                setAutoCancel(true)
                setPriority(NotificationCompat.PRIORITY_MAX)
                // When the critical alert is played audibly through `Ring` further down, the
                // notification gets no explicit sound.
                if (!data.isCriticalAlert || !shouldAlertAudibly()) {
                    setSound(getSoundUri(data))
                }
            }

            // True only when the text starts with "New" and contains "Case", ignoring case. For
            // example, "New Case 42" gives true and "Case New" gives false; a null text also gives
            // false through `== true`.
            val isIncomingCase: Boolean = data.notificationText?.run {
                startsWith("New", true) && contains("Case", true)
            } == true

            val notificationManagerCompat = NotificationManagerCompat.from(context)

            // `MainActivity` reads these extras to open the case. `isIncomingCase` is carried only
            // by this intent, not by the summary's intent.
            val notifyIntent = Intent(context, MainActivity::class.java)
            notifyIntent.apply {
                // Clear any activities above MainActivity when it is already running
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("notification", true)
                putExtra("caseId", data.caseId)
                putExtra("controlName", data.controlName)
                putExtra("isIncomingCase", isIncomingCase)
            }
            // The case id is the request code. Because this intent has no action, a later
            // notification for the same case matches the same `PendingIntent`, and
            // `FLAG_UPDATE_CURRENT` replaces its extras.
            val notifyPendingIntent = PendingIntent.getActivity(
                context,
                data.caseId.toInt(),
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

            // The same integer serves as the cancel request code, the cancel extra and the
            // notification id, so the receiver can tell which notification was dismissed.
            val requestCode = data.caseId.toInt()
            val cancelIntent = Intent(context, BroadcastManager::class.java).apply {
                putExtra("notificationId", requestCode)
                action = "com.garvira.android.app.eNetMessenger.notification_cancelled"
            }
            // Without `FLAG_UPDATE_CURRENT`, an existing `PendingIntent` for this case keeps its
            // extras. That causes no mismatch, because `notificationId` always equals the request
            // code.
            val cancelPendingIntent = PendingIntent.getBroadcast(context.applicationContext, requestCode, cancelIntent, PendingIntent.FLAG_IMMUTABLE)

            caseNotificationBuilder.apply {
                // Set the intent that will fire when the user taps the notification
                setContentIntent(notifyPendingIntent)
            }
            // The delete intent fires when the user dismisses the notification, and sends the
            // cancel broadcast to `BroadcastManager`.
            caseNotificationBuilder.apply {
                setDeleteIntent(cancelPendingIntent)
            }
            // Posting with the case id replaces any notification already shown for the same case,
            // so there is at most one per case.
            notificationManagerCompat.notify(data.caseId.toInt(), caseNotificationBuilder.build())

            // This runs the same test as the channel choice and the `setSound` skip, so the sound
            // goes to `Ring` only when the notification itself has none. It uses alarm usage and
            // the case id as `repeatId`.
            if (data.isCriticalAlert && shouldAlertAudibly()) {
                Ring.getInstance().repeat(
                    context = context,
                    uri = getSoundUri(data),
                    repeatId = data.caseId.toInt(),
                    audioAttributes = AudioAttributes
                        .Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build(),
                )
            }

            this@NotificationChannelHelper.logInfo(data = "Case notification generated messageId:($messageId), caseId: ${data.caseId}")

            // The summary goes on the general default channel, not on a case channel, and shares
            // the group key with every case notification.
            val caseNotificationSummaryBuilder = NotificationCompat.Builder(context, "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_DEFAULT_2")
            caseNotificationSummaryBuilder.apply {
                setSmallIcon(com.gd.ebridge.R.drawable.ic_case)
            }
            caseNotificationSummaryBuilder.apply {
                setContentTitle(data.notificationText)
                setGroup("gd_group_key_case")
                setAutoCancel(true)
                setGroupSummary(true)

                // The inbox style shows the app name as the expanded title of the grouped
                // notifications.
                val style = NotificationCompat.InboxStyle()
                style.setBigContentTitle(context.resources.getString(R.string.app_name))
                setStyle(style)
            }

            val notificationIntent = Intent(context, MainActivity::class.java)
            notificationIntent.apply {
                // Clear any activities above MainActivity when it is already running
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("notification", true)
                putExtra("caseId", data.caseId)
                putExtra("controlName", data.controlName)
                // The time-based action makes this intent differ from the case notification's
                // intent under the same request code. As a result, `FLAG_UPDATE_CURRENT` here does
                // not overwrite the extras, such as `isIncomingCase`, held by the case
                // notification's `PendingIntent`.
                action = System.currentTimeMillis().toString()
            }
            val summaryNotificationPendingIntent = PendingIntent.getActivity(
                context,
                data.caseId.toInt(),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            caseNotificationSummaryBuilder.apply {
                // Set the intent that fires when the user taps the notification
                setContentIntent(summaryNotificationPendingIntent)
            }
            // The summary ID is fixed at 1 under the group key tag, so there is only one summary,
            // replaced on each case, and it never shares a key with a case notification.
            notificationManagerCompat.notify("gd_group_key_case", 1, caseNotificationSummaryBuilder.build())
            this@NotificationChannelHelper.logInfo(data = "Case summary notification generated messageId:($messageId), caseId: ${data.caseId}")
        }
    }

    /**
     * Builds a channel from the settings with importance always `IMPORTANCE_HIGH`, lights and
     * badge on, and the settings' sound and vibration. Android keeps an existing channel's sound
     * and vibration once created, so callers check for the id first and change behaviour by using
     * a new id.
     */
    fun createNotificationChannel(settings: NotificationSettings) {
        lateinit var notificationChannel: NotificationChannel
        notificationChannel = NotificationChannel(
            settings.channelId,
            settings.channelName,
            NotificationManager.IMPORTANCE_HIGH,
        )

        notificationChannel.enableVibration(settings.vibrationEnabled)
        notificationChannel.enableLights(true)

        // The group is assigned only on Android 9 and later, and only when the settings name one.
        if (settings.groupId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            notificationChannel.group = settings.groupId
        }

        // The pattern waits 0 ms and then vibrates for the settings' duration; for example, 1500
        // gives a single 1.5 s buzz.
        @Suppress("MagicNumber")
        notificationChannel.vibrationPattern = longArrayOf(0, settings.vibrationDuration)
        notificationChannel.setShowBadge(true)
        notificationChannel.setSound(
            settings.sound,
            AudioAttributes
                .Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build(),
        )
        // Registers the channel with the system under `settings.channelId`.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Order matters: groups are created before any channel names them as its group. Each channel
     * is created only when its id is missing. After that come the tracking channel and the removal
     * of old ids. Running it again changes nothing, because every step is guarded by a lookup.
     */
    @Suppress("CyclomaticComplexity", "LongMethod")
    fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            createNotificationChannelGroups()
        }
        // Each lookup below returns the existing channel, or null when it has not been created yet.
        // If there is no default channel, the create the default channel.
        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_DEFAULT_2") == null) {
            // The null check above skips creation only if `NotificationSettings()` carries this
            // same channel id.
            createNotificationChannel(NotificationSettings())
        }

        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_LOW_2") == null) {
            // Priority 1 yields the NOTIFICATION_0001_LOW_2 settings, so the created id matches
            // the id just checked; 2 and 3 below match their checks the same way.
            createNotificationChannel(createPrioritySettings(1))
        }

        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_MEDIUM_2") == null) {
            createNotificationChannel(createPrioritySettings(2))
        }

        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_HIGH_2") == null) {
            createNotificationChannel(createPrioritySettings(3))
        }

        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_CASE_DEFAULT_2") == null) {
            // The case channels use the same raw sounds that `getSoundUri` returns for the
            // matching prefixes; this one is the fallback sound for a null or unknown sound name.
            val soundUri: Uri = "android.resource://$packageName/raw/case_notification".toUri()
            createNotificationChannel(
                NotificationSettings(
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_CASE_DEFAULT_2",
                    channelName = "Case Default",
                    sound = soundUri,
                    vibrationDuration = 1000,
                    groupId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_GROUP_CASE_2",
                ),
            )
        }

        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_CASE_END_2") == null) {
            val soundUri: Uri = "android.resource://$packageName/raw/end_case".toUri()
            createNotificationChannel(
                NotificationSettings(
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_CASE_END_2",
                    channelName = "Case End",
                    sound = soundUri,
                    vibrationDuration = 1000,
                    groupId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_GROUP_CASE_2",
                ),
            )
        }

        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_CASE_HIGH_LOW_2") == null) {
            val soundUri: Uri = "android.resource://$packageName/raw/high_low".toUri()
            createNotificationChannel(
                NotificationSettings(
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_CASE_HIGH_LOW_2",
                    channelName = "Case High Low",
                    sound = soundUri,
                    vibrationDuration = 1000,
                    groupId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_GROUP_CASE_2",
                ),
            )
        }

        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0006_CASE_MAX_1") == null) {
            val soundUri: Uri = "android.resource://$packageName/raw/raw_alert_max".toUri()
            createNotificationChannel(
                NotificationSettings(
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0006_CASE_MAX_1",
                    channelName = "Case Max",
                    sound = soundUri,
                    vibrationDuration = 1000,
                    groupId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_GROUP_CASE_2",
                ),
            )
        }

        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0004_CASE_ERROR_HIGH_2") == null) {
            val soundUri: Uri = "android.resource://$packageName/raw/error_high".toUri()
            createNotificationChannel(
                NotificationSettings(
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0004_CASE_ERROR_HIGH_2",
                    channelName = "Case Error High",
                    sound = soundUri,
                    vibrationDuration = 1000,
                    groupId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_GROUP_CASE_2",
                ),
            )
        }

        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0005_CASE_ACKNOWLEDGE_SUCCESS_1") == null) {
            val soundUri: Uri = "android.resource://$packageName/raw/acknowledge_success_loud".toUri()
            createNotificationChannel(
                NotificationSettings(
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0005_CASE_ACKNOWLEDGE_SUCCESS_1",
                    channelName = "Case Acknowledge Success",
                    sound = soundUri,
                    vibrationDuration = 1000,
                    groupId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_GROUP_CASE_2",
                ),
            )
        }

        // Vibration is turned off, and no sound is passed, so the channel keeps whatever sound
        // `NotificationSettings` starts with. The audible part of a critical alert comes from
        // `Ring` instead.
        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0007_CASE_CRITICAL_ALERT_1") == null) {
            createNotificationChannel(
                NotificationSettings(
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0007_CASE_CRITICAL_ALERT_1",
                    channelName = "Case Critical Alert",
                    groupId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_GROUP_CASE_2",
                    vibrationEnabled = false,
                ),
            )
        }

        // This also repeats the group creation and the old-id cleanup; both are guarded by
        // existence checks, so the repeats do nothing.
        createDefaultChannel()

        // This runs after the new channels exist, and no id built by the cleanup equals a channel
        // or group id created above.
        deleteObsoleteChannels()
    }

    /**
     * Creates the messenger, case and tracking groups when missing. Callers in this class invoke
     * it only on Android 9 and later, where `getNotificationChannelGroup` is available.
     */
    fun createNotificationChannelGroups() {
        if (notificationManager.getNotificationChannelGroup("com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_GROUP_MESSENGER_2") == null) {
            notificationManager.createNotificationChannelGroup(NotificationChannels.createMessengerGroup())
        }

        if (notificationManager.getNotificationChannelGroup("com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_GROUP_CASE_2") == null) {
            notificationManager.createNotificationChannelGroup(NotificationChannels.createCaseGroup())
        }

        if (notificationManager.getNotificationChannelGroup("com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_GROUP_TRACKING_2") == null) {
            notificationManager.createNotificationChannelGroup(NotificationChannels.createTrackingGroup())
        }
    }

    /**
     * Creates the tracking channel if missing, and is also safe to call on its own because it
     * ensures the groups first and cleans up old ids afterwards.
     */
    fun createDefaultChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            createNotificationChannelGroups()
        }
        if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_TRACKING_2") == null) {
            var notificationChannel: NotificationChannel
            // `IMPORTANCE_MIN` keeps tracking notifications from interrupting the user with sound
            // or a heads-up display.
            notificationChannel = NotificationChannel(
                "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_TRACKING_2",
                "Tracking",
                NotificationManager.IMPORTANCE_MIN,
            )
            notificationChannel.enableVibration(false)
            notificationChannel.enableLights(true)
            notificationChannel.setShowBadge(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                notificationChannel.group = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_GROUP_TRACKING_2"
            }

            // A null sound makes the channel silent, so the audio attributes passed here have no
            // effect.
            notificationChannel.setSound(
                null,
                AudioAttributes
                    .Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .build(),
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        deleteObsoleteChannels()
    }

    /**
     * Deletes both spellings of each old id. For example, "NOTIFICATION_CASE" removes
     * "com.garvira.android.app.eNetMessenger.NOTIFICATION_CASE_1" and
     * "com.garvira.android.app.eNetMessenger.NOTIFICATION_CASE" if they exist. None of the ids
     * built here matches a current channel, which all end in "_2" or in "_1" after a different
     * name.
     */
    fun deleteObsoleteChannels() {
        // Remove any old-style channels
        val list = listOf(
            "NOTIFICATION_CASE",
            "NOTIFICATION_DEFAULT",
            "NOTIFICATION_LOW",
            "NOTIFICATION_MEDIUM",
            "NOTIFICATION_HIGH",
            "NOTIFICATION_CASE_DEFAULT",
            "NOTIFICATION_CASE_END",
            "NOTIFICATION_TRACKING",
            "NOTIFICATION_CASE_HIGH_LOW",
            "NOTIFICATION_0001_DEFAULT",
            "NOTIFICATION_0001_LOW",
            "NOTIFICATION_0002_MEDIUM",
            "NOTIFICATION_0003_HIGH",
            "NOTIFICATION_0001_CASE_DEFAULT",
            "NOTIFICATION_0002_CASE_END",
            "NOTIFICATION_0003_CASE_HIGH_LOW",
            "NOTIFICATION_0001_TRACKING",
            "NOTIFICATION_0004_MAX_4",
            "NOTIFICATION_0005_CASE_MAX",
            "NOTIFICATION_0004_CASE_ACKNOWLEDGE_SUCCESS_3",
            "NOTIFICATION_0008_CASE_CRITICAL_ALERT_2_1",
            "NOTIFICATION_0008_CASE_CRITICAL_ALERT_2_2",
        )
        // Each id is looked up before deletion, so missing channels are skipped.
        for (channelIdSuffix in list) {
            if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.$channelIdSuffix" + "_1") != null) {
                notificationManager.deleteNotificationChannel("com.garvira.android.app.eNetMessenger.$channelIdSuffix" + "_1")
            }
            if (notificationManager.getNotificationChannel("com.garvira.android.app.eNetMessenger.$channelIdSuffix") != null) {
                notificationManager.deleteNotificationChannel("com.garvira.android.app.eNetMessenger.$channelIdSuffix")
            }
        }
        // The group lookups are guarded because they need Android 9. The current "_2" groups are
        // not among the ids built here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val groupIds: List<String> = listOf(
                "NOTIFICATION_0001_GROUP_MESSENGER",
                "NOTIFICATION_0002_GROUP_CASE",
                "NOTIFICATION_0003_GROUP_TRACKING",
            )
            groupIds.forEach { groupIdSuffix: String ->
                if (notificationManager.getNotificationChannelGroup("com.garvira.android.app.eNetMessenger.$groupIdSuffix" + "_1") != null) {
                    notificationManager.deleteNotificationChannelGroup("com.garvira.android.app.eNetMessenger.$groupIdSuffix" + "_1")
                }
                if (notificationManager.getNotificationChannelGroup("com.garvira.android.app.eNetMessenger.$groupIdSuffix") != null) {
                    notificationManager.deleteNotificationChannelGroup("com.garvira.android.app.eNetMessenger.$groupIdSuffix")
                }
            }
        }
    }

    /**
     * Uses the same case-insensitive prefixes, in the same order, as the channel choice in
     * `broadcastAndGenerateCaseNotification`. `orEmpty()` sends a null sound name to the fallback.
     * For example, "HighLowBeep" gives raw/high_low, and null or "Other" gives
     * raw/case_notification.
     */
    fun getSoundUri(data: CaseNotificationData): Uri = when {
        data.soundName.orEmpty().startsWith("CaseEnd", true) -> {
            Uri.parse("android.resource://$packageName/raw/end_case")
        }

        data.soundName.orEmpty().startsWith("HighLow", true) -> {
            Uri.parse("android.resource://$packageName/raw/high_low")
        }

        data.soundName.orEmpty().startsWith("EbridgeLow", true) -> {
            Uri.parse("android.resource://$packageName/raw/raw_alert_low")
        }

        data.soundName.orEmpty().startsWith("EbridgeMedium", true) -> {
            Uri.parse("android.resource://$packageName/raw/raw_alert_medium")
        }

        data.soundName.orEmpty().startsWith("EbridgeHigh", true) -> {
            Uri.parse("android.resource://$packageName/raw/raw_alert_high")
        }

        data.soundName.orEmpty().startsWith("EbridgeMax", true) -> {
            Uri.parse("android.resource://$packageName/raw/raw_alert_max")
        }

        data.soundName.orEmpty().startsWith("AcknowledgeSuccess", true) -> {
            Uri.parse("android.resource://$packageName/raw/acknowledge_success_loud")
        }

        data.soundName.orEmpty().startsWith("AcknowledgeError", true) -> {
            Uri.parse("android.resource://$packageName/raw/error_high")
        }

        else -> {
            Uri.parse("android.resource://$packageName/raw/case_notification")
        }
    }

    /**
     * Every result has high importance and the messenger group; the channel id, name and sound
     * depend on the priority.
     */
    fun createPrioritySettings(priority: Int?): NotificationSettings {
        val notificationSettings = NotificationSettings().apply {
            importance = NotificationManager.IMPORTANCE_HIGH
            groupId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_GROUP_MESSENGER_2"
        }

        // 1 maps to low and 3 maps to high. Any other value, including 2 and null, maps to medium
        // with a 1500 ms vibration.
        when (priority) {
            1 -> {
                notificationSettings.apply {
                    sound = "android.resource://$packageName/raw/raw_alert_low".toUri()
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_LOW_2"
                    channelName = "Low Priority"
                    vibrationDuration = 1000
                }
            }

            // No vibration duration is set here, so the high channel keeps whatever
            // `NotificationSettings()` starts with.
            3 -> {
                notificationSettings.apply {
                    sound = "android.resource://$packageName/raw/raw_alert_high".toUri()
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_HIGH_2"
                    channelName = "High Priority"
                }
            }

            else -> {
                notificationSettings.apply {
                    sound = "android.resource://$packageName/raw/raw_alert_medium".toUri()
                    channelId = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_MEDIUM_2"
                    channelName = "Medium Priority"
                    vibrationDuration = 1500
                }
            }
        }
        return notificationSettings
    }

    /**
     * Returns false only when the ringer mode is normal and the alarm stream volume is not above
     * the ring stream volume. For example, in normal mode with alarm volume 5 and ring volume 7,
     * it returns false. It returns true in silent or vibrate mode, in any non-normal mode, or when
     * no `AudioManager` is available.
     */
    private fun shouldAlertAudibly(): Boolean {
        val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)
        val ringerMode: Int? = audioManager?.ringerMode

        // The `!!` is reached only after `ringerMode` proved non-null and normal, which requires a
        // non-null `audioManager`.
        return ringerMode == AudioManager.RINGER_MODE_SILENT ||
                ringerMode == AudioManager.RINGER_MODE_VIBRATE ||
                ringerMode == null ||
                ringerMode != AudioManager.RINGER_MODE_NORMAL ||
                audioManager!!.getStreamVolume(AudioManager.STREAM_ALARM) > audioManager.getStreamVolume(AudioManager.STREAM_RING)
    }

    companion object
}
